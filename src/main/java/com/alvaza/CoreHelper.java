package com.alvaza;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.alvaza.base.auth.AlvaZaAuth;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.CpuInfoReader;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InitializeException;
import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.EditorUtils;
import com.alvaza.models.MVInfo;
import com.alvaza.models.VideoConfig;
import com.alvaza.models.VisualCustomFilter;
import com.alvaza.models.theme.MvItem;
import com.alvaza.models.theme.ThemeInfo;
import com.alvaza.models.theme.ThemeRegistry;
import com.alvaza.models.internal.CoreConfig;
import com.alvaza.recorder.api.RecorderCore;
import com.alvaza.utils.internal.CoreConfigStore;
import com.alvaza.utils.internal.MediaUtils;
import com.alvaza.utils.internal.StoragePaths;
import com.alvaza.utils.internal.TextGlyphRenderer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * Software (SDK) entry initialization and some configuration
 */
public final class CoreHelper {
    public static final int DEFAULT_MV_ID = 0;
    static {
        // Runs at class load, before any method. supportedCpu has no initializer of its own, so
        // the value assigned here is kept.
        CpuInfoReader.readCpuAllInfo();
        supportedCpu = CpuInfoReader.isSupportedCPU();
    }
    public static boolean supportedCpu;
    public static HashMap<String, String> ttfPaths = new HashMap<String, String>();
    public static HashMap<String, Typeface> ttfTypefaces = new HashMap<String, Typeface>();

    // clear registered MVs and all custom filters
    public static void clearCustomFilters() {
        if (mvItems != null) {
            mvItems.clear();
        }
        EnhanceVideoEditor.clearFilters();
    }

    public static int getAEImageSizeLimit() {
        // clamped to 720..4096
        return Math.max(720, Math.min(4096, aeImageSizeLimit));
    }

    /**
     * 获取已安装主题包的信息
     *
     * @param mvId 主题包id
     */
    public static ThemeInfo getCurrentMV(int mvId) {
        MvItem currentMV = null;
        boolean mvFound = false;
        // DEFAULT_MV_ID and ids not registered give null. The first item with a matching id wins.
        if (mvId != DEFAULT_MV_ID && mvItems != null) {
            for (int i = 0, size = mvItems.size(); i < size; ++i) {
                currentMV = mvItems.get(i);
                if (currentMV.getId() == mvId) {
                    mvFound = true;
                    break;
                }
            }
        }
        if (mvFound) {
            return currentMV.getTheme();
        }
        return null;
    }

    /**
     * get global filter feather middle X.
     */
    public static float getGlobalFilterFeatherX() {
        return globalFilterFeatherX;
    }

    /**
     * get default placeholder picture or movie, when picture or movie miss,used the placetholder to display
     *
     * @return Address of the default placeholder
     */
    public static String getMediaPlaceHolderPath() {
        return EnhanceVideoEditor.getResourcePath();
    }

    /**
     * Gets the MIME type of the file
     *
     * @param fn Pathway
     * @return MIME type
     */
    public static String getMimeType(String fn) {
        return EditorUtils.getMimeType(fn);
    }


    /**
     * get sw decoder area for video
     *
     * @return size of area
     */
    public static int getSWDecoderArea() {
        return swDecoderArea;
    }

    public static String getTTF(String ttf) {
        if (ttfPaths.containsKey(ttf)) {
            return ttfPaths.get(ttf);
        }
        return null;
    }

    public static Typeface getTTFace(String path) {
        if (!ttfTypefaces.containsKey(path)) {
            // Empty or missing paths return null and are not cached, so they are checked again on
            // every call. Loaded typefaces are cached per path string.
            if (TextUtils.isEmpty(path) || !FileUtils.isExist(EnhanceVideoEditor.getContext(), path))
                return null;
            if (path.startsWith("asset://")) {
                String assetPath = path.replaceFirst("asset:///", "");
                assetPath = assetPath.replaceFirst("asset://", "");
                ttfTypefaces.put(path, Typeface.createFromAsset(EnhanceVideoEditor.getContext().getAssets(), assetPath));
            } else {
                ttfTypefaces.put(path, Typeface.createFromFile(path));
            }
        }
        return ttfTypefaces.get(path);
    }

