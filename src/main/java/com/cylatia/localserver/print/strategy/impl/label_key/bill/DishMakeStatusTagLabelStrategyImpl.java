/*
 * Builds a short tag for a dish line from its make status, urgency flag, main-dish flag and goods
 * type. One character is appended for each marker that applies.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * dishMakeStatusTag 菜品打单状态
 *
 */
public class DishMakeStatusTagLabelStrategyImpl implements TemplateLabelShowTextStrategy<PrintOrderDetail> {
    @Override
    public String getShowText(PrintOrderDetail orderDetail, Integer ticketType, TemplateCell templateCell) {
        StringBuilder dishTag = new StringBuilder();
        // Waiting and urgent exclude each other: a waiting dish never shows the urgent mark, even
        // when it is flagged urgent.
        if (MakeStatusEnum.WAITE.getCode().equals(orderDetail.getMakeStatus())) {
            dishTag.append("等");
        } else if (YesNoEnum.YES.getCode().equals(orderDetail.getIsEmergency())) {
            dishTag.append("急");
        }
        // The main-dish and GOODS_PC marks are appended independently of the first mark. For
        // example, an urgent main dish gives 急主.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish())) {
            dishTag.append("主");
        }
        if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) {
            dishTag.append("加");
        }
        // With no marker, the cell gets a single space.
        return StringUtils.defaultIfEmpty(dishTag.toString(), " ");
    }
}
