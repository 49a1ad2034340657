/*
 * When one promotion on an order is cancelled, rebuilds and re-runs the order's other promotions;
 * it also records an offline payment against the order model. The cancel method reads the bill's
 * promotion payment records. It drops the cancelled promotion and the gift ones, turns the rest
 * into Promotion objects, and passes them to ExecutePromotionService. It then queues an order
 * upload on a thread pool. orderPayment first calls checkPayAmount, which checks the amount
 * against the unpaid balance and against a round-down limit. That limit is resolved by
 * getBusinessPermission, possibly through another account's credentials. orderPayment then builds
 * an OrderPay and attaches it to the order model.
 */
package com.cylatia.localserver.service.pay.extension.promotion;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.base.service.account.UserAccountService;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.offline.OfflinePayRequest;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.pay.extension.BasePayService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.vo.PayCancelResponse;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * 取消活动的时候，再次构建促销活动
 * </p>
 *
 */
public class CancelPromotionService extends BasePayService<OfflinePayRequest> {

    /**
     * Used only to log failures of the background order upload started in cancel.
     */
    private static final Logger log = LoggerFactory.getLogger(CancelPromotionService.class);

    /**
     * 执行促销任务服务
     */
    ExecutePromotionService promotionService = PosContext.getBean(ExecutePromotionService.class);

    /**
     * 订单明细活动
     */
    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    /**
     * Supplies the promotion payment records that buildPromotionList turns back into promotions.
     */
    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    /**
     * 收款科目
     */
    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    /**
     * UserAccountService
     */
    UserAccountService userAccountService = PosContext.getBean(UserAccountService.class);

    /**
     * 收银员权限处理
     */
    ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

    /**
     * 订单
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    /**
     * 订单主要信息 Dao
     */
    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

