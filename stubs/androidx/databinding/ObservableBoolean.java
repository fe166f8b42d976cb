/*
 * Stand-in for androidx.databinding.ObservableBoolean (the AndroidX data binding runtime, which no
 * registry serves): a boolean that tells its observers when it changes.
 */
package androidx.databinding;

/**
 * Unlike the AndroidX class, this one is not Parcelable and has no constructor taking dependency
 * observables.
 */
public class ObservableBoolean extends BaseObservable {
    private boolean mValue;

    public ObservableBoolean() {
    }

    public ObservableBoolean(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

    /** Stores the value; observers hear of it only when it differs from the old one. */
    public void set(boolean value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
