package com.valvitor.dolphins.module.store.model;

import com.valvitor.dolphins.shared.bean.api.PaginationEntity;

/**
 * 附近商家列表: one page of nearby stores (list, total, totalPage ...), nearest first.
 */
public class NearStoreListModel extends PaginationEntity<StoreItemModel, Object> {
}
