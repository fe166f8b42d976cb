/*
 * Success screen shown after compression. Tapping its title relaunches the media picker with an
 * empty selection, and a non-empty pick opens a new CompressActivity with the paths under
 * "checkList" and finishes this screen. onActivityResult repeats that tap when request code 100
 * returns and the user is now VIP. setLoadingState and resultHandler hide the progress bar and
 * show result toasts.
 */
package com.bravotra.aicapture.ui.compress;

import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.AppUtils2;
import app.main.ui.databinding.ProgressBinding;
import app.photo.core.util.LoginManager;
import lib.core.album.common.picker.MediaPicker;

import kotlin.jvm.functions.Function2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.BaseViewModel;

import java.util.ArrayList;

public class CompressSucActivity extends BaseActivity<ProgressBinding, BaseViewModel> {

    /**
     * Shows the progress bar while loading and removes it from layout otherwise. It sets the base
     * flag to the opposite of isLoading.
     */
    public static void setLoadingState(CompressSucActivity activity, boolean isLoading) {
        activity.setFlagHidden(!isLoading);
        activity.binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = getString(2131755167);
        titleHolder.navigationIcon = 2131624024;
        return titleHolder;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 100 and only if the user is VIP at that moment. performClick
        // reruns the same picker flow as a manual tap on the title.
        if (requestCode == 100 && LoginManager.INSTANCE.isVip()) {
            binding.title.performClick();
        }
    }

    /**
     * Both message codes hide the progress bar first. Message 0 shows the success toast, message 1
     * the failure toast, and any other code only hides the bar.
     */
    private final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setLoadingState(CompressSucActivity.this, false);
            switch (msg.what) {
                case 0:
                    // success
                    AppUtils2.showToast(getString(2131755641));
                    break;
                case 1:
                    // fail
                    AppUtils2.showToast(getString(2131755639));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public int getLayoutId() {
        return 2131492906;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.title.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AppUtils2.logEvent("", "压缩证件照", "", "", "继续压缩");
                MediaPicker.INSTANCE
                        .launch(9,
                                CompressSucActivity.this,
                                new ArrayList<String>(),
                                1,
                                true,
                                false,
                                null,
                                null, 0, new Function2() {
                                    @Override
                                    public Object invoke(Object p1, Object p2) {
                                        // The picker passes its own activity and the selected
                                        // paths. That activity is finished through
                                        // finishWithResult before the selection is checked.
                                        Activity activity = (Activity) p1;
                                        ArrayList<String> selectList = (ArrayList<String>) p2;
                                        MediaPicker.INSTANCE.finishWithResult(activity);
                                        // A null or empty selection shows a toast and leaves this
                                        // screen open.
                                        if (selectList != null && selectList.size() != 0) {

                                            // The "checkList" key matches the extra that
                                            // CompressActivity reads in onCreate.
                                            Intent intent = new Intent(CompressSucActivity.this, CompressActivity.class);
                                            intent.putStringArrayListExtra("checkList", selectList);
                                            CompressSucActivity.this.startActivity(intent);
                                            CompressSucActivity.this.finish();
                                        } else {
                                            AppUtils2.showToast("选择图片失败");
                                        }
                                        return null;
                                    }
                                });

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
