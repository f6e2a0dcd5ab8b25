/*
 * Builds SpannableStrings that give different parts of a price string different text sizes in dp,
 * each method using its own fixed size array. getTransferStr and getTransferStrNewShare split at
 * the first decimal point, while the others split at fixed or caller-given offsets. Each method
 * catches any exception from an out-of-range span and returns the string with whatever spans were
 * set before the failure.
 */
package app.zalletix.common.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class TextSizeUtils {

    /**
     * The only array that setSizeArray replaces, and only getTransferStr reads it.
     */
    private static int[] priceSizeArray = {24, 32, 24};

    private static int[] priceSizeArray2 = {14, 18, 14};

    private static int[] priceSizeArray3 = {14, 24};

    private static int[] priceSizeArray4 = {14, 18, 14};

    private static int[] priceSizeArray5 = {16, 20, 14};

    //设置 钱 大小
    public static void setSizeArray(int first, int second, int third) {
        // Static and shared, so the new sizes apply to every later getTransferStr call in the app,
        // not just the caller's.
        priceSizeArray = new int[]{first, second, third};
    }

    //首字符、整数部分、小数部分分别设置字号
    public static SpannableString getTransferStr(String string) {
        SpannableString ss = new SpannableString(string);
        try {
            // The true flag makes sizes dp. For "¥12.50", "¥" gets 24, "12" gets 32 and ".50" gets
            // 24; an empty string throws here and comes back unstyled.
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray[0], true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置前边部分字体大小
            int endIndex = string.length();
            int pointIndex = -1;  //标记小数点位置
            // Without a dot the span from index 1 runs to the end, so "¥12" gets 24 and then 32.
            if (string.contains(".")) {
                endIndex = string.indexOf(".");
                pointIndex = endIndex;
            }
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray[1], true), 1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //设置后边部分字体大小
            if (pointIndex != -1) {
                ss.setSpan(new AbsoluteSizeSpan(priceSizeArray[2], true), pointIndex, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return ss;
    }

    public static SpannableString getTransferStrShare(String string, int pointIndex) {
        SpannableString ss = new SpannableString(string);
        try {
            // Assumes a three-character prefix, with pointIndex counted from after it: "abc12.5"
            // with pointIndex 2 sizes "abc" 14, "12" 18 and ".5" 14.
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray2[0], true), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //设置前边部分字体大小

            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray2[1], true), 3, pointIndex + 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //设置后边部分字体大小

            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray2[2], true), pointIndex + 3, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        }catch (Exception e){
            e.printStackTrace();

        }

        return ss;
    }

    public static SpannableString getTransferStrShareMoney(String string) {
        SpannableString ss = new SpannableString(string);

        try {
            // No decimal handling: the first character gets 14 and everything after it 24.
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray3[0], true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 设置前边部分字体大小

            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray3[1], true), 1, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);// 设置后边部分字体大小

        }catch (Exception e){
            e.printStackTrace();

        }
        return ss;
    }


    public static SpannableString getTransferStrMon(String str, int length, int pointIndex) {
        SpannableString ss = new SpannableString(str);
        try {
            // Here pointIndex marks where the highlighted run starts and length is its size; e.g.
            // "Save 20 now" with pointIndex 5 and length 2 makes "20" size 18 and colored, and the
            // rest 14.
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray4[0], true), 0, pointIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置前边部分字体大小
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray4[1], true), pointIndex, pointIndex + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置前边部分字体颜色
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#f23d3d")), pointIndex, pointIndex + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置后边部分字体大小
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray4[2], true), pointIndex + length, str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return ss;
    }

    public static SpannableString getTransferStrNewShare(String string) {
        SpannableString ss = new SpannableString(string);
        try {
            // Same split as getTransferStr, but with 16, 20 and 14 from priceSizeArray5, which
            // setSizeArray does not change.
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray5[0], true), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            //设置前边部分字体大小
            int endIndex = string.length();
            int pointIndex = -1;  //标记小数点位置
            if (string.contains(".")) {
                endIndex = string.indexOf(".");
                pointIndex = endIndex;
            }
            ss.setSpan(new AbsoluteSizeSpan(priceSizeArray5[1], true), 1, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            //设置后边部分字体大小
            if (pointIndex != -1) {
                ss.setSpan(new AbsoluteSizeSpan(priceSizeArray5[2], true), pointIndex, string.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e){
            e.printStackTrace();

        }

        return ss;
    }
}
