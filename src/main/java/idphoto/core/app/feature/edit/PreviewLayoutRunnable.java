package idphoto.core.app.feature.edit;

import app.studio.dialog.PaymentDialog;
import app.main.ui.databinding.EditFragmentBinding;
import app.studio.capture.style.ColorPalette;
import FenveVel.rvQfBtsCJ.gkuqaIATi.MaxAlehFCq;

import android.graphics.Path;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.beauty.widget.DragMediaView;

import zHIUD.TzIRuDlp.gkuqaIATi.gkuqaIATi;
import zHIUD.TzIRuDlp.gkuqaIATi.rLMCEr;

/**
 * 按屏幕尺寸调整预览区域大小，并挂载编辑片段。<br/>
 * Sizes the preview area to fit the screen and attaches the edit fragment.
 */
public class PreviewLayoutRunnable implements Runnable {

    public final EditActivity2 activity;

    public PreviewLayoutRunnable(EditActivity2 editActivity) {
        this.activity = editActivity;
    }

    public void loadPreview() {
        // 加载预览图 | Load the preview image
        MaxAlehFCq.ndLWbLU(activity).XHZGi(EditManager.getInstance().sizeUnit)
                .ZURLC(((EditFragmentBinding) EditActivity2.getActivityBindingThree(activity)).imageFour);
    }

    @Override
    public void run() {
        float displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float paddingTop = ((EditFragmentBinding) EditActivity2.getActivityBindingFive(activity)).bodyLayout.getPaddingTop();
        float paddingBottom = ((EditFragmentBinding) activity.binding).bodyLayout.getPaddingBottom();
        float height = ((EditFragmentBinding) activity.binding).bodyLayout.getHeight() - paddingTop - paddingBottom;
        // The target aspect is widthPx : sourceId. For example, a height of 800 with sourceId 400
        // and widthPx 300 gives a width of 600.
        float width = height / activity.editParams.sourceId * activity.editParams.widthPx;
        float maxWidth = displayWidth - ((EditFragmentBinding) activity.binding).bodyLayout.getPaddingLeft()
                - ((EditFragmentBinding) activity.binding).bodyLayout.getPaddingRight();
        // 按可用高度等比缩放，超出可用宽度时改按宽度缩放 | Fit to the available height, or to the width when that is exceeded
        if (width >= maxWidth) {
            height = maxWidth / activity.editParams.widthPx * activity.editParams.sourceId;
            width = maxWidth;
        }
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) ((EditFragmentBinding) activity.binding).fragmentContainer.getLayoutParams();
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) ((EditFragmentBinding) activity.binding).imageSix.getLayoutParams();
        bgParams.width = Math.round(width);
        bgParams.height = Math.round(height);
        imgParams.width = Math.round(width);
        imgParams.height = Math.round(height);
        ((EditFragmentBinding) activity.binding).fragmentContainer.setLayoutParams(bgParams);
        ((EditFragmentBinding) activity.binding).imageSix.setLayoutParams(bgParams);
        ((EditFragmentBinding) activity.binding).imageFour.setLayoutParams(bgParams);
        // 初始化预览图 | Initialize preview image
        ((EditFragmentBinding) activity.binding).imageFour.post(this::loadPreview);
        // The processed output is shown when a background exists, otherwise the original input.
        String previewImage = activity.editParams.hasBackground ? activity.editParams.outputPath : activity.editParams.inputPath;
        int color = ColorPalette.colorsForName(activity.editParams.modelId)[0];
        activity.beautyFragment = PaymentDialog.buildPreview(previewImage, color);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            // Throwing null raises a NullPointerException when no fragment manager exists.
            throw null;
        }
        rLMCEr beginTransaction = new gkuqaIATi(supportFragmentManager);
        beginTransaction.XHZGi = false;
        beginTransaction.CynoTor(R.id.fragmentContainer, activity.beautyFragment);
        beginTransaction.FenveVel();
        activity.beautyFragment.drawFaceListener = new DragMediaView.DragListener() {
            public final Path dragPath = new Path();
        };
        // Message 1 is delivered 500 ms later, after the fragment transaction has been committed.
        activity.messageHandler.sendEmptyMessageDelayed(1, 500);
    }

	
}
