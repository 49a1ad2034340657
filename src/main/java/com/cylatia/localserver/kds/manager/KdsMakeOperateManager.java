/*
 * Abstract base for KDS make operations that adds notification and screen-parameter helpers on top
 * of KDSBaseQueryManager. noticeMakeOrderUpdate pushes a make-update on tp_kds_make_message at
 * once, then schedules an order-refresh for the order of the first given make detail on
 * tp_order_refresh. getScreenParam and getKdsParamMap delegate parameter lookups to
 * KdsParamSdkManager, the latter once per allot id.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.kds.dto.QueryKdsParamDto;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.RandomUtils;

@Slf4j
public abstract class KdsMakeOperateManager extends KDSBaseQueryManager {

    /**
     * Resolved from PosContext when a subclass instance is constructed, and shared by both
     * parameter helpers.
     */
    protected KdsParamSdkManager kdsParamSdkManager = PosContext.getBean(KdsParamSdkManager.class);

    /**
     * 订单明细查询
     */
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();


    /**
     * 通知制作单更新
     *
     * @param screenMakeDo 制作单主表信息
     */
    protected void noticeMakeOrderUpdate(ScreenMakeDo screenMakeDo, List<ScreenMakeDetailDo> screenMakeDetails) {
        //通知ws立即刷新制作屏
        WsServerManager.sendTopicMsg("tp_kds_make_message",
                JSONObject.toJSONString(PushMessage.createKdsMakeMessage(screenMakeDo, PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE)));
        //通知pos刷新订单
        try {
            // Only the first make detail is used to find the order, so all given details are
            // expected to belong to one order. An empty list throws here and is caught below, so
            // only the make-screen message goes out.
            OrderDetail orderDetail = orderDetailDao.getByDetailId(screenMakeDetails.get(0).getSourceOrderDetailId());
            // If the order detail is missing, the make-screen message has still been sent, but the
            // POS refresh is skipped.
            if (orderDetail == null) {
                log.error("划菜通知pos异常：订单明细不存在, detailId={}", screenMakeDetails.get(0).getSourceOrderDetailId());
                return;
            }
            //延迟半秒通知
            ThreadPoolConfig.taskScheduledThreadPool.schedule(
                    () -> {
                        // Runs 500 ms later on the scheduler thread, so errors in here are not
                        // caught by the catch below. RandomUtils gives
                        // 1000 to 9998 inclusive.
                        int randomNum = RandomUtils.nextInt(1000, 9999);
                        // The message carries the order number and the random number.
                        WsServerManager.sendTopicMsg("tp_order_refresh",
                                BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(
                                        orderDetail.getOrderNo(), randomNum)));
                    }, 500, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Covers only the lookup and the scheduling call; these errors are logged and not
            // rethrown, so callers are never interrupted by the notification.
            log.error("划菜通知pos异常：", e);
        }
    }

    /**
     * 获取大屏参数配置
     *
     * @param groupId  品牌id
     * @param orgId    门店id
     * @param detailId 详情id
     * @return 大屏参数配置
     */
    protected QueryKDSParamVO getScreenParam(Long groupId, Long orgId, Long detailId) {
        // Looks up parameters by group, org and detail without an allot id, unlike getKdsParamMap.
        QueryKdsParamDto queryKdsParamDto = new QueryKdsParamDto();
        queryKdsParamDto.setGroupId(groupId);
        queryKdsParamDto.setOrgId(orgId);
        queryKdsParamDto.setDetailId(detailId);
        return kdsParamSdkManager.queryKdsParam(queryKdsParamDto);
    }

    /**
     * 获取大屏配置<allotId,KDSParam>
     * @param groupId 品牌id
     * @param orgId 门店id
     * @param allotIds 配置id集合
     * @param detailId 详情id
     * @return 大屏配置<allotId,KDSParam>
     */
    public Map<Long, QueryKDSParamVO> getKdsParamMap(Long groupId, Long orgId, List<Long> allotIds, Long detailId) {
        // One SDK call per allot id; a repeated allot id overwrites the earlier entry, and an
        // empty list yields an empty map.
        HashMap<Long, QueryKDSParamVO> resultMap = new HashMap<>();
        for (Long allotId : allotIds) {
            QueryKdsParamDto queryKdsParamDto = new QueryKdsParamDto();
            queryKdsParamDto.setGroupId(groupId);
            queryKdsParamDto.setOrgId(orgId);
            queryKdsParamDto.setAllotId(allotId);
            queryKdsParamDto.setDetailId(detailId);
            QueryKDSParamVO allotKdsParam = kdsParamSdkManager.queryKdsParam(queryKdsParamDto);
            resultMap.put(allotId, allotKdsParam);
        }
        return resultMap;
    }


}
