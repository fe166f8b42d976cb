/*
 * Binds a layout whose only named child is a frame layout, keeping a final reference to it beside
 * the root that ViewDataBinding holds.
 */
package app.main.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBinding extends ViewDataBinding {

    /**
     * 帧布局
     */
    public final FrameLayout frameLayout;

    public FrameBinding(Object obj, View view, int localFieldCount, FrameLayout frameLayout) {
        super(obj, view, localFieldCount);
        this.frameLayout = frameLayout;
    }
}
