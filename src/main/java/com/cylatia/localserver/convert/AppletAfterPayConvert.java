/*
 * MapStruct conversions for applet orders. Order detail rows and applet detail DTOs become
 * GoodsDetail lists, promotion DTOs become Promotion lists, and an open-table DTO is copied into
 * an existing TableOperateRequest. No @Mapping rules are declared, so every property is matched by
 * name.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dto.applet.AppletOrderDetailInfoDto;
import com.cylatia.localserver.dto.applet.OpenTableDto;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;

@Mapper
public interface AppletAfterPayConvert {

    AppletAfterPayConvert INSTANCE = Mappers.getMapper(AppletAfterPayConvert.class);

    List<GoodsDetail> orderDetailToGoodsDetailList(List<OrderDetail> details);
    List<Promotion> toPromotionList(List<AppletOrderDetailPromotionDto> dtoList);
    GoodsDetail toGoodsDetail(AppletOrderDetailInfoDto dto);
    List<GoodsDetail> toGoodsDetailList(List<AppletOrderDetailInfoDto> dtoList);

    /**
     * Writes into the caller's TableOperateRequest instead of returning a new one, so the caller
     * must create that request before the call.
     */
    void toTableOperateRequest(OpenTableDto dto, @MappingTarget TableOperateRequest tableRequest);
}
