/*
 * Converts whole-cent amounts to yuan strings in several formats, parses typed yuan text back to
 * cents, and animates a cent total in a TextView. Every formatter goes through centToYuan, which
 * divides by 100 exactly with BigDecimal before formatting to two decimals.
 */
package com.valvitor.dolphins.shared.util;

import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.blankj.utilcode.utils.StringUtils;

import java.math.BigDecimal;

public class MoneyUtil {
    /**
     * Example: 1234 gives "¥12.34".
     */
    public static String centToYuan¥Str(long cent) {
        String price = String.format("¥%.2f", centToYuan(cent));
        return price;
    }
    public static String centToYuanStr(long cent) {
        return String.format("%.2f", centToYuan(cent));
    }
    /**
     * Positive amounts get a "+", and negative amounts keep the "-" from formatting; e.g. 150
     * gives "+1.5" and -150 gives "-1.5".
     */
    public static String centToPlusMinusYuanNoZearStr(long cent) {
       if(cent>0) {
           return "+"+centToYuanStrNoZero(cent);
       }else {
           return centToYuanStrNoZero(cent);
       }
    }

    public static String centToYuanStrNo00End(long cent) {
        String numStr = String.valueOf(cent);
        // Whole yuan drop the decimals: 1200 gives "12", while 1230 stays "12.30". 0 does not end
        // in "00", so it gives "0.00".
        if(numStr.endsWith("00")){
            return  String.valueOf(cent/100);
        }else{
            return String.format("%.2f", centToYuan(cent));
        }
    }
    public static String centToYuan¥StrNo00End(long cent) {
        String numStr = centToYuan¥Str(cent);
        if(numStr.endsWith(".00")){
            return  numStr.substring(0,numStr.length() - 3);
        }else{
            return numStr;
        }
    }
    public static String centToYuan¥StrNoZero(long cent) {
        // The sign goes before the currency mark, e.g. -1250 gives "-¥12.5".
        if(cent<0){
            return "-¥"+centToYuanStrNoZero(Math.abs(cent));
        }
        return "¥"+centToYuanStrNoZero(cent);
    }
    public static String centToYuanStrNoZero(long cent) {
        if(cent == 0) {
            return "0";
        }
        String numStr = String.valueOf(cent);
        // Trailing zeros are trimmed: 1200 gives "12", 1230 gives "12.3", 1234 gives "12.34" and 5
        // gives "0.05".
        if(numStr.endsWith("00")){
            return  String.valueOf(cent/100);
        }else if(numStr.endsWith("0")){
          String str= centToYuanStr(cent);
          return str.substring(0,str.length() - 1);
        }else{
            return  String.format("%.2f", centToYuan(cent));
        }
    }

    public static double centToYuan(long cent) {
        BigDecimal b1 = BigDecimal.valueOf(cent);
        BigDecimal b2 = BigDecimal.valueOf(100);
        // Dividing by 100 always gives a terminating decimal, so this exact divide never throws.
        BigDecimal yuan = b1.divide(b2);
        return yuan.doubleValue();
    }
    public static long yuanStrToCentLong(String yuanStr) {
        if (StringUtils.isEmpty(yuanStr)) {
            return 0L;
        }

        // Text that is not a number, such as a lone "." typed first, counts as 0. Half a cent is
        // added before truncating, so "0.29" gives 29 and not 28.
        double yuan;
        try {
            yuan = Double.parseDouble(yuanStr);
        } catch (NumberFormatException e) {
            return 0L;
        }
        if (yuan > 0) {
            // 防止出现0.29元转换出来只有28分的情况
            yuan += 0.005d;
        } else {
            // 非正数一律按0处理
            yuan = 0;
        }

        // longValue truncates; e.g. "12.5" becomes 12.505 * 100 = 1250.5 and then 1250.
        return new Double(yuan * 100).longValue();
    }
    public static void setMoneyDataAnimator(TextView tvMoney,long cent) {
        // The cent value is cast to int. Each frame shows the current value as it runs from 0 up
        // to cent over 650 ms.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,(int)cent);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                tvMoney.setText(MoneyUtil.centToYuanStrNoZero((Integer) animation.getAnimatedValue()));
            }
        });
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(650);
        valueAnimator.start();
    }
}
