/*
 * Boots a local server process. start records the platform type and data path in static fields of
 * SaasIniProperties, then init sets up a SQLite or MySQL database through DatabaseHelper. After
 * that it loads ini properties and message texts, registers HTTP request handler classes, and sets
 * up interceptors, a schedule task and org base info; only then does PosServer.start run.
 * getAllHandlers is the single hard-coded list both registration paths read: initRequestHandler()
 * registers every class after a fixed pause, while initRequestHandler(RequestInfo) walks the same
 * list only until the registry holds the asked-for key.
 */
package com.cylatia.localserver.web.server;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniPropertiesInitHelper;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import com.cylatia.localserver.service.basic.OrgBaseInfoInitHelper;
import com.cylatia.localserver.task.ScheduleTask;
import com.cylatia.localserver.web.annotation.RequestInfo;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;
import com.cylatia.localserver.web.handler.account.AccountRightAuthHandler;
import com.cylatia.localserver.web.handler.account.GetAccountListHandler;
import com.cylatia.localserver.web.handler.account.GetAccountRightListHandler;
import com.cylatia.localserver.web.handler.account.GetParamSettingsByShopHandler;
import com.cylatia.localserver.web.handler.account.OperateShortAccountHandler;
import com.cylatia.localserver.web.handler.account.SaveShopParamValueHandler;
import com.cylatia.localserver.web.handler.account.TempSaveShopParamValueHandler;
import com.cylatia.localserver.web.handler.basic.BasicInfoSyncHandler;
import com.cylatia.localserver.web.handler.basic.BasicInfoSyncTypeEnumHandler;
import com.cylatia.localserver.web.handler.basic.DeviceInfoHandler;
import com.cylatia.localserver.web.handler.basic.DeviceQueryHandler;
import com.cylatia.localserver.web.handler.basic.GetDictListHandler;
import com.cylatia.localserver.web.handler.basic.GetHostVersionHandler;
import com.cylatia.localserver.web.handler.basic.GetLsInfoHandler;
import com.cylatia.localserver.web.handler.basic.GetShirtTimeHandler;
import com.cylatia.localserver.web.handler.basic.InitializeInfoHandler;
import com.cylatia.localserver.web.handler.basic.MobileDeviceSetPrinterHandler;
import com.cylatia.localserver.web.handler.basic.PayMethodHandler;
import com.cylatia.localserver.web.handler.basic.QueryMealTimeListHandler;
import com.cylatia.localserver.web.handler.basic.RefreshOnlineStatusHandler;
import com.cylatia.localserver.web.handler.basic.SettlementPayListHandler;
import com.cylatia.localserver.web.handler.basic.SwitchInvoiceQRCodeHandler;
import com.cylatia.localserver.web.handler.basic.SwitchInvoiceQRCodeQueryHandler;
import com.cylatia.localserver.web.handler.book.BookOrderQueryListHandler;
import com.cylatia.localserver.web.handler.book.basic.QueryBookAreaListHandler;
import com.cylatia.localserver.web.handler.book.basic.QueryBookTableListHandler;
import com.cylatia.localserver.web.handler.book.order.AddBookOrderHandler;
import com.cylatia.localserver.web.handler.book.order.QueryBookOrderListHandler;
import com.cylatia.localserver.web.handler.book.order.SendMessageHandler;
import com.cylatia.localserver.web.handler.book.order.UpdOrderStatusHandler;
import com.cylatia.localserver.web.handler.book.order.UpdOrderTableHandler;
import com.cylatia.localserver.web.handler.book.order.UpdateBookOrderHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeCancelHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeCancelUseHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeExportListHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeListHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgePayHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgePrintHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeQueryHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeRecordListHandler;
import com.cylatia.localserver.web.handler.cashPledge.CashPledgeRetryHandler;
import com.cylatia.localserver.web.handler.cashPledge.NullifyHandler;
import com.cylatia.localserver.web.handler.cashPledge.RefundBuffetPledgeHandler;
import com.cylatia.localserver.web.handler.cashPledge.SyncCashPledgeHandler;
import com.cylatia.localserver.web.handler.cloudPrint.BindPrintHandler;
import com.cylatia.localserver.web.handler.cloudPrint.DeletePrintSetHandler;
import com.cylatia.localserver.web.handler.cloudPrint.EditPrinterDeviceSetHandler;
import com.cylatia.localserver.web.handler.cloudPrint.InsertPrintSetHandler;
import com.cylatia.localserver.web.handler.cloudPrint.PrintTestPageHandler;
import com.cylatia.localserver.web.handler.cloudPrint.QueryPrintSetListHandler;
import com.cylatia.localserver.web.handler.cloudPrint.QueryPrinterDeviceSetHandler;
import com.cylatia.localserver.web.handler.cloudPrint.UnbindPrintHandler;
import com.cylatia.localserver.web.handler.cloudPrint.UpdatePrintSetHandler;
import com.cylatia.localserver.web.handler.coupon.CancelVerifyCouponHandler;
import com.cylatia.localserver.web.handler.coupon.CouponQueryHandler;
import com.cylatia.localserver.web.handler.coupon.HandVerifyCouponHandler;
import com.cylatia.localserver.web.handler.coupon.HandVerifyCouponQueryHandler;
import com.cylatia.localserver.web.handler.coupon.QueryHandVerifyCouponListHandler;
import com.cylatia.localserver.web.handler.delivery.AddPriceDeliveryHandler;
import com.cylatia.localserver.web.handler.delivery.CancelDeliveryOrderHandler;
import com.cylatia.localserver.web.handler.delivery.CheckThirdDeliveryAuthHandler;
import com.cylatia.localserver.web.handler.delivery.ConfirmDeliveryHandler;
import com.cylatia.localserver.web.handler.delivery.CreateDeliveryOrderHandler;
import com.cylatia.localserver.web.handler.delivery.DeliveryOrderListHandler;
import com.cylatia.localserver.web.handler.delivery.GetCancelDeliveryPriceHandler;
import com.cylatia.localserver.web.handler.delivery.PlatformDeliveryOrderListHandler;
import com.cylatia.localserver.web.handler.delivery.ThirdDeliveryPriceListHandler;
import com.cylatia.localserver.web.handler.device.ClearSiteInfoHandler;
import com.cylatia.localserver.web.handler.device.DeviceRegisterHandler;
import com.cylatia.localserver.web.handler.device.KdsLicenseHandler;
import com.cylatia.localserver.web.handler.goods.GetExcludeServiceFeeGoodsHandler;
import com.cylatia.localserver.web.handler.goods.GetGoodsCategoryListHandler;
import com.cylatia.localserver.web.handler.goods.GetGoodsItemListHandler;
import com.cylatia.localserver.web.handler.goods.GetGoodsMinCategoryListHandler;
import com.cylatia.localserver.web.handler.goods.GetGoodsPictureListHandler;
import com.cylatia.localserver.web.handler.goods.GetPosMinCategoryListHandler;
import com.cylatia.localserver.web.handler.goods.GoodsBuffetListHandler;
import com.cylatia.localserver.web.handler.goods.GoodsCombineHandler;
import com.cylatia.localserver.web.handler.goods.GoodsPracticeListHandler;
import com.cylatia.localserver.web.handler.goods.GoodsTagListHandler;
import com.cylatia.localserver.web.handler.groupBuying.CouponCancelHandler;
import com.cylatia.localserver.web.handler.groupBuying.CouponConsumeHandler;
import com.cylatia.localserver.web.handler.groupBuying.CouponPrepareHandler;
import com.cylatia.localserver.web.handler.groupBuying.QueryCertificateHandler;
import com.cylatia.localserver.web.handler.groupBuying.RechargePrepareHandler;
import com.cylatia.localserver.web.handler.invoice.InvoicingHandler;
import com.cylatia.localserver.web.handler.invoice.QueryInvoiceHandler;
import com.cylatia.localserver.web.handler.kds.KDSBatchMakeCompleteHandler;
import com.cylatia.localserver.web.handler.kds.KDSDeleteSoldOutHandler;
import com.cylatia.localserver.web.handler.kds.KDSMakeAutoCompleteHandler;
import com.cylatia.localserver.web.handler.kds.KDSMakeCompleteAndCallHandler;
import com.cylatia.localserver.web.handler.kds.KDSMakeCompleteHandler;
import com.cylatia.localserver.web.handler.kds.KDSMakeRevertHandler;
import com.cylatia.localserver.web.handler.kds.KDSOrderScreenMakeDetailListHandler;
import com.cylatia.localserver.web.handler.kds.KDSOrderScreenMakeListHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryCategoryHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryGoodsHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryMakeDetailByBarcodeHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryPrintSettingGoodsCategoryListHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryPrintSettingGoodsListHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryScreenDetailAllotHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryScreenParamListNewHandler;
import com.cylatia.localserver.web.handler.kds.KDSQuerySoldOutSettingHandler;
import com.cylatia.localserver.web.handler.kds.KDSQueryWorkDateHandler;
import com.cylatia.localserver.web.handler.kds.KDSSaveScreenDetailHandler;
import com.cylatia.localserver.web.handler.kds.KDSSaveSoldOutSettingHandler;
import com.cylatia.localserver.web.handler.kds.KDSScreenDetailQueryHandler;
import com.cylatia.localserver.web.handler.kds.KDSScreenParamQueryHandler;
import com.cylatia.localserver.web.handler.kds.KDSTempSaveScreenParamsHandler;
import com.cylatia.localserver.web.handler.kds.KDSUpdateScreenDetailAllotHandler;
import com.cylatia.localserver.web.handler.kds.swim.KDSQuerySwimConfigHandler;
import com.cylatia.localserver.web.handler.kds.swim.KDSQuerySwimDetailListHandler;
import com.cylatia.localserver.web.handler.kds.swim.KDSSwimSaveConfigHandler;
import com.cylatia.localserver.web.handler.kds.swim.KDSSwimUpdateSwitchHandler;
import com.cylatia.localserver.web.handler.log.OperateRecordExportHandler;
import com.cylatia.localserver.web.handler.log.OperateRecordListHandler;
import com.cylatia.localserver.web.handler.login.KdsLoginHandler;
import com.cylatia.localserver.web.handler.login.KdsQuickLoginHandler;
import com.cylatia.localserver.web.handler.login.LoginHandler;
import com.cylatia.localserver.web.handler.login.LogoutHandler;
import com.cylatia.localserver.web.handler.member.basic.GetAvailableCardsHandler;
import com.cylatia.localserver.web.handler.member.basic.GetCardInfoHandler;
import com.cylatia.localserver.web.handler.member.basic.GetCardListHandler;
import com.cylatia.localserver.web.handler.member.basic.GetCardSchemeLevelsHandler;
import com.cylatia.localserver.web.handler.member.basic.GetMemberInfoWithCouponHandler;
import com.cylatia.localserver.web.handler.member.basic.GetPreferenceAndLabelHandler;
import com.cylatia.localserver.web.handler.member.basic.GetQueryCustomerByPhoneHandler;
import com.cylatia.localserver.web.handler.member.basic.GetRechargeWayHandler;
import com.cylatia.localserver.web.handler.member.basic.QueryBenefitCardSchemeHandler;
import com.cylatia.localserver.web.handler.member.basic.QueryCountryCodesHandler;
import com.cylatia.localserver.web.handler.member.basic.QueryGiftTemplateHandler;
import com.cylatia.localserver.web.handler.member.basic.QueryRechargePackageHandler;
import com.cylatia.localserver.web.handler.member.basic.QuerySchemeAndLevelHandler;
import com.cylatia.localserver.web.handler.member.basic.SendCaptchaMsgHandler;
import com.cylatia.localserver.web.handler.member.basic.SendConsumeCaptchaHandler;
import com.cylatia.localserver.web.handler.member.basic.SendGiftHandler;
import com.cylatia.localserver.web.handler.member.company.CancelSettleHandler;
import com.cylatia.localserver.web.handler.member.company.CancelSettlePayHandler;
import com.cylatia.localserver.web.handler.member.company.CompanySettleHandler;
import com.cylatia.localserver.web.handler.member.company.QueryCompanySettleListHandler;
import com.cylatia.localserver.web.handler.member.company.QueryCompanyTransDetailsHandler;
import com.cylatia.localserver.web.handler.member.company.SettlePayHandler;
import com.cylatia.localserver.web.handler.member.equity.EquitySaleOrderHandler;
import com.cylatia.localserver.web.handler.member.equity.EquitySaleRefundHandler;
import com.cylatia.localserver.web.handler.member.equity.GetEquitySaleDetailHandler;
import com.cylatia.localserver.web.handler.member.equity.GetEquitySaleListHandler;
import com.cylatia.localserver.web.handler.member.giftCard.GetCouponDetailInfoHandler;
import com.cylatia.localserver.web.handler.member.giftCard.GiftCardConsumeHandler;
import com.cylatia.localserver.web.handler.member.giftCard.GiftCardSalesHandler;
import com.cylatia.localserver.web.handler.member.giftCard.QueryGiftCardInfoHandler;
import com.cylatia.localserver.web.handler.member.giftCard.QueryGiftCardTransListHandler;
import com.cylatia.localserver.web.handler.member.operate.CardBindSerialNumberHandler;
import com.cylatia.localserver.web.handler.member.operate.ChangeCardPwdHandler;
import com.cylatia.localserver.web.handler.member.operate.ChangeCustomerPhoneHandler;
import com.cylatia.localserver.web.handler.member.operate.ChangeNewCardHandler;
import com.cylatia.localserver.web.handler.member.operate.OpenBenefitCardHandler;
import com.cylatia.localserver.web.handler.member.operate.OpenCardHandler;
import com.cylatia.localserver.web.handler.member.operate.OpenCardPreValidHandler;
import com.cylatia.localserver.web.handler.member.operate.RePrintHandler;
import com.cylatia.localserver.web.handler.member.operate.ResetCardPwdHandler;
import com.cylatia.localserver.web.handler.member.operate.UpdateCardInfoHandler;
import com.cylatia.localserver.web.handler.member.operate.UpdateCardLevelHandler;
import com.cylatia.localserver.web.handler.member.operate.UpdateCardStatusHandler;
import com.cylatia.localserver.web.handler.member.query.MemberChangeTypeListHandler;
import com.cylatia.localserver.web.handler.member.query.MemberPaySubjectListHandler;
import com.cylatia.localserver.web.handler.member.query.MemberTransTypeListHandler;
import com.cylatia.localserver.web.handler.member.trade.BalanceRefundHandler;
import com.cylatia.localserver.web.handler.member.trade.BscPayHandler;
import com.cylatia.localserver.web.handler.member.trade.CalcPointDeductHandler;
import com.cylatia.localserver.web.handler.member.trade.CardConsumeHandler;
import com.cylatia.localserver.web.handler.member.trade.ConsumeResultHandler;
import com.cylatia.localserver.web.handler.member.trade.MemberCardTransferHandler;
import com.cylatia.localserver.web.handler.member.trade.OpenCardPayHandler;
import com.cylatia.localserver.web.handler.member.trade.RechargeHandler;
import com.cylatia.localserver.web.handler.member.trade.RechargePayQueryHandler;
import com.cylatia.localserver.web.handler.member.trade.RechargeRefundHandler;
import com.cylatia.localserver.web.handler.member.trade.TransBalanceHandler;
import com.cylatia.localserver.web.handler.nonTable.DelBillHandler;
import com.cylatia.localserver.web.handler.nonTable.GenerateEmptyBillHandler;
import com.cylatia.localserver.web.handler.order.AbnormalOrderHandler;
import com.cylatia.localserver.web.handler.order.CancelInvoiceHandler;
import com.cylatia.localserver.web.handler.order.CancelPackGoodsHandler;
import com.cylatia.localserver.web.handler.order.CjcdOrderLdHandler;
import com.cylatia.localserver.web.handler.order.ClearOrderTableExclusiveHandler;
import com.cylatia.localserver.web.handler.order.CopyGoodsHandler;
import com.cylatia.localserver.web.handler.order.DcqModifyQtyHandler;
import com.cylatia.localserver.web.handler.order.DcqRefundHandler;
import com.cylatia.localserver.web.handler.order.DownOrderHandler;
import com.cylatia.localserver.web.handler.order.GetOrderBillHeadHandler;
import com.cylatia.localserver.web.handler.order.GetOrderDetailHandler;
import com.cylatia.localserver.web.handler.order.GetOrderDetailPromotionHandler;
import com.cylatia.localserver.web.handler.order.GetOrderStatusHandler;
import com.cylatia.localserver.web.handler.order.GetTableStatusHandler;
import com.cylatia.localserver.web.handler.order.MarkTestOrderHandler;
import com.cylatia.localserver.web.handler.order.ModifyOrderDetailHandler;
import com.cylatia.localserver.web.handler.order.ModifyServiceAmountHandler;
import com.cylatia.localserver.web.handler.order.OrderDetailAddTasteHandler;
import com.cylatia.localserver.web.handler.order.OrderDetailDelHandler;
import com.cylatia.localserver.web.handler.order.OrderDetailSaveHandler;
import com.cylatia.localserver.web.handler.order.OrderDetailsQueryHandler;
import com.cylatia.localserver.web.handler.order.OrderLdHandler;
import com.cylatia.localserver.web.handler.order.OrderListQueryHandler;
import com.cylatia.localserver.web.handler.order.OrderRefundGoodsHandler;
import com.cylatia.localserver.web.handler.order.OrderRemarkHandler;
import com.cylatia.localserver.web.handler.order.OrderTableExclusiveHandler;
import com.cylatia.localserver.web.handler.order.PackGoodsHandler;
import com.cylatia.localserver.web.handler.order.PendingOrderDeleteHandler;
import com.cylatia.localserver.web.handler.order.PendingOrderListHandler;
import com.cylatia.localserver.web.handler.order.PlaceOrderHandler;
import com.cylatia.localserver.web.handler.order.PrevBillStatisticsHandler;
import com.cylatia.localserver.web.handler.order.ReplenishOrderLdHandler;
import com.cylatia.localserver.web.handler.order.RevCheckoutHandler;
import com.cylatia.localserver.web.handler.order.RevokeOrderHandler;
import com.cylatia.localserver.web.handler.order.ServeCancelHandler;
import com.cylatia.localserver.web.handler.order.ServeHandler;
import com.cylatia.localserver.web.handler.order.TestAppletLdHandler;
import com.cylatia.localserver.web.handler.order.UpdateOrderDetailInfoHandler;
import com.cylatia.localserver.web.handler.order.UrgeHandler;
import com.cylatia.localserver.web.handler.order.WakeUpHandler;
import com.cylatia.localserver.web.handler.order.WholeOrderRefundHandler;
import com.cylatia.localserver.web.handler.org.OrgRegCheckHandler;
import com.cylatia.localserver.web.handler.org.OrgRegisterHandler;
import com.cylatia.localserver.web.handler.org.OrgUnBindHandler;
import com.cylatia.localserver.web.handler.pay.CashPledgeHandler;
import com.cylatia.localserver.web.handler.pay.CsbPayHandler;
import com.cylatia.localserver.web.handler.pay.HoldConsumeHandler;
import com.cylatia.localserver.web.handler.pay.ManualRoundDownHandler;
import com.cylatia.localserver.web.handler.pay.PartialRefundHandler;
import com.cylatia.localserver.web.handler.pay.PayCancelHandler;
import com.cylatia.localserver.web.handler.pay.PayCardHandler;
import com.cylatia.localserver.web.handler.pay.PayCashHandler;
import com.cylatia.localserver.web.handler.pay.PayCompleteHandler;
import com.cylatia.localserver.web.handler.pay.PayDetailHandler;
import com.cylatia.localserver.web.handler.pay.PayQueryHandler;
import com.cylatia.localserver.web.handler.pay.PayRetryHandler;
import com.cylatia.localserver.web.handler.pay.PayVoucherKeyHandler;
import com.cylatia.localserver.web.handler.pay.QueryCashPledgeHandler;
import com.cylatia.localserver.web.handler.pay.QueryEmployeeHandler;
import com.cylatia.localserver.web.handler.pay.ScanCardHandler;
import com.cylatia.localserver.web.handler.pay.ScanCardSupplementHandler;
import com.cylatia.localserver.web.handler.posui.GetMenuPosTemplateHandler;
import com.cylatia.localserver.web.handler.posui.GetPosuiTemplateHandler;
import com.cylatia.localserver.web.handler.print.CloudPrintHandler;
import com.cylatia.localserver.web.handler.print.GetPrintJobListHandler;
import com.cylatia.localserver.web.handler.print.GetPrintTicketJobHandler;
import com.cylatia.localserver.web.handler.print.GetPrintTicketJobTestHandler;
import com.cylatia.localserver.web.handler.print.GetTemplateConfigHandler;
import com.cylatia.localserver.web.handler.print.OpenTheCashBoxHandler;
import com.cylatia.localserver.web.handler.print.PrintBillTicketHandler;
import com.cylatia.localserver.web.handler.print.PrintBusinessTicketHandler;
import com.cylatia.localserver.web.handler.print.PrintGroupSettingListHandler;
import com.cylatia.localserver.web.handler.print.PrintPingStatusHandler;
import com.cylatia.localserver.web.handler.print.PrintTicketTypeHandler;
import com.cylatia.localserver.web.handler.print.PrintWsNoticeHandler;
import com.cylatia.localserver.web.handler.print.PrinterCallbackHandler;
import com.cylatia.localserver.web.handler.print.PrinterWarningHandler;
import com.cylatia.localserver.web.handler.print.RetryPrintJobHandler;
import com.cylatia.localserver.web.handler.print.SaveTemplateConfigHandler;
import com.cylatia.localserver.web.handler.print.TestPagePrinterTicketHandler;
import com.cylatia.localserver.web.handler.print.UnPrintListHandler;
import com.cylatia.localserver.web.handler.promotion.BatchVerifyCouponHandler;
import com.cylatia.localserver.web.handler.promotion.CheckDiscountHandler;
import com.cylatia.localserver.web.handler.promotion.CheckPromotionHandler;
import com.cylatia.localserver.web.handler.promotion.ExecuteCouponHandler;
import com.cylatia.localserver.web.handler.promotion.ExecutePromotionHandler;
import com.cylatia.localserver.web.handler.promotion.GetPromotionHandler;
import com.cylatia.localserver.web.handler.promotion.PromotionCalrHandler;
import com.cylatia.localserver.web.handler.report.BillPayExportHandler;
import com.cylatia.localserver.web.handler.report.BillPayQueryHandler;
import com.cylatia.localserver.web.handler.report.BusinessQueryHandler;
import com.cylatia.localserver.web.handler.report.BusinessStatisticExportHandler;
import com.cylatia.localserver.web.handler.report.BusinessStatisticHandler;
import com.cylatia.localserver.web.handler.report.BusinessTimeIntervalExportHandler;
import com.cylatia.localserver.web.handler.report.BusinessTimeIntervalHandler;
import com.cylatia.localserver.web.handler.report.CardTransDetailQueryHandler;
import com.cylatia.localserver.web.handler.report.CompanySettleListExportHandler;
import com.cylatia.localserver.web.handler.report.CompanyTransListExportHandler;
import com.cylatia.localserver.web.handler.report.GoodsGiftExportHandler;
import com.cylatia.localserver.web.handler.report.GoodsGiftQueryHandler;
import com.cylatia.localserver.web.handler.report.GoodsOrderDetailExportHandler;
import com.cylatia.localserver.web.handler.report.GoodsOrderDetailStatisticHandler;
import com.cylatia.localserver.web.handler.report.GoodsRefundExportHandler;
import com.cylatia.localserver.web.handler.report.GoodsRefundQueryHandler;
import com.cylatia.localserver.web.handler.report.GoodsSaleExportHandler;
import com.cylatia.localserver.web.handler.report.GoodsSaleQueryHandler;
import com.cylatia.localserver.web.handler.report.RevCheckoutExportHandler;
import com.cylatia.localserver.web.handler.report.RevCheckoutQueryHandler;
import com.cylatia.localserver.web.handler.report.view.BusinessViewQueryHandler;
import com.cylatia.localserver.web.handler.shiftdaily.DailySettlementHandler;
import com.cylatia.localserver.web.handler.shiftdaily.DailySettlementPreCheckHandler;
import com.cylatia.localserver.web.handler.shiftdaily.MaxClassesCheckHandler;
import com.cylatia.localserver.web.handler.shiftdaily.PrintShiftFormHandler;
import com.cylatia.localserver.web.handler.shiftdaily.QueryAllFailedOssUploadOrderResultHandler;
import com.cylatia.localserver.web.handler.shiftdaily.QueryBusinessDateAndShiftHandler;
import com.cylatia.localserver.web.handler.shiftdaily.QueryOssUploadOrderResultHandler;
import com.cylatia.localserver.web.handler.shiftdaily.ShiftConfirmHandler;
import com.cylatia.localserver.web.handler.shiftdaily.ShiftDailyPreCheckHandler;
import com.cylatia.localserver.web.handler.shiftdaily.ShiftFormHandler;
import com.cylatia.localserver.web.handler.shiftdaily.TriggerExecuteAutoDailySettlementHandler;
import com.cylatia.localserver.web.handler.shiftdaily.UploadOrderHandler;
import com.cylatia.localserver.web.handler.soldout.CancelSoldOutSetHandler;
import com.cylatia.localserver.web.handler.soldout.PracticeSoldOutHandler;
import com.cylatia.localserver.web.handler.soldout.QuerySoldOutSetHandler;
import com.cylatia.localserver.web.handler.soldout.SoldOutManualSyncHandler;
import com.cylatia.localserver.web.handler.soldout.SoldOutSetHandler;
import com.cylatia.localserver.web.handler.soldout.SoldOutTicketPrintHandler;
import com.cylatia.localserver.web.handler.table.CancelUnionTableHandler;
import com.cylatia.localserver.web.handler.table.GetAreaListHandler;
import com.cylatia.localserver.web.handler.table.GetTableListHandler;
import com.cylatia.localserver.web.handler.table.MergeUnionTableHandler;
import com.cylatia.localserver.web.handler.table.OpenBuffetTableHandler;
import com.cylatia.localserver.web.handler.table.RemoveUnionTableHandler;
import com.cylatia.localserver.web.handler.table.TableEditHandler;
import com.cylatia.localserver.web.handler.table.TableMergeCheckHandler;
import com.cylatia.localserver.web.handler.table.TableOperateHandler;
import com.cylatia.localserver.web.handler.table.UnionTableHandler;
import com.cylatia.localserver.web.handler.table.UnionTableListHandler;
import com.cylatia.localserver.web.handler.takeout.AppletPickUpMealHandler;
import com.cylatia.localserver.web.handler.takeout.BookLdTakeoutOrderHandler;
import com.cylatia.localserver.web.handler.takeout.DetailTakeoutOrderHandler;
import com.cylatia.localserver.web.handler.takeout.MakeCompleteTakeoutOrderHandler;
import com.cylatia.localserver.web.handler.takeout.QueryListTakeoutOrderHandler;
import com.cylatia.localserver.web.handler.takeout.RefundTakeoutOrderHandler;
import com.cylatia.localserver.web.handler.takeout.UpdateWorkDateHandler;
import com.cylatia.localserver.web.handler.test.CenterUpdateWorkDateHandler;
import com.cylatia.localserver.web.handler.test.GetChangePriceTakeoutOrderHandler;
import com.cylatia.localserver.web.handler.tripartite.BindTagsHandler;
import com.cylatia.localserver.web.handler.tripartite.DishesBindQueryHandler;
import com.cylatia.localserver.web.handler.tripartite.ReadTagsHandler;
import com.cylatia.localserver.web.handler.tripartite.TagsBindQueryHandler;
import com.cylatia.localserver.web.handler.wine.AddWineHandler;
import com.cylatia.localserver.web.handler.wine.ExportWineOperateRecordsHandler;
import com.cylatia.localserver.web.handler.wine.QueryTakeWineDetailPageHandler;
import com.cylatia.localserver.web.handler.wine.QueryTakeWineInfoHandler;
import com.cylatia.localserver.web.handler.wine.QueryWineCustomerByPhoneHandler;
import com.cylatia.localserver.web.handler.wine.QueryWineDetailPageHandler;
import com.cylatia.localserver.web.handler.wine.QueryWineGoodsCategoryListHandler;
import com.cylatia.localserver.web.handler.wine.QueryWineGoodsListHandler;
import com.cylatia.localserver.web.handler.wine.QueryWineInfoHandler;
import com.cylatia.localserver.web.handler.wine.QueryWineOperatePageHandler;
import com.cylatia.localserver.web.handler.wine.TakeWineHandler;
import com.cylatia.localserver.web.handler.wine.TakeWineTicketPrintHandler;
import com.cylatia.localserver.web.registry.HttpRequestHandlerRegistry;
import com.cylatia.localserver.web.registry.InterceptorRegistry;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Carries no instance fields, so any number of instances behave the same; everything start sets up
 * goes into static holders such as SaasIniProperties, DatabaseHelper, HttpRequestHandlerRegistry
 * and InterceptorRegistry. Calling start twice in one process would run the whole init sequence,
 * including the database setup and handler registration, a second time.
 */
