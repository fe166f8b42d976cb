/*
 * Sizes the photo preview to the edit manager's width-to-height ratio within the body layout's
 * padded area. It applies that size to the fragment container and two image views, loads the
 * result image into imageFour and installs a BeautyEditFragment for the chosen source image. It
 * reads measured view sizes, so it must run after bodyLayout has been laid out; before that,
 * getHeight returns 0 and every size would be 0.
 */
package idphoto.core.app.feature.edit;

import app.photo.beauty.BeautyEditFragment;
import app.photo.core.util.BitmapHelper;

import android.graphics.Path;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.edit.EditActivity2;
import com.bravotra.beauty.widget.DragMediaView;
import com.bumptech.glide.Glide;

/**
 * 按屏幕尺寸调整预览区域大小，并挂载编辑片段。<br/>
 * Sizes the preview area to fit the screen and attaches the edit fragment.
 */
public class PreviewLayoutRunnable implements Runnable {

    public final EditActivity2 activity;

    public PreviewLayoutRunnable(EditActivity2 editActivity) {
        this.activity = editActivity;
    }

    /**
     * Shows EditManager's result image in imageFour. run posts this method, so the load starts
     * after the new layout params are set.
     */
    public void loadPreview() {
        // 加载预览图 | Load the preview image
        Glide.with(activity).load(EditManager.getInstance().resultImageUrl)
                .into(activity.binding.imageFour);
    }

    @Override
    public void run() {
        float displayWidth = activity.getResources().getDisplayMetrics().widthPixels;
        float paddingTop = activity.binding.bodyLayout.getPaddingTop();
        float paddingBottom = activity.binding.bodyLayout.getPaddingBottom();
        float height = activity.binding.bodyLayout.getHeight() - paddingTop - paddingBottom;
        // The target aspect is widthPx : heightPx. For example, a height of 800 with heightPx 400
        // and widthPx 300 gives a width of 600.
        float width = height / activity.editManager.heightPx * activity.editManager.widthPx;
        float maxWidth = displayWidth - activity.binding.bodyLayout.getPaddingLeft()
                - activity.binding.bodyLayout.getPaddingRight();
        // 按可用高度等比缩放，超出可用宽度时改按宽度缩放 | Fit to the available height, or to the width when that is exceeded
        if (width >= maxWidth) {
            height = maxWidth / activity.editManager.widthPx * activity.editManager.heightPx;
            width = maxWidth;
        }
        RelativeLayout.LayoutParams bgParams = (RelativeLayout.LayoutParams) activity.binding.fragmentContainer.getLayoutParams();
        RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) activity.binding.imageSix.getLayoutParams();
        bgParams.width = Math.round(width);
        bgParams.height = Math.round(height);
        imgParams.width = Math.round(width);
        imgParams.height = Math.round(height);
        activity.binding.fragmentContainer.setLayoutParams(bgParams);
        activity.binding.imageSix.setLayoutParams(bgParams);
        activity.binding.imageFour.setLayoutParams(bgParams);
        // 初始化预览图 | Initialize preview image
        activity.binding.imageFour.post(this::loadPreview);
        // With a background, the fragment edits outputPath; otherwise it edits sourcePath. The
        // first color from backgroundColor's palette is passed along with it.
        String previewImage = activity.editManager.hasBackground ? activity.editManager.outputPath : activity.editManager.sourcePath;
        int color = BitmapHelper.colorsForName(activity.editManager.backgroundColor)[0];
        activity.beautyFragment = BeautyEditFragment.newInstance(previewImage, color);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        if (supportFragmentManager == null) {
            throw null;
        }
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.setReorderingAllowed(false);
        beginTransaction.replace(R.id.fragment_photo, activity.beautyFragment);
        beginTransaction.commit();
        activity.beautyFragment.drawFaceListener = new DragMediaView.DrawFaceListener() {
            public final Path dragPath = new Path();
        };
        // Handler message 1 follows half a second after the fragment transaction is committed.
        activity.handler.sendEmptyMessageDelayed(1, 500);
    }

	
}
