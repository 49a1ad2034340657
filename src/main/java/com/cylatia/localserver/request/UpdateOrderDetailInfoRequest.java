/*
 * Request to edit one order detail line under a bill. It carries optional goods info (orderer id,
 * orderer name and detail id) and optional sale info (line remark). Each part is checked only when
 * present, so a request with just a bill number passes.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 修改订单详细信息
 */
@Data
public class UpdateOrderDetailInfoRequest extends BaseRequest {
    private String billNo;
    private OrderDetailGoodsInfo orderDetailGoodsInfo;
    private OrderDetailSaleInfo orderDetailSaleInfo;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)){
            throw new BusinessException("0101010102");
        }
        // When goods info is sent, all three of its fields are required, checked in the order
        // name, id, then detail id.
        if (Objects.nonNull(orderDetailGoodsInfo)){
            if (StringUtils.isBlank(orderDetailGoodsInfo.detailUserName)){
                throw new BusinessException("0101010003","点菜人员不能为空");
            }
            if (StringUtils.isBlank(orderDetailGoodsInfo.detailUserId)){
                throw new BusinessException("0101010003","点菜人员id不能为空");
            }
            if (Objects.isNull(orderDetailGoodsInfo.detailId)){
                throw new BusinessException("0101010108");
            }
        }
        if (Objects.nonNull(orderDetailSaleInfo)){
            // A remark of 100 characters passes and one of 101 fails, and a blank remark skips the
            // check. length() counts UTF-16 units, so some characters count twice.
            if (StringUtils.isNotBlank(orderDetailSaleInfo.groupRemark)
                    && orderDetailSaleInfo.groupRemark.length() > 100){
                throw new BusinessException("0101010003","行备注长度不能超过100");
            }
        }
    }

    @Data
    public static class OrderDetailGoodsInfo {
        //点菜人员编码
        private String detailUserId;
        //点菜人员名称
        private String detailUserName;
        //订单详情id
        private Long detailId;
    }

    @Data
    public static class OrderDetailSaleInfo {
        //行备注(备注字符长度最大100)
        private String groupRemark;
    }
}
