/*
 * Builds a three-wheel picker dialog on demand. showCityPicker loads the area list once, creates
 * the wheels and cascades from province to city to district, refilling each lower wheel whenever
 * the one above moves. The wheels' current values are the only selection state: the selected*
 * methods read them back on every call, and onConfirm reads them when OK is pressed. config
 * decides which wheels show, which ones wrap, the title and the initial names. showCityPicker must
 * run before any selection method, because until then the wheel fields are null.
 */
package app.address.widget;

import app.address.config.CityPickerConfig;
import app.address.listener.AddressSelectListener;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The address screen's city picker: three wheels (province, city, district) over the area data in
 * assets/china_city_data.json; OK hands the chosen entries to the listener.
 */
public class CityPickerView {
    public static final String DATA_FILE = "china_city_data.json";

    public final Context context;
    /**
     * Until setConfig is called, the picker uses a config built from a default Builder.
     */
    public CityPickerConfig config = new CityPickerConfig(new CityPickerConfig.Builder());
    public AddressSelectListener listener;
    /**
     * Filled by the first getProvinces call and reused after that.
     */
    public List<ProvinceBean> provinces;
    public AlertDialog dialog;
    public NumberPicker provinceWheel;
    public NumberPicker cityWheel;
    public NumberPicker districtWheel;

    public CityPickerView(Context context) {
        this.context = context;
    }

    public void setConfig(CityPickerConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(AddressSelectListener listener) {
        this.listener = listener;
    }

    /** The area data, read once. */
    public List<ProvinceBean> getProvinces() {
        if (provinces == null) {
            // Any failure while opening or parsing the asset, a missing file included, leaves an
            // empty list, and showCityPicker then returns without a dialog.
            try (Reader reader = new InputStreamReader(context.getAssets().open(DATA_FILE), StandardCharsets.UTF_8)) {
                provinces = new Gson().fromJson(reader, new TypeToken<ArrayList<ProvinceBean>>() {
                }.getType());
            } catch (Exception e) {
                provinces = new ArrayList<>();
            }
        }
        return provinces;
    }

    public void showCityPicker() {
        List<ProvinceBean> data = getProvinces();
        // With no area data there is nothing to pick, so no dialog is shown.
        if (data.isEmpty()) {
            return;
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // Wheels are added left to right in creation order, each taking an equal share of the row.
        provinceWheel = wheel(wheels, config.provinceCyclic);
        cityWheel = wheel(wheels, config.cityCyclic);
        districtWheel = wheel(wheels, config.districtCyclic);
        // An unknown or null default province falls back to the first entry, because indexOf
        // returns 0 when nothing matches.
        fill(provinceWheel, names(data), indexOf(data, config.defaultProvince));
        // Moving the province wheel refills cities and districts from their first entries; moving
        // the city wheel refills only the districts.
        provinceWheel.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(null, null));
        cityWheel.setOnValueChangedListener((picker, oldVal, newVal) -> showDistricts(null));
        // The default city and district apply only here, on first show; later wheel moves pass
        // null and start at index 0.
        showCities(config.defaultCity, config.defaultDistrict);
        dialog = new AlertDialog.Builder(context)
                .setTitle(config.title)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, (d, which) -> onConfirm())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        dialog.show();
    }

    /**
     * Refills the city wheel from the province wheel's current value and selects the named city
     * (index 0 if it is absent), then cascades to districts with the given name.
     */
    public void showCities(String city, String district) {
        List<CityBean> cities = selectedProvince().cityList;
        fill(cityWheel, names(cities), indexOf(cities, city));
        // The city wheel is filled even in PRO mode and only hidden there.
        cityWheel.setVisibility(config.wheelType == CityPickerConfig.WheelType.PRO ? android.view.View.GONE : android.view.View.VISIBLE);
        showDistricts(district);
    }

    public void showDistricts(String district) {
        CityBean city = selectedCity();
        // A province with no cities gives an empty district list, which fill shows as a single
        // blank entry.
        List<DistrictBean> districts = city == null ? new ArrayList<>() : city.cityList;
        fill(districtWheel, names(districts), indexOf(districts, district));
        // Districts show only in the three-level mode and only when the city has some; a city
        // without districts hides the wheel.
        districtWheel.setVisibility(config.wheelType == CityPickerConfig.WheelType.PRO_CITY_DIS && !districts.isEmpty()
                ? android.view.View.VISIBLE : android.view.View.GONE);
    }

    public ProvinceBean selectedProvince() {
        // The wheel's value indexes the province list directly, because fill set its range to 0
        // through size-1 of that same list.
        return getProvinces().get(provinceWheel.getValue());
    }

    public CityBean selectedCity() {
        List<CityBean> cities = selectedProvince().cityList;
        // The value is clamped to the last city, so a stale, larger value cannot run past a
        // shorter list. For example, value 4 with 3 cities picks index 2. A province with no
        // cities gives null.
        return cities.isEmpty() ? null : cities.get(Math.min(cityWheel.getValue(), cities.size() - 1));
    }

    public DistrictBean selectedDistrict() {
        CityBean city = selectedCity();
        // Null when there is no city or the city has no districts; otherwise the value is clamped
        // the same way as the city's.
        if (city == null || city.cityList.isEmpty()) {
            return null;
        }
        return city.cityList.get(Math.min(districtWheel.getValue(), city.cityList.size() - 1));
    }

    /** Hands the wheels' entries to the listener, as far as the configured levels go. */
    public void onConfirm() {
        if (listener == null) {
            return;
        }
        CityPickerConfig.WheelType type = config.wheelType;
        // The province is always passed. The city is null only in PRO mode. The district is passed
        // only in PRO_CITY_DIS mode, and even then it is null when the city has no districts.
        listener.onAreaSelected(selectedProvince(),
                type == CityPickerConfig.WheelType.PRO ? null : selectedCity(),
                type == CityPickerConfig.WheelType.PRO_CITY_DIS ? selectedDistrict() : null);
    }

    private NumberPicker wheel(LinearLayout parent, boolean cyclic) {
        NumberPicker picker = new NumberPicker(context);
        // Wrapping lets a cyclic wheel scroll past its last entry back to the first.
        picker.setWrapSelectorWheel(cyclic);
        // Zero width with weight 1 splits the row evenly among the wheels.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    private static void fill(NumberPicker picker, String[] names, int selected) {
        // The displayed values must shrink before the range does, and grow after it.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets the range 0 to 0, with one blank label so the single slot has
        // something to show.
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setDisplayedValues(names.length == 0 ? new String[]{""} : names);
        picker.setValue(Math.max(0, selected));
    }

    private static String[] names(List<?> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // Labels come from each bean's toString, the same text that indexOf matches names
            // against.
            names[i] = String.valueOf(items.get(i));
        }
        return names;
    }

    private static int indexOf(List<?> items, String name) {
        // A null name skips the loop and selects index 0; matching is exact and case-sensitive
        // against toString.
        for (int i = 0; name != null && i < items.size(); i++) {
            if (name.equals(String.valueOf(items.get(i)))) {
                return i;
            }
        }
        return 0;
    }
}
