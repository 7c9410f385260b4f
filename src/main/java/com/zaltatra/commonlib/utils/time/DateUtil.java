package com.zaltatra.commonlib.utils.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式
 */
public class DateUtil {

    public static final SimpleDateFormat yymmddhhmmss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat yymmdd = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat hhmm = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat mmdd = new SimpleDateFormat("MM-dd", Locale.CHINA);

    /**
     * 格式：yyyy-MM-dd HH:mm
     */
    public static String formatToMinute(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
