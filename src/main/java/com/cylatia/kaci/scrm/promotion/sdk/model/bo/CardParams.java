package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * <pre>
 * 权益卡模板参数
 * </pre>
 **/
@Data
public class CardParams implements Serializable {

    /**
     * 支持场景，多个使用半角逗号分隔
     */
    private String supportScenes;

    /**
     * 零售折扣规则
     * 0:先优惠卡，后折扣
     * 1:先折扣，后优惠卡
     * 2:零售折扣，折上折
     */
    private Integer vipCalrRule;

    /**
     * 余额不足处理方式
     */
    private Integer balanceNotEnoughType;

    /**
     * 余额不足自动充值额度
     */
    private BigDecimal balanceNotEnoughValue;

    /**
     * 是否学生卡。0：否；1：是
     */
    private Integer isStudentMember;

    /**
     * 其他互斥
     * 0：不理会促销
     * 1 ：有促销不参与，无促销参与
     * 2 ：有促销 且 有优惠/折扣 时不参与
     */
    private String promotionOtherParts;

    /**
     * 其他互斥
     * 0：不理会优惠
     * 1 ：有优惠不参与，无优惠参与
     * 2 ：有优惠 且 有折扣 时不参与
     */
    private String conditionOtherParts;

    /**
     * 不参与改价商品是否参与优惠,0 不参与，1 参与
     */
    private Integer unDiscountGoodsJoin;

    /**
     * 是否规格价即会员价。0：否；1：是
     */
    private Integer isVipPrice;

    /**
     * 客户服务费率
     */
    private BigDecimal customerRate;

    /**
     * 是否自动生效。0否，1是
     */
    private Integer autoExecute;

    /**
     * 是否开启自动入群。0否，1是
     */
    private Integer isCrmGroup;

    /**
     * 是否开启自动加好友。0否，1是
     */
    private Integer isCrmFriend;

    /**
     * 自动入群的标签ids,逗号分割
     */
    private String labelIds;

    /**
     * 自动入群的群ids，逗号分割
     */
    private String memberGroupIds;

    /**
     * 好友是否专属。0否，1是
     */
    private Integer crmExclusive;
}
