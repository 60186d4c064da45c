/*
 * Turns one JSON message that carries a serviceId and a data string into a JSON array string
 * holding one decoded object. It is exposed as the jarslink action named "decode". For the head,
 * meter and battery ids the data string is parsed as JSON as it stands. For the user-data-body id
 * it is handed to DecodeDataParser, which unpacks a hex TLV payload. Any other id yields an empty
 * object in the array.
 */
package com.dravitra.apollo.codec.demo.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.demo.constant.ServiceIdConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 解码
 *
 * @Package com.dravitra.apollo.codec.demo.action
 */
@Service
public class DecodeAction implements Action<String, String> {
    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JSONObject service = JSONObject.parseObject(data);
        String serviceId = service.getString("serviceId");
        String rawData = service.getString("data");
        //根据不同的serviceId来解析data.
        switch (serviceId){
            case ServiceIdConstants.SERVICE_ID_USER_DATA_HEAD:
            case ServiceIdConstants.SERVICE_ID_METER:
            case ServiceIdConstants.SERVICE_ID_BATTERY:
                jsonObject = JSONObject.parseObject(rawData);
                break;

            case ServiceIdConstants.SERVICE_ID_USER_DATA_BODY:
                jsonObject = DecodeDataParser.parseUserDataBody(rawData);
                break;

            // Unknown ids keep the empty object created above, so the result is "[{}]".
            default:
                break;

        }
        jsonArray.add(jsonObject);
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "decode";
    }



}
