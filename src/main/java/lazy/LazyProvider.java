/*
 * Builds one AppComponent on the first provide() call, from the application held by its owner, and
 * returns that same instance afterwards; the volatile field and the lock stop concurrent first
 * calls from building two.
 */
package lazy;

import app.core.application.components.AppComponent;
import app.core.application.components.ApplicationBase;
import binding.ContextBinder;
import provider.Provider;

/**
 * 在第一次请求时创建实例，之后一直返回同一个实例。
 */
public final class LazyProvider implements Provider<Object> {

    /**
     * lock
     */
    public final Object lock = new Object();

    /**
     * outer
     */
    public final Owner owner;

    /**
     * instance
     */
    public volatile Object instance;

    /**
     * 实例化一个Provider
     * @param outer
     */
    public LazyProvider(final Owner outer) {

        this.owner = outer;

    }

    /**
     * 双重检查加锁，只创建一次实例。
     * @return
     */
    @Override
    public Object provide() {

        if (instance == null) {
            synchronized (lock) {
                // Checked again under the lock, because another thread may have built it while
                // this one waited.
                if (instance == null) {
                    // The owner must be an ApplicationBase.OwnerSupplier; any other Owner makes
                    // this cast throw ClassCastException.
                    ApplicationBase.OwnerSupplier supplier = (ApplicationBase.OwnerSupplier) owner;
                    instance = new AppComponent(
                        new ContextBinder(supplier.application), null
                    );
                }
            }
        }

        return instance;
    }

}
