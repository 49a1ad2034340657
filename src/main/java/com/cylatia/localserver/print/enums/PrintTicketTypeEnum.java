/*
 * Maps each printable ticket kind to an integer code, a display label and three factory methods:
 * one returns the printer-selection strategy, one returns the strategy that builds print data, and
 * one returns the template generator. A caller turns a stored code into a constant with
 * getPrintTicketTypeByType, then asks that constant for the strategies it needs. Every factory
 * call builds a fresh object, so no state passes between print jobs through this enum. Positive
 * codes are everyday tickets, the test page sits at -1000 and reports lie below it, and only the
 * test page and the reports override the generator. Static predicates group codes into kitchen,
 * make, takeout and bill sets that callers branch on.
 */
package com.cylatia.localserver.print.enums;

import com.google.common.collect.Lists;
import com.cylatia.localserver.print.strategy.PrinterStrategy;
import com.cylatia.localserver.print.strategy.TemplateTicketGenerator;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;
import com.cylatia.localserver.print.strategy.impl.builder.BillTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.BusinessTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.CashPledgeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.ChangeMakeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.ConsumeDetailTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.DefaultTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.InvoiceTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.MakeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.MemberOpenCardTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.MemberOperationTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.MemberRechargeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.MemberRightsCardTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.MemberRightsPackageTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.RefundTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.RemarkNoticeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.RetainTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.ShiftTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.SoldOutTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.TakeoutTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.TestPageTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.TimeNoticeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.TransferDishTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.TransmitTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.UrgeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.WaitMakeTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.WakeupTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.builder.WineTicketPrintStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.EatInDevicePrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.MakeTicketPrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.RefundTicketPrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.TablePrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.TakeOutDevicePrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.TakeOutMerchantDevicePrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.TestingPrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.TransmitPrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.UrgePrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.WaitMakeTicketPrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.printer.WakeupMakeTicketPrinterStrategyImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.BatchBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.BusinessPayReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.BusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.BusinessTypeReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.CashPledgeBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.CategoryClassBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.ClassesBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.ClientClassBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.DefaultTemplateTicketGenerator;
import com.cylatia.localserver.print.strategy.impl.template_generator.FoodsSaleBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.GiftDetailBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.GiftReasonBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.GoodsCateDetailBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.GoodsDetailUserNameBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.HoldConsumeBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.IncomeSubjectBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MealTimeSlotBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberBenefitBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberBenefitCardBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberCardFeeBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberRechargeBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberSchemeSummaryBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberShipCardBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberTransDetailsBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.MemberTransSummaryBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.ModifyPriceReasonBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.OperatorBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.OrderingWaiterBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.PackageSaleBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.PayCouponVerificationBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.PromotionCategoryBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.RefundDetailBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.RefundReasonBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.SaleTop20BusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.SaleUnitBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.SettleReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.TableAreaBusinessReportTicketGeneratorImpl;
import com.cylatia.localserver.print.strategy.impl.template_generator.TestPageTicketGeneratorImpl;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 打印票据类型枚举
 */
public enum PrintTicketTypeEnum {

    /* 常规单据 */

