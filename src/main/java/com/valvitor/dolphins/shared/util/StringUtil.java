package com.valvitor.dolphins.shared.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串工具: MD5, a string list stored as one string (search history), and copying text.
 */
public class StringUtil {
    private static final Gson sGson = new Gson();

    /**
     * @return the lower-case hex MD5 of the UTF-8 bytes, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e"
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((str == null ? "" : str).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores a list as one string (a JSON array), read back by StringToList.
     */
    public static String ListToString(List<String> list) {
        return sGson.toJson(list == null ? new ArrayList<String>() : new ArrayList<>(list));
    }

    /**
     * The list stored by ListToString; an empty or unreadable string gives an empty list.
     */
    public static List<String> StringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        try {
            List<String> stored = sGson.fromJson(str, new TypeToken<List<String>>() {
            }.getType());
            if (stored != null) {
                list.addAll(stored);
            }
        } catch (JsonParseException e) {
            // not a stored list: nothing to restore
        }
        return list;
    }

    /**
     * Copies the text to the clipboard and says so.
     */
    public static void clipData(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        ToastUtil.success("复制成功");
    }
}
