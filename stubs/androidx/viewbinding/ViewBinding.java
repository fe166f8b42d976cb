/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view binding runtime, which no registry
 * serves): the one interface that generated view bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    View getRoot();
}