    /**
     * Get the SDK version number
     *
     * @return return VideoEditor current version
     */
    public static String getVersion() {
        return "2.x.20397VESDK_Deluxe_Lite";
    }

    public static int getVersionCode() {
        return 153;
    }

    /**
     * Need to be called before using the SDK interface. It is recommended that the call be called when the application starts.
     *
     * @param context application context
     * @param appSign SDK SecretKey
     */
    public static void initialize(Context context, String sign, String appKey,
                                  String appSign, boolean debuggable) throws InitializeException {
        initialize(context, sign, appKey, appSign, null, debuggable);
    }

    public static void initialize(Context context, String sign, String appKey,
                                  String appSign, String licFml, boolean debuggable) throws InitializeException {
        initialize(context, sign, appKey, appSign, licFml, debuggable, false);
    }

    public static int swDecoderArea = 2092800;

    public static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * init the SDK by application context,<br> with lic(licence) file,and set status sdk log enabled or not.
     *
     * @param context          application context
     * @param appKey           AppKey, must not be empty
     * @param appSign          SDK SecretKey,maybe null
     * @param licFml           additional license, maybe null
     * @param debuggable       Control log output, please set to false before packaging
     * @param forceSWGLDecoder
     */
    public static void initialize(Context context, String sign,
                                  String appKey, String appSign, String licFml, boolean debuggable,
                                  boolean forceSWGLDecoder) throws InitializeException {
        try {
            // Only the application context is kept, so a passed Activity is not held by the SDK.
            Context appContext = context.getApplicationContext();
            CoreUtils.init(appContext);
            // On an unsupported CPU this returns without throwing and leaves initialized false, so
            // isInitialized keeps reporting false.
            if (!supportedCpu) {
                LogUtil.w("Cpu architecture not be supported.");
                return;
            }
            if (isInitialized()) {
                // already initialized: only apply the additional license
                if (!TextUtils.isEmpty(licFml) && AlvaZaAuth.isMainIsInited()) {
                    AlvaZaAuth.initOther(licFml);
                }
                LogUtil.w("AlvaZa be initialized.................");
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                throw new InitializeException(
                        "AlvaZa initialize failed, AppKey invalid");
            }
            RecorderCore.setDebugable(debuggable);
            LogUtil.enableDebug(debuggable);
            LogUtil.setTag(logTag);
            Log.i(logTag, "initialize version:" + getVersion());
            // Native libraries load first, because the editor and recorder initializers below are
            // passed library info from MediaUtils.
            MediaUtils.init(appContext, sign, pluginKit, CoreHelper.loadLibraryMode == LoadLibraryMode.External);

            EditorUtils.initialize(appContext, debuggable, MediaUtils.getEditorLibraryInfo());

            RecorderCore.initialize(appContext, appKey, appSign, licFml, MediaUtils.getRecorderLibraryInfo(), true);
            EnhanceVideoEditor.init(appContext,
                    appContext.getPackageName(), getVersion(), appContext
                            .getPackageName(), "");

            mvItems.clear();

            ttfPaths.clear();
            ttfTypefaces.clear();
            forceSWDecoder = forceSWGLDecoder;
            // Set only after every engine initialized. An exception before this line leaves it
            // false, while one after it, in saveCoreConfig or later, leaves it true.
            initialized = true;
            // The saved config is what BaseVirtualView uses to initialize from store when
            // isInitialized is false.
            CoreConfigStore.saveCoreConfig(appContext, new CoreConfig(sign, appKey, appSign, licFml, forceSWGLDecoder));
            VideoConfig.checkEncoderProfile();
            EnhanceVideoEditor.registerDataListener(new CoreHelper.ContentFileOpener(appContext));
            EnhanceVideoEditor.setTextGlyphRenderer(floatHolder = new TextGlyphRenderer());
        } catch (UnsatisfiedLinkError e) {
            throw new InitializeException("Library .so load failed.", e);
        } catch (Exception e) {
            throw new InitializeException(e);
        }
    }

    public static boolean isForceSWDecoder() {
        return forceSWDecoder;
    }

    public static boolean isLoadLibrayExternal() {
        return loadLibraryMode == LoadLibraryMode.External;
    }

