/*
 * Holds the process-wide database helper and its pooled connection source, both in static fields
 * shared by every caller. createInstance picks the MySQL or SQLite subclass once, then an init
 * method stores settings and runs the subclass's prepare and connect; in MysqlDatabaseHelper,
 * connect is what assigns connectionSource.
 */
package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.jdbc.JdbcPooledConnectionSource;
import com.cylatia.localserver.common.enums.platform.DatabaseType;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DatabaseHelper {

    private static final Logger log = LoggerFactory.getLogger(DatabaseHelper.class);
    /**
     * 连接池
     */
    protected static JdbcPooledConnectionSource connectionSource = null;
    protected static DatabaseHelper instance;
    protected String path;

    public String host;

    public String port;

    public String username;

    public String password;

    public static JdbcPooledConnectionSource getConnectionSource() {
        return connectionSource;
    }

    public static DatabaseHelper getInstance() {
        return instance;
    }


    protected abstract void prepare();

    protected abstract void connect();

    /**
     * Writes to the shared instance rather than this, so createInstance must have run first or
     * instance is null and this throws.
     */
    public void initSqlite(String path) {
        instance.path = path;
        instance.prepare();
        instance.connect();
    }

    public void initSql(String host, String port, String username, String password) {
        instance.host = host;
        instance.port = port;
        instance.username = username;
        instance.password = password;
        instance.prepare();
        instance.connect();
    }

    public void close() {
        if (Objects.nonNull(connectionSource)) {
            connectionSource.closeQuietly();
        }
    }


    /**
     * The type matters only on the first call; later calls return the existing helper whatever
     * type they pass, and every type other than MYSQL yields the SQLite helper.
     */
    public static DatabaseHelper createInstance(DatabaseType type) {
        if (Objects.isNull(instance)) {
            synchronized (DatabaseHelper.class) {
                if (Objects.isNull(instance)) {
                    if (type == DatabaseType.MYSQL) {
                        instance = new MysqlDatabaseHelper();
                    } else {
                        instance = new SqliteDataBaseHelper();
                    }
                }
            }
            return instance;
        }
        return instance;
    }

    public abstract DatabaseType getDatabaseType();
}
