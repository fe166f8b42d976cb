/*
 * Tries the class path first and the assets second; the caller owns the returned stream and must
 * close it.
 */
package app.shared.io.resource.loader.support;

import common.core.base.app.SdkInitializer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a resource that ships inside the app's class path (for example the pinyin table).
 */
public class LazyFactory {

    /**
     * The resource at an absolute class path name such as "/pinyindb/table.txt"; a data file that
     * ships in the app's assets (src/main/assets) under that path is found there.
     *
     * @throws FileNotFoundException when there is no such resource
     */
    public static InputStream openResource(String name) throws FileNotFoundException {
        InputStream in = LazyFactory.class.getResourceAsStream(name);
        if (in == null && SdkInitializer.instance != null) {
            try {
                in = SdkInitializer.instance.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
            } catch (IOException e) {
                in = null;
            }
        }
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return in;
    }
}
