/*
 * Names each receipt template data section by a key and a display name and binds it to the setting
 * handler strategy that processes that section. Each constant overrides the abstract factory
 * method, so choosing a constant also chooses its handler class. getReceiptSettingStrategy builds
 * a new handler on every call, so no handler instance is shared between calls made through this
 * enum. The enum has no lookup by key of its own.
 */
package com.cylatia.localserver.print.enums.receipt;

import com.cylatia.localserver.print.strategy.impl.setting_handler.StandardSettingHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.GoodsSettingHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.MemberSettingHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.OrderSettingHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.OtherSettingHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.PaySettingHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.PaymentSettingHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.PromotionSettingHandlerStrategyImpl;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;

/**
 * 小票模板基础数据的建模策略
 */
public enum ReceiptSettingLabelEnum {

    //通用
    STANDARD("standard", "默认setting处理") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            // STANDARD is the generic handler, labelled as the default setting handling, and is
            // kept apart from the section-specific bill handlers that follow.
            return new StandardSettingHandlerStrategy();
        }
    },
    GOODS("goods", "菜品") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new GoodsSettingHandlerStrategy();
        }
    },
    MEMBER("member", "会员") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new MemberSettingHandlerStrategyImpl();
        }
    },
    PROMOTION("promotion", "优惠信息") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new PromotionSettingHandlerStrategyImpl();
        }
    },
    ORDER("order", "订单") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new OrderSettingHandlerStrategy();
        }
    },
    PAY("pay", "支付信息") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new PaySettingHandlerStrategyImpl();
        }
    },
    PAYMENT("payment", "支付优惠信息") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new PaymentSettingHandlerStrategyImpl();
        }
    },
    OTHER("other", "其它信息") {
        @Override
        public ReceiptSettingHandlerStrategy getReceiptSettingStrategy() {
            return new OtherSettingHandlerStrategyImpl();
        }
    },
    /**
     * The lone semicolon ends the constant list and is required because fields and the constructor
     * follow it.
     */
    ;

    private final String key;

    private final String name;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    ReceiptSettingLabelEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * This method is abstract, so any new constant must supply its own handler or the enum will
     * not compile. Each shown implementation returns a fresh object.
     */
    public abstract ReceiptSettingHandlerStrategy getReceiptSettingStrategy();
}
