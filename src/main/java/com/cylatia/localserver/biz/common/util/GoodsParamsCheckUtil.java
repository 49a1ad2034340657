/*
 * Validates order goods lines before they are accepted, throwing a BusinessException with a
 * message code at the first rule that fails. check runs three list-wide rules in a fixed order:
 * practice count, in-store shelf status and per-goods purchase limit, so a list that breaks
 * several rules reports only the first. checkGoodsList works line by line, rejecting a missing
 * name, SKU, category or type and calling checkGoodsQty and checkGoodsPrice. It also rescales each
 * line's quantity and price in place.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class GoodsParamsCheckUtil {

    /**
     * Exclusive upper bound for a line quantity, so checkGoodsQty rejects exactly 10000.
     */
    private static final BigDecimal maxQty = new BigDecimal("10000");

    /**
     * Exclusive upper bound for a unit sales price, used by checkGoodsPrice.
     */
    private static final BigDecimal maxPrice = new BigDecimal("1000000");

    public static void check(List<GoodsDetail> goodsDetailList) {
        //商品做法校验
        checkPracticeSize(goodsDetailList);
        //店内上下架
        checkPosShelves(goodsDetailList);
        //商品限购件数校验
        checkMaxSaleQty(goodsDetailList);
    }

    // 校验商品做法数量
    public static void checkPracticeSize(List<GoodsDetail> goodsDetails) {
        // Null or empty practice lists are skipped; a single line with 31 or more practice entries
        // fails the whole list.
        if (goodsDetails.stream()
                .map(GoodsDetail::getPracticeJson)
                .filter(CollectionUtils::isNotEmpty)
                .anyMatch(e -> e.size() > 30)) {
            throw new BusinessException("0101010811");
        }
    }

    // 校验商品店内上下架
    public static void checkPosShelves(List<GoodsDetail> goodsDetails) {
        // A line counts as off-shelf only if it is not a refund line, has no positive refund
        // count, and carries the NO code for both ldStatus and isPosShelves. Names are
        // de-duplicated, so goods ordered twice are listed once.
        List<String> offShelfList = goodsDetails.stream()
                .filter(GoodsParamsCheckUtil::nonRefundGoods)
                .filter(e -> BigDecimal.ZERO.compareTo(e.getRefundCount()) >= 0)
                .filter(e -> YesNoEnum.NO.getCode().equals(e.getLdStatus()))
                .filter(e -> YesNoEnum.NO.getCode().equals(e.getIsPosShelves()))
                .map(GoodsDetail::getGoodsName)
                .distinct()
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(offShelfList)) {
            // The comma-joined names are passed into the localised message for this code.
            throw new BusinessException("0101010813", MessagesProperties.getMessage("0101010813", StringUtils.join(offShelfList, ",")));
        }
    }

    // 校验商品限购数量超限
    public static void checkMaxSaleQty(List<GoodsDetail> goodsDetails) {
        // Keeps one line per goodsId that has a positive limit; when ids repeat, the first line
        // met is kept, and its maxSaleQty becomes the limit for that goods. Refund, weighed and
        // group-buying lines are never limited.
        Map<Long, GoodsDetail> goodsDetailMap = goodsDetails.stream()
                .filter(GoodsParamsCheckUtil::nonRefundGoods)
                .filter(GoodsParamsCheckUtil::nonWeight)
                .filter(GoodsParamsCheckUtil::nonGroupBuying)
                .filter(e -> Objects.nonNull(e.getMaxSaleQty()))
                .filter(e -> BigDecimal.ZERO.compareTo(e.getMaxSaleQty()) < 0)
                .collect(Collectors.toMap(GoodsDetail::getGoodsId, Function.identity(), (existing, replacement) -> existing));
        // Sums quantities per goodsId over the same kinds of lines and keeps ids whose total
        // exceeds the limit. For a limit of 2 with lines of 1 and 2, the total of 3 fails. At most
        // six ids are kept, taken in the grouping map's iteration order.
        List<Long> goodsIdList = goodsDetails.stream()
                .filter(GoodsParamsCheckUtil::nonRefundGoods)
                .filter(GoodsParamsCheckUtil::nonWeight)
                .filter(GoodsParamsCheckUtil::nonGroupBuying)
                .filter(e -> Objects.nonNull(e.getMaxSaleQty()))
                .collect(Collectors.groupingBy(GoodsDetail::getGoodsId, Collectors.mapping(GoodsDetail::getGoodsQty, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add))))
                .entrySet().stream()
                .filter(e -> goodsDetailMap.containsKey(e.getKey()))
                .filter(e -> goodsDetailMap.get(e.getKey()).getMaxSaleQty().compareTo(e.getValue()) < 0)
                .map(Map.Entry::getKey)
                .limit(6)
                .collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(goodsIdList)) {
            // Names come from the kept line of each over-limit goods and are joined with the
            // enumeration comma used in Chinese text.
            String goodsNames = goodsDetailMap.entrySet().stream()
                    .filter(e -> goodsIdList.contains(e.getKey()))
                    .map(e -> e.getValue().getGoodsName())
                    .collect(Collectors.joining("、"));
            throw new BusinessException("0101010812", MessagesProperties.getMessage("0101010812", goodsNames));
        }
    }

    private static boolean nonGroupBuying(GoodsDetail e) {
        return YesNoEnum.NO.getCode().equals(e.getIsGroupBuying());
    }

    private static boolean nonWeight(GoodsDetail e) {
        return YesNoEnum.NO.getCode().equals(e.getIsWeight());
    }

    private static boolean nonRefundGoods(GoodsDetail e) {
        return YesNoEnum.NO.getCode().equals(e.getIsRefundGoods());
    }

    public static void checkGoodsList(List<GoodsDetail> goodsDetails) {
        // Lines are checked in order and the loop stops at the first failure; earlier lines may
        // already have been rescaled when a later one throws.
        for (GoodsDetail getGoodsDetail : goodsDetails) {
            if (StringUtils.isBlank(getGoodsDetail.getGoodsName())) {
                throw new BusinessException("0101010151");
            }
            if (getGoodsDetail.getSkuId() == null || getGoodsDetail.getSkuId() == 0) {
                throw new BusinessException("0101010114");
            }
            //商品数量校验
            checkGoodsQty(getGoodsDetail.getGoodsName(), getGoodsDetail.getGoodsQty());
            // Rescaling runs only after checkGoodsQty has shown the value is non-null; rounding is
            // half-up to three decimals, so 1.2345 becomes 1.235.
            getGoodsDetail.setGoodsQty(getGoodsDetail.getGoodsQty().setScale(3,RoundingMode.HALF_UP));
            //商品价格校验
            checkGoodsPrice(getGoodsDetail.getGoodsName(),getGoodsDetail.getSalesPrice());
            // checkGoodsPrice has ensured a non-null price, which is rounded half-up to two
            // decimals, so 9.995 becomes 10.00.
            getGoodsDetail.setSalesPrice(getGoodsDetail.getSalesPrice().setScale(2,RoundingMode.HALF_UP));
            if (getGoodsDetail.getOfflineCategoryId() == null || getGoodsDetail.getOfflineCategoryId() == 0) {
                throw new BusinessException("0101010800");
            }
            if (getGoodsDetail.getGoodsType() == null) {
                throw new BusinessException("0101010121");
            }
        }
    }

    public static void checkGoodsQty(String goodsName, BigDecimal goodsQty) {
        // Valid quantities lie strictly between zero and maxQty; null is rejected under the same
        // code as zero.
        if (goodsQty == null || goodsQty.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010152", MessagesProperties.getMessage("0101010152", goodsName));
        }
        if (goodsQty.compareTo(maxQty) >= 0) {
            throw new BusinessException("0101010153", MessagesProperties.getMessage("0101010153", goodsName));
        }
    }

    public static void checkGoodsPrice(String goodsName, BigDecimal price) {
        // Only null and values at or above maxPrice fail here; zero and negative prices pass this
        // check.
        if (price == null) {
            throw new BusinessException("0101010154", MessagesProperties.getMessage("0101010154", goodsName));
        }
        if (price.compareTo(maxPrice) >= 0) {
            throw new BusinessException("0101010155", MessagesProperties.getMessage("0101010155", goodsName));
        }
    }

}