    public static boolean overlap;

    /**
     * whether overlap is enabled.
     */
    public static boolean isOverlap() {
        return overlap;
    }

    public static void setAEImageSizeLimit(int maxImageSize) {
        aeImageSizeLimit = maxImageSize;
    }

    /**
     * whether the CPU architecture is supported.
     */
    public static boolean isSupportCPUArch() {
        return supportedCpu;
    }

    public static float globalFilterFeatherX = 0.1f;
    public static boolean forceSWDecoder;
    public static File pluginKit;
    public static LoadLibraryMode loadLibraryMode = LoadLibraryMode.Default;
    public static ArrayList<MvItem> mvItems = new ArrayList<MvItem>();
    /**
     * default ae Image size limit
     */
    public static int aeImageSizeLimit = 1280;
    public static String logTag = "AlvaZa";

    /**
     * set feather middle X for global filter
     */
    public static void setGlobalFilterFeatherX(float globalFilterFeatherX) {
        CoreHelper.globalFilterFeatherX = globalFilterFeatherX;
    }

    /**
     * set load library mode, null is ignored
     */
    public static void setLoadLibraryMode(LoadLibraryMode mode) {
        if (mode != null)
            CoreHelper.loadLibraryMode = mode;
    }

    /**
     * set default placeholder picture or movie for Video ,when picture or moive miss,used the placetholder to display
     *
     * @param path Address of the default placeholder
     */
    public static void setMediaPlaceHolderPath(Context context, String path) {
        // The path is applied to the editor and also saved with CoreConfigStore.
        EnhanceVideoEditor.setResourcePath(path);
        CoreConfigStore.saveMediaPlaceHolderPath(EnhanceVideoEditor.getContext(), path);
    }

    /**
     * set default placeholder picture or movie, when picture or moive miss,used the placetholder to display
     *
     * @param fn Address of the default placeholder
     */
    public static void setMediaPlaceHolderPath(String fn) {
        setMediaPlaceHolderPath(EnhanceVideoEditor.getContext(), fn);
    }

    public static void setOverlap(boolean overlap) {
        CoreHelper.overlap = overlap;
    }

    public static void setPluginKit(File pluginKit) {
        CoreHelper.pluginKit = pluginKit;
    }

    public static void setSWDecoderArea(int areaSize) {
        swDecoderArea = areaSize;
    }

    public static boolean unregisterAllCustomFilters() {
        return EnhanceVideoEditor.clearFilters();
    }

    /**
     * unregister a custom filter with key , previous get from registerCustomFilter.
     *
     * @see #registerCustomFilter(Context, VisualCustomFilter)
     */
    public static boolean unregisterCustomFilter(int key) {
        return EnhanceVideoEditor.unregisterData(key);
    }

    public static TextGlyphRenderer floatHolder;

    public static void recycle(boolean unregiserMediaholder) {
        // Clears custom filters, the registered MV list and both font caches. floatHolder is
        // released but the field is kept.
        clearCustomFilters();
        ttfPaths.clear();
        ttfTypefaces.clear();
        if (CoreHelper.isInitialized() && unregiserMediaholder) {
            MediaUtils.registerPrefixes();
        }
        if (floatHolder != null)
            floatHolder.release();
    }

    /**
     * register a custom filter
     *
     * @return custom filter key, -1 if filter is null
     */
    public static int registerCustomFilter(Context context, VisualCustomFilter filter) {
        if (filter != null) {
            return EnhanceVideoEditor.registerFilterId(filter.getFilterInternl());
        }
        return -1;
    }

    public static int registerCustomFilter(Context context, String fn) {

        return EnhanceVideoEditor.registerFileSource(context, fn);
    }

