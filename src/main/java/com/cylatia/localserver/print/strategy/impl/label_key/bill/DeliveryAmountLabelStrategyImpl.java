/*
 * Shows the delivery fee on a bill ticket. The fee is taken from the deliveryFee field of the
 * order sale's original takeout JSON when that JSON is non-blank. Otherwise it is the sale amount
 * of the order detail whose goods code is the delivery-amount special code. Either value passes
 * through BigDecimalUtils.stripTrailingZeros before printing.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class DeliveryAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
		OrderSale orderSale = ticketPrint.getOrderSale();
		// 优先从外卖信息中获取
		if (StringUtils.isNotBlank(orderSale.getOriTakeoutInfo())) {
			// Once takeout info is present, detail lines are never consulted. A blank deliveryFee
			// then falls through to a single space.
			JSONObject oriTakeoutInfo = JSONObject.parseObject(orderSale.getOriTakeoutInfo());
			String deliveryFee = oriTakeoutInfo.getString("deliveryFee");
			if (StringUtils.isNotBlank(deliveryFee)) {
				return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(new BigDecimal(deliveryFee)).toPlainString(), " ");
			}
		} else if (CollectionUtils.isNotEmpty(ticketPrint.getOrderDetailList())) {
			// 从菜品详情获取
			BigDecimal deliveryAmount = ticketPrint.getOrderDetailList().stream()
					.filter((orderDetail -> SpecialGoodsCodeEnum.DELIVERY_AMOUNT.getCode().equals(orderDetail.getGoodsCode())))
					.map(PrintOrderDetail::getGoodsSaleAmount)
					.findFirst()
					.orElse(BigDecimal.ZERO);
			return StringUtils.defaultIfEmpty(BigDecimalUtils.stripTrailingZeros(deliveryAmount).toPlainString(), " ");
		}
		// Reached when the takeout info has no deliveryFee, or when there is neither takeout info
		// nor any order detail.
		return " ";
	}
}
