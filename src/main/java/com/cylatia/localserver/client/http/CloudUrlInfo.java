/*
 * Holds the cloud service addresses the local server calls, as string constants grouped by
 * business area in public static nested classes such as printing, booking, deposit, member,
 * takeout, promotion and device management. Nearly every address is the shared host value from the
 * environment settings joined to a fixed path, so callers read a field such as
 * CloudUrlInfo.Member.openCardUrl and get a full address. Nothing is computed per call: each
 * constant is built once, when its class is first initialized, and then stays fixed. Two addresses
 * in Basic use other hosts: invoiceStation uses the invoice host, and CLOUD_PRINTER always uses
 * the production host.
 */
package com.cylatia.localserver.client.http;

import com.cylatia.localserver.biz.common.config.env.EnvPropertyHelper;
import com.cylatia.localserver.biz.common.config.env.ProductionEnvProperty;

/**
 * Works only as a namespace and holds no instance state, so nothing ever needs to create it. Each
 * nested class is a separate class to the JVM and is initialized on first use of one of its
 * fields. Those field initializers read lsPosShopHost, which first initializes this outer class.
 * Every group therefore shares the single host value read here, and no nested class can run before
 * that value exists. The groups split by business area, not by server path prefix: Member, for
 * example, has paths under /bohpos/scrm, /trade/pay/member and /bohpos/member.
 */
public class CloudUrlInfo {

    /**
     * Read once, when this class is initialized, from EnvPropertyHelper's current environment
     * property. Every address built on it keeps that value even if the environment later changes.
     * The join adds no separator, and every path here starts with "/". With a host value H,
     * Oss.getSTSCredentials becomes H + "/mc/aliyun/sts/getSTSCredentials". A host ending in "/"
     * would give "//" in every address. A null host gives addresses beginning with the text
     * "null". If getEnvironmentProperty() throws, initialization fails with
     * ExceptionInInitializerError, and later uses of this class or its nested classes fail with
     * NoClassDefFoundError.
     */
    public static final String lsPosShopHost = EnvPropertyHelper.getEnvironmentProperty().getCloudLsPosShopHosts();
    /**
     * 打印机
     */
    public static class PrintSet {

        /**
         * 新增打印服务类
         */
        public static final String insertPrintSetUrl = lsPosShopHost + "/bohpos/print/insertPrintSet";
        /**
         * 删除打印机
         */
        public static final String deletePrintSetUrl = lsPosShopHost + "/bohpos/print/deletePrintSet";
        /**
         * 编辑打印服务机
         */
        public static final String updatePrintSetUrl = lsPosShopHost + "/bohpos/print/updatePrintSet";
        /**
         * 添加打印机
         */
        public static final String bindPrintSetUrl = lsPosShopHost + "/bohpos/print/bindPrint";
        /**
         * 移除打印机
         */
        public static final String unbindPrintSetUrl = lsPosShopHost + "/bohpos/print/unbindPrint";
        /**
         * 根据POS机获取打印机列表
         */
        public static final String queryPrintSetListUrl = lsPosShopHost + "/bohpos/print/queryPrintSetList";


        /**
         * 编辑打印机
         */
        public static final String editPrintDeviceSetUrl = lsPosShopHost + "/bohpos/print/editPrintDeviceSet";

        /**
         * 分页查询打印机
         */
        public static final String pageQueryPrintDeviceSetUrl = lsPosShopHost + "/bohpos/print/pageQueryPrintDeviceSet";

    }



    /**
     * 预定
     */
    public static class Book {
        /** 查询区域列表 */
        public static final String queryAreaListUrl =  lsPosShopHost + "/bohpos/book/queryAreaList";
        /** 查询桌台列表 */
        public static final String queryTableListUrl  = lsPosShopHost + "/bohpos/book/queryTableList";
        /** 查询预订列表 */
        public static final String queryBookOrderListUrl  =  lsPosShopHost + "/bohpos/book/queryBookOrderList";
        /** 新增预订 */
        public static final String addBookOrderUrl  =  lsPosShopHost + "/bohpos/book/addBookOrder";
        /** 修改预订 */
        public static final String updateBookOrderUrl  =  lsPosShopHost + "/bohpos/book/updateBookOrder";
        /** 更改预订状态 */
        public static final String updateBookOrderStatusUrl  =  lsPosShopHost + "/bohpos/book/updateBookOrderStatus";
        /** 换桌 */
        public static final String updateBookOrderTableUrl  =  lsPosShopHost + "/bohpos/book/updateBookOrderTable";
        /** 单次短信发送接口 */
        public static final String sendSmsUrl  =  lsPosShopHost + "/bohpos/book/sendSms";

    }

    /**
     * 寄存的url
     */
    public static class Deposit {

        /** 寄存商品主题列表 **/
        public static final String queryDepositGoodsCategoryListUrl = lsPosShopHost + "/bohpos/deposit/depositGoods/queryDepositGoodsCategoryList";

        /** 查询主题下的寄存商品 **/
        public static final String queryDepositGoodsListUrl = lsPosShopHost + "/bohpos/deposit/depositGoods/queryDepositGoodsList";

