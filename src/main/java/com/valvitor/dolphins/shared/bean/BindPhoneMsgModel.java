package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 首次绑定手机的结果 (only named as a service response type; no field of it is read yet)
 */
public class BindPhoneMsgModel extends BaseModel {
}
