/*
 * Feeds hex frames through DecodeAction as Base64 inside the platform's JSON and compares the
 * parsed record lists; it also checks EncodeAction's command frame. Frames yield PG records with
 * positions, PH records with health values, PL records with cell data and PC records for command
 * receipts. PG times come from the GMT+8 date written by date(), while PH, PL and PC records take
 * eventTime.
 */
package com.dravitra.apollo.codec.ebike.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.Base64;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Frames are built here as hex; positions are valid (lng 73-136, lat 3-54) and dated an hour ago.
 */
public class ActionTest {

    /** eventTime 20240101T000000Z */
    private static final long EVENT = 1704067200000L;
    /** short imei 12345678, which stands for 868312033456781 */
    private static final String SHORT_IMEI = "00bc614e";
    /**
     * The full imei as 16 hex digits; records show it as the 15-digit decimal 868312033456781.
     */
    private static final String IMEI = "000315b9a64ef28d";
    /**
     * 0x06f01448 is 116397128, which records show as lng 116.397128, in millionths of a degree.
     */
    private static final String LNG = "06f01448";
    private static final String LAT = "026113ef";
    /**
     * Listed from the high bit of the status byte down.
     */
    private static final String[] FLAGS = {"power", "electricLock", "defenseModel", "vibrate", "wheelRolling",
        "trackModel", "tempNormal", "busy"};

