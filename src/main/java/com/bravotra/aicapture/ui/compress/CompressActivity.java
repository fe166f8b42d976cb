/*
 * Lets the user pick images, choose a compression ratio through preset radio buttons or a seek
 * bar, and compress each picked image into the album picture directory on a background thread.
 * onCreate builds the grid from the "checkList" intent extra plus a trailing null add slot, then
 * wires up the radio group, the seek bar and the start button. The UI listeners and the worker
 * thread share imagePaths and compressRatio. The worker reports through resultHandler, which
 * dismisses the loading dialog and then either opens CompressSucActivity or shows a failure toast.
 * Users who are not VIP are sent to the payment screen with request code 100 instead.
 */
package com.bravotra.aicapture.ui.compress;

import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.ui.adapter.BaseBindingAdapter;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.common.base.core.util.LogHelper;
import app.main.ui.databinding.RadioSettingsBinding;
import app.photo.core.util.AlbumSaver;
import app.photo.core.util.LoginManager;
import photo.app.common.tracking.cashier.PaymentState;
import com.app.core.module.util.ActivityStack;
import lib.core.album.common.picker.MediaPicker;
import app.studio.capture.ui.compress.CompressImageAdapter;
import app.studio.capture.ui.compress.CompressListUpdater;
import app.studio.capture.ui.compress.ConvertImageInfo;

import kotlin.jvm.functions.Function1;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;

import app.util.text.TextHelper;

import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.album2.ui.AlbumActivityV2;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;

import java.io.File;
import java.util.ArrayList;

public class CompressActivity extends BaseActivity<RadioSettingsBinding, BaseViewModel> {

    /**
     * Source paths to compress. The grid's delete callback removes entries from this list, and the
     * worker thread reads it.
     */
    public ArrayList<String> imagePaths;
    public ArrayList<ConvertImageInfo> imageItems;
    public CompressImageAdapter gridAdapter;

    /**
     * Fraction applied to each file's size figure to get the compression target. onCreate sets it
     * to 0.5 before the start button can be pressed.
     */
    public float compressRatio = 0;

