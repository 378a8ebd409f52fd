package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 业绩历史记录 (only named as a service response type; no field of it is read yet)
 */
public class Achievement extends BaseModel {
}