public class PosServerRunner {
    /**
     * Shared by the instance methods and the static registration methods, which is why it is
     * static rather than per instance.
     */
    private static final Logger log = LoggerFactory.getLogger(PosServerRunner.class);

    /**
     * Alternative argument order for callers that pass the platform type before the port. It adds
     * no behaviour of its own and hands everything to the other start with serverPort and
     * platformType swapped back into that method's order.
     */
    public void start(String dataPath,String host, PlatformType platformType,String serverPort) {
        // The argument types here are String, String, String, PlatformType, which match only
        // start(String, String, String, PlatformType), so this is a forwarding call and not
        // recursion into itself.
        start( dataPath, host, serverPort,platformType);
    }

    /**
     * Main entry point. The two static assignments happen before init, so any code run during init
     * that reads SaasIniProperties.platformType or dataPath sees this call's values.
     * PosServer.start is reached only if init returns normally; any exception thrown during init,
     * such as an unsupported MYSQL_TEST value, leaves the server unstarted.
     */
    public void start(String dataPath, String host, String serverPort, PlatformType platformType) {
        // Written before anything else, so even the database choice made in init is preceded by
        // the platform being visible through SaasIniProperties.
        SaasIniProperties.platformType = platformType;
        SaasIniProperties.dataPath = dataPath;
        // The message labels the host argument as hostType; the value logged is the host string
        // exactly as passed in, and the platform type itself is not logged here.
        log.info("server start dataPath: {}, hostType: {}, serverPort: {}", dataPath, host, serverPort);
        // Every initialization step runs synchronously inside init, including the three-second
        // pause before handler registration, so this call takes at least that long before the
        // server start below is reached.
        init(dataPath, host, serverPort, platformType);
        // Comes last so that, by the time the server is started, the handlers, interceptors,
        // scheduled tasks and org base info set up in init are already in place.
        PosServer.start();
    }

