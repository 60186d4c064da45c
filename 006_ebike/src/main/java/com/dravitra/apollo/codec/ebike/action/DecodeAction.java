/*
 * Decodes a device upload by parsing the JSON envelope into DecodeInputBean, taking the payload
 * stored under the configured service name, stripping its double quotes and filling in a missing
 * event time. It then hands payload and time to NBIotAnalyzer.analyze and returns the result as a
 * JSON array string, while each early exit returns the literal "[]".
 */
package com.dravitra.apollo.codec.ebike.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.ebike.conf.Constant;
import com.dravitra.apollo.codec.ebike.decode.analyzer.NBIotAnalyzer;
import com.dravitra.apollo.codec.ebike.decode.cleaner.bean.BaseCleanBean;
import com.dravitra.apollo.codec.ebike.entity.DecodeInputBean;
import com.dravitra.apollo.codec.ebike.util.DateUtil;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * 设备上报数据解码Action
 */
@Service
public class DecodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(DecodeAction.class);

    @Override
    public String execute(String data) {
        log.info("Execute decode begin, data [{}]", data);
        DecodeInputBean service = JSONObject.parseObject(data, DecodeInputBean.class);
        if (service.getData().isEmpty()) {
            log.warn("设备数据为空!" + service);
            return "[]";
        }

        // The key is Constant.nbConf.deviceServiceName, which is "Data" by default and matches the
        // sample envelope in Test.
        String deviceDataStr = service.getData().get(Constant.nbConf.deviceServiceName);
        if (StringUtils.isEmpty(deviceDataStr)) {
            log.warn("设备服务:" + Constant.nbConf.deviceServiceName + "为空!" + data);
            return "[]";
        }

        // Every double quote character is removed, so a payload that arrived as quoted text
        // reaches the analyzer bare.
        String deviceData = deviceDataStr.replaceAll("\"", "");

        String eventTimeStr = service.getEventTime();
        // An event time that is absent, blank or the literal text "null" falls back to the current
        // local time in yyyyMMddHHmmss form.
        if (eventTimeStr == null || eventTimeStr.trim().length() < 1 || "null".equals(eventTimeStr)) {
            eventTimeStr = DateUtil.dateToString(new Date(), "yyyyMMddHHmmss");
        }

        //数据解析
        List<BaseCleanBean> cleanBeans = NBIotAnalyzer.analyze(deviceData, eventTimeStr);

        if (cleanBeans == null) {
            return "[]";
        } else {
            // These features make null list fields appear as [] and null string fields as "" in
            // the output.
            return JSON.toJSONString(cleanBeans, SerializerFeature.WriteNullListAsEmpty,
                    SerializerFeature.WriteNullStringAsEmpty);
        }
    }

    @Override
    public String getActionName() {
        return "decode";
    }
}
