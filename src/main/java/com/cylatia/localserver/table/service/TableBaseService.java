/*
 * Lists tables for a request and forwards single lookups and updates to the DAO returned by
 * TableInfoDao.getInstance. getTableList picks an area filter, queries by org, areas, status and
 * search key, and converts the rows to response objects. It then fills a short bill number for
 * each table that holds an order key.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.convert.TableConvert;
import com.cylatia.localserver.table.request.GetTableRequest;
import com.cylatia.localserver.table.vo.GetTableResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 桌台 基础 服务
 */
public class TableBaseService {

    private static final Logger log = LoggerFactory.getLogger(TableBaseService.class);
    
    TableInfoDao tableInfoDao = TableInfoDao.getInstance();

    /**
     * 桌台列表
     * @param getTableRequest 获取台号请求
     * @return {@link List}<{@link GetTableResponse}>
     * @throws Exception
     */
    public List<GetTableResponse> getTableList(GetTableRequest getTableRequest) throws Exception {

        Long orgId = getTableRequest.getOrgId();
        Long areaId = getTableRequest.getAreaId();
        // The header is read before the area branch, so it must be present even when an area id is
        // given.
        String identifyCode = getTableRequest.getReqHeader().getIdentifyCode();
        List<Long> areaList = new ArrayList<>();
        // An area in the request narrows the query to that one area, e.g. areaId 7 gives [7].
        // Without one, the device's permitted areas are looked up from its identify code.
        if (Objects.nonNull(areaId)) {
            areaList.add(areaId);
        } else {
            //获取区域权限表
            areaList = BizBaseUtil.getDeviceAreaIdList(identifyCode);
        }
        Integer tableStatus = getTableRequest.getTableStatus();
        String searchKey = getTableRequest.getSearchKey();

        List<TableInfo> tableInfoList = tableInfoDao.queryTableInfoList(orgId,areaList,tableStatus,searchKey);
        List<String> orderKeyList = tableInfoList.stream().map(TableInfo::getOrderKey).filter(StringUtils::isNotEmpty).collect(Collectors.toList());
        List<GetTableResponse> getTableResponseList = TableConvert.INSTANCE.entityToVoList(tableInfoList);
        // The collected keys only decide this shortcut. When no table has an order key, the
        // converted list is returned without any bill number lookups.
        if(CollectionUtils.isEmpty(orderKeyList)){
            return getTableResponseList;
        }
        //查询账单流水号
        getTableResponseList.stream()
                .filter(item -> StringUtils.isNotEmpty(item.getOrderKey()))
                .forEach(item ->{
                    // Keys are read from the converted items, so the conversion must carry order
                    // keys over.
                    item.setBillNo(BizBaseUtil.getShortSerialNumber(item.getOrderKey()));
                });
        return getTableResponseList;
    }

    public TableInfo getTableInfoByCode(Long orgId,String tableCode) throws Exception {
        return tableInfoDao.queryTableInfoByTableCode(orgId,tableCode);
    }
    
    public int updateTableInfo(TableInfo tableInfo) throws Exception{
        return tableInfoDao.update(tableInfo);
    }

    public void updateTableStatusByTableId(List<Long> tableIdList,Integer status) throws Exception{
        tableInfoDao.updateTableStatusByTableId(tableIdList,status);
    }


}
