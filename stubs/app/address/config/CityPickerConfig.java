/*
 * Stand-in for the citypickerview library's picker configuration (CityConfig), under the name
 * the address screen uses; no served package provides the library. Holds what the picker shows:
 * title, visible rows, the entries selected first, which wheels turn round, and how many levels.
 */
package app.address.config;

public class CityPickerConfig {
    /** How many levels the picker offers: province, province + city, or all three. */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    public final String title;
    public final int visibleItems;
    public final String defaultProvince;
    public final String defaultCity;
    public final String defaultDistrict;
    public final boolean provinceCyclic;
    public final boolean cityCyclic;
    public final boolean districtCyclic;
    public final boolean drawShadows;
    public final int customItemLayout;
    public final int customItemTextViewId;
    public final WheelType wheelType;
    public final String lineColor;

    public CityPickerConfig(Builder builder) {
        title = builder.title;
        visibleItems = builder.visibleItems;
        defaultProvince = builder.defaultProvince;
        defaultCity = builder.defaultCity;
        defaultDistrict = builder.defaultDistrict;
        provinceCyclic = builder.provinceCyclic;
        cityCyclic = builder.cityCyclic;
        districtCyclic = builder.districtCyclic;
        drawShadows = builder.drawShadows;
        customItemLayout = builder.customItemLayout;
        customItemTextViewId = builder.customItemTextViewId;
        wheelType = builder.wheelType == null ? WheelType.PRO_CITY_DIS : builder.wheelType;
        lineColor = builder.lineColor;
    }

    public static class Builder {
        public String title = "";
        public int visibleItems = 5;
        public String defaultProvince;
        public String defaultCity;
        public String defaultDistrict;
        public boolean provinceCyclic;
        public boolean cityCyclic;
        public boolean districtCyclic;
        public boolean drawShadows;
        public int customItemLayout;
        public int customItemTextViewId;
        public WheelType wheelType = WheelType.PRO_CITY_DIS;
        public String lineColor;
    }
}
