/*
 * Shows a finished conversion on BaseActivity and offers to convert another picture. onCreate
 * reads the result and fills the page, and the again button starts the pick through
 * ConvertSucClickListener. onActivityResult then turns the chosen picture into a path and hands it
 * to FormatConvertActivity.
 */
package com.bravotra.aicapture.ui.format;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.app.base.BaseActivity;

import app.common.base.core.util.ActivityNavigator;
import app.common.base.core.util.AppUtils2;
import app.core.main.ui.format.ConvertSucClickListener;
import app.image.loader.ImageLoader;
import app.util.text.TextHelper;

/**
 * The result of a format conversion: the converted picture, the source and target formats and
 * where the file was saved. The button picks another picture from the gallery (request 100),
 * which opens the conversion screen for it.
 */
public class ConvertSucActivity extends BaseActivity {

    public String targetPath;
    public String originFormat;
    public String targetFormat;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_suc);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());

        // FormatConvertActivity passes the result as a Bundle under "open_activity".
        Bundle result = getIntent().getParcelableExtra("open_activity");
        // Without the bundle all three values stay null and the format texts show empty.
        if (result != null) {
            targetPath = result.getString("targetPath");
            originFormat = result.getString("originFormat");
            targetFormat = result.getString("targetFormat");
        }
        ((TextView) findViewById(R.id.tv_origin_format)).setText(originFormat);
        ((TextView) findViewById(R.id.tv_target_format)).setText(targetFormat);
        // The saved-to line and the preview appear only for a non-empty path.
        if (!TextUtils.isEmpty(targetPath)) {
            ((TextView) findViewById(R.id.appcore_convert_path))
                    .setText(getString(R.string.appcore_convert_saved_to, targetPath));
            ImageLoader.with(this).load(targetPath).into((ImageView) findViewById(R.id.iv_format_img));
        }
        findViewById(R.id.appcore_convert_again).setOnClickListener(new ConvertSucClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results without data, are ignored.
        if (requestCode != 100 || data == null) {
            return;
        }
        // AppUtils2 resolves the picked content address to a file path; an empty path and a
        // missing file each get their own message.
        String path = AppUtils2.getPath(this, data.getData());
        if (TextUtils.isEmpty(path)) {
            AppUtils2.showToast(getString(R.string.file_not_found_path));
        } else if (TextHelper.fileExists(path)) {
            ActivityNavigator.getInstance().startActivityWithPath(this, FormatConvertActivity.class, path);
            // The screen finishes after the conversion screen opens, so going back from there does
            // not return to this old result.
            finish();
        } else {
            AppUtils2.showToast(getString(R.string.import_not_found_file));
        }
    }
}
