package com.valvitor.dolphins.shared;

/**
 * 全局常量
 */
public class Constants {
    /**
     * 客服电话, set by MainActivity from the server (agreement/getServiceTel).
     */
    public static String PHONE = "";
}
