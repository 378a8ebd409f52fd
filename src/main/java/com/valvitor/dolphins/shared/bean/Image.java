package com.valvitor.dolphins.shared.bean;

import com.valvitor.dolphins.shared.basic.BaseModel;

/**
 * 上传的图片 (only named as a service response type; no field of it is read yet)
 */
public class Image extends BaseModel {
}
