/*
 * Maps each print-template cell key, a dotted string such as "tbill.orderNo", to a display name
 * and to the strategy object that produces that cell's printed text. Each constant passes its key
 * and name to the single constructor, which stores them in two final fields read through getKey
 * and getName. Each constant's own class body overrides the abstract getShowTextStrategy. Those
 * overrides either build a new strategy instance on each call or return null, so the enum holds no
 * mutable state and two lookups never share one strategy object. Several keys reuse one strategy
 * class or one display name, so the key is the value that tells constants apart.
 */
package com.cylatia.localserver.print.enums;

import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;
import com.cylatia.localserver.print.strategy.impl.label_key.MultiPracticeTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BarCodeChannelOrderKeyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BarCodeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillAddDishPersonByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.BillClassesLabelStrategyImpl;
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
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerPhoneLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransAfterPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.CustomerTransTotalMoneyAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.DeliveryAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.DishMakeStatusTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.ElectronicInvoiceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsAliasLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsCategoryPlaceholderLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsDetailRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsGiftLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsOperateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsPracticeAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsPracticeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsQtyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsRefundTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsSalePriceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsSaleUnitLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsSalesAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsTCSalePriceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsTjCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.GoodsVIPPriceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderCheckInTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderCreateByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderCreateTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderDiscAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderRefundReasonLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderTotalAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderVIPAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.OrderVIPDiscAmountLabelStrategyImpl;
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
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayCheckoutByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayCheckoutTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PaySubjectNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.PayTotalAmountLabelStrategyImpl;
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
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TakeoutExpectDeliveryTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleBillTypeStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleBusinessTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleDepartmentNameStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleFaultPromptLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.TitleReprintTagLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.bill.UnpaidAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceDatetimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceOperatorNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceQrcodeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.invoice.InvoiceSerialNumLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.BillPayNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.BillShiftNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.CardNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.CardSchemeNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.CustomerTransMoneyAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberPhoneLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberTransNoLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.MemberTransTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.OpenOrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransAfterGiveBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransAfterMoneyBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransAfterTotalMoneyLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransBeforeMoneyBalanceLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransCreatByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransDeductPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransGiveAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransMoneyAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransOrgNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransPointLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransRemarkLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.memberTrans.TransTypeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.ReportCheckoutByLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.ReportEndWorkTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.ReportFootBillTipsLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.ReportShiftNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.ReportStartTimeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.billtype.ReportBillTypeAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.billtype.ReportBillTypeDiscountAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.billtype.ReportBillTypeNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.billtype.ReportBillTypeNumberLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.category.ReportClassAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.category.ReportClassCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.category.ReportClassDiscountAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.category.ReportClassNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.discount.ReportDiscountAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.discount.ReportDiscountNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.dish.ReportDetailDishCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.dish.ReportDetailDishDiscountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.dish.ReportDetailDishIncomeLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.dish.ReportDetailDishNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.income.ReportIncomeAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.income.ReportIncomeNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.pay.ReportPayAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.pay.ReportPayNameLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumDinnerAvgAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumFoodAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumFoodDiscountAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumFoodRealAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumOrderAvgAmountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumOrderCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumPersonLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumRefundFoodCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumRefundOrderCountLabelStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.label_key.report.sum.ReportSumRefundWholeCountLabelStrategyImpl;

/**
 * Declaration order fixes ordinal() and the order that values() returns. Inserting or moving a
 * constant shifts the ordinal of every constant after it, so anything that stored an ordinal would
 * then point at a different cell. Every constant must supply a class body, because
 * getShowTextStrategy is abstract; a constant written without one does not compile.
 */
