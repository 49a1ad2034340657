/*
 * Maps local order, goods, category and promotion records into the promotion SDK's business
 * objects for calculation, and maps executed goods back into an SDK result record. MapStruct
 * generates the body of each abstract method at build time, matching properties by name. The two
 * default methods hold the hand-written rules. Callers reach the generated implementation through
 * the shared INSTANCE.
 */
package com.cylatia.localserver.promotion.convert;

import com.cylatia.kaci.scrm.promotion.sdk.enums.CalrGoodsTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteGoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.OrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderDetailBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderPayBo;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.PromotionEngine;
import com.cylatia.localserver.dao.po.PromotionInfo;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.request.GetPromotionRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface PromotionCalrConvert {

    PromotionCalrConvert INSTANCE = Mappers.getMapper(PromotionCalrConvert.class);

    ExecutePromotionRequest toExecutePromotionRequest(GetPromotionRequest params);

    GoodsPromotionBo toGoodsPromotionBo(Promotion promotion);

    /**
     * Two sources feed one OrderBo, so a property name found in both the order and the org info
     * needs an explicit mapping.
     */
    OrderBo toOrderBo(OrderMaster order, OrgInfo orgInfo);

    GoodsBo toGoodsBo(GoodsDetail goodsDetail, GoodsCategory goodsCategory);

    /**
     * 设置营销计算需要的商品类型
     *
     * @param goods 商品明细
     * @return 营销计算的商品类型
     */
    default Integer toGoodsType(GoodsDetail goods){
        // The PC goods check runs first, so a PC item that is also a combine detail still maps to
        // JARDINIERE. The comparison is made from the enum side, so a null goods type is not equal
        // and falls through to the later checks.
        if(GoodsTypeEnum.GOODS_PC.getCode().equals(goods.getGoodsType())){
            return CalrGoodsTypeEnum.JARDINIERE.getCode();
        }else if(goods.isCombineDetail()){
            return CalrGoodsTypeEnum.DETAIL.getCode();
        }
        return CalrGoodsTypeEnum.NORMAL.getCode();
    }

    List<SdkPromotionEngineBo> toListSdkPromotionEngine(List<PromotionEngine> list);

    SdkPromotionEngineBo toSdkPromotionEngine(PromotionEngine history);

    SdkPromotionInfoBo toSdkPromotionInfo(PromotionInfo info);

    List<OrderDetailBo> toOrderDetailBo(List<OrderDetail> orderDetails);

    List<OrderPayBo> toOrderPayBo(List<OrderPay> orderPays);

    /**
     * Returns the receipt amount per joined unit, kept to 10 decimals with HALF_UP rounding; for
     * example, 10.00 over a join count of 3 gives 3.3333333333. A zero join count makes divide
     * throw ArithmeticException.
     */
    default BigDecimal avgActualReceiptAmount(Promotion.ExecuteGoodsBo goods){
        // A null receipt amount is written back into the goods object as zero before dividing, so
        // the caller's object changes and the result is 0.
        if(goods.getActualReceiptAmount() == null){
            goods.setActualReceiptAmount(BigDecimal.ZERO);
        }
        return goods.getActualReceiptAmount().divide(goods.getJoinCount(), 10, RoundingMode.HALF_UP);
    }

    ExecuteGoodsBo toExecuteGoodsBo(Promotion.ExecuteGoodsBo goods);

    List<ExecuteGoodsBo> toExecuteGoodsBo(List<Promotion.GivePromotion> list);

    /**
     * This needs a different name from the list overload above: both take a List, and they would
     * have the same erasure.
     */
    List<ExecuteGoodsBo> toExecuteGoodsBoList(List<Promotion.ExecuteGoodsBo> goods);

    /**
     * The goods list is passed in already converted, next to the promotion, as a second source for
     * the result.
     */
    ExecuteCalrResultBo toExecuteHistory(Promotion attach, List<ExecuteGoodsBo> list);

}
