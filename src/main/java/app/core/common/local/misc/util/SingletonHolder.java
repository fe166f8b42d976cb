package app.core.common.local.misc.util;

/**
 * Lazily created process-wide holder for a mutable name.
 */
public class SingletonHolder {

    public String name;

    public static SingletonHolder instance;

    /**
     * Double-checked creation; instance is not volatile, so another thread may see a partly built
     * object.
     */
    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized (SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
