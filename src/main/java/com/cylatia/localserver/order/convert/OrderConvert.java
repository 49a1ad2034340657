package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.DictionaryTypeEnum;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.dto.OrderListPO;
import com.cylatia.localserver.order.enums.InvoiceStatusEnum;
import com.cylatia.localserver.order.vo.OrderDetailsResponse;
import com.cylatia.localserver.order.vo.OrderListDetailResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.factory.Mappers;

/**
 * 订单转换器
 *
 */
public interface OrderConvert {

    /**
     * Single shared mapper, looked up by MapStruct from this interface's class.
     */
    OrderConvert INSTANCE = Mappers.getMapper(OrderConvert.class);

    /**
     * 转换订单信息
     *
     * @param orderMaster /
     * @return /
     */
    OrderDetailsResponse.OrderInfo toOrderInfo(OrderMaster orderMaster) throws Exception;

    /**
     * 转换支付信息
     *
     * @param order /
     * @return /
     */
    OrderDetailsResponse.PayInfo toPayInfo(OrderMaster order);

    /**
     * 解析服务费信息
     *
     * @param order    orderMaster
     * @param orderSale orderSale
     * @return /
     */
    ServiceFeeInfo toServiceFeeInfo(OrderMaster order, OrderSale orderSale);

    /**
     * po To vo
     *
     * @param orderDetail 订单详情po
     * @return /
     */
    OrderDetailsResponse.OrderDetailInfo toOrderDetailInfo(OrderDetail orderDetail);

    /**
     * to PayDetailVo
     *
     * @param orderPay p
     * @return o
     */
    OrderDetailsResponse.PayDetailVo toPayDetailVo(OrderPay orderPay);

