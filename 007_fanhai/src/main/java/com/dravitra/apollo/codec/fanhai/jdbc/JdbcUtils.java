/*
 * Opens a new JDBC connection on every call, using the url, user and password from
 * jdbc.properties. The caller owns the connection and must close it.
 */
package com.dravitra.apollo.codec.fanhai.jdbc;

import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 数据库连接，连接信息（url, user, password）读自类路径上的 jdbc.properties。
 */
public class JdbcUtils {

    private static final Logger log = LoggerFactory.getLogger(JdbcUtils.class);

    /**
     * 获取连接，失败时记录日志并返回 null。
     */
    public static Connection getConn() {
        Connection conn = null;
        // If the resource is missing, in is null and props.load throws. That failure, like a
        // driver or login failure, is logged and ends in a null return.
        try (InputStream in = JdbcUtils.class.getClassLoader().getResourceAsStream("jdbc.properties")) {
            Properties props = new Properties();
            props.load(in);
            conn = DriverManager.getConnection(props.getProperty("url"), props.getProperty("user"),
                    props.getProperty("password"));
        } catch (Exception e) {
            log.error("get connection error", e);
        }
        return conn;
    }
}
