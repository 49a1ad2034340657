/*
 * Cancels the serve confirmation of selected order lines, as the updateStatus step of
 * OrderGoodsOptService; it has no ticket type and no post-processing. The lines go back to the
 * production make status, and the order's all-dishes-served flag is cleared. When KDS is in use
 * and dish-check sync is on, the KDS detail rows and the order's screen-make record are updated as
 * well. KDS, order and table refresh messages are then sent over websocket.
 */
package com.cylatia.localserver.service.order;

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
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.kds.service.ScreenMakeDetailService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.vo.ServeCancelRequest;
import com.cylatia.localserver.service.order.operator.OrderGoodsOptService;

import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServeCancelService extends OrderGoodsOptService<ServeCancelRequest> {
    private static final Logger log = LoggerFactory.getLogger(ServeCancelService.class);
    private final ScreenMakeDetailService screenMakeDetailService = PosContext.getBean(ScreenMakeDetailService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();


    @Override
    public void updateStatus(ServeCancelRequest operatedGoods) throws Exception {
        // The detail ids, user name and 0L follow the same call shape as the KDS update below.
        orderDetailService.updateServeConfirmStatus(operatedGoods.getDetailIds(), MakeStatusEnum.PRODUCTION.getCode(), RequestContext.getUser().getUserName(), 0L);
        // 判断是否开启kds
        boolean usedKds = ParamConfigUtils.useKDS();
        // 菜品是否同步kds
        boolean dishCheckSyncKds = ParamConfigUtils.isDishCheckSyncKds();
        // 同步更新kds的上菜确认及制作状态
        if (usedKds && dishCheckSyncKds) {
            // The KDS side gets the literal 1 where the order side uses the production make status
            // code, and it also updates the order's screen-make record.
            screenMakeDetailService.updateServeConfirmStatus(operatedGoods.getDetailIds(), 1, RequestContext.getUser().getUserName(), 0L);
            ScreenMake screenMake = new ScreenMake();
            screenMake.setOrderNo(operatedGoods.getOrderNo());
            screenMake.setMakeStatus(YesNoEnum.YES.getCode());
            screenMakeDao.updateMakeByOrderNo(screenMake);
        }
        //更新订单是否全部上菜
        orderStatusService.updateAllDishesServedByOrderNo(operatedGoods.getOrderNo(), YesNoEnum.NO.getCode());
        //kds的通知
        WsServerManager.sendTopicMsg("tp_kds_make_message", JSONObject.toJSONString(PushMessage.createKdsMakeMessage(new ScreenMake(), PushMsgTypeConstants.MSG_TYPE_MAKE_UPDATE)));
        // nextInt(10000) gives a key from 0 to 9999, which is sent with the order refresh message.
        Integer updateKey = new Random().nextInt(10000);
        //当前单据刷新
        WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(operatedGoods.getOrderNo(), updateKey)));
        //餐台刷新
        WsServerManager.sendTopicMsg("tp_table_refresh", BaseUtil.toJSONString(PushMessage.createTableRefreshMessage()));
    }

    @Override
    public Integer getTicketType(OrderDetail orderDetail) {
        // Every detail gets a null ticket type.
        return null;
    }

    /**
     * There is no post-processing after the status update.
     */
    @Override
    public void postProcess(ServeCancelRequest operatedGoods) {
        // nothing
    }
}
