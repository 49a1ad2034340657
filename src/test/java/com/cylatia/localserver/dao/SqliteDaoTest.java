package com.cylatia.localserver.dao;

import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import org.junit.BeforeClass;

import java.nio.file.Files;

public class SqliteDaoTest extends DaoLayerTest {

    @BeforeClass
    public static void start() throws Exception {
        String path = Files.createTempDirectory("lspos-dao").toString();
        System.setProperty("dataPath", path);
        init(DatabaseType.SQLITE, () -> DatabaseHelper.getInstance().initSqlite(path));
    }

    @Override
    protected String prefix() {
        return "Sqlite";
    }
}
