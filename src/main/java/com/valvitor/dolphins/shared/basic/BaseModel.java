package com.valvitor.dolphins.shared.basic;

import java.io.Serializable;

/**
 * 数据模型基类 (beans travel through Intent extras, so they are Serializable)
 */
public class BaseModel implements Serializable {
}