    /**
     * 过滤支付金额为0的支付明细
     *
     * @param list payDetail
     * @return r
     */
    default List<OrderDetailsResponse.PayDetailVo> filterPayDetailVo(List<OrderDetailsResponse.PayDetailVo> list) {
        // Null or empty input gives a new mutable empty list, never null.
        if (CollectionUtils.isEmpty(list)) {
            return new ArrayList<>();
        }
        List<OrderDetailsResponse.PayDetailVo> result = new ArrayList<>(list.size());
        for (OrderDetailsResponse.PayDetailVo oldVo : list) {
            // Entries whose pay amount compares equal to zero, such as 0 or 0.00, are dropped.
            // Each entry must have a non-null pay amount.
            if (oldVo.getPayAmount().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            // Kept entries go through deepCopyPayDetailVo instead of being added as they are.
            result.add(deepCopyPayDetailVo(oldVo));
        }
        return result;
    }

    /**
     * 打印订单赋值操作信息
     *
     * @param orderStatus orderStatus
     * @param orderSale   orderSale
     * @param orderInfo   orderInfo
     */
    void updateOrderInfo(OrderStatus orderStatus, OrderSale orderSale, OrderDetailsResponse.OrderInfo orderInfo);

    /**
     * po To vo
     *
     * @param orderDetail 订单详情po
     * @return /
     */
    GoodsDetail toGoodsDetail(OrderDetail orderDetail);

    /**
     * po To vo List
     *
     * @param orderDetails 订单详情po list
     * @return /
     */
    List<GoodsDetail> toGoodsDetailList(List<OrderDetail> orderDetails);

    /**
     * Convert VO to Entity
     *
     * @param orderDetails 订单详情po list
     * @return /
     */
    List<OrderDetail> toOrderDetailList(List<GoodsDetail> orderDetails);

    /**
     * to PayDetailVo List
     *
     * @param orderPays o
     * @return r
     */
    List<OrderDetailsResponse.PayDetailVo> toPayDetailVoList(List<OrderPay> orderPays);

    /**
     * to PayDetailIndexInfo
     *
     * @param orderPay o
     * @return r
     */
    OrderDetailsResponse.PayDetailIndexInfo toPayDetailIndex(OrderPay orderPay);

    /**
     * Convert List<OrderListPO> to List<OrderListDetailResponse>
     *
     * @param orderList /
     * @return /
     */
    List<OrderListDetailResponse> toOrderList(List<OrderListPO> orderList);

    /**
     * Convert Entity to VO
     *
     * @param orderListPO 订单po
     * @return /
     */
    OrderListDetailResponse toOrderResponse(OrderListPO orderListPO) throws Exception;

    /**
     * Convert Entity to VO
     *
     * @param orderDetailPromotion 订单po
     * @return /
     */
    OrderDetailsResponse.OrderPromotion toOrderPromotion(OrderDetailPromotion orderDetailPromotion);

    /**
     * List Convert Entity to VO
     *
     * @param details 订单po
     * @return /
     */
    List<OrderDetailsResponse.OrderPromotion> toOrderPromotionList(List<OrderDetailPromotion> details);

    /**
     * toPromotion
     *
     * @param promotionList /
     * @return /
     */
    List<Promotion> toPromotionList( List<OrderDetailPromotion> promotionList );

    /**
     * Convert Entity to DTO
     *
     * @param promotion promotion
     * @return /
     */
    Promotion toPromotion( OrderDetailPromotion promotion );

    /**
     * po To execute vo
     *
     * @param promotion promotion
     * @return /
     */
    Promotion.ExecuteGoodsBo toExecuteGoodsBo( OrderDetailPromotion promotion );

    /**
     * 转换营销给品
     *
     * @param list list
     * @return /
     */
    List<Promotion.GivePromotion> toGivePromotionList( List<OrderDetailPromotion> list );

    /**
     * po To give vo
     *
     * @param orderDetailPromotion orderDetailPromotion
     * @return /
     */
    Promotion.GivePromotion toGivePromotion( OrderDetailPromotion orderDetailPromotion );

    /**
     * 转换详情
     *
     * @param list list
     * @return /
     */
    List<Promotion.ExecuteGoodsBo> toExecuteGoodsBoList( List<OrderDetailPromotion> list );

    /**
     * Convert Entity to PO
     *
     * @param orderPay po
     * @return po
     */
    Promotion toPromotion( OrderPay orderPay );

    /**
     * 构建订单明细优惠
     *
     * @param orderDetailPromotions p
     * @param orderPay              o
     * @param saleChannelAmount     s
     * @return r
     */
    OrderDetailPromotion buildPromotion( OrderDetail orderDetailPromotions, OrderPay orderPay, BigDecimal saleChannelAmount );

    /**
     * to PromotionName
     *
     * @param orderDetailPromotion o
     * @return n
     */
    default String toPromotionName(OrderDetailPromotion orderDetailPromotion) {
        // A blank promotion name (null, empty or whitespace only) falls back to the pay subject
        // name.
        return StringUtils.isBlank(orderDetailPromotion.getPromotionName())
                ? orderDetailPromotion.getPaySubjectName()
                : orderDetailPromotion.getPromotionName();
    }

    /**
     * to PaySubjectName
     *
     * @param orderPay orderPay
     * @return p
     */
    default String toPaySubjectName(OrderPay orderPay) {
        // A blank promotion name falls back to the pay subject name, the same rule used for detail
        // promotions.
        return StringUtils.isBlank(orderPay.getPromotionName()) ? orderPay.getPaySubjectName() : orderPay.getPromotionName();
    }

    /**
     * to DiscountAmount
     *
     * @param orderDetail o
     * @return d
     */
    default BigDecimal toDiscountAmount(OrderDetail orderDetail) {
        // Goods discount and pay discount must both be non-null. For example, 2.00 + 1.00 gives
        // 3.00.
        BigDecimal discountAmount = orderDetail.getGoodsDiscountAmount().add(orderDetail.getPayDiscountAmount());
        // GOODS_TM rows also add the combination discount. For example, 2.00 + 1.00 + 0.50 gives
        // 3.50.
        if (GoodsTypeEnum.GOODS_TM.getCode().equals(orderDetail.getGoodsType())) {
            return discountAmount.add(orderDetail.getCombinationDiscountAmount());
        }
        return discountAmount;
    }

    /**
     * 订单详情中,根据是否退菜来展示退货数量
     * 未退菜时,展示数量为零
     *
     * @param orderDetail o
     * @return ReturnQty
     */
    default BigDecimal toRefundQty(OrderDetail orderDetail) {
        // The refund quantity equals the full goods quantity only when isRefundGoods holds the YES
        // code. Any other value, including null, shows zero.
        if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
            return orderDetail.getGoodsQty();
        }
        return BigDecimal.ZERO;
    }

