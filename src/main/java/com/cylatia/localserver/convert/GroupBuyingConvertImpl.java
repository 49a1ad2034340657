/*
 * Hand-written bodies for GroupBuyingConvert. Each line mapper builds a new
 * CertificateOrderDetailDto, copies the non-null fields with three renames, and narrows the
 * quantity to an int. The list methods map element by element in order; a null list returns null
 * and a null element becomes a null entry. The three line mappers differ only in source type and
 * in groupId, which only the OrderDetail path carries. The coupon mapper copies its thirteen
 * fields one to one when they are non-null.
 */
package com.cylatia.localserver.convert;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CertificateCouponBo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateOrderDetailDto;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyingConvertImpl implements GroupBuyingConvert {

    @Override
    public List<CertificateOrderDetailDto> toBillDetailList(List<OrderDetail> orderDetailList) {
        // Null in, null out. An empty list gives an empty list.
        if ( orderDetailList == null ) {
            return null;
        }

        // Sized to the source because each element, including a null one, adds exactly one entry.
        List<CertificateOrderDetailDto> list = new ArrayList<CertificateOrderDetailDto>( orderDetailList.size() );
        for ( OrderDetail orderDetail : orderDetailList ) {
            list.add( toBillDetail( orderDetail ) );
        }

        return list;
    }

    @Override
    public CertificateOrderDetailDto toBillDetail(OrderDetail orderDetail) {
        if ( orderDetail == null ) {
            return null;
        }

        CertificateOrderDetailDto certificateOrderDetailDto = new CertificateOrderDetailDto();

        // Source values that are null are skipped, so the DTO keeps its default for those fields.
        if ( orderDetail.getSaleUnit() != null ) {
            certificateOrderDetailDto.setSaleUnitName( orderDetail.getSaleUnit() );
        }
        if ( orderDetail.getGoodsQty() != null ) {
            // goodsQty is narrowed with intValue(), which drops any fractional part. For example,
            // a quantity of 2.5 becomes a goodsNum of 2.
            certificateOrderDetailDto.setGoodsNum( orderDetail.getGoodsQty().intValue() );
        }
        if ( orderDetail.getSalesPrice() != null ) {
            certificateOrderDetailDto.setGoodsSalePrice( orderDetail.getSalesPrice() );
        }
        // Only this OrderDetail mapping copies groupId. The OrderDetailDO and GoodsDetail mappings
        // leave it unset.
        if ( orderDetail.getGroupId() != null ) {
            certificateOrderDetailDto.setGroupId( orderDetail.getGroupId() );
        }
        if ( orderDetail.getGoodsName() != null ) {
            certificateOrderDetailDto.setGoodsName( orderDetail.getGoodsName() );
        }
        if ( orderDetail.getGoodsCode() != null ) {
            certificateOrderDetailDto.setGoodsCode( orderDetail.getGoodsCode() );
        }
        if ( orderDetail.getSkuCode() != null ) {
            certificateOrderDetailDto.setSkuCode( orderDetail.getSkuCode() );
        }

        return certificateOrderDetailDto;
    }

    @Override
    public List<CertificateOrderDetailDto> toCertificateDetailList(List<OrderDetailDO> orderDetailList) {
        // Same null handling and ordering as toBillDetailList, but each element goes through the
        // entity mapping.
        if ( orderDetailList == null ) {
            return null;
        }

        List<CertificateOrderDetailDto> list = new ArrayList<CertificateOrderDetailDto>( orderDetailList.size() );
        for ( OrderDetailDO orderDetailDO : orderDetailList ) {
            list.add( toCertificateDetail( orderDetailDO ) );
        }

        return list;
    }

    @Override
    public CertificateOrderDetailDto toCertificateDetail(OrderDetailDO orderDetailDO) {
        if ( orderDetailDO == null ) {
            return null;
        }

        CertificateOrderDetailDto certificateOrderDetailDto = new CertificateOrderDetailDto();

        if ( orderDetailDO.getSaleUnit() != null ) {
            certificateOrderDetailDto.setSaleUnitName( orderDetailDO.getSaleUnit() );
        }
        if ( orderDetailDO.getGoodsQty() != null ) {
            // Same narrowing as the bill path: any fractional quantity is truncated toward zero.
            certificateOrderDetailDto.setGoodsNum( orderDetailDO.getGoodsQty().intValue() );
        }
        if ( orderDetailDO.getSalesPrice() != null ) {
            certificateOrderDetailDto.setGoodsSalePrice( orderDetailDO.getSalesPrice() );
        }
        if ( orderDetailDO.getGoodsName() != null ) {
            certificateOrderDetailDto.setGoodsName( orderDetailDO.getGoodsName() );
        }
        if ( orderDetailDO.getGoodsCode() != null ) {
            certificateOrderDetailDto.setGoodsCode( orderDetailDO.getGoodsCode() );
        }
        if ( orderDetailDO.getSkuCode() != null ) {
            certificateOrderDetailDto.setSkuCode( orderDetailDO.getSkuCode() );
        }

        return certificateOrderDetailDto;
    }

    @Override
    public List<CertificateOrderDetailDto> toVerifyDetailList(List<GoodsDetail> orderDetailList) {
        // Despite its parameter name, this list holds GoodsDetail beans. Each one goes through
        // toVerifyDetail, and a null list returns null.
        if ( orderDetailList == null ) {
            return null;
        }

        List<CertificateOrderDetailDto> list = new ArrayList<CertificateOrderDetailDto>( orderDetailList.size() );
        for ( GoodsDetail goodsDetail : orderDetailList ) {
            list.add( toVerifyDetail( goodsDetail ) );
        }

        return list;
    }

    @Override
    public CertificateOrderDetailDto toVerifyDetail(GoodsDetail goodsDetail) {
        if ( goodsDetail == null ) {
            return null;
        }

        CertificateOrderDetailDto certificateOrderDetailDto = new CertificateOrderDetailDto();

        if ( goodsDetail.getSaleUnit() != null ) {
            certificateOrderDetailDto.setSaleUnitName( goodsDetail.getSaleUnit() );
        }
        if ( goodsDetail.getGoodsQty() != null ) {
            // The quantity is truncated to an int here as well, so the three paths give the same
            // goodsNum for the same quantity.
            certificateOrderDetailDto.setGoodsNum( goodsDetail.getGoodsQty().intValue() );
        }
        if ( goodsDetail.getSalesPrice() != null ) {
            certificateOrderDetailDto.setGoodsSalePrice( goodsDetail.getSalesPrice() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            certificateOrderDetailDto.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            certificateOrderDetailDto.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            certificateOrderDetailDto.setSkuCode( goodsDetail.getSkuCode() );
        }

        return certificateOrderDetailDto;
    }

    @Override
    public CertificateCouponBo toCertificateCouponBo(CertificateCouponDto dto) {
        // A null coupon DTO gives a null business object.
        if ( dto == null ) {
            return null;
        }

        CertificateCouponBo certificateCouponBo = new CertificateCouponBo();

        // Each coupon field is copied under the same name only when it is non-null. Nothing is
        // renamed or converted, so the DTO's types must match the SDK object's types.
        if ( dto.getChannelType() != null ) {
            certificateCouponBo.setChannelType( dto.getChannelType() );
        }
        if ( dto.getCertificateWayType() != null ) {
            certificateCouponBo.setCertificateWayType( dto.getCertificateWayType() );
        }
        if ( dto.getVoucherName() != null ) {
            certificateCouponBo.setVoucherName( dto.getVoucherName() );
        }
        if ( dto.getVoucherBeginTime() != null ) {
            certificateCouponBo.setVoucherBeginTime( dto.getVoucherBeginTime() );
        }
        if ( dto.getVoucherEndTime() != null ) {
            certificateCouponBo.setVoucherEndTime( dto.getVoucherEndTime() );
        }
        if ( dto.getVoucherType() != null ) {
            certificateCouponBo.setVoucherType( dto.getVoucherType() );
        }
        if ( dto.getVoucherValue() != null ) {
            certificateCouponBo.setVoucherValue( dto.getVoucherValue() );
        }
        if ( dto.getVoucherbuyPrice() != null ) {
            certificateCouponBo.setVoucherbuyPrice( dto.getVoucherbuyPrice() );
        }
        if ( dto.getPromotionAmount() != null ) {
            certificateCouponBo.setPromotionAmount( dto.getPromotionAmount() );
        }
        if ( dto.getVoucherCode() != null ) {
            certificateCouponBo.setVoucherCode( dto.getVoucherCode() );
        }
        if ( dto.getVoucherGiftId() != null ) {
            certificateCouponBo.setVoucherGiftId( dto.getVoucherGiftId() );
        }
        if ( dto.getSkuId() != null ) {
            certificateCouponBo.setSkuId( dto.getSkuId() );
        }
        if ( dto.getGiftId() != null ) {
            certificateCouponBo.setGiftId( dto.getGiftId() );
        }

        return certificateCouponBo;
    }
}
