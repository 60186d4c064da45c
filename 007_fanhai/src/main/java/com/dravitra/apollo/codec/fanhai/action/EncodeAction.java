/*
 * Builds a downlink command after first logging the raw request to the database. Seven string
 * fields are read from the input JSON and joined in a fixed order. The result is hex-encoded by
 * StringToHexUtil and returned as a one-element JSON array of {serviceId: "Msg", paras: {data:
 * hex}}. The database step does not affect the returned command.
 */
package com.dravitra.apollo.codec.fanhai.action;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.jarslink.api.Action;
import com.dravitra.apollo.codec.fanhai.jdbc.JdbcUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class EncodeAction implements Action<String, String> {

    private static final Logger log = LoggerFactory.getLogger(EncodeAction.class);
    /**
     * Value put in the serviceId of every command this action returns.
     */
    private static final String serviceId = "Msg";

    @Override
    public String execute(String data) {
        log.info("Execute encode begin, data [{}]", data);
        // Every downlink request is logged to the testlogs table before encoding. A failure here
        // is printed and rolled back, and encoding still goes ahead; the connection is closed
        // either way.
        Connection conn = JdbcUtils.getConn();
        // If getConn returns null, prepareStatement throws a NullPointerException that the handler
        // below catches. The null checks then skip the rollback and the close.
        try {
            // Only the request text is a bind parameter. The name column is a fixed literal, and
            // the time comes from the database's now().
            String sql_update = " insert into testlogs (name,testlog,time) values (\"蓝岸烟感下行\",?,now()) ";
            PreparedStatement stat = conn.prepareStatement(sql_update);
            // With auto-commit off, the insert takes effect only through the explicit commit
            // below, and the rollback in the handler can undo it.
            conn.setAutoCommit(false);
            stat.setString(1, data);
            stat.executeUpdate();
            conn.commit();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
        } finally {
            try {
                // 关闭连接，语句随之关闭
                if (conn != null) {
                    conn.close();
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        Map<String, Object> command = new HashMap<>();
        Map<String, Object> params = new HashMap<>();

        JSONObject jsonObject = JSONObject.parseObject(data);
        String syncHeader = jsonObject.getString("syncHeader");

        String deviceType = jsonObject.getString("deviceType");

        String serialNumber = jsonObject.getString("serialNumber");

        String messageType = jsonObject.getString("messageType");

        String len = jsonObject.getString("len");

        String deviceData = jsonObject.getString("data");

        String check = jsonObject.getString("check");

        // The join order fixes the frame layout: syncHeader, deviceType, serialNumber,
        // messageType, len, data, check. No field is checked, and len and check are copied as
        // given rather than computed.
        String hexData = StringToHexUtil.convertStringToHex(syncHeader + deviceType + serialNumber + messageType + len + deviceData + check);
        params.put("data", hexData);

        command.put("serviceId", serviceId);
        command.put("paras", params);

        JSONArray jsonArray = new JSONArray();
        jsonArray.add(command);
        return jsonArray.toJSONString();
    }

    @Override
    public String getActionName() {
        return "encode";
    }

}