    /**
     * date() writes this calendar's GMT+8 fields into frames, so expected times come from
     * getTimeInMillis.
     */
    private final Calendar hourAgo = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));

    {
        hourAgo.add(Calendar.HOUR_OF_DAY, -1);
        // Frame times carry whole seconds, so milliseconds are cleared for the expected time to
        // match exactly.
        hourAgo.set(Calendar.MILLISECOND, 0);
    }

    private String date() {
        // Year takes two bytes and every other field one; Calendar.MONTH counts from zero, hence
        // the +1.
        return String.format("%04x%02x%02x%02x%02x%02x", hourAgo.get(Calendar.YEAR), hourAgo.get(Calendar.MONTH) + 1,
                hourAgo.get(Calendar.DAY_OF_MONTH), hourAgo.get(Calendar.HOUR_OF_DAY), hourAgo.get(Calendar.MINUTE),
                hourAgo.get(Calendar.SECOND));
    }

    private static Object decode(String hex) {
        return decode(hex, "20240101T000000Z");
    }

    private static Object decode(String hex, String eventTime) {
        // Hex pairs become bytes and then Base64, which is how the frame arrives in data.Data.
        byte[] frame = new byte[hex.length() / 2];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        String data = Base64.getEncoder().encodeToString(frame);
        return JSON.parse(new DecodeAction().execute("{\"serviceId\":\"DataReport\",\"serviceType\":\"DataReport\","
                + "\"data\":{\"Data\":\"" + data + "\"},\"eventTime\":\"" + eventTime + "\"}"));
    }

    private static Object json(String s) {
        return JSON.parse(s.replace('\'', '"'));
    }

    /** The eight status flags of a status byte, e.g. "c0" sets power and electricLock. */
    private static String flags(String status) {
        StringBuilder out = new StringBuilder();
        int bits = Integer.parseInt(status, 16);
        for (int i = 0; i < 8; i++) {
            // 0x80 >> i tests bit 7 first, so flag i is true when that bit is set.
            out.append(",'").append(FLAGS[i]).append("':").append((bits & (0x80 >> i)) != 0);
        }
        return out.toString();
    }

    private static String record(String type, long time, String fields, String status) {
        // Every record carries the 15-digit imei, whether the frame held the full or the short
        // form.
        return "{'beanType':'" + type + "','time':" + time + ",'imei':'868312033456781'," + fields + flags(status) + "}";
    }

    private String lgHeader(String number) {
        // number is appended last; the tests pass 02 when points follow and 00 when none do.
        return "4c47" + "01" + "0000" + IMEI + date() + "07" + "c0" + "19" + "12c0" + "019a" + "0012" + "00000345" + "1f"
                + "0000" + "8064" + "05" + number;
    }

    @Test
    public void decodePgFrame() {
        // Length byte 3f is 63, the byte count of the whole frame from 5047 through its last byte.
        String frame = "5047" + "3f" + SHORT_IMEI + "0000000000000000000000000000000000000000000000000000000000000000"
                + LNG + LAT + date() + "04d2" + "03e8" + "a0" + "08" + "45" + "4e" + "24";
        // Height 04d2 (1234) reads as 12.34 and speed 03e8 (1000) as 18.52; status a0 sets power
        // and defenseModel.
        assertEquals(json("[" + record("PG", hourAgo.getTimeInMillis(), "'lng':116.397128,'lat':39.916527,"
                + "'satelliteCount':8,'height':12.34,'speed':18.52", "a0") + "]"), decode(frame));
    }

    @Test
    public void decodePhFrameFollowedByPlFrame() {
        String ph = "5048" + "1a" + SHORT_IMEI + "05" + "80" + "0001a25e622ec2d2" + "12c0" + "019a" + "03" + "09" + "00"
                + "0000";
        // 11 is 17 bytes. lac 1234 reads as 4660, cellId 0001e240 as 123456 and signal 0055 as 85,
        // all as hex.
        String pl = "504c" + "11" + SHORT_IMEI + "1234" + "0001e240" + "0055" + "40" + "24";
        assertEquals(json("[" + record("PH", EVENT, "'seq':5,'imsi':460001234567890,'powerVoltage':48.0,"
                        + "'batteryVoltage':4.1,'sensity':3,'temp':-1,'satelliteCount':9,'ecode':0", "80") + ","
                        + record("PL", EVENT, "'lac':4660,'cellId':123456,'signal':85", "40") + "]"),
                decode(ph + pl));
    }

    @Test
    public void decodeLgFrameWithPoints() {
        StringBuilder heightSpeed = new StringBuilder("04d203e8");
        // One height and speed pair plus 19 zero pairs makes 20 in all before the points.
        for (int i = 1; i < 20; i++) {
            heightSpeed.append("00000000");
        }
        // an absolute point, then one 16 and 5 millionths of a degree back
        String frame = lgHeader("02") + heightSpeed + LNG + LAT + "00100005";
        // Only one PG record is expected, at the moved point: 116.397128 - 0.000016 = 116.397112
        // and 39.916527 - 0.000005 = 39.916522, timed 7000 ms after the header date.
        assertEquals(json("[" + record("PG", hourAgo.getTimeInMillis() + 7000, "'lng':116.397112,'lat':39.916522,"
                        + "'satelliteCount':7,'height':12.34,'speed':18.52", "c0") + ","
                        + record("PH", EVENT, "'seq':0,'imsi':0,'powerVoltage':48.0,'batteryVoltage':4.1,'sensity':0,"
                        + "'temp':25,'satelliteCount':7,'ecode':0", "c0") + "]"),
                decode(frame));
    }

    @Test
    public void decodeLgFrameWithoutPointsGivesCellAndHealth() {
        // Here lac 0012 and cellId 00000345 come out as 12 and 345, unlike the hex reading in the
        // PL frame; signal 1f is 31 and temp 19 is 25.
        assertEquals(json("[" + record("PL", EVENT, "'lac':12,'cellId':345,'signal':31", "c0") + ","
                        + record("PH", EVENT, "'seq':0,'imsi':0,'powerVoltage':48.0,'batteryVoltage':4.1,'sensity':0,"
                        + "'temp':25,'satelliteCount':7,'ecode':0", "c0") + "]"),
                decode(lgHeader("00")));
    }

    @Test
    public void decodeLcReportWithParamFiveGivesPositionAndHealth() {
        String frame = "4c43" + "01" + "3b" + IMEI + "05" + "35" + date() + LNG + LAT + "04d2" + "03e8" + "a0"
                + "0001a25e622ec2d2" + "12c0" + "019a" + "19" + "0012" + "00000345" + "1f" + "0000" + "8064" + "05";
        // PG and PH both report satelliteCount 0 here, and both use status a0.
        assertEquals(json("[" + record("PG", hourAgo.getTimeInMillis(), "'lng':116.397128,'lat':39.916527,"
                        + "'satelliteCount':0,'height':12.34,'speed':18.52", "a0") + ","
                        + record("PH", EVENT, "'seq':0,'imsi':0,'powerVoltage':48.0,'batteryVoltage':4.1,'sensity':0,"
                        + "'temp':25,'satelliteCount':0,'ecode':0", "a0") + "]"),
                decode(frame));
    }

    @Test
    public void decodeLcCommandReceiptAndShortPayload() {
        // seq 07 is 7, cmd 41 is 65 and param byte 31 is the character '1'.
        assertEquals(json("[{'beanType':'PC','time':" + EVENT + ",'imei':'868312033456781','seq':7,'cmd':65,'param':'1'}]"),
                decode("4c43" + "0f" + IMEI + "07" + "41" + "31" + "24"));
        assertEquals(json("[]"), decode("4c4731"));
        // a PH or PC frame too short for its record is skipped
        assertEquals(json("[]"), decode("5048" + "1a" + SHORT_IMEI + "05" + "80" + "0001"));
        // 0b claims 11 bytes, while only 10 are given from 5043 on.
        assertEquals(json("[]"), decode("5043" + "0b" + SHORT_IMEI + "07" + "41" + "31"));
    }

    @Test
    public void decodeUnreadableEventTimeTakesTheCurrentTime() {
        // start is taken before decoding, so the fallback time must fall between it and the time
        // read after.
        long start = System.currentTimeMillis();
        Object records = decode("4c43" + "0f" + IMEI + "07" + "41" + "31" + "24", "yesterday");
        long time = ((JSONArray) records).getJSONObject(0).getLongValue("time");
        assertTrue(time >= start && time <= System.currentTimeMillis());
    }

    @Test
    public void encodeLcCommandFrame() {
        // cmdNumber 0 is sent as 27 with "0:3:300": LC, length 17, imei, seq 0, 1b, 00 03 012c, $
        assertEquals(json("[{'serverId':'DataReport','method':'Command',"
                        + "'paras':{'Data':'4c4311000315b9a64ef28d001b0003012c24'}}]"),
                JSON.parse(new EncodeAction().execute("{\"imei\":\"868312033456781\",\"cmdNumber\":0}")));
        // A 14-digit imei gives an empty array, not a command.
        assertEquals("[]", new EncodeAction().execute("{\"imei\":\"86831203345678\",\"cmdNumber\":0}"));
        // a value that is not a number gives no frame
        assertEquals(json("[{'serverId':'DataReport','method':'Command','paras':{}}]"),
                JSON.parse(new EncodeAction().execute("{\"imei\":\"868312033456781\",\"cmdNumber\":5,\"cmdValue\":\"on\"}")));
    }
}