    PREPARE(8001, "预结单") {
        // PREPARE and BILL return the same printer strategy type and the same data strategy type.
        // Nothing in this enum besides the code (8001 against 8002) and the label tells the two
        // apart, so any difference in their printouts has to key on the code.
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        // Each call constructs a new BillTicketPrintStrategyImpl and nothing caches it. A caller
        // that needs one instance across several steps must keep the returned object rather than
        // call this method again, or any state it set on the first instance is lost.
        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BillTicketPrintStrategyImpl();
        }
    },
    /**
     * BILL shares both strategy types with PREPARE. Pointing either constant at a different class
     * splits their behaviour, so edit the pair together whenever both are to keep printing alike.
     */
    BILL(8002, "结账单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BillTicketPrintStrategyImpl();
        }
    },
    /**
     * BILL_DETAIL uses the same eat-in device printer strategy as BILL but its own consume-detail
     * data strategy. It is one of the four codes that getOnlineDevicePrintBillTicket accepts.
     */
    BILL_DETAIL(8003, "消费明细单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new ConsumeDetailTicketPrintStrategyImpl();
        }
    },
    /**
     * RETAIN picks printers through TablePrinterStrategyImpl rather than the eat-in device
     * strategy. Yet getOnlineDevicePrintBillTicket groups it with three eat-in constants, so that
     * predicate goes by code and not by the printer strategy a constant returns.
     */
    RETAIN(8004, "留台单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new TablePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new RetainTicketPrintStrategyImpl();
        }
    },
    /**
     * Its data comes from MemberRechargeTicketPrintStrategyImpl, and no other constant here uses
     * that type. The MEMBER_RECHARGE report constant does not use it: that constant returns the
     * shared business strategy and adds its own generator.
     */
    MEMBER_TRANS_STATEMENT(8005, "会员交易对账单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MemberRechargeTicketPrintStrategyImpl();
        }
    },
    /**
     * FINISH_SHIFT and SHIFT return identical strategy types, so only codes 8006 and 8007 separate
     * them. The SETTLE_REPORT constant further down is a distinct report path with its own
     * generator.
     */
    FINISH_SHIFT(8006, "结班表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new ShiftTicketPrintStrategyImpl();
        }
    },
    SHIFT(8007, "收银交班表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new ShiftTicketPrintStrategyImpl();
        }
    },
    /**
     * DEPOSIT_WINE and TAKE_WINE share WineTicketPrintStrategyImpl. Code 8008 between SHIFT and
     * DEPOSIT_WINE belongs to no constant, so getPrintTicketTypeByType(8008) returns null and
     * ticketTypeName(8008) returns null.
     */
    DEPOSIT_WINE(8009, "存酒单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new WineTicketPrintStrategyImpl();
        }
    },
    TAKE_WINE(8010, "取酒单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new WineTicketPrintStrategyImpl();
        }
    },
    /**
     * CHANGE and MERGE use MakeTicketPrinterStrategyImpl, the same printer strategy type as MAKE.
     * Neither isKitchenTicket nor isMakeTicket lists them, so code that branches on those
     * predicates treats them as ordinary tickets even though they reach the make printer path.
     */
    CHANGE(8011, "转台单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new MakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new ChangeMakeTicketPrintStrategyImpl();
        }
    },
    MERGE(8012, "并台单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new MakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new ChangeMakeTicketPrintStrategyImpl();
        }
    },
    INVOICE(8013, "发票联") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new InvoiceTicketPrintStrategyImpl();
        }
    },
    CASH_PLEDGE(8014, "押金单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new CashPledgeTicketPrintStrategyImpl();
        }
    },
    /**
     * After SOLD_OUT at 8015 the next code is 8018. Codes 8016 and 8017 resolve to no constant,
     * and lookups on them return null.
     */
    SOLD_OUT(8015, "沽清单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new SoldOutTicketPrintStrategyImpl();
        }
    },

    /**
     * This is the first of the four member ticket constants that isOnlyNewTicket recognises. A
     * further member ticket added here is not picked up by that predicate until its code is also
     * added to the list there.
     */
    MEMBER_RIGHTS_PACKAGE(8018, "会员权益包单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MemberRightsPackageTicketPrintStrategyImpl();
        }
    },

    MEMBER_RIGHTS_CARD(8019, "会员权益卡单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MemberRightsCardTicketPrintStrategyImpl();
        }
    },

    MEMBER_OPEN_CARD(8020, "会员开卡单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MemberOpenCardTicketPrintStrategyImpl();
        }
    },

    MEMBER_OPERATION(8021, "会员操作单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MemberOperationTicketPrintStrategyImpl();
        }
    },

    /* 外卖 */

    TAKE_OUT_MERCHANT(9001, "外卖单商家联") {
        // TAKE_OUT_MERCHANT and TAKE_OUT_CUSTOM build their data with the same
        // TakeoutTicketPrintStrategyImpl and differ only in the printer strategy type. These two
        // codes are the only ones isTakeoutTicket accepts.
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new TakeOutMerchantDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new TakeoutTicketPrintStrategyImpl();
        }
    },
    TAKE_OUT_CUSTOM(9002, "外卖单顾客联") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new TakeOutDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new TakeoutTicketPrintStrategyImpl();
        }
    },
    /**
     * REMARK_NOTICE and TIME_NOTICE sit in the 9000 range next to the takeout tickets, but they
     * print through the eat-in device strategy. isTakeoutTicket(9003) and isTakeoutTicket(9004)
     * both return false.
     */
    REMARK_NOTICE(9003, "修改备注通知单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new RemarkNoticeTicketPrintStrategyImpl();
        }
    },
    TIME_NOTICE(9004, "修改时间通知单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new TimeNoticeTicketPrintStrategyImpl();
        }
    },

    /* 后厨制作单 */
    MAKE(10001, "制作单") {
        // MAKE's printer strategy type is also returned by CHANGE, MERGE, TRANSFER_DISH and
        // CUP_STICK. MAKE is the one constant among them that isKitchenTicket,
        // isKitchenTicketNoTransmit and isMakeTicket all accept.
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new MakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MakeTicketPrintStrategyImpl();
        }
    },
    /**
     * TRANSMIT is counted by isKitchenTicket but left out of isKitchenTicketNoTransmit. For code
     * 10002 the first returns true and the second returns false, so the choice of predicate
     * decides whether this ticket is handled as kitchen work.
     */
    TRANSMIT(10002, "传菜单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new TransmitPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new TransmitTicketPrintStrategyImpl();
        }
    },
    /**
     * After REFUND at 10003 the next code is 10006. Codes 10004 and 10005 are unassigned, and
     * getPrintTicketTypeByType returns null for them.
     */
    REFUND(10003, "退菜单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new RefundTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new RefundTicketPrintStrategyImpl();
        }
    },
    URGE(10006, "催菜单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new UrgePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new UrgeTicketPrintStrategyImpl();
        }
    },
    /**
     * WHOLE_URGE does not follow URGE: it selects printers through TablePrinterStrategyImpl and
     * builds data with DefaultTicketPrintStrategyImpl, and it is the only constant here using that
     * data strategy. Like TRANSMIT, it is in isKitchenTicket but not in isKitchenTicketNoTransmit.
     */
    WHOLE_URGE(10007, "整单催") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new TablePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new DefaultTicketPrintStrategyImpl();
        }
    },
    WAKE_UP(10008, "叫起单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new WakeupMakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new WakeupTicketPrintStrategyImpl();
        }
    },
    /**
     * TRANSFER_DISH goes to the make printer strategy but appears in none of the kitchen or make
     * predicates. isKitchenTicket(10009) returns false.
     */
    TRANSFER_DISH(10009, "转菜单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new MakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new TransferDishTicketPrintStrategyImpl();
        }
    },
    /**
     * WAIT_MAKE has its own printer and data strategy types. Together with MAKE it forms the pair
     * of codes that isMakeTicket accepts.
     */
    WAIT_MAKE(10010, "等叫制作单") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new WaitMakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new WaitMakeTicketPrintStrategyImpl();
        }
    },
    /**
     * CUP_STICK returns the same two strategy types as MAKE, so within this enum the two print
     * along one path. Still, isMakeTicket(11001) and isKitchenTicket(11001) return false, which
     * separates it from MAKE wherever those predicates drive a branch.
     */
    CUP_STICK(11001, "杯贴") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new MakeTicketPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new MakeTicketPrintStrategyImpl();
        }
    },

    /**
     * TEST_PAGE's code -1000 fails the greater-than-zero filter in getEnumList, so it is not
     * listed there alongside the everyday tickets.
     */
    TEST_PAGE(-1000, "打印机测试页") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new TestingPrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new TestPageTicketPrintStrategyImpl();
        }

        // This override replaces the DefaultTemplateTicketGenerator that the base
        // getTicketGenerator returns, for TEST_PAGE alone. Constants that do not override it keep
        // the default.
        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new TestPageTicketGeneratorImpl();
        }
    },

    /**
     * 打印报表 -1000以内
     */
    REPORT_BUSINESS_SUMMERY_DATA(-1001, "综合汇总") {
        // From here through BATCH_BUSINESS_REPORT, every report constant returns
        // EatInDevicePrinterStrategyImpl and BusinessTicketPrintStrategyImpl. Only the generator
        // differs between them, so the generator is the one thing this enum varies from report to
        // report.
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new BusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_BUSINESS_PAY_DATA(-1002, "综合-支付明细") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new BusinessPayReportTicketGeneratorImpl();
        }
    },
    REPORT_BUSINESS_TYPE_DATA(-1003, "综合-业务类型") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new BusinessTypeReportTicketGeneratorImpl();
        }
    },
    /**
     * Report codes are not contiguous: they jump from -1003 to -1020 here. An unused negative code
     * passed to getPrintTicketTypeByType returns null just like an unknown positive one.
     */
    REPORT_REFUND_DETAIL(-1020, "退菜") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new RefundDetailBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_REFUND_REASON(-1021, "退菜原因") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new RefundReasonBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_DETAIL_USER_NAME(-1022, "菜品明细-操作人员") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new GoodsDetailUserNameBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_GIFT_DETAIL(-1030, "赠菜") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new GiftDetailBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_GIFT_REASON(-1031, "赠菜原因") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new GiftReasonBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_MODIFY_PRICE(-1040, "改价") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new ModifyPriceReasonBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_COUPON_VERIFICATION(-1050, "券核销统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new PayCouponVerificationBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_FOODS_SALE(-1060, "菜品销售统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new FoodsSaleBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_PACKAGE_SALE(-1061, "套餐销售统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new PackageSaleBusinessReportTicketGeneratorImpl();
        }
    },
    REPORT_GOODS_CATE_DETAIL(-1062, "菜品分类明细统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new GoodsCateDetailBusinessReportTicketGeneratorImpl();
        }
    },
    CLASSES(-1070, "班次统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new ClassesBusinessReportTicketGeneratorImpl();
        }
    },
    TABLE_AREA(-1080, "桌台区域统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new TableAreaBusinessReportTicketGeneratorImpl();
        }
    },
    OPERATOR(-1090, "收银员统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new OperatorBusinessReportTicketGeneratorImpl();
        }
    },
    ORDERING_WAITER(-1091, "点菜人员统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new OrderingWaiterBusinessReportTicketGeneratorImpl();
        }
    },
    CLIENT_CLASS(-1100, "渠道分类统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new ClientClassBusinessReportTicketGeneratorImpl();
        }
    },
    SALE_CLASS(-1110, "销售分类统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new CategoryClassBusinessReportTicketGeneratorImpl();
        }
    },
    /**
     * MEMBER_TRANS_SUMMARY (-1010) is declared after SALE_CLASS (-1110), so values() does not come
     * out sorted by code. Lookups scan in declaration order, which gives the same result only
     * while every code stays unique.
     */
    MEMBER_TRANS_SUMMARY(-1010, "会员交易汇总") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberTransSummaryBusinessReportTicketGeneratorImpl();
        }
    },
    MEMBER_SCHEME_TRANS_SUMMARY(-1013, "会员方案交易汇总") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberSchemeSummaryBusinessReportTicketGeneratorImpl();
        }
    },
    /**
     * The member report codes -1010 to -1017 are declared in the order -1010, -1013, -1011, -1012,
     * -1014 and so on. Check a new code against the whole enum, not just its neighbours, before
     * adding it.
     */
    MEMBER_TRANS_DETAILS(-1011, "会员交易详情") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberTransDetailsBusinessReportTicketGeneratorImpl();
        }
    },
    MEMBER_SHIP_CARD(-1012, "会员入会办卡") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberShipCardBusinessReportTicketGeneratorImpl();
        }
    },
    MEMBER_RECHARGE(-1014, "会员储值套餐汇总") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberRechargeBusinessReportTicketGeneratorImpl();
        }
    },
    MEMBER_BENEFIT(-1015, "会员权益包汇总") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberBenefitBusinessReportTicketGeneratorImpl();
        }
    },
    MEMBER_BENEFIT_CARD(-1016, "会员权益卡汇总") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberBenefitCardBusinessReportTicketGeneratorImpl();
        }
    },
    MEMBER_CARD_FEE(-1017, "会员工本费") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MemberCardFeeBusinessReportTicketGeneratorImpl();
        }
    },
    INCOME_SUBJECT(-1120, "收入科目") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new IncomeSubjectBusinessReportTicketGeneratorImpl();
        }
    },
    SALE_TOP20(-1130, "销售top20报表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new SaleTop20BusinessReportTicketGeneratorImpl();
        }
    },
    MEAL_TIME_SLOT(-1140, "餐段报表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new MealTimeSlotBusinessReportTicketGeneratorImpl();
        }
    },
    SALE_UNIT(-1150, "规格报表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new SaleUnitBusinessReportTicketGeneratorImpl();
        }
    },
    /**
     * TEMPORARY_GOODS returns GoodsCateDetailBusinessReportTicketGeneratorImpl, the same generator
     * type as REPORT_GOODS_CATE_DETAIL. As far as this enum shows, the two reports differ only in
     * code and label.
     */
    TEMPORARY_GOODS(-1160, "临时菜统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new GoodsCateDetailBusinessReportTicketGeneratorImpl();
        }
    },
    CASH_PLEDGE_REPORT(-1170, "押金统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new CashPledgeBusinessReportTicketGeneratorImpl();
        }
    },
    HOLD_CONSUME(-1180, "挂账统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new HoldConsumeBusinessReportTicketGeneratorImpl();
        }
    },
    PROMOTION_CATEGORY(-1190, "活动分类统计") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new PromotionCategoryBusinessReportTicketGeneratorImpl();
        }
    },
    /**
     * SETTLE_REPORT (-9998) and BATCH_BUSINESS_REPORT (-9999) lie far below the other report codes
     * but follow the same pattern: shared printer and data strategy types, each with its own
     * generator.
     */
    SETTLE_REPORT(-9998, "结班报表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new SettleReportTicketGeneratorImpl();
        }
    },
    BATCH_BUSINESS_REPORT(-9999, "批量打印报表") {
        @Override
        public PrinterStrategy getPrinterStrategy() {
            return new EatInDevicePrinterStrategyImpl();
        }

        @Override
        public TicketPrintStrategy getPrintDataStrategy() {
            return new BusinessTicketPrintStrategyImpl();
        }

        @Override
        public TemplateTicketGenerator getTicketGenerator() {
            return new BatchBusinessReportTicketGeneratorImpl();
        }
    },
    /**
     * This semicolon ends the constant list. A new constant goes before it, needs a code that no
     * other constant uses, and must implement both abstract strategy methods or the enum does not
     * compile.
     */
    ;

    /**
     * The code is a boxed Integer, and every comparison in this file uses equals. That matters
     * because == on boxed values outside the cached range (-128 to 127), such as 8001, compares
     * references and can be false for equal numbers. Every constant passes a literal, so the field
     * is never null and getType().equals cannot throw.
     */
    private final Integer type;
    /**
     * Labels are display text only. Lookups go by code, never by label.
     */
    private final String name;

    public Integer getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * The int literals in the constant declarations are autoboxed here. The label is stored as
     * given and is used only by getName, ticketTypeName and toString.
     */
    PrintTicketTypeEnum(Integer type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. BILL comes back for 8002; null comes back for 8008, for any other unused code, and
     * for a null argument, because Integer.equals(null) is false. Callers must check for null
     * before calling a strategy method on the result.
     */
    public static PrintTicketTypeEnum getPrintTicketTypeByType(Integer type) {
        for(PrintTicketTypeEnum ptte : PrintTicketTypeEnum.values()) {
            if (ptte.getType().equals(type)) {
                return ptte;
            }
        }
        return null;
    }

    /**
     * Abstract, so every constant must supply its own printer strategy in its body. The enum has
     * no fallback printer strategy.
     */
    public abstract PrinterStrategy getPrinterStrategy();

    /**
     * Abstract for the same reason as getPrinterStrategy: a constant without its own data strategy
     * does not compile. Each implementation here returns a new object per call.
     */
    public abstract TicketPrintStrategy getPrintDataStrategy();

    /**
     * Repeats the loop in getPrintTicketTypeByType instead of calling it. A change to how codes
     * are matched has to be made in both methods, or a code could resolve to a constant yet get no
     * label.
     */
    public static String ticketTypeName(Integer type) {
        for(PrintTicketTypeEnum ptte : PrintTicketTypeEnum.values()) {
            // Same scan as getPrintTicketTypeByType. null or an unknown code gives null, not an
            // empty string. Each matching code returns its own constant's label.
            if (ptte.getType().equals(type)) {
                return ptte.getName();
            }
        }
        return null;
    }

    /**
     * Default generator for constants without an override, which here means every positive-code
     * constant. It creates a new DefaultTemplateTicketGenerator on each call, so no generator
     * state carries from one ticket to the next.
     */
    public TemplateTicketGenerator getTicketGenerator() {
        return new DefaultTemplateTicketGenerator();
    }

    /**
     * flag is false from start to finish, so the ternary returns the result of the seven-way OR
     * itself. The null check avoids no crash here, since equals(null) would also be false.
     * Examples: 10007 (WHOLE_URGE) gives true, while 10009 (TRANSFER_DISH) and 11001 (CUP_STICK)
     * give false.
     */
    public static boolean isKitchenTicket(Integer type) {
        boolean flag = false;
        if (type == null) {
            return false;
        }
        return (MAKE.type.equals(type) ||
                REFUND.type.equals(type) ||
                URGE.type.equals(type) ||
                WHOLE_URGE.type.equals(type) ||
                TRANSMIT.type.equals(type) ||
                WAKE_UP.type.equals(type) ||
                WAIT_MAKE.type.equals(type)
                ) ? true : flag;
    }

    /**
     * 判断是否是后厨票据，不含传菜单和整单催
     */
    public static boolean isKitchenTicketNoTransmit(Integer type) {
        // Same shape as isKitchenTicket with TRANSMIT and WHOLE_URGE removed. For code 10001 both
        // methods return true; for 10002 and 10007 this one returns false while isKitchenTicket
        // returns true.
        boolean flag = false;
        if (type == null) {
            return false;
        }
        return (
                MAKE.type.equals(type) ||
                        REFUND.type.equals(type) ||
                        URGE.type.equals(type) ||
                        WAKE_UP.type.equals(type) ||
                        WAIT_MAKE.type.equals(type)
        ) ? true : flag;
    }

    /**
     * No explicit null check is needed, because MAKE.type.equals(null) and
     * WAIT_MAKE.type.equals(null) are both false. Codes 10001 and 10010 give true; 11001 gives
     * false even though CUP_STICK shares MAKE's strategies.
     */
    public static boolean isMakeTicket(Integer type) {
        return MAKE.type.equals(type) ||
                WAIT_MAKE.type.equals(type);
    }

    /**
     * Replaces Enum's default toString, which would print the bare constant name, so logs and
     * string concatenation show the form PrintTicketTypeEnum.BILL(type=8002, name=结账单). valueOf
     * still expects name(), so text from toString cannot be parsed back into a constant.
     */
    @Override
    public String toString() {
        return "PrintTicketTypeEnum." + this.name() + "(type=" + this.getType() + ", name=" + this.getName() + ")";
    }

    // 只返回类型为正数的票据，不含测试页和报表
    public static List<PrintTicketTypeEnum> getEnumList() {
        // The raw List returned by Guava's Lists.newArrayList is a new mutable ArrayList on each
        // call, so callers may sort or trim it without touching the enum or other callers' lists.
        List list = Lists.newArrayList();
        // getType() is unboxed for the comparison, and every code is set, so no null check is
        // needed. TEST_PAGE (-1000) and every report fail the test; the tickets that pass keep
        // their declaration order.
        list.addAll(Arrays.asList(PrintTicketTypeEnum.values()).stream().filter(ptte -> ptte.getType() > 0).collect(Collectors.toList()));
        return list;
    }


    /**
     * 根据打印种类，判断是否是外卖类型的打印票据
     * @param type 票据类型
     * @return 是否是外卖类型
     */
    public static boolean isTakeoutTicket(Integer type) {
        // Only 9001 and 9002 return true. 9003 and 9004, the two notice tickets in the same range,
        // return false, as does null through the early return.
        boolean flag = false;
        if (type == null) {
            return false;
        }
        return (
                TAKE_OUT_CUSTOM.type.equals(type) ||
                        TAKE_OUT_MERCHANT.type.equals(type)
        ) ? true : flag;
    }


    /**
     * Accepts RETAIN, PREPARE, BILL and BILL_DETAIL, that is codes 8004, 8001, 8002 and 8003, and
     * rejects null up front. The argument sits on the left of equals, so without that check a null
     * would throw.
     */
    public static boolean getOnlineDevicePrintBillTicket(Integer type){
        boolean flag = false;
        if (type == null) {
            return false;
        }

        return (type.equals(RETAIN.type)||
                type.equals(PREPARE.type) ||
                type.equals(BILL.type)||
                type.equals(BILL_DETAIL.type)) ? true : flag;
    }

    /*
   不判断打印机，只判断是不是新建的小票（会员权益包、会员权益卡、会员开卡、会员操作）单
   */
    public static boolean isOnlyNewTicket(Integer type) {
        // Builds a new four-element list on every call and tests membership with equals. A null
        // argument returns false without a check because the list holds no null. 8020 returns
        // true, while 8005, also a member ticket, returns false.
        return Lists.newArrayList(MEMBER_RIGHTS_PACKAGE.getType(),
                MEMBER_RIGHTS_CARD.getType(),
                MEMBER_OPEN_CARD.getType(),
                MEMBER_OPERATION.getType()).contains(type);
    }
}
