/*
 * Loads the editor's native libraries, either from a supplied directory or from the app's normal
 * library path. When the directory exists, the file is chosen by CPU ABI. Its folder is then added
 * to the front of the class loader's native search list by reflection, and the file is loaded by
 * absolute path. initialize loads three libraries in a fixed order once and records this in a
 * static flag.
 */
package com.alvaza.utils.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import com.alvaza.base.lib.utils.CpuInfoReader;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class NativeLibLoader {
    /**
     * Root of the external library tree. When it is null or missing, loadLibrary falls back to
     * System.loadLibrary.
     */
    public static File libDir;
    public static boolean initialized = false;

    public static void initialize(Context context, File libRootDir) {
        // The flag is checked and set without locking. It is set only after all three loads, so a
        // load that throws leaves it false and a later call tries again.
        if (!initialized) {
            libDir = libRootDir;
            loadLibrary(context, "VEBase");
            loadLibrary(context, "AlvaZa");
            loadLibrary(context, "AlvaZaImpl");
            initialized = true;
        }
    }

    @SuppressLint("UnsafeDynamicallyLoadedCode")
    public static void loadLibrary(Context context, String libName) {
        if (libDir != null && libDir.exists()) {
            File file;
            // Files sit at jni/<abi>/lib<name>.so under libDir; for example, AlvaZa in a 64-bit
            // ARM process resolves to jni/arm64-v8a/libAlvaZa.so.
            if (CpuInfoReader.isX86CPU()) {
                file = new File(libDir, String.format("jni/x86/lib%s.so", libName));
            } else {
                String arch = is64Bit(context) ? "arm64-v8a" : "armeabi-v7a";
                file = new File(libDir, String.format("jni/%s/lib%s.so", arch, libName));
            }
            // The folder is registered before System.load so that lookups through the class loader
            // also search next to this library.
            addNativeLibraryDir(context, file.getParentFile());
            System.load(file.getAbsolutePath());
        } else {
            System.loadLibrary(libName);
        }

    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * From API 23 the process reports its own bitness. Before that, the code asks the class loader
     * where the "art" library resolves and checks that path for lib64. A null result gives false,
     * and any reflection failure falls back to the device's primary ABI.
     */
    public static boolean is64Bit(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return android.os.Process.is64Bit();
        } else try {
            // Older releases: check whether the runtime library resolves from a lib64 directory
            ClassLoader cl = context.getClassLoader();
            Method findLibraryMethod = ClassLoader.class.getDeclaredMethod("findLibrary", String.class);
            findLibraryMethod.setAccessible(true);
            Object res = findLibraryMethod.invoke(cl, "art");
            if (res != null) {
                return ((String) res).contains("lib64");
            }
            return false;
        } catch (Exception ignored) {
            return isArm64Device();
        }
    }

    /**
     * True when both references are the same (including both null) or when File.equals reports
     * them equal.
     */
    public static boolean isSameFile(File one, File another) {
        return one == another || (one != null && one.equals(another));
    }

    // Prepends the directory to the class loader's native library search path
    public static void addNativeLibraryDir(Context context, File dir) {
        // Edits BaseDexClassLoader.pathList.nativeLibraryDirectories, which is an array before API
        // 23 and a list from then on. A directory already present returns with no change. Any
        // exception is swallowed, so the caller's System.load still runs.
        try {
            PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();

            Class<?> baseDexClassLoader = Class.forName("dalvik.system.BaseDexClassLoader");
            Field pathListField = baseDexClassLoader.getDeclaredField("pathList");
            pathListField.setAccessible(true);
            Object dexPathList = pathListField.get(classLoader);
            Field nativePathsField = dexPathList.getClass().getDeclaredField("nativeLibraryDirectories");
            nativePathsField.setAccessible(true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                File[] paths = (File[]) nativePathsField.get(dexPathList);
                int len = 0;
                if (paths != null) {
                    len = paths.length;
                    for (File p : paths) {
                        if (isSameFile(p, dir)) {
                            return;
                        }
                    }
                }
                // Builds an array one element longer, puts dir at index 0, shifts the old entries
                // up by one, and writes it back to the field.
                File[] newPaths = (File[]) Array.newInstance(File.class, len + 1);
                Array.set(newPaths, 0, dir);
                for (int i = 1; i < len + 1; i++) {
                    Array.set(newPaths, i, paths[i - 1]);
                }
                nativePathsField.set(dexPathList, newPaths);
            } else {
                ArrayList<File> paths;
                Object obj = nativePathsField.get(dexPathList);
                paths = (ArrayList<File>) MediaUtils.cast(obj);
                if (paths != null) {
                    for (File p : paths) {
                        if (isSameFile(p, dir)) {
                            return;
                        }
                    }
                    // Inserts into a clone of the list and stores the clone back, leaving the
                    // original list object unchanged.
                    paths = (ArrayList<File>) MediaUtils.cast(paths.clone());
                } else {
                    paths = new ArrayList<>();
                }
                paths.add(0, dir);
                nativePathsField.set(dexPathList, paths);
            }

        } catch (Exception ignored) {
        }

    }

    /**
     * Reads only the first, most preferred entry of Build.SUPPORTED_ABIS; an empty list gives
     * false.
     */
    public static boolean isArm64Device() {
        String arch;
        if (Build.SUPPORTED_ABIS.length > 0) {
            arch = Build.SUPPORTED_ABIS[0];
        } else {
            arch = null;
        }
        return arch != null && arch.contains("arm64");
    }


}
