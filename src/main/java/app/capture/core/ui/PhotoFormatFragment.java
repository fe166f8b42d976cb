/*
 * Shows a tools page with four entries. Three of them set convertMode, request storage permission
 * and open the media picker, whose callback reads convertMode to choose the format-convert,
 * compress or sharpen screen. The fourth asks the view model for sizes. Every IDSize the view
 * model publishes triggers a camera-permission request and then opens the camera with that size.
 * onActivityResult also handles a request-code-100 image result the same way as format convert.
 */
package app.capture.core.ui;

import app.core.lib.common.ui.BaseFragment;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.PermissionHelper;
import app.main.ui.databinding.HomeFragmentBinding2;
import app.photo.core.util.CameraHelper;
import idphoto.core.app.feature.edit.EditManager;
import lib.core.album.common.picker.MediaPicker;
import app.util.text.TextHelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;


import androidx.lifecycle.Observer;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.ToolsViewModel;
import com.bravotra.aicapture.ui.camera.CameraActivity;
import com.bravotra.aicapture.ui.compress.CompressActivity;
import com.bravotra.aicapture.ui.facebecomesclear.PhotoMaskParallelResultActivity;
import com.bravotra.aicapture.ui.format.FormatConvertActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

@Deprecated
public class PhotoFormatFragment extends BaseFragment<HomeFragmentBinding2, ToolsViewModel> {
    /**
     * Set by each click handler just before the picker opens: 0 is format convert, 1 is compress,
     * and 2 (or any other value) is the blurred-to-clear result screen.
     */
    public int convertMode = 0;

    /**
     * Does nothing when the camera cannot be opened.
     */
    public void startCameraWithSize(IDSize idSize) {
        if (CameraHelper.canOpenCamera()) {
            // Reset runs before the three assignments, so these size, tab and position values are
            // the ones left for the camera screen.
            EditManager.getInstance().reset();
            EditManager.getInstance().idSize = idSize;
            EditManager.getInstance().sizeTab = 1;
            EditManager.getInstance().sizePosition = 0;
            ActivityNavigator.getInstance().startActivity(getActivity(), CameraActivity.class);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils2.trackPageView("证件照格式转换", "");
        // This entry opens no screen itself; it only asks the view model for the sizes of the
        // "more" tab with the argument 5.
        binding.layoutThird.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.trackClickEvent("", "发现", "", "", getString(R.string.more));
                viewModel.getSizeByTab(getString(R.string.more), 5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.layoutSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.trackClickEvent("", "发现", "", "", "证件照格式转换");
                // Must be set before the picker opens, because the picker callback reads the field
                // later rather than receiving the mode.
                convertMode = 0;
                requestPermissionAndPick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        binding.layoutFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.trackClickEvent("", "发现", "", "", "压缩证件照");
                convertMode = 1;
                requestPermissionAndPick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Bound to the view lifecycle, so the observer is removed when the fragment's view is
        // destroyed; each new size starts a camera flow.
        viewModel.mMarryIDSize.observe(getViewLifecycleOwner(), new Observer<IDSize>() {
            @Override
            public void onChanged(IDSize size) {
                requestPermissionAndCapture(size);
            }
        });

        binding.layoutFourth.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppUtils2.trackClickEvent("", "发现", "", "", "模糊变高清");
                convertMode = 2;
                requestPermissionAndPick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void openImagePicker() {
        try {
            // The first argument is 9 in compress mode and 1 otherwise, and the sixth is true only
            // in mode 2. The callback switches on convertMode and returns null in every branch.
            MediaPicker.INSTANCE.launch(convertMode != 1 ? 1 : 9, requireActivity(), new ArrayList<>(), 1, true, convertMode == 2, null, null, 0, new Function2<Activity, ArrayList<String>, Unit>() {
                @Override
                public Unit invoke(Activity activity, ArrayList<String> paths) {
                    switch (convertMode) {
                        case 0: {
                            // Only the first selected path is used. An empty path or a missing
                            // file shows a toast instead of opening the convert screen.
                            String path = paths.get(0);
                            if (!TextUtils.isEmpty(path)) {
                                if (TextHelper.fileExists(path)) {
                                    ActivityNavigator.getInstance().startActivityWithString(getActivity(), FormatConvertActivity.class, path);
                                    return null;
                                } else {
                                    AppUtils2.showToast("照片已损坏");
                                }
                            } else {
                                AppUtils2.showToast("选择图片失败");
                            }
                            return null;
                        }
                        case 1: {
                            // Compress is the only mode that accepts several images; the whole
                            // list is passed as the "checkList" extra.
                            if (paths == null || paths.size() == 0) {
                                AppUtils2.showToast("选择图片失败");
                                return null;
                            }
                            AppUtils2.trackClickEvent("", "压缩证件照", "", "", "导入");
                            Intent intent = new Intent(getActivity(), CompressActivity.class);
                            intent.putStringArrayListExtra("checkList", paths);
                            startActivity(intent);
                            return null;
                        }
                        default: {
                            // The default branch covers mode 2 and any unexpected mode, passing
                            // the first path as "imagePath".
                            Intent intent = new Intent(getActivity(), PhotoMaskParallelResultActivity.class);
                            intent.putExtra("imagePath", paths.get(0));
                            startActivity(intent);
                            return null;
                        }
                    }
                }
            });
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is caught here; other exceptions from launching the
            // picker propagate.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment2;
    }

    public void requestPermissionAndPick() {
        // The picker opens only from the granted callback; the second callback does nothing, so a
        // refusal leaves the page unchanged.
        PermissionHelper.INSTANCE.requestPermissions(requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openImagePicker();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored. Only request code 100 is handled, and its content Uri
        // is resolved to a file path before the same empty and missing-file checks used in mode 0.
        if (data != null) {
            if (requestCode == 100) {
                String path = AppUtils2.getPath(getActivity(), data.getData());
                if (TextUtils.isEmpty(path)) {
                    AppUtils2.showToast("选择图片失败");
                } else {
                    if (TextHelper.fileExists(path)) {
                        ActivityNavigator.getInstance().startActivityWithString(getActivity(), FormatConvertActivity.class, path);
                    } else {
                        AppUtils2.showToast("照片已损坏");
                    }
                }
            }
        }
    }

    public void requestPermissionAndCapture(IDSize size) {
        // Both the camera and storage permissions are requested; the camera opens only if the
        // granted callback runs.
        PermissionHelper.INSTANCE.requestCameraAndStorage(requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                startCameraWithSize(size);
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, false);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records the discovery page view each time the fragment becomes visible, apart from the
        // format-convert view logged in onViewCreated.
        if (isVisibleToUser) {
            AppUtils2.trackPageView("发现", "");
        }
    }

}
