package com.dravitra.apollo.codec.gas.action;

import com.alibaba.fastjson.JSONObject;

public class EncodeDataBuild {

    /**
     * 下发指令以及值转换
     */
    public static String command(String data) {
        JSONObject jsonObject = JSONObject.parseObject(data);
        // 获取下发指令
        String commandType = jsonObject.getString("actionName");
        // A missing actionName returns null, like an unknown one.
        if (commandType == null) {
            return null;
        }

        // 上报数据
        if (commandType.equals("report")) {
            // 获取下发数值
            String commandValue = jsonObject.getString("report");
            String command = "870007100004";
            int length = 8;
            // The value is read as decimal and written as lowercase hex, left-padded with zeros to
            // 8 characters: "300" gives "12c", then "0000012c". Negative values give their
            // 8-character two's complement.
            String hexString = Integer.toHexString(Integer.valueOf(commandValue));
            String zero = "0";
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length - hexString.length(); i++) {
                sb.append(zero);
            }
            return command + sb.toString() + hexString;
        }

        // 重启
        if (commandType.equals("reboot")) {
            return "85000407000101";
        }

        // 自检
        if (commandType.equals("selfcheck")) {
            return "83000407000101";
        }

        // 设置音量
        if (commandType.equals("volume")) {
            // 获取下发数值
            String commandValue = jsonObject.getString("volume");
            String command = "820005060002";
            // The volume is read as decimal and written as 4 lowercase hex characters, as the
            // report decodes it: "5" gives "0005", "12" gives "000c" and "100" gives "0064".
            String hexString = String.format("%04x", Integer.valueOf(commandValue));
            return command + hexString;
        }

        // 拆机
        if (commandType.equals("manipulator")) {
            return "81000405000100";
        }

        // 设置语言
        if (commandType.equals("language")) {
            // 获取下发数值
            String commandValue = jsonObject.getString("language");
            String command = "800004040001";
            // The language value is appended unchanged, with no padding or conversion.
            return command + commandValue;
        }

        // Any other actionName returns null.
        return null;
    }
}
