/*
 * Counts shift records for an org on a business date, optionally narrowed to one shift name. Both
 * methods use ORMLite countOf, and Lombok @SneakyThrows lets SQLException escape without a throws
 * clause.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.ShiftMaster;

import lombok.SneakyThrows;

public interface ShiftMasterDao extends CommonBaseDao<ShiftMaster, Long> {
    static ShiftMasterDao getInstance() {
        return (ShiftMasterDao) DaoFactory.getInstance(ShiftMaster.class);
    }

    @SneakyThrows
    default Long isDailySettlement(Long orgId, String shiftName,Long businessDate) {
        return queryBuilder().where().eq("org_id", orgId)
                .and().eq("shift_name", shiftName)
                .and().eq("business_date",businessDate).countOf();
    }

    @SneakyThrows
    default long getShiftCount(Long orgId, Long businessDate) {
        return queryBuilder().where()
                .eq("org_id", orgId)
                .and()
                .eq("business_date", businessDate)
                .countOf();
    }


}
