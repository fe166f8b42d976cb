/*
 * Connects a camera layout to a CameraViewModel so that each of four icons gets one of the model's
 * click actions. The view tree is mapped into an 11-slot array, and the slots are passed to the
 * superclass as typed views. A long of dirty bits records what must be rebound. The constructor
 * and setVariable set bits and request a rebind, and executeBindings later takes and clears those
 * bits under the object lock before pushing the actions to the views.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import app.common.base.core.ui.command.binding.view.ViewAdapter;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.bravotra.aicapture.ui.camera.CameraViewModel;
import app.common.base.core.ui.command.action.ActionHolder;
import androidx.databinding.DataBindingComponent;

public class CameraLayoutBindingImpl extends CameraBinding  {

    // view ids without a binding expression, mapped to their index in the bindings array
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 5 to 10 are found by view id; slots 0 to 4 have no entry, so mapBindings must find
        // them by the tags the layout gives them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296680, 5);
        sViewsWithIds.put(2131297348, 6);
        sViewsWithIds.put(2131297337, 7);
        sViewsWithIds.put(2131297207, 8);
        sViewsWithIds.put(2131297547, 9);
        sViewsWithIds.put(2131297187, 10);
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public CameraLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sViewsWithIds));
    }
    private CameraLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 5 is the first view argument and slot 10
        // the sixth, so these casts must change whenever the layout's slot numbers do.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.view.View) bindings[7]
            , (android.view.SurfaceView) bindings[6]
            , (android.widget.TextView) bindings[9]
            );
        this.flashIcon.setTag(null);
        this.switchIcon.setTag(null);
        this.captureIcon.setTag(null);
        this.galleryIcon.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The field initializer has already set every bit; narrowing to 0x2 marks the initial
        // bind, apart from the 0x1 bit used by setVariable, and either bit makes executeBindings
        // do its work.
        synchronized(this) {
            this.mDirtyFlags = 0x2L;
        }
        this.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // variable id 6 is the view model
        if (6 == variableId) {
            this.viewModel = (CameraViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(6);
            super.requestRebind();
            variableSet = true;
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
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void executeBindings() {
        // Snapshot and clear under the lock, so a setVariable that runs during binding sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CameraViewModel viewModel1 = viewModel;
        ActionHolder takePic = null;
        ActionHolder switchFlash = null;
        ActionHolder switchCamera = null;
        ActionHolder back = null;

        // Example: after the constructor the flags are 0x2, and 0x2 & 0x3 is nonzero; after
        // setVariable they are 0x1, also nonzero. Only a pass with no new bits, 0, skips this
        // block.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model all four actions stay null, and null is still passed to
                // onClickCommand for every icon.
                if (viewModel1 != null) {
                    // read CameraViewModel.takePic
                    takePic = viewModel1.takePic;
                    // read CameraViewModel.switchFlash
                    switchFlash = viewModel1.switchFlash;
                    // read CameraViewModel.switchCamera
                    switchCamera = viewModel1.switchCamera;
                    // read CameraViewModel.back
                    back = viewModel1.back;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewAdapter.onClickCommand(this.flashIcon, back, false);
            ViewAdapter.onClickCommand(this.switchIcon, switchFlash, false);
            ViewAdapter.onClickCommand(this.captureIcon, takePic, false);
            ViewAdapter.onClickCommand(this.galleryIcon, switchCamera, false);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
