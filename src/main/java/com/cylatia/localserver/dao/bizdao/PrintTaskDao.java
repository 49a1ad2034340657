/*
 * Gives access to print task rows through DaoFactory and fetches one live task by its id.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintTask;

import java.sql.SQLException;

public interface PrintTaskDao extends CommonBaseDao<PrintTask, Long> {
    static PrintTaskDao getInstance() {
        return (PrintTaskDao) DaoFactory.getInstance(PrintTask.class);
    }

    /**
     * Despite the parameter name, this matches the id column and returns null if that task is
     * missing or has is_del set.
     */
    default PrintTask getPrintTaskById(Long printId) throws SQLException {
        return queryBuilder().where().eq("id", printId).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

}
