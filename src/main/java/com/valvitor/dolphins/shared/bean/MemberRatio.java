package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 会员比例 (only named as a service response type; no field of it is read yet)
 */
public class MemberRatio extends BaseModel {
}
