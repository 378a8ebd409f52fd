package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 积分统计 (only named as a service response type; no field of it is read yet)
 */
public class ScoreStat extends BaseModel {
}
