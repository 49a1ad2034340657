/*
 * Accepts a plain new takeout order. getOrderMaster assigns a fresh local serial number, deal logs
 * and passes the DTO to the inherited ldHandle, and publishEvent pushes a tip with the PROCESSING
 * list code. The before-create hook only calls the inherited one.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.GenerateNoUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.takeout.convert.TakeoutOrderConvert;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import com.cylatia.localserver.takeout.service.takeout.PosOrderInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NewTakeoutOrderService extends AbstractNewTakeoutOrderService {
    private static final Logger log = LoggerFactory.getLogger(NewTakeoutOrderService.class);
    private static final TakeoutCallOrderCenterService takeoutCallOrderCenterService = PosContext.getBean(TakeoutCallOrderCenterService.class);

    @Override
    protected void postProcessorBeforeCreate(PosOrderInfo orderInfo) throws Exception {
        super.postProcessorBeforeCreate(orderInfo);
    }

    /**
     * Unlike the other two flows, there is no download branch. The incoming number always moves to
     * extOrderNo, and a fresh serial becomes the order number, written back to the DTO, so later
     * reads of extOrderNo see the external number.
     */
    @Override
    protected OrderMaster getOrderMaster(TakeoutOrderDto orderDto) {
        String orderNo = GenerateNoUtils.generateSerialNumber();
        orderDto.setExtOrderNo(orderDto.getOrderNo());
        orderDto.setOrderNo(orderNo);
        OrderMaster orderMaster = TakeoutOrderConvert.INSTANCE.toOrderMaster(orderDto);
        //获取流水号
        orderMaster.setBillNo(BizBaseUtil.getShortSerialNumber(orderNo));
        orderMaster.setOrderNo(orderNo);
        orderMaster.setOrderPass(YesOrNoEnum.YES.getValue());
        orderMaster.setOrderCreateBy("系统");
        // The client type comes from the device, unlike the mini-program flow, which defaults it
        // later.
        orderMaster.setClientType(BizBaseUtil.getPosInfo().getDeviceInfo().getClientType());
        orderMaster.setClasses(BizBaseUtil.getShiftName());
        orderMaster.setUserId(orderDto.getCustomerId());
        orderMaster.setUserName(orderDto.getMemberName());
        orderMaster.setVersion(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
        return orderMaster;
    }

    @Override
    protected void deal(TakeoutOrderDto orderDto) throws Exception {
        log.info("-- 外卖接单 - 新增订单 - 落单: orderNo={}", orderDto.getExtOrderNo());
        // 落单处理
        ldHandle(orderDto);
    }

    @Override
    protected void publishEvent(TakeoutOrderDto orderDto) {
        // 外卖来单提示
        pushSocketTipToClient(orderDto, TakeoutListTypeEnum.PROCESSING.getCode());
    }
}
