/*
 * Renders a business-query report as a template ticket that has a fixed header, a report-specific
 * body and a fixed tail. getTemplateTicket turns the job's JSON print parameters into a typed
 * request, adds the header rows, asks the subclass to append body rows through
 * buildBusinessTemplateRows, and then adds the tail rows. Subclasses can call
 * buildBusinessQueryParamRow to print the query filters before their own data. Every step appends
 * to one shared row list, so the printed order is the call order.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import lombok.SneakyThrows;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 构建营业查询类票据
 */
public abstract class AbstractBusinessReportTicketGenerator<T extends TicketPrint> extends AbstractTemplateTicketGenerator {
    private static final Logger log = LoggerFactory.getLogger(AbstractBusinessReportTicketGenerator.class);

    @Override
    public TemplateTicket getTemplateTicket(OrgPrintJob orgPrintJob) {


        // 构建营业查询类 请求参数构建
        T t = getBusinessTicketPrint(orgPrintJob.getPrintParams(), orgPrintJob.getTicketParamsClass());

        // The ticket width is always the default total width. Only the template name comes from
        // the job.
        TemplateTicket templateTicket = new TemplateTicket();
        templateTicket.setWidth(TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH.toString());
        templateTicket.setTemplatename(orgPrintJob.getTicketTypeName());
        List<TemplateRow> templateRows = Lists.newArrayList();
        // Header rows: the organisation name, a separator, the fixed report title and another
        // separator. They are appended before the body, so they always print first.
        TemplateTicketUtils.createLeftCenterRow(BizBaseUtil.getOrgInfo().getOrgName(), true, templateRows);
        TemplateTicketUtils.createSeparatorRow(templateRows);
        TemplateTicketUtils.createLeftCenterRow("营业数据表", true, templateRows);
        TemplateTicketUtils.createSeparatorRow(templateRows);

        // The subclass receives the same list and must only append to it. Rows it adds land
        // between the header and the tail that follows.
        buildBusinessTemplateRows(t, templateRows);

        buildTicketTail(templateRows);

        templateTicket.addRows(templateRows);
        return templateTicket;

    }

    @SneakyThrows
    protected T getBusinessTicketPrint(String printParams, String ticketParamsClass) {
        // 构建营业查询类 请求参数构建
        return (T) BaseUtil.toJavaBean(printParams, Class.forName(ticketParamsClass));
    }


    /**
     * 构建模板明细
     */
    protected abstract void buildBusinessTemplateRows(T businessTicketPrint, List<TemplateRow> templateRows);

    /**
     * 构建营业类查询的查询条件
     */
    protected void buildBusinessQueryParamRow(BusinessTicketPrint businessTicketPrint, List<TemplateRow> templateRows) {
        // Batch and settle reports print no filter block at all, because the method returns before
        // any row is added.
        if (Objects.equals(businessTicketPrint.getBusinessFormRequest().getTicketType(), PrintTicketTypeEnum.BATCH_BUSINESS_REPORT.getType()) || Objects.equals(businessTicketPrint.getBusinessFormRequest().getTicketType(), PrintTicketTypeEnum.SETTLE_REPORT.getType())) {
            return;
        }
        BusinessPrintRequest businessFormRequest = businessTicketPrint.getBusinessFormRequest();
        // Only one date range is printed. The business-date pair wins, then the checkout-time
        // pair, then the order-open-time pair, and each pair is used only if both ends are
        // non-null. If no pair is complete, no date row appears.
        if (Objects.nonNull(businessFormRequest.getSWorkDate()) && Objects.nonNull(businessFormRequest.getEWorkDate())) {
            TemplateTicketUtils.createBusinessQueryConditionRow("营业日期:", TimeUtil.toDateStr(businessFormRequest.getSWorkDate()) + " - " + TimeUtil.toDateStr((businessFormRequest.getEWorkDate())), templateRows, false);
        } else if (Objects.nonNull(businessFormRequest.getSSaleDate()) && Objects.nonNull(businessFormRequest.getESaleDate())) {
            // Timestamps are too wide to share one row. The start time ends with " - ", and the
            // end time goes on a continuation row whose label is a single space.
            TemplateTicketUtils.createBusinessQueryConditionRow("结账时间:", TimeUtil.toTimeStr(businessFormRequest.getSSaleDate()) + " - ", templateRows, false);
            TemplateTicketUtils.createBusinessQueryConditionRow(" ", TimeUtil.toTimeStr((businessFormRequest.getESaleDate())), templateRows, false);
        } else if (ObjectUtils.allNotNull(businessFormRequest.getSOpenDate(), businessFormRequest.getEOpenDate())) {
            TemplateTicketUtils.createBusinessQueryConditionRow("开单时间:", TimeUtil.toTimeStr(businessFormRequest.getSOpenDate()) + " - ", templateRows, false);
            TemplateTicketUtils.createBusinessQueryConditionRow(" ", TimeUtil.toTimeStr((businessFormRequest.getEOpenDate())), templateRows, false);
        }
        // The shift, cashier, table area, business type, channel, POS category, meal period and
        // bill status rows are always requested. The shift row passes false as the last flag and
        // the other seven pass true.
        TemplateTicketUtils.createBusinessQueryConditionRow("收银班次:", businessFormRequest.getClassesListName(), templateRows, false);
        TemplateTicketUtils.createBusinessQueryConditionRow("收银人员:", businessFormRequest.getPayeeName(), templateRows, true);
        TemplateTicketUtils.createBusinessQueryConditionRow("桌台区域:", businessFormRequest.getTableAreaName(), templateRows, true);
        TemplateTicketUtils.createBusinessQueryConditionRow("业务类型:", businessFormRequest.getOrderTypeName(), templateRows, true);
        TemplateTicketUtils.createBusinessQueryConditionRow("渠道类型:", businessFormRequest.getPlatformTypeName(), templateRows, true);
        TemplateTicketUtils.createBusinessQueryConditionRow("pos分类:", businessFormRequest.getOfflineCategoryName(), templateRows, true);
        TemplateTicketUtils.createBusinessQueryConditionRow("餐段:", businessFormRequest.getTimeSlotName(), templateRows, true);
        TemplateTicketUtils.createBusinessQueryConditionRow("账单状态:", businessFormRequest.getOrderStatusName(), templateRows, true);
        // A blank row separates the filter block from the report body that the caller adds next.
        TemplateTicketUtils.createSpaceContentRow(templateRows);
    }


    /**
     * 营业查询类 票据构建模版尾构建
     */
    protected void buildTicketTail(List<TemplateRow> templateRows) {
        // The separator closes the body. Each of the remark and signature labels is followed by a
        // blank row that leaves room to write by hand.
        TemplateTicketUtils.createSeparatorRow(templateRows);
        TemplateTicketUtils.createLeftCenterRowV2("备注:", false, templateRows);
        TemplateTicketUtils.createSpaceContentRow(templateRows);
        TemplateTicketUtils.createLeftCenterRowV2("签字:", false, templateRows);
        TemplateTicketUtils.createSpaceContentRow(templateRows);
        // The print time is read from the clock when the tail is built, not taken from the
        // request.
        TemplateTicketUtils.createBusinessTailRow("打印时间:" + LocalDateTime.now().format(TimeUtil.TIME_FORMATTER), templateRows);
        TemplateTicketUtils.createBusinessTailRow("本系统由星河软件提供", templateRows);
    }
}
