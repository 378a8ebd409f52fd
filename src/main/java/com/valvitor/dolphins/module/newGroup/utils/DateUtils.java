package com.valvitor.dolphins.module.newGroup.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示. Server dates are "yyyy-MM-dd HH:mm:ss" (a bare "yyyy-MM-dd" is read too).
 */
public class DateUtils {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    /**
     * Chat messages further apart than this get a time line between them.
     */
    private static final long MSG_TIME_GAP = 5 * MINUTE;

    /**
     * 相对时间 of a server date: see simplifyTime. An unreadable date is returned as it is.
     */
    public static String getGuozhengTimeSpan(String dateStr) {
        Date date = parse(dateStr);
        if (date == null) {
            return dateStr == null ? "" : dateStr;
        }
        return simplifyTime(date);
    }

    /**
     * "刚刚" under a minute ago, "N分钟前", "N小时前", "N天前" under a week, then "yyyy-MM-dd".
     * Null gives "".
     */
    public static String simplifyTime(Date date) {
        if (date == null) {
            return "";
        }
        long span = System.currentTimeMillis() - date.getTime();
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 7 * DAY) {
            return span / DAY + "天前";
        }
        return format(date, "yyyy-MM-dd");
    }

    /**
     * "2019-03-08 10:20:00" gives "2019-03-08".
     */
    public static String getYearMonthDay(String dateStr) {
        Date date = parse(dateStr);
        return date == null ? (dateStr == null ? "" : dateStr) : format(date, "yyyy-MM-dd");
    }

    /**
     * "2019-03-08 10:20:00" gives "03月08日".
     */
    public static String getMonthDay(String dateStr) {
        Date date = parse(dateStr);
        return date == null ? (dateStr == null ? "" : dateStr) : format(date, "MM月dd日");
    }

    /**
     * Whether a time line goes before a chat message: always for the first one (no previous
     * time), else when it is more than 5 minutes after the previous one.
     */
    public static boolean isShowMsgTime(String lastTime, String currentTime) {
        Date last = parse(lastTime);
        Date current = parse(currentTime);
        if (last == null || current == null) {
            return true;
        }
        return Math.abs(current.getTime() - last.getTime()) > MSG_TIME_GAP;
    }

    /**
     * Calendar days from start to end (the times of day don't count): the 2nd to the 5th gives 3.
     */
    public static long getDaySpan(Date start, Date end) {
        return daysBetween(startOfDay(start), startOfDay(end));
    }

    /**
     * 私信列表的时间: "HH:mm" today, "昨天", "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String getPmTimeSpanByNow2(String dateStr) {
        Date date = parse(dateStr);
        if (date == null) {
            return dateStr == null ? "" : dateStr;
        }
        long today = startOfDay(new Date());
        long day = startOfDay(date);
        if (day == today) {
            return format(date, "HH:mm");
        } else if (daysBetween(day, today) == 1) {
            return "昨天";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return format(date, "MM-dd");
        }
        return format(date, "yyyy-MM-dd");
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Whole days between two midnights; rounded, as a day with a clock change is not 24 h long.
     */
    private static long daysBetween(long startMidnight, long endMidnight) {
        return Math.round((endMidnight - startMidnight) / (double) DAY);
    }

    private static Date parse(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                return format.parse(dateStr.trim());
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
