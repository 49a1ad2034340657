/*
 * Adds three scalar SQL functions, MOD, UNIX_TIMESTAMP and FROM_UNIXTIME, to the SQLite connection
 * beneath an ORMLite DatabaseConnection through the sqlite-jdbc Function API. Registration is tied
 * to that one underlying connection, so it has to be repeated for each connection whose queries
 * use these names. MOD and UNIX_TIMESTAMP turn any evaluation error into 0, while FROM_UNIXTIME
 * raises it so the statement fails.
 */
package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.support.DatabaseConnection;
import com.cylatia.localserver.common.util.TimeUtil;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.sqlite.Function;

public class SQLLiteFunctionRegistry {

    private  static final Logger log = LoggerFactory.getLogger(SQLLiteFunctionRegistry.class);

    /**
     * 注册所有自定义的SQLite函数。
     * @param connection 数据库连接
     */
    @SuppressWarnings("AliDeprecation")
    public static void registerFunctions(final DatabaseConnection connection) {
        try {
            // 注册 MOD() 函数
            org.sqlite.Function.create(connection.getUnderlyingConnection(), "MOD", new org.sqlite.Function() {
                @Override
                protected void xFunc() throws java.sql.SQLException {
                    // MOD accepts exactly two arguments; any other count fails the calling
                    // statement instead of returning 0.
                    if (args() != 2) {
                        throw new java.sql.SQLException("MOD(number, divisor): 需要两个参数");
                    }
                    try {
                        double number = value_double(0);
                        double divisor = value_double(1);
                        // A zero divisor yields 0 rather than SQL NULL or an error.
                        if (divisor == 0) {
                            result(0);
                        } else {
                            double remainder = number % divisor;
                            // Java's % keeps the sign of the dividend; adding the divisor gives
                            // the result the divisor's sign instead, e.g. -7 % 3 is -1 and becomes
                            // 2, while 7 % -3 is 1 and becomes -2.
                            if ((remainder < 0 && divisor > 0) || (remainder > 0 && divisor < 0)) {
                                remainder = remainder + divisor;
                            }
                            result(remainder);
                        }
                    } catch (Exception e) {
                        // Any error while reading or computing the arguments is reported as 0.
                        result(0);
                    }
                }
            });

            // 注册 UNIX_TIMESTAMP() 函数 - 支持无参数和带参数两种形式
            org.sqlite.Function.create(connection.getUnderlyingConnection(), "UNIX_TIMESTAMP", new org.sqlite.Function() {
                @Override
                protected void xFunc() throws java.sql.SQLException {
                    try {
                        // With no argument the current time is returned as whole seconds,
                        // truncating milliseconds, e.g. 1234567 ms gives 1234.
                        if (args() == 0) {
                            // 无参数：返回当前时间戳（秒）
                            result(System.currentTimeMillis() / 1000L);
                        } else {
                            // 带参数：通过 TimeUtil.toEpochSecond 转换为秒级时间戳
                            result(TimeUtil.toEpochSecond(Long.valueOf(value_long(0))));
                        }
                    } catch (Exception e) {
                        // 所有异常都返回0，确保不抛异常
                        result(0);
                    }
                }
            });

            // 注册 FROM_UNIXTIME() 函数 - 支持单参数，如果值大于10位则除以1000
            org.sqlite.Function.create(connection.getUnderlyingConnection(), "FROM_UNIXTIME", new org.sqlite.Function() {
                @Override
                protected void xFunc() throws java.sql.SQLException {
                    try {
                        if (args() == 0) {
                            throw new SQLException("FROM_UNIXTIME 需要至少一个参数");
                        }
                        
                        // 获取时间戳值
                        long timestamp = value_long(0);
                        
                        // 如果值大于10位（即大于10000000000），则除以1000（毫秒转秒）
                        if (timestamp > 10000000000L) {
                            timestamp = timestamp / 1000L;
                        }
                        
                        // 使用 TimeUtil.formatEpoch 格式化时间戳
                        String formattedDate = TimeUtil.formatEpoch(timestamp);
                        result(formattedDate);
                    } catch (Exception e) {
                        // Rethrown as a plain SQLException carrying only the message, so the
                        // statement using FROM_UNIXTIME fails.
                        throw new java.sql.SQLException(e.getMessage());
                    }
                }
            });
        } catch (Exception e) {
            // Errors are logged, not rethrown: functions registered before the failure stay
            // available and the caller continues without the rest.
            log.error(e.getMessage(),e);
        }


    }
}
