/*
 * Turns one coupon-consumption response into a list of coupon promotions, one entry per voucher. A
 * template promotion is filled from the response. When a third-party product id matches a goods
 * item by SKU code, the template also gets that item's SKU id. Copies of the template are then
 * made per receipt row, per comma-separated voucher code or per paid quantity, each with its own
 * random coupon id.
 */
package com.cylatia.localserver.order.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.vo.ConsumeResponse;
import com.cylatia.localserver.biz.common.vo.ReceiptDetailVo;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsItem;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PromotionCommonService {

    private static final Logger log = LoggerFactory.getLogger(PromotionCommonService.class);
    GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();

    /**
     * 汇总券信息（组装为营销的营销券）
     */
    public List<Promotion.CouponPromotion> convertCouponInfo(ConsumeResponse consumeResponse) throws SQLException {
        List<Promotion.CouponPromotion> promotionList = new ArrayList<>();

        Promotion.CouponPromotion couponPromotion = new Promotion.CouponPromotion();
        couponPromotion.setCertificateNo(consumeResponse.getCertificateNo());

        // The same random value serves as both id and coupon number wherever no voucher code
        // replaces it.
        Long couponId = UUIDUtils.randomLong(12);
        couponPromotion.setCouponId(couponId);
        couponPromotion.setCouponNo(String.valueOf(couponId));

        couponPromotion.setCouponRealValue(consumeResponse.getRealPayProAmount());
        couponPromotion.setCouponValue(consumeResponse.getVoucherValue());
        couponPromotion.setGiftName(consumeResponse.getVoucherName());
        // A missing promotion amount becomes zero; the other amounts are copied as given, nulls
        // included.
        couponPromotion.setPromotionAmount(consumeResponse.getPromotionAmount() == null ? BigDecimal.ZERO : consumeResponse.getPromotionAmount());
        couponPromotion.setVoucherGiftId(consumeResponse.getVoucherGiftId());
        couponPromotion.setVoucherType(consumeResponse.getVoucherType());

        String thirdProductId = consumeResponse.getThirdProductId();
        if(StringUtils.isNotEmpty(thirdProductId)){
            GoodsItem goodsItem = goodsItemDao.getGoodsBySkuCode(thirdProductId);
            if(goodsItem != null){
                couponPromotion.setSkuId(goodsItem.getSkuId());
            }
        }

        List<ReceiptDetailVo> receiptDetailVoList = consumeResponse.getReceiptList();
        String voucherCodeList = consumeResponse.getVoucherCode();
        Integer payQuantity = consumeResponse.getPayQuantity();

        // The branches are tried in order and only the first that applies runs: receipt rows beat
        // the voucher code string, which beats pay quantity. In the first two branches the
        // template itself is never added, only its copies.
        if (CollectionUtils.isNotEmpty(receiptDetailVoList)) {
            promotionList.addAll(receiptDetailVoList.stream().map(vo -> {
                Promotion.CouponPromotion copy = LsBeanUtil.toBean(couponPromotion, Promotion.CouponPromotion.class);
                copy.setCouponId(UUIDUtils.randomLong(12));
                copy.setCouponNo(vo.getVoucherCode());
                // Each receipt row supplies its own voucher code and real paid amount, overriding
                // the response-level values held by the template.
                copy.setCouponRealValue(vo.getRealPayProAmount());
                return copy;
            }).collect(Collectors.toList()));
        } else if (StringUtils.isNotEmpty(voucherCodeList)) {
            // For example, voucher code A,B gives two entries with coupon numbers A and B. The
            // parts are not trimmed, so A, B keeps the leading space before B.
            promotionList.addAll(Arrays.stream(voucherCodeList.split(",")).map(vo -> {
                Promotion.CouponPromotion copy = LsBeanUtil.toBean(couponPromotion, Promotion.CouponPromotion.class);
                copy.setCouponId(UUIDUtils.randomLong(12));
                copy.setCouponNo(vo);
                return copy;
            }).collect(Collectors.toList()));
        } else {
            // 未返回券码时，按支付数量生成券信息
            if (payQuantity != null && payQuantity > 0) {
                promotionList.add(couponPromotion);
                for (int i = 1; i < payQuantity; i++) {
                    Promotion.CouponPromotion copy = LsBeanUtil.toBean(couponPromotion, Promotion.CouponPromotion.class);
                    Long newCouponId = UUIDUtils.randomLong(12);
                    copy.setCouponId(newCouponId);
                    copy.setCouponNo(String.valueOf(newCouponId));
                    promotionList.add(copy);
                }
            }
        }

        log.info("convertCouponInfo--->couponList:{}", JSON.toJSONString(promotionList));

        return promotionList;
    }
}
