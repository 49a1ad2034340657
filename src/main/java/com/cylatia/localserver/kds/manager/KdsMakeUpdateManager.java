/*
 * Applies header changes from a KdsMakeUpdateDto to an existing kitchen display make and pushes a
 * table-change message. updateMake checks that a make exists for the order, writes the converted
 * DTO by order number, then calls noticeUpdateOrder. That method skips the push when the stored
 * make status is 2 or when both title and remark are empty.
 */
package com.cylatia.localserver.kds.manager;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.kds.convert.ScreenMakeConvert;
import com.cylatia.localserver.kds.dto.KdsMakeUpdateDto;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.ScreenMakeDo;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KdsMakeUpdateManager {
    private static final Logger log = LoggerFactory.getLogger(KdsMakeUpdateManager.class);

    private final ScreenMakeGateway screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);
    private final ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();

    /**
     * Every exception from the lookup, the update or the push is logged with the order number and
     * swallowed, so callers get no failure signal; a missing make only logs a warning and changes
     * nothing.
     */
    public void updateMake(KdsMakeUpdateDto updateDto) {
        String orderNo = updateDto.getOrderNo();
        try {
            // 查询要处理的订单是否存在
            KDSMakeGetQuery query = new KDSMakeGetQuery();
            query.setGroupId(updateDto.getGroupId());
            query.setOrgId(updateDto.getOrgId());
            query.setMakeId(updateDto.getMakeId());
            query.setOrderNo(orderNo);

            ScreenMakeDo screenMake = screenMakeGateway.queryMakeByOrderNo(query);
            if (screenMake == null) {
                log.warn("[KDS制作单更新]　制作单不存在. makeId={}", updateDto.getMakeId());
                return;
            }
            // The converted object is written by order number, not by the make id used in the
            // existence check.
            ScreenMakeDo updateScreenMake = ScreenMakeConvert.INSTANCE.convertScreenMakeDO(updateDto);
            screenMakeGateway.updateScreenMakeByOrderNo(updateScreenMake);
            noticeUpdateOrder(updateDto);
        } catch (Exception ex) {
            log.error("更新制作单信息异常. orderNo={}", orderNo, ex);
        }
    }

    /**
     * Also callable on its own; its lookup uses group, org and order number only, without the make
     * id.
     */
    public void noticeUpdateOrder(KdsMakeUpdateDto updateDto) {
        String orderNo = updateDto.getOrderNo();
        KDSMakeGetQuery query = new KDSMakeGetQuery();
        query.setGroupId(updateDto.getGroupId());
        query.setOrgId(updateDto.getOrgId());
        query.setOrderNo(orderNo);
        ScreenMake smk = null;
        // A failed lookup leaves smk null, which lets the push go ahead rather than stopping it.
        try {
            smk = screenMakeDao.queryMakeByOrderNo(query);
        } catch (SQLException e) {
            log.error("根据订单号查询KDS制作单异常. orderNo={}", orderNo, e);
        }
        // Status 2 is the only case here that suppresses the push; any other status, or no make at
        // all, continues.
        if (smk != null && smk.getMakeStatus().intValue() == 2) {
            log.info("该桌台的菜品已经划菜完成,不需要推送消息了. makeId={}", smk.getMakeId());
            return;
        }

        // 修改桌台、备注，推送消息
        String title = updateDto.getTitle();
        String orderRemark = updateDto.getOrderRemark();
        // The push needs a title or a remark. If both are empty, nothing is sent.
        if (StringUtils.isNotEmpty(title) || StringUtils.isNotEmpty(orderRemark)) {
            JSONObject content = new JSONObject();
            // Both keys are put even when only one of them has a value.
            content.put("title", title);
            content.put("remark", orderRemark);
            WsServerManager.sendTopicMsg("tp_kds_make_message", JSONObject.toJSONString(PushMessage.createKdsMakeMessage(content, PushMsgTypeConstants.MSG_TYPE_CHANGE_TABLE.intValue())));
        }

    }
}
