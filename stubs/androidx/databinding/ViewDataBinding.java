/*
 * Stand-in for androidx.databinding.ViewDataBinding (the AndroidX data binding runtime, which no
 * registry serves): the base of the generated bindings. It finds the bound views of an inflated
 * layout (mapBindings), keeps the observables a binding watches and runs the binding's
 * executeBindings when something it shows has changed.
 */
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;

public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {
    /** Tag prefix of a view inside a layout that carries a binding expression. */
    private static final String BINDING_TAG_PREFIX = "binding_";

    private static Handler sUiHandler;

    protected final DataBindingComponent mBindingComponent;
    private final View mRoot;
    private final WeakPropertyListener[] mLocalFieldObservers;
    private final Runnable mRebindRunnable;
    private boolean mPendingRebind;
    private boolean mRebindOnAttach;
    private boolean mIsExecutingPendingBindings;

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mBindingComponent = (DataBindingComponent) bindingComponent;
        mRoot = root;
        mLocalFieldObservers = new WeakPropertyListener[localFieldCount];
        mRebindRunnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ViewDataBinding.this) {
                    mPendingRebind = false;
                }
                if (mRoot.isAttachedToWindow()) {
                    executePendingBindings();
                } else {
                    bindOnAttach();
                }
            }
        };
    }

    /** The outermost view of the bound layout. */
    @Override
    public View getRoot() {
        return mRoot;
    }

    /** Sets the layout variable with the given BR id; false when the layout has no such variable. */
    public abstract boolean setVariable(int variableId, Object value);

    /** Whether some change has not been shown in the views yet. */
    public abstract boolean hasPendingBindings();

    /**
     * Called when the observable registered under localFieldId reports a change of the property
     * fieldId; returns true when the views must be bound again.
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /** Writes the current values of the variables into the views. */
    protected abstract void executeBindings();

    /** Marks everything as changed and binds again. */
    public void invalidateAll() {
        // This method is concrete here and only schedules a rebind, which runs executeBindings
        // only if hasPendingBindings is true. In AndroidX, invalidateAll is abstract, and each
        // generated binding sets all its dirty flags before requesting the rebind.
        requestRebind();
    }

    /** Runs the pending bindings now, on the calling (UI) thread. */
    public void executePendingBindings() {
        // Unlike AndroidX, there is no containing binding to delegate to and no OnRebindCallback
        // that can halt the rebind.
        if (mIsExecutingPendingBindings) {
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        mIsExecutingPendingBindings = true;
        try {
            executeBindings();
        } finally {
            mIsExecutingPendingBindings = false;
        }
    }

    /** Schedules executePendingBindings on the UI thread, once however often it is asked. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        // This posts to a main-looper Handler. AndroidX posts a Choreographer frame callback on
        // API 16 and up, and skips the rebind while a set LifecycleOwner is not started; this
        // class has no setter for a LifecycleOwner.
        uiHandler().post(mRebindRunnable);
    }

    /** Stops watching the observables of this binding. */
    public void unbind() {
        for (WeakPropertyListener listener : mLocalFieldObservers) {
            if (listener != null) {
                listener.unregister();
            }
        }
    }

    /**
     * Watches observable under localFieldId instead of what was watched there before (nothing for
     * null). Returns true when the watched object changed.
     */
    protected boolean updateRegistration(int localFieldId, Observable observable) {
        // Only Observable fields are handled here; AndroidX also watches ObservableList,
        // ObservableMap and LiveData through separate registration methods.
        WeakPropertyListener listener = mLocalFieldObservers[localFieldId];
        if (observable == null) {
            if (listener == null) {
                return false;
            }
            listener.unregister();
            mLocalFieldObservers[localFieldId] = null;
            return true;
        }
        if (listener != null) {
            if (listener.target == observable) {
                return false;
            }
            listener.unregister();
        }
        listener = new WeakPropertyListener(this, localFieldId);
        mLocalFieldObservers[localFieldId] = listener;
        listener.register(observable);
        return true;
    }

    private void handleFieldChange(int localFieldId, Object object, int fieldId) {
        if (onFieldChange(localFieldId, object, fieldId)) {
            requestRebind();
        }
    }

    private void bindOnAttach() {
        if (mRebindOnAttach) {
            return;
        }
        mRebindOnAttach = true;
        mRoot.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                mRebindOnAttach = false;
                executePendingBindings();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private static synchronized Handler uiHandler() {
        if (sUiHandler == null) {
            sUiHandler = new Handler(Looper.getMainLooper());
        }
        return sUiHandler;
    }

    /** The binding that was made for the given root view, or null. */
    static ViewDataBinding getBinding(View view) {
        if (view == null) {
            return null;
        }
        Object binding = view.getTag(androidx.databinding.library.R.id.dataBinding);
        return binding instanceof ViewDataBinding ? (ViewDataBinding) binding : null;
    }

    /**
     * Finds the bound views of an inflated layout. Slot i of the result holds the view tagged
     * "binding_i", the root when its tag is "layout/name_i", or the view whose id viewsWithIds maps
     * to i; slots with no such view stay null. Views of a nested binding are not searched.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
            SparseIntArray viewsWithIds) {
        // Unlike AndroidX, there is no IncludedLayouts parameter and no View[] overload. An
        // included layout found below the root is therefore not bound as an include; it only fills
        // a slot through viewsWithIds.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds, boolean isRoot) {
        if (getBinding(view) != null) {
            return;
        }
        Object objTag = view.getTag();
        String tag = objTag instanceof String ? (String) objTag : null;
        boolean isBound = false;
        if (isRoot && tag != null && tag.startsWith("layout")) {
            int underscore = tag.lastIndexOf('_');
            int index = underscore > 0 ? parseIndex(tag, underscore + 1) : -1;
            if (index >= 0) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        } else if (tag != null && tag.startsWith(BINDING_TAG_PREFIX)) {
            int index = parseIndex(tag, BINDING_TAG_PREFIX.length());
            if (index >= 0) {
                if (bindings[index] == null) {
                    bindings[index] = view;
                }
                isBound = true;
            }
        }
        if (!isBound) {
            int id = view.getId();
            if (id > 0 && viewsWithIds != null) {
                int index = viewsWithIds.get(id, -1);
                if (index >= 0 && bindings[index] == null) {
                    bindings[index] = view;
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** The decimal number from start to the end of s, or -1 when that is not a number. */
    private static int parseIndex(String s, int start) {
        if (start >= s.length()) {
            return -1;
        }
        int value = 0;
        for (int i = start; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') {
                return -1;
            }
            value = value * 10 + (c - '0');
        }
        return value;
    }

    /** Watches one observable for a binding without keeping the binding alive. */
    private static final class WeakPropertyListener extends Observable.OnPropertyChangedCallback {
        private final WeakReference<ViewDataBinding> binder;
        private final int localFieldId;
        Observable target;

        WeakPropertyListener(ViewDataBinding binder, int localFieldId) {
            this.binder = new WeakReference<>(binder);
            this.localFieldId = localFieldId;
        }

        void register(Observable observable) {
            target = observable;
            observable.addOnPropertyChangedCallback(this);
        }

        void unregister() {
            if (target != null) {
                target.removeOnPropertyChangedCallback(this);
                target = null;
            }
        }

        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            ViewDataBinding binding = binder.get();
            if (binding == null) {
                unregister();
                return;
            }
            if (target == sender) {
                binding.handleFieldChange(localFieldId, sender, propertyId);
            }
        }
    }
}
