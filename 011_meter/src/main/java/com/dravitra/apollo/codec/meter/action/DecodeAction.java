/*
 * Turns a JSON message whose readings sit under a "data" object into a JSON array holding one flat
 * object with a fixed set of keys, and supplies the action name "decode". execute copies each
 * expected key through fastjson's typed getters, so numeric keys come out as doubles and the rest
 * as strings. The object joins the array only after every copy succeeds, so the result is either a
 * one-element array or "[]", while null or empty input returns null instead.
 */
package com.dravitra.apollo.codec.meter.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    /**
     * Input such as {"data":{"meterTime":"t","frequency":50}} yields an array with one object
     * whose meterTime is "t" and whose frequency is the double 50.0. Every other numeric key reads
     * 0.0, because getDoubleValue maps a missing value to zero.
     */
    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data {}", data);
        // StringUtils.isEmpty is true for both null and "", so either returns null before any
        // parsing is attempted. Whitespace-only input is not caught here and goes on to the
        // parser.
        if (StringUtils.isEmpty(data)) {
            log.info("data is null");
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        // Parsing happens before the try block, so malformed JSON throws out of execute rather
        // than producing "[]".
        JSONObject service = JSONObject.parseObject(data);
        // If the message has no "data" object, service becomes null here. The first getter below
        // then throws, and the catch turns that into an empty array.
        service = service.getJSONObject("data");
        JSONObject jsonObject = new JSONObject();
        try {
            // String keys use getString, which leaves null for a missing key, and fastjson's
            // default serialization then leaves such keys out of the output.
            jsonObject.put("meterTime", service.getString("meterTime"));
            // getDoubleValue returns 0 for a missing or null value and converts numeric strings,
            // so "50" and 50 both become 50.0. A non-numeric string throws and sends control to
            // the catch.
            jsonObject.put("frequency", service.getDoubleValue("frequency"));
            jsonObject.put("aVolt", service.getDoubleValue("aVolt"));
            jsonObject.put("bVolt", service.getDoubleValue("bVolt"));
            jsonObject.put("cVolt", service.getDoubleValue("cVolt"));
            // The four groups starting at loop_num1, loop_num2, loop_num3 and loop_num4 repeat one
            // key list with only the trailing digit changed. The keys are spelled out rather than
            // generated, so a key added to one group must be added to each of them.
            jsonObject.put("loop_num1", service.getString("loop_num1"));
            jsonObject.put("aCurrent1", service.getDoubleValue("aCurrent1"));
            jsonObject.put("bCurrent1", service.getDoubleValue("bCurrent1"));
            jsonObject.put("cCurrent1", service.getDoubleValue("cCurrent1"));
            jsonObject.put("kw1", service.getDoubleValue("kw1"));
            jsonObject.put("aKw1", service.getDoubleValue("aKw1"));
            jsonObject.put("bKw1", service.getDoubleValue("bKw1"));
            jsonObject.put("cKw1", service.getDoubleValue("cKw1"));
            jsonObject.put("kvar1", service.getDoubleValue("kvar1"));
            jsonObject.put("kVA1", service.getDoubleValue("kVA1"));
            jsonObject.put("powerFactor1", service.getDoubleValue("powerFactor1"));
            jsonObject.put("kwhTotal1", service.getDoubleValue("kwhTotal1"));
            jsonObject.put("aKwh1", service.getDoubleValue("aKwh1"));
            jsonObject.put("bKwh1", service.getDoubleValue("bKwh1"));
            jsonObject.put("cKwh1", service.getDoubleValue("cKwh1"));
            jsonObject.put("UL1", service.getDoubleValue("UL1"));
            jsonObject.put("IL1", service.getDoubleValue("IL1"));

            jsonObject.put("loop_num2", service.getString("loop_num2"));
            jsonObject.put("aCurrent2", service.getDoubleValue("aCurrent2"));
            jsonObject.put("bCurrent2", service.getDoubleValue("bCurrent2"));
            jsonObject.put("cCurrent2", service.getDoubleValue("cCurrent2"));
            jsonObject.put("kw2", service.getDoubleValue("kw2"));
            jsonObject.put("aKw2", service.getDoubleValue("aKw2"));
            jsonObject.put("bKw2", service.getDoubleValue("bKw2"));
            jsonObject.put("cKw2", service.getDoubleValue("cKw2"));
            jsonObject.put("kvar2", service.getDoubleValue("kvar2"));
            jsonObject.put("kVA2", service.getDoubleValue("kVA2"));
            jsonObject.put("powerFactor2", service.getDoubleValue("powerFactor2"));
            jsonObject.put("kwhTotal2", service.getDoubleValue("kwhTotal2"));
            jsonObject.put("aKwh2", service.getDoubleValue("aKwh2"));
            jsonObject.put("bKwh2", service.getDoubleValue("bKwh2"));
            jsonObject.put("cKwh2", service.getDoubleValue("cKwh2"));
            jsonObject.put("UL2", service.getDoubleValue("UL2"));
            jsonObject.put("IL2", service.getDoubleValue("IL2"));


            jsonObject.put("loop_num3", service.getString("loop_num3"));
            jsonObject.put("aCurrent3", service.getDoubleValue("aCurrent3"));
            jsonObject.put("bCurrent3", service.getDoubleValue("bCurrent3"));
            jsonObject.put("cCurrent3", service.getDoubleValue("cCurrent3"));
            jsonObject.put("kw3", service.getDoubleValue("kw3"));
            jsonObject.put("aKw3", service.getDoubleValue("aKw3"));
            jsonObject.put("bKw3", service.getDoubleValue("bKw3"));
            jsonObject.put("cKw3", service.getDoubleValue("cKw3"));
            jsonObject.put("kvar3", service.getDoubleValue("kvar3"));
            jsonObject.put("kVA3", service.getDoubleValue("kVA3"));
            jsonObject.put("powerFactor3", service.getDoubleValue("powerFactor3"));
            jsonObject.put("kwhTotal3", service.getDoubleValue("kwhTotal3"));
            jsonObject.put("aKwh3", service.getDoubleValue("aKwh3"));
            jsonObject.put("bKwh3", service.getDoubleValue("bKwh3"));
            jsonObject.put("cKwh3", service.getDoubleValue("cKwh3"));
            jsonObject.put("UL3", service.getDoubleValue("UL3"));
            jsonObject.put("IL3", service.getDoubleValue("IL3"));

            jsonObject.put("loop_num4", service.getString("loop_num4"));
            jsonObject.put("aCurrent4", service.getDoubleValue("aCurrent4"));
            jsonObject.put("bCurrent4", service.getDoubleValue("bCurrent4"));
            jsonObject.put("cCurrent4", service.getDoubleValue("cCurrent4"));
            jsonObject.put("kw4", service.getDoubleValue("kw4"));
            jsonObject.put("aKw4", service.getDoubleValue("aKw4"));
            jsonObject.put("bKw4", service.getDoubleValue("bKw4"));
            jsonObject.put("cKw4", service.getDoubleValue("cKw4"));
            jsonObject.put("kvar4", service.getDoubleValue("kvar4"));
            jsonObject.put("kVA4", service.getDoubleValue("kVA4"));
            jsonObject.put("powerFactor4", service.getDoubleValue("powerFactor4"));
            jsonObject.put("kwhTotal4", service.getDoubleValue("kwhTotal4"));
            jsonObject.put("aKwh4", service.getDoubleValue("aKwh4"));
            jsonObject.put("bKwh4", service.getDoubleValue("bKwh4"));
            jsonObject.put("cKwh4", service.getDoubleValue("cKwh4"));
            jsonObject.put("UL4", service.getDoubleValue("UL4"));
            jsonObject.put("IL4", service.getDoubleValue("IL4"));

            // The remaining keys are single entries copied under the same names as the input: csq
            // is read as a double, and the state, contact and relay keys are read as strings.
            jsonObject.put("csq", service.getDoubleValue("csq"));
            jsonObject.put("enablingState", service.getString("enablingState"));
            jsonObject.put("dryContact1", service.getString("dryContact1"));
            jsonObject.put("dryContact2", service.getString("dryContact2"));
            jsonObject.put("dryContact3", service.getString("dryContact3"));
            jsonObject.put("dryContact4", service.getString("dryContact4"));
            jsonObject.put("wetContact1", service.getString("wetContact1"));
            jsonObject.put("wetContact2", service.getString("wetContact2"));
            jsonObject.put("relayWay", service.getString("relayWay"));
            jsonObject.put("relatStatus", service.getString("relatStatus"));


            // Adding happens only after all puts succeed, so a failure partway through drops the
            // whole object instead of emitting a partial one.
            jsonArray.add(jsonObject);
        }catch (Exception e){
            // Only the exception message is logged. Execution continues on to return the array,
            // which is still empty at this point.
            log.error("decode json error,message {}", e.getMessage());
        }
        log.info("Execute decode end ,data {}", jsonArray.toJSONString());
        // Serializes the same array that was just logged, so the result is "[]" whenever the catch
        // ran.
        return jsonArray.toJSONString();
    }

    /**
     * Returns the fixed name "decode", which tells this action apart from EncodeAction's "encode".
     */
    public String getActionName() {
        return "decode";
    }

    public static void main(String[] args) {

        int i = 0;
        Double.valueOf(i);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("d",0.89);
        System.out.println(jsonObject.getIntValue("d"));
        JSONArray jsonArray = new JSONArray();
        jsonArray.add(jsonObject);
        System.out.println(jsonArray.toJSONString());

    }

}
