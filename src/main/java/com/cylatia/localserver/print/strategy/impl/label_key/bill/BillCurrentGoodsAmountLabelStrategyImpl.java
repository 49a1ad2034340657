/*
 * Totals the sale amount of the goods on the current bill for a label cell. It counts only details
 * whose order pass equals OrderPassEnum.IN and whose goods type is not one of the two excluded
 * types.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 当前订单商品总金额打印
 */
public class BillCurrentGoodsAmountLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
	// 不统计在内的商品类型
	private static final List<Integer> invalidGoodsType = Arrays.asList(GoodsTypeEnum.GOODS_TS.getCode(),GoodsTypeEnum.GOODS_TZ.getCode());

	@Override
	public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell cell) {
		List<PrintOrderDetail> details = ticketPrint.getOrderDetailList().stream().filter(detail -> OrderPassEnum.IN.getCode().equals(detail.getOrderPass()))
				// 去除不统计类型的明细
				.filter(detail -> !invalidGoodsType.contains(detail.getGoodsType()))
				.collect(Collectors.toList());

		BigDecimal amount = BigDecimal.ZERO;
		// Each detail adds its sale amount plus its increase amount, and each is skipped when
		// null. Example: 10.50 with an increase of 2, plus 5.00 with no increase, sums to 17.50.
		for (PrintOrderDetail detail : details) {
			BigDecimal goodsSaleAmount = detail.getGoodsSaleAmount();
			if(goodsSaleAmount!=null){
				amount  = amount.add(goodsSaleAmount);
			}
			//加上加价钱
			BigDecimal increaseAmount = detail.getIncreaseAmount();
			if(increaseAmount!=null){
				amount  = amount.add(increaseAmount);
			}
		}
		// The sum goes through BigDecimalUtils.stripTrailingZeros and then toPlainString, which
		// never uses exponent notation.
		return BigDecimalUtils.stripTrailingZeros(amount).toPlainString();
	}

}
