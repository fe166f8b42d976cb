/*
 * Opens the custom-size bottom sheet on the search screen when clicked. It inflates the sheet and
 * wires clear, save, unit-tab, text-watch and close listeners to its views. It then restores the
 * last saved unit, width and height from CacheUtils before showing the dialog. The activity's
 * unitType field is shared state: it is reset here, replaced when a saved unit exists, and read by
 * the input watchers on each edit. Watchers are attached before the saved text is restored, so
 * restoring fires validation and can enable the save button.
 */
package app.photo.core.ui.search;

import app.core.lib.common.ui.helper.CacheUtils;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravotra.aicapture.R;
import com.bravotra.aicapture.ui.search.SearchActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// 设置尺寸对话框的点击监听器
public class SizeDialogListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SizeDialogListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SearchActivity activity = this.activity;
        if (activity == null) {
            throw null;
        }
        View view = LayoutInflater.from(activity).inflate(2131492975, null);
        final Dialog dialog = new Dialog(activity, 2131820545);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Touches outside the sheet cancel it; the close icon dismisses it explicitly.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        // Despite its name this image is the close icon; it gets a DismissDialogListener further
        // down.
        ImageView confirmBtn = (ImageView)view.findViewById(R.id.iv_close);
        final EditText widthInput = (EditText)view.findViewById(R.id.width_edittext);
        final EditText heightInput = (EditText)view.findViewById(R.id.height_edittext);
        CommonTabLayout unitTab = (CommonTabLayout)view.findViewById(R.id.slidingTabLayout_title);
        final Button saveBtn = (Button)view.findViewById(R.id.next_button);
        final TextView errorText = (TextView)view.findViewById(R.id.tip_textview);
        final LinearLayout errorLayout = (LinearLayout)view.findViewById(R.id.error_linearlayout);
        final TextView widthUnit = (TextView)view.findViewById(R.id.danwei_width);
        final TextView heightUnit = (TextView)view.findViewById(R.id.danwei_height);
        ImageView clearWidth = (ImageView)view.findViewById(R.id.reset1);
        ImageView clearHeight = (ImageView)view.findViewById(R.id.reset2);

        // 初始状态
        saveBtn.setEnabled(false); // 初始禁用保存按钮
        // The watchers read this shared field on every edit, so without a saved size the sheet
        // starts in the unit-0 state, whatever unit was chosen earlier.
        activity.unitType = 0; // 默认单位为mm
        clearWidth.setOnClickListener(new ClearTextClickListenerA(activity, widthInput));
        clearHeight.setOnClickListener(new ClearTextClickListenerB(activity, heightInput));

        // 绑定保存按钮点击监听器
        saveBtn.setOnClickListener(new CustomSizeConfirmListener(activity, view, "titleTagSharepreference", "widthTagSharepreference", widthInput, "heightTagSharepreference", heightInput, dialog));

        // 绑定单位切换监听器
        unitTab.setOnTabSelectListener(new UnitTabListener(activity, widthUnit, heightUnit, widthInput, heightInput));
        
        // 绑定输入框文本变化监听器
        widthInput.addTextChangedListener(new SizeInputWatcher(activity, widthInput, heightInput, saveBtn, errorText, errorLayout));
        // The height box gets a different watcher class, with the two inputs passed in swapped
        // order.
        heightInput.addTextChangedListener(new InputLengthWatcher(activity, heightInput, widthInput, saveBtn, errorText, errorLayout));
        
        // Tab entries are set before setCurrentTab below selects the saved unit's index.
        unitTab.setTabData(activity.tabEntities);
        
        // Restoring depends only on a non-empty saved width; the height box is then filled with
        // whatever CacheUtils returns for its key.
        if (!TextUtils.isEmpty(CacheUtils.getString("widthTagSharepreference"))) {
            String hint;
            // Example: a saved unit of 0 shows mm labels and the hint 10 — 90; 1, or any other
            // non-zero value, takes the px branch with the hint 100 — 999.
            activity.unitType = CacheUtils.getInt("titleTagSharepreference", 0);
            if (activity.unitType == 0) {
                // mm
                widthUnit.setText("mm");
                heightUnit.setText("mm");
                hint = "10 — 90";
            } else {
                // px
                widthUnit.setText("px");
                heightUnit.setText("px");
                hint = "100 — 999";
            }
            widthInput.setHint(hint);
            heightInput.setHint(hint);
            // This reads the same key again, so the selected tab matches the unitType set above.
            unitTab.setCurrentTab(CacheUtils.getInt("titleTagSharepreference", 0));
            // unitType is already restored, so the watchers fired by these setText calls check the
            // text against the restored unit.
            widthInput.setText(CacheUtils.getString("widthTagSharepreference"));
            heightInput.setText(CacheUtils.getString("heightTagSharepreference"));
        }

        // 绑定关闭按钮点击监听器
        confirmBtn.setOnClickListener(new DismissDialogListener(activity, dialog));
        WindowManager.LayoutParams params = window.getAttributes();
        // A full-width sheet anchored to the bottom.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        dialog.show();
        // The click is tracked only after show returns.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
