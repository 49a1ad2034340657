/*
 * Produces the shift-settlement ticket by composing other report generators. It writes the header,
 * the shift query parameters and a fixed footer itself. The response is a JSON array of sections,
 * each keyed by queryType. For each requested queryType it looks up the matching generator through
 * PrintTicketTypeEnum and lets it append its rows to the same list. The sections share one deep
 * copy of the ticket, and each one overwrites the copy's response and ticket type before
 * rendering.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class SettleReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

	/**
	 * Overrides the whole ticket assembly. The steps run in order: organization name, "结班表" title,
	 * settlement body, notes, a signature line, then this class's tail. Each pair of these blocks
	 * is separated by separator or blank rows.
	 */
	@Override
	public TemplateTicket getTemplateTicket(OrgPrintJob printJob) {
		BusinessTicketPrint businessTicketPrint = super.getBusinessTicketPrint(printJob.getPrintParams(), printJob.getTicketParamsClass());
		TemplateTicket ticket = new TemplateTicket();
		ticket.setWidth(TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH.toString());
		ticket.setTemplatename(printJob.getTicketTypeName());
		List<TemplateRow> rows = Lists.newArrayList();
		TemplateTicketUtils.createLeftCenterRow(BizBaseUtil.getOrgInfo().getOrgName(), true, rows);
		TemplateTicketUtils.createSeparatorRow(rows);
		TemplateTicketUtils.createLeftCenterRow("结班表", true, rows);
		TemplateTicketUtils.createSeparatorRow(rows);
		buildBusinessTemplateRows(businessTicketPrint, rows);
		final BusinessPrintRequest request = businessTicketPrint.getBusinessFormRequest();
		TemplateTicketUtils.createSeparatorRow(rows);
		TemplateTicketUtils.createLeftCenterRowV2("备注:" + request.getNotes(), false, rows);
		TemplateTicketUtils.createSpaceContentRow(rows);
		TemplateTicketUtils.createLeftCenterRowV2("签字:", false, rows);
		buildTicketTail(rows);
		ticket.addRows(rows);
		return ticket;
	}

	/**
	 * 构建结算表业务内容
	 */
	@Override
	protected void buildBusinessTemplateRows(final BusinessTicketPrint ticketPrint, final List<TemplateRow> rows) {
		BusinessPrintRequest businessFormRequest = ticketPrint.getBusinessFormRequest();
		//构建查询参数信息
		buildBusinessQueryParamRow(ticketPrint, rows);
		// An absent or empty array leaves only the query-parameter rows in the body. The caller
		// still adds the notes and the tail.
		JSONArray jsonArray = JSONArray.parseArray(businessFormRequest.getResponse());
		if (Objects.isNull(jsonArray) || jsonArray.isEmpty()) {
			return;
		}
		// Each section is indexed by its queryType. If two sections share a queryType, the merge
		// function keeps the first and drops the later ones.
		Map<Integer, JSONObject> jsonObjectMap = jsonArray.toJavaList(JSONObject.class).stream().
				collect(Collectors.toMap(i -> i.getInteger("queryType"), Function.identity(), (i, j) -> i));
		// A JSON round trip gives a separate copy. Setting the response and ticket type on each
		// pass therefore changes the copy, not the original request, which getTemplateTicket later
		// reads for the notes.
		BusinessTicketPrint copyBusinessTicket = BaseUtil.toJavaBean(BaseUtil.toJSONString(ticketPrint), BusinessTicketPrint.class);
		// Sections print in the order of getQueryTypeList, not the order of the response array. A
		// requested type with no data is logged and skipped.
		for (Integer queryType : businessFormRequest.getQueryTypeList()) {
			if (!jsonObjectMap.containsKey(queryType)) {
				log.info("act=SettleReportTicketGeneratorImpl queryType={} 数据不存在", queryType);
				continue;
			}
			JSONObject jsonObject = jsonObjectMap.get(queryType);
			// The ticket type is derived by negating 1000 plus the query type. For example,
			// queryType 5 maps to -1005, which is then resolved through PrintTicketTypeEnum.
			Integer selectTicketType = -(1000 + queryType);
			log.info("act=SettleReportTicketGeneratorImpl queryType={} ticket={} response={} 开始调用渲染类", queryType, selectTicketType, jsonObject);
			PrintTicketTypeEnum selectTicketTypeEnum = PrintTicketTypeEnum.getPrintTicketTypeByType(selectTicketType);
			AbstractBusinessReportTicketGenerator<BusinessTicketPrint> ticketGenerator = (AbstractBusinessReportTicketGenerator<BusinessTicketPrint>) selectTicketTypeEnum.getTicketGenerator();
			copyBusinessTicket.getBusinessFormRequest().setResponse(BaseUtil.toJSONString(jsonObject));
			copyBusinessTicket.getBusinessFormRequest().setPrintTicketTypeByType(selectTicketTypeEnum);
			// The sub-generator receives the copy. Its own super.buildBusinessQueryParamRow calls
			// resolve to the base-class version, not this override, so each section prints the
			// base query rows from the copy's request.
			ticketGenerator.buildBusinessTemplateRows(copyBusinessTicket, rows);
			log.info("act=SettleReportTicketGeneratorImpl queryType={} ticket={} 调用渲染类完成", queryType, selectTicketType);
		}
	}

	/**
	 * 构建查询参数信息
	 */
	@Override
	protected void buildBusinessQueryParamRow(final BusinessTicketPrint ticketPrint, final List<TemplateRow> rows) {
		final BusinessPrintRequest request = ticketPrint.getBusinessFormRequest();
		//营业日期
		TemplateTicketUtils.createBusinessQueryConditionRow("营业日期:", TimeUtil.toDateStr(request.getSWorkDate()), rows, false);
		//结班班次
		TemplateTicketUtils.createBusinessQueryConditionRow("结班班次:", request.getClassesListName(), rows, false);
		//收银人员
		TemplateTicketUtils.createBusinessQueryConditionRow("收银人员:", request.getPayeeName(), rows, true);
	}

	/**
	 * 小票底部
	 */
	@Override
	protected void buildTicketTail(final List<TemplateRow> rows) {
		TemplateTicketUtils.createSpaceContentRow(rows);
		// The print time is the moment of rendering, formatted with TimeUtil.TIME_FORMATTER, and
		// not a time taken from the request.
		TemplateTicketUtils.createBusinessTailRow("打印时间:" + LocalDateTime.now().format(TimeUtil.TIME_FORMATTER), rows);
		TemplateTicketUtils.createBusinessTailRow("本系统由示例科技提供", rows);
	}
}
