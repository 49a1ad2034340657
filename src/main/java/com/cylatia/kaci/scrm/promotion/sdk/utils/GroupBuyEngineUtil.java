/*
 * Builds EngineBo bundles for group-buy coupons, each pairing a QLExpress validation script with a
 * calculation script and their parsed InstructionSets. buildGroupByCarlEngine picks the voucher or
 * exchange builder from the voucher type. Each builder copies promotion fields from the CouponBo,
 * then passes every template through bulidCertificateValidSet and stores the result back in a
 * static field. Those four static InstructionSet fields are shared by every engine built
 * afterwards, so each template is parsed on first use and then reused. The validation and
 * calculation templates of one kind set the same activity data and run the same goods filter; they
 * differ only in 最优规则 (2 versus 1) and in their final return statement.
 */
package com.cylatia.kaci.scrm.promotion.sdk.utils;

import com.ql.util.express.InstructionSet;
import com.cylatia.kaci.scrm.promotion.sdk.enums.PromotionTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.enums.TrdVoucherTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QLExpressExecute;
import com.cylatia.kaci.scrm.promotion.sdk.qlexpress.QlExpressEngineBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class GroupBuyEngineUtil {

    /**
     * 团购代金券验证模板
     */
    public static String certificateValidTemplate = """
            
            活动Id=2000000000001;
            活动名称="团购代金劵";
            活动展示名称="";
            活动类型=5001;
            规则类型=2;
            最优规则=2;
            最大限制="1000";
            核算规则=2;
            最大单品限制="1000";
            门槛额外参与="3,4,5,7,6,9";
            优惠额外参与="3,4,5,7,6,9";
            打折商品参与="1";
            折扣券类型=2;
            其他="{\\"cardLevelJoinType\\":1}";
            
            扩展字段 = new HashMap();
            扩展字段.put("conditionOtherParts",门槛额外参与);
            扩展字段.put("promotionOtherParts",优惠额外参与);
            扩展字段.put("unDiscountGoodsJoin",打折商品参与);
            扩展字段.put("ext",其他);
            
            设置活动信息(请求参数,活动Id,活动名称,活动展示名称,活动类型,规则类型,最优规则,最大限制,核算规则,最大单品限制,扩展字段,折扣券类型);
            
            商品范围=0;
            商品列表=[""];
            符合商品=过滤商品(商品范围,商品列表,请求参数);
            如果 (符合商品.为空){
                返回 验证失败("没有符合活动的商品");
            }
            返回 验证成功("满足条件");
            
            """;
    /**
     * Parsed form of certificateValidTemplate. It stays null until the first voucher engine build
     * and is then handed to every later voucher EngineBo, so reassigning the public template
     * string after that build leaves this cached set unchanged.
     */
    private static InstructionSet certificateValidSet;

    /**
     * 团购兑换券验证模板
     */
    public static String groupBuyExchangeValidTemplate = """
            
            活动Id=2000000000002;
            活动名称="团购商品劵";
            活动展示名称="";
            活动类型=5002;
            规则类型=2;
            最优规则=2;
            最大限制="1000";
            核算规则=2;
            最大单品限制="1000";
            门槛额外参与="";
            优惠额外参与="";
            打折商品参与="1";
            折扣券类型=1;
            其他="{\\"cardLevelJoinType\\":1}";
            
            扩展字段 = new HashMap();
            扩展字段.put("conditionOtherParts",门槛额外参与);
            扩展字段.put("promotionOtherParts",优惠额外参与);
            扩展字段.put("unDiscountGoodsJoin",打折商品参与);
            扩展字段.put("ext",其他);
            
            设置活动信息(请求参数,活动Id,活动名称,活动展示名称,活动类型,规则类型,最优规则,最大限制,核算规则,最大单品限制,扩展字段,折扣券类型);
            
            商品范围=0;
            商品列表=[""];
            符合商品=过滤商品(商品范围,商品列表,请求参数);
            如果 (符合商品.为空){
                返回 验证失败("没有符合活动的商品");
            }
            返回 验证成功("满足条件");
            
            """;
    /**
     * Parsed form of groupBuyExchangeValidTemplate, filled on the first exchange engine build and
     * shared by every exchange EngineBo after it.
     */
    private static InstructionSet groupBuyExchangeValidSet;


    /**
     * 团购代金券计算指令集
     */
    private static InstructionSet groupBuyVoucherCalrSet;

    /**
     * 团购兑换券计算指令集
     */
    private static InstructionSet groupBuyExchangeCalrSet;

    /**
     * 团购代金券计算模板
     */
    public static String groupByVoucherCouponCalrTemplate = """
            
            活动Id=2000000000001;
            活动名称="团购代金劵";
            活动展示名称="";
            活动类型=5001;
            规则类型=2;
            最优规则=1;
            最大限制="1000";
            核算规则=2;
            最大单品限制="1000";
            门槛额外参与="3,4,5,7,6,9";
            优惠额外参与="3,4,5,7,6,9";
            打折商品参与="1";
            折扣券类型=2;
            其他="{\\"cardLevelJoinType\\":1}";
            
            扩展字段 = new HashMap();
            扩展字段.put("conditionOtherParts",门槛额外参与);
            扩展字段.put("promotionOtherParts",优惠额外参与);
            扩展字段.put("unDiscountGoodsJoin",打折商品参与);
            扩展字段.put("ext",其他);
            
            设置活动信息(请求参数,活动Id,活动名称,活动展示名称,活动类型,规则类型,最优规则,最大限制,核算规则,最大单品限制,扩展字段,折扣券类型);
            
            商品范围=0;
            商品列表=[""];
            符合商品=过滤商品(商品范围,商品列表,请求参数);
            如果 (符合商品.为空){
                返回 验证失败("没有符合活动的商品");
            }
            返回 团购代金劵计算(请求参数);
            
            """;

    /**
     * 团购兑换券计算模板
     */
    public static String groupByExchagneCalrTemplate = """

            活动Id=2000000000002;
            活动名称="团购商品劵";
            活动展示名称="";
            活动类型=5002;
            规则类型=2;
            最优规则=1;
            最大限制="1000";
            核算规则=2;
            最大单品限制="1000";
            门槛额外参与="";
            优惠额外参与="";
            打折商品参与="1";
            折扣券类型=1;
            其他="{\\"cardLevelJoinType\\":1}";
            
            扩展字段 = new HashMap();
            扩展字段.put("conditionOtherParts",门槛额外参与);
            扩展字段.put("promotionOtherParts",优惠额外参与);
            扩展字段.put("unDiscountGoodsJoin",打折商品参与);
            扩展字段.put("ext",其他);
            
            设置活动信息(请求参数,活动Id,活动名称,活动展示名称,活动类型,规则类型,最优规则,最大限制,核算规则,最大单品限制,扩展字段,折扣券类型);
            
            商品范围=0;
            商品列表=[""];
            符合商品=过滤商品(商品范围,商品列表,请求参数);
            如果 (符合商品.为空){
                返回 验证失败("没有符合活动的商品");
            }
            返回 团购菜品劵计算(请求参数);
            
            """;


    /**
     * 获取验证器，构建失败时返回 null
     */
    public static EngineBo buildGroupByCarlEngine(Integer voucherType, Long promotionId, CouponBo couponBo) {
        // Any exception from either builder is swallowed and reported as a null result, so callers
        // must check for null. This includes a template parse failure and a null couponBo, which
        // fails on its first getter call.
        try {
            // 代金券验证器
            if (voucherType == null || TrdVoucherTypeEnum.DJ.getCode().equals(voucherType)) {
                // A null voucherType is treated like the DJ code. For example, null yields an
                // engine typed GROUP_BUY_COUPON, while every other code, known or unknown, takes
                // the exchange branch.
                return buildGroupByVoucherCarlEngine(promotionId, couponBo);
            } else {
                // 兑换券验证器
                return buildGroupByExchangeCarlEngine(promotionId, couponBo);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 团购代金券计算器
     */
    private static EngineBo buildGroupByVoucherCarlEngine(Long promotionId, CouponBo couponBo) throws Exception {
        // A fresh EngineBo per call carries the per-coupon data, while the instruction sets
        // assigned below are shared across calls.
        EngineBo engineBo = new EngineBo();
        engineBo.setPromotionId(promotionId);
        engineBo.setVoucherGiftId(couponBo.getVoucherGiftId());
        engineBo.setPromotionType(PromotionTypeEnum.GROUP_BUY_COUPON.getType());
        engineBo.setPromotionName(couponBo.getGiftName());
        List<CouponBo> list = new ArrayList<>();
        // The engine holds a one-element coupon list containing just this coupon.
        list.add(couponBo);
        engineBo.setCoupons(list);
        // 获取验证器
        engineBo.setValidEngine(certificateValidTemplate);
        // Passing the current static field lets bulidCertificateValidSet return it untouched once
        // set. Assigning the result back is what caches the parse for later calls.
        certificateValidSet = bulidCertificateValidSet(certificateValidTemplate, certificateValidSet);
        engineBo.setValidEngineSet(certificateValidSet);
        // 获取计算器
        engineBo.setEngine(groupByVoucherCouponCalrTemplate);
        // The calculation script ends in 团购代金劵计算 rather than a plain success, so it is cached in
        // its own field instead of reusing the validation set.
        groupBuyVoucherCalrSet = bulidCertificateValidSet(groupByVoucherCouponCalrTemplate, groupBuyVoucherCalrSet);
        engineBo.setEngineSet(groupBuyVoucherCalrSet);
        return engineBo;
    }

    /**
     * 团购兑换券计算器
     */
    private static EngineBo buildGroupByExchangeCarlEngine(Long promotionId, CouponBo couponBo) throws Exception {
        EngineBo engineBo = new EngineBo();
        engineBo.setPromotionId(promotionId);
        engineBo.setVoucherGiftId(couponBo.getVoucherGiftId());
        // Same steps as the voucher builder, differing only in the promotion type and in using the
        // exchange validation and calculation templates.
        engineBo.setPromotionType(PromotionTypeEnum.GROUP_BUY_EXCHANGE_COUPON.getType());
        engineBo.setPromotionName(couponBo.getGiftName());
        List<CouponBo> list = new ArrayList<>();
        list.add(couponBo);
        engineBo.setCoupons(list);
        engineBo.setValidEngine(groupBuyExchangeValidTemplate);
        groupBuyExchangeValidSet = bulidCertificateValidSet(groupBuyExchangeValidTemplate, groupBuyExchangeValidSet);
        engineBo.setValidEngineSet(groupBuyExchangeValidSet);
        // 获取计算器
        engineBo.setEngine(groupByExchagneCalrTemplate);
        groupBuyExchangeCalrSet = bulidCertificateValidSet(groupByExchagneCalrTemplate, groupBuyExchangeCalrSet);
        engineBo.setEngineSet(groupBuyExchangeCalrSet);
        // Replaces the list set above with a fixed-size Arrays.asList view holding the same single
        // coupon.
        engineBo.setCoupons(Arrays.asList(couponBo));
        return engineBo;
    }


    /**
     * 返回已有指令集，否则解析表达式生成
     */
    public static InstructionSet bulidCertificateValidSet(String generateExpress, InstructionSet instructionSet) throws Exception {
        // Fast path without locking: a non-null set is returned as it is, and generateExpress is
        // ignored.
        if (Objects.nonNull(instructionSet)) {
            return instructionSet;
        }
        // Parsing runs under the QlExpressEngineBuilder class monitor. The method writes no field
        // itself, so caching depends on the caller assigning the returned set.
        synchronized (QlExpressEngineBuilder.class) {
            if (Objects.isNull(instructionSet)) {
                // parseInstructionSet compiles the script text into a reusable InstructionSet. A
                // syntax error propagates as an exception up to buildGroupByCarlEngine, which
                // turns it into null.
                instructionSet = QLExpressExecute.getInstance().parseInstructionSet(generateExpress);
            }
            return instructionSet;
        }
    }
}
