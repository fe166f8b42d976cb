/*
 * Shows the image whose path arrives in the imagePath extra and offers three exits: the back
 * button just closes, the flash button records a tracking event and closes, and the take-picture
 * button records another event, opens PhotoMaskParallelResultActivity with the same path, and
 * closes. Each click handler reports the click to Sensors analytics as its last step.
 */
package com.bravotra.aicapture.ui.camera;

import app.common.base.core.util.AppUtils;
import app.main.ui.databinding.CameraLayoutBinding;
import app.image.loader.ImageLoader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.EmptyBaseViewModel;
import com.bravotra.aicapture.ui.facebecomesclear.PhotoMaskParallelResultActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CameraPreviewActivity extends BaseActivity<CameraLayoutBinding, EmptyBaseViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.camera_layout1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        String imgPath;
        super.onCreate(savedInstanceState);
        imgPath = getIntent().getStringExtra("imagePath");
        // A missing extra becomes an empty string, so the image load and the extra forwarded on
        // confirm never receive null.
        if (imgPath == null) {
            imgPath = "";
        }

        // Size the top spacer to the system status bar height.
        ViewGroup.LayoutParams layoutParams = binding.divider.getLayoutParams();
        // The platform dimension is resolved by name at runtime and returned in pixels.
        layoutParams.height = getResources().getDimensionPixelSize(
                getResources().getIdentifier("status_bar_height", "dimen", "android"));
        binding.divider.setLayoutParams(layoutParams);

        ImageLoader.with(this).asBitmap().load(imgPath).into(binding.switchCameraButton);

        // Lambdas capture only effectively final locals, and imgPath is reassigned above, so a
        // final copy is taken.
        String imagePath = imgPath;
        binding.backButton.setOnClickListener(view -> onCloseClick(this, view));
        binding.flashButton.setOnClickListener(view -> onCancelClick(this, view));
        binding.takePicButton.setOnClickListener(view -> onConfirmClick(this, imagePath, view));
    }


    @SensorsDataInstrumented
    public static final void onCloseClick(CameraPreviewActivity activity, View view) {
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public static final void onCancelClick(CameraPreviewActivity activity, View view) {
        AppUtils.trackClick("", "模糊变高清", "", "", "取消");
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    public static final void onConfirmClick(CameraPreviewActivity activity, String imagePath, View view) {
        AppUtils.trackClick("", "模糊变高清", "", "", "确定");
        Intent intent = new Intent(activity, PhotoMaskParallelResultActivity.class);
        intent.putExtra("imagePath", imagePath);
        activity.startActivity(intent);
        // Finishing after starting the result screen drops this preview from the back stack, so
        // back from the result does not return here.
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
