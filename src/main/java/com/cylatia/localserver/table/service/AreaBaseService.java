/*
 * Serves table-area data read through TableAreaDao and TableInfoDao. getAreaList loads the areas
 * of a group and org and drops repeated area ids. It then keeps only the areas set on the
 * requesting device, if that device has any. When isShow is NO, it also keeps only areas that hold
 * tables, and finally maps the result to response objects. The other two methods are single DAO
 * lookups: names by a list of area ids, and one area by its name.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.TableAreaDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.convert.AreaConvert;
import com.cylatia.localserver.table.request.GetAreaRequest;
import com.cylatia.localserver.table.vo.GetAreaResponse;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AreaBaseService {
    private static final Logger log = LoggerFactory.getLogger(AreaBaseService.class);


    TableAreaDao tableAreaDao = TableAreaDao.getInstance();

    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    // 获取区域列表
    public List<GetAreaResponse> getAreaList(GetAreaRequest request) throws Exception {
        Long groupId = request.getGroupId();
        Long orgId = request.getOrgId();
        // The identify code from the request header is what selects the device's configured areas
        // further down.
        String identifyCode = request.getReqHeader().getIdentifyCode();
        List<TableArea> tableAreaList = tableAreaDao.queryTableAreaList(groupId, orgId);
        if (CollectionUtils.isEmpty(tableAreaList)) {
            return Collections.emptyList();
        }
        // The DAO list may hold several rows with the same areaId, so they are reduced to one per
        // id before any filtering.
        tableAreaList = this.getDistinctList(tableAreaList);
        // 获取设备设置的区域
        List<Long> deviceAreaIdList = BizBaseUtil.getDeviceAreaIdList(identifyCode);
        // An empty or null device area list means the device has no restriction, so every distinct
        // area passes this step.
        if (CollectionUtils.isNotEmpty(deviceAreaIdList)) {
            List<Long> finalDeviceAreaIdList = deviceAreaIdList;
            tableAreaList = tableAreaList.stream().filter(area -> finalDeviceAreaIdList.contains(area.getAreaId())).collect(Collectors.toList());
        }
        // 二次过滤如果设置了只显示有台范围内的区域
        if (CollectionUtils.isNotEmpty(tableAreaList) && YesNoEnum.NO.getCode().equals(request.getIsShow())) {
            List<Long> areaIdList = tableAreaList.stream().map(TableArea::getAreaId).collect(Collectors.toList());
            List<TableInfo> tableInfoList =
                    tableInfoDao.queryTableInfoList(orgId, areaIdList, null, null);
            // If no table is found in any remaining area, this filter is skipped and every area is
            // returned. For example, with areas [1,2,3] and tables only in area 2, the result is
            // [2]; with no tables at all, it is [1,2,3].
            if (CollectionUtils.isNotEmpty(tableInfoList)) {
                List<Long> tableAreaIdList =
                        tableInfoList.stream().map(TableInfo::getAreaId).collect(Collectors.toList());
                if (CollectionUtils.isNotEmpty(tableAreaIdList)) {
                    tableAreaList = tableAreaList.stream().filter(area -> tableAreaIdList.contains(area.getAreaId())).collect(Collectors.toList());
                }
            }
        }
        return AreaConvert.INSTANCE.entityToVoList(tableAreaList);
    }


    /**
     * HashSet.add returns false for an id it already holds, so only the first area per id survives
     * and the list order is kept: ids [3,5,3] give [3,5], with the first 3.
     */
    private List<TableArea> getDistinctList(List<TableArea> tableAreaList) {
        Set<Long> ids = new HashSet<>();
        return tableAreaList.stream().filter(area -> ids.add(area.getAreaId())).collect(Collectors.toList());
    }


    public Map<Long, String> listAreaNameByAreaIds(List<Long> areaIds) throws SQLException {
        List<TableArea> tableAreaList = this.tableAreaDao.listByAreaIds(areaIds);
        if (CollectionUtils.isEmpty(tableAreaList)) {
            return Collections.emptyMap();
        }
        // When two rows share an area id, the merge function keeps the name of the later one
        // instead of throwing on the duplicate key.
        return tableAreaList.stream().collect(Collectors.toMap(TableArea::getAreaId, TableArea::getAreaName, (a, b) -> b));
    }

    public TableArea getTableAreaByAreaName(String name) throws SQLException {
        return this.tableAreaDao.getTableAreaByAreaName(name);
    }

}
