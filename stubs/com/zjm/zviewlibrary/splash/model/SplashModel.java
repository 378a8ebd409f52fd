// Stand-in for zviewlibrary's SplashModel (not served here): the splash advert kept for the next
// launch: its image and the event and target reported when it is tapped.
package com.zjm.zviewlibrary.splash.model;

public class SplashModel {
    public String imageUrl;
    public String event;
    public String target;

    public SplashModel(String imageUrl, String event, String target) {
        this.imageUrl = imageUrl;
        this.event = event;
        this.target = target;
    }
}
