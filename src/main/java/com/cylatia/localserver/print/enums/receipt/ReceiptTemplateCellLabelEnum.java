/*
 * Catalogs the labels a print template cell can show, pairing each dotted template key and display
 * name with a TemplateLabelShowTextStrategy implementation. Every constant has its own body
 * overriding getShowTextStrategy, and each call builds a new strategy object, so callers never
 * share a strategy instance. Code that holds a cell's key looks up the matching constant, then
 * asks that constant for its strategy. Key prefixes such as other., header., order., goods.,
 * promotion., pay., payment., member., tbill. and footer. group labels by the receipt area they
 * describe. Many keys reuse one strategy class, so changing such a class changes every cell that
 * maps to it.
 */
package com.cylatia.localserver.print.enums.receipt;

import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.strategy.impl.label_key.MultiPracticeTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.AddDishTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BarCodeChannelOrderKeyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BarCodeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillAddDishPersonByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillCurrentGoodsAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillCurrentGoodsQtyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillOrderGoodsQtyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillPickupLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillPrintCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillRefundTagLabelImplStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillTableAreaLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BookTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ChannelOrderKeyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerCardNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransAfterPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.DeliveryAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.DishMakeStatusTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ElectronicInvoiceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsAliasLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsDetailRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsGiftLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsOrderVIPAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsPayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsPracticeAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsPracticeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsQtyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsRefundTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsSalePriceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsSaleUnitLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsSalesAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsTCSalePriceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsThirdQRCodeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsTjCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsVIPPriceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.InvoiceInfoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.InvoiceTaxNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderChangedRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderCheckInTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderCreateByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderCreateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderDiscAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderPayMoneyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderPayNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderPledgeStatusLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderPledgeTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderRefundReasonLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderShiftNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderTotalAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderUpdateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderVIPAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderVIPDiscAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderWatCallLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderWholeRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrgAddressLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrgLinkTelLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrgOrderSubTypeStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PackageAmountStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ParamsDeliveryInfoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ParamsRefundMoneyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ParamsRefundReasonLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ParamsRefundResultLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ParentOrderNoLabelImplStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayAndPromotionTotalAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayCheckoutByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayCheckoutTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PaySubjectNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayTotalAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PaymentCouponCntLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PaymentPayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PickupCodeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PlaceholderLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PlatformTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PrintTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PromotionCouponCntLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PromotionPayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PromotionTotalAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.QRCodeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ReceiverAddressLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ReceiverMobileLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ReceiverNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.RelationOrderNoLabelImplStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.RevBillCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TableBrandLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TableDinnerNumberLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TableRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TakeoutChangedExpectDeliveryTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TakeoutExpectDeliveryTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ThirdOrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleBillTypeStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleBusinessTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleDepartmentNameStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleFaultPromptLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleReprintTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.UnpaidAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardCreateByNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardOpenOrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardSalesmanLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardSchemeNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardTransBeforeGiveBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardTransBeforeMoneyBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardTransBeforeTotalBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardTransGiveAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardTransMoneyAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCardTransOrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCustomerNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCustomerPhoneLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptCustomerTransBeforePointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptGoodsGroupNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptGoodsOperateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptPayNoActualRecvAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt.ReceiptPayNoPayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.DepositDateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.DepositNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.DepositUserNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.TakeDateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.wine.TakeUserNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceDatetimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceOperatorNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceSerialNumLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.BillShiftNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.CustomerTransMoneyAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberBirthdayLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberBusinessTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberCardCaseLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberCertificateTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberEquityCardAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberEquityCardDescLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberEquityCardLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberEquityCardNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberEquityPackageAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberEquityPackageLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberGearPositionLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberGiftCouponsLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberOperateContentLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberOperateOrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberOperateTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberPeriodValidityLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberPhysicalCardNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberProductionCostLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberSexLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberTransNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberTransTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransAfterMoneyBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransAfterTotalMoneyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransBeforeMoneyBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransDeductPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransTypeLabelStrategyImpl;

/**
 * 模板可选标签
 */
