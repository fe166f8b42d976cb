/*
 * Confirms a custom photo size typed into a dialog. It hides the keyboard, caches the unit and the
 * raw width and height text, converts between millimetres and pixels according to the activity's
 * unitType, and stores an IDSize and the pixel size on the EditManager singleton. It then requests
 * camera and storage permission with IdSizeSelectTask as the success action. That task reads
 * customWidthPx and customHeightPx back from EditManager, so both must be set before the request
 * is made.
 */
package app.photo.core.ui.search;

import app.core.lib.common.ui.helper.CacheUtils;
import app.common.base.core.util.PermissionHelper;
import idphoto.core.app.feature.edit.EditManager;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.bravotra.aicapture.model.idsize.IDSize;
import com.bravotra.aicapture.ui.search.SearchActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CustomSizeConfirmListener implements View.OnClickListener {
    public final SearchActivity activity;
    public final View anchorView;
    public final String unitKey;
    public final String widthKey;
    public final EditText widthInput;
    public final String heightKey;
    public final EditText heightInput;
    public final Dialog dialog;

    public CustomSizeConfirmListener(SearchActivity activity, View anchorView,
                                     String unitKey, String widthKey, EditText widthInput,
                                     String heightKey, EditText heightInput, Dialog dialog) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.unitKey = unitKey;
        this.widthKey = widthKey;
        this.widthInput = widthInput;
        this.heightKey = heightKey;
        this.heightInput = heightInput;
        this.dialog = dialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // --- 1. 收起键盘 ---
        try {
            // Hiding the keyboard is wrapped in try/catch so that a failure there, such as a null
            // service, does not stop the size from being saved.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(anchorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // --- 2. 缓存用户输入 ---
        CacheUtils.putInt(unitKey, activity.unitType);
        // The text is cached exactly as typed and before parsing, so even an empty or non-numeric
        // field is stored.
        CacheUtils.putString(widthKey, widthInput.getText().toString());
        CacheUtils.putString(heightKey, heightInput.getText().toString());

        // --- 3. 准备颜色列表 ---
        ArrayList<String> colorLayerList = new ArrayList<>();
        // Background colour names offered for the custom size; the list becomes the first argument
        // of the IDSize built below.
        colorLayerList.add("白");
        colorLayerList.add("蓝");
        colorLayerList.add("红");
        colorLayerList.add("蓝色渐变");
        colorLayerList.add("红色渐变");
        colorLayerList.add("灰色渐变");
        colorLayerList.add("藏青");
        colorLayerList.add("墨绿");
        colorLayerList.add("雾霾蓝");
        colorLayerList.add("香槟色");
        colorLayerList.add("朱红");

        // --- 4. 重置 EditManager ---
        EditManager.getInstance().reset();

        int widthVal;
        int heightVal;
        try {
            // An empty or non-numeric field throws here. The handler then only tracks the click
            // and returns, which leaves the dialog open and EditManager already reset.
            widthVal = Integer.parseInt(widthInput.getText().toString());
            heightVal = Integer.parseInt(heightInput.getText().toString());
        } catch (NumberFormatException e) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        String sizeStr;
        String sizeStrMm;

        // --- 5. 单位转换与任务计算 ---
        if (activity.unitType == 0) {
            // mm 转 px (1mm = 11.811px)
            sizeStrMm = (widthVal + "*" + heightVal) + " mm";

            // Millimetres are scaled by 11.811 px per mm and rounded to the nearest pixel. For
            // example, 35 x 45 mm gives 413.385 and 531.495, shown as 413*531 px.
            float heightPx = heightVal * 11.811f;
            float widthPx = widthVal * 11.811f;

            sizeStr = Math.round(widthPx) + "*" + Math.round(heightPx) + " px";

            // 设置任务总数和任务类型
            EditManager.getInstance().customHeightPx = Math.round(heightPx);
            EditManager.getInstance().customWidthPx = Math.round(widthPx);

        } else {
            // px 转 mm
            sizeStrMm = Math.round(widthVal / 11.811f) + "*" + Math.round(heightVal / 11.811f) + " mm";
            // In pixel mode the typed values are kept unchanged and the millimetre label is
            // derived from them. For example, 413 / 11.811 = 34.97, which rounds to 35 mm.
            sizeStr = widthVal + "*" + heightVal + " px";

            // Whichever unit was chosen, customWidthPx and customHeightPx always end up in pixels;
            // IdSizeSelectTask copies them into the state it posts.
            EditManager.getInstance().customHeightPx = heightVal;
            EditManager.getInstance().customWidthPx = widthVal;
        }

        // --- 6. 构造并设置 IDSize 对象 ---
        IDSize selectedSize = new IDSize(
                colorLayerList,
                "0", "5",
                sizeStr,
                "",
                sizeStrMm,
                new ArrayList<>(),
                "自定义尺寸",
                ""
        );

        // 按单位设置宽高
        if (activity.unitType == 0) {
            // Only the pair matching the chosen unit is filled: heightMm/widthMm for millimetres,
            // height/width for pixels, each holding the raw typed numbers.
            selectedSize.heightMm = heightVal;
            selectedSize.widthMm = widthVal;
        } else {
            selectedSize.height = heightVal;
            selectedSize.width = widthVal;
        }

        // 设置给任务管理器
        EditManager.getInstance().idSize = selectedSize;

        // --- 7. 申请权限并执行回调 ---
        PermissionHelper.INSTANCE.requestCameraAndStorage(
                activity,
                new IdSizeSelectTask(activity,selectedSize), // 处理选中尺寸
                new ConfirmFailCallback(activity),  // 失败回调
                false
        );
        // The dialog is dismissed once the permission request has been made; the outcome is
        // handled by the two callbacks passed above.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