    /**
     * Register MV resource package
     *
     * @param mvPath .zip
     */
    public static MVInfo registerMV(String mvPath) throws JSONException,
            IOException {
        if (TextUtils.isEmpty(mvPath))
            return null;
        // The cache directory is named after the path's hashCode, so the same zip path maps to the
        // same directory every time.
        String mvMD5 = Integer.toString(mvPath.hashCode());
        String destPath = StoragePaths.getMvPath() + "/" + mvMD5;
        File t = new File(destPath);
        boolean registered = false;
        String jsonPath = null;
        // The cache counts as valid only if both the directory and its first listed entry pass the
        // check. That entry is taken as the config path.
        if (t.isDirectory()) {
            registered = MediaUtils.hasTimestampAtLeast(mvMD5,
                    t.lastModified());
            if (registered) {
                File[] list = t.listFiles();
                if (null != list) {
                    jsonPath = list[0].getAbsolutePath();
                    registered = MediaUtils.hasTimestampAtLeast(mvMD5, list[0].lastModified());
                }
            }
        }

        MvItem mv = null;
        if (registered) {
            if (!TextUtils.isEmpty(jsonPath)) {
                mv = new MvItem();
                mv.setPath(jsonPath);
                ThemeInfo mvInfo = new ThemeInfo();
                mvInfo.setPath(mv.getPath());
                ThemeRegistry.getInstance().parseConfig(mvInfo, mv, mv.getPath());
            }
        } else {
            // On a miss the old directory is deleted, then the zip is unpacked, parsed and marked
            // as cached.
            FileUtils.deleteAll(t);
            String path = FileUtils.unzip(mvPath, t.getAbsolutePath());
            t = new File(path);
            if (t.isDirectory()) {
                mv = new MvItem();
                mv.setPath(t.getAbsolutePath());
                ThemeInfo mvInfo = new ThemeInfo();
                mvInfo.setPath(mv.getPath());
                ThemeRegistry.getInstance().parseConfig(mvInfo, mv, mv.getPath());
                MediaUtils.saveTimestamp(mvMD5);
            }
        }
        if (null != mv) {
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.setPath(mv.getPath());
            themeInfo.setId((long) themeInfo.getPath().hashCode());
            themeInfo.setName(mv.getName());
            ThemeRegistry.getInstance().registerTheme(themeInfo, themeInfo.getPath());

            // The parsed config is read here, before setTheme below replaces it with the
            // registered theme. Durations go from ms to seconds, so 1500 becomes 1.5.
            ThemeInfo cfg = mv.getTheme();
            if (null != cfg) {
                mv.setHeadDuration((float) cfg.getHeadDuration() / 1000);
                mv.setLastDuration((float) cfg.getTailDuration()
                        / 1000);
            }
            mv.setTheme(themeInfo);
            if (mvItems != null) {
                // An item is added only when no item with the same id is already listed.
                if (getCurrentMV(mv.getId()) == null) {
                    mvItems.add(mv);
                }
            }
        }
        return mv;
    }

    public static void registerTTF(String ttf, String path)
            throws IOException {
        if (!TextUtils.isEmpty(ttf) && !TextUtils.isEmpty(path)) {
            File file = new File(path);
            // Only existing, non-empty files are recorded. Any other call is ignored without
            // error.
            if (file.exists() && file.length() > 0) {
                ttfPaths.put(ttf, path);
            }
        }
    }

    /**
     * cpu architecture libs load
     */
    public static enum LoadLibraryMode {
        Default,//SO file has been placed in the APK, automatically load,
        //Using an external incoming library file (see setPluginKit)
        External
    }

    public static class ContentFileOpener implements EnhanceVideoEditor.DataListener {

        public Context context;

        public ContentFileOpener(Context context) {
            this.context = context;
        }

        @Override
        public int getType() {
            return 1;
        }

        @Override
        public Object onData(int flags, int index, Object data) {
            Uri uri;
            if (data instanceof String && (uri = EditorUtils.parseUri((String) data)) != null) {
                try {
                    // flag 2: read-write, flag 1: write
                    String mode = "r";
                    // Bit 2 takes precedence and gives "rw". Bit 1 alone gives "w", and otherwise
                    // the mode is "r". For example flags 3 gives "rw".
                    if ((flags & 2) == 2) {
                        mode = "rw";
                    } else if ((flags & 1) == 1) {
                        mode = "w";
                    }
                    ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, mode);
                    if (pfd != null) {
                        // detachFd hands ownership of the descriptor to the caller, which must
                        // close it. An unparsable URI or a missing file returns null.
                        return (long) pfd.detachFd();
                    }
                } catch (FileNotFoundException e) {
                }
            }
            return null;
        }
    }
}
