/*
 * Holds the views of a banner layout, a Banner, an ImageView, an IndicatorView and a TextView
 * under a FrameLayout root, and binds no data. The constructor marks one pass pending and
 * schedules it. executeBindings only clears that flag, so hasPendingBindings turns false after the
 * first pass.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.to.aboomy.banner.Banner;
import com.to.aboomy.banner.IndicatorView;

import androidx.databinding.DataBindingComponent;

public class BannerHolderBinding extends BannerBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297549, 1);
        sViewsWithIds.put(2131296395, 2);
        sViewsWithIds.put(2131296943, 3);
        sViewsWithIds.put(2131296786, 4);
    }

    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public BannerHolderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: index 0 is the root, found by its binding tag, and indices 1 to 4 come from
        // the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sViewsWithIds));
    }

    private BannerHolderBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (Banner) views[2], (ImageView) views[4], (IndicatorView) views[3],
                (TextView) views[1]);

        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            this.mDirtyFlags = 0x1L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set, and nothing is stored whatever the value.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        // No view depends on data, so the pass only clears the pending flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
