/*
 * Click handler that opens the city picker on the add-address screen. It first hides the soft
 * keyboard. It then builds a CityPickerConfig from the screen's wheel settings plus fixed layout,
 * text view and line colour values. It installs that config with a CityPickerCallback, which
 * writes the choice back into the label field, and shows the picker.
 */
package app.main.core.ui.address;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.address.config.CityPickerConfig;

import com.bravotra.aicapture.ui.address.AddAddressActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CityPickerClickListener implements View.OnClickListener{
    public final AddAddressActivity activity;
    public CityPickerClickListener(AddAddressActivity act) {
        this.activity=act;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Hiding the keyboard through the label's window token keeps it from covering the picker;
        // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.binding.label.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
        // Build the picker configuration from the activity's settings
        CityPickerConfig.Builder builder = new CityPickerConfig.Builder();
        builder.title = "\u9009\u62e9\u57ce\u5e02";
        builder.visibleItems = activity.visibleItems;
        builder.defaultProvince = activity.defaultProvince;
        builder.defaultCity = activity.defaultCity;
        builder.defaultDistrict = activity.defaultDistrict;
        builder.provinceCyclic = activity.provinceCyclic;
        builder.cityCyclic = activity.cityCyclic;
        builder.districtCyclic = activity.districtCyclic;
        builder.drawShadows = activity.drawShadows;
        builder.customItemLayout = 2131493007;
        builder.customItemTextViewId = 2131296759;
        builder.wheelType = activity.wheelType;
        builder.lineColor = "#000000";
        CityPickerConfig config = new CityPickerConfig(builder);
        // The config and the callback are set again on every click, so changes to the screen's
        // settings take effect the next time the picker opens.
        activity.cityPicker.setConfig(config);
        activity.cityPicker.setOnCityItemClickListener(new CityPickerCallback(activity));
        activity.cityPicker.showCityPicker();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
