/*
 * Stand-in for the citypickerview library's CityBean (com.lljjcoder.bean), which no served
 * package provides: one city of the city picker's data (id = its area code, name), read from the
 * app's china_city_data.json asset.
 */
package com.lljjcoder.bean;

import java.util.ArrayList;

public class CityBean {
    public String id;
    public String name;
    public ArrayList<DistrictBean> cityList = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
