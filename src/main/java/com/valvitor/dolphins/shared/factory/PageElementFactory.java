/*
 * Turns one server-sent element into a ready view. make first flattens the element's data into
 * Items with readItems, then hands them to the builder for its type, and each builder wires its
 * items' taps to runEvent. Views are built in code, sized in pixels through dp and ConvertUtil.
 * Apart from the shared Gson, nothing is kept between calls.
 */
package com.valvitor.dolphins.shared.factory;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.valvitor.dolphins.R;
import com.valvitor.dolphins.shared.page.bean.Element;
import com.valvitor.dolphins.shared.util.CarouselUtil;
import com.valvitor.dolphins.shared.util.ConvertUtil;
import com.valvitor.dolphins.shared.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面元素工厂: builds the view of one server-sent page element (a custom page's header part).
 * An element's data is one item or a list of items {image, title, event, target}; a tap on an
 * item runs its event (EventUtil.compileEvent). Types:
 * - "banner": the items' images as a turning carousel, full width, 750:340;
 * - "image": each item's image, full width, 750:340;
 * - "nav": a row of entries, each an icon over its title;
 * - "title": the first item's title as a heading (data may also be the text itself).
 * Any other type gives an empty view.
 */
public class PageElementFactory {
    /**
     * One Gson is shared by every readItems call, since Item needs no custom adapters.
     */
    private static final Gson GSON = new Gson();

    public static View make(Context context, Element element) {
        // Data is read for every type, even ones that end in the empty view. A null element gives
        // an empty list and the type "", so it falls to default.
        List<Item> items = readItems(element == null ? null : element.data);
        String type = element == null || element.type == null ? "" : element.type;
        switch (type) {
            case "banner":
                return makeBanner(context, items);
            case "image":
                return makeImages(context, items);
            case "nav":
                return makeNav(context, items);
            case "title":
                return makeTitle(context, items);
            default:
                return new View(context);
        }
    }

    private static View makeBanner(Context context, List<Item> items) {
        ConvenientBanner banner = new ConvenientBanner(context);
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ConvertUtil.convertHeight(context, 750, 340)));
        // There is one image per item, in item order, so the carousel's click position indexes
        // items directly. A null image is added as it is.
        List<String> images = new ArrayList<>();
        for (Item item : items) {
            images.add(item.image);
        }
        CarouselUtil.initCarousel(banner, images);
        banner.setOnItemClickListener(position -> runEvent(context, items.get(position)));
        return banner;
    }

    private static View makeImages(Context context, List<Item> items) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (Item item : items) {
            SimpleDraweeView imageView = new SimpleDraweeView(context);
            // CENTER_CROP fills the fixed-ratio box and cuts off whatever part of the picture does
            // not fit it.
            imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            imageView.setImageURI(item.image);
            imageView.setOnClickListener(v -> runEvent(context, item));
            // Each image gets its own box of the same height, so the images stack one under
            // another.
            layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    ConvertUtil.convertHeight(context, 750, 340)));
        }
        return layout;
    }

    private static View makeNav(Context context, List<Item> items) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        int padding = dp(context, 10);
        layout.setPadding(0, padding, 0, padding);
        for (Item item : items) {
            LinearLayout entry = new LinearLayout(context);
            entry.setOrientation(LinearLayout.VERTICAL);
            entry.setGravity(Gravity.CENTER_HORIZONTAL);
            entry.setOnClickListener(v -> runEvent(context, item));

            SimpleDraweeView iconView = new SimpleDraweeView(context);
            iconView.setImageURI(item.image);
            // Icons are fixed 40dp squares, whatever the size of the source image.
            entry.addView(iconView, new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));

            TextView titleView = new TextView(context);
            titleView.setText(item.title);
            titleView.setTextSize(12);
            titleView.setTextColor(context.getResources().getColor(R.color.text_black));
            titleView.setGravity(Gravity.CENTER);
            entry.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // Width 0 with weight 1 splits the row equally. With four items each entry takes a
            // quarter of the width, however long its title is.
            layout.addView(entry, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        return layout;
    }

    private static View makeTitle(Context context, List<Item> items) {
        TextView titleView = new TextView(context);
        // Only the first item counts and any further items are ignored. Empty data leaves the text
        // empty and, below, the heading with no tap action.
        titleView.setText(items.isEmpty() ? "" : items.get(0).title);
        titleView.setTextSize(16);
        titleView.setTextColor(context.getResources().getColor(R.color.text_black));
        int padding = dp(context, 10);
        titleView.setPadding(dp(context, 15), padding, dp(context, 15), padding);
        if (!items.isEmpty()) {
            titleView.setOnClickListener(v -> runEvent(context, items.get(0)));
        }
        return titleView;
    }

    private static void runEvent(Context context, Item item) {
        // Events need an Activity. Views built from any other Context still show the items, but
        // taps on them do nothing.
        if (context instanceof Activity) {
            EventUtil.compileEvent((Activity) context, item.event, item.target, false);
        }
    }

    /**
     * Flattens data into items. Arrays are walked recursively, so [[a,b],c] gives three items.
     * Objects map key by key onto Item. Any other value, such as "Hot" or 5, becomes an item whose
     * only field is that text as its title. JSON null adds nothing, whether at the top or inside
     * an array.
     */
    private static List<Item> readItems(JsonElement data) {
        List<Item> items = new ArrayList<>();
        if (data == null || data.isJsonNull()) {
            return items;
        }
        if (data.isJsonArray()) {
            for (JsonElement each : data.getAsJsonArray()) {
                items.addAll(readItems(each));
            }
        } else if (data.isJsonObject()) {
            // Keys missing from the object leave their fields null, and those nulls are passed on
            // to the views as they are.
            items.add(GSON.fromJson(data, Item.class));
        } else {
            Item item = new Item();
            item.title = data.getAsString();
            items.add(item);
        }
        return items;
    }

    private static int dp(Context context, int value) {
        // Rounds dp to the nearest pixel. At density 2.75, 10dp is 27.5 + 0.5 = 28.0, cast to 28,
        // and 40dp is 110 + 0.5, cast to 110.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static class Item {
        @SerializedName("image")
        String image;
        @SerializedName("title")
        String title;
        @SerializedName("event")
        String event;
        @SerializedName("target")
        String target;
    }
}