public enum ReceiptTemplateCellLabelEnum {
    /**
     * Store name label under the other. prefix; like every constant below, it calls new inside its
     * body, so two calls to getShowTextStrategy never return the same object.
     */
    ORG_NAME("other.orgName", "门店名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgNameLabelStrategyImpl();
        }
    },
    /**
     * The constant is ORG_LINK but the key ends in orgLinkTel; template matching must go through
     * getKey, because Enum.name() returns the constant identifier ORG_LINK, not the key.
     */
    ORG_LINK("other.orgLinkTel", "门店电话") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgLinkTelLabelStrategyImpl();
        }
    },
    /**
     * Store address label; shares the other. prefix with the name and phone labels above it.
     */
    ORG_ADDRESS("other.orgAddress", "门店地址") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgAddressLabelStrategyImpl();
        }
    },
    /**
     * Keyed under other. even though it renders an order sub-type; the prefix is a fixed part of
     * the key string and is not derived from the strategy class.
     */
    ORG_ORDER_SUB_TYPE("other.orgOrderSubType", "订单子类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgOrderSubTypeStrategyImpl();
        }
    },
    /**
     * First of the header. labels; the display name contains literal single quotes around one
     * character, and getName returns those quotes as part of the text.
     */
    TITLE_BD_TAG("header.bdTag", "'补'单标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleReprintTagLabelStrategyImpl();
        }
    },
    /**
     * Header label for the business type, rendered by TitleBusinessTypeLabelStrategyImpl.
     */
    TITLE_BUSINESS_TYPE("header.businessType", "类型标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleBusinessTypeLabelStrategyImpl();
        }
    },
    /**
     * Header label whose display name refers to a backup printer prompt;
     * TitleFaultPromptLabelStrategyImpl supplies its value.
     */
    TITLE_FAULT_PROMPT("header.faultPrompt", "备用打印机提示") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleFaultPromptLabelStrategyImpl();
        }
    },
    /**
     * Header label for the producing department; its strategy class name has no Label infix,
     * unlike most others here.
     */
    TITLE_DEPARTMENT_NAME("header.departmentName", "出品部门") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleDepartmentNameStrategyImpl();
        }
    },
    /**
     * Header label for the bill type; like the department label, its strategy class omits the
     * Label infix.
     */
    TITLE_BILL_TYPE("header.billType", "单据类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleBillTypeStrategyImpl();
        }
    },
    /**
     * Named with a BILL_ prefix yet keyed under header.; its strategy is imported from the
     * label_key package itself rather than from the bill subpackage that supplies most strategies
     * here.
     */
    BILL_MULTI_PRACTICE_TAG("header.multiPracticeTag", "几吃") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MultiPracticeTagLabelStrategyImpl();
        }
    },
    /**
     * Maps order.pickupCode to BillPickupLabelStrategyImpl; BILL_QUCANCDOE further down uses the
     * same class and the same display name under order.qucanCode, so getName alone cannot tell the
     * two apart.
     */
    BILL_PICKUP("order.pickupCode", "取餐号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillPickupLabelStrategyImpl();
        }
    },
    /**
     * Table plate label; BILL_TABLE_BRAND_NEW below builds the same strategy class, so edits to
     * TableBrandLabelStrategyImpl change both cells.
     */
    BILL_TABLE_BRAND("order.tableBrand", "台牌号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableBrandLabelStrategyImpl();
        }
    },
    /**
     * Differs from BILL_TABLE_BRAND only by the key order.tableBrandNew and the display-name
     * suffix; the extra space after new has no effect.
     */
    BILL_TABLE_BRAND_NEW("order.tableBrandNew", "台牌号(新)") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new  TableBrandLabelStrategyImpl();
        }
    },
    /**
     * Diner count label, resolved through TableDinnerNumberLabelStrategyImpl.
     */
    BILL_DINNERS_NUMBER("order.dinnersNumber", "就餐人数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableDinnerNumberLabelStrategyImpl();
        }
    },
    /**
     * The key order.channelorderkey is entirely lower case, so a case-sensitive key comparison
     * must use exactly this spelling; the blank line inside the body changes nothing.
     */
    BILL_CHANNEL_ORDER_KEY("order.channelorderkey", "第三方订单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {

            return new ChannelOrderKeyLabelStrategyImpl();
        }
    },
    /**
     * Keyed order.orderCreateBy, which is a different string from order.createBy used by
     * BILL_CHECKOUT_BY, so the two map to different strategies.
     */
    BILL_ORDER_CREATE_BY("order.orderCreateBy", "开台操作人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderCreateByLabelStrategyImpl();
        }
    },
    /**
     * Order creation time label; OrderCreateTimeLabelStrategyImpl is distinct from the check-in
     * time strategy below.
     */
    BILL_ORDER_CREATE_TIME("order.orderCreateTime", "开台时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderCreateTimeLabelStrategyImpl();
        }
    },
    /**
     * The key spells checkinTime with a lower-case i while the strategy class uses CheckIn; only
     * the key string takes part in matching.
     */
    BILL_CHECK_IN_TIME("order.checkinTime", "落单时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderCheckInTimeLabelStrategyImpl();
        }
    },
    /**
     * Key order.createBy maps to PayCheckoutByLabelStrategyImpl, the same class ORDER_CHECKOUT_BY
     * builds under order.checkoutBy, so both cells print through one rendering path.
     */
    BILL_CHECKOUT_BY("order.createBy", "收银员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayCheckoutByLabelStrategyImpl();
        }
    },
    /**
     * Second key for PayCheckoutByLabelStrategyImpl; its display name differs from
     * BILL_CHECKOUT_BY, so a template editor shows two entries backed by one class.
     */
    ORDER_CHECKOUT_BY("order.checkoutBy", "结账人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayCheckoutByLabelStrategyImpl();
        }
    },
    /**
     * Checkout time label, built from PayCheckoutTimeLabelStrategyImpl.
     */
    BILL_CHECKOUT_TIME("order.checkoutTime", "结账时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayCheckoutTimeLabelStrategyImpl();
        }
    },
    /**
     * Expected delivery time label; BILL_CHANGED_EXPECT_DELIVERY_TIME near the end uses a separate
     * strategy class for the changed value.
     */
    BILL_EXPECT_DELIVERY_TIME("order.expectDeliveryTime", "期望送达时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TakeoutExpectDeliveryTimeLabelStrategyImpl();
        }
    },
    /**
     * OrderTotalAmountLabelStrategyImpl also backs ORDER_ORDER_AMT, so the bill total and the
     * whole-order goods amount keys share one strategy class.
     */
    BILL_ORDER_TOTAL_AMOUNT("order.orderTotalAmount", "账单合计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Whole-order remark label; TABLE remark below is a separate key and strategy.
     */
    BILL_ORDER_REMARK("order.orderRemark", "整单备注") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderWholeRemarkLabelStrategyImpl();
        }
    },
    /**
     * Table remark label; the display name carries bracketed qualifiers, and getName returns the
     * brackets verbatim.
     */
    BILL_REMARK("order.tableRemark", "桌台备注(并台、转台)") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableRemarkLabelStrategyImpl();
        }
    },
    /**
     * Ordering platform label, resolved by PlatformTypeLabelStrategyImpl.
     */
    BILL_PLATFORM_TYPE("order.platformType", "点餐平台") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlatformTypeLabelStrategyImpl();
        }
    },
    /**
     * Bill number label keyed order.orderNo and rendered by BillNoLabelStrategyImpl.
     */
    BILL_ORDER_NO("order.orderNo", "账单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillNoLabelStrategyImpl();
        }
    },
    /**
     * Key order.serialNo maps to PickupCodeLabelStrategyImpl, the same class and display name used
     * by OTHER_PICKUP_CODE under other.pickupCode.
     */
    BILL_PICKUP_CODE("order.serialNo", "流水号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PickupCodeLabelStrategyImpl();
        }
    },
    /**
     * Parent order number label; the strategy class name repeats Impl as it stands and must be
     * referenced with that exact spelling.
     */
    BILL_PARENT_ORDER_NO("order.parentOrderNo", "原流水号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ParentOrderNoLabelImplStrategyImpl();
        }
    },
    /**
     * Related order number label; like the parent label above, its strategy class name contains
     * ImplStrategyImpl.
     */
    BILL_RELATION_ORDER_NO("order.relationOrderNo", "原单单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new RelationOrderNoLabelImplStrategyImpl();
        }
    },
    /**
     * Key order.actualRecvAmount is paired with ReceiptPayNoPayAmountLabelStrategyImpl, while the
     * next constant pairs order.actualPayAmount with
     * ReceiptPayNoActualRecvAmountLabelStrategyImpl; the pairing is fixed by these bodies, not by
     * matching words in the names.
     */
    BILL_NO_PAY_AMOUNT("order.actualRecvAmount", "应付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiptPayNoPayAmountLabelStrategyImpl();
        }
    },
    /**
     * Second of the two receipt payment amount labels, both built from the receipt subpackage
     * strategies.
     */
    BILL_NO_ACTUAL_PAY_AMOUNT("order.actualPayAmount", "实付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiptPayNoActualRecvAmountLabelStrategyImpl();
        }
    },
    /**
     * Key order.nopayAmount maps to UnpaidAmountLabelStrategyImpl.
     */
    BILL_UNPAID_AMOUNT("order.nopayAmount", "未付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new UnpaidAmountLabelStrategyImpl();
        }
    },
    /**
     * The constant spells JDZ while the key spells jzdCount; lookups go by the key, so the
     * constant spelling does not affect template matching.
     */
    BILL_JDZ_COUNT("order.jzdCount", "结账单打印次数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillPrintCountLabelStrategyImpl();
        }
    },
    /**
     * The display name contains a pipe character as literal text, so code splitting display names
     * on that character would break this entry into two parts.
     */
    BILL_RECEIVER_NAME("order.receiverName", "收货人|下单人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiverNameLabelStrategyImpl();
        }
    },
    /**
     * Receiver mobile number label for the order.
     */
    BILL_RECEIVER_MOBILE("order.receiverMobile", "收货人手机号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiverMobileLabelStrategyImpl();
        }
    },
    /**
     * Receiver address label for the order.
     */
    BILL_RECEIVER_ADDRESS("order.receiverAddress", "收货人地址") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiverAddressLabelStrategyImpl();
        }
    },
    /**
     * Booking-order marker label, resolved by BookTypeLabelStrategyImpl.
     */
    BILL_BOOK_TYPE("order.bookType", "预订单标记") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BookTypeLabelStrategyImpl();
        }
    },
    /**
     * Delivery fee label, resolved by DeliveryAmountLabelStrategyImpl.
     */
    BILL_DELIVERY_AMOUNT("order.deliveryAmount", "配送费") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new DeliveryAmountLabelStrategyImpl();
        }
    },
    /**
     * Packaging fee label; its strategy class name omits the Label infix.
     */
    BILL_PACKAGE_AMOUNT("order.packageAmount", "打包费") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new PackageAmountStrategyImpl();
        }
    },
    /**
     * Refund marker for the whole bill; the strategy class name contains ImplStrategyImpl.
     */
    BILL_REFUND_TAG("order.refundTag", "退单标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new BillRefundTagLabelImplStrategyImpl();
        }
    },
    /**
     * Quantity of goods in the current round, distinct from ORDER_ORDER_CNT which covers the whole
     * order.
     */
    ORDER_CURRENT_CNT("order.currentCnt", "本次菜品数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillCurrentGoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * Goods amount for the current round, built from BillCurrentGoodsAmountLabelStrategyImpl.
     */
    ORDER_CURRENT_AMT("order.currentAmt", "本次菜品金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillCurrentGoodsAmountLabelStrategyImpl();
        }
    },
    /**
     * Whole-order goods quantity, built from BillOrderGoodsQtyLabelStrategyImpl.
     */
    ORDER_ORDER_CNT("order.orderCnt", "整单菜品数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillOrderGoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * The key order.OrderAmt starts its second segment with an upper-case O, unlike its
     * neighbours, so case-sensitive matching must keep that spelling; it reuses
     * OrderTotalAmountLabelStrategyImpl.
     */
    ORDER_ORDER_AMT("order.OrderAmt", "整单菜品金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new OrderTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * First of five labels whose strategies come from the bill.wine subpackage; this one renders
     * the deposit number.
     */
    ORDER_DEPOSIT_NO("order.depositNo", "寄存单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new DepositNoLabelStrategyImpl();
        }
    },
    /**
     * Deposit date-time label from the bill.wine subpackage.
     */
    ORDER_DEPOSIT_DATE_TIME("order.depositDateTime", "寄存时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new DepositDateTimeLabelStrategyImpl();
        }
    },
    /**
     * Deposit operator label from the bill.wine subpackage.
     */
    ORDER_DEPOSIT_USER_NAME("order.depositUserName", "寄存人员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new DepositUserNameLabelStrategyImpl();
        }
    },
    /**
     * Key order.takeoutDateTime maps to TakeDateTimeLabelStrategyImpl from bill.wine, not to any
     * takeout delivery strategy.
     */
    ORDER_TAKEOUT_DATE_TIME("order.takeoutDateTime", "取酒时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TakeDateTimeLabelStrategyImpl();
        }
    },
    /**
     * Key order.takeoutUserName maps to TakeUserNameLabelStrategyImpl from bill.wine.
     */
    ORDER_TAKEOUT_USER_NAME("order.takeoutUserName", "取酒人员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TakeUserNameLabelStrategyImpl();
        }
    },
    /**
     * Third-party store name label, built from ThirdOrgNameLabelStrategyImpl.
     */
    THIRD_ORG_SHOP_NAME("order.thirdShopName", "三方门店名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ThirdOrgNameLabelStrategyImpl();
        }
    },
    /**
     * Key order.fjzCount maps to RevBillCountLabelStrategyImpl.
     */
    BILL_FJZ_COUNT("order.fjzCount", "反结账次数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new RevBillCountLabelStrategyImpl();
        }
    },
    /**
     * Key order.timeSlot uses BillShiftNameLabelStrategyImpl from the memberTrans package;
     * ORDER_SHIFT_NAME has the same display name but builds OrderShiftNameLabelStrategyImpl under
     * order.shiftname.
     */
    BILL_SHIFT_NAME("order.timeSlot", "收银班次") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new BillShiftNameLabelStrategyImpl();
        }
    },
    /**
     * Second key for BillPickupLabelStrategyImpl with the same display name as BILL_PICKUP; only
     * the key order.qucanCode separates them.
     */
    BILL_QUCANCDOE("order.qucanCode", "取餐号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillPickupLabelStrategyImpl();
        }
    },
    /**
     * Order-level VIP price total, built from OrderVIPAmountLabelStrategyImpl;
     * DISH_GOODS_VIP_AMOUNT renders a per-goods counterpart with another class.
     */
    BILL_ORDER_VIP_AMOUNT("order.orderVipAmount", "菜品会员价合计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new OrderVIPAmountLabelStrategyImpl();
        }
    },
    /**
     * Keys use no space after the comma from here on in several constants; spacing has no effect
     * on the arguments.
     */
    BILL_ADD_DISH_PERSON("order.addDishPerson","点菜人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillAddDishPersonByLabelStrategyImpl();
        }
    },
    /**
     * Keyed under order. but built from TransTimeLabelStrategyImpl in the memberTrans package.
     */
    TRANS_TIME("order.transTime","交易时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransTimeLabelStrategyImpl();
        }
    },
    /**
     * Discountable amount label, resolved by OrderDiscAmountLabelStrategyImpl.
     */
    BILL_ORDER_DISC_AMOUNT("order.orderDiscAmt","可折扣金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderDiscAmountLabelStrategyImpl();
        }
    },
    /**
     * VIP-price discount amount label, resolved by OrderVIPDiscAmountLabelStrategyImpl.
     */
    BILL_ORDER_VIP_DISC_AMOUNT("order.orderVipDiscAmt","会员价优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderVIPDiscAmountLabelStrategyImpl();
        }
    },
    /**
     * First goods. label; key goods.djTag differs from order.djTag used by ORDER_WAITE_CALL_TAG,
     * and the two map to different strategy classes.
     */
    DISH_WAITE_CALL_TAGE("goods.djTag", "等叫标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new DishMakeStatusTagLabelStrategyImpl();
        }
    },
    /**
     * Goods name label; DISH_PKG_DETAIL_NAME reuses GoodsNameLabelStrategyImpl for package detail
     * rows.
     */
    DISH_GOOD_NAME("goods.goodsName", "菜品名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsNameLabelStrategyImpl();
        }
    },
    /**
     * Goods alias label, resolved by GoodsAliasLabelStrategyImpl.
     */
    DISH_FOOD_ALIAS_NAME("goods.foodAliasName", "菜品别名") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsAliasLabelStrategyImpl();
        }
    },
    /**
     * Goods quantity label; DISH_PKG_DETAIL_QTY reuses the same strategy class.
     */
    DISH_GOODS_QTY("goods.goodsQty", "菜品数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * Goods sale unit label; DISH_PKG_DETAIL_UNIT reuses the same strategy class.
     */
    DISH_SALE_UNIT("goods.saleUnit", "菜品单位") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSaleUnitLabelStrategyImpl();
        }
    },
    /**
     * Unit price label; package detail prices use GoodsTCSalePriceLabelStrategyImpl instead.
     */
    DISH_SALES_PRICE("goods.salesPrice", "菜品单价") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSalePriceLabelStrategyImpl();
        }
    },
    /**
     * Pre-discount subtotal per goods line, resolved by GoodsSalesAmountLabelStrategyImpl.
     */
    DISH_GOODS_SALE_AMOUNT("goods.goodsSaleAmount", "折前小计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSalesAmountLabelStrategyImpl();
        }
    },
    /**
     * Post-discount subtotal per goods line, resolved by GoodsPayAmountLabelStrategyImpl.
     */
    DISH_GOODS_PAY_AMOUNT("goods.goodsPayAmount", "折后小计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsPayAmountLabelStrategyImpl();
        }
    },
    /**
     * Key goods.goodsPayPrice is rendered by GoodsVIPPriceLabelStrategyImpl, the same class and
     * display name as DISH_GOODS_VIP_PRICE, so both keys print the same kind of value.
     */
    DISH_GOODS_PAY_PRICE("goods.goodsPayPrice", "菜品会员价") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsVIPPriceLabelStrategyImpl();
        }
    },
    /**
     * Second key for GoodsVIPPriceLabelStrategyImpl, sharing the display name of
     * DISH_GOODS_PAY_PRICE.
     */
    DISH_GOODS_VIP_PRICE("goods.goodsVipPrice", "菜品会员价") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsVIPPriceLabelStrategyImpl();
        }
    },
    /**
     * Key goods.orderVipAmount, distinct from order.orderVipAmount, maps to the per-goods
     * GoodsOrderVIPAmountLabelStrategyImpl.
     */
    DISH_GOODS_VIP_AMOUNT("goods.orderVipAmount", "菜品会员价小计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsOrderVIPAmountLabelStrategyImpl();
        }
    },
    /**
     * Goods line remark label, resolved by GoodsDetailRemarkLabelStrategyImpl.
     */
    DISH_DETAIL_REMARK("goods.detailRemark", "菜品备注") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsDetailRemarkLabelStrategyImpl();
        }
    },
    /**
     * Counting quantity label, resolved by GoodsTjCountLabelStrategyImpl.
     */
    DISH_TJ_COUNT("goods.tjCount", "计数数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsTjCountLabelStrategyImpl();
        }
    },
    /**
     * Gift flag label, resolved by GoodsGiftLabelStrategyImpl.
     */
    DISH_IS_GIFT("goods.isGift", "是否赠品") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsGiftLabelStrategyImpl();
        }
    },
    /**
     * Goods practice label; DISH_PRACTICE_GOODS_NAME below builds the same
     * GoodsPracticeLabelStrategyImpl under a nested key.
     */
    DISH_PRACTICE("goods.practice", "口味做法") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsPracticeLabelStrategyImpl();
        }
    },
    /**
     * The three-segment key goods.practice.goodsName starts with goods.practice, so prefix-based
     * matching would also hit DISH_PRACTICE_PRICE, DISH_PRACTICE_AMT and DISH_PRACTICE_PAY_AMOUNT;
     * exact key comparison keeps them apart.
     */
    DISH_PRACTICE_GOODS_NAME("goods.practice.goodsName", "口味做法") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsPracticeLabelStrategyImpl();
        }
    },
    /**
     * Display name is marked in brackets as a placeholder empty value; the body builds
     * PlaceholderLabelStrategyImpl, shared with several other practice and category keys.
     */
    DISH_PRACTICE_QTY("goods.practiceQty", "口味做法数量[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Practice unit key, also marked as a placeholder in its display name and built from
     * PlaceholderLabelStrategyImpl.
     */
    DISH_PRACTICE_UNIT("goods.practiceUnit", "口味做法单位[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Practice price key mapped to PlaceholderLabelStrategyImpl even though its display name
     * carries no placeholder marker.
     */
    DISH_PRACTICE_PRICE("goods.practice.salesPrice", "口味做法价格") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Unlike its practice neighbours, this key has a real strategy,
     * GoodsPracticeAmountLabelStrategyImpl.
     */
    DISH_PRACTICE_AMT("goods.practice.goodsSaleAmount", "口味做法加价价格") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsPracticeAmountLabelStrategyImpl();
        }
    },
    /**
     * Key goods.practiceOperateTime shares its display name with DISH_PRACTICE_VIP_AMT, so both
     * appear identically by getName; both build PlaceholderLabelStrategyImpl.
     */
    DISH_PRACTICE_OPERATE_TIME("goods.practiceOperateTime", "口味做法VIP价格[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Practice VIP price key, built from PlaceholderLabelStrategyImpl and sharing a display name
     * with the operate-time key above.
     */
    DISH_PRACTICE_VIP_AMT("goods.practiceVipPrice", "口味做法VIP价格[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Practice post-discount subtotal; its display name marks it as a placeholder with round
     * brackets and it builds PlaceholderLabelStrategyImpl.
     */
    DISH_PRACTICE_PAY_AMOUNT("goods.practice.goodsPayAmount", "口味做法折后小计(占位)") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Package detail rows reuse the ordinary goods strategies: this key goes through
     * GoodsNameLabelStrategyImpl, as DISH_GOOD_NAME does.
     */
    DISH_PKG_DETAIL_NAME("goods.foodSlave", "套餐明细名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsNameLabelStrategyImpl();
        }
    },
    /**
     * Package detail quantity reuses GoodsQtyLabelStrategyImpl from DISH_GOODS_QTY.
     */
    DISH_PKG_DETAIL_QTY("goods.foodSlaveQty", "套餐明细数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * Package detail unit reuses GoodsSaleUnitLabelStrategyImpl from DISH_SALE_UNIT.
     */
    DISH_PKG_DETAIL_UNIT("goods.foodSlaveUnit", "套餐明细单位") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSaleUnitLabelStrategyImpl();
        }
    },
    /**
     * Only package detail label with its own price strategy, GoodsTCSalePriceLabelStrategyImpl,
     * rather than the goods unit price class.
     */
    DISH_PKG_DETAIL_PRICE("goods.foodSlavePrice", "套餐明细单价") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsTCSalePriceLabelStrategyImpl();
        }
    },
    /**
     * Key goods.thridQRCode is spelled as shown and must be matched with that spelling; it builds
     * GoodsThirdQRCodeLabelStrategyImpl.
     */
    THIRD_QR_CODE("goods.thridQRCode", "杯贴-三方二维码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsThirdQRCodeLabelStrategyImpl();
        }
    },
    /**
     * Refund reason keyed under order., resolved by OrderRefundReasonLabelStrategyImpl;
     * OTHER_REFUND_REASON uses a separate params-based class.
     */
    BILL_REFUND_REASON("order.refundReason", "退菜原因") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderRefundReasonLabelStrategyImpl();
        }
    },
    /**
     * Keyed under order. but built from the goods-level GoodsRefundTimeLabelStrategyImpl.
     */
    BILL_REFUND_TIME("order.refundTime", "退菜时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsRefundTimeLabelStrategyImpl();
        }
    },
    /**
     * Category wait-call tag keyed under order.djTagCat, backed by PlaceholderLabelStrategyImpl
     * rather than the goods or order wait-call strategies.
     */
    DISH_WAITE_CALL_TAG_CAT("order.djTagCat", "类目等叫标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Category name label; DISH_CHILDREN_CATEGORY_NAME below builds the same
     * GoodsCategoryNameLabelStrategyImpl under a nested key.
     */
    DISH_CATEGORY_NAME("goods.categoryName", "商品类别") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryNameLabelStrategyImpl();
        }
    },
    /**
     * Nested key goods.categoryName.goodsName shares both strategy class and display name with
     * DISH_CATEGORY_NAME.
     */
    DISH_CHILDREN_CATEGORY_NAME("goods.categoryName.goodsName","商品类别") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryNameLabelStrategyImpl();
        }
    },
    /**
     * Category quantity label, resolved by GoodsCategoryCountLabelStrategyImpl.
     */
    DISH_CHILDREN_CATEGORY_COUNT("goods.categoryName.goodsQty", "菜品大类数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryCountLabelStrategyImpl();
        }
    },
    /**
     * Category unit key, marked in its display name as a placeholder and built from
     * PlaceholderLabelStrategyImpl.
     */
    DISH_CHILDREN_CATEGORY_UNIT("goods.categoryName.categoryUnit","菜品大类单位[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Key uses goods.category rather than goods.categoryName, and maps to
     * PlaceholderLabelStrategyImpl; it shares its display name with DISH_CHILDREN_CATEGORY_AMOUNT.
     */
    DISH_CHILDREN_CATEGORY_PRICE("goods.category.salesPrice", "菜品大类价格") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Category amount label with a real strategy, GoodsCategoryAmountLabelStrategyImpl, sharing a
     * display name with the price key above.
     */
    DISH_CHILDREN_CATEGORY_AMOUNT("goods.categoryName.goodsSaleAmount", "菜品大类价格") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryAmountLabelStrategyImpl();
        }
    },
    /**
     * Goods operate time label from the bill.receipt subpackage.
     */
    DISH_OPERATE_TIME("goods.operateTime", "沽清时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiptGoodsOperateTimeLabelStrategyImpl();
        }
    },
    /**
     * Goods group name label from the bill.receipt subpackage.
     */
    DISH_GROUP_NAME("goods.groupName", "口袋名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiptGoodsGroupNameLabelStrategyImpl();
        }
    },
    /**
     * Promotion name under promotion. is rendered by PaySubjectNameLabelStrategyImpl, the same
     * class used by PAY_SUBJECT_NAME and PAYMENT_PROMOTION_NAME.
     */
    PROMOTION_NAME("promotion.promotionName", "优惠名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PaySubjectNameLabelStrategyImpl();
        }
    },
    /**
     * Promotion amount per row, resolved by PromotionPayAmountLabelStrategyImpl.
     */
    PROMOTION_AMOUNT("promotion.payAmount","优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionPayAmountLabelStrategyImpl();
        }
    },
    /**
     * Promotion grand total keyed order.yhTotalAmt, resolved by
     * PromotionTotalAmountLabelStrategyImpl.
     */
    PROMOTION_TOTAL_AMOUNT("order.yhTotalAmt","优惠总计金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Key order.shiftname is all lower case after the dot; it shares its display name with
     * BILL_SHIFT_NAME but builds OrderShiftNameLabelStrategyImpl.
     */
    ORDER_SHIFT_NAME("order.shiftname", "收银班次") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderShiftNameLabelStrategyImpl();
        }
    },
    /**
     * Payment method label under order., resolved by OrderPayNameLabelStrategyImpl;
     * PAY_SUBJECT_NAME and PAYMENT_PROMOTION_NAME share the same display name with another class.
     */
    ORDER_PAY_NAME("order.payName", "支付方式") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderPayNameLabelStrategyImpl();
        }
    },
    /**
     * Key order.payMoney maps to OrderPayMoneyLabelStrategyImpl.
     */
    ORDER_PAY_MONEY("order.payMoney", "押金金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new OrderPayMoneyLabelStrategyImpl();
        }
    },
    /**
     * Key order.couponCnt uses PromotionCouponCntLabelStrategyImpl, while PAYMENT_COUPON_CNT has
     * the same display name and uses PaymentCouponCntLabelStrategyImpl.
     */
    ORDER_COUPON_CNT("order.couponCnt", "支付优惠券张数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionCouponCntLabelStrategyImpl();
        }
    },
    /**
     * Coupon count under payment., built from PaymentCouponCntLabelStrategyImpl.
     */
    PAYMENT_COUPON_CNT("payment.couponCnt", "支付优惠券张数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PaymentCouponCntLabelStrategyImpl();
        }
    },
    /**
     * Pledge status label, resolved by OrderPledgeStatusLabelStrategyImpl.
     */
    PLEDGE_STATUS("order.pledgeStatus", "订金状态") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderPledgeStatusLabelStrategyImpl();
        }
    },
    /**
     * Pledge time label, resolved by OrderPledgeTimeLabelStrategyImpl.
     */
    PLEDGE_TIME("order.pledgeTime", "订金收取时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderPledgeTimeLabelStrategyImpl();
        }
    },
    /**
     * Order-level wait-call tag keyed order.djTag, built from OrderWatCallLabelStrategyImpl, a
     * class name spelled as it stands.
     */
    ORDER_WAITE_CALL_TAG("order.djTag", "账单等叫标签") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderWatCallLabelStrategyImpl();
        }
    },
    /**
     * Added-dish tag label, resolved by AddDishTagLabelStrategyImpl.
     */
    ADD_DISH_TAG("order.addDishTag", "加菜标签") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new AddDishTagLabelStrategyImpl();
        }
    },
    /**
     * Row-level payment method under pay., reusing PaySubjectNameLabelStrategyImpl.
     */
    PAY_SUBJECT_NAME("pay.paySubjectName", "支付方式") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new PaySubjectNameLabelStrategyImpl();
        }
    },
    /**
     * Row-level payment amount under pay., resolved by PayAmountLabelStrategyImpl.
     */
    PAY_AMOUNT("pay.payAmount","支付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayAmountLabelStrategyImpl();
        }
    },
    /**
     * Key payment.promotionName reuses PaySubjectNameLabelStrategyImpl, so the pay., payment. and
     * promotion. name cells all render through one class.
     */
    PAYMENT_PROMOTION_NAME("payment.promotionName", "支付方式") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PaySubjectNameLabelStrategyImpl();
        }
    },
    /**
     * Row-level payment amount under payment., using its own PaymentPayAmountLabelStrategyImpl
     * rather than the pay. amount class.
     */
    PAYMENT_PAY_AMOUNT("payment.payAmount","支付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PaymentPayAmountLabelStrategyImpl();
        }
    },
    /**
     * Payment grand total keyed order.payTotalAmt.
     */
    PAY_TOTAL_AMOUNT("order.payTotalAmt","支付合计金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Combined payment and promotion total keyed order.payAndYhTotalAmt.
     */
    PAY_AND_PROMOTION_TOTAL_AMOUNT("order.payAndYhTotalAmt","支付优惠合计金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayAndPromotionTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Changed remark label, resolved by OrderChangedRemarkLabelStrategyImpl.
     */
    BILL_CHANGED_REMARK("order.changedRemark", "修改备注") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderChangedRemarkLabelStrategyImpl();
        }
    },
    /**
     * Update time label, resolved by OrderUpdateTimeLabelStrategyImpl.
     */
    BILL_UPDATE_TIME("order.updateTime", "修改时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderUpdateTimeLabelStrategyImpl();
        }
    },
    /**
     * Changed expected delivery time, separate from BILL_EXPECT_DELIVERY_TIME and built from
     * TakeoutChangedExpectDeliveryTimeLabelStrategyImpl.
     */
    BILL_CHANGED_EXPECT_DELIVERY_TIME("order.changedExpectDeliveryTime", "修改后期望送达时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TakeoutChangedExpectDeliveryTimeLabelStrategyImpl();
        }
    },
    /**
     * First of four labels whose strategies come from the invoice package although their keys sit
     * under order.
     */
    INVOICE_SERIAL_NUM("order.serialNum", "单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceSerialNumLabelStrategyImpl();
        }
    },
    /**
     * Invoice amount label, from the invoice package.
     */
    INVOICE_INVOICE_AMOUNT("order.invoiceAmount", "开票金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceAmountLabelStrategyImpl();
        }
    },
    /**
     * Invoice operator name label, from the invoice package.
     */
    INVOICE_OPERATOR_NAME("order.operatorName", "操作人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceOperatorNameLabelStrategyImpl();
        }
    },
    /**
     * Key order.datetime is all lower case after the dot; it maps to
     * InvoiceDatetimeLabelStrategyImpl.
     */
    INVOICE_DATETIME("order.datetime", "开票时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceDatetimeLabelStrategyImpl();
        }
    },
    /**
     * First member. label; the customer name strategy comes from the bill.receipt subpackage.
     */
    CARD_CUSTOMER_NAME("member.customerName", "会员姓名") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiptCustomerNameLabelStrategyImpl();
        }
    },
    /**
     * Member phone label from the bill.receipt subpackage.
     */
    CARD_CUSTOMER_PHONE("member.customerPhone", "会员手机号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiptCustomerPhoneLabelStrategyImpl();
        }
    },
    /**
     * Card number label, built from CustomerCardNoLabelStrategyImpl in the bill package.
     */
    CARD_NO("member.cardNo", "会员卡号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerCardNoLabelStrategyImpl();
        }
    },
    /**
     * Constant begins with CAR_ rather than CARD_; only the key member.transAfterPoint matters for
     * matching.
     */
    CAR_TRANS_AFTER_POINT("member.transAfterPoint", "会员积分余额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransAfterPointLabelStrategyImpl();
        }
    },
    /**
     * Key member.transAfterGiveBalance maps to CustomerTransBalanceLabelStrategyImpl.
     */
    CARD_TRANS_AFTER_GIVE_BALANCE("member.transAfterGiveBalance", "会员余额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransBalanceLabelStrategyImpl();
        }
    },
    /**
     * Points earned in this transaction, resolved by CustomerTransPointLabelStrategyImpl.
     */
    CARD_TRANS_POINT("member.transPoint", "本次会员消费积分") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransPointLabelStrategyImpl();
        }
    },
    /**
     * ReceiptCustomerTransBeforePointLabelStrategyImpl also backs CARD_TRANS_BEFORE_CREDIT, and
     * both constants share this display name.
     */
    CARD_TRANS_BEFORE_POINT("member.transBeforePoint", "会员消费前积分") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCustomerTransBeforePointLabelStrategyImpl();
        }
    },
    /**
     * Key member.consumeBeforeCredit is a second entry point to the before-transaction points
     * strategy used by CARD_TRANS_BEFORE_POINT.
     */
    CARD_TRANS_BEFORE_CREDIT("member.consumeBeforeCredit","会员消费前积分") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCustomerTransBeforePointLabelStrategyImpl();
        }
    },
    /**
     * Card scheme name label from the bill.receipt subpackage.
     */
    CARD_SCHEME_NAME("member.cardSchemeName", "会员等级") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardSchemeNameLabelStrategyImpl();
        }
    },
    /**
     * Cash card value for the transaction, from the bill.receipt subpackage.
     */
    CARD_TRANS_MONEY_AMOUNT("member.transMoneyAmount", "现金卡值") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardTransMoneyAmountLabelStrategyImpl();
        }
    },
    /**
     * Gift card value for the transaction, from the bill.receipt subpackage.
     */
    CARD_TRANS_GIVE_AMOUNT("member.transGiveAmount", "赠送卡值") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardTransGiveAmountLabelStrategyImpl();
        }
    },
    /**
     * Key member.transBeforeMoneyBalance uses the receipt strategy, while
     * TRANS_BEFORE_MONEY_BALANCE keyed member.payBeforeBalance uses a memberTrans strategy.
     */
    CARD_TRANS_BEFORE_MONEY_BALANCE("member.transBeforeMoneyBalance", "交易前现金卡值") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardTransBeforeMoneyBalanceLabelStrategyImpl();
        }
    },
    /**
     * Key member.transBeforeBalance maps to the receipt total-balance strategy.
     */
    CARD_TRANS_BEFORE_TOTAL_BALANCE("member.transBeforeBalance", "交易前总余额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardTransBeforeTotalBalanceLabelStrategyImpl();
        }
    },
    /**
     * Gift balance before the transaction, from the bill.receipt subpackage.
     */
    CARD_TRANS_BEFORE_GIVE_BALANCE("member.transBeforeGiveBalance", "交易前赠送卡值") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardTransBeforeGiveBalanceLabelStrategyImpl();
        }
    },
    /**
     * Member cashier name label from the bill.receipt subpackage.
     */
    CARD_CREATE_BY("member.createBy", "会员收银名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardCreateByNameLabelStrategyImpl();
        }
    },
    /**
     * Constant name is mixed case as it stands and must be referenced that way; its key is
     * member.salesman.
     */
    CARD_sale_sman("member.salesman","业务员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardSalesmanLabelStrategyImpl();
        }
    },
    /**
     * Opening store label from the bill.receipt subpackage.
     */
    CARD_OPEN_ORG_NAME("member.openOrgName","入会店铺") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardOpenOrgNameLabelStrategyImpl();
        }
    },
    /**
     * Transaction store label from the bill.receipt subpackage.
     */
    CARD_TRANS_ORG_NAME("member.transOrgName","交易店铺") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ReceiptCardTransOrgNameLabelStrategyImpl();
        }
    },
    /**
     * From here the member. labels take their strategies from the memberTrans package; this one
     * renders the transaction type.
     */
    MEMBER_TRANS_TYPE("member.transType", "交易方式") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new MemberTransTypeLabelStrategyImpl();
        }
    },
    /**
     * Cash balance after the transaction, from the memberTrans package.
     */
    TRANS_AFTER_MONEY_BALANCE("member.transAfterMoneyBalance","交易后现金卡值") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TransAfterMoneyBalanceLabelStrategyImpl();
        }
    },
    /**
     * Key member.payBeforeBalance maps to TransBeforeMoneyBalanceLabelStrategyImpl.
     */
    TRANS_BEFORE_MONEY_BALANCE("member.payBeforeBalance","交易前余额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TransBeforeMoneyBalanceLabelStrategyImpl();
        }
    },
    /**
     * Key member.transAfterBalance maps to TransAfterTotalMoneyLabelStrategyImpl.
     */
    TRANS_AFTER_TOTAL_MONEY("member.transAfterBalance","交易后余额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TransAfterTotalMoneyLabelStrategyImpl();
        }
    },
    /**
     * Key member.transCat maps to TransTypeLabelStrategyImpl, a different class from
     * MemberTransTypeLabelStrategyImpl used by MEMBER_TRANS_TYPE.
     */
    TRANS_CAT("member.transCat", "交易类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TransTypeLabelStrategyImpl();
        }
    },
    /**
     * Key member.transAmount maps to CustomerTransMoneyAmountLabelStrategyImpl from memberTrans.
     */
    TRANS_PAY_MONEY("member.transAmount", "交易金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new CustomerTransMoneyAmountLabelStrategyImpl();
        }
    },
    /**
     * Deducted points label, resolved by TransDeductPointLabelStrategyImpl.
     */
    TRANS_POINTS_DEDUCT("member.pointsDeduct", "抵扣积分") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TransDeductPointLabelStrategyImpl();
        }
    },
    /**
     * Transaction remark label, resolved by TransRemarkLabelStrategyImpl.
     */
    TRANS_REMARK("member.transRemark", "交易备注") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new TransRemarkLabelStrategyImpl();
        }
    },
    /**
     * Equity package label, from the memberTrans package.
     */
    MEMBER_EQUITY_PACKAGE("member.equityPackage", "权益包") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberEquityPackageLabelStrategyImpl();
        }
    },
    /**
     * Equity package amount label, from the memberTrans package.
     */
    MEMBER_EQUITY_PACKAGE_AMOUNT("member.equityPackageAmount", "权益包金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberEquityPackageAmountLabelStrategyImpl();
        }
    },
    /**
     * Validity period label, from the memberTrans package.
     */
    MEMBER_PERIOD_VALIDITY("member.periodValidity", "有效期") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberPeriodValidityLabelStrategyImpl();
        }
    },
    /**
     * Gift coupons label, from the memberTrans package.
     */
    MEMBER_GIFT_COUPONS("member.giftCoupons", "赠送券") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberGiftCouponsLabelStrategyImpl();
        }
    },
    /**
     * Equity card label, from the memberTrans package.
     */
    MEMBER_EQUITY_CARD("member.equityCard", "权益卡") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberEquityCardLabelStrategyImpl();
        }
    },
    /**
     * Constant lacks the MEMBER_ prefix its neighbours have, while its key member.equityCardNo
     * follows the usual pattern.
     */
    EQUITY_CARD_NO("member.equityCardNo", "会员权益卡号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberEquityCardNoLabelStrategyImpl();
        }
    },
    /**
     * Gear position label, from the memberTrans package.
     */
    MEMBER_GEAR_POSITION("member.gearPosition", "档位") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberGearPositionLabelStrategyImpl();
        }
    },
    /**
     * Equity card description label, from the memberTrans package.
     */
    MEMBER_EQUITY_CARD_DESC("member.equityCardDesc", "权益卡描述") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberEquityCardDescLabelStrategyImpl();
        }
    },
    /**
     * Equity card amount label, from the memberTrans package.
     */
    MEMBER_EQUITY_CARD_AMOUNT("member.equityCardAmount", "权益卡金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberEquityCardAmountLabelStrategyImpl();
        }
    },
    /**
     * Transaction number under member.; MEMBER_TRANS_ID builds the same class under order.transId
     * with the same display name.
     */
    MEMBER_TRANS_NO("member.transNo", "交易单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberTransNoLabelStrategyImpl();
        }
    },
    /**
     * Second key for MemberTransNoLabelStrategyImpl, placed under order. instead of member.
     */
    MEMBER_TRANS_ID("order.transId", "交易单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberTransNoLabelStrategyImpl();
        }
    },
    /**
     * Gender label, from the memberTrans package.
     */
    MEMBER_SEX("member.sex","性别") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberSexLabelStrategyImpl();
        }
    },
    /**
     * Physical card number label, from the memberTrans package.
     */
    MEMBER_PHYSICAL_CARD_NO("member.physicalCardNo", "物理卡号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new MemberPhysicalCardNoLabelStrategyImpl();
        }
    },
    /**
     * Card scheme label keyed member.cardCase, separate from CARD_SCHEME_NAME and its receipt
     * strategy.
     */
    MEMBER_CARD_CASE("member.cardCase", "卡方案") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberCardCaseLabelStrategyImpl();
        }
    },
    /**
     * Birthday label, from the memberTrans package.
     */
    MEMBER_BIRTHDAY("member.birthday", "生日") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberBirthdayLabelStrategyImpl();
        }
    },
    /**
     * Certificate type label, from the memberTrans package.
     */
    MEMBER_CERTIFICATE_TYPE("member.certificateType", "证件类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new MemberCertificateTypeLabelStrategyImpl();
        }
    },
    /**
     * Production cost label, from the memberTrans package.
     */
    MEMBER_PRODUCTION_COST("member.productionCost", "工本费") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberProductionCostLabelStrategyImpl();
        }
    },
    /**
     * Operate type label, from the memberTrans package.
     */
    MEMBER_OPERATE_TYPE("member.operateType", "操作类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberOperateTypeLabelStrategyImpl();
        }
    },
    /**
     * Member business type label, separate from the header. business type label and its strategy.
     */
    MEMBER_BUSINESS_TYPE("member.businessType", "业务类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberBusinessTypeLabelStrategyImpl();
        }
    },
    /**
     * Operate content label, from the memberTrans package.
     */
    MEMBER_OPERATE_CONTENT("member.operateContent", "操作内容") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberOperateContentLabelStrategyImpl();
        }
    },
    /**
     * Operate store label, the last member. entry in the catalog.
     */
    MEMBER_OPERATE_ORG_NAME("member.operateOrgName", "操作店铺") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new  MemberOperateOrgNameLabelStrategyImpl();
        }
    },
    /**
     * Back under other.: electronic invoice label, built from ElectronicInvoiceLabelStrategyImpl.
     */
    OTHER_ELECTRONIC_INVOICE("other.electronicInvoice", "电子发票") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ElectronicInvoiceLabelStrategyImpl();
        }
    },
    /**
     * Key other.pickupCode reuses PickupCodeLabelStrategyImpl and the display name of
     * BILL_PICKUP_CODE, while order.pickupCode uses BillPickupLabelStrategyImpl.
     */
    OTHER_PICKUP_CODE("other.pickupCode", "流水号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PickupCodeLabelStrategyImpl();
        }
    },
    /**
     * Delivery rider info, built from a Params-prefixed strategy like the three refund labels
     * below.
     */
    OTHER_DELIVERY_INFO("other.deliveryInfo", "骑手") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ParamsDeliveryInfoLabelStrategyImpl();
        }
    },
    /**
     * Refund money label from the Params-prefixed strategy group.
     */
    OTHER_REFUND_MONEY("other.refundMoney", "退款金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return  new ParamsRefundMoneyLabelStrategyImpl();
        }
    },
    /**
     * Key other.refundMReason is spelled as shown; it maps to ParamsRefundReasonLabelStrategyImpl,
     * not to the order-level refund reason class.
     */
    OTHER_REFUND_REASON("other.refundMReason", "取消原因") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new  ParamsRefundReasonLabelStrategyImpl();
        }
    },
    /**
     * Refund result label from the Params-prefixed strategy group.
     */
    OTHER_REFUND_RESULT("other.refundResult", "处理结果") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new  ParamsRefundResultLabelStrategyImpl();
        }
    },
    /**
     * QR code label, resolved by QRCodeLabelStrategyImpl.
     */
    OTHER_QRCODE("other.qrcode", "二维码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new QRCodeLabelStrategyImpl();
        }
    },
    /**
     * Barcode label; OTHER_BARCODE_CHANNEL_ORDER_KEY shares this display name but builds a
     * different class.
     */
    OTHER_BARCODE("other.barcode", "条形码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BarCodeLabelStrategyImpl();
        }
    },
    /**
     * Key other.shortOrderNo maps to BarCodeChannelOrderKeyLabelStrategyImpl and shares the
     * display name of OTHER_BARCODE.
     */
    OTHER_BARCODE_CHANNEL_ORDER_KEY("other.shortOrderNo", "条形码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BarCodeChannelOrderKeyLabelStrategyImpl();
        }
    },
    /**
     * Invoice title information label, resolved by InvoiceInfoLabelStrategyImpl from the bill
     * package.
     */
    OTHER_INVOICE_INFO("other.invoiceInfo", "发票抬头信息") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceInfoLabelStrategyImpl();
        }
    },
    /**
     * Invoice taxpayer number label, resolved by InvoiceTaxNoLabelStrategyImpl.
     */
    OTHER_INVOICE_TAX_NO("other.invoiceTaxNo", "发票纳税人识别号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceTaxNoLabelStrategyImpl();
        }
    },
    /**
     * The only key under the tbill. prefix; it renders the table area through
     * BillTableAreaLabelStrategyImpl.
     */
    BILL_TABLE_AREA("tbill.tableArea", "桌台区域") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillTableAreaLabelStrategyImpl();
        }
    },
    /**
     * The only footer. key; the trailing comma before the semicolon is legal Java, so a new
     * constant can be appended after this one without editing this line.
     */
    FOOT_PRINT_TIME("footer.printTime", "打印时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PrintTimeLabelStrategyImpl();
        }
    },;

    /**
     * Dotted template key set once by the constructor; it is the string templates refer to,
     * distinct from Enum.name().
     */
    private final String key;

    /**
     * Returns the dotted key, for example other.orgName for ORG_NAME.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the display name field, not Enum.name(); for ORG_NAME this is the Chinese label, not
     * the text ORG_NAME.
     */
    public String getName() {
        return name;
    }

    /**
     * Display name shown for the label; several constants share the same value, so it cannot serve
     * as a unique lookup key.
     */
    private final String name;

    /**
     * Enum constructors are implicitly private, so the constants above are the only instances;
     * each passes its key first and its display name second.
     */
    ReceiptTemplateCellLabelEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Because this method is abstract, every constant must supply a body overriding it, and a new
     * constant without one will not compile.
     */
    public abstract TemplateLabelShowTextStrategy getShowTextStrategy();
}
