package com.cylatia.localserver.task;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.TestServer;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.j256.ormlite.support.DatabaseConnection;
import org.junit.BeforeClass;
import org.junit.Test;
import org.slf4j.LoggerFactory;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;

/** SqliteMonitorTask's upkeep on the test server's SQLite database. */
public class SqliteMonitorTaskTest {

    @BeforeClass
    public static void start() throws Exception {
        TestServer.start();
    }

    @Test
    public void maintenanceCompletesAndLeavesThePoolUsable() {
        Logger logger = (Logger) LoggerFactory.getLogger(SqliteMonitorTask.class);
        ListAppender<ILoggingEvent> events = new ListAppender<>();
        events.start();
        logger.addAppender(events);
        try {
            new SqliteMonitorTask().monitorAndMaintain();
        } finally {
            logger.detachAppender(events);
        }
        assertEquals("[SQLite incremental vacuum completed, SQLite maintenance completed]",
                events.list.stream().map(ILoggingEvent::getFormattedMessage).toList().toString());
        // The pooled connection the task used takes the next write: /login stores the session, then answers the licence refusal.
        JSONObject login = TestServer.post("/login", "{\"clientType\":2,\"loginName\":\"admin\",\"loginPwd\":\"e10adc3949ba59abbe56e057f20f883e\","
                + "\"shiftName\":\"早班\",\"shiftStartTime\":\"0800\",\"businessDate\":" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + "}");
        assertEquals(login.toString(), "0101010046", login.getString("code"));
    }

    @Test
    public void theDatabaseUsesIncrementalAutoVacuum() throws Exception {
        DatabaseConnection connection = DatabaseHelper.getConnectionSource().getReadOnlyConnection(null);
        try {
            // 2 = INCREMENTAL: what the URL asks for, and what PRAGMA incremental_vacuum needs to free pages.
            assertEquals(2, connection.queryForLong("PRAGMA auto_vacuum"));
        } finally {
            DatabaseHelper.getConnectionSource().releaseConnection(connection);
        }
    }
}
