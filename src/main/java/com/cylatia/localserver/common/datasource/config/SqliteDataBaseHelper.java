package com.cylatia.localserver.common.datasource.config;

import com.j256.ormlite.jdbc.db.SqliteDatabaseType;
import com.cylatia.localserver.common.consts.Constant;
import com.cylatia.localserver.common.enums.platform.DatabaseType;

import java.io.File;
import java.nio.file.FileSystems;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqliteDataBaseHelper extends DatabaseHelper {
    private static final Logger log = LoggerFactory.getLogger(SqliteDataBaseHelper.class);

    private static final String username = "root";
    private static final String password = "root";

    private static String DATA_PATH = "/tmp/pos-localserver";


    @Override
    protected void prepare() {
        String sep = FileSystems.getDefault().getSeparator();

        // Ensures a separator before the root directory name so the two parts are not glued
        // together.
        if (!path.endsWith(sep)) {
            path = path + sep;
        }
        path = path + Constant.PROJECT_FILE_ROOT_PATH;
        File file = new File(path);
        if (!file.exists()) {
            // mkdir creates only the last level, so the parent of path must already exist; a
            // failure is only logged.
            if (!file.mkdir()) {
                log.error("{} not found", file);
            }
        }
    }

    @Override
    protected void connect() {
        String sep = FileSystems.getDefault().getSeparator();
        File temp = new File(getDataPath());
        if (!temp.exists()) {
            temp.mkdirs();
        }
        log.info("sqlite.temp_directory:{}", temp.getAbsolutePath());
        // The driver reads these query parameters as per-connection settings, e.g. busy_timeout
        // waits up to 3000 ms on a locked database and mmap_size allows 268435456 bytes (256 MiB)
        // of memory mapping.
        String url = "jdbc:sqlite:" + path + sep + Constant.SQLITE_FILE_NAME +
                "?journal_mode=WAL" +
                "&journal_size_limit=524288" +
                "&busy_timeout=3000" +
                "&synchronous=NORMAL" +
                "&temp_store=MEMORY" +
                "&cache_size=2000" +
                "&mmap_size=268435456" +
                "&max_page_count=2147483646" +
                "&page_size=4096" +
                "&locking_mode=NORMAL" +
                "&foreign_keys=ON" +
                "&temp_store_directory='" + temp.getAbsolutePath() + "'" ;
        connectionSource = new CustomConnectionSource();
        connectionSource.setDatabaseType(new SqliteDatabaseType());
        connectionSource.setUrl(url);
        connectionSource.setPassword(password);
        connectionSource.setUsername(username);
        // At most one idle and five open connections; each is retired after 3 * 60 * 60 * 1000 =
        // 10800000 ms (three hours) and is checked before being handed out.
        connectionSource.setMaxConnectionsFree(1);
        connectionSource.setMaxConnectionsTotal(5);
        connectionSource.setMaxConnectionAgeMillis(3 * 60 * 60 * 1000);
        connectionSource.setTestBeforeGet(true);
        try {
            // auto_vacuum is no pragma the driver reads from the URL, and once WAL mode has written the header it no longer
            // applies to a new database: set it on a plain connection first (no effect on a database that has tables).
            try (Connection conn = DriverManager.getConnection("jdbc:sqlite:" + path + sep + Constant.SQLITE_FILE_NAME); Statement stmt = conn.createStatement()) {
                stmt.executeUpdate("PRAGMA auto_vacuum=INCREMENTAL");
            }
            connectionSource.initialize();
        } catch (SQLException e) {

            // Any SQL failure here is rethrown unchecked, so a database that cannot be opened
            // stops connect.
            throw new RuntimeException(e);
        }
    }

    @Override
    public DatabaseType getDatabaseType() {
        return DatabaseType.SQLITE;
    }

    /**
     * A non-blank dataPath property overwrites the static default and stays stored there, and a
     * trailing slash is added; e.g. dataPath=/data/app yields /data/app/sqlite_temp/.
     */
    public static String getDataPath() {
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }

        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH = DATA_PATH + "/";
        }
        return DATA_PATH + "sqlite_temp/";
    }

}
