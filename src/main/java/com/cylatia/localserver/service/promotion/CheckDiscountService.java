/*
 * Checks POS discounts against the approving user's business permissions, and checks credentials
 * for promotion approvals. checkDiscount loads the order's stored discount and reduction
 * promotions and totals what they already take off through getExistDiscountAmount. It then gets a
 * permission set through getBusinessPermission. In check-all mode it re-checks every stored
 * promotion; otherwise it prices the requested one with checkCurrentDiscount and tests it with
 * checkMaxDiscount and the free-amount ceiling. Credentials go through getAccountId, which prefers
 * a short account over a user account with the same login name. checkCurrentDiscount fills
 * defaults into the request's goods details in place.
 */
package com.cylatia.localserver.service.promotion;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.service.account.UserAccountService;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.ShortAccountDao;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.ShortAccount;
import com.cylatia.localserver.dao.po.UserAccount;
import com.cylatia.localserver.promotion.request.CheckDiscountRequest;
import com.cylatia.localserver.promotion.request.CheckPromotionRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;

public class CheckDiscountService {

    /**
     * The four promotion ids whose stored rows count toward an order's existing discount: item
     * discount, item reduction, order discount and order reduction.
     */
    private static final List<Long> promotionIdList = Arrays.asList(PromotionEnum.DISCOUNT.getPromotionId(),
            PromotionEnum.REDUCE.getPromotionId(),
            PromotionEnum.ORDER_DISCOUNT.getPromotionId(),
            PromotionEnum.ORDER_REDUCE.getPromotionId());

    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();

    /**
     * Looked up from PosContext when the service is constructed, so the context has to hold this
     * bean by then.
     */
    UserAccountService userAccountService = PosContext.getBean(UserAccountService.class);

    ShortAccountDao shortAccountDao = ShortAccountDao.getInstance();

