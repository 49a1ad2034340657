/*
 * Prepares cloud orders for the order center: each order's detail and payment lists are adjusted
 * in place, then the order is mapped through LocalOrderToCloudOrderConvert into a POS add DTO,
 * adjusted further and wrapped with its group id. The input DTOs are changed directly, so callers
 * see the empty promotion lists, goods type changes and cleared long strings afterwards.
 */
package com.cylatia.localserver.order.dailysettlement.convert;

import com.google.common.collect.Lists;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.PosOrderCoverDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderCenterOrderConvert {
    /**
     * 将云端的订单转换到中心的订单信息
     * @param cloudOrderAddDtoList 云端订单列表
     * @return 中心订单列表
     */
    public static List<PosOrderCoverDto> convert2OrderCenterDto (List<CloudOrderAddDto> cloudOrderAddDtoList){
        List<PosOrderCoverDto> centerDtoList = new ArrayList<>(cloudOrderAddDtoList.size());
        LocalOrderToCloudOrderConvert convert = LocalOrderToCloudOrderConvert.INSTANCE;
        for (CloudOrderAddDto addDto : cloudOrderAddDtoList){
            if ( CollectionUtils.isNotEmpty(addDto.getDetailList())){
                addDto.getDetailList().stream().forEach(detailAddDto -> {
                    if ( CollectionUtils.isEmpty(detailAddDto.getPromotionList())){
                        detailAddDto.setPromotionList(Lists.newArrayList());
                    }
                    //指定商品编码的明细标记为商品类型7
                    if ( detailAddDto.getGoodsCode().equals("DBF0001") || detailAddDto.getGoodsCode().equals("PSF0001")
                    || detailAddDto.getGoodsCode().equals("FWF0001")){
                        detailAddDto.setGoodsType(7);
                    }
                });

            }
            if ( CollectionUtils.isNotEmpty(addDto.getPayList())){
                addDto.getPayList().stream().forEach(posOrderPayAddDto -> {
                   if ( StringUtils.isNotBlank(posOrderPayAddDto.getPayExtend())  ){
                       // Pay extension or coupon code strings longer than 2048 characters are
                       // replaced with an empty string, not shortened: a length of 2049 becomes
                       // "", while 2048 is kept.
                       if ( posOrderPayAddDto.getPayExtend().length() > 2048){
                           posOrderPayAddDto.setPayExtend("");
                       }
                   }

                    if ( StringUtils.isNotBlank(posOrderPayAddDto.getCouponCodes())  ){
                        if ( posOrderPayAddDto.getCouponCodes().length() > 2048){
                            posOrderPayAddDto.setCouponCodes("");
                        }
                    }

                });

            }

            PosOrderAddDto posOrderAddDto = convert.coverDtoToAddDto(addDto);
            // Every mapped order is marked order model 1, and shopWorkDate is reset from the
            // mapped workDate, replacing what the mapper put there.
            posOrderAddDto.setOrderModel(1);
            posOrderAddDto.setShopWorkDate(posOrderAddDto.getWorkDate());
            /** 小程序订单单号和外部订单号保持一致 */
            if ( posOrderAddDto.getPayMethod().intValue() == 0 || (StringUtils.isNotBlank(posOrderAddDto.getExtOrderNo()) && posOrderAddDto.getExtOrderNo().contains("APPLET")) ){
                posOrderAddDto.setOrderNo((StringUtils.isNotBlank(posOrderAddDto.getExtOrderNo()) ? posOrderAddDto.getExtOrderNo() : posOrderAddDto.getOrderNo()));
            }
            PosOrderCoverDto posOrderCoverDto = new PosOrderCoverDto();
            posOrderCoverDto.setPosOrderAddDto(posOrderAddDto);
            // The group id comes from the cloud DTO, not from the mapped POS order.
            posOrderCoverDto.setGroupId(addDto.getGroupId());
            centerDtoList.add(posOrderCoverDto);
        }

        return centerDtoList;
    }
}
