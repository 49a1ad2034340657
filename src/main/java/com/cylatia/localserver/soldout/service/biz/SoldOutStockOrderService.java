/*
 * Takes sold-out order requests, turns the request DTOs into BOs and passes them on: an occupy
 * release goes to SoldOutOccupyBizService, and a sale or refund goes to SoldOutStockHandleService
 * once its goods lines are filtered.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.soldout.bo.SoldOutReleaseOccupyBo;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.convert.SoldOutOccupyConvert;
import com.cylatia.localserver.soldout.convert.SoldOutStockConvert;
import com.cylatia.localserver.soldout.request.SoldOutReleaseOccupyDto;
import com.cylatia.localserver.soldout.request.SoldOutStockHandleDto;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutStockOrderService {
    private static final Logger log = LoggerFactory.getLogger(SoldOutStockOrderService.class);

    private final SoldOutOccupyBizService soldOutOccupyService = PosContext.getBean(SoldOutOccupyBizService.class);

    private final SoldOutStockHandleService soldOutStockService = PosContext.getBean(SoldOutStockHandleService.class);

    // 释放占位
    public void soldOutReleaseOccupy(final SoldOutReleaseOccupyDto soldOutReleaseOccupyDto) throws SQLException {
        log.info("soldOutReleaseOccupy - param : {}", JSON.toJSONString(soldOutReleaseOccupyDto));
        final SoldOutReleaseOccupyBo soldOutReleaseOccupyBO = SoldOutOccupyConvert.INSTANCE.soldOutReleaseOccupyDto2Bo(soldOutReleaseOccupyDto);
        soldOutOccupyService.soldOutReleaseOccupy(soldOutReleaseOccupyBO);
    }

    /**
     * Description:根据订单扣减或者恢复销量
     * MethodName:soldOutStockHandler
     */
    public void soldOutStockHandler(final SoldOutStockHandleDto dto) throws SQLException {
        // Keeps only lines whose isRefundGoods equals the NO code and whose quantity is above
        // zero; a line with a null flag or a quantity of 0 is dropped.
        List<GoodsDetail> goodsDetails = dto.getGoodsDetails().stream().filter(detailBean -> YesNoEnum.NO.getCode().equals(detailBean.getIsRefundGoods()))
                .filter(detailBean ->  BigDecimal.ZERO.compareTo(detailBean.getGoodsQty()) < 0).collect(Collectors.toList());
        // 没有需要处理的商品则直接返回
        if(CollectionUtils.isEmpty(goodsDetails)){
            // Returns before logging or converting when no line is left, so the handler never
            // receives an empty goods list.
            return;
        }
        log.info("soldOutStockHandler - param : {}", JSON.toJSONString(dto));
        final SoldOutStockHandleBo bo = SoldOutStockConvert.INSTANCE.soldOutStockHandleDto2Bo(dto);
        // The delivery details are converted separately and set on the BO.
        bo.setDeliverySoldOutStockDetailBoList(SoldOutStockConvert.INSTANCE.deliverySoldOutStockDetailDto2Bo(dto.getDeliverySoldOutStockDetailDtoList()));
        // The filtered lines replace whatever goods list the conversion produced, so the handler
        // works only on lines that passed the filter.
        bo.setGoodsDetails(goodsDetails);
        soldOutStockService.soldOutStockHandler(bo);
    }
}
