/*
 * Data access for ShiftMaster entities keyed by Long. The class body holds only a constructor, so
 * every operation is inherited.
 */
package com.cylatia.localserver.dao.bizdao.mysql;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.ShiftMasterDao;
import com.cylatia.localserver.dao.po.ShiftMaster;

import java.sql.SQLException;

public class MysqlShiftMasterDao extends CommonBaseDaoImpl<ShiftMaster, Long> implements ShiftMasterDao {
    /**
     * Construction fails with the superclass's SQLException, if one is thrown, because nothing
     * here catches it.
     */
    public MysqlShiftMasterDao(ConnectionSource dataSource, Class<ShiftMaster> clazz) throws SQLException {
        super(dataSource, clazz);
    }

}
