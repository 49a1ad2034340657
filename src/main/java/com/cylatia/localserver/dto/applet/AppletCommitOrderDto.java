/*
 * Request body for submitting an applet order. It carries the master order info as a single
 * string, the item details, the promotions, one store coupon, the third-party coupons and an
 * operation type. It extends BaseRequest and overrides its checkParams hook. The wait-confirm flag
 * defaults to the NO code, and the detail and promotion lists start empty, while the third-party
 * coupon list stays null until it is set.
 */
package com.cylatia.localserver.dto.applet;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * @description 小程序提交订单
*/
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class AppletCommitOrderDto extends BaseRequest implements Serializable {
    private static final long serialVersionUID = -2925720545716843566L;
    /**
     * 是否等待确认订单
     */
    private Integer waitConfirmOrder = YesNoEnum.NO.getCode();

    /**
     * 小程序订单基本信息
     */
    private String masterOrderInfo;

    /**
     * 订单详情列表
     */
    private List<AppletOrderDetailInfoDto> orderDetailList = Lists.newArrayList();

    /**
     * 小程序优惠信息
     */
    private List<AppletOrderDetailPromotionDto> orderPromotionList = Lists.newArrayList();

    /**
     * 小程序店铺优惠券信息
     */
    private AppletCouponInfoDto appletCouponInfo;

    /**
     * 第三方券列表
     */
    private List<AppletOrderThirdCouponDetailDto> orderThirdCouponDetailList;

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * The body is empty, so this hook checks none of the fields above.
     */
    @Override
    protected void checkParams() {

    }
}
