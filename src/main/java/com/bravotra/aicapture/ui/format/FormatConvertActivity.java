/*
 * Converts one image file between PNG and JPG and writes the result beside the source with the
 * extension swapped. onCreate reads the source path from the launching intent, shows its preview,
 * size and format, and wires up the format radios and the convert button. VIP users get the
 * conversion on a background thread; other users are sent to the payment screen. The worker stores
 * the output path and format in fields and reports to messageHandler with code 0 (success), 1
 * (failure) or 2 (neither radio checked). The handler clears the loading state, then opens the
 * success screen or shows a toast, and the back key is held while the progress bar is visible.
 */
package com.bravotra.aicapture.ui.format;

import app.photo.core.util.LoginManager;
import photo.app.common.tracking.cashier.PaymentState;
import app.core.lib.common.ui.TitleHolder;
import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.LogHelper;
import app.common.base.core.util.PayUtils;
import app.main.ui.databinding.RadioFilterBinding;
import app.core.main.ui.format.ConvertClickListener;
import app.image.loader.ImageLoader;
import app.util.text.TextHelper;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.common.base.core.util.AppUtils2;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.base.ui.BaseActivity;
import com.bravotra.aicapture.base.ui.BaseViewModel;
import com.bravotra.aicapture.ui.vippay.VipPaymentActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Built on the radio-filter layout binding, which holds the preview image, text views, radio
 * group, radios and progress bar used below.
 */
public class FormatConvertActivity extends BaseActivity<RadioFilterBinding, BaseViewModel> {

    /**
     * Set by the worker thread before it writes the file and read by messageHandler when success
     * arrives, so it must be assigned before message 0 is sent.
     */
    public String targetPath;
    /**
     * Either "PNG" or "JPG", passed to the success screen as targetFormat.
     */
    public String targetFormat;
    /**
     * Taken first from the launch intent's "intent" extra and replaced when onActivityResult
     * receives an existing file for request 100.
     */
    public String sourcePath;

