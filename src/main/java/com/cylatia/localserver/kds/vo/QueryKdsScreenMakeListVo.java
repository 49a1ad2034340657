/*
 * Lombok data holder for the KDS make-screen list result: timed-out, reminder and appointment
 * counts, an unfinished total, per-station summaries and the order rows.
 */
package com.cylatia.localserver.kds.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * @Description kds-制作屏列表查询
 **/
@Data
public class QueryKdsScreenMakeListVo {

	// 已超时的订单数量
	private Long timeoutCount;

	// 催单的订单数量
	private Long reminderCount;

	// 预约订单数量
	private Long appointmentCount;

	//未完成的总数量
	private BigDecimal unfinishedCount;

	//各个台位未完成的总数量
 	private List<KdsMakeDetailSummaryVo> detailSummaryList;

	private List<KdsOrderScreenMakeVo> list;
}
