/*
 * MySQL variant of DatabaseHelper: connect builds the JDBC URL from the inherited host and port,
 * creates the shared pooled connection source with the inherited credentials, and initializes it.
 */
package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.jdbc.JdbcPooledConnectionSource;
import com.j256.ormlite.jdbc.db.MysqlDatabaseType;
import com.cylatia.localserver.common.enums.platform.DatabaseType;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MysqlDatabaseHelper extends DatabaseHelper {

    private static final Logger logger = LoggerFactory.getLogger(MysqlDatabaseHelper.class);

    /**
     * Nothing to prepare for MySQL; initSql still calls this before connect.
     */
    @Override
    protected void prepare() {

    }

    @Override
    protected void connect() {
        String databaseUrl = String.format("jdbc:mysql://%s:%s/db_localserver?autoReconnect=true&failOverReadOnly=false&maxReconnects=10&useUnicode=true&characterEncoding=utf8&useAffectedRows=true&allowMultiQueries=true&useSSL=false&socketTimeout=30000&connectTimeout=3000&allowPublicKeyRetrieval=true&sessionVariables=sql_mode='STRICT_TRANS_TABLES,ERROR_FOR_DIVISION_BY_ZERO,NO_ENGINE_SUBSTITUTION'", host, port);
        //test case,get test database
        String mysqlTestName = System.getProperty("MYSQL_TEST");
        // Setting the MYSQL_TEST system property to 2 switches from the db_localserver database to
        // db_localserver_2.
        if ("2".equalsIgnoreCase(mysqlTestName)) {
            databaseUrl = databaseUrl.replace("/db_localserver?", "/db_localserver_2?");
        }
        // 创建连接池
        connectionSource = new JdbcPooledConnectionSource();
        connectionSource.setDatabaseType(new MysqlDatabaseType());
        connectionSource.setUrl(databaseUrl);
        connectionSource.setPassword(password);
        connectionSource.setUsername(username);

        // 配置连接池参数
        connectionSource.setMaxConnectionsTotal(200);  // 设置最大连接数
        // 4 * 3600 * 1000 = 14,400,000 ms, so pooled connections are retired after four hours.
        connectionSource.setMaxConnectionAgeMillis(4 * 3600 * 1000L);
        // Each connection is tested before it is handed out, so a dropped connection is detected
        // when it is fetched.
        connectionSource.setTestBeforeGet(true);

        try {
            connectionSource.initialize();
        } catch (SQLException e) {
            // An initialization failure is rethrown unchecked, so initSql passes it on to its
            // caller.
            throw new RuntimeException(e);
        }
    }

    @Override
    public DatabaseType getDatabaseType() {
        return DatabaseType.MYSQL;
    }
}
