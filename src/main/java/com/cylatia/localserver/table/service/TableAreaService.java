/*
 * Reads table areas of the current group and org from TableAreaDao and loads them into CacheUtil
 * under the TableArea type, keyed by database id.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.po.TableArea;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class TableAreaService {


    private final TableAreaDao tableAreaDao = TableAreaDao.getInstance();


    public TableArea getTableAreaByAreaName(String areaName) throws SQLException {
        return this.tableAreaDao.getTableAreaByAreaName(areaName);
    }

    public void buildCache() throws SQLException {
        List<TableArea> tableAreaList = tableAreaDao.queryTableAreaList(BizBaseUtil.getOrgInfo().getGroupId(), BizBaseUtil.getOrgInfo().getOrgId());
        if (CollectionUtils.isEmpty(tableAreaList)) {
            // With no areas, nothing is written to the cache.
            return;
        }
        for (TableArea tableArea : tableAreaList) {
            CacheUtil.put(TableArea.class, String.valueOf(tableArea.getId()), tableArea);
            // 区域形式为4时缓存为快餐区域
            if(tableArea.getAreaFormats()==4){
                CacheUtil.put(TableArea.class, "fastTableAreaKey", tableArea);
            }
        }
    }


}
