/*
 * Passes table lookups by id or by code straight to TableInfoDao, with no caching or input checks.
 * An SQLException is logged with the lookup value and rethrown as BusinessException with code
 * 0101010005. Other exceptions propagate unchanged.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableInfo;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableManager {

    private static final Logger log = LoggerFactory.getLogger(TableManager.class);

    private final TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    public TableInfo getTableInfoByTableId(Long tableId) {
        try {
            // A row that is not found comes back as whatever the DAO returns for it; no exception
            // is raised here.
            return tableInfoDao.queryTableInfoByTableId(tableId);
        } catch (SQLException e) {
            log.error("根据tableId获取tableInfo信息异常.tableId={}", tableId, e);
            throw new BusinessException("0101010005", "根据tableId获取tableInfo信息异常");
        }
    }

    public TableInfo getByTableCode(String tableCode) {
        try {
            // The code string is passed through as given, so null or blank handling is left to the
            // DAO.
            return tableInfoDao.getByTableCode(tableCode);
        } catch (SQLException e) {
            log.error("根据tableCode获取tableInfo信息异常.tableId={}", tableCode, e);
            throw new BusinessException("0101010005", "根据tableCode获取tableInfo信息异常");
        }
    }
}
