/*
 * Tests DecodeAction and EncodeAction against a live database. Decode must split a hex message
 * into a list holding one field object. Encode must answer the request's fields as hex, record the
 * request in testlogs, and leave the server's connection count where it was. The expected JSON is
 * written with single quotes and passed through q before parsing.
 */
package com.dravitra.apollo.codec.fanhai.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.dravitra.apollo.codec.fanhai.jdbc.JdbcUtils;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Test;

/**
 * Needs MariaDB with the part's schema.sql loaded and the user of jdbc.properties (see README).
 */
public class ActionTest {

    /**
     * q turns every single quote into a double quote, so \' in the Java source becomes \" and
     * nests one JSON text inside a string field.
     */
    private static String q(String s) {
        return s.replace('\'', '"');
    }

    /**
     * Counts server connections for this user, including conn itself. The query returns a single
     * row with a single count.
     */
    private static int connections(Connection conn) throws SQLException {
        try (ResultSet rows = conn.createStatement().executeQuery(
                "select count(*) from information_schema.processlist where user = 'fanhai'")) {
            rows.next();
            return rows.getInt(1);
        }
    }

    @Test
    public void decodeSplitsTheHexMessageIntoFields() {
        // "1,20190501,95,-85,10,1,12345,20" as hex, after a 4-character header
        String msg = "0102" + "312c32303139303530312c39352c2d38352c31302c312c31323334352c3230";
        // state, time and cellId are expected as strings, while the other five fields are expected
        // as numbers.
        assertEquals(JSON.parse(q("[{'state':'1','time':'20190501','powerBattery':95,'signalPower':-85,'signalSNR':10,"
                        + "'signalECL':1,'cellId':'12345','CSQ':20}]")),
                JSON.parse(new DecodeAction().execute(q("{'serviceId':'Msg','data':'{\\'msg\\':\\'" + msg + "\\'}'}"))));
    }

    @Test
    public void encodeLogsTheRequestThenAnswersItsFieldsAsHexAndClosesItsConnection() throws Exception {
        String request = q("{'syncHeader':'AA','deviceType':'01','serialNumber':'0001','messageType':'02','len':'04',"
                + "'data':'ABCD','check':'FF'}");
        // When the database can't be reached, getConn returns null and this test fails with a
        // NullPointerException.
        try (Connection conn = JdbcUtils.getConn()) {
            // Removing older rows for the same request first means the select below can only pass
            // on a row written by this run.
            try (PreparedStatement delete = conn.prepareStatement("delete from testlogs where testlog = ?")) {
                delete.setString(1, request);
                delete.executeUpdate();
            }
            // before counts conn itself, so matching it afterwards shows that any connection
            // EncodeAction opened has been closed.
            int before = connections(conn);
            // The expected data holds 18 digit pairs, one for each of the 18 characters in the
            // field values joined in order.
            assertEquals(JSON.parse(q("[{'serviceId':'Msg','paras':{'data':'414130313030303130323034414243444646'}}]")),
                    JSON.parse(new EncodeAction().execute(request)));
            // the server drops a closed connection from its list a moment later
            for (int wait = 0; wait < 40 && connections(conn) > before; wait++) {
                // This allows at most 40 waits of 50 ms, two seconds in all, before the count must
                // be back to before.
                Thread.sleep(50);
            }
            assertEquals(before, connections(conn));
            try (PreparedStatement select = conn.prepareStatement("select name from testlogs where testlog = ?")) {
                select.setString(1, request);
                ResultSet rows = select.executeQuery();
                assertTrue(rows.next());
                // The logged row's name column must hold this fixed text.
                assertEquals("蓝岸烟感下行", rows.getString(1));
            }
        }
    }
}
