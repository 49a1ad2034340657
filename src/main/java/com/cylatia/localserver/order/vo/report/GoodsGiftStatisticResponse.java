/*
 * Plain data holder for one row of a gift statistics report, covering the gifted item, its
 * quantity and amount, and the order it came from; text fields start as empty strings and the
 * quantity and amount start at zero, so only the three Long time fields can be null until set.
 */
package com.cylatia.localserver.order.vo.report;

import java.math.BigDecimal;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Lombok generates getters, setters, toString, equals and hashCode over every field, so two rows
 * holding equal values compare equal.
 */
@ToString
@Setter
@Getter
@EqualsAndHashCode
public class GoodsGiftStatisticResponse {

    //序号
    private String index="";

    //营业日期
    private Long workDate;

    //菜品编码
    private String goodsCode="";

    //菜品名称
    private String goodsName = "";

    //售卖单位
    private String saleUnit = "";

    //所属类别
    private String offlineCategoryName = "";

    //赠送数量
    private BigDecimal giftQty = BigDecimal.ZERO;

    //赠送金额
    private BigDecimal giftAmount = BigDecimal.ZERO;

    //点单时间
    private Long ldTime;

    //赠送时间
    private Long giftTime;

    //赠送原因
    private String giftReason = "";

    //赠送人
    private String giftBy = "";

    //时段
    private String classes = "";

    //班段
    private String timeName = "";

    //桌位
    private String tableName = "";

    //订单号
    private String billNo = "";

    //订单类型
    private String businessType = "";

    //订单来源
    private String platformType = "";

}
