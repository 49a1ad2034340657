package com.cylatia.localserver.dao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableInfo;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** On the MariaDB that .ci/run starts (root/root on 127.0.0.1:3306, as -DMYSQL_TEST=local). */
public class MysqlDaoTest extends DaoLayerTest {

    @BeforeClass
    public static void start() {
        init(DatabaseType.MYSQL, () -> DatabaseHelper.getInstance().initSql("127.0.0.1", "3306", "root", "root"));
    }

    @Override
    protected String prefix() {
        return "Mysql";
    }

    @Test
    public void columnsCarryTheirComments() throws Exception {
        TableInfoDao dao = DaoFactory.getInstance(TableInfo.class);
        String comment = dao.queryRaw("select column_comment from information_schema.columns where table_schema = database() and table_name = ? and column_name = ?",
                dao.getTableName(), "table_code").getFirstResult()[0];
        assertEquals(TableInfo.class.getDeclaredField("tableCode").getAnnotation(com.j256.ormlite.field.DatabaseField.class).comment(), comment);
    }
}
