/*
 * Carries a scan-code payment request: a new instance fills its group, store and operator fields
 * from the current organization info and request user when created, and defaults to a
 * card-business, card-recharge order titled as a scan payment, so callers set the payment code,
 * order number, amount and goods.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.enums.pay.BusinessType;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.AccessLevel;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

import java.math.BigDecimal;
import java.util.List;

@Data
@ToString
@FieldDefaults(level = AccessLevel.PRIVATE)
public class BscPayDto {
    /**
     * 集团id
     */
    Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * Store id, read from the same organization info as the group id.
     */
    Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 门店名称
     */
    String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 业务类型
     */
    BusinessType businessType = BusinessType.CARD;
    /**
     * 支付条码
     */
    String payCode;
    /**
     * 订单标题 如 xx店支出xxx
     */
    String subject = "扫码支付";
    /**
     * 订单类型
     * 见 OrderType
     *
     */
    OrderType orderType = OrderType.CARD_RECHARGE;
    /**
     * Order number has no default and stays null until the caller sets it.
     */
    String orderNo;
    /**
     * 支付金额
     */
    BigDecimal totalAmount;
    /**
     * 商品列表
     */
    List<PayGoodsDto> goodsDetails;
    /**
     * 卡实例id
     */
    Long cardSchemeId;
    /**
     * 操作员
     */
    String operator = RequestContext.getUser().getUserName();
    /**
     * 客户机ip
     */
    String clientIp;

    /**
     * One goods line of the payment, held in goodsDetails.
     */
    @Data
    @ToString
    @FieldDefaults(level= AccessLevel.PRIVATE)
    public static class PayGoodsDto {
        String goodsId;
        String goodsName;
        Integer quantity;
        BigDecimal price;
    }
}
