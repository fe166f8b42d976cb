/*
 * Binds an album page layout to an AlbumViewModel. The constructor maps the views, hands them to
 * the superclass and schedules a first pass. setVariable stores the view model and marks it dirty.
 * executeBindings later passes five ActionHolder values to five click targets through
 * ViewAdapter.onClickCommand. Bit 0x1 records a new view model and bit 0x2 the initial full pass.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.common.base.core.ui.command.binding.view.ViewAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.bravotra.aicapture.ui.album.AlbumViewModel;

import app.common.base.core.ui.command.action.ActionHolder;
import androidx.databinding.DataBindingComponent;

public class AlbumEditBinding extends AlbumPageBinding {

    // View ids mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297190, 6);
        sViewsWithIds.put(2131297583, 7);
        sViewsWithIds.put(2131296896, 8);
        sViewsWithIds.put(2131296909, 9);
        sViewsWithIds.put(2131297453, 10);
        sViewsWithIds.put(2131297450, 11);
        sViewsWithIds.put(2131297105, 12);
        sViewsWithIds.put(2131297192, 13);
        sViewsWithIds.put(2131296805, 14);
        sViewsWithIds.put(2131296631, 15);
        sViewsWithIds.put(2131296632, 16);
    }

    public final FrameLayout rootLayout;

    public long mDirtyFlags = -1L;

    public AlbumEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 17 slots, indices 0 to 16. The id map fills slots 6 to 16; mapBindings fills
        // slots 0 to 5, which are absent from it, from the views' binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sViewsWithIds));
    }

    private AlbumEditBinding(DataBindingComponent bindingComponent, View root, Object[] views) {
        super(bindingComponent, root, 0, (TextView) views[4], (Button) views[5], (LinearLayout) views[15],
                (TextView) views[16], (ImageButton) views[3], (ImageView) views[14], (ImageButton) views[1],
                (ImageButton) views[2], (LinearLayout) views[8], (LinearLayout) views[9], (TextView) views[12],
                (RelativeLayout) views[6], (RelativeLayout) views[13], (TextView) views[11], (TextView) views[10],
                (ViewPager) views[7]);

        // mapBindings has already read these tags, so clearing them frees each view's tag; these
        // are the five views that get click actions below.
        this.titleView.setTag(null);
        this.confirmButton.setTag(null);
        this.backButton.setTag(null);
        this.cameraButton.setTag(null);
        this.moreButton.setTag(null);

        this.rootLayout = (FrameLayout) views[0];
        this.rootLayout.setTag(null);

        root.setTag(androidx.databinding.library.R.id.dataBinding, this);

        synchronized (this) {
            // Bit 0x2 must be set before requestRebind so the scheduled executeBindings finds work
            // to do.
            this.mDirtyFlags = 0x2L;
        }

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id changes nothing and returns false. A value
        // that is neither null nor an AlbumViewModel throws ClassCastException.
        if (6 == variableId) {
            this.mViewModel = (AlbumViewModel) variable;
            synchronized (this) {
                // ORing keeps a still-pending 0x2 from the constructor, so 0x2 becomes 0x3 and one
                // pass covers both.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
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
        final long dirtyFlags;
        synchronized (this) {
            // The flags are read and cleared under the lock, so a setVariable during this pass
            // sets its bit afresh and triggers another pass rather than being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        final AlbumViewModel viewModel = this.mViewModel;
        long dirtyFlagsOrInvalidated = dirtyFlags & 0x3L;
        ActionHolder viewModelPreTitle = null;
        ActionHolder viewModelMoreButton = null;
        ActionHolder viewModelDeleteButton = null;
        ActionHolder viewModelNextButton = null;
        ActionHolder viewModelEditButton = null;
        // run the bindings

        if (dirtyFlagsOrInvalidated != 0L && viewModel != null) {
            viewModelPreTitle = viewModel.pre;
            viewModelMoreButton = viewModel.more;
            viewModelDeleteButton = viewModel.delete;
            viewModelNextButton = viewModel.next;
            viewModelEditButton = viewModel.edit;
        }

        if (dirtyFlagsOrInvalidated != 0L) {
            // Pairing as written: titleView gets edit, confirmButton more, backButton delete,
            // cameraButton pre and moreButton next.
            ViewAdapter.onClickCommand(titleView, viewModelEditButton, false);
            ViewAdapter.onClickCommand(confirmButton, viewModelMoreButton, false);
            ViewAdapter.onClickCommand(backButton, viewModelDeleteButton, false);
            ViewAdapter.onClickCommand(cameraButton, viewModelPreTitle, false);
            ViewAdapter.onClickCommand(moreButton, viewModelNextButton, false);
        }
    }
}
