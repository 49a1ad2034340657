/*
 * Sums the goods quantity on the current bill for a label cell, using the same filter as the
 * amount label. The order pass must equal OrderPassEnum.IN, and the two listed goods types are
 * left out.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 当前订单商品总份数打印
 */
public class BillCurrentGoodsQtyLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
	// 不统计在内的商品类型
	private static final List<Integer> invalidGoodsType = Arrays.asList(GoodsTypeEnum.GOODS_TS.getCode(),GoodsTypeEnum.GOODS_TZ.getCode());

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		BigDecimal sum = ticketPrint.getOrderDetailList().stream()
				.filter(detail -> OrderPassEnum.IN.getCode().equals(detail.getOrderPass()))
				// 去除不统计类型的明细
				.filter(detail -> !invalidGoodsType.contains(detail.getGoodsType()))
				.map(PrintOrderDetail::getGoodsQty)
				.reduce(BigDecimal.ZERO, BigDecimal::add);

		// No trailing zeros are removed here, so quantities 1.0 and 2 sum to 3.0 and print as 3.0.
		return sum.toPlainString();
	}

}
