package com.valvitor.dolphins.module.newGroup.utils;

import java.util.Collection;

/**
 * 字符串与集合工具 of the community module (not blankj's StringUtils).
 */
public class StringUtils {

    /**
     * True for null or an empty collection.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
