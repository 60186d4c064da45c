/*
 * Converts between date strings and Date or epoch-millisecond values, always reading and writing
 * clock fields in GMT; stringToUnix parses through the private stringToDate and replaces a failed
 * parse with the current time.
 */
package com.dravitra.apollo.codec.ebike.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil {
    private static final Logger log = LoggerFactory.getLogger(DateUtil.class);
    private static TimeZone nbTimeZone = TimeZone.getTimeZone("GMT");
    public static TimeZone bikeTimeZone=TimeZone.getTimeZone("GMT+8");

    public static String dateToString(Date date, String formatStr){
        //设置date输出时区为nbTimeZone
        SimpleDateFormat df = new SimpleDateFormat(formatStr);
        // Formatting in GMT means the same instant gives the same text whatever the server's
        // default zone is.
        df.setTimeZone(nbTimeZone);
        return df.format(date);
    }

    /**
     * 将一个字符串根据，输入的格式，变成Date时间
     * @param dateStr      ：输入的时间字符串
     * @param format       ：数据中输入的时间格式
     */
    private static Date stringToDate(String dateStr,String format){
        if(format==null||format.trim().length()<1){
            // A null or blank format falls back to this pattern instead of failing.
            format="yyyyMMdd hh:mm:ss";
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
        formatter.setTimeZone(nbTimeZone);
        Date date = null;
        try {
            date = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
            log.warn("时间解析错误，error：{}，dataStr：{}",e.getMessage(),dateStr);
        }
        // Null here means the text did not parse; callers must handle it, as stringToUnix does.
        return date;
    }

    /**
     * 将一个字符串，根据输入的格式，转化为unix时间戳
     * @param dateStr：要转化的时间字符串
     * @param format：时间字符串对应的格式
     */
    public static long stringToUnix(String dateStr, String format){
        Date date=stringToDate(dateStr,format);
        // 解析失败时按当前时间处理，与没有上报时间时一样
        return date == null ? System.currentTimeMillis() : date.getTime();
    }
}
