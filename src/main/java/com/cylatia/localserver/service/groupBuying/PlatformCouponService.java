/*
 * Runs the POS-side lifecycle of platform group-buying coupons: the pre-verification lookup,
 * consuming a coupon against an order, reversing a consumed coupon, a stored-value pre-check, a
 * batch status query and a plain cancel. Each cloud call builds a DTO, turns it into JSON, posts
 * it with HttpClientUtil and rejects an empty or unsuccessful response. Consuming locks the bill
 * and marks the certificate number in a cache region. It then checks amounts and coupon rules,
 * merges the coupon into the order's promotion list and hands everything to the promotion
 * executor, which applies the discount. Reversal takes one of two paths, chosen by whether the
 * payment row carries payExtend data.
 */
package com.cylatia.localserver.service.groupBuying;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.scrm.promotion.sdk.enums.CheckResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CertificateCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.OrderEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.common.CheckParamsService;
import com.cylatia.localserver.biz.common.dto.RechargePrepareRequest;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateConsumeDetailDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateConsumeDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateParamDto;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.ChannelTypeEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.ComTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OperateEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.GroupBuyingConvert;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderCertificateRecord;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.convert.OrderDomainConvert;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.service.OrderDomainService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.request.groupBuying.CertificateCancelDto;
import com.cylatia.localserver.order.request.groupBuying.CertificateDto;
import com.cylatia.localserver.order.request.groupBuying.CertificatePrepareDto;
import com.cylatia.localserver.order.request.groupBuying.CertificateQueryDto;
import com.cylatia.localserver.order.request.groupBuying.CouponCancelRequest;
import com.cylatia.localserver.order.request.groupBuying.CouponConsumeRequest;
import com.cylatia.localserver.order.request.groupBuying.CouponPrepareRequest;
import com.cylatia.localserver.order.request.groupBuying.QueryCertificateRequest;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.service.OrderCertificateRecordService;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.GetBillHeadResponse;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionContext;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.request.GenerateEmptyBillRequest;
import com.cylatia.localserver.service.nonTable.GenerateEmptyBillService;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.order.common.PaymentFollowUpService;
import com.cylatia.localserver.service.promotion.ExecuteContextInitializer;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.vo.PayCancelResponse;
import com.cylatia.localserver.vo.groupBuying.CertificatePrepareVo;
import com.cylatia.localserver.vo.groupBuying.PrepareResponse;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * Keeps no per-request state in fields. The only shared value is the static cache region name, so
 * concurrent calls coordinate only through LockUtil on the bill number and the certificate-number
 * cache entries.
 */
@SuppressWarnings("unchecked")
public class PlatformCouponService {

    private static final Logger log = LoggerFactory.getLogger(PlatformCouponService.class);

    /**
     * Cache region for the in-flight guard. While a consume runs, the certificate number maps to
     * the order number here, so a second click with the same certificate is rejected. Failure
     * paths remove the entry; a completed consume leaves it in place.
     */
    private static String cacheKey =  "GROUP_BUYING";

    /**
     * Every service field is resolved from PosContext when the instance is built, so the
     * application context must already be up before this class is instantiated.
     */
    OrderMasterService orderMasterService  = PosContext.getBean(OrderMasterService.class);

    OrderDetailPromotionService orderDetailPromotionService  = PosContext.getBean(OrderDetailPromotionService.class);

    ExecutePromotionService executePromotionService  = PosContext.getBean(ExecutePromotionService.class);

    GenerateEmptyBillService emptyBillService = PosContext.getBean(GenerateEmptyBillService.class);

    OrderSaleService orderSaleService  = PosContext.getBean(OrderSaleService.class);

    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    OrderDomainService orderDomainService = PosContext.getBean(OrderDomainService.class);

    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    PaymentFollowUpService followUpService = PosContext.getBean(PaymentFollowUpService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);

    SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);

    CheckParamsService checkParamsService = PosContext.getBean(CheckParamsService.class);
    
    OrderCertificateRecordService certificateRecordService = PosContext.getBean(OrderCertificateRecordService.class);

    ExecuteContextInitializer executeContextInitializer = PosContext.getBean(ExecuteContextInitializer.class);

    /**
     * The DAOs come from their own getInstance singletons rather than from PosContext.
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    OrderPayDao orderPayDao = OrderPayDao.getInstance();

    GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();


    /**
     * 团购券预核销
     */
    public Object couponPrepare(CouponPrepareRequest req) throws Exception {
        // The flag counts as pre-verification only when it equals 1. Any other value takes the
        // post-verification path, which needs the bill's existing detail lines.
        final Long groupId = req.getGroupId();
        String billNo = req.getBillNo();
        final String voucherCode = req.getVoucherCode();
        DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(req.getReqHeader().getIdentifyCode());
        boolean isPreVerification = req.getIsPreVerification() == 1;
        CertificatePrepareDto param =  new CertificatePrepareDto() ;
        // If the identify code resolves to no device, the device code and name fall back to
        // "unknown" and the client type to the POS client type, so the cloud request always
        // carries these fields.
        param.setDeviceInfo(Objects.isNull(deviceInfo)?"unknown":deviceInfo.getDeviceCode());
        param.setDeviceName(Objects.isNull(deviceInfo)?"unknown":deviceInfo.getDeviceName());
        UserInfo user = RequestContext.getUser();
        // Without a logged-in user, the operator id becomes 0 and the name an empty string.
        param.setOperatorId(Objects.isNull(user)?0L:user.getAccountId());
        param.setOperatorName(Objects.isNull(user)?"":user.getUserName());
        param.setClientType(Objects.isNull(deviceInfo)? ClientTypeEnum.posClientType():deviceInfo.getClientType());
        param.setVoucherCode(voucherCode);
        param.setIsPreVerification(req.getIsPreVerification());
        String orgParamValue = BizBaseUtil.getOrgParamValue(OrgParamEnum.VERIFICATION_PRODUCT_MATCH.getCode());
        // The org parameter is parsed as an integer into isRelated, and a blank or missing value
        // defaults to 1. A non-numeric value makes Integer.parseInt throw NumberFormatException
        // before any cloud call.
        param.setIsRelated(Integer.parseInt(StringUtils.isNotBlank(orgParamValue)?orgParamValue:"1"));
        if (!isPreVerification) {
            // 后置核销需要传订单菜品明细
            List<OrderDetail> orderDetailList = orderDetailDao.getOrderDetailList(billNo);
            if (CollectionUtils.isEmpty(orderDetailList)) {
                throw new BusinessException("0101010113");
            }
            param.setOrderDetails(GroupBuyingConvert.INSTANCE.toBillDetailList(orderDetailList));
        }
        JSONObject requestData =  (JSONObject) JSON.toJSON(param);
        //调用云端接口
        MDC.put("groupId", String.valueOf(groupId));

        String url = CloudUrlInfo.GroupBuying.couponPrepareUrl;
        log.info("平台券是否前置核销：{}", isPreVerification);
        log.info("平台券预核销的url：{}，请求参数：{}", url,BaseUtil.toJSONString(requestData));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(url, requestData);
        log.info("平台券预核销返回结果：{}", JSONObject.toJSONString(jsonObject));
        // A null or empty response gives code 0101010009. A response whose success flag is false
        // passes the cloud's own code and message through unchanged.
        if (null == jsonObject || jsonObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if(!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"),jsonObject.getString("message"));
        }
        PrepareResponse prepareResponse = new PrepareResponse();
        CertificatePrepareVo certificatePrepareVo = BaseUtil.toJavaBean(jsonObject, CertificatePrepareVo.class);
        // The voucher code is copied from the request onto the result, so the caller always gets
        // back the code it asked about.
        certificatePrepareVo.setVoucherCode(voucherCode);

        // For the SF_DJQ voucher type, the returned object carries no third-party product code.
        // boundGoodsHandler treats that type as unbound in any case.
        if (VoucherTypeEnum.SF_DJQ.getType().equals(certificatePrepareVo.getVoucherType())
                    && StringUtils.isNotEmpty(certificatePrepareVo.getThirdProductId())) {
            //代金券清空三方商品编码
            certificatePrepareVo.setThirdProductId("");
        }

        if (!isPreVerification) {
            // 计算储值券后置核销最优张数
            calcPrepareOptimalNum(certificatePrepareVo, billNo);
        }
        prepareResponse.setCertificatePrepareVo(certificatePrepareVo);
        // 查询平台券绑定的菜品信息
        GetGoodsItemResponse goodsItemResponse = boundGoodsHandler(certificatePrepareVo, isPreVerification);
        prepareResponse.setGoodsItemResponse(goodsItemResponse);
        return prepareResponse;
    }
    /**
     * 储值券接口，需要计算下最优张数
     */
    private void calcPrepareOptimalNum(CertificatePrepareVo certificatePrepareVo, String billNo) throws Exception {
        // A null response or a voucher type other than 2 leaves optimalNum unset.
        if (certificatePrepareVo == null) {
            return;
        }
        //非储值券，不推荐
        if(certificatePrepareVo.getVoucherType() != 2) {
            return;
        }

        Integer remainQuantity = certificatePrepareVo.getRemainQuantity();
        // With one or no remaining uses there is nothing to choose, so optimalNum stays unset.
        if (remainQuantity > 1) {
            BigDecimal voucherValue = certificatePrepareVo.getVoucherValue();
            OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
            BigDecimal orderDue = getUnpaidAmount(orderMaster);

            // Picks the largest count whose total value does not exceed the unpaid amount, but at
            // least one when something is due. With due 250, value 100 and 5 remaining:
            // ceil(2.5)=3, min(3,5)=3, 300-250=50>0 gives 2. With due 80: ceil gives 1, and a
            // count of 1 is never reduced, so it stays 1. With due 200: 2 and a difference of 0,
            // so it stays 2.
            Integer optimalNum = orderDue.divide(voucherValue, 0, RoundingMode.UP).intValue();
            optimalNum = Math.min(optimalNum, remainQuantity);
            if (optimalNum > 1) {
                BigDecimal subtract = voucherValue.multiply(new BigDecimal(optimalNum)).subtract(orderDue);
                //如果相差金额 > 0，则需减1
                if (subtract.compareTo(BigDecimal.ZERO) > 0) {
                    optimalNum = optimalNum - 1;
                }
            }
            certificatePrepareVo.setOptimalNum(optimalNum);
        }
    }

    private GetGoodsItemResponse boundGoodsHandler(CertificatePrepareVo certificatePrepareVo, boolean isPreVerification) throws SQLException {
        // The QLD channel and the SF_DJQ voucher type have no bound goods. Pre-verification for
        // them is refused with 0101010947, and post-verification gets null.
        String channelType = certificatePrepareVo.getChannelType();
        Integer voucherType = certificatePrepareVo.getVoucherType();
        if (ChannelTypeEnum.QLD.getType().equals(channelType) || VoucherTypeEnum.SF_DJQ.getType().equals(voucherType)) {
            if (isPreVerification) {
                log.warn("当前券渠道：{}，券类型：{}，不支持先核", channelType, voucherType);
                throw new BusinessException("0101010947");
            }
            return null;
        } else {
            String thirdProductId = certificatePrepareVo.getThirdProductId();
            // Without a third-party product code, pre-verification cannot add goods and is refused
            // with 0101010930, while post-verification proceeds with no bound goods.
            if (StringUtils.isEmpty(thirdProductId)) {
                if (isPreVerification) {
                    throw new BusinessException("0101010930");
                }
                return null;
            } else {
                // autoCloseDef is passed as false here. Only the consume path may ask for true.
                return analyzeGoods(thirdProductId, isPreVerification, false);
            }
        }
    }

    /**
     * 团购券核销
     */
    public Object couponConsume(CouponConsumeRequest req) throws Exception {
        CertificateCouponDto certificateDto = req.getCertificateCouponDto();
        // 三方商品编码转换为skuId
        String thirdProductId = certificateDto.getThirdProductId();
        // Maps the coupon's third-party product code to a local skuId by looking up the goods
        // whose sku code matches. An unknown code fails with 0101010803, with the code put into
        // the message.
        if (StringUtils.isNotEmpty(thirdProductId)) {
            GoodsItem dbGoodsItemVo = goodsItemDao.getGoodsBySkuCode(thirdProductId);
            if (dbGoodsItemVo == null) {
                throw new BusinessException("0101010803", MessagesProperties.getMessage("0101010803", new Object[]{thirdProductId}));
            }
            certificateDto.setSkuId(dbGoodsItemVo.getSkuId());
        }
        String channelType = certificateDto.getChannelType();
        log.info("平台券核销，券来源：{}", channelType);
        String paySubjectCodeVal = certificateDto.getPaySubjectCodeVal();
        log.info("平台券核销，支付方式：{}", paySubjectCodeVal);
        // A blank pay subject is derived from the channel type and written back onto the DTO, so
        // getPromotionList later reads the same value.
        if (StringUtils.isEmpty(paySubjectCodeVal)) {
            paySubjectCodeVal = getPaySubjectEnum(channelType).getCode();
            certificateDto.setPaySubjectCodeVal(paySubjectCodeVal);
        }
        boolean isPreVerification = req.getIsPreVerification() == 1;
        log.info("平台券核销，是否前置核销：{}", isPreVerification);
        boolean isFast = BizTypeEnum.FAST_GOODS.getCode().equals(req.getBizType());
        log.info("平台券核销，是否快餐模式：{}", isFast);
        // In fast-goods mode with no order number, an empty bill is generated first. If generation
        // returns null, the order number stays empty and the lookup below fails with 0101010103.
        if (isFast && StringUtils.isEmpty(req.getOrderNo())) {//快餐模式下且单号为空生成单号
            GenerateEmptyBillRequest billReq = new GenerateEmptyBillRequest();
            billReq.setClientType(req.getClientType());
            billReq.setReqHeader(req.getReqHeader());
            GetBillHeadResponse response = emptyBillService.generate(billReq);
            if (null != response) {
                req.setOrderNo(response.getOrderNo());
            }
        }
        String orderNo = req.getOrderNo();
        OrderMaster master = orderMasterService.getOrderMasterByOrderNo(orderNo);
        if (null == master) {
            throw new BusinessException("0101010103");
        }
        String billNo = master.getBillNo();
        String certificateNo = certificateDto.getCertificateNo();
        // 校验券是否已有核销记录
        isAlreadyVerified(req);

        // True only while this call owns the cache entry. It is cleared after the promotion
        // execution succeeds, so the finally block removes the entry only on failure. A completed
        // consume keeps the entry, and a repeat of the same certificate is then stopped by the
        // cache check.
        boolean guardCached = false;
        try {
            //第一步 加锁校验
            LockUtil.lock(billNo);
            // 非叉车券才校验并写入缓存
            if (!channelType.equalsIgnoreCase("QLD")) {
                //1.1 防止同一个券频繁点击
                if (CacheUtil.get(cacheKey, certificateNo) != null) {
                    throw new BusinessException("0101010936", "请重新查询券信息后再点击核销！");
                }
                CacheUtil.put(cacheKey, certificateNo, orderNo);
                guardCached = true;
            }
            // 1.2 支付金额校验
            BigDecimal unpayAmount = getUnpaidAmount(master);
            if(unpayAmount.compareTo(BigDecimal.ZERO) < 0){
                throw new BusinessException("0101010614");
            }
            // 非预核销券，若支付金额为0则不支持
            if(!isPreVerification && unpayAmount.signum() == 0) {
                throw new BusinessException("0101010928");
            }
            OrderSale os = orderSaleService.getOrderSaleByBillNo(billNo);
            if (null == os) {
                throw new BusinessException("0101010117");
            }

            //获取订单信息
            GetOrderResponse orderInfo = getOrderService.getOrderInfo(billNo);
            // For voucher type 3 on the DY channel, if an existing promotion coupon has the same
            // coupon number and type 3, the voucher code is replaced with UUIDUtils.randomLong(12)
            // so the new entry does not clash with the one already on the order.
            if (CollectionUtils.isNotEmpty(orderInfo.getPromotionList())) {
                //查看订单是否已经有使用过抖音平台券
                if (ChannelTypeEnum.DY.getType().equals(req.getCertificateCouponDto().getChannelType()) && req.getCertificateCouponDto().getVoucherType() == 3 &&
                        orderInfo.getPromotionList().stream().anyMatch(m -> CollectionUtils.isNotEmpty(m.getCoupons()) &&
                                m.getCoupons().stream().anyMatch(k -> req.getCertificateCouponDto().getVoucherCode().equals(k.getCouponNo()) &&
                                        k.getVoucherType() != null && k.getVoucherType() == 3))) {
                    //重新随机生成一个券码
                    certificateDto.setVoucherCode(String.valueOf(UUIDUtils.randomLong(12)));
                }
            }
            // 1.3 券前置校验
            certificateCheck(req, master);

            // 第二步 获取关联的菜品信息
            List<GoodsDetail> detailList = orderInfo.getOrderDetail();
            // Pre-verification appends the coupon's related goods, stamped with the bill's table
            // code, after checking stock. It then sorts by sort index descending. Those goods get
            // the highest indexes, so they end up first in the list.
            if (isPreVerification) {
                try {
                    int goodsCount = CollectionUtils.isNotEmpty(detailList)?detailList.size():0;
                    List<GoodsDetail> bizRelatedGoods = getRelatedGoodsDetails(req, goodsCount);
                    // 设置菜品所在的座位编码
                    bizRelatedGoods.forEach(r -> r.setTableCode(os.getTableBrand()));
                    // 2.1 前置校验券菜品是否沽清
                    checkSoldOut(billNo, bizRelatedGoods);
                    detailList.addAll(bizRelatedGoods);
                    //按排序号倒序排列
                    detailList.sort(Comparator.comparing(GoodsDetail::getGoodsSortIndex).reversed());
                } catch (BusinessException e) {
                    // 校验失败，需要清理缓存
                    CacheUtil.remove(cacheKey,certificateNo);
                    throw new BusinessException(e.getCode(),e.getMessage());
                }
            }
            // 第三步 执行营销优惠金额计算
            // 合并支持券核销的菜品,获取有效的菜品数据
            List<GoodsDetail> joinVerifyGoods = channelType.equalsIgnoreCase("QLD") ? detailList :
                this.getJoinVerifyGoodsList(req, detailList);
            CertificateConsumeDto consumeParam =  new CertificateConsumeDto();
            // The cloud receives the external order number for applet-prepay orders and the local
            // order number otherwise.
            String orderNo1 = orderDomainService.getOrderMasterDO(billNo).isAppletPrepay()?master.getExtOrderNo():master.getOrderNo();
            consumeParam.setOrderNo(orderNo1);
            UserInfo user = RequestContext.getUser();
            consumeParam.setEmpCode("");
            consumeParam.setEmpName(Objects.isNull(user)?"":user.getUserName());
            consumeParam.setOrderDetails(GroupBuyingConvert.INSTANCE.toVerifyDetailList(joinVerifyGoods));
            consumeParam.setConsumeDetaiList(req.getConsumeDetaiList());
            consumeParam.setUsingTableBrand(os.getTableBrand());
            List<Promotion> promotionList;
            try {
                if(!channelType.equalsIgnoreCase("QLD")){
                    // Goods validation runs on the full detail list, including any goods just
                    // added, and is skipped for QLD.
                    checkParamsService.checkGoods(detailList);
                }

                // 3.1 构建请求参数，执行券核销优惠
                promotionList = getPromotionList(req, orderInfo);

                // 3.2 限最大限制核销校验
                maximumLimitCheck(certificateDto, promotionList);
            } catch (BusinessException e) {
                CacheUtil.remove(cacheKey,certificateNo);
                throw new BusinessException(e.getCode(), e.getMessage());
            }
            //构建营销执行请求
            ExecutePromotionRequest executePromotionRequestReq = BaseUtil.toJavaBean(JSON.toJSONString(req), ExecutePromotionRequest.class);
            executePromotionRequestReq.setBillNo(billNo);
            executePromotionRequestReq.setPromotionList(promotionList);
            executePromotionRequestReq.setDetailList(detailList);
            executePromotionRequestReq.setRevision(orderInfo.getOrderSettle().getRevision());

            if (ChannelTypeEnum.QLD.getType().equals(channelType)) {
                // 叉车券设置赠券不核销标识
                executePromotionRequestReq.setIsGiftCouponNoVerify(YesNoEnum.YES.getCode());
            }

            // This method makes no cloud consume call of its own. Both the coupon DTO and the
            // consume DTO travel inside the promotion request, together with the pre-verification
            // flag.
            CertificateParamDto certificateParamDto = new CertificateParamDto();
            certificateParamDto.setCertificateCouponDto(certificateDto);
            certificateParamDto.setCertificateConsumeDto(consumeParam);
            certificateParamDto.setIsPreVerify(isPreVerification);
            executePromotionRequestReq.setCertificateParamDto(certificateParamDto);

            // 3.2 调用营销服务执行券核销优惠
            executePromotionService.executePromotion(executePromotionRequestReq);
            // From here on, the consume counts as done, so the finally block keeps the cache
            // entry.
            guardCached = false;

            // 第四步 组装返回结果
            PayResponse payResponse = new PayResponse();
            // 4.1 获取当前订单的未付金额
            OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
            BigDecimal unpaidAmount = getUnpaidAmount(orderMaster);
            payResponse.setUnpaidAmount(unpaidAmount);
            log.info("券核销--->订单：{}实收：{}，支付优惠：{}，营销优惠：{}，未付：{}，",
                    orderNo,
                    orderMaster.getActualReceiptAmount(),
                    orderMaster.getPayDiscountAmount(),
                    orderMaster.getOrderDiscountAmount(),
                    unpaidAmount);
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);
            //判断单据是否已自动结单
            payResponse.setAfterPayAutoFinishCheckout(
                    OrderStatusEnum.ORDER_YJZ.getCode().equals(orderStatus.getOrderStatus()) ? 1 : 0
            );
            return payResponse;
        } catch (BusinessException e) {
            // Logs the code and message, then rethrows a new BusinessException carrying the same
            // code and message.
            log.warn("couponConsume--->errorCode：{}，errorMsg：{}", e.getCode(), e.getMsg());
            throw new BusinessException(e.getCode(), e.getMessage());
        } finally {
            // The unlock always runs. The cache entry is removed only while guardCached is still
            // true, that is, when this call set it and execution did not finish.
            LockUtil.unlock(billNo);
            if (guardCached) {
                CacheUtil.remove(cacheKey, certificateNo);
            }
        }
    }

    private BigDecimal getUnpaidAmount(OrderMaster orderMaster) {
        // Example: total 100, order discount 10, pay discount 5, received 30 gives 55 unpaid. Both
        // the optimal-count calculation and the consume checks rely on this single formula.
        return orderMaster.getOrderTotalAmount()
                .subtract(orderMaster.getOrderDiscountAmount())
                .subtract(orderMaster.getPayDiscountAmount())
                .subtract(orderMaster.getActualReceiptAmount());
    }

    /**
     * 团购券已有核销记录时，不能再次使用
     */
    private void isAlreadyVerified(CouponConsumeRequest req) throws SQLException {
        String certificateNo = req.getCertificateCouponDto().getCertificateNo();
        // Looks up by org id and certificate number. A hit fails with 0101010955, and the message
        // names the certificate and the order that already used it.
        OrderCertificateRecord record = certificateRecordService.checkCPCodeUsageRecord(req.getOrgId(), certificateNo);
        if (record != null) {
            String msg = MessagesProperties.getMessage("0101010955", new Object[]{certificateNo, record.getOrderNo()});
            throw new BusinessException("0101010955", msg);
        }
    }

    /*
     *渠道券选择关联菜品处理
     * */
    private List<GoodsDetail> getJoinVerifyGoodsList(CouponConsumeRequest req, List<GoodsDetail> detailList) {
        // An empty bill yields an empty list without error. The caller still sends that empty list
        // to the promotion request.
        if (CollectionUtils.isEmpty(detailList)) {
            return Collections.emptyList();
        }
        CertificateCouponDto certificateDto = req.getCertificateCouponDto();
        Integer voucherType = req.getCertificateCouponDto().getVoucherType();
        // For voucher type 2 the product code is ignored, so every line joins verification.
        String thirdProductId = voucherType != null && voucherType == 2 ? "" : certificateDto.getThirdProductId();
        // Only the pay quantity of the first consume detail counts. The list must hold at least
        // one entry.
        Integer payQuantity = req.getConsumeDetaiList().get(0).getPayQuantity();
        BigDecimal verifyQty = BigDecimal.valueOf(payQuantity);
        List<GoodsDetail> joinVerifyGoods = new ArrayList<>();
        if (StringUtils.isNotEmpty(thirdProductId)) {
            List<GoodsDetail> sameGoods = detailList.stream().filter(bl -> Objects.equals(thirdProductId, bl.getSkuCode())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(sameGoods)) {
                BigDecimal orderGoodsQty = sameGoods.stream().map(GoodsDetail::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add);
                // The summed quantity of matching lines must reach the number of coupons. For
                // example, two lines of the sku with quantity 1 each give 2, so a pay quantity of
                // 3 fails with 0101010952 after the cache entry is cleared.
                if (orderGoodsQty.compareTo(verifyQty) < 0) {
                    String errorMsg = String.format("券核销张数[%s]超过菜品[%s]数量[%s]，无法核销！", payQuantity, sameGoods.get(0).getGoodsName(), orderGoodsQty.stripTrailingZeros());
                    log.warn(errorMsg);
                    // 校验失败，当有券号时需要清理缓存
                    removeCertificateCache(certificateDto.getCertificateNo());
                    throw new BusinessException("0101010952");
                }
                joinVerifyGoods.addAll(sameGoods);
            }
        } else {
            joinVerifyGoods.addAll(detailList);
        }
        // A product code that matches no line leaves the list empty, which fails with 0101010934.
        if (CollectionUtils.isEmpty(joinVerifyGoods)) {
            // 校验失败，当有券号时需要清理缓存
            removeCertificateCache(certificateDto.getCertificateNo());
            throw new BusinessException("0101010934");
        }
        log.info("券核销的菜品列表：{}", JSON.toJSONString(joinVerifyGoods));
        return joinVerifyGoods;
    }

    /*
     *获取促销列表
     * */
    private List<Promotion> getPromotionList(CouponConsumeRequest req, GetOrderResponse orderInfo) throws SQLException {
        // Copies references, not objects: appending coupons to an existing promotion below also
        // changes the promotion inside orderInfo.
        List<Promotion> promotionList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(orderInfo.getPromotionList())) {
            promotionList.addAll(orderInfo.getPromotionList());
        }
        Set<Long> promotionSet = promotionList.stream().map(Promotion::getPromotionId).collect(Collectors.toSet());

        CertificateCouponDto certificateDto = req.getCertificateCouponDto();
        Promotion promotion = PromotionConvert.INSTANCE.toGroupBuyingPromotion(certificateDto);
        Promotion.CouponPromotion couponPromotion = PromotionConvert.INSTANCE.toCouponInfo(certificateDto);
        Integer payQuantity = req.getConsumeDetaiList().get(0).getPayQuantity();
        List<Promotion.CouponPromotion> couponList = new ArrayList<>();
        // A pay quantity of N yields N coupon entries. The first keeps the DTO's id and number;
        // each extra copy gets a fresh random id that also serves as its coupon number. A null or
        // non-positive quantity yields no entries.
        if (payQuantity != null && payQuantity > 0) {
            // 同一订单上已有券号不同但券id相同的券时，重新生成券id
            if (CollectionUtils.isNotEmpty(promotionList) && promotionList.stream().anyMatch(m -> CollectionUtils.isNotEmpty(m.getCoupons()) &&
                            m.getCoupons().stream().anyMatch(k -> !couponPromotion.getCouponNo().equals(k.getCouponNo()) && k.getCouponId().equals(couponPromotion.getCouponId())))) {
                //重新随机生成一个券促销id
                couponPromotion.setCouponId(UUIDUtils.randomLong(12));
            }
            couponList.add(couponPromotion);
            for (int i = 1; i < payQuantity; i++) {
                Promotion.CouponPromotion couponPromotionTemp = LsBeanUtil.toBean(couponPromotion, Promotion.CouponPromotion.class);
                Long randomCouponId = UUIDUtils.randomLong(12);
                couponPromotionTemp.setCouponId(randomCouponId);
                couponPromotionTemp.setCouponNo(String.valueOf(randomCouponId));
                couponList.add(couponPromotionTemp);
            }
        }
        // The pay subject is set on the new promotion object. In the merge branch that object is
        // not added, and only its coupon entries are used.
        String paySubjectCodeVal = certificateDto.getPaySubjectCodeVal();
        promotion.setPaySubject(paySubjectService.getSubject(paySubjectCodeVal));
        promotion.setPaySubjectCode(paySubjectCodeVal);
        //订单结算信息
        OrderSettle orderSettle = orderInfo.getOrderSettle();
        // Without settlement data, remaining is zero, so a merged promotion amount is capped at
        // zero.
        BigDecimal remaining = orderSettle == null? BigDecimal.ZERO : orderSettle.getRemaining();
        Long promotionId = certificateDto.getGiftId();
        //合并同类促销
        if (CollectionUtils.isNotEmpty(promotionList) && promotionSet.contains(promotionId)) {
            for (Promotion m : promotionList) {
                if (!promotionId.equals(m.getPromotionId())) {
                    continue;
                }
                //追加券信息并重新汇总促销金额
                m.getCoupons().addAll(couponList);
                BigDecimal promotionAmount = BigDecimal.ZERO;
                for (Promotion.CouponPromotion couponTemp : m.getCoupons()) {
                    BigDecimal couponAmount = couponTemp.getPromotionAmount();
                    if (couponAmount != null && couponAmount.compareTo(BigDecimal.ZERO) > 0) {
                        promotionAmount = promotionAmount.add(couponAmount);
                    }
                }
                if (promotionAmount.compareTo(remaining) > 0) {
                    m.setPromotionAmount(remaining);
                } else {
                    m.setPromotionAmount(promotionAmount);
                }
                break;
            }
        } else {
            // Otherwise the coupon forms a new promotion carrying all N entries.
            promotion.setCoupons(couponList);
            promotionList.add(promotion);
        }
        log.info("PlatformCouponService--->getPromotionList:{}", JSON.toJSONString(promotionList));
        return promotionList;
    }

    /*
     *储值券最大使用张数校验
     * @param certificateDto
     * @param promotionList
     * */
    private void maximumLimitCheck(CertificateCouponDto certificateDto, List<Promotion> promotionList) {
        // QLD coupons and every voucher type other than 2 skip the limit check.
        if(certificateDto.getChannelType().equalsIgnoreCase("QLD")) {
            return;
        }
        if(certificateDto.getVoucherType() != 2) {
            return; //非储值券不校验
        }
        // Finds the merged promotion by gift id. Its coupon count includes existing entries plus
        // the new copies.
        Promotion couponPromotion = promotionList.stream().filter(pr -> pr.getPromotionId().equals(certificateDto.getGiftId())).findFirst().orElse(null);
        if (couponPromotion == null) {
            return;
        }
        int couponNum = couponPromotion.getCoupons().size();
        Integer videoCouponFlag = certificateDto.getMaxQuantityUsed();
        // A missing or non-positive maximum fails with 0101010968. Otherwise the count must not
        // exceed it: for example, 2 existing plus 2 new coupons against a maximum of 3 fails with
        // 0101010957.
        if (videoCouponFlag == null || videoCouponFlag <= 0) {
            throw new BusinessException("0101010968");
        } else if (couponNum > videoCouponFlag) {
            throw new BusinessException("0101010957");
        }
    }

    /**
     * 沽清前置校验
     *
     */
    private void checkSoldOut(String billNo, List<GoodsDetail> detailList) throws Exception {
        if (CollectionUtils.isEmpty(detailList)) {
            return;
        }
        // Only skus whose sold-out setting has isForceSoldOut equal to NO are checked against
        // stock for the bill's work date. No such setting, or no stock rows, means no check.
        List<Long> skuIds = detailList.stream().map(GoodsDetail::getSkuId).distinct().collect(Collectors.toList());
        Long workDate = orderMasterService.getWorkDateByBillNo(billNo);
        List<Long> settingSkuIds = soldOutSettingService.listBySkuIds(skuIds)
                .stream()
                .filter(e -> YesNoEnum.NO.getCode().equals(e.getIsForceSoldOut()))
                .map(SoldOutSettingEntity::getSkuId)
                .collect(Collectors.toList());
        if (CollectionUtils.isEmpty(settingSkuIds)) {
            return;
        }
        List<SoldOutStockEntity> stockList = soldOutStockService.querySoldOuStockBySkuIds(settingSkuIds, workDate);
        if (CollectionUtils.isEmpty(stockList)) {
            return;
        }
        // 沽清菜品
        List<Long> soldOutSkuIds = stockList.stream().map(SoldOutStockEntity::getSkuId).collect(Collectors.toList());
        // 以下是：要实售的菜品信息
        Map<Long, List<GoodsDetail>> skuAndGoodsMap = detailList.stream()
                .filter(e->soldOutSkuIds.contains(e.getSkuId()))
                .collect(Collectors.groupingBy(GoodsDetail::getSkuId));
        // 总的沽清库存
        Map<Long, SoldOutStockEntity> soldOutStockMap = stockList.stream()
                .collect(Collectors.toMap(SoldOutStockEntity::getSkuId, e -> e, (a, b) -> b,HashMap::new));

        for (Map.Entry<Long, List<GoodsDetail>> entry : skuAndGoodsMap.entrySet()) {
            List<GoodsDetail> goodsList = entry.getValue();
            for (GoodsDetail goods : goodsList) {
                if (soldOutStockMap.containsKey(entry.getKey())) {
                    // Compares each line's quantity alone with the sku's usable number. The lines
                    // of one sku are not added together, so lines of 2 and 2 against a usable
                    // count of 3 both pass.
                    if (goods.getGoodsQty().compareTo(soldOutStockMap.get(entry.getKey()).getUsableNum()) > 0) {
                        String msg = MessagesProperties.getMessage("0101011505");
                        throw new BusinessException("0101011505", "菜品：" + goods.getGoodsName() + "(" + goods.getSaleUnit() + ")" + ", " + msg);
                    }
                }
            }
        }
    }

    private PromotionCalrEntity certificateCheck(CouponConsumeRequest req, OrderMaster orderMaster) throws Exception {
        ExecutePromotionRequest reqExecutePromotion = new ExecutePromotionRequest();
        reqExecutePromotion.setBillNo(orderMaster.getBillNo());
        // Builds a promotion request from the bill's stored lines rather than the request's lines,
        // along with the order's current promotions. Discount-type promotions are removed before
        // the execution context is created.
        List<OrderDetail> orderDetailList = orderDetailDao.getOrderDetailList(orderMaster.getBillNo());
        reqExecutePromotion.setDetailList(OrderConvert.INSTANCE.toGoodsDetailList(orderDetailList));
        List<Promotion> promotionList = getOrderService.setDetailDiscount(orderMaster, reqExecutePromotion.getDetailList());
        // 去除折扣
        promotionList.removeIf(pro -> PromotionEnum.isDiscount(pro.getPromotionId()));
        reqExecutePromotion.setPromotionList(promotionList);

        ExecutePromotionContext context = executeContextInitializer.getContext(reqExecutePromotion);

        CertificateCouponDto certificateCouponDto = req.getCertificateCouponDto();
        CertificateCouponBo certInfoBo = GroupBuyingConvert.INSTANCE.toCertificateCouponBo(certificateCouponDto);
        // The use count is the first consume detail's pay quantity. The check type is 1 for
        // pre-verification and 2 for every other flag value, including null.
        certInfoBo.setUseCount(req.getConsumeDetaiList().get(0).getPayQuantity());
        int certificateCheckType = 2;
        if (req.getIsPreVerification() != null && req.getIsPreVerification() == 1) {
            certificateCheckType = 1;
        }
        certInfoBo.setCheckType(certificateCheckType);
        PromotionCalrEntity certificateCheck = executePromotionService.certificateCheck(certInfoBo,context,reqExecutePromotion);

        Integer checkResult = certificateCheck.getCheckResult();

        String voucherCode = certificateCouponDto.getVoucherCode();
        boolean certificateCheckSuccessed = checkResult != null && checkResult == CheckResultEnum.SUCCESS.getCode();
        // Anything other than a SUCCESS result removes the cache entry and throws. The check
        // result value, as a string, becomes the exception code.
        if (!certificateCheckSuccessed) {
            log.info("平台券{}不可执行核销操作，原因：{}", voucherCode, certificateCheck.getFailReason());
            CacheUtil.remove(cacheKey,certificateCouponDto.getCertificateNo());
            throw new BusinessException(""+checkResult, "券核销校验失败！" + certificateCheck.getFailReason());
        } else {
            log.info("平台券{}可执行核销操作", voucherCode);
        }

        String channelType = certificateCouponDto.getChannelType();
        // QLD coupons also need non-empty calculation results, and an order object with goods. Any
        // missing piece fails with 0101010935.
        if (ChannelTypeEnum.QLD.getType().equals(channelType)) {
            // 叉车券的计算结果及订单商品不能为空
            if (CollectionUtils.isEmpty(certificateCheck.getCalrResults())) {
                throw new BusinessException("0101010935");
            }
            OrderEntity order = certificateCheck.getOrder();
            if (order == null) {
                throw new BusinessException("0101010935");
            }
            if (CollectionUtils.isEmpty(order.getGoods())) {
                throw new BusinessException("0101010935");
            }
        }
        return certificateCheck;
    }

    /**
     * 查询出平台券绑定的关联菜品
     * 当只选择了一个固定型套餐时需要把该套餐下所有子菜加入关联列表中
     */
    private List<GoodsDetail> getRelatedGoodsDetails(CouponConsumeRequest req, Integer originGoodsSize) throws SQLException {
        String thirdProductId = req.getCertificateCouponDto().getThirdProductId();
        List<GoodsDetail> relatedGoodsList = req.getRelatedGoodsList();
        for (GoodsDetail r : relatedGoodsList) {
            // Request lines without a quantity fall back to their minimum sale quantity before any
            // multiplication.
            if (r.getGoodsQty() == null) {
                r.setGoodsQty(r.getMinSaleQty());
            }
        }
        // Picks the request line whose sku code equals the coupon's product code. The whole
        // pre-verification path expects this line to exist.
        GoodsDetail goods = relatedGoodsList.stream().filter(s -> thirdProductId.equals(s.getSkuCode())).findFirst().orElse(null);

        // The new data id marks the head line. Child lines point back to it through
        // relationDataId.
        long generateSnowId = UUIDUtils.getLongKey();//作为数据标识
        goods.setDataId(generateSnowId);
        if (goods.isCombineHead()) {//套餐需要根据指定数据组装关联的菜品信息
            //查询套餐返回套餐下所有的子菜品返回
            GetGoodsItemResponse dbGoodsItemVo = analyzeGoods(thirdProductId, true, relatedGoodsList.size() <= 1);
            if (dbGoodsItemVo == null) {
                String errorMsg = MessagesProperties.getMessage("0101010822", new Object[]{thirdProductId});
                throw new BusinessException("0101010822", errorMsg);
            }

            // A fixed combo sent as a single line is expanded from the stored combo definition
            // into the head plus all its children.
            if (dbGoodsItemVo.getCombineType() == ComTypeEnum.FIXED.getCode() && relatedGoodsList.size() == 1) {
                relatedGoodsList = fixedCombineGoodsHandler(dbGoodsItemVo, goods);
            }
        }
        //关联菜品数量乘以核销张数，作为最终团购数量
        Integer payQuantity = req.getConsumeDetaiList().get(0).getPayQuantity();
        int tempCount = relatedGoodsList.size();
        for (GoodsDetail detail : relatedGoodsList) {
            // Sort indexes count down from the original line count plus the related count. With 5
            // existing lines and 3 related lines, they get 8, 7 and 6, which puts them first after
            // the descending sort.
            detail.setGoodsSortIndex(originGoodsSize+tempCount);//排序为最大
            if (GoodsTypeEnum.GOODS_TM.getCode().equals(detail.getGoodsType())) {//套餐子
                detail.setRelationDataId(generateSnowId);
            }
            // Quantities are multiplied by the number of coupons, and the pay amount is the new
            // quantity times the sales price. Example: quantity 1, 2 coupons, price 20 gives
            // quantity 2 and amount 40.
            detail.setGoodsQty(detail.getGoodsQty().multiply(BigDecimal.valueOf(payQuantity)));
            detail.setIsGroupBuying(YesNoEnum.YES.getCode());
            detail.setGoodsPayAmount(detail.getGoodsQty().multiply(detail.getSalesPrice()));
            tempCount--;
        }
        // The all-marked flag is only logged, and the result does not change behaviour.
        boolean allBeGroup = relatedGoodsList.stream().allMatch(s -> YesNoEnum.YES.getCode().equals(s.getIsGroupBuying()));
        log.info("是否所有团购菜品均已打上团购标识:{}", allBeGroup);
        return relatedGoodsList;
    }

    /*
     *固定套餐下选择单个套餐的处理
     * @param dbGoodsItemVo
     * @param goods
     * @return 套餐主菜及其子菜列表
     * */
    private List<GoodsDetail> fixedCombineGoodsHandler(GetGoodsItemResponse dbGoodsItemVo, GoodsDetail goods) {
        //固定型套餐直接将所有菜品添加进详情列表
        List<CombineSonGoodsResponse> sonList = new ArrayList<>();
        // Flattens the children of every combination group into one list, keeping their order.
        for (GetCombinationGoodsResponse tempGoodsVo : dbGoodsItemVo.getCombinationGoodsList()) {
            //收集套餐下的子菜品
            sonList.addAll(tempGoodsVo.getSonList());
        }
        Long dataId = goods.getDataId();
        List<GoodsDetail> fixCombineList = new ArrayList<>();
        //套餐主菜
        goods.setGoodsQty(goods.getMinSaleQty());
        fixCombineList.add(goods);
        //套餐子菜
        sonList.forEach(son -> {
            GoodsDetail tempGoods = new GoodsDetail();
            // Each child gets its own data id and points to the head's data id. Its quantity and
            // standard number come from the convert ratio, and its sales and pay price from the
            // reference price.
            tempGoods.setDataId(UUIDUtils.getLongKey());
            tempGoods.setRelationDataId(dataId);
            tempGoods.setGoodsId(son.getSubGoodsId());
            tempGoods.setGoodsName(son.getSubGoodsName());
            tempGoods.setGoodsCode(son.getSubGoodsCode());
            tempGoods.setGoodsAlias(son.getSubGoodsAlias());
            tempGoods.setGoodsQty(son.getConvertRatio());
            tempGoods.setSalesPrice(son.getReferencePrice());
            tempGoods.setSaleUnit(son.getSubSaleUnit());
            tempGoods.setSkuId(son.getSubSkuId());
            tempGoods.setGoodsPayPrice(son.getReferencePrice());
            tempGoods.setStandardNum(son.getConvertRatio());
            tempGoods.setOfflineCategoryId(son.getOfflineCategoryId());
            tempGoods.setOfflineCategoryName(son.getOfflineCategoryName());
            tempGoods.setFirstCategoryId(son.getFirstCategoryId());
            tempGoods.setFirstCategoryName(son.getFirstCategoryName());
            tempGoods.setSecondCategoryId(son.getSecondCategoryId());
            tempGoods.setSecondCategoryName(son.getSecondCategoryName());
            tempGoods.setCategoryId(son.getCategoryId());
            tempGoods.setCategoryName(son.getCategoryName());
            tempGoods.setSupplyGoodsType(son.getGoodsType());
            //根据主菜类型设置子菜类型
            if (GoodsTypeEnum.GOODS_GZ.getCode().equals(goods.getGoodsType())) {
                tempGoods.setGoodsType(GoodsTypeEnum.GOODS_GM.getCode());
            } else {
                tempGoods.setGoodsType(GoodsTypeEnum.GOODS_TM.getCode());
            }
            // Children start with every discount, refund, gift, price-change and status flag
            // cleared.
            tempGoods.setIsDiscount(0);
            tempGoods.setIsRefundGoods(0);
            tempGoods.setIsGift(0);
            tempGoods.setIsModifyPrice(0);
            tempGoods.setLdStatus(0);
            tempGoods.setCombinationId(son.getCombinationId());
            tempGoods.setIsPosShelves(son.getIsPosShelves());
            tempGoods.setMaxSaleQty(son.getMaxSaleQty());
            fixCombineList.add(tempGoods);
        });
        return fixCombineList;
    }

    /*
     *解析菜品信息
     * @param code
     * @param isPreVerification
     * @return GetGoodsItemResponse
     * */
    private GetGoodsItemResponse analyzeGoods(String code, boolean isPreVerification, boolean autoCloseDef) throws SQLException {
        // The code is a sku code. A missing goods item fails with 0101010822, and otherwise the
        // combo details are loaded by skuId with both flags passed through unchanged.
        GoodsItem dbGoodsItemVo = goodsItemDao.getGoodsBySkuCode(code);
        if (dbGoodsItemVo == null) {
            String errorMsg = MessagesProperties.getMessage("0101010822", new Object[]{code});
            throw new BusinessException("0101010822", errorMsg);
        }
        GetGoodsItemResponse combineGoods = goodsItemService.getCombineGoods(dbGoodsItemVo.getSkuId(), isPreVerification, autoCloseDef);
        return combineGoods;
    }

    /*
     *平台券异常删除缓存
     *
     * @param certificateNo
     * */
    private static void removeCertificateCache(String certificateNo) {
        // Removes only when the key exists. This method is static because it uses only the static
        // cache key and logger.
        if (CacheUtil.containsKey(cacheKey, certificateNo)) {
            log.info("团购先核失败后续处理，清理缓存");
            CacheUtil.remove(cacheKey, certificateNo);
        }
    }

    /**
     * 团购券反核销接口
     *
     * @param req
     * @return
     */
    public PayCancelResponse couponConsumeCancel(PayCancelRequest req) throws Exception {
        // 获取该笔支付的详情
        OrderMasterDO orderMasterDo = orderDomainService.getOrderMasterDO(req.getBillNo());
        // Only group-buying payments on this bill with the requested pay id qualify. None fails
        // with 0101010911, and a payment still in PAYMENT status fails with 0101010910.
        OrderPay payVo = orderMasterDo.getPayList().stream().filter(s -> PaySubjectEnum.isGroupBuying(s.getPaySubjectCode())).collect(Collectors.toList())
                .stream().filter(s -> req.getPayId().equals(s.getPayId())).findFirst().orElse(null);
        if (payVo == null) {
            throw new BusinessException("0101010911");
        }
        if (PayStatusEnum.PAYMENT.getCode().equals(payVo.getPayStatus())) {
            throw new BusinessException("0101010910");
        }
        //payExtend有值，走旧的反核销流程
        if (StringUtils.isNotEmpty(payVo.getPayExtend())) {
            return oldVerifyCancelHandler(orderMasterDo, payVo);
        } else {//payExtend没有值，走新的反核销流程
            return newVerifyCancelHandler(orderMasterDo, payVo);
        }
    }

    private PayCancelResponse oldVerifyCancelHandler(OrderMasterDO orderMasterDo, OrderPay payVo) throws Exception {
        try {
            // The cloud cancel happens first. Any failure there or in cancelPay is wrapped into a
            // BusinessException, and nothing is saved.
            JSONObject requestData = couponCancelRequest(orderMasterDo, payVo, null);

            orderMasterDo.cancelPay(payVo);
            for (OrderPay orderPay : orderMasterDo.getPayList()) {
                // 批量支付需根据 payBusinessNo 记录取消响应数据
                if (payVo.getPayBusinessNo().equals(orderPay.getPayBusinessNo()) && orderPay.getType() == 2) {
                    orderPay.setPayExtend(requestData.toJSONString());
                }
            }
        } catch (Exception e) {
            log.warn("团购券反核销异常：" + e.getMessage(), e);
            throw new BusinessException("团购券反核销异常：" + e.getMessage());
        }
        // 代金券反核销不释放菜品
        Integer voucherType = VoucherTypeEnum.SF_DJQ.getType();
        if (StringUtils.isNotEmpty(payVo.getPayExtend())) {
            JSONObject payExtend = JSONObject.parseObject(payVo.getPayExtend());
            if (!payExtend.isEmpty() && payExtend.containsKey("voucherType")) {
                voucherType = payExtend.getInteger("voucherType");
            }
        }
        if (!Objects.equals(voucherType, VoucherTypeEnum.SF_DJQ.getType())) {
            //某个菜品可能关联了多张团购券，所以此处需要过滤下
            List<OrderPay> groupList = orderMasterDo.getPayList().stream().filter(s -> PaySubjectEnum.isGroupBuying(s.getPaySubjectCode())).collect(Collectors.toList());
            List<OrderPay> removeGroupBuyingList = new ArrayList<>();
            Set<Long> removeGroupBuyingIdSet = new HashSet<>();
            for (OrderPay payObj : groupList) {
                String payExtend = payObj.getPayExtend();
                if (StringUtils.isEmpty(payExtend)) {
                    continue;
                }
                JSONObject payExtendJson = JSONObject.parseObject(payExtend);
                if (payExtendJson.isEmpty() || !payExtendJson.containsKey("voucherType") ||
                        payExtendJson.getInteger("voucherType") == 2) {
                    continue;
                }
                removeGroupBuyingList.add(payObj);
                removeGroupBuyingIdSet.add(payObj.getPayId());
            }
            Map<Long, Map<Long, List<OrderDetailPromotion>>> promotionRelateDetailMap = new HashMap<>();
            List<OrderDetailPromotion> orderPromotionList = orderDetailPromotionService.getOrderPromotionList(payVo.getOrderNo());
            if(CollectionUtils.isNotEmpty(orderPromotionList)) {
                List<OrderDetailPromotion> tempOrderPromotionList = orderPromotionList.stream().filter(r -> removeGroupBuyingIdSet.contains(r.getPayId())).collect(Collectors.toList());
                // Maps detail id to pay id to links, using only links that belong to candidate
                // payments.
                promotionRelateDetailMap = tempOrderPromotionList.stream().collect(Collectors.groupingBy(OrderDetailPromotion::getDetailId, Collectors.groupingBy(OrderDetailPromotion::getPayId)));
            }
            for (OrderDetailDO detail : orderMasterDo.getDetailList()) {
                if (YesNoEnum.NO.getCode().equals(detail.getIsGroupBuying())) {
                    continue;
                }
                Boolean needReset = false;
                Map<Long, List<OrderDetailPromotion>> promotionMap = promotionRelateDetailMap.getOrDefault(detail.getDetailId(), new HashMap<>());
                if (MapUtils.isNotEmpty(promotionMap)) {
                    Set<Long> payIds = promotionMap.keySet();
                    // A dish is released when its only linked payment is the one being cancelled.
                    // A dish with no links is released only when there is exactly one candidate
                    // payment. For example, a dish linked to payments A and B keeps its mark when
                    // A is cancelled.
                    if (payIds.size() == 1 && payIds.contains(payVo.getPayId())) {
                        needReset = true;
                    }
                } else if (CollectionUtils.isNotEmpty(removeGroupBuyingList) && removeGroupBuyingList.size() == 1) {
                    needReset = true;
                }
                if (needReset) {
                    // Releasing clears the group-buying flag and certificate number on the dish
                    // and its combo children, and marks each for update.
                    detail.setIsGroupBuying(YesNoEnum.NO.getCode());
                    detail.setCertificateNo("");
                    detail.setOperate(OperateEnum.UPDATE);
                    if (CollectionUtils.isNotEmpty(detail.getComboList())) {
                        for (OrderDetailDO combo : detail.getComboList()) {
                            combo.setIsGroupBuying(YesNoEnum.NO.getCode());
                            combo.setCertificateNo("");
                            combo.setOperate(OperateEnum.UPDATE);
                        }
                    }
                }
            }
        }
        // Saves the whole order aggregate in one transaction, then uploads asynchronously, and
        // reports the PAID status.
        LocalServerTransactionManager.execTransaction(() -> {
            orderDomainService.saveOrder(orderMasterDo);
            return null;
        });
        followUpService.asyncUploadOrder(orderMasterDo.getOrderNo());
        return new PayCancelResponse(PayStatus.PAID.getCode());
    }


    private JSONObject couponCancelRequest(OrderMasterDO orderMasterDo, OrderPay payVo, Promotion.CouponPromotion couponPromotionOld) {
        CertificateCancelDto param =  new CertificateCancelDto();
        UserInfo user = RequestContext.getUser();
        param.setUserId(Objects.isNull(user)?0L:user.getAccountId());
        // Starts from the payment's coupon codes. A certificate number on the chosen local coupon
        // takes precedence.
        param.setCertificateNo(payVo.getCouponCodes());
        if (couponPromotionOld != null && StringUtils.isNotEmpty(couponPromotionOld.getCertificateNo())) {
            param.setCertificateNo(couponPromotionOld.getCertificateNo());
        }
        // A number not starting with "CP" on an applet-prepay order is replaced by the payment's
        // own order number, or by the external order number when that is empty.
        if (!param.getCertificateNo().startsWith("CP") && orderMasterDo.isAppletPrepay()) {
            if (StringUtils.isNotEmpty(payVo.getPayOrderNo())) {
                param.setCertificateNo(payVo.getPayOrderNo());
            } else {
                param.setCertificateNo(orderMasterDo.getExtOrderNo());
            }
        }
        param.setChannelAuthToken("");
        param.setEmpCode("");
        param.setEmpName(Objects.isNull(user)?"":user.getUserName());
        param.setCancelRemark("手动取消");
        JSONObject requestData =  (JSONObject) JSON.toJSON(param);
        //调用云端接口
        MDC.put("groupId", String.valueOf(param.getGroupId()));
        String url = CloudUrlInfo.GroupBuying.couponCancelUrl;
        log.info("平台券反核销的url：{}，请求参数：{}", url, BaseUtil.toJSONString(requestData));
        // Posts to the cancel URL. A null, empty or unsuccessful response throws, so callers only
        // ever see a successful response.
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(url, requestData);
        log.info("平台券反核销返回结果：{}", JSONObject.toJSONString(jsonObject));
        if (null == jsonObject || jsonObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if(!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"),jsonObject.getString("message"));
        }
        return jsonObject;
    }


    /*
     *payExtend为空时的反核销处理
     * @param orderMasterDo
     * @param payVo
     *  @return PayCancelResponse
     * */
    private PayCancelResponse newVerifyCancelHandler(OrderMasterDO orderMasterDo, OrderPay payVo) throws Exception {
        String billNo = orderMasterDo.getBillNo();
        GetOrderResponse orderInfo = getOrderService.getOrderInfo(billNo);
        OrderSettle orderSettle = orderInfo.getOrderSettle();
        List<Promotion> promotionList = orderInfo.getPromotionList();
        String couponJsonListStr = payVo.getCouponInfo();
        // 判断是否存在团购券
        if (StringUtils.isEmpty(couponJsonListStr) || "null".equals(couponJsonListStr)) {
            return new PayCancelResponse(PayStatus.PAID.getCode());
        }
        // 本地券信息数据
        List<Promotion.CouponPromotion> couponPromotions = BaseUtil.toJavaBeanList(couponJsonListStr, Promotion.CouponPromotion.class);
        // Sorts by certificate number in descending order and cancels only the first entry per
        // call. For example, CP001, CP003 and CP002 cancel CP003.
        couponPromotions.sort(Comparator.comparing(Promotion.CouponPromotion::getCertificateNo).reversed());
        Promotion.CouponPromotion couponPromotionOld = couponPromotions.get(0);
        try {
            // 调用云端接口反核销团购券
            JSONObject jsonObject = couponCancelRequest(orderMasterDo, payVo, couponPromotionOld);
            //删除本地的团购券核销记录
            if( jsonObject.getBoolean("success")) {
                certificateRecordService.deleteRecordByCertificateNo(payVo.getOrgId(),couponPromotionOld.getCertificateNo());
            }
        } catch (Exception e) {
            log.warn("团购券反核销异常：" + e.getMessage(), e);
            throw new BusinessException("团购券反核销异常：" + e.getMessage());
        }
        // 从促销列表中去除掉反核销后券的信息
        Iterator<Promotion> iterator = promotionList.iterator();
        while (iterator.hasNext()) {
            Promotion tempPromotion = iterator.next();
            // Removes the cancelled certificate from the promotion matching the payment's
            // promotion id, and drops that promotion once it holds no coupons.
            if (payVo.getPromotionId().equals(tempPromotion.getPromotionId())) {
                //删除已反核销的券信息，券为空时删除整个促销
                tempPromotion.getCoupons().removeIf(couponTemp -> couponTemp.getCertificateNo().equals(couponPromotionOld.getCertificateNo()));
                if (CollectionUtils.isEmpty(tempPromotion.getCoupons())) {
                    iterator.remove();
                }
            }
        }
        ExecutePromotionResponse executePromotionVo;
        try{
            // 营销执行核销
            ExecutePromotionRequest executePromotionReq = new ExecutePromotionRequest();
            executePromotionReq.setBillNo(billNo);
            executePromotionReq.setDetailList(orderInfo.getOrderDetail());
            executePromotionReq.setPromotionList(promotionList);
            // Re-runs promotions at checkout with auto-execution off and the manual-cancel flag
            // set, so the remaining coupons are recalculated without the cancelled one.
            executePromotionReq.setExecuteSource(ExecuteSourceEnum.CHECKOUT);
            executePromotionReq.setClientType(ClientTypeEnum.posClientType());
            executePromotionReq.setRevision(orderSettle.getRevision());
            executePromotionReq.setTableCode(OrderDomainConvert.INSTANCE.toOrderSale(orderMasterDo.getSaleInfo()).getTableBrand());
            executePromotionReq.setAutoExecutePromotion(YesNoEnum.NO.getCode());
            executePromotionReq.setIsManualCancelVerify(YesNoEnum.YES.getCode());
            executePromotionVo = executePromotionService.executePromotion(executePromotionReq);
        }catch (BusinessException e){
            //反核销异常：重新添加回给用户
            manualCancelFailureHandler(payVo);
            throw new BusinessException(e.getCode(), e.getMessage());
        } catch (RuntimeException e) {
            manualCancelFailureHandler(payVo);
            throw new BusinessException(e.getMessage());
        }
        //反核销：异步上传订单
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                UploadOrderDto orderDto = new UploadOrderDto();
                orderDto.setOrderNoListAll(Collections.singletonList(orderSettle.getOrderNo()));
                orderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), orderDto);
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", orderSettle.getOrderNo(), e);
            }
        });
        return new PayCancelResponse(executePromotionVo, PayStatus.PAID.getCode());
    }

    /*
     *执行取消时异常：恢复支付记录上的券信息
     *
     * @param payVo
     * @return void
     * */
    private void manualCancelFailureHandler(OrderPay payVo) throws SQLException {
        String couponJsonListStr = payVo.getCouponInfo();
        // 判断是否存在团购券
        if (StringUtils.isEmpty(couponJsonListStr) || "null".equals(couponJsonListStr)) {
            return;
        }
        List<Promotion.CouponPromotion> couponPromotions = BaseUtil.toJavaBeanList(couponJsonListStr, Promotion.CouponPromotion.class);
        // Applies the same sort as the reversal, so it picks the same certificate, then removes
        // every entry with that certificate number.
        couponPromotions.sort(Comparator.comparing(Promotion.CouponPromotion::getCertificateNo).reversed());
        Promotion.CouponPromotion deleteCouponPromotion = couponPromotions.get(0);
        couponPromotions.removeIf(tempCouponPromotion -> tempCouponPromotion.getCertificateNo().equals(deleteCouponPromotion.getCertificateNo()));
        // If coupons remain, the shortened list is written back to the payment row.
        if (CollectionUtils.isNotEmpty(couponPromotions)) {
            payVo.setCouponInfo(JSON.toJSONString(couponPromotions));
            orderPayDao.updateCouponInfo(payVo);
        } else {
            //剩余券为空时，重新创建一条支付记录
            OrderPay payObj = OrderDomainConvert.INSTANCE.toRefundOrderPay(payVo);
            Integer isBilling = payObj.getIsBilling();
            if (isBilling !=null && isBilling == 1) {
                payObj.setInvoiceAmount(payObj.getActualReceiptAmount());
            }
            OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(payVo.getBillNo());
            payObj.setPayIndex(orderStatus.getRevCheckoutCount() + 1);
            orderPayDao.create(payObj);
        }
    }

    /**
     * 代金券储值预核销接口
     */
    public CertificatePrepareVo rechargePrepare(RechargePrepareRequest req) {
        final Long groupId = req.getGroupId();
        final String voucherCode = req.getVoucherCode();
        DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(req.getReqHeader().getIdentifyCode());
        // Unlike couponPrepare, a missing device is an error (0101010305). No order lines, match
        // parameter or pre-verification flag are sent.
        if(Objects.isNull(deviceInfo)) {
            throw new BusinessException("0101010305");
        }
        CertificatePrepareDto param =  new CertificatePrepareDto() ;
        param.setDeviceInfo(deviceInfo.getDeviceCode());
        param.setDeviceName(deviceInfo.getDeviceName());
        UserInfo user = RequestContext.getUser();
        param.setOperatorId(Objects.isNull(user)?0L:user.getAccountId());
        param.setOperatorName(Objects.isNull(user)?"":user.getUserName());
        param.setClientType(deviceInfo.getClientType());
        param.setVoucherCode(voucherCode);
        JSONObject requestData =  (JSONObject) JSON.toJSON(param);
        //调用云端接口
        MDC.put("groupId",String.valueOf(groupId));
        String url = CloudUrlInfo.GroupBuying.couponPrepareUrl;
        log.info("代金券储值预核销的url：{}，请求参数：{}",url,BaseUtil.toJSONString(requestData));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(url, requestData);
        log.info("代金券储值预核销返回结果：{}", JSONObject.toJSONString(jsonObject));
        if (null == jsonObject || jsonObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if(!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"),jsonObject.getString("message"));
        }
        CertificatePrepareVo certificatePrepareVo = BaseUtil.toJavaBean(jsonObject, CertificatePrepareVo.class);
        Integer usageScenario = certificatePrepareVo.getUsageScenario();
        // A usage scenario of 0 fails with 0101010959. Any non-null value other than 1 or 3 fails
        // with 0101010960, and a null scenario passes.
        if (usageScenario != null && usageScenario == 0) {
            throw new BusinessException("0101010959");
        } else if (usageScenario != null && usageScenario != 1 && usageScenario != 3) {
            throw new BusinessException("0101010960");
        }
        return certificatePrepareVo;
    }
    /**
     * 批量查询接口
     */
    public Object queryCertificate(QueryCertificateRequest req) {
        final Long groupId = req.getGroupId();
        final List<CertificateDto> certificateDtoList = req.getCertificateList();
        CertificateQueryDto param =  new CertificateQueryDto() ;
        param.setCertificateList(certificateDtoList);
        JSONObject requestData =  (JSONObject) JSON.toJSON(param);
        //调用云端接口
        MDC.put("groupId",String.valueOf(groupId));
        String url = CloudUrlInfo.GroupBuying.queryCertificateUrl;
        log.info("平台券核销查询的url：{}，请求参数：{}",url,BaseUtil.toJSONString(requestData));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(url, requestData);
        log.info("平台券核销查询返回结果：{}", JSONObject.toJSONString(jsonObject));
        if (null == jsonObject || jsonObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if(!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"),jsonObject.getString("message"));
        }
        // A missing or empty "list" field yields a new empty list rather than null.
        List<ConsumeResponse> list =  BaseUtil.toJavaBeanList(jsonObject.getString("list"), ConsumeResponse.class);
        if(CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    /**
     * 团购券核销取消接口
     */
    public void couponCancel(CouponCancelRequest req) throws SQLException {
        // Cancels by certificate number alone, without touching any order. The local consume
        // record is deleted only after the cloud reports success.
        final Long groupId = req.getGroupId();
        final String certificateNo = req.getCertificateNo();
        CertificateCancelDto param =  new CertificateCancelDto();
        UserInfo user = RequestContext.getUser();
        param.setUserId(Objects.isNull(user)?0L:user.getAccountId());
        param.setCertificateNo(certificateNo);
        param.setChannelAuthToken("");
        param.setEmpCode("");
        param.setEmpName(Objects.isNull(user)?"":user.getUserName());
        param.setCancelRemark("手动取消");
        JSONObject requestData =  (JSONObject) JSON.toJSON(param);
        //调用云端接口
        MDC.put("groupId",String.valueOf(groupId));
        String url = CloudUrlInfo.GroupBuying.couponCancelUrl;
        log.info("平台券反核销的url：{}，请求参数：{}",url,BaseUtil.toJSONString(requestData));
        JSONObject jsonObject = HttpClientUtil.doPostWithHeader(url, requestData);
        log.info("平台券反核销返回结果：{}", JSONObject.toJSONString(jsonObject));
        if (null == jsonObject || jsonObject.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        if(!jsonObject.getBoolean("success")) {
            throw new BusinessException(jsonObject.getString("code"),jsonObject.getString("message"));
        }
        //删除本地核销记录
        certificateRecordService.deleteRecordByCertificateNo(req.getOrgId(), certificateNo);
    }

    private static PaySubjectEnum getPaySubjectEnum(String channelType) {
        // Each known channel code maps to its own voucher pay subject. Any other code falls back
        // to SYSTEM_VOUCHER.
        switch (channelType) {
            case "TB":
                return PaySubjectEnum.TAOBAO_VOUCHER;
            case "MT":
                return PaySubjectEnum.MEITUAN_VOUCHER;
            case "DY":
                return PaySubjectEnum.DOUYIN_VOUCHER;
            case "KS":
                return PaySubjectEnum.KUAISHOU_VOUCHER;
            case "GD":
                return PaySubjectEnum.GAODE_VOUCHER;
            case "JD":
                return PaySubjectEnum.JINGDONG_VOUCHER;
            case "MIYA":
                return PaySubjectEnum.MIYA_VOUCHER;
            default:
                return PaySubjectEnum.SYSTEM_VOUCHER;
        }
    }

}
