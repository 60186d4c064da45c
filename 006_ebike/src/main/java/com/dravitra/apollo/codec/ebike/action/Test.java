/*
 * Runs DecodeAction directly, outside Spring, on a sample envelope with a payload under "Data" and
 * prints the JSON result. This works because DecodeAction reads its configuration only from static
 * Constant fields.
 */
package com.dravitra.apollo.codec.ebike.action;

public class Test {
    public static void main(String[] args) {

        DecodeAction decodeAction = new DecodeAction();
        String data = "{\"serviceId\":\"DataReport\",\"serviceType\":\"DataReport\",\"data\":{\"Data\":\"UEc/Agg4Tw6Pd8UAAAAADo93xQAAAAAOj3fFAAAAAA6Pd8UAAAAADo93xQAAAAAIMQsZCQAzArwAAAEAAAAkUEMLAgg4TxBBMyQAAAAADo93xQAAAAAOj3fFAAAAAA6Pd8UAAAAADo93xQAAAAAIMQsZCDA1ArwAAAEAAAAk\"},\"eventTime\":\"20190527T015224Z\"}";
        String execute = decodeAction.execute(data);
        System.out.println(execute);
    }
}
