/*
 * Marks the requested order lines as served and tells connected clients over WebSocket topics. The
 * inherited orderDetailService records the served status first. When both KDS settings are on, the
 * same change is copied to the screen make details and KDS, order and table refresh messages are
 * pushed. The order is then flagged as all dishes served if no unserved goods remain. An order
 * refresh is pushed at the end of every call. No print ticket type is given and there is no
 * post-processing.
 */
package com.cylatia.localserver.service.order.operator;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.kds.service.ScreenMakeDetailService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.ServeRequest;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServeService extends OrderGoodsOptService<ServeRequest> {
    private static final Logger log = LoggerFactory.getLogger(ServeService.class);

    /**
     * Both services are looked up from PosContext once, when each ServeService instance is
     * constructed, not on every call.
     */
    private final ScreenMakeDetailService screenMakeDetailService = PosContext.getBean(ScreenMakeDetailService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    @Override
    public void updateStatus(ServeRequest request) throws Exception {
        //更新动态表
        orderDetailService.updateServeConfirmStatus(request.getDetailIds(), MakeStatusEnum.SERVED.getCode(), RequestContext.getUser().getUserName(), request.getOptTime());
        // Both settings must be true; if either is false, only the order detail update, the
        // all-served check and the final refresh run.
        if (ParamConfigUtils.useKDS() && ParamConfigUtils.isDishCheckSyncKds()) {
            screenMakeDetailService.updateServeConfirmStatus(request.getDetailIds(), 2, RequestContext.getUser().getUserName(), request.getOptTime());
            //推送KDS制作信息
            ScreenMake screenMake = new ScreenMake();
            // The make-update message is built from a newly constructed ScreenMake, with no fields
            // set from this request.
            WsServerManager.sendTopicMsg("tp_kds_make_message", JSONObject.toJSONString(PushMessage.createKdsMakeMessage(screenMake, PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE)));
            //刷新订单列表
            Integer seed = new Random().nextInt(10000);
            // With KDS sync on, this refresh and the one at the end both go out, each with its own
            // random seed from 0 to 9999.
            WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(request.getOrderNo(),
                    seed)));
            //桌位刷新
            WsServerManager.sendTopicMsg("tp_table_refresh", BaseUtil.toJSONString(PushMessage.createTableRefreshMessage()));
        }
        //全部上菜
        if (!orderDetailService.isExistNonServeGoods(request.getOrderNo())) {
            // This runs after the detail update above, so the lines just marked served already
            // count as served. If any unserved goods remain, the order flag is left as it was.
            orderStatusService.updateAllDishesServedByOrderNo(request.getOrderNo(), YesNoEnum.YES.getCode());
        }

        // 刷新订单状态指令
        Integer seed = new Random().nextInt(10000);
        // This is sent on every call, whatever the KDS settings.
        WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(request.getOrderNo(),
                seed)));
    }

    @Override
    public Integer getTicketType(OrderDetail detail) {
        // Returns null, so serving gives no print ticket type.
        return null;
    }

    /**
     * Deliberately empty: serving needs no post-processing step.
     */
    @Override
    public void postProcess(ServeRequest request) {
    }
}