public enum TemplateCellLabelEnum {
    /**
     * The text before the first dot is shared by neighbouring constants: "organparams" is used by
     * the five constants ORG_NAME through ORG_ORDER_SUB_TYPE. The key is the string a template
     * refers to, and the second argument is only a human-readable name.
     */
    ORG_NAME("organparams.orgName", "门店名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            // A new OrgNameLabelStrategyImpl is built on every call, so each caller owns its
            // instance, and no state left in one strategy can reach the next cell.
            return new OrgNameLabelStrategyImpl();
        }
    },
    /**
     * Has the same display name string and the same strategy class as ORG_NAME; only the key
     * differs ("organparams.shopname" versus "organparams.orgName"). A template using either key
     * reaches OrgNameLabelStrategyImpl. Any difference in the printed text can only come from what
     * that class reads, not from this enum.
     */
    ORG_SHOP_NAME("organparams.shopname", "门店名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgNameLabelStrategyImpl();
        }
    },
    /**
     * The key ends in "linkTel" with a capital T. Keys are stored exactly as written, so a lookup
     * that compares with String.equals must match this casing.
     */
    ORG_LINK("organparams.linkTel", "门店电话") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgLinkTelLabelStrategyImpl();
        }
    },
    /**
     * Maps "organparams.address" to OrgAddressLabelStrategyImpl. This class is used by no other
     * constant here, so changing it affects only this key.
     */
    ORG_ADDRESS("organparams.address", "门店地址") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgAddressLabelStrategyImpl();
        }
    },
    /**
     * The strategy class name has no "Label" part, unlike most of its neighbours, but the link
     * from key to strategy exists only in this override. Renaming the class means editing only
     * this return line.
     */
    ORG_ORDER_SUB_TYPE("organparams.ordersubtype", "订单子类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrgOrderSubTypeStrategyImpl();
        }
    },

    /**
     * The "ttitle" prefix is shared by the five constants from TITLE_BD_TAG to TITLE_BILL_TYPE.
     * The key ends in "bdTag", while the strategy is TitleReprintTagLabelStrategyImpl. The key
     * string, not the constant or class name, is what a template must contain.
     */
    TITLE_BD_TAG("ttitle.bdTag", "'补'单标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleReprintTagLabelStrategyImpl();
        }
    },

    /**
     * Maps "ttitle.businessType" to its own strategy class. No other constant returns
     * TitleBusinessTypeLabelStrategyImpl.
     */
    TITLE_BUSINESS_TYPE("ttitle.businessType", "类型标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleBusinessTypeLabelStrategyImpl();
        }
    },

    /**
     * Maps "ttitle.faultPrompt" to TitleFaultPromptLabelStrategyImpl, a fresh instance on each
     * call like every non-null override in this enum.
     */
    TITLE_FAULT_PROMPT("ttitle.faultPrompt", "故障提示") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleFaultPromptLabelStrategyImpl();
        }
    },

    /**
     * The key is lowercase "ttitle.departmentname". The display name is stored unchanged and plays
     * no part in choosing the strategy.
     */
    TITLE_DEPARTMENT_NAME("ttitle.departmentname", "打印机名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleDepartmentNameStrategyImpl();
        }
    },

    /**
     * Maps "ttitle.billtype" to TitleBillTypeStrategyImpl. Like the ORG_ORDER_SUB_TYPE class, this
     * one drops "Label" from its name.
     */
    TITLE_BILL_TYPE("ttitle.billtype", "单据类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TitleBillTypeStrategyImpl();
        }
    },

    /**
     * Starts the first run of "tbill" keys, which goes up to BILL_TABLE_AREA. This key,
     * "tbill.qucanCode", uses BillPickupLabelStrategyImpl. BILL_PICKUP_CODE below has a different
     * key, "tbill.pickupCode", and a different class, PickupCodeLabelStrategyImpl, so the two must
     * not be swapped.
     */
    BILL_PICKUP("tbill.qucanCode", "取餐号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillPickupLabelStrategyImpl();
        }
    },

    /**
     * BILL_TABLE_BRAND and BILL_TABLE_BRAND_NEW both return TableBrandLabelStrategyImpl. A change
     * to that class changes the output of both keys.
     */
    BILL_TABLE_BRAND("tbill.tableBrand", "台牌号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableBrandLabelStrategyImpl();
        }
    },

    /**
     * Has a key and display name of its own but shares TableBrandLabelStrategyImpl with
     * BILL_TABLE_BRAND. Giving this key different output would need a different class returned
     * here.
     */
    BILL_TABLE_BRAND_NEW("tbill.tableBrandNew", "台牌号(新)") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableBrandLabelStrategyImpl();
        }
    },

    /**
     * "tbill.dinnersNumber" has the same display name string as SUM_PERSON ("tsum.person"), but
     * they use different strategy classes. A lookup by name rather than key could therefore pick
     * the wrong one.
     */
    BILL_DINNERS_NUMBER("tbill.dinnersNumber", "就餐人数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableDinnerNumberLabelStrategyImpl();
        }
    },
    /**
     * Uses ChannelOrderKeyLabelStrategyImpl. PARAM_BARCODE_CHANNEL_ORDER_KEY further down uses
     * BarCodeChannelOrderKeyLabelStrategyImpl, so these keys share a word but not a strategy.
     */
    BILL_CHANNEL_ORDER_KEY("tbill.channelorderkey", "第三方订单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ChannelOrderKeyLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.orderCreateBy" to OrderCreateByLabelStrategyImpl. This is distinct from
     * TRANS_CREATE_BY ("tbill.createBy"), which uses a class from the memberTrans package.
     */
    BILL_ORDER_CREATE_BY("tbill.orderCreateBy", "开台人员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderCreateByLabelStrategyImpl();
        }
    },
    /**
     * The strategy class is named BillAddDishPersonByLabelStrategyImpl, with an extra "By" that is
     * not in the key. The key "tbill.addDishPerson" is the string to match.
     */
    BILL_ADD_DISH_PERSON("tbill.addDishPerson", "点菜人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillAddDishPersonByLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.orderCreateTime" to OrderCreateTimeLabelStrategyImpl. It is separate from
     * BILL_CHECK_IN_TIME, whose key and class both differ.
     */
    BILL_ORDER_CREATE_TIME("tbill.orderCreateTime", "开台时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderCreateTimeLabelStrategyImpl();
        }
    },
    /**
     * The key ends in "checkinTime" with lowercase "in", while the class is
     * OrderCheckInTimeLabelStrategyImpl. Only the key casing matters when matching.
     */
    BILL_CHECK_IN_TIME("tbill.checkinTime", "落单时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderCheckInTimeLabelStrategyImpl();
        }
    },
    /**
     * Has the "tbill" prefix but returns a Pay-named strategy, PayCheckoutByLabelStrategyImpl. The
     * package a class comes from places no constraint on which key may use it.
     */
    BILL_CHECKOUT_BY("tbill.checkoutBy", "收银员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayCheckoutByLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.checkoutTime" to PayCheckoutTimeLabelStrategyImpl, following the same pattern as
     * BILL_CHECKOUT_BY.
     */
    BILL_CHECKOUT_TIME("tbill.checkoutTime", "结账时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayCheckoutTimeLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.expectDeliveryTime" to TakeoutExpectDeliveryTimeLabelStrategyImpl, a class no
     * other key uses.
     */
    BILL_EXPECT_DELIVERY_TIME("tbill.expectDeliveryTime", "期望送达时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TakeoutExpectDeliveryTimeLabelStrategyImpl();
        }
    },
    /**
     * OrderTotalAmountLabelStrategyImpl is also returned by BILL_ORDER_AMT ("tbill.OrderAmt").
     * Both keys therefore share whatever that class computes.
     */
    BILL_ORDER_TOTAL_AMOUNT("tbill.orderTotalAmount", "消费合计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * The VIP amount, VIP price and VIP discount keys each map to a separate class:
     * OrderVIPAmount, GoodsVIPPrice and OrderVIPDiscAmount. Editing one of those classes changes
     * only its own key.
     */
    BILL_ORDER_VIP_AMOUNT("tbill.orderVipAmount", "菜品会员价合计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderVIPAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.orderDiscAmt" to OrderDiscAmountLabelStrategyImpl. The key abbreviates "Amt",
     * while the class spells out "Amount".
     */
    BILL_ORDER_DISC_AMOUNT("tbill.orderDiscAmt", "可折扣金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderDiscAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.orderVipDiscAmt" to OrderVIPDiscAmountLabelStrategyImpl. The key writes "Vip" in
     * mixed case and the class writes "VIP".
     */
    BILL_ORDER_VIP_DISC_AMOUNT("tbill.orderVipDiscAmt", "会员价优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderVIPDiscAmountLabelStrategyImpl();
        }
    },
    /**
     * The key "tbill.fjzcount" is matched as written and returns RevBillCountLabelStrategyImpl.
     */
    BILL_FJZ_COUNT("tbill.fjzcount", "反结账次数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new RevBillCountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.orderRemark" to OrderWholeRemarkLabelStrategyImpl. It is separate from
     * BILL_REMARK ("tbill.tableRemark") and from DISH_DETAIL_REMARK.
     */
    BILL_ORDER_REMARK("tbill.orderRemark", "整单备注") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderWholeRemarkLabelStrategyImpl();
        }
    },
    /**
     * A "tbill" key that returns a Goods-named class, GoodsRefundTimeLabelStrategyImpl. The choice
     * is made entirely here, not by the prefix.
     */
    BILL_REFUND_TIME("tbill.refundTime", "退菜时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsRefundTimeLabelStrategyImpl();
        }
    },
    /**
     * The constant is BILL_REMARK, but its key is "tbill.tableRemark" and it returns
     * TableRemarkLabelStrategyImpl.
     */
    BILL_REMARK("tbill.tableRemark", "桌台备注(并台、转台)") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TableRemarkLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.platformType" to PlatformTypeLabelStrategyImpl.
     */
    BILL_PLATFORM_TYPE("tbill.platformType", "点餐平台") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlatformTypeLabelStrategyImpl();
        }
    },
    /**
     * The constant is BILL_ORDER_NO and the key is "tbill.orderNo", but the class is
     * BillNoLabelStrategyImpl. It is distinct from BILL_RELATION_ORDER_NO and
     * BILL_PARENT_ORDER_NO.
     */
    BILL_ORDER_NO("tbill.orderNo", "账单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillNoLabelStrategyImpl();
        }
    },
    /**
     * "tbill.pickupCode" uses PickupCodeLabelStrategyImpl, not BillPickupLabelStrategyImpl.
     * BILL_PICKUP, further up, uses the key "tbill.qucanCode".
     */
    BILL_PICKUP_CODE("tbill.pickupCode", "流水号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PickupCodeLabelStrategyImpl();
        }
    },
    /**
     * One of the constants whose override returns null instead of a strategy. A caller must check
     * the result before calling methods on it, or it will get a NullPointerException for
     * "tbill.parentorderno".
     */
    BILL_PARENT_ORDER_NO("tbill.parentorderno", "原流水号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            // Returning null is the whole behaviour of this override. The key and name are still
            // stored and returned by the getters like any other constant.
            return null;
        }
    },
    /**
     * Maps "tbill.relationOrderNo" to RelationOrderNoLabelImplStrategyImpl, so a template can
     * print this value while the parent order key yields no strategy.
     */
    BILL_RELATION_ORDER_NO("tbill.relationOrderNo", "原单单号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new RelationOrderNoLabelImplStrategyImpl();
        }
    },
    /**
     * Maps "tbill.nopayamount" to UnpaidAmountLabelStrategyImpl. The key is all lowercase, so
     * exact matching must use that form.
     */
    BILL_NO_PAY_AMOUNT("tbill.nopayamount", "应付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new UnpaidAmountLabelStrategyImpl();
        }
    },
    /**
     * The constant name contains "JDZ", but the key is "tbill.jzdcount". A lookup must use the key
     * letters in that order to reach BillPrintCountLabelStrategyImpl.
     */
    BILL_JDZ_COUNT("tbill.jzdcount", "结账单打印次数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillPrintCountLabelStrategyImpl();
        }
    },
    /**
     * The three receiver keys, for name, mobile and address, each map to their own Receiver-named
     * class. None of those classes is shared with the member or card customer keys.
     */
    BILL_RECEIVER_NAME("tbill.receiverName", "顾客姓名") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiverNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.receiverMobile" to ReceiverMobileLabelStrategyImpl. It is separate from
     * CUSTOMER_PHONE and BILL_PHONE_NUMBER, which share MemberPhoneLabelStrategyImpl.
     */
    BILL_RECEIVER_MOBILE("tbill.receiverMobile", "收货人手机号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiverMobileLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.receiverAddress" to ReceiverAddressLabelStrategyImpl, which is used only here.
     */
    BILL_RECEIVER_ADDRESS("tbill.receiverAddress", "收货人地址") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReceiverAddressLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.bookType" to BookTypeLabelStrategyImpl.
     */
    BILL_BOOK_TYPE("tbill.bookType", "预订单标记") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BookTypeLabelStrategyImpl();
        }
    },

    /**
     * Maps "tbill.deliveryAmount" to DeliveryAmountLabelStrategyImpl. The brace directly after the
     * closing parenthesis opens the constant-specific body, exactly as the spaced form does
     * elsewhere.
     */
    BILL_DELIVERY_AMOUNT("tbill.deliveryAmount", "配送费"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new DeliveryAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.packageAmount" to PackageAmountStrategyImpl, a class name without "Label".
     */
    BILL_PACKAGE_AMOUNT("tbill.packageAmount", "打包费"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PackageAmountStrategyImpl();
        }
    },
    /**
     * Maps "tbill.refundTag" to BillRefundTagLabelImplStrategyImpl. This is different from
     * PARAM_REFUND_RESULT and the other refund parameter keys in the "params" group.
     */
    BILL_REFUND_TAG("tbill.refundTag", "退单标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillRefundTagLabelImplStrategyImpl();
        }
    },
    /**
     * The constant is BILL_TIME_SLOT and the key is "tbill.timeSlot", but the class is
     * BillClassesLabelStrategyImpl. This is separate from BILL_SHIFT_NAME and REPORT_SHIFT_NAME.
     */
    BILL_TIME_SLOT("tbill.timeSlot", "班次"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillClassesLabelStrategyImpl();
        }
    },
    /**
     * BILL_CURRENT_CNT and BILL_CURRENT_AMT use the "current" classes. BILL_ORDER_CNT uses its own
     * order-quantity class, while BILL_ORDER_AMT reuses the order total class.
     */
    BILL_CURRENT_CNT("tbill.currentCnt", "本次菜品数量"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillCurrentGoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.currentAmt" to BillCurrentGoodsAmountLabelStrategyImpl.
     */
    BILL_CURRENT_AMT("tbill.currentAmt", "本次菜品金额"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillCurrentGoodsAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.orderCnt" to BillOrderGoodsQtyLabelStrategyImpl, the quantity counterpart of
     * BILL_ORDER_AMT.
     */
    BILL_ORDER_CNT("tbill.orderCnt", "整单菜品数量"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillOrderGoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * The key starts its suffix with a capital letter, "tbill.OrderAmt". Case-sensitive matching
     * will therefore not find it under "tbill.orderAmt". It shares
     * OrderTotalAmountLabelStrategyImpl with BILL_ORDER_TOTAL_AMOUNT.
     */
    BILL_ORDER_AMT("tbill.OrderAmt", "整单菜品金额"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Last constant in this first run of "tbill" keys. The dish keys that follow use the "tdish"
     * prefix.
     */
    BILL_TABLE_AREA("tbill.tableArea", "桌台区域"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillTableAreaLabelStrategyImpl();
        }
    },
    // 菜品相关
    DISH_WAITE_CALL_TAGE("tdish.djTag", "等叫标识") {
        // This override belongs to DISH_WAITE_CALL_TAGE, key "tdish.djTag", which starts the
        // "tdish" group. DISH_WAITE_CALL_TAG_CAT ("tdish.djTagCat") returns a placeholder strategy
        // instead of this DishMakeStatusTagLabelStrategyImpl.
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new DishMakeStatusTagLabelStrategyImpl();
        }
    },
    /**
     * DISH_GOOD_NAME and DISH_PKG_DETAIL_NAME both return GoodsNameLabelStrategyImpl. Package
     * detail names are therefore produced by the same class as ordinary dish names.
     */
    DISH_GOOD_NAME("tdish.goodsName", "菜品名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsNameLabelStrategyImpl();
        }
    },
    /**
     * The key is lowercase, "tdish.foodaliasname", and it maps to GoodsAliasLabelStrategyImpl.
     */
    DISH_FOOD_ALIAS_NAME("tdish.foodaliasname", "菜品别名") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsAliasLabelStrategyImpl();
        }
    },
    /**
     * GoodsQtyLabelStrategyImpl is shared with DISH_PKG_DETAIL_QTY, so the two quantity keys
     * differ only in their key and name strings.
     */
    DISH_GOODS_QTY("tdish.goodsQty", "菜品数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * GoodsSaleUnitLabelStrategyImpl is also returned by DISH_PKG_DETAIL_UNIT.
     */
    DISH_SALE_UNIT("tdish.saleUnit", "菜品单位") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSaleUnitLabelStrategyImpl();
        }
    },
    /**
     * Uses GoodsSalePriceLabelStrategyImpl, while the package detail price key uses
     * GoodsTCSalePriceLabelStrategyImpl. Unit prices are the one package-detail field here with a
     * separate class.
     */
    DISH_SALES_PRICE("tdish.salesPrice", "菜品单价") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSalePriceLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdish.goodsSaleAmount" to GoodsSalesAmountLabelStrategyImpl. The key says "Sale" and
     * the class says "Sales".
     */
    DISH_GOODS_SALE_AMOUNT("tdish.goodsSaleAmount", "菜品金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSalesAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdish.detailRemark" to GoodsDetailRemarkLabelStrategyImpl, separate from the
     * whole-order and table remarks.
     */
    DISH_DETAIL_REMARK("tdish.detailRemark", "菜品备注") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsDetailRemarkLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdish.practice" to GoodsPracticeLabelStrategyImpl. Of the practice keys, this one and
     * DISH_PRACTICE_AMT have their own classes; quantity, unit and price return
     * PlaceholderLabelStrategyImpl.
     */
    DISH_PRACTICE("tdish.practice", "菜品口味") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsPracticeLabelStrategyImpl();
        }
    },
    /**
     * Its display name ends with the bracketed marker "[占位空值]" and it returns
     * PlaceholderLabelStrategyImpl. DISH_PRACTICE_UNIT follows the same pairing.
     */
    DISH_PRACTICE_QTY("tdish.practiceQty", "口味做法数量[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Same marker and same PlaceholderLabelStrategyImpl as DISH_PRACTICE_QTY. The two differ only
     * in key and name.
     */
    DISH_PRACTICE_UNIT("tdish.practiceUnit", "口味做法单位[占位空值]") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Returns PlaceholderLabelStrategyImpl even though its display name has no bracketed marker.
     * Its name string is identical to DISH_PRACTICE_AMT's, so only the key "tdish.practicePrice"
     * tells them apart.
     */
    DISH_PRACTICE_PRICE("tdish.practicePrice", "口味做法加价价格") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * Has the same display name as DISH_PRACTICE_PRICE but maps to
     * GoodsPracticeAmountLabelStrategyImpl. "tdish.practiceAmt" is the key that reaches a
     * non-placeholder practice amount strategy.
     */
    DISH_PRACTICE_AMT("tdish.practiceAmt", "口味做法加价价格") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsPracticeAmountLabelStrategyImpl();
        }
    },
    /**
     * "tc" in these four keys marks the package detail fields. Name, quantity and unit reuse the
     * ordinary dish classes, and only price has its own.
     */
    DISH_PKG_DETAIL_NAME("tdish.tcDetailName", "套餐明细名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsNameLabelStrategyImpl();
        }
    },
    /**
     * Shares GoodsQtyLabelStrategyImpl with DISH_GOODS_QTY.
     */
    DISH_PKG_DETAIL_QTY("tdish.tcDetailQty", "套餐明细数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsQtyLabelStrategyImpl();
        }
    },
    /**
     * Shares GoodsSaleUnitLabelStrategyImpl with DISH_SALE_UNIT.
     */
    DISH_PKG_DETAIL_UNIT("tdish.tcDetailUnit", "套餐明细单位") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsSaleUnitLabelStrategyImpl();
        }
    },
    /**
     * The only package detail key with a dedicated class, GoodsTCSalePriceLabelStrategyImpl,
     * rather than the DISH_SALES_PRICE class.
     */
    DISH_PKG_DETAIL_PRICE("tdish.tcDetailPrice", "套餐明细单价") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsTCSalePriceLabelStrategyImpl();
        }
    },
    /**
     * Although the constant starts with BILL_, its key uses the "tdish" prefix
     * ("tdish.refundgoodsReson") and is matched as spelled. It maps to
     * OrderRefundReasonLabelStrategyImpl, separate from PARAM_REFUND_REASON.
     */
    BILL_REFUND_REASON("tdish.refundgoodsReson", "退菜原因") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OrderRefundReasonLabelStrategyImpl();
        }
    },
    /**
     * Returns the shared PlaceholderLabelStrategyImpl, unlike the related DISH_WAITE_CALL_TAGE,
     * which has its own class.
     */
    DISH_WAITE_CALL_TAG_CAT("tdish.djTagCat", "类目等叫标识") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PlaceholderLabelStrategyImpl();
        }
    },
    /**
     * The four category keys map to GoodsCategory-named classes. The unit key uses
     * GoodsCategoryPlaceholderLabelStrategyImpl rather than the general
     * PlaceholderLabelStrategyImpl.
     */
    DISH_CATEGORY_NAME("tdish.categoryName", "菜品大类名称"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdish.categoryCount" to GoodsCategoryCountLabelStrategyImpl.
     */
    DISH_CATEGORY_COUNT("tdish.categoryCount", "菜品大类数量"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryCountLabelStrategyImpl();
        }
    },
    /**
     * Carries the same bracketed marker as the practice placeholders but returns
     * GoodsCategoryPlaceholderLabelStrategyImpl. Changing PlaceholderLabelStrategyImpl does not
     * affect this key.
     */
    DISH_CATEGORY_UNIT("tdish.categoryUnit", "菜品大类单位[占位空值]"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryPlaceholderLabelStrategyImpl();
        }
    },
    /**
     * The key ends in "categoryAmt" and maps to GoodsCategoryAmountLabelStrategyImpl.
     */
    DISH_CATEGORY_AMOUNT("tdish.categoryAmt", "菜品大类价格"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsCategoryAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdish.goodsVipPrice" to GoodsVIPPriceLabelStrategyImpl, a per-dish class separate from
     * the order-level VIP amount keys.
     */
    DISH_GOODS_VIP_PRICE("tdish.goodsVipPrice", "菜品会员价金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsVIPPriceLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdish.operateTime" to GoodsOperateTimeLabelStrategyImpl.
     */
    DISH_OPERATE_TIME("tdish.operateTime", "时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsOperateTimeLabelStrategyImpl();
        }
    },
    /**
     * The "tyhinfo" group reuses classes from other keys. This one returns
     * PaySubjectNameLabelStrategyImpl, the same class as PAY_SUBJECT_NAME.
     */
    PROMOTION_NAME("tyhinfo.promotionName", "优惠名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PaySubjectNameLabelStrategyImpl();
        }
    },
    /**
     * Shares the suffix "payAmount" with PAY_AMOUNT ("tpayinfo.payAmount") but maps to
     * PromotionPayAmountLabelStrategyImpl. Matching on the text after the dot alone would wrongly
     * merge these two keys.
     */
    PROMOTION_AMOUNT("tyhinfo.payAmount", "优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionPayAmountLabelStrategyImpl();
        }
    },
    /**
     * PROMOTION_TOTAL_AMOUNT and BILL_PROMOTION_AMOUNT ("tbill.promotionamount") both return
     * PromotionTotalAmountLabelStrategyImpl, under different prefixes.
     */
    PROMOTION_TOTAL_AMOUNT("tyhinfo.yhtotalamt", "优惠总计金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tyhinfo.couponCnt" to PromotionCouponCntLabelStrategyImpl.
     */
    PROMOTION_COUPON_CNT("tyhinfo.couponCnt", "优惠券张数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionCouponCntLabelStrategyImpl();
        }
    },
    /**
     * A "tbill" key placed among the promotion keys. It returns the same class as
     * PROMOTION_TOTAL_AMOUNT, so edits to that class affect both.
     */
    BILL_PROMOTION_AMOUNT("tbill.promotionamount", "优惠总计") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PromotionTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * Shares PaySubjectNameLabelStrategyImpl with PROMOTION_NAME. Its display name string matches
     * BILL_PAY_NAME, but that constant uses BillPayNameLabelStrategyImpl.
     */
    PAY_SUBJECT_NAME("tpayinfo.paySubjectName", "支付方式") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PaySubjectNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tpayinfo.payAmount" to PayAmountLabelStrategyImpl. See PROMOTION_AMOUNT for the same
     * suffix under another prefix.
     */
    PAY_AMOUNT("tpayinfo.payAmount", "支付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps the lowercase key "tpayinfo.paytotalamt" to PayTotalAmountLabelStrategyImpl.
     */
    PAY_TOTAL_AMOUNT("tpayinfo.paytotalamt", "支付合计金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PayTotalAmountLabelStrategyImpl();
        }
    },
    /**
     * The "tcardinfo" keys take classes from the bill package, while the similar
     * "tbill.customerName" and "tbill.customerPhone" below use memberTrans classes. Keys with the
     * same suffix therefore reach different strategies.
     */
    CARD_CUSTOMER_NAME("tcardinfo.customerName", "会员姓名") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tcardinfo.customerPhone" to CustomerPhoneLabelStrategyImpl, not the MemberPhone class
     * used by CUSTOMER_PHONE.
     */
    CARD_CUSTOMER_PHONE("tcardinfo.customerPhone", "会员手机号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerPhoneLabelStrategyImpl();
        }
    },
    /**
     * Its display name string equals MEMBER_CARD_NO's, but this returns
     * CustomerCardNoLabelStrategyImpl and that one returns CardNoLabelStrategyImpl.
     */
    CARD_NO("tcardinfo.cardNo", "会员卡号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerCardNoLabelStrategyImpl();
        }
    },
    /**
     * The constant name begins "CAR_", not "CARD_"; the key "tcardinfo.transAfterPoint" is what is
     * matched. It shares CustomerTransAfterPointLabelStrategyImpl with TRANS_AFTER_POINT.
     */
    CAR_TRANS_AFTER_POINT("tcardinfo.transAfterPoint", "消费后积分") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransAfterPointLabelStrategyImpl();
        }
    },
    /**
     * The key names a give balance, but the class is CustomerTransBalanceLabelStrategyImpl.
     * TRANS_AFTER_GIVE_BALANCE ("tbill.transAfterGiveBalance") uses
     * TransAfterGiveBalanceLabelStrategyImpl instead.
     */
    CARD_TRANS_AFTER_GIVE_BALANCE("tcardinfo.transAfterGiveBalance", "会员余额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransBalanceLabelStrategyImpl();
        }
    },
    /**
     * Maps "tcardinfo.transPoint" to CustomerTransPointLabelStrategyImpl, distinct from
     * TRANS_POINT ("tbill.transPoint").
     */
    CARD_TRANS_POINT("tcardinfo.transPoint", "本次会员消费积分") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransPointLabelStrategyImpl();
        }
    },
    /**
     * Unlike most keys, this one uses underscores: "tcardinfo.consume_amount". It returns
     * CustomerTransMoneyAmountLabelStrategyImpl from the memberTrans package, which
     * TRANS_PAY_MONEY also returns.
     */
    CARD_TRANS_CONSUME_AMOUNT("tcardinfo.consume_amount", "本次消费金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransMoneyAmountLabelStrategyImpl();
        }
    },
    /**
     * Also uses underscores in its key and maps to CustomerTransTotalMoneyAmountLabelStrategyImpl.
     */
    CARD_TOTAL_CONSUME_AMOUNT("tcardinfo.total_consume_amount", "会员卡累计消费金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransTotalMoneyAmountLabelStrategyImpl();
        }
    },
    /**
     * The "params" group runs from here to PARAM_BARCODE_CHANNEL_ORDER_KEY.
     */
    PARAM_ELECTRONIC_INVOICE("params.electronicInvoice", "电子发票") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ElectronicInvoiceLabelStrategyImpl();
        }
    },
    /**
     * Maps "params.deliveryInfo" to ParamsDeliveryInfoLabelStrategyImpl.
     */
    PARAM_DELIVERY_INFO("params.deliveryInfo", "骑手") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ParamsDeliveryInfoLabelStrategyImpl();
        }
    },
    /**
     * The three refund parameter keys each have a Params-named class. None of them is shared with
     * BILL_REFUND_TAG or BILL_REFUND_REASON.
     */
    PARAM_REFUND_MONEY("params.refundMoney", "退款金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ParamsRefundMoneyLabelStrategyImpl();
        }
    },
    /**
     * The key is spelled "params.refundMReason", with a capital M before "Reason". Lookups must
     * use that exact string.
     */
    PARAM_REFUND_REASON("params.refundMReason", "取消原因") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ParamsRefundReasonLabelStrategyImpl();
        }
    },

    /**
     * Maps "params.refundResult" to ParamsRefundResultLabelStrategyImpl.
     */
    PARAM_REFUND_RESULT("params.refundResult", "处理结果") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ParamsRefundResultLabelStrategyImpl();
        }
    },
    /**
     * Maps "params.qrcode" to QRCodeLabelStrategyImpl, separate from INVOICE_QRCODE, which has its
     * own class.
     */
    PARAM_QRCODE("params.qrcode", "二维码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new QRCodeLabelStrategyImpl();
        }
    },
    /**
     * Has the same display name as PARAM_BARCODE_CHANNEL_ORDER_KEY. The key and class differ, so
     * the name cannot tell the two barcode cells apart.
     */
    PARAM_BARCODE("params.barcode", "条形码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BarCodeLabelStrategyImpl();
        }
    },
    /**
     * The only key with two dots. Splitting at the first dot gives "params" and
     * "barcode.channelorderkey", while splitting at the last dot gives "params.barcode" and
     * "channelorderkey". Code that parses keys must choose one of these on purpose.
     */
    PARAM_BARCODE_CHANNEL_ORDER_KEY("params.barcode.channelorderkey", "条形码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BarCodeChannelOrderKeyLabelStrategyImpl();
        }
    },
    /**
     * Maps "tfoot.printTime" to PrintTimeLabelStrategyImpl. FOOT_JS_TIPS is the only other "tfoot"
     * key.
     */
    FOOT_PRINT_TIME("tfoot.printTime", "打印时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new PrintTimeLabelStrategyImpl();
        }
    },
    /**
     * The "treport" keys, from here to REPORT_CHECKOUT_BY, and the summary groups after them use
     * classes from the report package and its subpackages.
     */
    REPORT_DSTART("treport.dstart", "开始时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportStartTimeLabelStrategyImpl();
        }
    },
    /**
     * Maps "treport.endworktime" to ReportEndWorkTimeLabelStrategyImpl.
     */
    REPORT_END_WORK_TIME("treport.endworktime", "结束时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportEndWorkTimeLabelStrategyImpl();
        }
    },
    /**
     * Maps "treport.shiftname" to ReportShiftNameLabelStrategyImpl. BILL_SHIFT_NAME
     * ("tbill.shiftname") has the same suffix and uses BillShiftNameLabelStrategyImpl.
     */
    REPORT_SHIFT_NAME("treport.shiftname", "结班班次") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportShiftNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "treport.checkoutby" to ReportCheckoutByLabelStrategyImpl, not the PayCheckoutBy class
     * used by BILL_CHECKOUT_BY.
     */
    REPORT_CHECKOUT_BY("treport.checkoutby", "结班人员") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportCheckoutByLabelStrategyImpl();
        }
    },
    /**
     * Ten "tsum" keys follow, each with a class from the report sum package. No two of them share
     * a strategy class.
     */
    SUM_FOOD_AMOUNT("tsum.foodamount", "流水金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumFoodAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tsum.fooddiscountamt" to ReportSumFoodDiscountAmountLabelStrategyImpl.
     */
    SUM_FOOD_DISCOUNT_AMOUNT("tsum.fooddiscountamt", "优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumFoodDiscountAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tsum.foodrealamount" to ReportSumFoodRealAmountLabelStrategyImpl.
     */
    SUM_FOOD_REAL_AMOUNT("tsum.foodrealamount", "实收金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumFoodRealAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tsum.ordercount" to ReportSumOrderCountLabelStrategyImpl.
     */
    SUM_ORDER_COUNT("tsum.ordercount", "账单数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumOrderCountLabelStrategyImpl();
        }
    },
    /**
     * The key contains an underscore inside the word, "tsum.aveorderpa_idamount", and must be
     * matched character for character.
     */
    SUM_AVE_ORDER_MOUNT("tsum.aveorderpa_idamount", "单均金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumOrderAvgAmountLabelStrategyImpl();
        }
    },
    /**
     * Follows the same underscore pattern as SUM_AVE_ORDER_MOUNT ("tsum.avepersonpa_idamount") and
     * maps to ReportSumDinnerAvgAmountLabelStrategyImpl.
     */
    SUM_AVE_PERSON_MOUNT("tsum.avepersonpa_idamount", "人均金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumDinnerAvgAmountLabelStrategyImpl();
        }
    },
    /**
     * Shares its display name string with BILL_DINNERS_NUMBER but uses
     * ReportSumPersonLabelStrategyImpl.
     */
    SUM_PERSON("tsum.person", "就餐人数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumPersonLabelStrategyImpl();
        }
    },
    /**
     * The key says "tcfoodcount" and the class is ReportSumRefundFoodCountLabelStrategyImpl. As
     * with every constant, the key is used as written.
     */
    SUM_REFUND_FOOD_COUNT("tsum.tcfoodcount", "退菜份数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumRefundFoodCountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tsum.tcordercount" to ReportSumRefundOrderCountLabelStrategyImpl.
     */
    SUM_REFUND_ORDER_COUNT("tsum.tcordercount", "退菜单数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumRefundOrderCountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tsum.tdcount" to ReportSumRefundWholeCountLabelStrategyImpl, the last "tsum" key.
     */
    SUM_REFUND_COUNT("tsum.tdcount", "整单退数") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportSumRefundWholeCountLabelStrategyImpl();
        }
    },
    /**
     * The "tpaysum" pair maps to report.pay classes. It has no link to the "tpayinfo" keys, which
     * use bill package classes.
     */
    SUM_PAY_NAME("tpaysum.payname", "支付名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportPayNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tpaysum.payamount" to ReportPayAmountLabelStrategyImpl.
     */
    SUM_PAY_AMOUNT("tpaysum.payamount", "支付金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportPayAmountLabelStrategyImpl();
        }
    },
    /**
     * The "tdiscountsum" pair maps to report.discount classes.
     */
    SUM_DISCOUNT_NAME("tdiscountsum.discountname", "优惠名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportDiscountNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdiscountsum.discountamount" to ReportDiscountAmountLabelStrategyImpl.
     */
    SUM_DISCOUNT_AMOUNT("tdiscountsum.discountamount", "优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportDiscountAmountLabelStrategyImpl();
        }
    },
    /**
     * The "tbillTypeSum" prefix is mixed case, so its four keys only match with a capital T and S
     * in that position.
     */
    SUM_BILL_TYPE_NAME("tbillTypeSum.typename", "订单类型") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportBillTypeNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbillTypeSum.typenum" to ReportBillTypeNumberLabelStrategyImpl.
     */
    SUM_BILL_TYPE_NUM("tbillTypeSum.typenum", "订单数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportBillTypeNumberLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbillTypeSum.typeamt" to ReportBillTypeAmountLabelStrategyImpl.
     */
    SUM_BILL_TYPE_AMT("tbillTypeSum.typeamt", "订单实收金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportBillTypeAmountLabelStrategyImpl();
        }
    },
    /**
     * "typeyamt" differs from "typeamt" by one letter and maps to the discount amount class. A
     * typo in a template key would silently reach the other cell or no cell at all.
     */
    SUM_BILL_TYPE_YAMT("tbillTypeSum.typeyamt", "订单优惠金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportBillTypeDiscountAmountLabelStrategyImpl();
        }
    },
    /**
     * The "tclass" keys map to report.category classes.
     */
    SUM_CLASS_NAME("tclass.classname", "分类名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportClassNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tclass.catcount" to ReportClassCountLabelStrategyImpl.
     */
    SUM_CLASS_CAT_COUNT("tclass.catcount", "菜品分类数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportClassCountLabelStrategyImpl();
        }
    },
    /**
     * The constant is SUM_CLASS_COUNT, but its key is "tclass.catamount" and it returns
     * ReportClassAmountLabelStrategyImpl. The count class is reached through SUM_CLASS_CAT_COUNT.
     */
    SUM_CLASS_COUNT("tclass.catamount", "菜品实收") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportClassAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tclass.catdisamount" to ReportClassDiscountAmountLabelStrategyImpl.
     */
    SUM_CLASS_DISCOUNT("tclass.catdisamount", "菜品优惠") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportClassDiscountAmountLabelStrategyImpl();
        }
    },
    /**
     * The "tdetaildish" keys use report.dish classes, not the GoodsName and GoodsQty classes of
     * the "tdish" keys.
     */
    DETAIL_DISH_FOOD_NAME("tdetaildish.foodname", "菜品名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportDetailDishNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdetaildish.foodcount" to ReportDetailDishCountLabelStrategyImpl.
     */
    DETAIL_DISH_FOOD_COUNT("tdetaildish.foodcount", "菜品数量") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportDetailDishCountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdetaildish.foodincomeamount" to ReportDetailDishIncomeLabelStrategyImpl.
     */
    DETAIL_DISH_FOOD_INCOME_AMOUNT("tdetaildish.foodincomeamount", "菜品实收") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportDetailDishIncomeLabelStrategyImpl();
        }
    },
    /**
     * Maps "tdetaildish.fooddisamount" to ReportDetailDishDiscountLabelStrategyImpl.
     */
    DETAIL_DISH_FOOD_DIS_AMOUNT("tdetaildish.fooddisamount", "菜品优惠") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportDetailDishDiscountLabelStrategyImpl();
        }
    },
    /**
     * The prefix "tIncomesum" has a capital I, and both of its keys must be matched in that case.
     */
    INCOME_SUM_NAME("tIncomesum.incomename", "收入科目名称") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportIncomeNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tIncomesum.incomeamt" to ReportIncomeAmountLabelStrategyImpl.
     */
    INCOME_SUM_AMOUNT("tIncomesum.incomeamt", "收入科目金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportIncomeAmountLabelStrategyImpl();
        }
    },
    /**
     * The display name is a fixed literal that includes sample figures. This enum never fills in
     * any number, so the text a template prints comes from ReportFootBillTipsLabelStrategyImpl,
     * not from getName.
     */
    FOOT_JS_TIPS("tfoot.jstips", "存在待结账单10笔，账单金额：X元") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new ReportFootBillTipsLabelStrategyImpl();
        }
    },
    /**
     * The "tdish" keys from here to CUP_STICK_TJ_COUNT have display names starting with the same
     * prefix. Only the gift and count keys return strategies.
     */
    CUP_STICK_GIFT("tdish.isGift", "杯贴-赠送标识"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsGiftLabelStrategyImpl();
        }
    },
    /**
     * Returns null, like the next two constants. A caller asking for a strategy for
     * "tdish.goodsDiscountRate" receives no object and must handle that before use.
     */
    CUP_STICK_GOODS_DISCOUNT_RATE("tdish.goodsDiscountRate", "杯贴-折扣标识"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return null;
        }
    },
    /**
     * Returns null for "tdish.goodsPayAmount", in the same way as CUP_STICK_GOODS_DISCOUNT_RATE.
     */
    CUP_STICK_PAY_AMOUNT("tdish.goodsPayAmount", "杯贴-折后价小计"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return null;
        }
    },
    /**
     * Returns null for "tdish.goodsPayPrice". The key and name are still available through the
     * getters.
     */
    CUP_STICK_PAY_PRICE("tdish.goodsPayPrice", "杯贴-菜品折后价"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return null;
        }
    },
    /**
     * Maps "tdish.tjcount" to GoodsTjCountLabelStrategyImpl, the second of the cup-sticker keys
     * that yields a strategy.
     */
    CUP_STICK_TJ_COUNT("tdish.tjcount", "杯贴-计数数量"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new GoodsTjCountLabelStrategyImpl();
        }
    },
    /**
     * A second run of "tbill" keys starts here and takes its classes from the memberTrans package,
     * except for TRANS_AFTER_POINT.
     */
    MEMBER_CARD_NO("tbill.cardNo", "会员卡号") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CardNoLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.customerName" to MemberNameLabelStrategyImpl, distinct from the
     * "tcardinfo.customerName" key, which uses the bill package class.
     */
    CUSTOMER_NAME("tbill.customerName", "会员姓名"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MemberNameLabelStrategyImpl();
        }
    },
    /**
     * CUSTOMER_PHONE and BILL_PHONE_NUMBER both return MemberPhoneLabelStrategyImpl under the keys
     * "tbill.customerPhone" and "tbill.phoneNum".
     */
    CUSTOMER_PHONE("tbill.customerPhone", "会员手机号"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MemberPhoneLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.cardSchemeName" to CardSchemeNameLabelStrategyImpl.
     */
    CARD_SCHEME_NAME("tbill.cardSchemeName", "会员类型"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CardSchemeNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.openOrgName" to OpenOrgNameLabelStrategyImpl, separate from TRANS_ORG_NAME.
     */
    OPEN_ORG_NAME("tbill.openOrgName", "入会门店"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new OpenOrgNameLabelStrategyImpl();
        }
    },
    /**
     * Has the same display name as TRANS_CAT but a different key ("tbill.transType") and class
     * (MemberTransTypeLabelStrategyImpl versus TransTypeLabelStrategyImpl).
     */
    MEMBER_TRANS_TYPE("tbill.transType", "交易类型"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MemberTransTypeLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.transMoneyAmount" to TransMoneyAmountLabelStrategyImpl, not the
     * CustomerTransMoneyAmount class used by TRANS_PAY_MONEY.
     */
    TRANS_MONEY_AMOUNT("tbill.transMoneyAmount", "现金卡值"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransMoneyAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.transGiveAmount" to TransGiveAmountLabelStrategyImpl.
     */
    TRANS_GIVE_AMOUNT("tbill.transGiveAmount", "赠送卡值"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransGiveAmountLabelStrategyImpl();
        }
    },
    /**
     * The key "tbill.transPoint" has the same suffix as CARD_TRANS_POINT's key but a different
     * prefix and class.
     */
    TRANS_POINT("tbill.transPoint", "赠送积分"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransPointLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.transOrgName" to TransOrgNameLabelStrategyImpl.
     */
    TRANS_ORG_NAME("tbill.transOrgName", "交易门店"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransOrgNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.transTime" to TransTimeLabelStrategyImpl.
     */
    TRANS_TIME("tbill.transTime", "交易时间"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransTimeLabelStrategyImpl();
        }
    },
    /**
     * The key "tbill.payBeforeBalance" does not echo the constant or class name,
     * TransBeforeMoneyBalanceLabelStrategyImpl. Templates must use the key.
     */
    TRANS_BEFORE_MONEY_BALANCE("tbill.payBeforeBalance", "交易前余额"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransBeforeMoneyBalanceLabelStrategyImpl();
        }
    },
    /**
     * Likewise, the key is "tbill.payAfterBalance" but the class is
     * TransAfterTotalMoneyLabelStrategyImpl. TRANS_AFTER_MONEY_BALANCE is a separate key with a
     * separate class.
     */
    TRANS_AFTER_TOTAL_MONEY("tbill.payAfterBalance", "交易后余额"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransAfterTotalMoneyLabelStrategyImpl();
        }
    },
    /**
     * The key is all lowercase, "tbill.transaftermoneybalance", unlike its camelCase neighbours.
     */
    TRANS_AFTER_MONEY_BALANCE("tbill.transaftermoneybalance", "交易后现金卡值"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransAfterMoneyBalanceLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.transAfterGiveBalance" to TransAfterGiveBalanceLabelStrategyImpl, distinct from
     * CARD_TRANS_AFTER_GIVE_BALANCE.
     */
    TRANS_AFTER_GIVE_BALANCE("tbill.transAfterGiveBalance", "交易后赠送卡值"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransAfterGiveBalanceLabelStrategyImpl();
        }
    },
    /**
     * Reuses the bill package class CustomerTransAfterPointLabelStrategyImpl, which
     * CAR_TRANS_AFTER_POINT also returns, while the keys around it use memberTrans classes.
     */
    TRANS_AFTER_POINT("tbill.transAfterPoint", "交易后积分余额"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransAfterPointLabelStrategyImpl();
        }
    },
    /**
     * The key suffix is lowercase "transid", and it maps to MemberTransNoLabelStrategyImpl.
     */
    TRANS_NO("tbill.transid", "交易单号"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MemberTransNoLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.createBy" to TransCreatByLabelStrategyImpl, distinct from BILL_ORDER_CREATE_BY
     * ("tbill.orderCreateBy").
     */
    TRANS_CREATE_BY("tbill.createBy", "交易操作人"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransCreatByLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.pointsDeduct" to TransDeductPointLabelStrategyImpl.
     */
    TRANS_POINTS_DEDUCT("tbill.pointsDeduct", "抵扣积分"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransDeductPointLabelStrategyImpl();
        }
    },
    /**
     * See MEMBER_TRANS_TYPE. This key, "tbill.transCat", reaches TransTypeLabelStrategyImpl.
     */
    TRANS_CAT("tbill.transCat", "交易类型"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransTypeLabelStrategyImpl();
        }
    },
    /**
     * Shares CustomerTransMoneyAmountLabelStrategyImpl with CARD_TRANS_CONSUME_AMOUNT.
     */
    TRANS_PAY_MONEY("tbill.payMoney", "交易金额"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new CustomerTransMoneyAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.transRemark" to TransRemarkLabelStrategyImpl.
     */
    TRANS_REMARK("tbill.transRemark", "交易备注"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new TransRemarkLabelStrategyImpl();
        }
    },
    /**
     * Shares its display name with PAY_SUBJECT_NAME but uses BillPayNameLabelStrategyImpl.
     */
    BILL_PAY_NAME("tbill.payName", "支付方式"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillPayNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "tbill.shiftname" to BillShiftNameLabelStrategyImpl. See REPORT_SHIFT_NAME for the same
     * suffix under "treport".
     */
    BILL_SHIFT_NAME("tbill.shiftname", "收银班次"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new BillShiftNameLabelStrategyImpl();
        }
    },
    /**
     * The second key, after CUSTOMER_PHONE, that returns MemberPhoneLabelStrategyImpl.
     */
    BILL_PHONE_NUMBER("tbill.phoneNum", "手机号"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MemberPhoneLabelStrategyImpl();
        }
    },
    /**
     * Its class comes straight from the label_key package rather than one of its subpackages, and
     * no other key uses it.
     */
    BILL_MULTI_PRACTICE_TAG("tbill.multiPracticeTag", "几吃"){
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new MultiPracticeTagLabelStrategyImpl();
        }
    },

    // 发票
    INVOICE_SERIAL_NUM("invoice.serialNum", "单号") {
        // This override belongs to INVOICE_SERIAL_NUM, key "invoice.serialNum", the first of five
        // "invoice" keys that use classes from the invoice package.
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceSerialNumLabelStrategyImpl();
        }
    },
    /**
     * Maps "invoice.invoiceAmount" to InvoiceAmountLabelStrategyImpl.
     */
    INVOICE_INVOICE_AMOUNT("invoice.invoiceAmount", "开票金额") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceAmountLabelStrategyImpl();
        }
    },
    /**
     * Maps "invoice.operatorName" to InvoiceOperatorNameLabelStrategyImpl.
     */
    INVOICE_OPERATOR_NAME("invoice.operatorName", "开票人") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceOperatorNameLabelStrategyImpl();
        }
    },
    /**
     * Maps "invoice.datetime" to InvoiceDatetimeLabelStrategyImpl.
     */
    INVOICE_DATETIME("invoice.datetime", "开票时间") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceDatetimeLabelStrategyImpl();
        }
    },
    /**
     * Last constant. The semicolon after its body ends the constant list, so a new constant must
     * go before it, with a comma after the previous body.
     */
    INVOICE_QRCODE("invoice.qrcode", "电子发票二维码") {
        @Override
        public TemplateLabelShowTextStrategy getShowTextStrategy() {
            return new InvoiceQrcodeLabelStrategyImpl();
        }
    };

    /**
     * The template key set once by the constructor. It is the identifier that is distinct between
     * constants, even where strategies or names repeat.
     */
    private final String key;

    /**
     * The display name, also set once. Several constants share the same string, so it cannot be
     * used to find a constant.
     */
    private final String name;

    /**
     * Returns the key exactly as passed to the constructor, with its original casing and any dots
     * or underscores.
     */
    public String getKey() {
        return key;
    }

    /**
     * Returns the stored display name, which plays no part in choosing the strategy.
     */
    public String getName() {
        return name;
    }

    /**
     * Enum constructors are implicitly private, so these two arguments can only be supplied by the
     * constant declarations above.
     */
    TemplateCellLabelEnum(String key, String name) {
        this.key = key;
        this.name = name;
    }

    /**
     * Each constant's body supplies this method and chooses its result there. The result is either
     * a newly created strategy or null, so callers must check for null before use.
     */
    public abstract TemplateLabelShowTextStrategy getShowTextStrategy();
}