        /** 新增寄存客户档案 **/
        public static final String addCustomerInfoUrl = lsPosShopHost + "/bohpos/deposit/depositCustomer/addCustomerInfo";

        /** 根据手机号后4位模糊搜索寄存客户档案 **/
        public static final String queryByLastPhoneNumberUrl = lsPosShopHost + "/bohpos/deposit/depositCustomer/queryByLastPhoneNumber";

        /** 根据手机号查询寄存客户信息 **/
        public static final String queryCustomerInfoByPhoneUrl = lsPosShopHost + "/bohpos/deposit/depositCustomer/queryCustomerInfoByPhone";

        /** 寄存下单时新增寄存单 **/
        public static final String addDepositUrl = lsPosShopHost + "/bohpos/deposit/deposit/addDeposit";

        /** 取酒接口 **/
        public static final String takeDepositUrl = lsPosShopHost + "/bohpos/deposit/deposit/takeDeposit";

        /** 查询寄存信息（提供给poshot） **/
        public static final String queryDepositInfoForPosUrl = lsPosShopHost + "/bohpos/deposit/deposit/queryDepositInfoForPos";

        /** 查询寄存详情分页 **/
        public static final String queryDepositDetailPageUrl = lsPosShopHost + "/bohpos/deposit/deposit/queryDepositDetailPage";

        /** 查询寄存记录分页 **/
        public static final String queryDepositRecordPageUrl = lsPosShopHost + "/bohpos/deposit/deposit/queryDepositRecordPage";

        /** 寄存报表分页 **/
        public static final String queryDepositReportPageUrl = lsPosShopHost + "/bohpos/deposit/deposit/queryDepositReportPage";

        /** 取酒报表分页 **/
        public static final String queryTakeWinePageUrl = lsPosShopHost + "/bohpos/deposit/deposit/queryTakeWinePage";

        /** 取酒报表详情分页 **/
        public static final String queryTakeWineDetailPageUrl = lsPosShopHost + "/bohpos/deposit/deposit/queryTakeWineDetailPage";


    }

    /**
     * Holds one address, for fetching temporary STS credentials. Its path is under /mc/aliyun
     * rather than the /bohpos prefix most groups use. Unlike most fields in this class, the field
     * name has no Url suffix, so a search for "Url" will not find it. Like the rest, it depends on
     * the outer host value and is fixed once this class is initialized.
     */
    public static class Oss {

        /**
         * oss sts临时账号
         */
        public static final String getSTSCredentials = lsPosShopHost + "/mc/aliyun/sts/getSTSCredentials";
    }
    /**
     * Employee-side operations live under /bohpos/scrm/member/employee: the employee query, the
     * consume query and cancel query, the consume itself and its cancel. Company-side settlement
     * operations live under /bohpos/scrm/member/company. The two refund lookups,
     * cancelHoldConsumeDetailUrl and cancelHoldConsumeSettleQueryUrl, point at company paths
     * ending in queryEmployeeTransDetailList and queryCompanySettledList. Their field names do not
     * match those path segments, so match server endpoints by the path string, not by the field
     * name. queryEmployeeUrl also differs: its path ends in queryCompanyEmployee.
     */
    public static class HoldConsume {

        /**
         * 查询企业下的员工
         */
        public static final String queryEmployeeUrl = lsPosShopHost + "/bohpos/scrm/member/employee/queryCompanyEmployee";


        /**
         * 员工消费查询
         */
        public static final String holdConsumeQueryUrl = lsPosShopHost + "/bohpos/scrm/member/employee/holdConsumeQuery";


        /**
         * 员工消费撤销查询
         */
        public static final String cancelConsumeQueryUrl = lsPosShopHost + "/bohpos/scrm/member/employee/cancelConsumeQuery";


        /**
         * 企业长包消费
         */
        public static final String holdConsumeUrl = lsPosShopHost + "/bohpos/scrm/member/employee/holdConsume";

        /**
         * 企业长包消费退款
         */
        public static final String cancelHoldConsumeUrl = lsPosShopHost + "/bohpos/scrm/member/employee/cancelHoldConsume";

        /**
         * 退款-查询员工交易明细
         */
        public static final String cancelHoldConsumeDetailUrl = lsPosShopHost + "/bohpos/scrm/member/company/queryEmployeeTransDetailList";
        /**
         * 退款-查询企业已经结算数据
         */
        public static final String cancelHoldConsumeSettleQueryUrl = lsPosShopHost + "/bohpos/scrm/member/company/queryCompanySettledList";


        /**
         * 企业结算预支付
         */
        public static final String holdSettleUrl = lsPosShopHost + "/bohpos/scrm/member/company/holdSettle";


        /**
         * 企业长包结算
         */
        public static final String holdSettlePayUrl = lsPosShopHost + "/bohpos/scrm/member/company/holdSettlePay";

        /**
         * 企业长包结算支付撤销
         */
        public static final String cancelSettlePayUrl = lsPosShopHost + "/bohpos/scrm/member/company/cancelSettlePay";

        /**
         * 企业长包结算查询-取消
         */
        public static final String cancelSettleUrl = lsPosShopHost + "/bohpos/scrm/member/company/cancelSettle";


    }

