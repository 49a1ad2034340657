/*
 * Refunds an ordinary dish. deal only logs, so the base class's refund line and quantity cut are
 * the whole effect.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.dto.OrderRefundGoodsDTO;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GeneralRefundService extends AbstractOrderRefundService {
    private static final Logger log = LoggerFactory.getLogger(GeneralRefundService.class);

    @Override
    public void deal(OrderRefundGoodsDTO orderRefundDto, BigDecimal currGoodsQty) throws Exception {
        log.info("-- 已落单菜品退菜 - 通用菜品处理!");
    }

}