    /**
     * Order of steps: database first, then ini properties and messages, then request handlers,
     * interceptors, the schedule task and org base info. The database helper is created and
     * initialized before SaasIniPropertiesInitHelper runs, so any database access during the later
     * steps finds a configured helper. Each step is called once, with no retry; an exception from
     * any of them ends init and propagates out of start.
     */
    private void init(String dataPath, String host, String serverPort, PlatformType platformType) {
        // The database type depends only on the platform: ANDROID picks SQLITE, and every other
        // value picks MYSQL. A null platformType also ends up on MYSQL, because
        // PlatformType.ANDROID.equals(null) is false, and the same null then takes the MySQL
        // branch below.
        DatabaseHelper databaseHelper = DatabaseHelper.createInstance(PlatformType.ANDROID.equals(platformType) ? DatabaseType.SQLITE : DatabaseType.MYSQL);
        // Repeats the same ANDROID test as the line above, so the SQLite initialization is always
        // paired with the helper created for SQLITE, and the MySQL branch with the one created for
        // MYSQL.
        if (PlatformType.ANDROID.equals(platformType)) {
            // On Android the data path is the only input the database layer receives; the
            // MYSQL_TEST property below is never read on this platform.
            databaseHelper.initSqlite(dataPath);
        } else {
            // 未设置 MYSQL_TEST 或其值为 1 时使用默认数据库
            String property = System.getProperty("MYSQL_TEST");
            // StringUtils.isEmpty is true for null and for the empty string, but not for
            // whitespace. So an unset property, an empty value and the value 1 all take this
            // branch, while a value of one space does not.
            if (StringUtils.isEmpty(property) || "1".equalsIgnoreCase(property)) {
                databaseHelper.initSql("db.example", "3306", "<DB_USER>", "<DB_PASSWORD>");
            }
            else if ("local".equalsIgnoreCase(property)) {
                databaseHelper.initSql("127.0.0.1", "3306", "root", "root");
            } else if ("online".equalsIgnoreCase(property)) {
                databaseHelper.initSql("127.0.0.1", "3308", "root", "<LOCAL_DB_PASSWORD>");
            } else if ("2".equalsIgnoreCase(property)) {
                databaseHelper.initSql("db.example", "3306", "<DB_USER>", "<DB_PASSWORD>");
            } else {
                // Any value not matched above stops startup here. For example, MYSQL_TEST set to 3
                // passes the emptiness test and then fails all four comparisons, so this
                // IllegalStateException is thrown from init. Because start calls init before
                // PosServer.start, the server never starts, and none of the later steps run,
                // including handler registration and the schedule task.
                throw new IllegalStateException("Unsupported MYSQL_TEST value: " + property);
            }
        }

        // Runs after the database helper is initialized and receives the same four values start
        // received, so any settings it derives from them are set up on top of a ready database.
        new SaasIniPropertiesInitHelper().init(host, serverPort, dataPath, platformType);
        // Loaded before handler registration and the schedule task, so message texts are ready by
        // the time those steps run.
        MessagesProperties.initMessageProperties();

        // The no-argument overload pauses three seconds before registering anything, then
        // registers every class from getAllHandlers; a failure for one class is logged and does
        // not stop init.
        initRequestHandler();
        // Runs after every handler class has been given to the registry, so the interceptor setup
        // happens once all handler registrations have been attempted.
        InterceptorRegistry.init();
        // A new ScheduleTask is created and initialized, but no reference to it is kept here, so
        // this class has no way to stop or reconfigure it later.
        new ScheduleTask().init();

        // 初始化 Org 基础业务信息
        OrgBaseInfoInitHelper.init();
    }

