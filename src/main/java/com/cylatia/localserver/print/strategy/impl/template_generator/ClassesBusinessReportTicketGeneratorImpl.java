/*
 * Builds a shift-statistics ticket: the shared query-parameter rows, a separator, a "[班次统计]" title
 * and a five-column header, then one row per ClassesStatisticInfo from the response converted by
 * BaseUtil.toJavaBean. The header is added before the null check, so a null result or an empty
 * list leaves the header with no rows.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.ClassesStatisticPrintResponse;
import com.cylatia.localserver.print.response.ClassesStatisticPrintResponse.ClassesStatisticInfo;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

/**
 * 班次
 */
@Slf4j
public class ClassesBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint rePrint, List<TemplateRow> rows) {
        // 1、 生成 查询参数[公用]
        super.buildBusinessQueryParamRow(rePrint, rows);

        // 分割符
        TemplateTicketUtils.createSeparatorRow(rows);

        // 标题头 [班次统计]
        TemplateTicketUtils.createLeftCenterTitleRow("[班次统计]", true, rows);

        String response = rePrint.getBusinessFormRequest().getResponse();
        ClassesStatisticPrintResponse classesStatisticPrintResponse = BaseUtil.toJavaBean(response, ClassesStatisticPrintResponse.class);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "班次", "单数", "单均","实收金额", "占比%");

        // Returning here still leaves the query rows, title and header in the list.
        if (Objects.isNull(classesStatisticPrintResponse)) {
            return;
        }
        Iterator<ClassesStatisticInfo> iterator = CollectionUtils.emptyIfNull(
                classesStatisticPrintResponse.getDataList()).iterator();
        while (iterator.hasNext()) {
            ClassesStatisticInfo classesStatisticInfo = iterator.next();
            // Cells match the header order: shift, order count via String.valueOf, average and
            // actual amounts via toPlainString, and the share string as given. toPlainString keeps
            // scale, so an average of 25.50 prints as "25.50", not "25.5".
            String[] param = { classesStatisticInfo.getClasses(),
                    String.valueOf(classesStatisticInfo.getOrderCount()),
                    classesStatisticInfo.getAvgOrderAmount().toPlainString(),
                    classesStatisticInfo.getActualOrderAmount().toPlainString(),
                    classesStatisticInfo.getOrderAmountPercentage() };
            // One row per shift, in response order.
            TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
        }
    }

}
