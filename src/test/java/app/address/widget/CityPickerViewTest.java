/*
 * Drives the city picker inside a Robolectric activity. The first two tests open its dialog, set
 * defaults or wheel positions, and read the area that the select listener receives on confirm. The
 * third test lays out a three-row RecyclerView by hand and draws a DividerItemDecoration to check
 * where the last divider lands. Each test builds its own activity and picker, so no picker state
 * carries from one test to the next.
 */
package app.address.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.address.config.CityPickerConfig;
import app.address.listener.AddressSelectListener;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The address screen's city picker over the shipped area data: it opens on the configured
 * entries and hands back province, city and district, or fewer levels when so configured.
 */
@RunWith(RobolectricTestRunner.class)
public class CityPickerViewTest {

    @Test
    public void pickerOpensOnTheDefaultsAndReturnsTheChosenArea() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerView picker = new CityPickerView(activity);
        // The province list is loaded when the picker is built, before any config or dialog, so
        // the 34 entries of the shipped data are already there.
        assertEquals(34, picker.getProvinces().size());
        CityPickerConfig.Builder builder = new CityPickerConfig.Builder();
        builder.defaultProvince = "广东省";
        builder.defaultCity = "深圳市";
        builder.defaultDistrict = "南山区";
        // Only the three defaults are set here. The builder is kept and reused below, so the
        // second config still carries them.
        picker.setConfig(new CityPickerConfig(builder));
        AtomicReference<String> chosen = new AtomicReference<>();
        picker.setOnCityItemClickListener(new AddressSelectListener() {
            @Override
            public void onAreaSelected(ProvinceBean province, CityBean city, DistrictBean area) {
                // Joins the three names with commas. A missing district becomes "-", which is what
                // the two-level wheel type gives in the second half.
                chosen.set(province.getName() + "," + city.getName() + "," + (area == null ? "-" : area.getName()));
            }
        });

        picker.showCityPicker();
        assertTrue(picker.dialog.isShowing());
        // Confirming without turning any wheel hands back exactly the configured defaults.
        picker.onConfirm();
        assertEquals("广东省,深圳市,南山区", chosen.get());

        builder.wheelType = CityPickerConfig.WheelType.PRO_CITY;
        picker.setConfig(new CityPickerConfig(builder));
        // The picker is shown again under the PRO_CITY config, and confirming now leaves the
        // district null, printed as "-".
        picker.showCityPicker();
        picker.onConfirm();
        assertEquals("广东省,深圳市,-", chosen.get());
    }

    @Test
    public void changingTheProvinceShowsItsOwnCities() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CityPickerView picker = new CityPickerView(activity);
        picker.showCityPicker();
        // Stays 0, the first province, if the name is never found, so a missing entry would show
        // up as a wrong city below.
        int zhejiang = 0;
        for (int i = 0; i < picker.getProvinces().size(); i++) {
            if (picker.getProvinces().get(i).getName().equals("浙江省")) {
                zhejiang = i;
            }
        }
        picker.provinceWheel.setValue(zhejiang);
        // Setting the wheel value is followed by showCities, which refills the city wheel and its
        // districts for the province now selected.
        picker.showCities(null, null);
        assertEquals("杭州市", picker.selectedCity().getName());
        // Wheel values are 0-based indices, so a city with n districts gives a district wheel
        // maximum of n - 1.
        assertEquals(picker.selectedCity().cityList.size() - 1, picker.districtWheel.getMaxValue());
    }

    @Test
    public void verticalListDividersAreDrawnUnderEachRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(activity);
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // Rows are 50 px tall in a 200 x 400 list. Measure and layout are called by hand so the
        // rows exist without the list being attached to a window.
        DividerItemDecoration decoration = new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL, true);
        decoration.divider = new ColorDrawable(0xff000000);
        list.addItemDecoration(decoration);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 200, 400);

        // With 2 px reserved under each 50 px row, the rows span 0..50, 52..102 and 104..154. The
        // last divider drawn therefore leaves the drawable's bounds at 154..156 across the full
        // 200 px width.
        decoration.onDraw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)), list, new RecyclerView.State());
        // the last row's divider fills the gap reserved under it, across the list
        assertEquals(new Rect(0, 154, 200, 156), decoration.divider.getBounds());
    }
}