    /**
     * The fields mix upper-case names such as MEMBER_RECHARGE with camel-case names such as
     * orgTransDetailSummary, so both styles are needed when searching. Most paths are under
     * /bohpos/report/scrm and end in 4Pos. Two do not: orgTransDetailDetail ends in
     * selectTransDetails, and ORDER_AMOUNT_CHECK_URL uses /boh/basic/order/uploadOrder. That last
     * path differs from Basic.uploadOrderUrl, which is /bohpos/order/uploadOrder. HOLD_CONSUME
     * sits under the company report path rather than the member one, unlike the other member
     * reports here.
     */
    public static class Report {

        /**
         * 组织层级营销报表
         */
        public static final String orgTransDetailSummary = lsPosShopHost + "/bohpos/report/scrm/member/selectOrgTransSummary4Pos";

        /**
         * 查询营销方案业绩汇总
         */
        public static final String schemeTransDetailSummary = lsPosShopHost + "/bohpos/report/scrm/member/selectSchemeTransSummary4Pos";


        /**
         * 组织层级营销报表-交易明细
         */
        public static final String orgTransDetailDetail = lsPosShopHost + "/bohpos/report/scrm/member/selectTransDetails";
        /**
         * 营销对账
         */
        public static final String ORDER_AMOUNT_CHECK_URL = lsPosShopHost + "/boh/basic/order/uploadOrder";


        /**
         * 会员充值报表
         */
        public static final String MEMBER_RECHARGE = lsPosShopHost +"/bohpos/report/scrm/member/rechargeTotalSummary4Pos";


        /**
         * 会员售卖权益卡
         */
        public static final String MEMBER_BENEFIT = lsPosShopHost +"/bohpos/report/scrm/member/benefitSellTotalSummary4Pos";
        /**
         * 会员使用权益报表
         */
        public static final String MEMBER_BENEFIT_CARD = lsPosShopHost +"/bohpos/report/scrm/member/benefitCardTotalSummary4Pos";
        /**
         * 会员企业挂账报表
         */
        public static final String HOLD_CONSUME = lsPosShopHost +"/bohpos/report/scrm/company/queryCompanyTransSummary4Pos";

        /**
         * 会员卡费报表
         */
        public static final String MEMBER_CARD_FEE =lsPosShopHost +"/bohpos/report/scrm/member/card/memberCardFeePosSummary4Pos";




    }

    /**
     * Holds one address, for uploading the business working date, under /bohpos/uploadData. It is
     * a different path from Takeout.updateWorkDateUrl, which is under
     * /bohpos/order/takeout/updateWorkDate. Code that changes one does not reach the other, so a
     * change to working-date sync must check which of the two the caller uses.
     */
    public static class UploadBaseData {

        /**
         * 上传营业时间
         */
        public static final String uploadWorkDateUrl = lsPosShopHost + "/bohpos/uploadData/uploadWorkDate";
    }

    /**
     * Separate from the Book group above. Its single path, /book/queryBookOrder, has no /bohpos
     * prefix. Book's listing address, by contrast, is /bohpos/book/queryBookOrderList. A caller
     * that picks BookOrder.queryListBookOrderUrl reaches a different server endpoint from
     * Book.queryBookOrderListUrl, even though both names describe querying booking orders.
     */
    public static class BookOrder {

        /**
         * 查询预订排队订单
         */
        public static final String queryListBookOrderUrl = lsPosShopHost + "/book/queryBookOrder";
    }

    /**
     * Both addresses sit under the /pos prefix, not /bohpos. batchUpdateOrgPraItemStatusUrl is
     * under /pos/basic/orgGoods. KITCHEN_PRINTER_CONFIG is under /pos/posmc/printer/list, so it
     * shares a prefix with the Device group's getDeviceUrl and getDeviceIsEnableUrl rather than
     * with the PrintSet group's /bohpos/print paths. The two fields also use different naming
     * styles: one is camel case with a Url suffix, the other upper case without one.
     */
    public static class GoodsInfoChange {

        /**
         * 批量修改商品做法的status
         */
        public static final String batchUpdateOrgPraItemStatusUrl = lsPosShopHost + "/pos/basic/orgGoods/batchUpdateOrgPraItemStatus";

        /**
         * 查询商品下关联的kitchenPrinter
         */
        public static final String KITCHEN_PRINTER_CONFIG = lsPosShopHost + "/pos/posmc/printer/list";
    }

    /**
     * 划菜/沽清多屏协同版本
     */
    public static class SoldOut {
        /**
         * 划菜沽清，挂单上传
         */
        public static final String soldOutOccupyUrl = lsPosShopHost + "/bohpos/soldout/soldOutOccupy";

        /**
         * 划菜沽清，解挂单
         */
        public static final String soldOutReleaseOccupyUrl = lsPosShopHost + "/bohpos/soldout/soldOutReleaseOccupy";

        /**
         * 保存规则
         */
        public static final String saveSoldOutSettingUrl = lsPosShopHost + "/bohpos/soldout/saveSoldOutSetting";
        /**
         * 删除
         */
        public static final String deleteSoldOutSettingUrl = lsPosShopHost + "/bohpos/soldout/deleteSoldOutSetting";