    /**
     * 订单上传 {@link UploadOrderDomainService}
     */
    UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);

    /**
     * Validation runs before anything is built, so a rejected amount throws before omdo is
     * touched.
     */
    @Override
    protected PayResponse orderPayment(OfflinePayRequest request, OrderMasterDO omdo) throws SQLException {
        // 校验金额
        checkPayAmount(request, omdo);
        // 构建订单支付流水
        OrgPaySubject payMethod = request.getPaySubject();
        BigDecimal payAmount = request.getPayAmount();
        BigDecimal unpaidAmount = omdo.getUnpaidAmount();
        // Change defaults to zero and is passed to cashPay together with the payment record.
        BigDecimal giveChangeAmount = BigDecimal.ZERO;
        /*
            支付金额 >= 0 且 支付金额 > 未付金额 的时候
         */
        if (payAmount.compareTo(BigDecimal.ZERO) >= 0 && payAmount.compareTo(unpaidAmount) > 0) {
            // 计算找零
            giveChangeAmount = payAmount.subtract(unpaidAmount);
            // 支付金额以未付金额为准
            payAmount = unpaidAmount;
        }
        // 构建订单支付流水
        OrderPay pay = buildOrderPay(omdo, request.getPaySubject(), request.getReqHeader());
        // 支付金额
        pay.setPayAmount(payAmount);
        // 是否参与营收, 设置实收金额
        if (YesNoEnum.YES.getCode().equals(payMethod.getIsJoinReceived())) {
            pay.setActualReceiptAmount(payAmount);
            // 优惠金额为0
            pay.setPayDiscountAmount(BigDecimal.ZERO);
        } else {
            // The pay amount set above is still recorded; only the actual receipt is zeroed when
            // the subject does not count toward revenue.
            pay.setActualReceiptAmount(BigDecimal.ZERO);
            pay.setPayDiscountAmount(BigDecimal.ZERO);
        }


        // 订单模型，附加付款信息
        omdo.cashPay(pay, giveChangeAmount);
        // 操作人
        omdo.setOperatorId(RequestContext.getUser().getAccountId());
        // Operator id and name come from the logged-in user, not from the authorizing account that
        // getBusinessPermission may resolve.
        omdo.setOperatorName(RequestContext.getUser().getUserName());
        // The payment itself lives only in omdo via cashPay; the returned response carries no
        // data.
        return new PayResponse();
    }

    /**
     * 校验支付金额
     * 金额须大于0且不超过未付金额，并校验抹零权限与零头线
     *
     * @param request 支付请求
     * @param omdo    订单领域模型
     */
    private void checkPayAmount(OfflinePayRequest request, OrderMasterDO omdo) throws SQLException {
        // The amount must be strictly positive and at most the unpaid balance. For example, with
        // 10.00 unpaid, a request of 12 fails with 0101010903, and the unpaid amount is used as
        // the message argument.
        final BigDecimal payAmount = request.getPayAmount();
        if (payAmount.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010900");
        }
        if (payAmount.compareTo(omdo.getUnpaidAmount()) > 0) {
            throw new BusinessException("0101010903",
                    MessagesProperties.getMessage("0101010903", new BigDecimal[]{omdo.getUnpaidAmount()}));
        }

        // 已有抹零总额
        BigDecimal totalAmount = BigDecimal.ZERO;
        // Sums earlier round-down payments, skipping null amounts; a null or empty pay list leaves
        // the sum at zero.
        List<OrderPay> payList = omdo.getPayList();
        if (CollectionUtils.isNotEmpty(payList)) {
            totalAmount = payList.stream().filter(pay -> PaySubjectEnum.MANUAL_ROUND_DOWN.getCode().equals(pay.getPaySubjectCode()))
                    .map(OrderPay::getPayAmount)
                    .filter(Objects::nonNull)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
        }

        // 验证是否超过 零头线
        UserInfo.BusinessPermission businessPermission = getBusinessPermission(request);
        // A null permission skips both round-down checks, so only the amount-range checks above
        // apply.
        if (businessPermission != null) {
            BigDecimal manualZeroLine = businessPermission.getManualZeroLine();
            // A missing or non-positive limit means the account has no round-down right. The error
            // uses code 0101011322 with the text of message 0101011323.
            if (manualZeroLine == null || manualZeroLine.compareTo(BigDecimal.ZERO) <= 0) {
                // 没有抹零权限
                String message = MessagesProperties.getMessage("0101011323");
                throw new BusinessException("0101011322", message);
            }
            // The new amount plus earlier round-downs must not exceed the limit. For example, with
            // a limit of 1.00, earlier round-downs of 0.30 and a new 0.80, the total is 1.10,
            // which is rejected. The limit is shown as "1" after stripTrailingZeros.
            if (manualZeroLine.compareTo(BigDecimal.ZERO) > 0
                    && payAmount.add(totalAmount).compareTo(manualZeroLine) > 0) {
                // 支付的金额大于了零头线
                String message = MessagesProperties.getMessage("0101011322",
                        new String[]{manualZeroLine.stripTrailingZeros().toPlainString()});
                throw new BusinessException("0101011322", message);
            }

        }
    }

    /**
     * 获取业务权限
     *
     * @param request 支付请求
     * @return 业务权限
     * @throws SQLException 数据库异常
     */
    private UserInfo.BusinessPermission getBusinessPermission(OfflinePayRequest request) throws SQLException {
        // Defaults to the logged-in account; an authorizing login name in the request replaces it
        // with that account.
        Long realAccountId = RequestContext.getUser().getAccountId();
        String authLoginName = request.getAuthLoginName();
        if (StringUtils.isNotBlank(authLoginName)) {
            // Short accounts are tried first; the full user account lookup is only the fallback
            // when no short account matches.
            ShortAccount shortAccount = shortAccountDao.getShortAccount(authLoginName);
            String authLoginPwd = request.getAuthLoginPwd();
            if (shortAccount != null) {
                // The password is checked before the active flag, so an inactive short account
                // with a wrong password reports the password error.
                if (!passwordMatches(shortAccount.getShortLoginPwd(), authLoginPwd)) {
                    throw new BusinessException("0101011306");
                }
                if (!shortAccount.getIsActive().equals(YesNoEnum.YES.getCode())) {
                    throw new BusinessException("0101010402");
                }
                realAccountId = shortAccount.getAccountId();
            } else {
                // An unknown name in both stores fails with 0101011305.
                UserAccount userAccount = userAccountService.getUserAccount(authLoginName);
                if (userAccount == null) {
                    throw new BusinessException("0101011305");
                }
                if (!passwordMatches(userAccount.getLoginPwd(), authLoginPwd)) {
                    throw new BusinessException("0101011306");
                }
                realAccountId = userAccount.getAccountId();
            }
        }
        // Permissions are read as a string map for the resolved account; a null or empty map means
        // no authority and fails with 0101011313.
        Map<String, String> userAuthInfo = BizBaseUtil.getUserAuthInfo(realAccountId);
        if (MapUtils.isEmpty(userAuthInfo)) {
            throw new BusinessException("0101011313");
        }
        // Converts the map into the permission bean by serializing it to JSON and parsing it back.
        return BaseUtil.toJavaBean(JSON.toJSONString(userAuthInfo), UserInfo.BusinessPermission.class);
    }

    /**
     * 比较密码（耗时与内容无关）
     *
     * @param stored   已存密码
     * @param provided 请求密码
     * @return 是否一致
     */
    private static boolean passwordMatches(String stored, String provided) {
        // A missing request password never matches.
        if (provided == null) {
            return false;
        }
        // The raw UTF-8 bytes are compared directly, so the stored value must be in the same form
        // as the value sent; no hashing happens here.
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8),
                provided.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Re-runs promotions for the bill with the cancelled one left out, then uploads the order in
     * the background.
     */
    @Override
    public PayCancelResponse cancel(PayCancelRequest request) throws Exception {
        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
        executePromotionRequest.setBillNo(request.getBillNo());
        executePromotionRequest.setDetailList(request.getDetailList());
        // buildPromotionList reads payment and detail promotion records and may clear gift flags
        // on the request's detail lines.
        executePromotionRequest.setPromotionList(buildPromotionList(request));
        executePromotionRequest.setExecuteSource(ExecuteSourceEnum.CHECKOUT);
        executePromotionRequest.setClientType(request.getClientType());
        OrderMaster orderMaster = orderMasterDao.getOrderMaster(request.getBillNo());
        // The revision and table code come from the stored order master and sale records for the
        // same bill.
        executePromotionRequest.setRevision(orderMaster.getRevision());
        executePromotionRequest.setTableCode(orderSaleDao.getOrderSaleByBillNo(request.getBillNo()).getTableBrand());
        // Automatic promotion execution is switched off; only the promotions built above are
        // passed in.
        executePromotionRequest.setAutoExecutePromotion(YesNoEnum.NO.getCode());
        // 执行活动，并保存活动
        ExecutePromotionResponse response = promotionService.executePromotion(executePromotionRequest);

        // 异步上传订单
        ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
            try {
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", orderMaster.getOrderNo(), e);
            }
        });
        // Reports PAID status alongside the promotion execution result.
        return new PayCancelResponse(response, PayStatus.PAID.getCode());
    }

    @Override
    protected void setPaySubject(OfflinePayRequest request) throws Exception {
        // Resolves the subject from its code; orderPayment later reads it through getPaySubject
        // for the revenue check.
        request.setPaySubject(paySubjectService.getSubject(request.getPaySubjectCode()));
    }

    @Override
    public PayCancelResponse cancelPay(PayCancelRequest request, OrderMasterDO omdo) {
        // Cancellation on this path goes through cancel; this entry point always throws.
        throw new UnsupportedOperationException();
    }

    /**
     * 构建Promotion
     *
     * @param request 取消支付
     * @return 取消活动后的Promotion
     * @throws SQLException DB
     */
    private List<Promotion> buildPromotionList(PayCancelRequest request) throws SQLException {
        // With no promotion payment records, an empty list is returned at once and the gift-flag
        // clearing at the end does not run.
        List<OrderPay> promotionPayList = orderPayService.getPromotionPayList(request.getBillNo());
        if (CollectionUtils.isEmpty(promotionPayList)) {
            return Collections.emptyList();
        }
        // The order number for the detail lookup is taken from the first record.
        String orderNo = promotionPayList.get(0).getOrderNo();
        // 排除需要删除的活动支付 跳过[取消活动]以及[赠品]
        promotionPayList.removeIf(pay -> pay.getPromotionId().equals(request.getPromotionId()) || PromotionEnum.isGift(pay.getPromotionId()));
        // 活动明细
        Map<Long, List<OrderDetailPromotion>> detailPromotionMap = getDetailPromotionMap(orderNo);
        List<Promotion> list = new ArrayList<>(promotionPayList.size());
        for (OrderPay pay : promotionPayList) {
            Integer promotionType = pay.getPromotionType();
            List<OrderDetailPromotion> detailPromotions = detailPromotionMap.get(pay.getPromotionId());
            // An item-discount record expands into one Promotion per detail row; without details
            // it contributes nothing.
            if (PromotionEnum.isItemDiscount(pay.getPromotionId())) {
                // 单品折扣活动单独处理
                if (detailPromotions == null) {
                    continue;
                }
                list.addAll(OrderConvert.INSTANCE.toPromotionList(detailPromotions));
                continue;
            }
            Promotion promotion;
            // 非单品折扣活动
            if (CollectionUtils.isEmpty(detailPromotions)) {
                // 无活动明细时由支付流水构建
                promotion = OrderConvert.INSTANCE.toPromotion(pay);
            } else {
                // The first detail row serves as the template when detail rows exist; otherwise
                // the payment record is used.
                promotion = OrderConvert.INSTANCE.toPromotion(detailPromotions.get(0));
            }
            // Give and exchange promotions rebuild their given items from the detail rows.
            if (promotionType.equals(PromotionTypeEnum.GIVE.getType()) || promotionType.equals(PromotionTypeEnum.EXCHANGE.getType())) {
                // 赠送活动
                promotion.setGives(OrderConvert.INSTANCE.toGivePromotionList(detailPromotions));
            } else if (PromotionTypeEnum.isGroupBuying(promotion.getPromotionType())) {
                // 团购的时候，要添加一些额外参数
                promotion.setGoods(OrderConvert.INSTANCE.toExecuteGoodsBoList(detailPromotions));
                // Group-buying promotions take their received and promotion amounts from the
                // payment record rather than from the details.
                promotion.setActualReceiptAmount(pay.getActualReceiptAmount());
                promotion.setPromotionAmount(pay.getPayAmount());
                String couponInfo = pay.getCouponInfo();
                // The literal text "null" is treated like an empty coupon string.
                if (StringUtils.isNotEmpty(couponInfo) && !"null".equals(couponInfo)) {
                    List<Promotion.CouponPromotion> couponPromotions = BaseUtil.toJavaBeanList(couponInfo, Promotion.CouponPromotion.class);
                    if (CollectionUtils.isNotEmpty(couponPromotions)) {
                        // 去重CouponId相同的
                        promotion.setCoupons(couponPromotions.stream().collect(Collectors.collectingAndThen(
                                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(Promotion.CouponPromotion::getCouponId))),
                                ArrayList::new)));
                    }
                }
            } else if (PromotionTypeEnum.isCoupon(promotionType)) {
                // 代金券活动，关联菜品的代金券需带上菜品
                if (PromotionTypeEnum.isCouponRelatedGoods(promotionType)) {
                    // Coupons tied to goods also carry the goods built from the detail rows.
                    promotion.setGoods(OrderConvert.INSTANCE.toExecuteGoodsBoList(detailPromotions));
                }
                if (promotionType.equals(pay.getPromotionType())) {
                    // 添加代金券
                    if (StringUtils.isNotEmpty(pay.getCouponInfo())) {
                        // Coupon data is read from couponInfo when present, otherwise from
                        // payExtend.
                        promotion.setCoupons(BaseUtil.toJavaBeanList(pay.getCouponInfo(), Promotion.CouponPromotion.class));
                    } else {
                        promotion.setCoupons(BaseUtil.toJavaBeanList(pay.getPayExtend(), Promotion.CouponPromotion.class));
                    }
                }
            } else if (PromotionTypeEnum.OFFLINE_GROUP_BUYING.getType().equals(promotionType)) {
                promotion.setPromotionAmount(pay.getPayAmount());
                // Offline group buying restores the promotion amount and the given count from the
                // payment record.
                promotion.setHasGiveCount(new BigDecimal(pay.getGiftItemCount()));
            }
            // 添加活动
            list.add(promotion);
        }

        // 取消赠菜活动时，清除明细的赠菜标记
        if (PromotionEnum.isGift(request.getPromotionId())) {
            // When a gift promotion is cancelled, every detail line marked as a gift loses the
            // mark and its reason.
            for (GoodsDetail goodsDetail : request.getDetailList()) {
                if (YesNoEnum.YES.getCode().equals(goodsDetail.getIsGift())) {
                    goodsDetail.setIsGift(YesNoEnum.NO.getCode());
                    goodsDetail.setGiveGoodsReason("");
                }
            }
        }
        return list;
    }

    /**
     * 获取订单活动明细
     *
     * @param orderNo 订单编号
     * @return Map(promotionId-OrderDetailPromotion)
     */
    private Map<Long, List<OrderDetailPromotion>> getDetailPromotionMap(String orderNo) throws SQLException {
        // An empty detail list gives an empty map, so each lookup above returns null.
        return orderDetailPromotionDao.getOrderPromotionList(orderNo).stream()
                .collect(Collectors.groupingBy(OrderDetailPromotion::getPromotionId));
    }
}
