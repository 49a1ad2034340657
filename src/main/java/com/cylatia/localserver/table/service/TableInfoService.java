/*
 * Gives callers access to table records. Most methods forward to the DAO from
 * TableInfoDao.getInstance and rethrow its SQLException. Lookup by table id goes through the
 * TableManager bean from PosContext instead. The one method with its own logic turns a child-table
 * count, returned as a string array, into a boolean.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.manager.TableManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableInfoService {
    private static final Logger log = LoggerFactory.getLogger(TableInfoService.class);
    
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    /**
     * Resolved from PosContext when the service is constructed, so the context must already hold a
     * TableManager bean by then.
     */
    private final TableManager tableManager = PosContext.getBean(TableManager.class);
    
    public TableInfo getTableInfoByTableId(Long tableId) {
        return tableManager.getTableInfoByTableId(tableId);
    }
    
    public void updateById(TableInfo entity) throws SQLException{
        tableInfoDao.update(entity);
    }
    
    public boolean isExistChildTableByParentTableId(Long tableId) throws SQLException{
        String[] countResult = tableInfoDao.countChildTableIndexByTableId(tableId);
        // A null or empty result counts as having no child tables.
        if(Objects.isNull(countResult) || countResult.length == 0){
            return Boolean.FALSE;
        }
        
        // Only the first element is read: ["3"] gives true and ["0"] gives false. Text that is not
        // an integer throws NumberFormatException.
        Integer indexNum = Integer.parseInt(countResult[0]);
        return indexNum > 0;
    }
    
    public void create(TableInfo tableInfo) throws SQLException{
        tableInfoDao.create(tableInfo);
    }
    
    public void updateByTableId(TableInfo tableInfo) throws SQLException{
        tableInfoDao.updateByTableId(tableInfo);
    }
    public TableInfo getByTableCode(String tableCode) throws SQLException{
        return tableInfoDao.getByTableCode(tableCode);
    }

    public void deleteById(Long tableId) throws SQLException{
        tableInfoDao.deleteById(tableId);
    }

    public List<TableInfo> queryUnionGroupTable(String unionTableName) throws SQLException {
        return tableInfoDao.queryUnionGroupTable(unionTableName);
    }
    
    public List<TableInfo> listAll(Long orgId) throws SQLException {
        return tableInfoDao.listAll(orgId);
    }
    
    public List<TableInfo> getActiveTableList(Long orgId) throws SQLException {
        return tableInfoDao.getActiveTableList(orgId);
    }
    
    public List<TableInfo> listByTableCodes(List<String> tableCodes) throws SQLException {
        return tableInfoDao.listByTableCodes(tableCodes);
    }

    /**
     * Forwards to the DAO's deleteVirtuallyTable, and any restriction to free tables is decided by
     * that query.
     */
    public void deleteFreeVirtuallyTable() throws SQLException {
        tableInfoDao.deleteVirtuallyTable();
    }
}