    public Dialog progressDialog;

    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder titleHolder = new TitleHolder();
        titleHolder.title = getString(2131755844);
        titleHolder.navigationIcon = 2131623943;
        return titleHolder;
    }

    public void onBackClick(View view) {
        AppUtils2.logEvent("", "压缩证件照", "", "", "返回");
        finish();
    }

    /**
     * Created during construction on the main thread, so its messages run there. Message 0 means
     * at least one image was compressed; message 1 means none were.
     */
    @SuppressLint("HandlerLeak")
    public final Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setLoadingState(CompressActivity.this, false);
            switch (msg.what) {
                case 0:
                    // success
                    ActivityStack.getInstance().finishFirstOf(AlbumActivityV2.class);
                    ActivityNavigator.getInstance();
                    ActivityNavigator.intent.setClass(CompressActivity.this, CompressSucActivity.class);
                    startActivity(ActivityNavigator.intent);
                    finish();
                    break;
                case 1:
                    // fail
                    AppUtils2.showToast(getString(2131755164));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Must only run after onCreate has created progressDialog. It shows the dialog when loading
     * and dismisses it otherwise, and sets the base flag to the opposite of isLoading.
     */
    public static void setLoadingState(CompressActivity activity, boolean isLoading) {
        activity.setFlagHidden(!isLoading);
        if (isLoading) {
            activity.progressDialog.show();
        } else {
            activity.progressDialog.dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492905;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(this::onBackClick);
        // A missing extra becomes an empty list, so the loops below and the size checks never see
        // null.
        imagePaths = getIntent().getStringArrayListExtra("checkList");
        if (imagePaths == null) {
            imagePaths = new ArrayList<>();
        }
        imageItems = new ArrayList<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            imageItems.add(new ConvertImageInfo(imagePaths.get(i)));
        }
        // The trailing null is the add slot. onItemClick treats the last position as the add
        // button, so the grid holds one more item than there are initial paths.
        imageItems.add(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        AppUtils2.trackPageView("压缩证件照", "");
        progressDialog = AppUtils2.createLoadingDialog(this);

        binding.list.setLayoutManager(new GridLayoutManager(this, 3));
        gridAdapter = new CompressImageAdapter();
        gridAdapter.setItems(imageItems);
        // Removes the path at the given position from imagePaths only when that position is within
        // its size. A position at or beyond the size, such as the add slot while the two lists
        // match, is ignored and does not refresh the button.
        gridAdapter.onSelectedCallback = new Function1() {
            @Override
            public Object invoke(Object p1) {
                int position = (int) p1;
                if (imagePaths.size() > position) {
                    imagePaths.remove(position);
                    AppUtils2.logEvent("", "压缩证件照", "", "", "删除");
                    updateConvertButton();
                }
                return null;
            }
        };

        gridAdapter.onItemClickListener = new BaseBindingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item, View view) {
                ConvertImageInfo item1 = (ConvertImageInfo) item;
                // Only a tap on the last item, the add slot, does anything. Taps on image items
                // fall through.
                if (position == imageItems.size() - 1) {
                    AppUtils2.logEvent("", "压缩证件照", "", "", "添加");
                    // Opens the shared media picker, passing imagePaths and a CompressListUpdater
                    // bound to this activity to receive the result.
                    MediaPicker.INSTANCE
                            .launch(9,
                                    CompressActivity.this,
                                    imagePaths,
                                    1,
                                    true,
                                    false,
                                    null,
                                    null,
                                    0,
                                    new CompressListUpdater(CompressActivity.this)
                            );
                }
            }
        };
        binding.list.setAdapter(gridAdapter);

        // Each preset calls setProgress, which fires the seek listener. For example, 39 sets the
        // ratio to 0.39 and the summary to "40%". The preset then overwrites compressRatio with
        // its rounded value, 0.4. Only the custom choice leaves the bar touchable.
        binding.radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case 2131297147:
                    AppUtils2.logEvent("", "压缩证件照", "", "", "缩小优先");
                    binding.seekBar.setProgress(39);
                    compressRatio = 0.4f;
                    binding.seekBar.setTouchable(false);
                    break;
                case 2131297150:
                    AppUtils2.logEvent("", "压缩证件照", "", "", "清晰优先");
                    binding.seekBar.setProgress(69);
                    compressRatio = 0.7f;
                    binding.seekBar.setTouchable(false);
                    break;
                case 2131297143:
                    AppUtils2.logEvent("", "压缩证件照", "", "", "均匀压缩");
                    binding.seekBar.setProgress(59);
                    compressRatio = 0.6f;
                    binding.seekBar.setTouchable(false);
                    break;
                case 2131297142:
                    AppUtils2.logEvent("", "压缩证件照", "", "", "自定义");
                    binding.seekBar.setProgress(49);
                    compressRatio = 0.5f;
                    binding.seekBar.setTouchable(true);
                    break;
                default:
                    break;
            }
        });

        // This initial state is set before the seek listener is attached, so this setProgress does
        // not update the summary text.
        binding.seekBar.setProgress(49);
        compressRatio = 0.5f;
        binding.seekBar.setTouchable(true);

        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // The label shows progress + 1, so progress 49 reads "50%" while the ratio becomes
                // 0.49.
                binding.summary.setText((progress + 1) + "%");

                compressRatio = progress / 100f;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        binding.titleText.setOnClickListener((v) -> {
            if (AppUtils2.checkPermission()) {
                AppUtils2.logEvent("", "压缩证件照", "", "", "开始转换");
                // This check runs after the permission check, so an empty list only shows the
                // toast once permission is granted.
                if (imagePaths == null || imagePaths.size() == 0) {
                    AppUtils2.showToast(getString(2131755240));
                    return;
                }
                // Users who are not VIP go to the payment screen with request code 100, and
                // nothing is compressed on this click.
                if (!LoginManager.INSTANCE.isVip()) {
                    PaymentState.getInstance().getState();
                    PaymentState.subtitle = "";
                    PaymentState.title = "压缩证件照";
                    ActivityNavigator.getInstance();
                    ActivityNavigator.intent.setClass(this, VipPaymentActivity.class);
                    startActivityForResult(ActivityNavigator.intent, 100);
                    return;
                }

                // The dialog stays up until resultHandler dismisses it. onKeyDown blocks back
                // while it is showing.
                setLoadingState(this, true);

                // The worker reads imagePaths and compressRatio directly. Their values during the
                // run are whatever the UI last set.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<String> output = new ArrayList<>();
                        for (int i = 0; i < imagePaths.size(); i++) {
                            String oldPath = imagePaths.get(i);
                            String outboxPath = AlbumSaver.getInstance().pictureDir;
                            File outboxFile = new File(outboxPath);
                            if (!outboxFile.exists()) {
                                outboxFile.mkdir();
                            }
                            // The cast binds to getFileSize before the division, so this is
                            // integer division. A value of 2,560,000 gives 2500, and with ratio
                            // 0.5 that gives a maxSize of 1250.
                            int fileSize = (int) AppUtils2.getFileSize(oldPath) / 1024;
                            int maxSize = (int) (fileSize * compressRatio);
                            // Prefixes the last path segment with "com_". For example,
                            // /a/b/pic.jpg becomes com_pic.jpg inside pictureDir.
                            String newFileName = TextHelper.newBuilderOf("com_").append(oldPath.substring(oldPath.lastIndexOf(File.separator) + 1)).toString();
                            String newPath = outboxPath + File.separator + newFileName;
                            boolean result = false;
                            // For PNG the existing target file is deleted first. The JPEG branch
                            // passes newPath without deleting anything.
                            if (AppUtils2.getImageFormat(oldPath).equalsIgnoreCase("PNG")) {
                                if (TextHelper.fileExists(newPath)) {
                                    File oldFile = new File(newPath);
                                    boolean deleteResult = oldFile.delete();
                                    LogHelper.log("mTargetPath exists ,delete file  = " + deleteResult);
                                }
                                result = AppUtils2.compressPng(oldPath, newPath, maxSize);
                            } else {
                                result = AppUtils2.compressJpeg(oldPath, newPath, maxSize);
                            }
                            final Pair<String, Boolean> pair = new Pair<String, Boolean>(newPath, result);
                            // Only successful outputs are saved to the album and counted toward
                            // the result.
                            if (pair.second) {
                                output.add(pair.first);
                                AlbumSaver.getInstance().saveToAlbum(pair.first);
                            }
                        }
                        // Failure is reported only when no image succeeded, so a partial success
                        // still opens the success screen.
                        if (output.isEmpty()) {
                            resultHandler.sendEmptyMessage(1);
                        } else {
                            resultHandler.sendEmptyMessage(0);
                        }
                    }
                }).start();
            }
        });
        updateConvertButton();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the loading dialog shows. Every other key returns false without
        // reaching super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && !progressDialog.isShowing()) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    public final void updateConvertButton() {
        LogHelper.log("checkList = " + imagePaths.size());
        // Sets the binding's expanded flag from whether any path remains. It is called after each
        // deletion and at the end of onCreate.
        boolean active = imagePaths != null && imagePaths.size() > 0;
        binding.setExpanded(active);
    }
}
