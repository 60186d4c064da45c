/*
 * Turns decoded device packets into clean beans. The GPS packet is checked and converted: the
 * newest of up to five position fixes inside the configured region is picked, the IMEI and date
 * are checked, and a timestamp is derived for that fix. Heartbeat, command and cell-location
 * packets are copied across, with only voltage scaling. Each rejection logs a warning and returns
 * null, so callers must handle a null result.
 */
package com.dravitra.apollo.codec.ebike.decode.cleaner;

import com.dravitra.apollo.codec.ebike.conf.Constant;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PCBean;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PGBean;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PHBean;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PLBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.PCCleanBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.PGCleanBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.PHCleanBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.PLCleanBean;
import com.dravitra.apollo.codec.ebike.util.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NBIotCleaner {

    private static final Logger log = LoggerFactory.getLogger(NBIotCleaner.class);

    /**
     * One static formatter serves every call, and clean sets its time zone to
     * DateUtil.bikeTimeZone just before parsing. SimpleDateFormat is lenient by default, so an
     * out-of-range field such as minute 61 rolls into the next hour instead of failing.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HH:mm:ss");

    public static BaseCleanBean clean(PGBean pgBean) {
        // Raw coordinates are integers in millionths of a degree, so 116397128 becomes 116.397128.
        // The boxed Double from long2Double is unboxed for the division.
        double lng1 = long2Double(pgBean.getLng1()) / 1000000D;
        double lng2 = long2Double(pgBean.getLng2()) / 1000000D;
        double lng3 = long2Double(pgBean.getLng3()) / 1000000D;
        double lng4 = long2Double(pgBean.getLng4()) / 1000000D;
        double lng5 = long2Double(pgBean.getLng5()) / 1000000D;
        double lat1 = long2Double(pgBean.getLat1()) / 1000000D;
        double lat2 = long2Double(pgBean.getLat2()) / 1000000D;
        double lat3 = long2Double(pgBean.getLat3()) / 1000000D;
        double lat4 = long2Double(pgBean.getLat4()) / 1000000D;
        double lat5 = long2Double(pgBean.getLat5()) / 1000000D;

        double lng = 0;
        double lat = 0;
        int i = 0;

        // Fixes are tried from the fifth down to the first, so the highest-numbered fix that
        // passes isLocationValid wins. i records which fix was chosen, for getTime.
        if (isLocationValid(lng5, lat5)) {
            lng = lng5;
            lat = lat5;
            i = 5;
        } else if (isLocationValid(lng4, lat4)) {
            lng = lng4;
            lat = lat4;
            i = 4;
        } else if (isLocationValid(lng3, lat3)) {
            lng = lng3;
            lat = lat3;
            i = 3;
        } else if (isLocationValid(lng2, lat2)) {
            lng = lng2;
            lat = lat2;
            i = 2;
        } else if (isLocationValid(lng1, lat1)) {
            lng = lng1;
            lat = lat1;
            i = 1;
        }

        // lng and lat stay 0 only when no fix passed, because isLocationValid rejects any zero
        // coordinate.
        if (lng == 0 || lat == 0) {
            log.warn("没有有效的经纬度" + pgBean.toString());
            return null;
        }

        // This check runs only after a fix is found, so a packet with neither a fix nor a usable
        // IMEI logs the location warning, not this one.
        if (pgBean.getImei() == null || pgBean.getImei().isEmpty() || pgBean.getImei().equals("0") ||
                pgBean.getImei().length() < 8) {
            log.warn("imei异常" + pgBean.toString());
            return null;
        }

        if (pgBean.getYear() == 0 || pgBean.getMonth() == 0 || pgBean.getDay() == 0) {
            log.warn("日期异常" + pgBean.toString());
            return null;
        }

        // Builds text in the formatter's yyyyMMdd HH:mm:ss shape. Every field except the year is
        // zero-padded to two digits, so month 3 becomes 03.
        String s = pgBean.getYear() + String.format("%02d", pgBean.getMonth()) +
                String.format("%02d", pgBean.getDay()) + " " +
                String.format("%02d", pgBean.getHour()) + ":" + String.format("%02d", pgBean.getMin()) + ":" +
                String.format("%02d", pgBean.getSecond());
        Date date;
        try {
            format.setTimeZone(DateUtil.bikeTimeZone);
            date = format.parse(s);
        } catch (ParseException | NumberFormatException e) {
            log.warn("日期转换时间戳错误");
            return null;
        }

        // Moves the packet time back to the chosen fix; if fix 2 was chosen, 9000 ms is
        // subtracted.
        long time = getTime(i, date);
        long now = Calendar.getInstance(Locale.CHINA).getTimeInMillis();
        // Rejects a zero timestamp and any time later than the current clock. getTimeInMillis is
        // epoch milliseconds, so the locale does not affect the comparison.
        if (time == 0 || time - now > 0) {
            log.warn("日期异常" + s + "\t" + pgBean.toString());
            return null;
        }

        Calendar nowCal = Calendar.getInstance();
        int nowYear = nowCal.get(Calendar.YEAR);
        // Current year minus packet year: a packet two or more years old gives 2 or more and is
        // rejected.
        int year = nowYear - pgBean.getYear();
        if (year > 1 || year < -10) {
            log.warn("年份异常" + pgBean.toString());
            return null;
        }

        // Height arrives in hundredths, so 12345 becomes 123.45.
        double height = pgBean.getHeight() / 100D;
        // Speed is divided by 100, multiplied by 1.852, then rounded to two decimals by formatting
        // and parsing back; 1000 gives 18.52.
        double speed = Double.parseDouble(String.format("%.2f", pgBean.getSpeed() / 100D * 1.852));

        return new PGCleanBean(time, pgBean.getImei(), lng, lat, pgBean.getStar(), height, speed, pgBean.getStatus());
    }

    /**
     * Heartbeat fields are copied as they are, except the two voltages, which are scaled from
     * hundredths, so 1250 becomes 12.5.
     */
    public static BaseCleanBean clean(PHBean phBean) {
        return new PHCleanBean(phBean.getEventTime(), phBean.getImei(), phBean.getSeq(), phBean.getImsi(), phBean.getPowerVoltage() / 100D, phBean.getBatteryVoltage() / 100D, phBean.getSensitivity(), phBean.getTemp(), phBean.getStar(), phBean.getErrorCode(), phBean.getStatus());
    }

    /**
     * Command fields pass through unchanged, without any of the checks applied to GPS packets.
     */
    public static BaseCleanBean clean(PCBean pcBean) {
        return new PCCleanBean(pcBean.getEventTime(), pcBean.getImei(), pcBean.getSeq(), pcBean.getCmd(), pcBean.getParam());
    }

    /**
     * Cell-location fields are copied as they are, with no validation.
     */
    public static BaseCleanBean clean(PLBean plBean) {
        return new PLCleanBean(plBean.getEventTime(), plBean.getImei(), plBean.getLac(), plBean.getCellId(), plBean.getSignal(), plBean.getStatus());
    }

    /**
     * A pair counts only if neither value is exactly zero and both lie strictly inside the
     * configured bounds; a value equal to a bound is rejected.
     */
    private static boolean isLocationValid(double lng, double lat) {
        if (lng == 0 || lat == 0) {
            return false;
        }
        // accepted longitude/latitude bounds of the cleaner configuration
        if (lng > Constant.cleanerConf.lngRegionStart && lng < Constant.cleanerConf.lngRegionEnd &&
                lat > Constant.cleanerConf.latRegionStart && lat < Constant.cleanerConf.latRegionEnd) {
            return true;
        }
        return false;
    }

    /**
     * Converts through the value's decimal string and returns the result boxed.
     */
    private static Double long2Double(long l) {
        return Double.valueOf(Long.toString(l));
    }

    // earlier fixes in the packet are taken 3 seconds apart from each other
    private static long getTime(int i, Date date) {
        long time;
        // i is 0 only when no fix passed, and clean returns before reaching here in that case; the
        // default leaves the parsed time unchanged.
        switch (i) {
            case 1:
                time = date.getTime() - 3000 * 4;
                break;
            case 2:
                time = date.getTime() - 3000 * 3;
                break;
            case 3:
                time = date.getTime() - 3000 * 2;
                break;
            case 4:
                time = date.getTime() - 3000;
                break;
            case 5:
                time = date.getTime();
                break;
            default:
                time = date.getTime();
        }
        return time;
    }
}
