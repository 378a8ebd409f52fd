package com.valvitor.dolphins.module.store.model;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 附近商家列表 (only named as a service response type; no field of it is read yet)
 */
public class NearStoreListModel extends BaseModel {
}