    /**
     * 订单详情展示退货时间
     *
     * @param orderDetail 1
     * @return 退货时间
     */
    default Long toRefundTime(OrderDetail orderDetail) {
        return orderDetail.getRefundTime();
    }

    /**
     * 处理 getGoodsSaleAmount
     *
     * @param orderDetail o
     * @return g
     */
    default BigDecimal toGoodsSaleAmount(OrderDetail orderDetail) {
        // Zero quantity returns zero straight away, so the amount fields are not read in that
        // case. The quantity itself must be non-null.
        if (orderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Sale amount plus increase amount. For example, 20.00 + 3.00 gives 23.00, and a GOODS_TM
        // row with a 2.00 combination discount gives 25.00.
        BigDecimal goodsSaleAmount = orderDetail.getGoodsSaleAmount().add(orderDetail.getIncreaseAmount());
        if (GoodsTypeEnum.GOODS_TM.getCode().equals(orderDetail.getGoodsType())) {
            return goodsSaleAmount.add(orderDetail.getCombinationDiscountAmount());
        }
        return goodsSaleAmount;
    }

    /**
     * 赋值时间
     *
     * @param orderPay o
     * @return o
     */
    default String formatPayTime(OrderPay orderPay) {
        Long payTime = orderPay.getCreateTime();
        // A missing create time yields an empty string rather than null, so the printed field is
        // never null.
        if (Objects.nonNull(payTime)) {
            return TimeUtil.toTimeStr(payTime);
        } else {
            return "";
        }
    }

    /**
     * 制作操作时间 转换为 时:分
     *
     * @param orderDetail /
     * @return /
     */
    default String setMakeOptTime(OrderDetail orderDetail) {
        // 叫起 转换
        if (MakeStatusEnum.WAKE_UP.getCode().equals(orderDetail.getMakeStatus())) {
            // Each make status reads its own timestamp. A null or zero value means it was never
            // set and renders as an empty string.
            if (Objects.isNull(orderDetail.getCallUpTime()) || orderDetail.getCallUpTime() == 0) {
                return "";
            } else {
                return TimeUtil.getHMByDateTime(orderDetail.getCallUpTime());
            }
        }
        // 催菜 转换
        if (MakeStatusEnum.URGENT.getCode().equals(orderDetail.getMakeStatus())) {
            if (Objects.isNull(orderDetail.getLastRemindTime()) || orderDetail.getLastRemindTime() == 0) {
                return "";
            } else {
                return TimeUtil.getHMByDateTime(orderDetail.getLastRemindTime());
            }
        }
        // 已上桌 转换
        if (MakeStatusEnum.SERVED.getCode().equals(orderDetail.getMakeStatus())) {
            if (Objects.isNull(orderDetail.getServeConfirmTime()) || orderDetail.getServeConfirmTime() == 0) {
                return "";
            } else {
                return TimeUtil.getHMByDateTime(orderDetail.getServeConfirmTime());
            }
        }
        // Any other make status, including null, has no operation time to show.
        return "";
    }

    /**
     * 关联数据id: 加料取加料关联id,其余取关联商品明细id
     *
     * @param orderDetail /
     * @return /
     */
    default Long toRelationDataId(OrderDetail orderDetail) {
        // GOODS_PC rows take the fixings relation id. Every other goods type takes the related
        // goods detail id.
        if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) {
            return orderDetail.getFixingsRelationId();
        }
        return orderDetail.getRelationGoodsDetailId();
    }

