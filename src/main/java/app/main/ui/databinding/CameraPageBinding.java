/*
 * Binds a camera screen layout to a CameraViewModel, turning five of the view model's actions into
 * click handlers. The public constructor resolves views through mapBindings and the sViewIds
 * table, hands most of them to CameraOverlayBinding and keeps three containers itself. setVariable
 * stores the view model and sets a dirty bit under a lock. executeBindings later takes and clears
 * dirtyFlags and, when either low bit is set, reads the actions and attaches them with
 * ViewAdapter.onClickCommand. Nothing is observed, so onFieldChange never asks for a rebind.
 */
package app.main.ui.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.base.core.ui.command.binding.view.ViewAdapter;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.library.R;

import androidx.databinding.DataBindingComponent;

import com.bravotra.aicapture.ui.camera.CameraViewModel;
import com.bravotra.aicapture.widget.exp.FlushModeButton;

import app.common.base.core.ui.command.action.ActionHolder;

public class CameraPageBinding extends CameraOverlayBinding {

    // view id -> index in the bindings array
    public static final SparseIntArray sViewIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    public final LinearLayout switchCameraContainer;
    public final LinearLayout albumButton;
    /**
     * Bit 0b1 means the view model was replaced and bit 0b10 is the initial full-bind request.
     * executeBindings acts when either bit in 0b11 is set. Every read and write happens under
     * synchronized (this).
     */
    public long dirtyFlags;

    static {
        sViewIds.put(2131296680, 6);
        sViewIds.put(2131297348, 7);
        sViewIds.put(2131297438, 8);
        sViewIds.put(2131297546, 9);
        sViewIds.put(2131296813, 10);
        sViewIds.put(2131296815, 11);
        sViewIds.put(2131296814, 12);
        sViewIds.put(2131297337, 13);
        sViewIds.put(2131297207, 14);
        sViewIds.put(2131297547, 15);
        sViewIds.put(2131296685, 16);
        sViewIds.put(2131297187, 17);
        sViewIds.put(2131296858, 18);
        sViewIds.put(2131296770, 19);
    }


    public CameraPageBinding(DataBindingComponent bindingComponent, View root) {
        // The 20 is the size of the bindings array: the highest index used, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sViewIds));
    }

    private CameraPageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[6]
                , (FlushModeButton) bindings[16]
                , (ImageView) bindings[19]
                , (ImageView) bindings[1]
                , (ImageView) bindings[10]
                , (ImageView) bindings[12]
                , (ImageView) bindings[11]
                , (ImageView) bindings[4]
                , (ImageView) bindings[2]
                , (ImageView) bindings[18]
                , (RelativeLayout) bindings[17]
                , (RelativeLayout) bindings[14]
                , (View) bindings[13]
                , (SurfaceView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[15]
        );
        dirtyFlags = -1L;

        rightIcon.setTag(null);
        extraIcon.setTag(null);
        closeIcon.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        switchCameraContainer = (LinearLayout) bindings[3];
        switchCameraContainer.setTag(null);
        albumButton = (LinearLayout) bindings[5];
        albumButton.setTag(null);


        // Storing this binding under the data binding tag on the root lets the library find the
        // existing binding for this root later, for example through DataBindingUtil.getBinding.
        root.setTag(R.id.dataBinding, this);

        synchronized (this) {
            // Only bit 0b10 is set, so the first executeBindings still passes the 0b11 mask. It
            // attaches handlers even if no view model has been set, in which case every action is
            // null.
            dirtyFlags = 0b10;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 6 is the view model variable
        if (6 == variableId) {
            viewModel = (CameraViewModel) variable;
            synchronized (this) {
                dirtyFlags |= 0b1;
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
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a change made during the bind
        // sets fresh bits and triggers another pass, instead of being wiped out.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CameraViewModel viewModel = this.viewModel;
        ActionHolder viewModelTakePic = null;
        ActionHolder viewModelBack = null;
        ActionHolder viewModelAlbum = null;
        ActionHolder viewModelSwitchCamera = null;
        ActionHolder viewModelSwitchTimer = null;

        if ((dirtyFlags & 0b11L) != 0) {


            if ((dirtyFlags & 0b11L) != 0) {
                // With a null view model all five actions stay null and are still passed to the
                // click binding below.
                if (viewModel != null) {
                    // read viewModel.takePic
                    viewModelTakePic = viewModel.takePic;
                    // read viewModel.back
                    viewModelBack = viewModel.back;
                    // read viewModel.album
                    viewModelAlbum = viewModel.album;
                    // read viewModel.switchCamera
                    viewModelSwitchCamera = viewModel.switchCamera;
                    // read viewModel.switchTimer
                    viewModelSwitchTimer = viewModel.switchTimer;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0b11L) != 0) {

            // Pairs each view with an action: rightIcon gets back, extraIcon gets takePic,
            // closeIcon gets switchTimer, switchCameraContainer gets switchCamera, and albumButton
            // gets album.
            ViewAdapter.onClickCommand(this.rightIcon, viewModelBack, false);
            ViewAdapter.onClickCommand(this.extraIcon, viewModelTakePic, false);
            ViewAdapter.onClickCommand(this.closeIcon, viewModelSwitchTimer, false);
            ViewAdapter.onClickCommand(this.switchCameraContainer, viewModelSwitchCamera, false);
            ViewAdapter.onClickCommand(this.albumButton, viewModelAlbum, false);
        }
    }
}
