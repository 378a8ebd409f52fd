package com.valvitor.dolphins.module.auth.model;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 银行 (only named as a service response type; no field of it is read yet)
 */
public class CardItemModel extends BaseModel {
}
