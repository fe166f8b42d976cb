/*
 * Shows a dialog warning that editing or retouching is charged per use. Its negative button,
 * labelled 继续 in the main UI colour, runs ContinueEditListener to edit the current photo.
 */
package app.capture.core.ui.album;

import kotlin.jvm.functions.Function0;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.album.AlbumActivity;
import com.bravotra.aicapture.ui.dialog.AlertDialog;

public class PaidEditDialogTask implements Function0 {

    public final AlbumActivity albumActivity;

    public PaidEditDialogTask(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public Object invoke() {
        // 编辑修图沟通提示
        AlertDialog.Builder builder = new AlertDialog.Builder();
        builder.message = "编辑/修图按次收费,是否继续?";
        builder.negativeTextColor = albumActivity.getResources().getColor(R.color.color_main_ui);
        builder.negativeText = "继续";
        builder.negativeListener = new ContinueEditListener(albumActivity);
        // Shown with the tag dialog on the activity's support fragment manager; invoke always
        // returns null.
        builder.build().show(albumActivity.getSupportFragmentManager(), "dialog");
        return null;
    }
}
