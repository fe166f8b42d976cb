package app.shared.io.resource.loader.support;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Opens a resource that ships inside the app's class path (for example the pinyin table).
 */
public class LazyFactory {

    /**
     * The resource at an absolute class path name such as "/pinyindb/table.txt".
     *
     * @throws FileNotFoundException when there is no such resource
     */
    public static InputStream openResource(String name) throws FileNotFoundException {
        InputStream in = LazyFactory.class.getResourceAsStream(name);
        if (in == null) {
            throw new FileNotFoundException(name);
        }
        return in;
    }
}