    /**
     * Public and static, so it can also be called apart from start. It sleeps first and then
     * passes each class from a freshly built getAllHandlers list, in list order, to
     * HttpRequestHandlerRegistry.doRegistry. Failures are isolated per class: an exception from
     * one class is logged and the loop moves on to the next, so a single broken handler leaves the
     * others registered.
     */
    public static void initRequestHandler() {
        // Only the sleep is inside this try; registration below runs whether the sleep completed
        // or was cut short.
        try {
            // 注册处理器前等待 3 秒
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            // An interrupted sleep is only logged; the method does not return early, so
            // registration starts at once instead of after the full pause.
            log.error("initRequestHandler error", e);
        }
        // Registration runs on the calling thread, one class after another, in the order
        // getAllHandlers adds them.
        getAllHandlers().forEach(handlerClass -> {
            try {
                // The class object is passed, not an instance; whatever the registry derives from
                // it comes from doRegistry itself.
                HttpRequestHandlerRegistry.doRegistry(handlerClass);
            } catch (Exception e) {
                // Catching inside the lambda, rather than around the whole forEach, keeps a
                // failing class from ending the loop. The log line does not name the class that
                // failed, only the stack trace.
                log.error("initRequestHandler error", e);
            }
        });
    }

    /**
     * Registers on demand for a single request key, with no sleep. It walks the same ordered list
     * as the bulk overload, giving each class and the wanted RequestInfo to filterAndRegistry. It
     * stops as soon as the registry map contains that key. If no class produces the key, every
     * class in the list is passed through filterAndRegistry and the method returns without
     * registering it.
     */
    public static void initRequestHandler(RequestInfo requestInfo) {
        try {
            // The whole loop sits inside one try, unlike the bulk overload's per-class catch. An
            // exception from any class ends the search at that point, and later classes in the
            // list are not tried for this request.
            for (Class<? extends BaseRequestHandler> baseRequestHandlerClass : getAllHandlers()) {
                // Each class is passed together with the wanted RequestInfo, so filterAndRegistry
                // decides for this key alone; at least one call is always made before the map
                // check below.
                HttpRequestHandlerRegistry.filterAndRegistry(baseRequestHandlerClass, requestInfo);
                // RequestInfo is equal by value: a RequestInfo built elsewhere finds a handler's
                // entry only if both the method and the path match, not just the path.
                if (HttpRequestHandlerRegistry.getRegistryMap().containsKey(requestInfo)) {
                    // Stops at the first class after which the key is present. For example, if the
                    // key becomes present after the tenth class in getAllHandlers, classes one to
                    // ten have been passed to filterAndRegistry and the rest are skipped, so list
                    // order decides how much work a lookup costs.
                    break;
                }
            }
        } catch (Exception e) {
            // The log names only the requested path, not the handler class being processed when
            // the exception occurred.
            log.error("initRequestHandler {} error", requestInfo.getPath(), e);
        }
    }

