/*
 * The Application subclass adds no behaviour of its own. Its nested OwnerSupplier only wraps the
 * application in the Owner type, so the application can be passed wherever an Owner is expected.
 */
package app.core.application.components;

import android.app.Application;

import lazy.Owner;

/**
 * The application at the root of the injection scaffold: its {@link OwnerSupplier} hands it to
 * lazy.LazyProvider, which builds the {@link AppComponent} from it on first request.
 */
public class ApplicationBase extends Application {

    /**
     * The owner the AppComponent is built from: the application.
     */
    public static final class OwnerSupplier implements Owner {

        public final ApplicationBase application;

        public OwnerSupplier(ApplicationBase application) {
            this.application = application;
        }
    }
}
