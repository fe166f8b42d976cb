/*
 * Stand-in for androidx.databinding.Observable (the AndroidX data binding runtime, which no
 * registry serves): an object whose property changes can be observed.
 */
package androidx.databinding;

public interface Observable {

    void addOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback);

    abstract class OnPropertyChangedCallback {
        /**
         * @param sender     the Observable that changed
         * @param propertyId the BR id of the changed property, or 0 when all may have changed
         */
        public abstract void onPropertyChanged(Observable sender, int propertyId);
    }
}