    public void checkDiscount(CheckDiscountRequest request) throws Exception {
        // The order key is the organization id followed directly by the bill number; the same key
        // is used for the promotion lookup and for the refresh message.
        String orderId = BizBaseUtil.getOrgInfo().getOrgId() + request.getBillNo();
        // 查询已有授权优惠信息
        List<OrderDetailPromotion> detailPromotionList = orderDetailPromotionDao.getDetailPromotionList(orderId, promotionIdList);
        // Computed before either branch because both the per-request ceiling check and the final
        // check below need it.
        BigDecimal existDiscountAmount = getExistDiscountAmount(request, detailPromotionList);
        UserInfo.BusinessPermission businessPermission;
        // In check-all mode an order with no stored promotions passes with no permission lookup,
        // no update and no push.
        if (YesNoEnum.YES.getCode().equals(request.getIsCheckAll())) {
            if (CollectionUtils.isEmpty(detailPromotionList)) {
                return;
            }
            businessPermission = this.getBusinessPermission(request, request.getAuthLoginName());
            for (OrderDetailPromotion detailPromotion : detailPromotionList) {
                if (PromotionEnum.DISCOUNT.getPromotionId().equals(detailPromotion.getPromotionId())) {
                    // A stored discount value below the permission's limit is rejected, so a lower
                    // value here counts as a deeper discount than the permission allows.
                    if (detailPromotion.getPromotionValue().compareTo(businessPermission.getSingleItemMaxDiscount()) < 0) {
                        throw new BusinessException("0101011307");
                    }
                } else if (PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(detailPromotion.getPromotionId())) {
                    if (detailPromotion.getPromotionValue().compareTo(businessPermission.getWholeOrderMaxDiscount()) < 0) {
                        throw new BusinessException("0101011307");
                    }
                }
            }
        } else {
            // Runs first so an unknown promotion id or an empty set of eligible goods fails before
            // any credentials are checked.
            Promotion currentDiscount = this.checkCurrentDiscount(request);
            businessPermission = this.getBusinessPermission(request, request.getAuthLoginName());
            // Only POS discount types get the rate limit check; every type still faces the amount
            // ceiling that follows.
            if (PromotionTypeEnum.POS_DISCOUNT.getType().equals(currentDiscount.getPromotionType())) {
                // 校验单品折扣或整单折扣是否超过权限
                this.checkMaxDiscount(request, currentDiscount, businessPermission, detailPromotionList);
            }
            // 校验优惠金额是否超过权限
            if (currentDiscount.getPromotionAmount().add(existDiscountAmount).compareTo(businessPermission.getSingleMaxFreeAmount()) > 0) {
                // Example: 30 already given, 25 requested and a ceiling of 50 gives 55, which is
                // rejected; 20 requested gives exactly 50, which passes this check.
                throw new BusinessException("0101011308");
            }
        }
        // 已有优惠金额达到权限上限时，不允许再添加优惠
        if (existDiscountAmount.compareTo(businessPermission.getSingleMaxFreeAmount()) >= 0) {
            // Also runs in check-all mode, where existing amounts are the only amounts checked
            // against the ceiling.
            throw new BusinessException("0101011308");
        }
        if (YesNoEnum.YES.getCode().equals(request.getIsCheckAll())) {
            // Falls back to the session user's login name when no approving login was supplied.
            orderDetailPromotionDao.updateAuthLoginName(detailPromotionList.stream().map(OrderDetailPromotion::getId).collect(Collectors.toList()),
                    StringUtils.isNotBlank(request.getAuthLoginName()) ? request.getAuthLoginName() : RequestContext.getUser().getLoginName());
            // 通过WebSocket推送订单刷新消息
            ThreadPoolConfig.taskScheduledThreadPool.submit(() -> WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderId, RandomUtils.nextInt(1000, 9999)))));
        }
    }

    /**
     * Confirms that the approving credentials belong to one of the allowed ids. With account type
     * 1 the request ids are matched against the account's role ids; otherwise they are matched
     * against the account id itself.
     */
    public void checkPromotion(CheckPromotionRequest request) throws Exception {
        Long accountId = getAccountId(request.getAuthLoginName(), request.getAuthLoginPwd());
        if (request.getAccountType() == 1) {
            UserAccount userAccount = userAccountService.getAccountByAccountId(accountId);
            if (StringUtils.isBlank(userAccount.getRoleIds())) {
                throw new BusinessException("0101011314");
            }
            // Role ids are stored as a comma-separated string; blank pieces such as those from
            // "3,,5" are dropped before parsing.
            List<Long> roleIdList = Arrays.stream(userAccount.getRoleIds().split(",")).filter(StringUtils::isNotBlank)
                    .map(Long::parseLong).collect(Collectors.toList());
            if (request.getAccountIds().stream().noneMatch(roleIdList::contains)) {
                throw new BusinessException("0101011314");
            }
        } else {
            if (!request.getAccountIds().contains(accountId)) {
                throw new BusinessException("0101011314");
            }
        }
    }

    /**
     * Resolves login credentials to an account id, throwing a business error for a wrong password,
     * an inactive short account or an unknown login. A short account found under the name is used
     * even if a user account shares it.
     */
    private Long getAccountId(String loginName, String loginPwd) throws SQLException {
        ShortAccount shortAccount = shortAccountDao.getShortAccount(loginName);
        if (shortAccount != null) {
            if (!passwordMatches(shortAccount.getShortLoginPwd(), loginPwd)) {
                throw new BusinessException("0101011306");
            }
            if (!shortAccount.getIsActive().equals(YesNoEnum.YES.getCode())) {
                throw new BusinessException("0101010402");
            }
            return shortAccount.getAccountId();
        } else {
            UserAccount userAccount = userAccountService.getUserAccount(loginName);
            if (userAccount == null) {
                throw new BusinessException("0101011305");
            }
            if (!passwordMatches(userAccount.getLoginPwd(), loginPwd)) {
                throw new BusinessException("0101011306");
            }
            return userAccount.getAccountId();
        }
    }

    /**
     * MessageDigest.isEqual compares the UTF-8 bytes in time that does not depend on where they
     * first differ; a null input never matches.
     */
    private static boolean passwordMatches(String storedPwd, String inputPwd) {
        if (inputPwd == null) {
            return false;
        }
        return MessageDigest.isEqual(storedPwd.getBytes(StandardCharsets.UTF_8), inputPwd.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Starts from the session user's account and switches to the approving account only after its
     * credentials pass getAccountId. The permission map is turned into the bean by a JSON round
     * trip, so map keys must match the bean's property names.
     */
    private UserInfo.BusinessPermission getBusinessPermission(CheckDiscountRequest request, String loginName) throws SQLException {
        Long accountId = RequestContext.getUser().getAccountId();
        if (StringUtils.isNotBlank(request.getAuthLoginName())) {
            accountId = this.getAccountId(request.getAuthLoginName(), request.getAuthLoginPwd());
        } else if (StringUtils.isNotBlank(loginName)) {
            ShortAccount shortAccount = shortAccountDao.getShortAccount(loginName);
            if (shortAccount != null) {
                accountId = shortAccount.getAccountId();
            } else {
                UserAccount userAccount = userAccountService.getUserAccount(loginName);
                if (userAccount != null) {
                    accountId = userAccount.getAccountId();
                }
            }
        }
        Map<String, String> userAuthInfo = BizBaseUtil.getUserAuthInfo(accountId);
        // An account with no permission data is rejected rather than given default limits.
        if (userAuthInfo == null || userAuthInfo.isEmpty()) {
            throw new BusinessException("0101011313");
        }
        return JSONObject.parseObject(JSONObject.toJSONString(userAuthInfo), UserInfo.BusinessPermission.class);
    }

    /**
     * Order-level discounts compare the requested rate directly with the whole-order limit. Item
     * discounts first fold in any rates already stored for the same detail and promotion, so that
     * stacked discounts are judged by their combined effect.
     */
    private void checkMaxDiscount(CheckDiscountRequest request, Promotion currentDiscount, UserInfo.BusinessPermission businessPermission, List<OrderDetailPromotion> detailPromotionList) {
        if (PromotionEnum.isOrderDiscount(currentDiscount.getPromotionId())) {
            // 整单折扣额度
            if (request.getDiscount().compareTo(businessPermission.getWholeOrderMaxDiscount()) < 0) {
                throw new BusinessException("0101011307");
            }
        } else {
            // 单品折扣额度
            BigDecimal discount = BigDecimal.ONE;
            if (request.getDataId() != null) {
                discount = detailPromotionList.stream().filter(p -> p.getDetailId().equals(request.getDataId()) && p.getPromotionId().equals(request.getPromotionId()))
                        .map(p -> p.getPromotionValue().divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP)).reduce(BigDecimal::multiply).orElse(BigDecimal.ONE);
            }
            if (request.getDiscount().multiply(discount).compareTo(businessPermission.getSingleItemMaxDiscount()) < 0) {
                throw new BusinessException("0101011307");
            }
        }
    }

    /**
     * Sums the amounts that stored promotions already take off the order. Item reductions count
     * their value, item and order discounts count their stored discount amount, and one order
     * reduction and one order discount are carried over for the steps after the loop.
     */
    private BigDecimal getExistDiscountAmount(CheckDiscountRequest request, List<OrderDetailPromotion> detailPromotionList) {
        BigDecimal existDiscountAmount = BigDecimal.ZERO;
        Promotion existOrderReduce = null, existOrderDiscount = null;
        for (OrderDetailPromotion detailPromotion : detailPromotionList) {
            // 剔除与当前优惠相同且是整单优惠的数据
            if (PromotionEnum.isOrderDiscount(detailPromotion.getPromotionId()) && detailPromotion.getPromotionId().equals(request.getPromotionId())) {
                continue;
            }
            if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(detailPromotion.getPromotionId())) {
                // Later order-reduction rows overwrite earlier ones, so only the last is counted:
                // stored rows of 5 and then 8 add 8.
                existOrderReduce = new Promotion();
                existOrderReduce.setPromotionId(detailPromotion.getPromotionId());
                existOrderReduce.setPromotionValue(detailPromotion.getPromotionValue());
            } else if (PromotionEnum.REDUCE.getPromotionId().equals(detailPromotion.getPromotionId())) {
                existDiscountAmount = existDiscountAmount.add(detailPromotion.getPromotionValue());
            } else {
                existDiscountAmount = existDiscountAmount.add(detailPromotion.getDiscountAmount());
                // Only the first order-discount row is kept as the rate to apply to goods added
                // after it.
                if (existOrderDiscount == null && PromotionEnum.ORDER_DISCOUNT.getPromotionId().equals(detailPromotion.getPromotionId())) {
                    existOrderDiscount = new Promotion();
                    existOrderDiscount.setPromotionId(detailPromotion.getPromotionId());
                    existOrderDiscount.setPromotionValue(detailPromotion.getPromotionValue());
                }
            }
        }
        if (existOrderReduce != null) {
            // 减免总额为固定金额
            existDiscountAmount = existDiscountAmount.add(existOrderReduce.getPromotionValue());
        }
        if (existOrderDiscount != null) {
            // 整单折扣
            for (GoodsDetail detail : request.getDetailList()) {
                // 只计算无明细ID且参与POS优惠的商品
                if (detail.getDetailId() == null && !detail.notPosDiscount()) {
                    existDiscountAmount = existDiscountAmount.add(existOrderDiscount.getDiscountAmount(detail.joinPosDiscountAmount()));
                }
            }
        }
        return existDiscountAmount;
    }

    /**
     * Builds the requested promotion and sets its amount, rejecting unknown promotion ids,
     * requests with no eligible goods and reductions larger than what can be discounted. The
     * request's goods details are changed in place.
     */
    private Promotion checkCurrentDiscount(CheckDiscountRequest request) {
        PromotionEnum promotionEnum = PromotionEnum.getEnumById(request.getPromotionId());
        if (promotionEnum == null) {
            throw new BusinessException("0101011300");
        }
        Promotion promotion = PromotionConvert.INSTANCE.buildPromotion(request, promotionEnum);
        for (GoodsDetail detail : request.getDetailList()) {
            // Defaults are filled before any joinPosDiscountAmount call below. A missing pay price
            // takes the sales price, and the pay amount is then recalculated.
            if (detail.getGoodsPayPrice() == null) {
                // 未设置最终售价时取售价
                detail.setGoodsPayPrice(detail.getSalesPrice());
                detail.setGoodsPayAmount(detail.calculateTotalSaleAmount());
            }
            if (YesNoEnum.YES.getCode().equals(detail.getIsPacking())) {
                // Example: quantity 3 at a packing charge of 1.255 gives 3.765, stored as 3.77.
                detail.setPackingTotalAmount(detail.getGoodsQty().multiply(detail.getPackingCharge()).setScale(2, RoundingMode.HALF_UP));
            } else {
                detail.setPackingTotalAmount(BigDecimal.ZERO);
            }
            if (detail.getPackingDiscountAmount() == null) {
                detail.setPackingDiscountAmount(BigDecimal.ZERO);
            }
        }
        BigDecimal promotionAmount;
        if (PromotionEnum.isItemDiscount(request.getPromotionId())) {
            // 单品优惠
            if (CollectionUtils.isNotEmpty(request.getDataIdList())) {
                // Goods in the batch must be flagged discountable, listed in the request, not
                // combined details and explicitly marked as not refunded; a null refund flag
                // excludes the item.
                List<GoodsDetail> detailList = request.getDetailList().stream().filter(p -> YesNoEnum.YES.getCode().equals(p.getIsDiscount()) &&
                        request.getDataIdList().contains(p.getDataId()) && !p.isCombineDetail() && YesNoEnum.NO.getCode().equals(p.getIsRefundGoods())).collect(Collectors.toList());
                if (CollectionUtils.isEmpty(detailList)) {
                    throw new BusinessException("0101011319");
                }
                // Each item's amount is computed separately and then summed, so any rounding in
                // getDiscountAmount is applied per item.
                promotionAmount = detailList.stream().map(p -> promotion.getDiscountAmount(p.joinPosDiscountAmount())).reduce(BigDecimal.ZERO, BigDecimal::add);
            } else {
                // Without a batch list the single data id selects the first matching detail.
                GoodsDetail currentDetail = request.getDetailList().stream().filter(p -> request.getDataId().equals(p.getDataId()))
                        .findFirst().orElse(null);
                if (currentDetail == null) {
                    throw new BusinessException("0101010803");
                }
                if (currentDetail.notPosDiscount()) {
                    throw new BusinessException("0101011319");
                }
                // 单品减免金额不能大于可优惠金额
                if (PromotionEnum.REDUCE.getPromotionId().equals(request.getPromotionId()) && request.getDiscount().compareTo(currentDetail.joinPosDiscountAmount()) > 0) {
                    throw new BusinessException("0101011304", MessagesProperties.getMessage("0101011304", new String[]{BigDecimalUtils.ignoreZeroToString(currentDetail.joinPosDiscountAmount())}));
                }
                promotionAmount = promotion.getDiscountAmount(currentDetail.joinPosDiscountAmount());
            }
        } else {
            // 整单优惠
            BigDecimal totalDiscountAmount = BigDecimal.ZERO;
            boolean hasPosDiscount = false;
            // The order-level base is the sum of every participating item's amount; items excluded
            // from POS discounts add nothing.
            for (GoodsDetail detail : request.getDetailList()) {
                // 跳过不参与POS优惠的商品
                if (detail.notPosDiscount()) {
                    continue;
                }
                totalDiscountAmount = totalDiscountAmount.add(detail.joinPosDiscountAmount());
                hasPosDiscount = true;
            }
            if (!hasPosDiscount) {
                throw new BusinessException("0101011319");
            }
            // Example: with 30 and 20 participating, an order reduction of 60 exceeds 50 and
            // fails, while 40 becomes the amount unchanged.
            if (PromotionEnum.ORDER_REDUCE.getPromotionId().equals(request.getPromotionId())) {
                // 减免金额为固定金额
                if (request.getDiscount().compareTo(totalDiscountAmount) > 0) {
                    throw new BusinessException("0101011304", MessagesProperties.getMessage("0101011304",
                            new String[]{BigDecimalUtils.ignoreZeroToString(totalDiscountAmount)}));
                }
                promotionAmount = request.getDiscount();
            } else {
                // 按折扣比例计算优惠金额
                promotionAmount = promotion.getDiscountAmount(totalDiscountAmount);
            }
        }
        promotion.setPromotionAmount(promotionAmount);
        return promotion;
    }

}