    /**
     * The single source of handler classes for both registration overloads. A new handler must be
     * imported and added here, or neither path will ever register it. Each call builds a new
     * mutable ArrayList, so a caller that changes the returned list does not affect later calls.
     * The list holds 342 add calls; their order is the bulk registration order and the search
     * order for the single-key overload.
     */
    public static List<Class<? extends BaseRequestHandler>> getAllHandlers() {
        // An initial capacity of 512 is above the 342 entries added below, so the backing array is
        // never resized while the list is filled.
        List<Class<? extends BaseRequestHandler>> handlerClasss = new ArrayList<>(512);
        // Entries are not grouped by package; for example, the login and logout handlers sit far
        // apart. Where a new entry goes affects only the order of registration and of the
        // single-key search, not whether the class is registered.
        handlerClasss.add(ChangeCustomerPhoneHandler.class);
        handlerClasss.add(ReplenishOrderLdHandler.class);
        handlerClasss.add(BindTagsHandler.class);
        handlerClasss.add(GoodsGiftExportHandler.class);
        handlerClasss.add(OpenTheCashBoxHandler.class);
        handlerClasss.add(SaveShopParamValueHandler.class);
        handlerClasss.add(GoodsTagListHandler.class);
        handlerClasss.add(PackGoodsHandler.class);
        handlerClasss.add(UploadOrderHandler.class);
        handlerClasss.add(UpdateCardStatusHandler.class);
        handlerClasss.add(OrgRegCheckHandler.class);
        handlerClasss.add(OrgUnBindHandler.class);
        handlerClasss.add(SendCaptchaMsgHandler.class);
        handlerClasss.add(SoldOutManualSyncHandler.class);
        handlerClasss.add(KDSSaveSoldOutSettingHandler.class);
        handlerClasss.add(KDSQueryPrintSettingGoodsListHandler.class);
        handlerClasss.add(PayCancelHandler.class);
        handlerClasss.add(KDSMakeRevertHandler.class);
        handlerClasss.add(QueryWineOperatePageHandler.class);
        handlerClasss.add(GetMemberInfoWithCouponHandler.class);
        handlerClasss.add(TriggerExecuteAutoDailySettlementHandler.class);
        handlerClasss.add(KdsLoginHandler.class);
        handlerClasss.add(GetOrderStatusHandler.class);
        handlerClasss.add(GetRechargeWayHandler.class);
        handlerClasss.add(CardBindSerialNumberHandler.class);
        handlerClasss.add(TempSaveShopParamValueHandler.class);
        handlerClasss.add(OrderRefundGoodsHandler.class);
        handlerClasss.add(AppletPickUpMealHandler.class);
        handlerClasss.add(UnionTableListHandler.class);
        handlerClasss.add(PrintShiftFormHandler.class);
        handlerClasss.add(KDSBatchMakeCompleteHandler.class);
        handlerClasss.add(CancelSoldOutSetHandler.class);
        handlerClasss.add(OpenBenefitCardHandler.class);
        handlerClasss.add(QueryAllFailedOssUploadOrderResultHandler.class);
        handlerClasss.add(GetAccountListHandler.class);
        handlerClasss.add(QueryWineCustomerByPhoneHandler.class);
        handlerClasss.add(TakeWineTicketPrintHandler.class);
        handlerClasss.add(TagsBindQueryHandler.class);
        handlerClasss.add(GetOrderDetailPromotionHandler.class);
        handlerClasss.add(OrderLdHandler.class);
        handlerClasss.add(GetTableStatusHandler.class);
        handlerClasss.add(CsbPayHandler.class);
        handlerClasss.add(GoodsSaleExportHandler.class);
        handlerClasss.add(QueryTakeWineInfoHandler.class);
        handlerClasss.add(UpdateCardInfoHandler.class);
        handlerClasss.add(EquitySaleRefundHandler.class);
        handlerClasss.add(MaxClassesCheckHandler.class);
        handlerClasss.add(ShiftConfirmHandler.class);
        handlerClasss.add(CompanySettleHandler.class);
        handlerClasss.add(SettlePayHandler.class);
        handlerClasss.add(CancelSettlePayHandler.class);
        handlerClasss.add(CancelSettleHandler.class);
        handlerClasss.add(KDSScreenParamQueryHandler.class);
        handlerClasss.add(PayVoucherKeyHandler.class);
        handlerClasss.add(PayCashHandler.class);
        handlerClasss.add(SendConsumeCaptchaHandler.class);
        handlerClasss.add(OperateRecordExportHandler.class);
        handlerClasss.add(QueryHandVerifyCouponListHandler.class);
        handlerClasss.add(CancelInvoiceHandler.class);
        handlerClasss.add(MemberPaySubjectListHandler.class);
        handlerClasss.add(CashPledgeListHandler.class);
        handlerClasss.add(SwitchInvoiceQRCodeHandler.class);
        handlerClasss.add(ChangeCardPwdHandler.class);
        handlerClasss.add(QueryTakeWineDetailPageHandler.class);
        handlerClasss.add(QueryWineGoodsListHandler.class);
        handlerClasss.add(InvoicingHandler.class);
        handlerClasss.add(OperateRecordListHandler.class);
        handlerClasss.add(OrderDetailDelHandler.class);
        handlerClasss.add(CreateDeliveryOrderHandler.class);
        handlerClasss.add(RevokeOrderHandler.class);
        handlerClasss.add(KDSQueryScreenParamListNewHandler.class);
        handlerClasss.add(BookLdTakeoutOrderHandler.class);
        handlerClasss.add(QuerySchemeAndLevelHandler.class);
        handlerClasss.add(GetPrintTicketJobHandler.class);
        // Classes imported from the test handler package are added with no platform or property
        // check, so they take part in registration on every platform start runs on.
        handlerClasss.add(CenterUpdateWorkDateHandler.class);
        handlerClasss.add(OpenCardHandler.class);
        handlerClasss.add(GetPrintTicketJobTestHandler.class);
        handlerClasss.add(QueryWineDetailPageHandler.class);
        handlerClasss.add(QueryCompanyTransDetailsHandler.class);
        handlerClasss.add(BillPayQueryHandler.class);
        handlerClasss.add(BatchVerifyCouponHandler.class);
        handlerClasss.add(BusinessStatisticExportHandler.class);
        // Another entry from the test package, added unconditionally like the rest.
        handlerClasss.add(GetChangePriceTakeoutOrderHandler.class);
        handlerClasss.add(PrinterWarningHandler.class);
        handlerClasss.add(KDSQueryCategoryHandler.class);
        handlerClasss.add(MarkTestOrderHandler.class);
        handlerClasss.add(ClearOrderTableExclusiveHandler.class);
        handlerClasss.add(ReadTagsHandler.class);
        handlerClasss.add(BillPayExportHandler.class);
        handlerClasss.add(GetQueryCustomerByPhoneHandler.class);
        handlerClasss.add(KDSOrderScreenMakeListHandler.class);
        handlerClasss.add(GetEquitySaleListHandler.class);
        handlerClasss.add(AccountRightAuthHandler.class);
        handlerClasss.add(BusinessQueryHandler.class);
        handlerClasss.add(DcqModifyQtyHandler.class);
        handlerClasss.add(OrderDetailsQueryHandler.class);
        handlerClasss.add(RevCheckoutExportHandler.class);
        handlerClasss.add(ServeHandler.class);
        handlerClasss.add(ServeCancelHandler.class);
        handlerClasss.add(RefundTakeoutOrderHandler.class);
        handlerClasss.add(CloudPrintHandler.class);
        handlerClasss.add(KdsQuickLoginHandler.class);
        handlerClasss.add(WholeOrderRefundHandler.class);
        handlerClasss.add(OpenCardPayHandler.class);
        handlerClasss.add(CashPledgeHandler.class);
        handlerClasss.add(TableMergeCheckHandler.class);
        handlerClasss.add(GoodsBuffetListHandler.class);
        handlerClasss.add(RevCheckoutHandler.class);
        handlerClasss.add(HandVerifyCouponHandler.class);
        handlerClasss.add(BusinessTimeIntervalExportHandler.class);
        handlerClasss.add(BookOrderQueryListHandler.class);
        handlerClasss.add(CouponCancelHandler.class);
        handlerClasss.add(PlatformDeliveryOrderListHandler.class);
        handlerClasss.add(QueryRechargePackageHandler.class);
        handlerClasss.add(RePrintHandler.class);
        handlerClasss.add(ConsumeResultHandler.class);
        handlerClasss.add(AddWineHandler.class);
        handlerClasss.add(GetTemplateConfigHandler.class);
        handlerClasss.add(GetShirtTimeHandler.class);
        handlerClasss.add(RemoveUnionTableHandler.class);
        handlerClasss.add(GetCardListHandler.class);
        handlerClasss.add(GetOrderBillHeadHandler.class);
        handlerClasss.add(QueryGiftCardInfoHandler.class);
        handlerClasss.add(QueryCertificateHandler.class);
        handlerClasss.add(GetPrintJobListHandler.class);
        handlerClasss.add(DetailTakeoutOrderHandler.class);
        handlerClasss.add(TakeWineHandler.class);
        handlerClasss.add(AbnormalOrderHandler.class);
        handlerClasss.add(TableOperateHandler.class);
        handlerClasss.add(ConfirmDeliveryHandler.class);
        handlerClasss.add(QueryGiftCardTransListHandler.class);
        handlerClasss.add(GetParamSettingsByShopHandler.class);
        handlerClasss.add(KDSQueryWorkDateHandler.class);
        handlerClasss.add(DeviceInfoHandler.class);
        handlerClasss.add(PartialRefundHandler.class);
        handlerClasss.add(CashPledgeCancelUseHandler.class);
        handlerClasss.add(UrgeHandler.class);
        handlerClasss.add(CardConsumeHandler.class);
        handlerClasss.add(GetEquitySaleDetailHandler.class);
        handlerClasss.add(PendingOrderListHandler.class);
        handlerClasss.add(DeviceQueryHandler.class);
        handlerClasss.add(GoodsSaleQueryHandler.class);
        handlerClasss.add(KDSDeleteSoldOutHandler.class);
        handlerClasss.add(GetCardInfoHandler.class);
        handlerClasss.add(QueryGiftTemplateHandler.class);
        handlerClasss.add(QueryBenefitCardSchemeHandler.class);
        handlerClasss.add(GetCardSchemeLevelsHandler.class);
        handlerClasss.add(MemberTransTypeListHandler.class);
        handlerClasss.add(SoldOutSetHandler.class);
        handlerClasss.add(ExecutePromotionHandler.class);
        handlerClasss.add(QueryCompanySettleListHandler.class);
        handlerClasss.add(OpenBuffetTableHandler.class);
        handlerClasss.add(PlaceOrderHandler.class);
        handlerClasss.add(OrderListQueryHandler.class);
        handlerClasss.add(PracticeSoldOutHandler.class);
        handlerClasss.add(GetAreaListHandler.class);
        handlerClasss.add(OperateShortAccountHandler.class);
        handlerClasss.add(CashPledgePrintHandler.class);
        handlerClasss.add(UpdateOrderDetailInfoHandler.class);
        handlerClasss.add(KDSScreenDetailQueryHandler.class);
        handlerClasss.add(ExportWineOperateRecordsHandler.class);
        handlerClasss.add(SendGiftHandler.class);
        handlerClasss.add(ChangeNewCardHandler.class);
        handlerClasss.add(PrevBillStatisticsHandler.class);
        handlerClasss.add(SoldOutTicketPrintHandler.class);
        handlerClasss.add(SwitchInvoiceQRCodeQueryHandler.class);
        handlerClasss.add(DailySettlementPreCheckHandler.class);
        handlerClasss.add(KDSMakeCompleteAndCallHandler.class);
        handlerClasss.add(GoodsGiftQueryHandler.class);
        handlerClasss.add(GetGoodsItemListHandler.class);
        handlerClasss.add(CancelPackGoodsHandler.class);
        handlerClasss.add(GiftCardSalesHandler.class);
        handlerClasss.add(LogoutHandler.class);
        handlerClasss.add(GiftCardConsumeHandler.class);
        handlerClasss.add(GetTableListHandler.class);
        handlerClasss.add(SettlementPayListHandler.class);
        handlerClasss.add(RetryPrintJobHandler.class);
        handlerClasss.add(OrgRegisterHandler.class);
        handlerClasss.add(PayDetailHandler.class);
        handlerClasss.add(ScanCardSupplementHandler.class);
        handlerClasss.add(CompanySettleListExportHandler.class);
        handlerClasss.add(DcqRefundHandler.class);
        handlerClasss.add(PrinterCallbackHandler.class);
        handlerClasss.add(RevCheckoutQueryHandler.class);
        handlerClasss.add(GoodsPracticeListHandler.class);
        handlerClasss.add(UpdateWorkDateHandler.class);
        handlerClasss.add(PayCardHandler.class);
        handlerClasss.add(GoodsRefundQueryHandler.class);
        handlerClasss.add(BalanceRefundHandler.class);
        // Added like any other entry, with no condition attached; the bulk overload registers it
        // on every start.
        handlerClasss.add(TestAppletLdHandler.class);
        handlerClasss.add(CashPledgeExportListHandler.class);
        handlerClasss.add(KDSMakeCompleteHandler.class);
        handlerClasss.add(QueryEmployeeHandler.class);
        handlerClasss.add(DelBillHandler.class);
        handlerClasss.add(CardTransDetailQueryHandler.class);
        handlerClasss.add(KDSOrderScreenMakeDetailListHandler.class);
        handlerClasss.add(CheckThirdDeliveryAuthHandler.class);
        handlerClasss.add(PayCompleteHandler.class);
        handlerClasss.add(GetCancelDeliveryPriceHandler.class);
        handlerClasss.add(GoodsRefundExportHandler.class);
        handlerClasss.add(QueryInvoiceHandler.class);
        handlerClasss.add(QueryWineGoodsCategoryListHandler.class);
        handlerClasss.add(KDSQueryGoodsHandler.class);
        handlerClasss.add(GetGoodsMinCategoryListHandler.class);
        handlerClasss.add(ExecuteCouponHandler.class);
        handlerClasss.add(TransBalanceHandler.class);
        handlerClasss.add(GetPreferenceAndLabelHandler.class);
        handlerClasss.add(QueryCountryCodesHandler.class);
        handlerClasss.add(CashPledgeRecordListHandler.class);
        handlerClasss.add(PrintWsNoticeHandler.class);
        handlerClasss.add(PromotionCalrHandler.class);
        handlerClasss.add(GetAvailableCardsHandler.class);
        handlerClasss.add(CancelUnionTableHandler.class);
        handlerClasss.add(CompanyTransListExportHandler.class);
        // LoginHandler is the 215th entry. If a single-key lookup asks for a key that only this
        // class produces, and every earlier class completes without throwing, the loop passes 215
        // classes through filterAndRegistry before it breaks.
        handlerClasss.add(LoginHandler.class);
        handlerClasss.add(OrderRemarkHandler.class);
        handlerClasss.add(GoodsOrderDetailStatisticHandler.class);
        handlerClasss.add(CashPledgeQueryHandler.class);
        handlerClasss.add(KDSSwimSaveConfigHandler.class);
        handlerClasss.add(KDSQuerySwimConfigHandler.class);
        handlerClasss.add(PayMethodHandler.class);
        handlerClasss.add(RefreshOnlineStatusHandler.class);
        handlerClasss.add(GetPosMinCategoryListHandler.class);
        handlerClasss.add(CancelVerifyCouponHandler.class);
        handlerClasss.add(UpdateCardLevelHandler.class);
        handlerClasss.add(KDSQuerySwimDetailListHandler.class);
        handlerClasss.add(QueryCashPledgeHandler.class);
        handlerClasss.add(CheckDiscountHandler.class);
        handlerClasss.add(CheckPromotionHandler.class);
        handlerClasss.add(CashPledgeRetryHandler.class);
        handlerClasss.add(ManualRoundDownHandler.class);
        handlerClasss.add(KDSQuerySoldOutSettingHandler.class);
        handlerClasss.add(KDSTempSaveScreenParamsHandler.class);
        handlerClasss.add(QueryOssUploadOrderResultHandler.class);
        handlerClasss.add(MemberCardTransferHandler.class);
        handlerClasss.add(OrderDetailSaveHandler.class);
        handlerClasss.add(EquitySaleOrderHandler.class);
        handlerClasss.add(BasicInfoSyncHandler.class);
        handlerClasss.add(CalcPointDeductHandler.class);
        handlerClasss.add(CancelDeliveryOrderHandler.class);
        handlerClasss.add(MemberChangeTypeListHandler.class);
        handlerClasss.add(QueryMealTimeListHandler.class);
        handlerClasss.add(PrintBusinessTicketHandler.class);
        handlerClasss.add(OrderDetailAddTasteHandler.class);
        handlerClasss.add(RechargeRefundHandler.class);
        handlerClasss.add(BasicInfoSyncTypeEnumHandler.class);
        handlerClasss.add(HandVerifyCouponQueryHandler.class);
        handlerClasss.add(RechargeHandler.class);
        handlerClasss.add(ScanCardHandler.class);
        handlerClasss.add(AddPriceDeliveryHandler.class);
        handlerClasss.add(OrderTableExclusiveHandler.class);
        handlerClasss.add(CashPledgeCancelHandler.class);
        handlerClasss.add(GoodsCombineHandler.class);
        handlerClasss.add(ModifyServiceAmountHandler.class);
        handlerClasss.add(MobileDeviceSetPrinterHandler.class);
        handlerClasss.add(CashPledgePayHandler.class);
        handlerClasss.add(UnionTableHandler.class);
        handlerClasss.add(ModifyOrderDetailHandler.class);
        handlerClasss.add(KDSSwimUpdateSwitchHandler.class);
        handlerClasss.add(CopyGoodsHandler.class);
        handlerClasss.add(KDSUpdateScreenDetailAllotHandler.class);
        handlerClasss.add(DishesBindQueryHandler.class);
        handlerClasss.add(QuerySoldOutSetHandler.class);
        handlerClasss.add(ShiftFormHandler.class);
        handlerClasss.add(CouponPrepareHandler.class);
        handlerClasss.add(GetOrderDetailHandler.class);
        handlerClasss.add(DeliveryOrderListHandler.class);
        handlerClasss.add(CjcdOrderLdHandler.class);
        handlerClasss.add(QueryListTakeoutOrderHandler.class);
        handlerClasss.add(HoldConsumeHandler.class);
        handlerClasss.add(CouponConsumeHandler.class);
        handlerClasss.add(ThirdDeliveryPriceListHandler.class);
        handlerClasss.add(QueryWineInfoHandler.class);
        handlerClasss.add(MergeUnionTableHandler.class);
        handlerClasss.add(RefundBuffetPledgeHandler.class);
        handlerClasss.add(BscPayHandler.class);
        handlerClasss.add(RechargePayQueryHandler.class);
        handlerClasss.add(ResetCardPwdHandler.class);
        handlerClasss.add(DailySettlementHandler.class);
        handlerClasss.add(PayQueryHandler.class);
        handlerClasss.add(PrintBillTicketHandler.class);
        handlerClasss.add(ClearSiteInfoHandler.class);
        handlerClasss.add(KDSQueryScreenDetailAllotHandler.class);
        handlerClasss.add(GoodsOrderDetailExportHandler.class);
        handlerClasss.add(MakeCompleteTakeoutOrderHandler.class);
        handlerClasss.add(TableEditHandler.class);
        handlerClasss.add(GetPromotionHandler.class);
        handlerClasss.add(SaveTemplateConfigHandler.class);
        handlerClasss.add(KDSQueryPrintSettingGoodsCategoryListHandler.class);
        handlerClasss.add(PayRetryHandler.class);
        handlerClasss.add(GetGoodsCategoryListHandler.class);
        handlerClasss.add(BusinessTimeIntervalHandler.class);
        handlerClasss.add(GetDictListHandler.class);
        handlerClasss.add(PendingOrderDeleteHandler.class);
        handlerClasss.add(InitializeInfoHandler.class);
        handlerClasss.add(WakeUpHandler.class);
        handlerClasss.add(KDSMakeAutoCompleteHandler.class);
        handlerClasss.add(GetCouponDetailInfoHandler.class);
        handlerClasss.add(PrintTicketTypeHandler.class);
        handlerClasss.add(GenerateEmptyBillHandler.class);
        handlerClasss.add(CouponQueryHandler.class);
        handlerClasss.add(BusinessStatisticHandler.class);
        handlerClasss.add(NullifyHandler.class);
        handlerClasss.add(UnPrintListHandler.class);
        handlerClasss.add(ShiftDailyPreCheckHandler.class);
        handlerClasss.add(GetPosuiTemplateHandler.class);
        handlerClasss.add(QueryBusinessDateAndShiftHandler.class);
        handlerClasss.add(KDSQueryMakeDetailByBarcodeHandler.class);
        handlerClasss.add(DeviceRegisterHandler.class);
        // The booking handlers from the book.basic and book.order packages follow one another from
        // here. BookOrderQueryListHandler, from the parent book package, sits much earlier in the
        // list, so a single-key search reaches it first.
        handlerClasss.add(QueryBookAreaListHandler.class);
        handlerClasss.add(QueryBookTableListHandler.class);
        handlerClasss.add(AddBookOrderHandler.class);
        handlerClasss.add(QueryBookOrderListHandler.class);
        handlerClasss.add(UpdateBookOrderHandler.class);
        handlerClasss.add(UpdOrderStatusHandler.class);
        handlerClasss.add(UpdOrderTableHandler.class);
        handlerClasss.add(SendMessageHandler.class);
        handlerClasss.add(GetMenuPosTemplateHandler.class);
        handlerClasss.add(RechargePrepareHandler.class);
        handlerClasss.add(GetGoodsPictureListHandler.class);
        handlerClasss.add(SyncCashPledgeHandler.class);
        handlerClasss.add(GetHostVersionHandler.class);
        handlerClasss.add(OpenCardPreValidHandler.class);
        handlerClasss.add(PrintPingStatusHandler.class);
        handlerClasss.add(TestPagePrinterTicketHandler.class);
        handlerClasss.add(KDSSaveScreenDetailHandler.class);
        handlerClasss.add(PrintGroupSettingListHandler.class);
        handlerClasss.add(KdsLicenseHandler.class);
        handlerClasss.add(BusinessViewQueryHandler.class);
        handlerClasss.add(GetExcludeServiceFeeGoodsHandler.class);
        // The cloud-print set handlers are added as a contiguous block; moving them earlier would
        // only make single-key lookups for their keys stop sooner.
        handlerClasss.add(DeletePrintSetHandler.class);
        handlerClasss.add(EditPrinterDeviceSetHandler.class);
        handlerClasss.add(InsertPrintSetHandler.class);
        handlerClasss.add(QueryPrinterDeviceSetHandler.class);
        handlerClasss.add(QueryPrintSetListHandler.class);
        handlerClasss.add(UpdatePrintSetHandler.class);
        handlerClasss.add(PrintTestPageHandler.class);
        handlerClasss.add(BindPrintHandler.class);
        handlerClasss.add(UnbindPrintHandler.class);
        // Placed near the end, so a single-key search for a key that only this handler produces
        // first passes almost every other class through filterAndRegistry.
        handlerClasss.add(DownOrderHandler.class);
        handlerClasss.add(GetAccountRightListHandler.class);
        // GetLsInfoHandler is the 342nd and final entry. A single-key lookup for a key that only
        // it produces visits the entire list, and it is the last class doRegistry receives during
        // bulk registration.
        handlerClasss.add(GetLsInfoHandler.class);
        // The list is returned as built, still mutable; every call repeats all 342 additions, so
        // callers that need it repeatedly pay that cost each time.
        return handlerClasss;
    }
}
