package client.module.main.ui.abtest;

import app.common.base.core.util.AppUtils;
import idphoto.core.app.feature.edit.EditManager;
import com.app.core.ui.dialog.ActionDialog;

import com.bravotra.aicapture.ui.abtest.AbTestPayActivity;

public class SavePhotoCallback implements EditManager.OnEditFinishListener {

    public final AbTestPayActivity activity;
    public final String photoName;

    public SavePhotoCallback(AbTestPayActivity activity, String photoName) {
        this.activity = activity;
        this.photoName = photoName;
    }

    @Override
    public void onFinished(boolean b) {
        // Loading is cleared first so the screen becomes touchable whether the save succeeded or
        // failed.
        activity.viewModel.setLoadingAndTouchable(false);
        if (b) {
            // On success a dialog is shown; its detail button opens photoName's detail.
            new ActionDialog(activity, new DialogHostImpl(this)).show();
        } else {
            AppUtils.showToast("\u4fdd\u5b58\u7167\u7247\u5931\u8d25!");
        }
    }

    /** The action dialog's host: the screen and the order number the dialog's buttons act on. */
    public static class DialogHostImpl implements ActionDialog.DialogHost {
        public final SavePhotoCallback outer;

        public DialogHostImpl(SavePhotoCallback outer) {
            this.outer = outer;
        }
    }
}
