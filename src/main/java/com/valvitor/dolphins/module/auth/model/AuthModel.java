package com.valvitor.dolphins.module.auth.model;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 实名认证信息 (only named as a service response type; no field of it is read yet)
 */
public class AuthModel extends BaseModel {
}
