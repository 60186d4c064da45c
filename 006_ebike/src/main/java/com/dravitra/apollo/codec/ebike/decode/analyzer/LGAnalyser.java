/*
 * Decodes an LG frame into an LGBean and turns that bean into cleaned records. The frame holds a
 * fixed header with device time, IMEI, voltages and cell readings, then optionally 20 height/speed
 * pairs and a run of compressed positions. decode fills the bean from the positional array that
 * StringUtil.str2HexStrs returns, and returns null when the array is too short. clean reads back
 * the header time, firstLngLatNumber and the two maps that decode built. NBIotAnalyzer reaches
 * this class through the analyze method it inherits from BaseAnalyzer, for input that starts with
 * LG.
 */
package com.dravitra.apollo.codec.ebike.decode.analyzer;

import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.HeightSpeedBean;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.LGBean;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.LngLatBean;
import com.dravitra.apollo.codec.ebike.decode.analyzer.bean.PGBean;
import com.dravitra.apollo.codec.ebike.decode.cleaner.NBIotCleaner;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class LGAnalyser extends BaseAnalyzer<LGBean> {

    private static final Logger log = LoggerFactory.getLogger(LGAnalyser.class);

    @Override
    LGBean decode(String strDecoders, long eventTime, long receiveTime) {
        LGBean lgBean = new LGBean();
        lgBean.setEventTime(eventTime);
        lgBean.setReceiveTime(receiveTime);
        String[] hexStrs = StringUtil.str2HexStrs(strDecoders);
        // Forty entries cover the header up to the position count at index 39; anything shorter is
        // logged and yields null.
        if (hexStrs.length < 40) {
            log.error("LG解析报错数据:" + strDecoders);
            return null;
        }

        String start = StringUtil.hexStr2String(hexStrs[0] + hexStrs[1]);
        lgBean.setStart(start);
        lgBean.setPackageNum(StringUtil.hexStrToInt(hexStrs[2]));
        lgBean.setLength(StringUtil.hexStrToInt(hexStrs[3] + hexStrs[4]));
        // Multi-entry fields are joined before parsing. For example, the eight entries 5-12 become
        // one hex string that is read as a long IMEI.
        long imei = StringUtil.hexStrToLong(hexStrs[5] + hexStrs[6] + hexStrs[7] + hexStrs[8] +
                hexStrs[9] + hexStrs[10] + hexStrs[11] + hexStrs[12]);
        lgBean.setImei(imei);
        lgBean.setYear(StringUtil.hexStrToInt(hexStrs[13] + hexStrs[14]));
        lgBean.setMonth(StringUtil.hexStrToInt(hexStrs[15]));
        lgBean.setDay(StringUtil.hexStrToInt(hexStrs[16]));
        lgBean.setHour(StringUtil.hexStrToInt(hexStrs[17]));
        lgBean.setMin(StringUtil.hexStrToInt(hexStrs[18]));
        lgBean.setSecond(StringUtil.hexStrToInt(hexStrs[19]));
        lgBean.setStar(StringUtil.hexStrToInt(hexStrs[20]));
        // Status stays a binary digit string rather than a number, and clean copies it unchanged
        // into every row it builds.
        String status = StringUtil.dataHex2BinaryStr(hexStrs[21]);
        lgBean.setStatus(status);
        lgBean.setTemp(StringUtil.hexStrToInt(hexStrs[22]));
        lgBean.setPowerVoltage(StringUtil.hexStrToInt(hexStrs[23] + hexStrs[24]));
        lgBean.setBatteryVoltage(StringUtil.hexStrToInt(hexStrs[25] + hexStrs[26]));
        // LAC and cell ID are stored as raw hex text, not converted to numbers.
        lgBean.setLac(hexStrs[27] + hexStrs[28]);
        lgBean.setCellId(hexStrs[29] + hexStrs[30] + hexStrs[31] + hexStrs[32]);
        lgBean.setSignal(StringUtil.hexStrToInt(hexStrs[33]));
        lgBean.setPci(StringUtil.hexStrToInt(hexStrs[34] + hexStrs[35]));
        // RSRP is sign-magnitude: "8064" gives -0x064 = -100 and "0064" gives 0x064 = 100. Both
        // branches drop the first hex digit, so only the last three digits carry the magnitude.
        String rsrpStr = hexStrs[36] + hexStrs[37];
        int rsrp;
        // a leading nibble of 8 marks a negative value
        if (rsrpStr.startsWith("8"))
            rsrp = -StringUtil.hexStrToInt(rsrpStr.substring(1));
        else
            rsrp = StringUtil.hexStrToInt(rsrpStr.substring(1));
        lgBean.setRsrp(rsrp);
        lgBean.setSnr(StringUtil.hexStrToInt(hexStrs[38]));
        // Count of position slots that follow. Zero skips the height/speed and position sections,
        // and clean then emits a PL-derived record instead of position rows.
        int number = StringUtil.hexStrToInt(hexStrs[39]);
        lgBean.setNumber(number);
        if (number > 0) {
            // Positions start at index 120, after 20 height/speed pairs of 4 entries each (40 +
            // 20*4). A frame with positions therefore needs at least 120 entries.
            if (hexStrs.length < 120) {
                log.error("LG解析报错数据:" + strDecoders);
                return null;
            }
            Map<Integer, HeightSpeedBean> heightSpeedBeanHashMap = new HashMap<>();
            // Exactly 20 pairs are read whatever number says. Pair i reads height from 40+4i and
            // speed from 42+4i, two entries each; for example, pair 1 reads height at 44-45 and
            // speed at 46-47. Keys 0-19 are later matched to clean's row index.
            for (int i = 0; i < 20; i++) {
                HeightSpeedBean heightSpeedBean = new HeightSpeedBean();
                int hightIndex = 40 + i * 4;
                int speedIndex = 42 + i * 4;
                heightSpeedBean.setHeight(StringUtil.hexStrToInt(hexStrs[hightIndex] + hexStrs[hightIndex + 1]));
                heightSpeedBean.setSpeed(StringUtil.hexStrToInt(hexStrs[speedIndex] + hexStrs[speedIndex + 1]));
                heightSpeedBeanHashMap.put(i, heightSpeedBean);
            }
            lgBean.setHeightSpeedMap(heightSpeedBeanHashMap);
            // index walks the position area 4 entries at a time. lng and lat hold the running
            // absolute position that delta groups adjust, and 0 in either means there is no
            // reference yet.
            int index = 120;
            boolean isFirst = true;
            int lng = 0;
            int lat = 0;
            Map<Integer, LngLatBean> lngLatBeanMap = new HashMap<>();
            for (int i = 0; i < number; i++) {
                // Stops when fewer than 4 entries remain. It logs only if more than the final slot
                // was still expected, so a frame short by just its last slot ends quietly.
                if (hexStrs.length - index < 4) {
                    if (i < (number - 1)) {
                        log.error("第:" + i + "个经纬度结束，总共:" + number);
                    }
                    break;
                }
                LngLatBean lngLatBean = new LngLatBean();
                String startStr1 = hexStrs[index] + hexStrs[index + 1] + hexStrs[index + 2] + hexStrs[index + 3];
                index = index + 4;
                // An all-zero group resets the reference and fills two slots, i and i+1, with
                // (0,0). The ++i makes the loop skip the second slot; when i is number-1, this
                // writes key number, one past the count.
                if ("00000000".equals(startStr1)) {
                    lng = 0;
                    lat = 0;
                    lngLatBean.setLng(lng);
                    lngLatBean.setLat(lat);
                    lngLatBeanMap.put(i, lngLatBean);
                    LngLatBean lngLatBean2 = new LngLatBean();
                    lngLatBean2.setLng(0);
                    lngLatBean2.setLat(0);
                    lngLatBeanMap.put(++i, lngLatBean2);
                } else {
                    // Without a reference, a group starting with 8 is a delta that cannot be
                    // applied and yields a (0,0) slot. Any other group is an absolute longitude
                    // followed by a 4-entry latitude group, so that slot consumes 8 entries.
                    if (lng == 0 || lat == 0) {
                        //第一个经纬度
                        if (startStr1.startsWith("8")) {
                            lng = 0;
                            lat = 0;
                        } else {
                            if (hexStrs.length - index < 4)
                                break;
                            String startStr2 = hexStrs[index] + hexStrs[index + 1] + hexStrs[index + 2] + hexStrs[index + 3];
                            lng = StringUtil.hexStrToInt(startStr1);
                            lat = StringUtil.hexStrToInt(startStr2);
                            // Stores the slot of the first absolute fix; clean uses it to shift
                            // the start time backwards.
                            if (isFirst) {
                                lgBean.setFirstLngLatNumber(i);
                                isFirst = false;
                            }
                            index = index + 4;
                        }
                    } else {
                        // Delta group: the first four hex digits adjust longitude and the last
                        // four adjust latitude, each sign-magnitude as with RSRP, but positive
                        // values keep all four digits. Example: "0010800A" gives lngAdd 16 and
                        // latAdd -10, so lng falls by 16 and lat rises by 10. If a running value
                        // lands exactly on 0, the next group is read as absolute.
                        String lngStr = startStr1.substring(0, 4);
                        int lngAdd;
                        if (lngStr.startsWith("8")) {
                            lngAdd = -StringUtil.hexStrToInt(lngStr.substring(1));
                        } else {
                            lngAdd = StringUtil.hexStrToInt(lngStr);
                        }
                        String latStr = startStr1.substring(4);
                        int latAdd;
                        if (latStr.startsWith("8")) {
                            latAdd = -StringUtil.hexStrToInt(latStr.substring(1));
                        } else {
                            latAdd = StringUtil.hexStrToInt(latStr);
                        }
                        lng -= lngAdd;
                        lat -= latAdd;
                    }
                    lngLatBean.setLng(lng);
                    lngLatBean.setLat(lat);
                    lngLatBeanMap.put(i, lngLatBean);
                }
            }

            lgBean.setLngLatMap(lngLatBeanMap);
        }
        return lgBean;
    }

    @Override
    List<BaseCleanBean> clean(LGBean lgBean) {
        List<BaseCleanBean> cleanBeans = new ArrayList<>();
        int number = lgBean.getNumber();
        Calendar cal = Calendar.getInstance();
        if (number > 0) {
            Map<Integer, LngLatBean> lngLatBeanMap = lgBean.getLngLatMap();
            Map<Integer, HeightSpeedBean> hightSpeedBeanMap = lgBean.getHeightSpeedMap();
            // Rows = ceil(number/3). For example, number 7 gives 2 full rows plus one for the
            // remainder, 3 in all, with the last holding only slot 6.
            int remainder = number % 3;
            int lineNumber = number / 3;
            if (remainder > 0) {
                lineNumber++;
            }
            int timeInterval = 5;

            // Calendar months are 0-based, hence -1 here and +1 when read back. The start is
            // pulled back 5 s for each slot before the first absolute fix.
            cal.set(lgBean.getYear(), lgBean.getMonth() - 1, lgBean.getDay(), lgBean.getHour(), lgBean.getMin(),
                    lgBean.getSecond());
            cal.add(Calendar.SECOND, -(lgBean.getFirstLngLatNumber() * timeInterval));
            for (int i = 0; i < lineNumber; i++) {
                PGBean pgBean = new PGBean();
                // Slots 3i, 3i+1 and 3i+2 fill the row's third, fourth and fifth coordinate pairs.
                // Slots absent from the map leave those fields unset.
                if (lngLatBeanMap.get(i * 3) != null) {
                    pgBean.setLat3(lngLatBeanMap.get(i * 3).getLat());
                    pgBean.setLng3(lngLatBeanMap.get(i * 3).getLng());
                }
                if (lngLatBeanMap.get(i * 3 + 1) != null) {
                    pgBean.setLat4(lngLatBeanMap.get(i * 3 + 1).getLat());
                    pgBean.setLng4(lngLatBeanMap.get(i * 3 + 1).getLng());
                }
                if (lngLatBeanMap.get(i * 3 + 2) != null) {
                    pgBean.setLat5(lngLatBeanMap.get(i * 3 + 2).getLat());
                    pgBean.setLng5(lngLatBeanMap.get(i * 3 + 2).getLng());
                }
                // Row 0 advances 10 s and later rows 15 s (three slots of 5 s). Example: header
                // 12:00:00 with firstLngLatNumber 2 starts at 11:59:50, so row 0 gets 12:00:00 and
                // row 1 gets 12:00:15.
                if (i == 0) {
                    cal.add(Calendar.SECOND, (2) * timeInterval);
                } else {
                    cal.add(Calendar.SECOND, (3) * timeInterval);
                }
                pgBean.setImei(lgBean.getImei() + "");
                pgBean.setYear(cal.get(Calendar.YEAR));
                pgBean.setMonth(cal.get(Calendar.MONTH) + 1);
                pgBean.setDay(cal.get(Calendar.DAY_OF_MONTH));
                pgBean.setHour(cal.get(Calendar.HOUR_OF_DAY));
                pgBean.setMin(cal.get(Calendar.MINUTE));
                pgBean.setSecond(cal.get(Calendar.SECOND));
                // Height and speed are keyed by row, not slot, and only keys 0-19 exist, so rows
                // past the twentieth get none.
                if (hightSpeedBeanMap.get(i) != null) {
                    pgBean.setHeight(hightSpeedBeanMap.get(i).getHeight());
                    pgBean.setSpeed(hightSpeedBeanMap.get(i).getSpeed());
                }
                pgBean.setStar(lgBean.getStar());
                pgBean.setStatus(lgBean.getStatus());
                BaseCleanBean cleanBean = NBIotCleaner.clean(pgBean);
                if (cleanBean != null) {
                    cleanBeans.add(cleanBean);
                }
            }
        } else {
            cleanBeans.add(NBIotCleaner.clean(lgBean.toPLBean()));
        }
        cleanBeans.add(NBIotCleaner.clean(lgBean.toPHBean()));

        return cleanBeans;
    }
}
