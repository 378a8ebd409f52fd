/*
 * Gson model of one page of a paged reply, generic over row type L and extra data E.
 */
package com.valvitor.dolphins.shared.bean.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 分页数据: list 是当前页, ex 是随页返回的附加数据 (例如下一页的游标)
 */
public class PaginationEntity<L, E> implements Serializable {
    /**
     * Starts empty, so a page lacking the key has no rows, not null.
     */
    @SerializedName("list")
    public ArrayList<L> list = new ArrayList<>();
    @SerializedName("page")
    public int page;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("total")
    public int total;
    @SerializedName("totalPage")
    public int totalPage;
    @SerializedName("ex")
    public E ex;
}
