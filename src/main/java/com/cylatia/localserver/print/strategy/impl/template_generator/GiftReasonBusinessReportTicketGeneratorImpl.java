/*
 * Adds the gift-reason summary section to a business report ticket: shared query rows from the
 * parent, a title, a separator, a header of reason, quantity and amount, then one row per entry of
 * the converted GoodsDetailPrintResponse list.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.print.model.builder.BusinessTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.response.GoodsDetailPrintResponse;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 赠菜原因汇总统计模板生成器
 * <p>
 * 用于生成赠菜原因汇总统计的票据模板行数据
 * </p>
 */
public class GiftReasonBusinessReportTicketGeneratorImpl extends AbstractBusinessReportTicketGenerator<BusinessTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(GiftReasonBusinessReportTicketGeneratorImpl.class);


    @Override
    protected void buildBusinessTemplateRows(BusinessTicketPrint businessTicketPrint,List<TemplateRow> templateRows) {
        super.buildBusinessQueryParamRow(businessTicketPrint,templateRows);
        TemplateTicketUtils.createLeftCenterTitleRow("[赠菜原因汇总]",true,templateRows);
        TemplateTicketUtils.createSeparatorRow(templateRows);
        GoodsDetailPrintResponse goodsDetailPrintResponse = BaseUtil.toJavaBean(businessTicketPrint.getBusinessFormRequest().getResponse(), GoodsDetailPrintResponse.class);
        // A null list is turned by emptyIfNull in the loop into no data rows, leaving just the
        // header.
        List<GoodsDetail> resultList = goodsDetailPrintResponse.getResultList();
        TemplateTicketUtils.createBusinessHeadRow(templateRows,"赠菜原因", "赠菜数量", "赠菜金额");
        for (GoodsDetail goodsDetail : CollectionUtils.emptyIfNull(resultList)) {
            // Each entry stands for one reason, so its reason text fills the first column;
            // quantity and amount pass through BigDecimalUtils.stripTrailingZeros and print as
            // plain digits.
            TemplateTicketUtils.createBusinessHeadRow(templateRows, goodsDetail.getGiveGoodsReason(), BigDecimalUtils.stripTrailingZeros(goodsDetail.getGoodsQty()).toPlainString(), BigDecimalUtils.stripTrailingZeros(goodsDetail.getGoodsSaleAmount()).toPlainString());
        }
    }

}
