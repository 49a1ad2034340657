/*
 * Counts the detail rows of a bill category that qualify for printing: rows that are not set-meal
 * details and whose order pass equals the IN code. Unlike the category amount, gift rows are
 * counted here.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * (单据)品类数量
 */
public class GoodsCategoryCountLabelStrategyImpl implements TemplateLabelShowTextStrategy<List<PrintOrderDetail>> {

    @Override
    public String getShowText(List<PrintOrderDetail> bean, Integer ticketPrintType, TemplateCell cell) {
        // 根据品类统计 数量
        if (CollectionUtils.isEmpty(bean)) {
            return " ";
        }
        // The matching rows are collected only to take their size. For example, five rows that
        // include one OUT row and one set-meal detail row give "3".
        List<PrintOrderDetail> catDetail = bean.stream()
                .filter(e -> (!GoodsTypeEnum.isSetMealDetail(e.getGoodsType())
                        && OrderPassEnum.IN.getCode().equals(e.getOrderPass())))
                .collect(Collectors.toList());
        return String.valueOf(catDetail.size());
    }


}
