/*
 * Maintains a SQLite database. Each monitorAndMaintain call runs optimize and a truncating WAL
 * checkpoint at most about once an hour, adds an incremental vacuum when more than three hours
 * have passed since the last one, and then checks the size of the -wal file next to the database.
 * A WAL file over 100 MB triggers an immediate extra maintenance pass, and a warning if the file
 * is still that large afterwards. The last-run times live in instance fields that start at zero,
 * so the first call attempts both maintenance and vacuum, and the same instance must be reused
 * between calls. Nothing runs when the configured platform is Windows.
 */
package com.cylatia.localserver.task;

import com.j256.ormlite.jdbc.JdbcPooledConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.PlatformType;

import java.io.File;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqliteMonitorTask {
    private static final Logger log = LoggerFactory.getLogger(SqliteMonitorTask.class);
    /**
     * Epoch milliseconds of the last hourly pass; zero means it has never run.
     */
    private long lastMaintenanceTime = 0;
    /**
     * Updated inside performMaintenance, so vacuums done by WAL-triggered passes also count toward
     * the three-hour spacing.
     */
    private long lastVacuumTime = 0;  // 上次增量清理时间

    // 维护间隔：1小时（优化(Analysis/checkpoint)）
    private static final long MAINTENANCE_INTERVAL = 3600000;

    // 增量清理间隔：3小时（回收碎片）
    private static final long VACUUM_INTERVAL = 10800000;

    public void monitorAndMaintain() {
        if(PlatformType.WINDOWS.equals(SaasIniProperties.platformType)){
            return;
        }
        try {
            long currentTime = System.currentTimeMillis();

            // 1. 定期执行维护操作
            if (currentTime - lastMaintenanceTime > MAINTENANCE_INTERVAL) {
                performMaintenance();
                lastMaintenanceTime = currentTime;
            }

            // 2. 监控WAL文件大小
            cleanupWalFiles();
        } catch (SQLException e) {
            log.error("SqliteMonitorTask monitorAndMaintain failed", e);
        }
    }

    public void performMaintenance() throws SQLException {
        // 从连接池获取连接
        JdbcPooledConnectionSource connectionSource = DatabaseHelper.getConnectionSource();
        // The connection is taken with a null table name, and the finally block returns it to the
        // pool on every path.
        DatabaseConnection connection = connectionSource.getReadWriteConnection(null);
        long currentTime = System.currentTimeMillis();
        long timeSinceVacuum = currentTime - lastVacuumTime;
        try {
            // 决定是否执行增量清理
            boolean needFullVacuum = timeSinceVacuum > VACUUM_INTERVAL;

            // executeUpdate runs each pragma to its end, and closing the statement leaves nothing in progress on the pooled connection
            try (Statement statement = connection.getUnderlyingConnection().createStatement()) {
                // 1. 优化数据库（始终执行）
                statement.executeUpdate("PRAGMA optimize");
                // 2. 控制WAL文件大小（始终执行）
                statement.executeUpdate("PRAGMA wal_checkpoint(TRUNCATE)");

                // 3. 只在必要时执行增量清理（3小时一次）
                if (needFullVacuum) {
                    statement.executeUpdate("PRAGMA incremental_vacuum");
                    lastVacuumTime = currentTime;
                    log.info("SQLite incremental vacuum completed");
                }

                log.info("SQLite maintenance completed");

            } catch (SQLException e) {
                log.warn("Database maintenance failed", e);
            }
        }finally {
            // 释放连接回池
            connectionSource.releaseConnection(connection);
        }
    }

    // 专门监控WAL文件的方法
    public void cleanupWalFiles() {
        // Takes the text between "jdbc:sqlite:" and "?" in the pool URL, for example
        // "jdbc:sqlite:/data/pos.db?x=1" yields "/data/pos.db".
        String dbPath = StringUtils.substringBetween(DatabaseHelper.getConnectionSource().getUrl(), "jdbc:sqlite:", "?");
        File dbFile = new File(dbPath);
        // SQLite keeps the write-ahead log beside the database under the database name plus
        // "-wal".
        File walFile = new File(dbFile.getParent(), dbFile.getName() + "-wal");

        // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes.
        if (walFile.exists() && walFile.length() > 100 * 1024 * 1024) { // 100MB
            try {
                // This extra pass leaves lastMaintenanceTime untouched, so the hourly schedule is
                // not shifted.
                performMaintenance(); // 立即执行一次清理
            } catch (Exception e) {
                log.warn("Failed to cleanup WAL files", e);
            }
        }

        // 维护后仍然过大则告警
        if (walFile.exists() && walFile.length() > 100 * 1024 * 1024) {
            // The length is read again after the checkpoint; a file that is still large is only
            // logged.
            log.warn("WAL file remains large after checkpoint: {} bytes", walFile.length());
        }
    }
}
