/*
 * Keeps one lazily created instance, built under double-checked locking on the class; the volatile
 * field makes the finished object visible to other threads. The settings session starts null until
 * a caller sets it.
 */
package FenveVel.zHIUD.gkuqaIATi.gkuqaIATi.gkuqaIATi;

public class SingletonHolder {
    public DbSession settings;
    public static volatile SingletonHolder instance;

    public SingletonHolder() {
        // Once an instance exists, direct construction throws, so later callers must go through
        // getInstance.
        if (instance != null) {
            throw new RuntimeException(
                    "Use getInstance() method to get the single instance of this class.");
        }
    }

    public static SingletonHolder getInstance() {
        if (instance == null) {
            synchronized(SingletonHolder.class) {
                if (instance == null) {
                    instance = new SingletonHolder();
                }
            }
        }
        return instance;
    }
}
