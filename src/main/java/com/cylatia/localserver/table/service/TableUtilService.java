/*
 * Changes table records in memory and tells connected clients to refresh. cleanTable returns a
 * table to the free state, and changeTable copies occupancy and merge fields from one table onto
 * another. Neither method writes to storage, so callers must persist the result.
 * sendRefreshMessage schedules a websocket push and returns at once.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TableUtilService {
    private static final Logger log = LoggerFactory.getLogger(TableUtilService.class);
    
    /**
     * 清理桌台
     *
     * @param source 源表信息
     */
    public void cleanTable(TableInfo source){
    
        // Fields are reset to empty strings and zeros rather than null.
        source.setOtherFlag("");
        // FREE is the status that validateTableWhenOpen requires, so a cleaned table passes that
        // status check again.
        source.setTableStatus(TableStatusEnum.FREE.getCode());
        source.setUnionTableGroupName("");
        source.setUnionTableIndex(0);
        source.setUnionHostTableId(0L);
        source.setIsHostTable(0);
        source.setOrderKey("");
        source.setOrderTotalAmount(BigDecimal.ZERO);
        source.setUserInfo("");
        source.setCurrPerson(0);
        source.setCurrRecordId(0L);
        source.setOrderCreatetime(0L);
        source.setOpenClientType(0);
        source.setLockedBy("");
        source.setUnionTableGroupName("");
        source.setUnionTableIndex(0);
        source.setUnionHostTableId(0L);
        source.setIsHostTable(0);
        source.setOriginalOrderNo("");
    
    }
    
    
    /**
     * 更换桌台
     *
     * @param oldPojo 老桌台信息
     * @param newPojo 新桌台信息
     */
    public void changeTable(TableInfo oldPojo,TableInfo newPojo){
        // Copies merge group fields, status, otherFlag, guest count, amount, order key, order
        // time, user info and current record id. The lock holder, open client type and original
        // order number stay as they were on oldPojo.
        oldPojo.setUnionHostTableId(newPojo.getUnionHostTableId());
        oldPojo.setUnionTableGroupName(newPojo.getUnionTableGroupName());
        oldPojo.setIsHostTable(newPojo.getIsHostTable());
        oldPojo.setUnionTableIndex(newPojo.getUnionTableIndex());
        oldPojo.setTableStatus(newPojo.getTableStatus());
        oldPojo.setOtherFlag(newPojo.getOtherFlag());
        oldPojo.setCurrPerson(newPojo.getCurrPerson());
        oldPojo.setOrderTotalAmount(newPojo.getOrderTotalAmount());
        oldPojo.setOrderKey(newPojo.getOrderKey());
        oldPojo.setOrderCreatetime(newPojo.getOrderCreatetime());
        oldPojo.setUserInfo(newPojo.getUserInfo());
        oldPojo.setCurrRecordId(newPojo.getCurrRecordId());
    }
    
    
    public void sendRefreshMessage() {
        // The push runs about one second later on the scheduler thread, so the caller is not
        // blocked and does not see failures inside the task.
        ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
            
            PushMessage message = PushMessage.createTableRefreshMessage();
            log.info("桌台状态变更，发送桌台刷新消息");
            WsServerManager.sendTopicMsg("tp_table_refresh", BaseUtil.toJSONString(message));
            
        }, 1L, TimeUnit.SECONDS);
        
    }

}