        /**
         * 日结沽清规则数据生成
         */
        public static final String soldOutDailySettlementUrl = lsPosShopHost + "/bohpos/soldout/soldOutDailySettlement";

        /**
         * 保存沽清库存
         */
        public static final String soldOutStockUrl = lsPosShopHost + "/bohpos/soldout/soldOutStockHandler";
    }

    /**
     * 临时标识营销组
     */
    public static class Marketing {

        /**
         * 销售赠送列表
         */
        public static final String giftSaleListUrl = lsPosShopHost + "/bohpos/scrm/marketing/gift/queryGiftSalesList";
        /**
         * 查询指定券
         */
        public static final String giftSaleDetailUrl = lsPosShopHost + "/bohpos/scrm/marketing/gift/queryGiftSalesDetail";
        /**
         *销售赠券
         */
        public static final String giftSaleOrderUrl = lsPosShopHost + "/bohpos/scrm/marketing/gift/giftSalesOrder";

        /**
         * 退卡
         */
        public static final String giftSaleRefundUrl = lsPosShopHost + "/bohpos/scrm/marketing/gift/giftSalesRefund";



    }

    /**
     * 团购营销组
     */
    public static class GroupBuying {

        /**
         * 团购券支付
         */
        public static final String couponPrepareUrl = lsPosShopHost + "/trade/coupon/tg/prepare";
        /**
         * 查询外卖券
         */
        public static final String queryCertificateUrl = lsPosShopHost + "/trade/coupon/tg/queryCertificate";

        /**
         * 核销外卖券
         */
        public static final String couponConsumeUrl = lsPosShopHost + "/trade/coupon/tg/consume";

        /**
         * 核销外卖券-撤销
         */
        public static final String couponCancelUrl = lsPosShopHost + "/trade/coupon/tg/cancel";

        /**
         * 核销外卖券-部分撤销
         */
        public static final String partCancelUrl = lsPosShopHost + "/trade/coupon/partCancel";

        /**
         * 查询卡券
         */
        public static final String queryCertificateListUrl = lsPosShopHost + "/trade/coupon/queryCertificateList";

    }

    /**
     * 聚合扫码营销组
     */
    public static class ScanPay{
        /**
         * 扫卡支付
         */
        public static final String scanCardPayUrl = lsPosShopHost + "/bohpos/scrm/pay/scanCardPay";
        /**
         * 扫卡支付-退款
         */
        public static final String scanCardRefundUrl = lsPosShopHost + "/bohpos/scrm/pay/refund";
        /**
         * 扫卡支付-撤销
         */
        public static final String scanCardCancelUrl = lsPosShopHost + "/bohpos/scrm/pay/cancel";
        /**
         * 扫卡支付-查询
         */
        public static final String scanCardQueryUrl = lsPosShopHost + "/bohpos/scrm/pay/query";

        /**
         * 储值充值
         */
        public static final String csbPayUrl = lsPosShopHost + "/bohpos/scrm/pay/csbPay";

        /**
         * 登记订单收钱码
         */
        public static final String registerOrderQrCodeUrl = lsPosShopHost + "/bohpos/order/registerOrderQrCode";

    }

    /**
     * 小程序
     */
    public static class Applet {
        /**
         *拉取小程序订单
         */
        public static final String queryAppletOrderUrl = lsPosShopHost + "/bohpos/order/wxApplet/queryAppletOrder";

        /**
         * 回调订单处理情况
         */
        public static final String orderHandleCallBackUrl = lsPosShopHost + "/bohpos/order/wxApplet/orderHandleCallBack";
        /**
         * 设置小程序桌台已清台
         */
        public static final String appletCompleteQTUrl = lsPosShopHost + "/bohpos/order/tableInfoReset";

        /**
         * 小程序换桌
         */
        public static final String appletChangeTableUrl = lsPosShopHost + "/bohpos/order/changeTable";

        /**
         * 小程序下单后通知小程序订单完成
         */
        public static final String orderPayFinishNotifyAppletUrl = lsPosShopHost + "/bohpos/order/orderPayFinishNotify";
    }

    /**
     * 外卖相关
     */
    public static class Takeout {
        /**
         * 拉取外卖订单
         */
        public static final String acceptOrderUrl = lsPosShopHost + "/bohpos/order/takeout/acceptOrder";
        /**
         * 制作完成
         */
        public static final String makeCompleteOrderUrl = lsPosShopHost + "/bohpos/order/takeout/makeCompleteOrder";
        /**
         * 退单审核
         */
        public static final String refundOrderAuditUrl = lsPosShopHost + "/bohpos/order/takeout/refundOrderAudit";
        /**
         * 小程序退单审核
         */
        public static final String refundAppletOrderAuditUrl = lsPosShopHost + "/bohpos/order/takeout/refundAppletOrderAudit";

        /**
         * 外卖打印前状态回填
         */
        public static final String printCallBackUrl = lsPosShopHost + "/bohpos/order/takeout/printOrderCallBack";

        /**
         * 外卖订单管理查询
         */
        public static final String takeoutOrderQueryUrl = lsPosShopHost + "/bohpos/order/takeout/takeoutOrderQuery";

        /**
         * 云端拉取订单详情
         */
        public static final String orderQueryDetailUrl = lsPosShopHost + "/pos/order/orderQueryDetail";

