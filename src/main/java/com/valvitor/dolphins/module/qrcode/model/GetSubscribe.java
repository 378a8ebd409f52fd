package com.valvitor.dolphins.module.qrcode.model;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 订阅信息 (only named as a service response type; no field of it is read yet)
 */
public class GetSubscribe extends BaseModel {
}