    /**
     * 会员卡号脱敏: 保留首位和末四位
     *
     * @param orderPay /
     * @return /
     */
    default String cardNoHandler(OrderPay orderPay) {
        String memberCardNo = orderPay.getMemberCardNo();
        // Only card numbers longer than five characters are masked, keeping the first character
        // and the last four. Null, empty or shorter numbers return an empty string instead of the
        // raw number.
        if (StringUtils.isNotEmpty(memberCardNo) && memberCardNo.length() > 5) {
            return StringUtils.left(memberCardNo, 1) + StringUtils.repeat("*", memberCardNo.length() - 5)
                    + StringUtils.right(memberCardNo, 4);
        }
        return "";
    }

    /**
     * 转换平台类型
     *
     * @param platformType 转换平台类型
     * @return 渠道名
     */
    default String convertPlatformType(String platformType) {
        // The platform type code is looked up in the PLATFORM_TYPE dictionary to get its display
        // name.
        return BizBaseUtil.getDictionaryName(DictionaryTypeEnum.PLATFORM_TYPE.getCode(), platformType);
    }

    /**
     * 转换业务类型
     *
     * @param businessType 转换业务类型
     * @return 业务类型名
     */
    default String convertBusinessType(Integer businessType) {
        // String.valueOf turns a null business type into the text "null" before the dictionary
        // lookup.
        return BizBaseUtil.getDictionaryName(DictionaryTypeEnum.BUSINESS_TYPE.getCode(), String.valueOf(businessType));
    }

    /**
     * 转换订单类型
     *
     * @param orderType 转换订单类型
     * @return 订单类型名
     */
    default String convertOrderType(Integer orderType) {
        // String.valueOf turns a null order type into the text "null" before the dictionary
        // lookup.
        return BizBaseUtil.getDictionaryName(DictionaryTypeEnum.ORDER_TYPE.getCode(), String.valueOf(orderType));
    }

    /**
     * 转换订单状态
     *
     * @param code 转换订单状态
     * @return 转换订单状态
     */
    default String convertOrderStatus(Integer code) {
        // The status label comes from the OrderStatusEnum message for the given code.
        return IIntegerEnum.getEnumMessage(OrderStatusEnum.class, code);
    }

    /**
     * 转换找零信息
     *
     * @param changeAmountInfo /
     * @return /
     */
    OrderDetailsResponse.PayDetailIndexInfo toChangeAmountInfo( OrderDetailsResponse.PayDetailIndexInfo changeAmountInfo );

    /**
     * 转换制作状态
     *
     * @param makeStatus 转换制作状态
     * @return 转换制作状态
     */
    default String convertMakeStatus(Integer makeStatus) {
        return IIntegerEnum.getEnumMessage(MakeStatusEnum.class, makeStatus);
    }

    /**
     * 转换发票状态
     *
     * @param invoiceStatus 转换发票状态
     * @return 转换发票状态
     */
    default String convertInvoiceStatus(Integer invoiceStatus) {
        return IIntegerEnum.getEnumMessage(InvoiceStatusEnum.class, invoiceStatus);
    }

    /**
     * 深拷贝
     *
     * @param orderDetailsInfos /
     * @return /
     */
    List<OrderDetailsResponse.PayDetailIndexInfo> deepCopy(List<OrderDetailsResponse.PayDetailIndexInfo> orderDetailsInfos);

    /**
     * 克隆
     *
     * @param vo vo
     * @return r
     */
    OrderDetailsResponse.PayDetailVo deepCopyPayDetailVo(OrderDetailsResponse.PayDetailVo vo);

    /**
     * 按分号拆分为列表
     *
     * @param simpleGoods /
     * @return /
     */
    default List<String> splitToList(String simpleGoods) {
        // Null input returns null, not an empty list.
        if (simpleGoods == null) {
            return null;
        }
        // Splits on both the ASCII ';' and the full-width '；'. Trailing empty pieces are dropped,
        // so "a;b；c;" gives [a, b, c]. The result is a mutable list.
        return new ArrayList<>(Arrays.asList(simpleGoods.split("[;；]")));
    }

}