        /**
         * 更新营业时段
         */
        public static final String updateWorkDateUrl = lsPosShopHost + "/bohpos/order/takeout/updateWorkDate";

        /**
         * 外卖-订单自动完成
         */
        public static final String orderCompleteUrl = lsPosShopHost + "/bohpos/order/takeout/orderComplete";
        /**
         * 外卖-手动完成
         */
        public static final String completeOrderUrl = lsPosShopHost + "/bohpos/order/takeout/completeOrder";

        /**
         * 创建配送单
         */
        public static final String createDeliveryOrderUrl = lsPosShopHost + "/delivery/order/create";

        /**
         * 送单（指定配送员接单）
         */
        public static final String dispatchUrl = lsPosShopHost + "/delivery/order/dispatch";

        /**
         * 重新发单并取消原订单
         */
        public static final String preCancelUrl = lsPosShopHost + "/delivery/order/preCancel";

        /**
         * 运单取消(取消订单)
         */
        public static final String cancelUrl = lsPosShopHost + "/delivery/order/cancel";

        /**
         * 运单确认
         */
        public static final String confirmDeliveryUrl = lsPosShopHost + "/delivery/order/confirm";

        /**
         * 外卖-分页查询
         */
        public static final String listPageUrl = lsPosShopHost + "/delivery/order/listPage";

        /**
         * 计算配送金额
         */
        public static final String calcDeliveryPriceUrl = lsPosShopHost + "/delivery/order/calcPrice";

        /**
         * 校验配送
         */
        public static final String checkDeliveryAuthUrl = lsPosShopHost + "/delivery/order/checkDeliveryAuth";

        /**
         * 查询配送单详情
         */
        public static final String deliveryDetailUrl = lsPosShopHost + "/delivery/order/detail";

        /**
         * 推送小程序消息
         */
        public static final String pushAppletMsgUrl = lsPosShopHost + "/bohpos/order/takeout/pushAppletMsg";

        /**
         * 获取骑手信息
         */
        public static final String queryRiderInfoUrl = lsPosShopHost + "/bohpos/order/takeout/queryRiderInfo";

        /**
         * 加盟商订单列表分页
         */
        public static final String orderQueryPageList = lsPosShopHost + "/bohpos/order/orderQueryPageList";

    }


    /**
     * 营销组（优惠券）
     */
    public static class Promotion {


        /**
         * 查询用户参与活动的次数
         */
        public static final String validJoinCountUrl = lsPosShopHost + "/bohpos/scrm/promotion/customer/validJoinCount";

        /**
         * 根据手机号查询可用的优惠券列表
         */
        public static final String queryAvailableCustomerGiftListUrl = lsPosShopHost + "/bohpos/scrm/gift/info/queryAvailableCustomerGiftList";


        /**
         * 核销券
         */
        public static final String verifyCouponUrl = lsPosShopHost + "/bohpos/scrm/gift/coupon/verifyCoupon";


        /**
         * 作废券
         */
        public static final String cancelVerifyCouponUrl = lsPosShopHost + "/bohpos/scrm/gift/coupon/cancelVerifyCoupon";

        /**
         * 根据流水查询优惠券
         */
        public static final String queryCouponUrl = lsPosShopHost + "/bohpos/scrm/gift/coupon/queryCouponByTransOrderNo";

        /**
         * 查询单张券的名称和条码
         */
        public static final String queryGiftInfoUrl = lsPosShopHost + "/bohpos/scrm/gift/info/queryGiftInfoDetailOnly";

        /**
         * 查询活动详情
         */
        public static final String queryPromotionInfoUrl = lsPosShopHost + "/bohpos/scrm/promotion/info/queryPromotionBohInfo";

        /**
         * 商户营销明细
         */
        public static final String queryOrgExecOrderUrl = lsPosShopHost + "/bohpos/scrm/promotion/execOrder/queryOrgExecOrder";

        /**
         * 查询分享方案
         */
        public static final String queryOrgSharePlanUrl = lsPosShopHost + "/bohpos/scrm/promotion/share/queryOrgSharePlan";

        /**
         * 按券号条码查询优惠券详情
         */
        public static final String queryGiftInfoListUrl = lsPosShopHost + "/bohpos/scrm/gift/info/queryGiftInfoList";

        /**
         * 通过手机号发送优惠券
         */
        public static final String sendGiftToCustomerUrl = lsPosShopHost + "/bohpos/scrm/gift/customer/sendGiftToCustomer";


        /**
         * 查询优惠券详情
         */
        public static final String queryCouponDetailList = lsPosShopHost + "/bohpos/scrm/gift/coupon/queryCouponDetailList";

        /**
         * 手工核销券
         */
        public static final String handVerifyCoupon = lsPosShopHost + "/bohpos/scrm/gift/coupon/handVerifyCoupon";


        /**
         * 卡券核销前校验
         */
        public static final String preCheckByCouponNo = lsPosShopHost + "/bohpos/scrm/gift/coupon/preCheckByCouponNo";

    }

    /**
     * 礼品卡
     */
    public static class GiftCard {

