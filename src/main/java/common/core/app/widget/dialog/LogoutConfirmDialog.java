/*
 * Builds a two-button alert entirely in its constructor, so the caller only needs to call show().
 */
package common.core.app.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks the user to confirm logging out; onConfirm runs only when the confirm button is tapped.
 */
public class LogoutConfirmDialog extends AlertDialog {

    public final Runnable onConfirm;

    public LogoutConfirmDialog(Context context, Runnable onConfirm) {
        super(context);
        this.onConfirm = onConfirm;
        setMessage("确定要退出登录吗？");
        setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
        // Dismisses before running onConfirm, so the dialog is closed even if the callback throws
        // or opens another screen; a null onConfirm makes the confirm button only close the
        // dialog.
        setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
            dialog.dismiss();
            if (this.onConfirm != null) {
                this.onConfirm.run();
            }
        });
    }
}
