/*
 * Adds the gift-dish summary section to a business report ticket: shared query rows from the
 * parent, a title, a separator, a three-column header, then one row per gifted dish with an
 * optional alias row. Here the title comes before the separator, the reverse of the food sales
 * section.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.DiyTemplateCell;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.GoodsDetailPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 赠菜汇总统计模板生成器
 * <p>
 * 用于生成赠菜汇总统计的票据模板行数据
 * </p>
 */
public class GiftDetailBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(GiftDetailBusinessReportTicketGeneratorImpl.class);


    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint,List<TemplateRow> templateRows) {
        // 添加固定公共部分
        super.buildBusinessQueryParamRow(businessTicketPrint,templateRows);
        // 构建具体业务Rows
        TemplateTicketUtils.createLeftCenterTitleRow("[赠菜汇总]",true, templateRows);
        // 分割线
        TemplateTicketUtils.createSeparatorRow(templateRows);
        GoodsDetailPrintResponse goodsDetailPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), GoodsDetailPrintResponse.class);
        // A response that converts to null yields a null list, which emptyIfNull turns into no
        // iterations, so only the header is printed.
        List<GoodsDetail> resultList = goodsDetailPrintResponse == null ? null : goodsDetailPrintResponse.getResultList();
        TemplateTicketUtils.createBusinessHeadRow(templateRows, "菜品名称", "赠菜数量", "赠菜金额");

        for (GoodsDetail goodsDetail : CollectionUtils.emptyIfNull(resultList)) {
            String name = goodsDetail.getGoodsName();
            // 是否需要显示单位
            if(StringUtils.isNotEmpty(goodsDetail.getSaleUnit())){
                // Appends the sale unit after a slash, e.g. name Rice and unit bowl give
                // Rice/bowl; with no unit the name stands alone.
                name = name + "/" + goodsDetail.getSaleUnit();
            }
            // Quantity and amount pass through BigDecimalUtils.stripTrailingZeros, then
            // toPlainString keeps them in plain digits, so a value such as 10 with a negative
            // scale prints as 10 and not 1E+1.
            TemplateTicketUtils.createBusinessHeadRow(templateRows, name , BigDecimalUtils.stripTrailingZeros(goodsDetail.getGoodsQty()).toPlainString(), BigDecimalUtils.stripTrailingZeros(goodsDetail.getGoodsSaleAmount()).toPlainString());
            // An alias gets its own full-width, left-aligned row under the dish.
            if(StringUtils.isNotEmpty(goodsDetail.getGoodsAlias())){
                TemplateTicketUtils.createDiyBusinessHeadRow(templateRows,Lists.newArrayList(
                        new DiyTemplateCell(goodsDetail.getGoodsAlias(), TemplateTicketUtils.DEFAULT_TICKET_TOTAL_WIDTH, DiyTemplateCell.PositionType.LEFT)));
            }
        }

    }

}
