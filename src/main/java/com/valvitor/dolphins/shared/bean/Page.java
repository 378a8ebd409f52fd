package com.valvitor.dolphins.shared.bean;

import java.io.Serializable;

/**
 * 订单列表的一个标签页: the status id the list loads, the tab name, and the list mode
 * (OrderListActivity.MODE_BUYER 0 / MODE_SELLER 1).
 */
public class Page implements Serializable {
    public String id;
    public String name;
    public int model;

    public Page(String id, String name) {
        this(id, name, 0);
    }

    public Page(String id, String name, int model) {
        this.id = id;
        this.name = name;
        this.model = model;
    }
}
