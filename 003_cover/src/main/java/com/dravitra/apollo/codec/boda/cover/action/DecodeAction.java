/*
 * Decodes a JSON request for the "decode" action: the request's "data" string is handed to
 * DecodeParser, and its single result object is returned wrapped in a JSON array.
 */
package com.dravitra.apollo.codec.boda.cover.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class DecodeAction implements Action<String, String> {

  private final static Logger log = LoggerFactory.getLogger(DecodeAction.class);

  @Override
  public String execute(String data) {
    log.info("Execute decode begin, data [{}]", data);

    JSONArray jsonArray = new JSONArray();
    JSONObject service = JSONObject.parseObject(data);
    String rawData = service.getString("data");
    // An absent or empty "data" field yields an empty array and no parse attempt.
    if (StringUtils.isEmpty(rawData)) {
      log.warn("Service data is null");
      return "[]";
    }
    JSONObject jsonObject = DecodeParser.parseCoverData(rawData);

    jsonArray.add(jsonObject);
    return jsonArray.toJSONString();
  }

  @Override
  public String getActionName() {
    return "decode";
  }

}
