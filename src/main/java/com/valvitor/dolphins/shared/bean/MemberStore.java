package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 编辑中的商家 (only named as a service response type; no field of it is read yet)
 */
public class MemberStore extends BaseModel {
}
