package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderGive;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailPracticeAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailPromotionAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderGiveAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderPayAddDto;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.factory.Mappers;

/**
 * <p>@title OrderToCloudOrderConvert</p>
 * <p>@description 订单业务数据转换器</p>
 *
 */
public interface OrderToCloudOrderConvert {

    /**
     * Shared instance loaded through MapStruct's Mappers lookup. MapStruct matches properties by
     * name, so renaming a field on an entity or DTO silently drops it from these conversions
     * unless a mapping is declared.
     */
    OrderToCloudOrderConvert INSTANCE = Mappers.getMapper(OrderToCloudOrderConvert.class);

    /**
     * master分类转换
     *
     * @param orderMasterList 本地订单数据表
     * @return 本地订单数据
     */
    List<CloudOrderAddDto> poToPosOrderMasterAddDtoList(List<OrderMaster> orderMasterList);

    /**
     * master分类转换
     *
     * @param orderMaster 本地订单数据表
     * @return 本地订单数据
     */
    CloudOrderAddDto poToPosOrderMasterAddDto(OrderMaster orderMaster);

    /**
     * 团餐基本信息转换
     *
     * @param orderDetailList 本地订单商品明细表
     * @return 团餐订单基本信息
     */
    List<CloudOrderDetailAddDto> poToPosOrderDetailAddDto(List<OrderDetail> orderDetailList);

    /**
     * 团餐基本信息转换
     *
     * @param orderDetail 本地订单商品明细表
     * @return 团餐订单基本信息
     */
    CloudOrderDetailAddDto poToPosOrderDetailAddDto(OrderDetail orderDetail);

    /**
     * 团餐基本信息转换
     *
     * @param pays 本地订单团餐支付明细表
     * @return 团餐订单支付明细数据
     */
    List<CloudOrderPayAddDto> poToPosOrderPayAddDto(List<OrderPay> pays);

    /**
     * 团餐基本信息转换
     *
     * @param orderDetail 本地订单明细
     * @return 默认订单服务配菜数据
     */
    List<CloudOrderDetailPracticeAddDto> poToPosOrderDetailPracticeAddDto(List<OrderDetailPractice> orderDetail);

    /**
     * 团餐基本信息转换
     *
     * @param orderDetail 本地订单明细
     * @return 默认订单服务关联优惠数据
     */
    List<CloudOrderDetailPromotionAddDto> detailPromotionToAddDto(List<OrderDetailPromotion> orderDetail);

    /**
     * 赠送商品信息转换
     *
     * @param orderGive 赠送商品信息
     * @return 云端赠送商品信息
     */
    CloudOrderGiveAddDto poToPosOrderGiveAddDto(OrderGive orderGive);

    /**
     * 赠送商品信息转换
     *
     * @param orderGive 赠送商品信息
     * @return 云端赠送商品信息
     */
    List<CloudOrderGiveAddDto> poToPosOrderGiveAddDtoList(List<OrderGive> orderGive);

    /**
     * 套餐商品单条数据
     *
     * @param orderDetail 套餐商品数据
     * @return Long
     */
    default Long getCombinationId(OrderDetail orderDetail) {
        // For package goods (GOODS_PC), the combination id is read from tagId. Every other goods
        // type uses combinationId. The enum code is compared with equals, so a null goodsType
        // takes the else branch.
        Long combinationId;
        if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) {
            combinationId = orderDetail.getTagId();
        } else {
            combinationId = orderDetail.getCombinationId();
        }
        return combinationId;
    }

    /**
     * 组装订单备注信息
     *
     * @param orderMaster 订单主表实体类
     * @return 订单备注
     */
    default String getOrderRemark(OrderMaster orderMaster) {
        // Joins the order remark and the general remark with U+25C8 between them. The separator is
        // always written, and a blank or whitespace-only part becomes empty. For example, a blank
        // order remark with remark "no ice" gives "◈no ice", and both blank gives "◈".
        return (StringUtils.isNotBlank(orderMaster.getOrderRemark()) ? orderMaster.getOrderRemark() : "") +
                //连接符
                "\u25c8" +
                (StringUtils.isNotBlank(orderMaster.getRemark()) ? orderMaster.getRemark() : "");
    }
}
