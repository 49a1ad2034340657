/*
 * Serializable record of one practice option chosen on a takeout order detail, tying it by id to
 * the detail, group, organization, order, goods and practice item; Lombok @Data supplies accessors
 * and equality.
 */
package com.cylatia.localserver.takeout.dto;

import java.io.Serializable;
import java.math.BigDecimal;
import lombok.Data;

@Data
public class TakeoutOrderDetailPracticeDto implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long detailId;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String orderNo;
    private Long goodsId;
    private String goodsName;
    private String goodsCode;
    private Integer limitNumType;
    private Integer addPriceType;
    private Long practiceId;
    private String practiceName;
    private Long practiceItemId;
    private String practiceItemName;
    private BigDecimal increaseAmount;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    /**
     * Creation and update times are plain Long values rather than date types.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;
}
