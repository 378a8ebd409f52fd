package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 会员规则介绍 (only named as a service response type; no field of it is read yet)
 */
public class RuleIntro extends BaseModel {
}
