/*
 * Pooled JDBC connection source that registers custom SQL functions on each connection it hands
 * out when the platformType system property is "0", unless the connection already has them. Both
 * get methods follow the same path: fetch from the pool, detect prior registration, register
 * through SQLLiteFunctionRegistry, then mark the connection. Detection first reads a client-info
 * marker and falls back to a test query only when reading it throws. Marking writes that marker
 * and tolerates drivers that reject it.
 */
package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.jdbc.JdbcPooledConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 自定义连接源，用于扩展 JdbcPooledConnectionSource 功能
 * - 在获取连接时注册 SQLite 自定义函数
 * - 使用 setClientInfo 或 测试函数 标记 Connection 已初始化
 */
public class CustomConnectionSource extends JdbcPooledConnectionSource {

    private static final String FUNCTIONS_REGISTERED_KEY = "SQLITE_FUNCTIONS_REGISTERED";
    private static final Logger log = LoggerFactory.getLogger(CustomConnectionSource.class);

    @Override
    public DatabaseConnection getReadWriteConnection(String id) throws SQLException {
        DatabaseConnection connection = super.getReadWriteConnection(id);

        // The property must be set, because System.getProperty returns null when it is absent and
        // calling equals on that throws a NullPointerException.
        if (System.getProperty("platformType").equals("0")) {
            if (isFunctionsRegistered(connection)) {
                log.debug("Functions already registered for this getReadWriteConnection");
                return connection;
            }
            SQLLiteFunctionRegistry.registerFunctions(connection);
            markFunctionsAsRegistered(connection);
        }

        return connection;
    }

    @Override
    public DatabaseConnection getReadOnlyConnection(String id) throws SQLException {
        DatabaseConnection connection = super.getReadOnlyConnection(id);

        if (System.getProperty("platformType").equals("0")) {
            if (isFunctionsRegistered(connection)) {
                log.debug("Functions already registered for this getReadOnlyConnection");
                return connection;
            }
            SQLLiteFunctionRegistry.registerFunctions(connection);
            markFunctionsAsRegistered(connection);
        }

        return connection;
    }

    /**
     * 尝试用多种方式检测函数是否注册
     */
    private static boolean isFunctionsRegistered(DatabaseConnection connection) {
        // 1. 优先尝试使用 getClientInfo 检测（JDBC 驱动支持时）
        try {
            // A readable but different client-info value returns false here without trying the
            // test function; only an exception leads to the fallback.
            String info = connection.getClientInfo();
            return FUNCTIONS_REGISTERED_KEY.equals(info);

        } catch (Exception e) {
            // 驱动不支持 getClientInfo 或抛异常，改为测试函数
            return checkByTestFunction(connection);
        }
    }

    /**
     * 通过调用一个自定义函数测试是否注册
     */
    private static boolean checkByTestFunction(DatabaseConnection connection) {
        try (Statement stmt = connection.getUnderlyingConnection().createStatement();
             ResultSet rs = stmt.executeQuery("SELECT MOD(10, 3)")) {
            // 注册的函数中有 MOD(a, b)，测试 MOD(10, 3) = 1
            if (rs.next()) {
                // 10 mod 3 is 1, so any other value, an empty result or an SQLException counts as
                // not registered.
                return rs.getInt(1) == 1;
            }
            return false;
        } catch (SQLException e) {
            // 函数不存在 → 抛异常
            return false;
        }
    }

    /**
     * 标记 Connection 已注册函数，优先用 setClientInfo
     */
    private static void markFunctionsAsRegistered(DatabaseConnection connection) {
        try {
            connection.setClientInfo(FUNCTIONS_REGISTERED_KEY);
        } catch (Exception e) {
            // 驱动不支持 setClientInfo，跳过（下次 isFunctionsRegistered 会测试函数）
            log.debug("setClientInfo not supported, relying on function test");
        }
    }


}