        /**
         * 礼品卡消费
         */
        public static final String giftCardConsumeUrl = lsPosShopHost + "/trade/pay/member/couponConsume";
        /**
         * 礼品卡消费查询
         */
        public static final String queryGiftConsumeUrl = lsPosShopHost + "/trade/pay/member/queryCouponConsume";

        /**
         * 礼品卡消费撤销
         */
        public static final String giftConsumeRollbackUrl = lsPosShopHost + "/trade/pay/member/giftConsumeRollback";

        /**
         * 礼品卡消费退款
         */
        public static final String giftConsumeRefundUrl = lsPosShopHost + "/trade/pay/member/giftConsumeRefund";

        /**
         * 查询礼品卡详情
         */
        public static final String queryCouponDetailUrl = lsPosShopHost + "/bohpos/scrm/gift/coupon/queryCouponDetailInfo";


        /**
         * 查询可售卖的卡
         */
        public static final String queryAvailableSalesCouponInfoUrl = lsPosShopHost + "/bohpos/scrm/giftCard/queryAvailableSalesCouponInfo";


        /**
         * 查询卡券流水
         */
        public static final String queryCouponCardTransDetailListUrl = lsPosShopHost + "/bohpos/scrm/giftCard/queryCouponCardTransDetailList";

        /**
         * 礼品卡售卡接口
         */
        public static final String giftCardSalesUrl = lsPosShopHost + "/bohpos/scrm/giftCard/couponCardNoSales";

    }

    /**
     * 会员相关
     */
    public static class Member {

        /**
         * 查询用户可用的卡
         */
        public static final String availableCardsUrl = lsPosShopHost + "/bohpos/scrm/member/card/customer/queryCustomerAvailableCards";
        /**
         * 分页查询会员
         */
        public static final String queryCardsPageUrl = lsPosShopHost + "/bohpos/scrm/member/card/queryCardsPage";

        /**
         *
         *查询积分可抵扣金额
         */
        public static final String calrPointDeductAmountUrl = lsPosShopHost + "/bohpos/scrm/member/cardpoint/calrPointDeductAmount";

        /**
         * 卡消费
         */
        public static final String cardConsumeUrl = lsPosShopHost + "/trade/pay/member/cardConsume";
        /**
         * 发送短信验证码
         */
        public static final String sendConsumeCaptchaUrl = lsPosShopHost + "/trade/pay/member/sendConsumeCaptcha";
        /**
         * 短信验证码
         */
        public static final String sendCaptchaMsgUrl = lsPosShopHost + "/bohpos/scrm/member/message/sendCaptcha";

        /**
         * 开卡方案列表
         */
        public static final String querySchemeAndLevelUrl = lsPosShopHost + "/bohpos/scrm/member/cardscheme/queryOpenCardSchemeAndLevels";
        /**
         * 开卡前校验
         */
        public static final String openCardPreValidUrl = lsPosShopHost + "/bohpos/scrm/member/card/preValidOpenCard";
        /**
         * 开卡
         */
        public static final String openCardUrl = lsPosShopHost + "/bohpos/scrm/member/card/openCardInfo";

        /**
         * 查询充值包
         */
        public static final String queryRechargePackageUrl = lsPosShopHost + "/bohpos/scrm/member/recharge/queryCanBeUsedRechargePackage";

        /**
         * 会员充值
         */
        public static final String rechargeUrl = lsPosShopHost + "/bohpos/scrm/member/recharge/customer/recharge";
        /**
         * 换绑手机号
         */
        public static final String changePhoneUrl = lsPosShopHost + "/bohpos/scrm/member/card/changeCustomerPhone";
        /**
         * 停卡/开卡
         */
        public static final String updateCardStatusUrl = lsPosShopHost + "/bohpos/scrm/member/card/updateCardStatus";
        /**
         * 换新卡
         */
        public static final String changeNewCardUrl = lsPosShopHost + "/bohpos/scrm/member/card/changeNewCard";
        /**
         * 修改卡密码
         */
        public static final String changeCardPwdUrl = lsPosShopHost + "/bohpos/scrm/member/card/changeCardPwd";
        /**
         * 重置卡密码
         */
        public static final String resetCardPwdUrl = lsPosShopHost + "/bohpos/scrm/member/card/resetCardPwd";
        /**
         * 更新卡资料
         */
        public static final String updateCardInfoUrl = lsPosShopHost + "/bohpos/scrm/member/card/updateCardInfo";
        /**
         * 查询支付结果
         */
        public static final String queryPayResultUrl = lsPosShopHost + "/trade/pay/member/queryPayResultByTransPayNo";

        /**
         * 查询支付结果（通过orderUuid,提供给外部接口查询）
         */
        public static final String queryPayResultByTransOrderNoUrl = lsPosShopHost + "/trade/pay/member/queryPayResultByTransOrderNo";

        /**
         * 消费撤销
         */
        public static final String cardConsumeRollbackUrl = lsPosShopHost + "/trade/pay/member/cardConsumeRollback";

        /**
         * 消费退款
         */
        public static final String cardConsumeRefundUrl = lsPosShopHost + "/bohpos/member/cardConsumeRefund";

