// Stand-in for CityPicker's City model (not served here). The constructor takes the province first,
// as DiaryHomeFragment calls it: new City(province, cityName, code).
package com.zaaach.citypicker.model;

import java.io.Serializable;

public class City implements Serializable {

    private String province;
    private String name;
    private String code;

    public City(String province, String name, String code) {
        this.province = province;
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
