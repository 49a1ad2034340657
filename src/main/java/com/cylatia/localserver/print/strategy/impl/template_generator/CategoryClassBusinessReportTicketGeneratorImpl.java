/*
 * Builds a dish-category sales ticket: the shared query-parameter rows, a separator, a "[菜品分类]"
 * title and a five-column header, then one row per CategoryClassInfo. The response is converted
 * with BaseUtil.toJavaBean. Because the header is appended before the null check, a null result or
 * a null or empty data list leaves a ticket that ends at the header.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.CategoryClassStatisticPrintResponse;
import com.cylatia.localserver.print.response.CategoryClassStatisticPrintResponse.CategoryClassInfo;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;

@Slf4j
public class CategoryClassBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint rePrint, List<TemplateRow> rows) {
        // 1、 生成 查询参数[公用]
        super.buildBusinessQueryParamRow(rePrint, rows);

        // 分割符
        TemplateTicketUtils.createSeparatorRow(rows);

        // 标题头 [菜品分类]
        TemplateTicketUtils.createLeftCenterTitleRow("[菜品分类]", true, rows);

        String response = rePrint.getBusinessFormRequest().getResponse();
        CategoryClassStatisticPrintResponse categoryClassStatisticPrintResponse = BaseUtil.toJavaBean(response, CategoryClassStatisticPrintResponse.class);

        // 表头
        TemplateTicketUtils.createAvgBusinessHeadRow(rows, "分类名称", "销售数量", "销售金额", "实收金额", "占比%");

        // The header is already in the list at this point, so this return still prints it with no
        // data rows under it.
        if (Objects.isNull(categoryClassStatisticPrintResponse)) {
            return;
        }
        Iterator<CategoryClassInfo> iterator = CollectionUtils.emptyIfNull(
                categoryClassStatisticPrintResponse.getDataList()).iterator();
        while (iterator.hasNext()) {
            CategoryClassInfo categoryClassInfo = iterator.next();
            // Sale count goes through ignoreZeroToString, while both amounts use plain
            // toPlainString without stripping. toPlainString keeps scale, so 12.50 prints as
            // "12.50". The share percentage is copied as the string received.
            String[] param = { categoryClassInfo.getCategoryName(),
                    BigDecimalUtils.ignoreZeroToString(categoryClassInfo.getSaleCount()),
                    categoryClassInfo.getOrderAmount().toPlainString(),
                    categoryClassInfo.getActualOrderAmount().toPlainString(),
                    categoryClassInfo.getOrderActualAmountPercentage() };
            // One row per category, in the order of the response list.
            TemplateTicketUtils.createAvgBusinessHeadRow(rows, param);
        }
    }

}