        /**
         * 查询退款状态
         */
        public static final String queryRefund = lsPosShopHost + "/bohpos/member/queryRefund";
        /**
         * 卡余额流水
         */
        public static final String cardBalanceTransDetailUrl = lsPosShopHost + "/bohpos/scrm/member/cardbalance/queryCardBalanceTransDetails";
        /**
         * 卡积分流水
         */
        public static final String cardPointTransDetailUrl = lsPosShopHost + "/bohpos/scrm/member/cardpoint/queryCardPointTransDetails";

        /**
         * 撤销充值
         */
        public static final String rechargeRefundUrl = lsPosShopHost + "/bohpos/scrm/member/recharge/rechargeRefund";
        /**
         * 撤销余额
         */
        public static final String balanceRefundUrl = lsPosShopHost+ "/bohpos/scrm/member/recharge/customer/balanceRefund";
        /**
         * 撤销积分
         */
        public static final String refundPointUrl = lsPosShopHost + "/bohpos/scrm/member/cardpoint/orderRefund";
        /**
         * 撤销赠券
         */
        public static final String refundGiftUrl = lsPosShopHost + "/bohpos/scrm/gift/coupon/orderRefund";

        /**
         * 获取会员卡信息
         */
        public static final String getCardInfoUrl = lsPosShopHost + "/bohpos/scrm/member/card/getCardInfo";
        /**
         * 获取卡余额（优惠券数量）
         */
        public static final String getCardBalanceUrl = lsPosShopHost + "/bohpos/scrm/member/card/getCardBalance";
        /**
         * 获取会员卡和优惠券清单
         */
        public static final String getCardListWithCouponUrl = lsPosShopHost + "/bohpos/scrm/member/card/getCardListWithCoupons";
        /**
         * 获取会员卡列表
         */
        public static final String getMemberListUrl = lsPosShopHost + "/bohpos/scrm/member/card/queryCardsPage";

        /**
         * 查询卡标签和偏好
         */
        public static final String getPreferenceAndLabelUrl = lsPosShopHost + "/bohpos/scrm/member/getPreferenceAndLabel";

        /**
         * 查询卡详情
         */
        public static final String queryCardDetailUrl = lsPosShopHost + "/bohpos/scrm/member/card/cardDetail";

        /**
         * 根据手机号查询客户
         */
        public static final String getCustomerByPhone = lsPosShopHost + "/bohpos/scrm/member/customer/queryCustomerByPhone";

        /**
         * 查询权益卡方案
         */
        public static final String getBenefitCardScheme = lsPosShopHost + "/bohpos/scrm/member/customer/queryBenefitSchemeList";

        /**
         * 开权益卡
         */
        public static final String getOpenBenefitCard = lsPosShopHost + "/bohpos/scrm/member/customer/openBenefitCard";


        /**
         * 会员积分级别列表
         */
        public static final String getCardSchemeLevels = lsPosShopHost+"/bohpos/scrm/member/cardscheme/queryCardSchemeLevelSimpleList";

        /**
         * 更新会员等级
         */
        public static final String updateCardSchemeLevel = lsPosShopHost+"/bohpos/scrm/member/customer/cardLevelUpdate";

        /**
         * 结余转赠
         */
        public static final String transBalance = lsPosShopHost + "/bohpos/scrm/member/cardbalance/transBalance";

        /**
         * 卡转赠接口
         */
        public static final String memberCardTransfer = lsPosShopHost + "/bohpos/scrm/member/customer/memberCardTransfer";

        /**
         * 卡绑定流水号
         */
        public static final String cardBindSerialNumber = lsPosShopHost + "/bohpos/scrm/member/card/cardBindSerialNumber";

        /**
         * 查询国家代码数据项
         */
        public static final String queryCountryCodesUrl = lsPosShopHost + "/bohpos/scrm/dictionary/queryCountryCodes";


    }

    /*
     * 基础信息
     */
    public static class Basic{
        /**
         * 店铺基础信息同步
         */
        public static final String BASIC_INFO_SYNC = lsPosShopHost+"/bohpos/basicInfo/sync";
        /**
         * 订单上传
         */
        public static final String uploadOrderUrl = lsPosShopHost+"/bohpos/order/uploadOrder";
        /**
         * 订单Oss上传
         */
        public static final String uploadOrderOssUrl = lsPosShopHost+"/bohpos/order/uploadOrderOss";
        /**
         * 查询订单上传结果
         */
        public static final String queryUploadOrderResultUrl = lsPosShopHost+"/bohpos/order/queryUploadOrderResult";

        /**
         * 保证金上传
         **/
        public static final String uploadCashPledgeUrl = lsPosShopHost+"/bohpos/cashPledge/uploadCashPledge";
        /**
         * 保证金同步
         **/
        public static final String syncCashPledgeUrl = lsPosShopHost+"/bohpos/cashPledge/syncCashPledge";
        /**
         * 上传KDS出品屏
         **/
        public static final String uploadKDSMakeScreenUrl = lsPosShopHost+"/bohpos/upload/kds/screenMake";
        /**
         * 上传点单屏参数
         **/
        public static final String uploadKDSScreenParamUrl = lsPosShopHost+"/boh/mc/screen/kds/uploadKdsParam";
        /**
         * 保存屏幕详情
         **/
         public static final String uploadKDSScreenDetailUrl = lsPosShopHost+"/boh/mc/screen/detail/saveScreenDetail";
        /**
         * 打印机联通性上报
         **/
        public static final String uploadPrintPingUrl = lsPosShopHost+"/bohpos/upload/printPing";
        /**
         * 上传子屏出分配详情
         **/
        public static final String uploadScreenDetailAllot = lsPosShopHost+"/boh/mc/screen/detail/updateScreenDetailAllot";


