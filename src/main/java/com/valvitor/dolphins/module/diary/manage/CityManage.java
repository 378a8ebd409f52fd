/*
 * Holds process-wide city state from a one-shot AMap location fix and a user-chosen city, and
 * publishes whichever is in effect. initLocattion must run first: it creates the location client
 * and the BehaviorSubject that startLocation, subscribeCityChange and both setters rely on. The
 * chosen city outranks the located one in the getters and in what is published; a located city is
 * published only while nothing is chosen. Subscribers receive the latest published city on
 * subscribing and are called on the main thread.
 */
package com.valvitor.dolphins.module.diary.manage;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class CityManage {

  public static AMapLocation sMapLocation; //定位信息
  public static City sLocationCityModel; // 高德获取到的定位城市信息
  public static City sCurrentCityModel;// 选择的城市信息
  private static AMapLocationClient sAMapLocationClient;
  /**
   * A BehaviorSubject replays its most recent city to each new subscriber, so late screens still
   * get the current value.
   */
  private static BehaviorSubject<City> sCityBehaviorSubject;
  private static Observable<City> sObjectObservable;

  public static void initLocattion(Context context) {
    sAMapLocationClient = new AMapLocationClient(context);
    //设置定位回调监听
    sAMapLocationClient.setLocationListener(aMapLocation -> {
      sMapLocation = aMapLocation;
      setLocationCityModel(new City(aMapLocation.getCity(),
          aMapLocation.getProvince()));
    });

    AMapLocationClientOption aMapLocationClientOption = new
        AMapLocationClientOption();
    //设置定位模式为低功耗模式
    aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode
        .Battery_Saving);
    // Only one fix is taken per startLocation call rather than continuous updates.
    aMapLocationClientOption.setOnceLocation(true);
    //设置是否需要显示地址信息
    aMapLocationClientOption.setNeedAddress(true);
    //设置是否允许模拟位置
    aMapLocationClientOption.setMockEnable(true);
    //设置是否开启定位缓存机制
    aMapLocationClientOption.setLocationCacheEnable(true);
    //设置定位参数
    sAMapLocationClient.setLocationOption(aMapLocationClientOption);
    sCityBehaviorSubject = BehaviorSubject.create();
    // Built once here and shared by every subscribeCityChange call; observeOn makes consumers run
    // on the UI thread.
    sObjectObservable = sCityBehaviorSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
        .mainThread());
  }

  public static void startLocation() {
    sAMapLocationClient.startLocation();
  }

  public static Disposable subscribeCityChange(Consumer<City> consumer) {
    // Disposing the returned Disposable stops delivery to this consumer.
    return sObjectObservable.subscribe(consumer);
  }

  /**
   * Example: chosen city set gives its name; none chosen but located gives the located name;
   * neither gives an empty string.
   */
  public static String getFitCityName() {
    if (sCurrentCityModel != null) {
      return sCurrentCityModel.mCity;
    } else if (sLocationCityModel != null) {
      return sLocationCityModel.mCity;
    } else {
      return "";
    }
  }


  public static String getFitProvinceName() {
    if (sCurrentCityModel != null) {
      return sCurrentCityModel.mProvince;
    } else if (sLocationCityModel != null) {
      return sLocationCityModel.mProvince;
    } else {
      return "";
    }
  }

  public static void setLocationCityModel(City locationCityModel) {
    sLocationCityModel = locationCityModel;
    // While a chosen city exists, a new location is stored but not published, so subscribers keep
    // seeing the choice.
    if (sCurrentCityModel == null) {
      sCityBehaviorSubject.onNext(sLocationCityModel);
    }
  }

  /**
   * Always publishes the city now in effect: the chosen one, or the located one once the selection
   * is cleared with null. Nothing is published when neither is set.
   */
  public static void setCurrentCityModel(City currentCityModel) {
    sCurrentCityModel = currentCityModel;
    City fitCity = sCurrentCityModel != null ? sCurrentCityModel : sLocationCityModel;
    if (fitCity != null) {
      sCityBehaviorSubject.onNext(fitCity);
    }
  }

  /**
   * A mutable pair of city and province names used for both the located and the chosen city.
   */
  public static class City {
    public String mCity;
    public String mProvince;

    public City(String city, String province) {
      this.mCity = city;
      this.mProvince = province;
    }

  }
}