    /**
     * Shows or hides the progress bar and passes the opposite value to setFlagHidden; it is static
     * and takes the activity so both the handler and the click lambda can call it.
     */
    public static void setLoading(FormatConvertActivity activity, boolean isLoading) {
        activity.setFlagHidden(!isLoading);
        activity.binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so messages from the conversion thread are handled on the main looper, where views may be
     * touched.
     */
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each result code clears the loading state before anything else.
            setLoading(FormatConvertActivity.this, false);
            switch (msg.what) {
                case 0:
                    // Bundle for the success screen: the output path, the source extension
                    // upper-cased (for example "jpeg" becomes "JPEG"), and the target label.
                    Bundle bundle = new Bundle();
                    bundle.putString("targetPath", targetPath);
                    bundle.putString("originFormat", PayUtils.getFileExtension(sourcePath).toUpperCase());
                    bundle.putString("targetFormat", targetFormat);
                    // the navigator keeps one shared intent
                    ActivityNavigator.getInstance();
                    ActivityNavigator.intent.setClass(FormatConvertActivity.this, ConvertSucActivity.class);
                    // The cast picks the Parcelable overload of putExtra, so the whole bundle
                    // travels as one extra under "open_activity".
                    ActivityNavigator.intent.putExtra("open_activity", (Parcelable) bundle);
                    startActivity(ActivityNavigator.intent);
                    // Finishing removes this screen, so going back from the success screen does
                    // not return here.
                    finish();
                    break;
                case 1:
                    PayUtils.showToast(FormatConvertActivity.this.getString(R.string.convert_failed));
                    break;
                case 2:
                    PayUtils.showToast(FormatConvertActivity.this.getString(R.string.image_file_unspport));
                    break;
            }
        }
    };

    public final void showImageInfo(String filepath) {
        ImageLoader.with(this).asDrawable().load(filepath).into(binding.iconView);
        String sizeText;
        try {
            // Units step by 1024. For 1536 bytes, the first two checks fail and 1536 < 1048576
            // holds, so 1536 / 1024 = 1.5 is printed as "1.50KB" with the two-decimal pattern. Any
            // exception while measuring leaves the size text empty.
            long fileSize = PayUtils.getFileSize(new File(filepath));
            DecimalFormat df = new DecimalFormat("#0.00");
            if (fileSize == 0) {
                sizeText = "0B";
            } else if (fileSize < 1024) {
                sizeText = df.format((double) fileSize) + "B";
            } else if (fileSize < 1048576) {
                sizeText = df.format((double) fileSize / 1024) + "KB";
            } else if (fileSize < 1073741824) {
                sizeText = df.format((double) fileSize / 1048576) + "MB";
            } else {
                sizeText = df.format((double) fileSize / 1073741824) + "GB";
            }
        } catch (Exception e) {
            e.printStackTrace();
            sizeText = "";
        }
        binding.hintText.setText(String.format("%s%s", getString(R.string.title_image_size), sizeText));
        // An empty path shows the "selected" string in place of a format.
        String format = filepath.equals("") ? getString(R.string.selected) : PayUtils.getFileExtension(filepath).toUpperCase();
        binding.countText.setText(String.format("%s%s", getString(R.string.title_current_format), format));
        // A PNG source checks firstRadio, and a JPG or JPEG source checks secondRadio; other
        // extensions leave the group as it was. The worker maps firstRadio to JPG output and
        // secondRadio to PNG output, so for these sources the pre-checked target is the format
        // other than the source's.
        if (PayUtils.getFileExtension(filepath).toUpperCase().contains("PNG")) {
            binding.firstRadio.setChecked(true);
        } else if (PayUtils.getFileExtension(filepath).toUpperCase().contains("JPG") || PayUtils.getFileExtension(filepath).toUpperCase().contains("JPEG")) {
            binding.secondRadio.setChecked(true);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reports a page view under the screen title.
        PayUtils.trackPage(getString(R.string.title_format_convert), "");
        setRightTextVisible(true);
        rightText.setBackground(null);
        rightText.setTextColor(Color.parseColor("#ff0e1b2e"));
        rightText.setText(R.string.title_choose);
        // The top-right "choose" text gets its click handling from ConvertClickListener, which
        // receives this activity.
        ConvertClickListener convertClickListener = new ConvertClickListener(this);
        rightText.setOnClickListener(convertClickListener);

        Intent intent = getIntent();
        // The extra key is literally "intent", and showImageInfo runs at once with this value.
        sourcePath = intent.getStringExtra("intent");
        showImageInfo(sourcePath);

        // Tapping secondRadio (PNG output) on a PNG source moves the check back to firstRadio and
        // shows a toast, so the target cannot match the source format. The firstRadio listener
        // below does the same for JPG and JPEG sources.
        binding.secondRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (PayUtils.getFileExtension(sourcePath).toUpperCase().contains("PNG")) {
                    binding.firstRadio.setChecked(true);
                    PayUtils.showToast("您选择的格式和原图一致");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        binding.firstRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (PayUtils.getFileExtension(sourcePath).toUpperCase().contains("JPG") || PayUtils.getFileExtension(sourcePath).toUpperCase().contains("JPEG")) {
                    binding.secondRadio.setChecked(true);
                    PayUtils.showToast("您选择的格式和原图一致");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // titleText acts as the convert button.
        binding.titleText.setOnClickListener(view -> {
            PayUtils.trackEvent("", "证件照格式转换","","","转换并保存至相册");
            // For non-VIP users this fills in the payment state and opens the VIP payment screen
            // with request code 100, which onActivityResult handles. No conversion happens on this
            // path.
            if (!LoginManager.instance.isVip()) {
                PaymentState.getInstance().setTitle();
                PaymentState.subItem = "";
                PaymentState.name = "证件照格式转换";
                ActivityNavigator.getInstance();
                ActivityNavigator.intent.setClass(FormatConvertActivity.this, VipPaymentActivity.class);
                FormatConvertActivity.this.startActivityForResult(ActivityNavigator.intent, 100);
            } else {
                // Loading is shown before the thread starts and is cleared by messageHandler when
                // the thread reports a result code.
                setLoading(this, true);
                new Thread(new Runnable() {

                    @Override
                    public void run() {

                        // Stays false if decoding returns null, compress fails or an IOException
                        // is thrown, and each of these leads to message 1.
                        boolean result = false;
                        // secondRadio selects PNG output and firstRadio selects JPG output.
                        if (binding.radioGroup.getCheckedRadioButtonId() == binding.secondRadio.getId()) {
                            targetFormat = "PNG";
                            // The output sits beside the source with only the extension swapped.
                            // For example, /a/b.photo.jpeg becomes /a/b.photo.png. A source path
                            // with no "." is reported as a failure.
                            if (sourcePath.lastIndexOf(".") < 0) {
                                messageHandler.sendEmptyMessage(1);
                                return;
                            }
                            targetPath = sourcePath.substring(0, sourcePath.lastIndexOf(".")) + ".png";
                            try {
                                Bitmap mFormatConvBmp =
                                        BitmapFactory.decodeStream(new FileInputStream(new File(sourcePath)));
                                String fileName =
                                        sourcePath.substring(0, sourcePath.lastIndexOf(".")) + ".png";
                                File fileImage = new File(fileName);
                                // A file is created only if none exists; an existing file with
                                // that name is truncated and overwritten by the stream below.
                                if (!fileImage.exists()) {
                                    Log.e("yl", "" + fileImage.createNewFile());
                                }
                                FileOutputStream out = new FileOutputStream(fileImage);
                                // Quality 100 is the top of the 0 to 100 range; the PNG encoder
                                // ignores it because PNG is lossless.
                                result = mFormatConvBmp != null && mFormatConvBmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.flush();
                                out.close();
                                // Asks the media scanner to index the written file so it shows up
                                // in the device's media collections.
                                Intent intent =
                                        new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileName)));
                                FormatConvertActivity.this.sendBroadcast(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (result) {
                                messageHandler.sendEmptyMessage(0);
                            } else {
                                messageHandler.sendEmptyMessage(1);
                            }
                        }else if(binding.radioGroup.getCheckedRadioButtonId()==binding.firstRadio.getId()){
                            // Same steps as the PNG branch, but with a ".jpg" extension and JPEG
                            // compression at quality 100; for /a/b.png the output is /a/b.jpg.
                            targetFormat = "JPG";
                            if (sourcePath.lastIndexOf(".") < 0) {
                                messageHandler.sendEmptyMessage(1);
                                return;
                            }
                            targetPath = sourcePath.substring(0, sourcePath.lastIndexOf(".")) + ".jpg";
                            try {
                                Bitmap mFormatConvBmp =
                                        BitmapFactory.decodeStream(new FileInputStream(new File(sourcePath)));
                                String fileName =
                                        sourcePath.substring(0, sourcePath.lastIndexOf(".")) + ".jpg";
                                File fileImage = new File(fileName);
                                if (!fileImage.exists()) {
                                    LogHelper.log("fileImage exist , delete file = " + fileImage.createNewFile());
                                }
                                FileOutputStream out = new FileOutputStream(fileImage);
                                result = mFormatConvBmp != null && mFormatConvBmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                                out.flush();
                                out.close();
                                Intent intent =
                                        new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.fromFile(new File(fileName)));
                                FormatConvertActivity.this.sendBroadcast(intent);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            if (result) {
                                messageHandler.sendEmptyMessage(0);
                            } else {
                                messageHandler.sendEmptyMessage(1);
                            }
                        }else{
                            // Reached when no radio is checked, for example when the source was
                            // neither PNG nor JPG/JPEG and the user picked nothing.
                            messageHandler.sendEmptyMessage(2);
                        }
                    }
                }).start();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * The title bar shows the screen title with a back-arrow navigation icon.
     */
    @Override
    public TitleHolder getTitleBarConfig() {
        TitleHolder _config = new TitleHolder();
        _config.title = this.getString(R.string.title_format_convert);
        _config.navigationIcon = R.mipmap.ic_nav_arrow_back;
        return _config;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_radio_filter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the default handling only while the progress bar is not shown, so the
        // screen cannot be left during a conversion. Any other key, and back during loading,
        // returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && !binding.progressBar.isShown()) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored for every request code.
        if (data == null) return;
        switch (requestCode) {
            case 100:
                // For request 100 the returned URI is resolved to a file path. An existing file
                // replaces sourcePath and refreshes the preview; an empty path or a missing file
                // shows a matching toast and leaves the source unchanged.
                final String path = AppUtils2.getPath(this, data.getData());

                String msg = "";
                if (TextUtils.isEmpty(path)) {
                    msg = getString(R.string.file_not_found_path);
                } else if (TextHelper.fileExists(path)) {
                    sourcePath = path;
                    showImageInfo(sourcePath);
                    return;
                } else {
                    msg = getString(R.string.import_not_found_file);
                }
                PayUtils.showToast(msg);
                return;
            default:
                return;
        }
    }
}