        /**
         * 打开开票平台的地址
         **/
        public static final String invoiceStation = EnvPropertyHelper.getEnvironmentProperty().getInvoiceHost() + "/dist/micro/zc/bill/ticket/index.html?type=2";

        /**
         * 昨日营收  预开票
         */
        public static final String customizeInvoiceUrl = lsPosShopHost + "/bohpos/invoice/customize";

        /**
         * 门店取消开票
         */
        public static final String cancelInvoiceUrl = lsPosShopHost + "/bohpos/invoice/cancelInvoice";

        /**
         * 修改日结冲账状态
         */
        public static final String updateDayEndStatusUrl = lsPosShopHost + "/bohpos/order/updateDayEndStatus";

        /**
         * 查询云端桌台数据
         */
        public static final String synCloudTableInfoUrl = lsPosShopHost + "/bohpos/table/synCloudTableInfo";

        /**
         * 查询云端删除流水号
         */
        public static final String deleteSerialNumberUrl = lsPosShopHost + "/bohpos/order/deleteSerialNumber";

        /**
         * 操作挂账
         */
        public static final String operateShortAccountUrl = lsPosShopHost + "/bohpos/account/operateShortAccount";

        /**
         * 云打印机（固定使用生产环境地址）
         */
        public static final String CLOUD_PRINTER =  new ProductionEnvProperty().getCloudLsPosShopHosts() + "/print/wireless";

        /**
         * 适普云开票战点
         */
        public static final String invoiceStationUrl = lsPosShopHost + "/invoiceStation/";

        /**
         * 重启后， 删除 与 生产中不一致的数据
         **/
        public static final String dbManagerReturnUrl  = lsPosShopHost + "/bohpos/dbManager/return";

        /**
         * 发送MQTT广播消息
         */
        public static final String sendMqttBcMessage  = lsPosShopHost + "/bohpos/order/sendMqttBcMessage";


        /**
         * 主动触发校验订单完整性
         */
        public static final String orderIntegralityCheckUrl  = lsPosShopHost + "/bohpos/order/orderIntegralityCheck";
        /**
         * 主动触发校验订单完整性(支持交易时段)
         */
        public static final String historyOrderIntegralityCheckUrl  = lsPosShopHost + "/bohpos/order/historyOrderIntegralityCheck";


        /**
         * 批量获取门店授权
         */
        public static final String batchGetOrgLicensesUrl  = lsPosShopHost + "/bohpos/auth/batchGetOrgLicenses";


        /**
         * 分享优惠券海报，生成二维码
         */
        public static final String getShortUrl  = lsPosShopHost + "/bohpos/basic/generateShortUrl";


        /**
         * 查询测试单列表
         */
        public static final String queryTestOrderList  = lsPosShopHost + "/bohpos/order/queryTestOrderList";
    }

    /*
     * 设备管理
     */
    public static class Device{


        /**
         * 设备注册
         */
        public static final String deviceRegUrl = lsPosShopHost+"/bohpos/posmc/register";

        /**
         * 获取设备注册状态
         */
        public static final String getRegisterStateUrl = lsPosShopHost+"/bohpos/posmc/getRegisterState";
        /**
         * 更新设备
         */
        public static final String updateDeviceUrl = lsPosShopHost+"/bohpos/posmc/updateDevice";

        /**
         * 设备解绑
         */
        public static final String deviceUnbindUrl = lsPosShopHost+"/bohpos/posmc/unbindCode";

        /**
         * 设备业务形态查询
         */
        public static final String deviceBizTypeUrl = lsPosShopHost+"/bohpos/basicInfo/getDeviceBizType";

        /**
         * 设备业务形态修改
         */
        public static final String updateBusinessFormatUrl = lsPosShopHost+"/bohpos/basicInfo/updateBusinessFormat";

        /**
         * 设备商品品类关联查询
         */
        public static final String deviceRelationGoodsCategoryUrl = lsPosShopHost+"/pos/basic/cat/queryOrgCat4Pos";


        /**
         * 获取设备
         */
        public static final String getDeviceUrl = lsPosShopHost+"/pos/posmc/device/get";


        /**
         * 验证设备状态
         */
        public static final String getDeviceIsEnableUrl = lsPosShopHost+"/pos/posmc/device/ping/new";




        /**
         * 查询配置
         */
        public static final String getParamSettingsByShopUrl = lsPosShopHost+"/bohpos/param/getParamSettingsByShop";

        /**
         * 临时保存店铺参数
         */
        public static final String tempSaveShopParamValueUrl = lsPosShopHost+"/bohpos/param/tempSaveShopParamValue";
        /**
         *保存店铺参数
         */
        public static final String saveShopParamValueUrl = lsPosShopHost+"/bohpos/param/saveShopParamValue";
    }

}
