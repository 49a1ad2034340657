/*
 * Turns order lines from three sources into the single CertificateOrderDetailDto shape: persisted
 * OrderDetail rows, OrderDetailDO entities and GoodsDetail beans. A separate method turns a
 * CertificateCouponDto into the promotion SDK's CertificateCouponBo. The three line mappings
 * declare the same renames, so changing a target name means changing it in all three places to
 * keep the DTOs consistent.
 */
package com.cylatia.localserver.convert;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CertificateCouponBo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateOrderDetailDto;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.Mappings;
import org.mapstruct.factory.Mappers;

@Mapper
public interface GroupBuyingConvert {

    GroupBuyingConvert INSTANCE = Mappers.getMapper(GroupBuyingConvert.class);

    List<CertificateOrderDetailDto> toBillDetailList(List<OrderDetail> orderDetailList);

    /**
     * The DTO names differ from the source names. saleUnit becomes saleUnitName, goodsQty becomes
     * goodsNum, and salesPrice becomes goodsSalePrice. All other properties map by matching name.
     */
    @Mappings({
            @Mapping(target = "saleUnitName",source = "saleUnit"),
            @Mapping(target = "goodsNum", source = "goodsQty"),
            @Mapping(target = "goodsSalePrice", source = "salesPrice")
    })
    CertificateOrderDetailDto toBillDetail(OrderDetail orderDetail);

    List<CertificateOrderDetailDto> toCertificateDetailList(List<OrderDetailDO> orderDetailList);

    /**
     * Same renames as for OrderDetail, applied to the OrderDetailDO entity.
     */
    @Mappings({
            @Mapping(target = "saleUnitName",source = "saleUnit"),
            @Mapping(target = "goodsNum", source = "goodsQty"),
            @Mapping(target = "goodsSalePrice", source = "salesPrice")
    })
    CertificateOrderDetailDto toCertificateDetail(OrderDetailDO orderDetailDO);

    List<CertificateOrderDetailDto> toVerifyDetailList(List<GoodsDetail> orderDetailList);

    /**
     * Same renames again, applied to GoodsDetail beans.
     */
    @Mappings({
            @Mapping(target = "saleUnitName",source = "saleUnit"),
            @Mapping(target = "goodsNum", source = "goodsQty"),
            @Mapping(target = "goodsSalePrice", source = "salesPrice")
    })
    CertificateOrderDetailDto toVerifyDetail(GoodsDetail goodsDetail);

    /**
     * No renames are declared, so only properties whose names match on both sides are copied.
     */
    CertificateCouponBo toCertificateCouponBo(CertificateCouponDto dto);
}
