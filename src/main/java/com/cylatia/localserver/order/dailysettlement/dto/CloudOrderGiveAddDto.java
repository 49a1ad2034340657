package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Wrapper types let null mean "not passed", and a null orderPass skips rounding. Validity times
 * hold digits whose length (8, 14 or 13) picks the format.
 */
@Data
public class CloudOrderGiveAddDto implements Serializable{
    /**
     * Changing this breaks deserializing instances written with the current value.
     */
    private static final long serialVersionUID = 5769924134689897957L;
    /**
     * 赠送类型： 。1 赠送营销中心卡券；2 赠送生单会员会员权益; 3赠送商品折扣; 4赠送会员积分。其中 1 和 4 时单笔赠送。
     * 卡券赠送类型时赠送此类型卡券的零售主体活动 ID、名称、优惠券码、生效及失效时间。赠送会员权益时，同时具备会员信息、权益唯一ID 和名称、生效及失效时间。
     */
    private Integer giveType;
    /**
     * 赠送数量
     */
    private Integer giveCount;
    /**
     * 赠送对象 ID（根据赠送类型而变化，给何种物品类型，对应物品 ID)
     */
    private String giveTargetId;
    /**
     * 赠送对象的名称
     */
    private String giveTargetName;
    /**
     * 营销活动 ID
     */
    private Long promotionId;
    /**
     * 营销活动名称
     */
    private String promotionName;
    /**
     * 券号
     */
    private String couponCode;
    /**
     * 生效时间，支持三种格式
     * 1、yyyyMMdd
     * 2、yyyyMMddHH24miss
     * 3、毫秒数的13位长度的数字
     * 当数字长度为8 的时候，为第一种格式，再把这种字符串转换成时间，同时把时间精度改为天，也就是毫秒改为零点零分零秒零毫秒
     * 当数字长度为 14为时候，按 yyyyMMddHH24miss 转换为时间对象
     * 当数字长度为13位时，直按整构建 Date 对象。
     */
    private Long validityStartTime;
    /**
     * 失效时间，支持的格式同生效 时间
     */
    private Long validityEndTime;
    /**
     * 商品折扣期间通过的流水号
     */
    private String tradeNo;
    /**
     * 会员 ID
     */
    private String memberCardId;
    /**
     * 会员标示
     */
    private String memberCardNo;
    /**
     * 会员订单号
     */
    private String orderNo;
    /**
     * 无论传入订单抹零规则如何，是否抹零。未传递时不进行任何计算动作，传递后， 响应需要返回零头金额 carriageFree
     */
    private Integer orderPass;
}
