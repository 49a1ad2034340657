/*
 * Runs as a scheduled job that uploads local table state to the cloud when it differs from the
 * list cached under table_info. The job stops early when the network is down, the device has no
 * org, or every table is locked. Otherwise it converts the unlocked tables to PosTableInfoDTO and
 * sends added entries, removed entries and tables whose key fields changed. The cache is rewritten
 * only after a successful upload, so after a failure the next run compares against the older cache
 * again. Exceptions are logged and never thrown from start.
 */
package com.cylatia.localserver.table.task;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.service.SyncCloudTableInfoService;
import com.cylatia.localserver.table.service.TableInfoService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncCloudTableInfoTask {
    
    private static final Logger log = LoggerFactory.getLogger(SyncCloudTableInfoTask.class);
    
    /**
     * These static fields are filled from PosContext when the class initializes, so both beans
     * must exist before start is first called.
     */
    private static final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    
    private static final SyncCloudTableInfoService syncCloudTableInfoService = PosContext.getBean(SyncCloudTableInfoService.class);
    
    /**
     *   定时任务 - 同步云端的桌台信息
     */
    public static void start(){
        
        // Puts a trace id into MDC so this run's log lines can be correlated.
        MDCUtils.putTraceId();
        try {
            // 是否有网络
            if (!CacheUtil.isNetworkAvailable()) {
                return;
            }
            
            // 该设备还未开通任何业务
            if (BizBaseUtil.getOrgInfo() == null) {
                log.info("sync cloud table info orgInfo is null ......");
                return;
            }
            
            log.info("-- 定时任务 - 同步云端的桌台信息 - 开始");
            
            // 获取所有未锁定的桌台信息
            List<TableInfo> allTableInfos = tableInfoService.listAll(BizBaseUtil.getOrgInfo().getOrgId());
            // Locked codes are dropped from both the current list and the cached list. A locked
            // table is therefore neither uploaded nor reported as deleted while its lock holds.
            Set<String> lockedCodes = allTableInfos.stream().map(TableInfo::getTableCode)
                    .filter(LockUtil::isLock).collect(Collectors.toSet());
            List<TableInfo> tableInfos = allTableInfos
                    .stream().filter(tableInfo -> !lockedCodes.contains(tableInfo.getTableCode())).collect(Collectors.toList());
            if (CollectionUtils.isEmpty(tableInfos)) {
                return;
            }

            // 桌台信息转成 云端要求的格式
            boolean doUploadFlag = false;
            List<PosTableInfoDTO> resultList = new ArrayList<>();
            
            // Because locked tables are excluded, a table that is locked during an upload is
            // missing from the next cache and is sent as new once its lock clears.
            List<PosTableInfoDTO> posTableInfoDTOList = LsBeanUtil.copyToList(tableInfos, PosTableInfoDTO.class);
            // A missing or empty cache sends every unlocked table.
            if(CollectionUtils.isNotEmpty(CacheUtil.getList(PosTableInfoDTO.class, "table_info"))){
                
                // 对比新增和删除与上次缓存的差异
                List<PosTableInfoDTO> differentElement = getDifferentElement(posTableInfoDTOList, CacheUtil.getList(PosTableInfoDTO.class, "table_info")
                        .stream().filter(dto -> !lockedCodes.contains(dto.getTableCode())).collect(Collectors.toList()));
                if(CollectionUtils.isNotEmpty(differentElement)){
                    doUploadFlag = true;
                    resultList.addAll(differentElement);
                }
                
                // 对比同一个桌台的状态是否有差异
                Map<String, PosTableInfoDTO> redisTableInfoMap = CacheUtil.getList(PosTableInfoDTO.class, "table_info").stream().collect(Collectors.toMap(PosTableInfoDTO::getTableCode, Function.identity(), (v1, v2) -> v2));
                // isDifferent returns false for tables with no cached entry, so new tables come
                // only from getDifferentElement above.
                List<PosTableInfoDTO> changedInfoList = posTableInfoDTOList.stream()
                        .filter(dto -> isDifferent(dto, redisTableInfoMap.get(dto.getTableCode())))
                        .collect(Collectors.toList());
                if(CollectionUtils.isNotEmpty(changedInfoList)){
                    doUploadFlag = true;
                    resultList.addAll(changedInfoList);
                }
                
            }else {
                doUploadFlag = true;
                resultList = posTableInfoDTOList;
            }
            
            if(!doUploadFlag){
                log.info("-- 定时任务 - 同步云端的桌台信息 - 缓存一致，无需更新");
                return;
            }
            
            if(CollectionUtils.isEmpty(resultList)){
                return;
            }
            
            // 上传云端
            log.info("-- 定时任务 - 同步云端的桌台信息 - 上传云端");
            boolean result = syncCloudTableInfoService.uploadCloud(resultList);
            
            // 将桌台放到到缓存中
            if(result){
                // Caches the whole current unlocked list rather than resultList, so entries marked
                // isDel are not carried forward.
                CacheUtil.putList(PosTableInfoDTO.class, "table_info", posTableInfoDTOList);
            }
            
        } catch (Exception e) {
            log.error("-- 定时任务 - 同步云端的桌台信息 - 失败: ", e);
        }
        
    }
    
    
    /**
     * 判断两个 PosTableInfoDTO 是否有变化，旧值为空时视为无变化
     */
    private static boolean isDifferent(PosTableInfoDTO newInfo, PosTableInfoDTO oldInfo) {
        // A missing cached entry is treated as unchanged, since getDifferentElement already
        // reports it as added.
        if (Objects.isNull(oldInfo)) {
            return false;
        }

        // This method compares only name, status, order key, guest count, area, floor code and
        // merge group name.
        if (!newInfo.getTableName().equals(oldInfo.getTableName())) {
            return true;
        }
        if (!newInfo.getTableStatus().equals(oldInfo.getTableStatus())) {
            return true;
        }
        if (!newInfo.getOrderKey().equals(oldInfo.getOrderKey())) {
            return true;
        }
        if (!newInfo.getCurrPerson().equals(oldInfo.getCurrPerson())) {
            return true;
        }
        if (!newInfo.getAreaId().equals(oldInfo.getAreaId())) {
            return true;
        }
        if (!newInfo.getFloorCode().equals(oldInfo.getFloorCode())) {
            return true;
        }
        if (!newInfo.getUnionTableGroupName().equals(oldInfo.getUnionTableGroupName())) {
            return true;
        }
        return false;
    }
    
    
    /**
     * 获取 posTableInfoDTOList 与 redisTableInfoList 之间的差异
     */
    public static List<PosTableInfoDTO> getDifferentElement(List<PosTableInfoDTO> posTableInfoDTOList, List<PosTableInfoDTO> redisTableInfoList){

        // 找出 posTableInfoDTOList 中存在但在 redisTableInfoList 中没有的对象(新增的桌台)
        List<PosTableInfoDTO> addDeviceInfoList = new ArrayList<>(posTableInfoDTOList);
        // removeAll uses PosTableInfoDTO.equals, so what counts as added or removed depends on the
        // fields that equals compares.
        addDeviceInfoList.removeAll(redisTableInfoList);

        // 找出 redisTableInfoList 中存在但在 posTableInfoDTOList 中没有的对象(删除的桌台)
        List<PosTableInfoDTO> removeDeviceInfoList = new ArrayList<>(redisTableInfoList);
        removeDeviceInfoList.removeAll(posTableInfoDTOList);
        
        // 设置 isDel = 1
        removeDeviceInfoList.forEach(x -> x.setIsDel(YesNoEnum.YES.getCode()));

        // 合并两个差异列表
        List<PosTableInfoDTO> differentElements = new ArrayList<>();
        // Example: current [A,B] and cached [B,C] give [A, C marked isDel YES], with additions
        // first.
        differentElements.addAll(addDeviceInfoList);
        differentElements.addAll(removeDeviceInfoList);
        
        return differentElements;
    }
    
}
