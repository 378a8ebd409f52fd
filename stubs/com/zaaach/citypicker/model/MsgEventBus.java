// Stand-in for CityPicker's MsgEventBus (not served here): the event CityPickerActivity posts on
// org.simple.eventbus with the chosen city.
package com.zaaach.citypicker.model;

public class MsgEventBus {

    private City city;

    public MsgEventBus(City city) {
        this.city = city;
    }

    public City getCity() {
        return city;
    }
}
