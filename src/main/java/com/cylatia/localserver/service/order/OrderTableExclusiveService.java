/*
 * Tracks which devices occupy a bill, using two hashes in the local cache. "orderExclusive"+billNo
 * maps each device identify code to a JSON record of its user and device, and
 * "orderExclusiveDevice" maps each device code back to a single bill. orderTableExclusive checks
 * the org parameter and the request's device first. tableExclusive then takes a per-bill lock and
 * either reports the devices already on the bill or moves this device from its previous bill to
 * the new one. clearOrderTableExclusive removes one device's entries, and both writers change the
 * two hashes inside one transaction.
 */
package com.cylatia.localserver.service.order;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dto.OrderTableExclusiveDto;
import com.cylatia.localserver.order.request.OrderTableExclusiveRequest;
import com.cylatia.localserver.order.vo.OrderTableExclusiveResponse;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderTableExclusiveService {
    private static final Logger log = LoggerFactory.getLogger(OrderTableExclusiveService.class);
    private static final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);

    /**
     * Returns an empty response without claiming anything unless OCCUPY_TABLE_EXCLUSIVE is "1" or
     * "2", which are treated alike here. It does the same when the request context holds no
     * device.
     */
    public OrderTableExclusiveResponse orderTableExclusive(OrderTableExclusiveRequest request) throws Exception {
        String occupyTableExclusive = BizBaseUtil.getOrgParamValue(OrgParamEnum.OCCUPY_TABLE_EXCLUSIVE.getCode());
        if (!"1".equals(occupyTableExclusive) && !"2".equals(occupyTableExclusive)) {
            return new OrderTableExclusiveResponse();
        }
        DeviceInfo device = RequestContext.getDevice();
        if (device == null) {
            return new OrderTableExclusiveResponse();
        }
        return tableExclusive(request, RequestContext.getUser(), device);
    }

    /**
     * 清除订单占台关系
     * @param identifyCode String 设备号
     */
    public void clearOrderTableExclusive(String identifyCode) {
        try {
            // The device's entry is read first because its bill number is needed to build the
            // per-bill hash key. A device with no entry returns without touching the cache, and
            // errors are logged rather than thrown.
            String orderNo = localCacheService.hget("orderExclusiveDevice", identifyCode);
            if (StringUtils.isBlank(orderNo)) {
                return;
            }
            LocalServerTransactionManager.execTransaction(() -> {
                localCacheService.hdel("orderExclusiveDevice", identifyCode);
                localCacheService.hdel("orderExclusive"+orderNo, identifyCode);
                return null;
            });
        } catch (Exception e) {
            log.error("clearOrderTableExclusive error:", e);
        }
    }

    private OrderTableExclusiveResponse tableExclusive(OrderTableExclusiveRequest request, UserInfo user, DeviceInfo device) throws SQLException {
        OrderTableExclusiveResponse response = new OrderTableExclusiveResponse();
        // The lock is keyed by bill number, so claims on the same bill run one at a time while
        // claims on different bills do not wait. The finally block releases it on every exit,
        // including the early returns.
        String key="orderExclusiveLock" + request.getBillNo();
        try {
            LockUtil.lock(key);
            // When isContinue is YES, the occupancy check is skipped and this device joins the
            // bill beside any current holders.
            if(!YesNoEnum.YES.getCode().equals(request.getIsContinue())){
                //校验是否已占台
                List<LocalCache> localCacheList = localCacheService.getList("orderExclusive"+request.getBillNo());
                if(CollectionUtils.isNotEmpty(localCacheList)){
                    List<String> existUserNames= new ArrayList<>();
                    List<String> existDeviceNames= new ArrayList<>();
                    for (LocalCache localCache:localCacheList){
                        // If this device already holds the bill, the default response comes back
                        // and nothing is rewritten.
                        if (localCache.getLocalField().equals(device.getIdentifyCode())) {
                            //已存在此设备占台
                            return response;
                        }
                        OrderTableExclusiveDto dto = JSONObject.parseObject(localCache.getLocalValue(), OrderTableExclusiveDto.class);
                        existUserNames.add(dto.getUserName());
                        existDeviceNames.add(dto.getDeviceName());
                    }
                    // Otherwise the claim is refused and the holders' names are joined with
                    // commas; two holders, for example, give "A,B" in each field.
                    response.setExclusiveSuccess(false);
                    response.setUserName(StringUtils.join(existUserNames, ","));
                    response.setDeviceName(StringUtils.join(existDeviceNames, ","));
                    return response;
                }
            }

            // A device holds at most one bill: its previous bill is read here, and its entries
            // under that bill are deleted inside the transaction before the new pair is written.
            String orderNo = localCacheService.hget("orderExclusiveDevice", device.getIdentifyCode());
            LocalServerTransactionManager.execTransaction(() -> {
                if (StringUtils.isNotBlank(orderNo)) {
                    //清除同设备的上一个占台
                    localCacheService.hdel("orderExclusiveDevice", device.getIdentifyCode());
                    localCacheService.hdel("orderExclusive"+orderNo, device.getIdentifyCode());
                }
                //保存新的占台关系
                OrderTableExclusiveDto dto = new OrderTableExclusiveDto();
                dto.setAccountId(user.getAccountId());
                dto.setUserName(user.getUserName());
                dto.setDeviceName(device.getDeviceName());
                dto.setIdentifyCode(device.getIdentifyCode());
                localCacheService.hset("orderExclusive"+request.getBillNo(), device.getIdentifyCode(), JSONObject.toJSONString(dto));
                localCacheService.hset("orderExclusiveDevice", device.getIdentifyCode(), request.getBillNo());
                return null;
            });
        } finally {
            LockUtil.unlock(key);
        }
        // A successful claim returns the default response, because exclusiveSuccess is set
        // explicitly only on refusal.
        return response;
    }
}
