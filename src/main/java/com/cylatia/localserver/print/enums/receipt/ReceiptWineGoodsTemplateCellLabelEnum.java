/*
 * Binds four goods cell labels of the wine receipt to the strategies that produce their printed
 * text, and each constant creates a new strategy object on every call of getShowTextStrategy. The
 * keys reuse the goods.* label keys listed for the goods head and data rows in
 * ReceiptRowLabelEnum. They cover only the name, quantity, sale unit and deposit days labels.
 */
package com.cylatia.localserver.print.enums.receipt;

import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.WineGoodsDepositDaysLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.WineGoodsNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.WineGoodsQtyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.WineGoodsSaleUnitLabelStrategyImpl;

/**
 * 酒水票菜品的小票模板字段相关策略
 */
public enum ReceiptWineGoodsTemplateCellLabelEnum {

    DISH_GOOD_NAME("goods.goodsName", "菜品名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new WineGoodsNameLabelStrategyImpl();
        }
    },
    DISH_GOODS_QTY("goods.goodsQty", "菜品数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new WineGoodsQtyLabelStrategyImpl();
        }
    },
    DISH_SALE_UNIT("goods.saleUnit", "菜品单位") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new WineGoodsSaleUnitLabelStrategyImpl();
        }
    },
    DISH_DEPOSIT_DAYS("goods.depositDays", "寄存天数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new WineGoodsDepositDaysLabelStrategyImpl();
        }
    },
    ;

    private final String key;

    private final String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    ReceiptWineGoodsTemplateCellLabelEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * This method is abstract, so adding a label means supplying its text strategy in the constant
     * body. A label key with no constant here gets no wine-specific strategy from this enum.
     */
    public abstract TemplateLabelShowTextStrategy getShowTextStrategy();
}
