/*
 * Serializable Lombok value object holding one kitchen-display make record: order identifiers,
 * status, quantities and times, plus nested detail and group lists and notices; Lombok generates
 * its getters, setters, equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class KdsOrderScreenMakeVo extends BaseVo implements Serializable{

    private static final long serialVersionUID = 8023419446069986133L;

    private Long groupId;

    private Long makeId;

    private String orderNo;

    private Long orgId;

    private String orgName;

    private String tableBrand;

    private String pickupCode;

    private String serialNo;

    private Integer businessType;

    private Integer platformType;

    private Integer makeStatus;

    private BigDecimal goodsQty;

    private Integer timeoutMark;

    private Long makeTime;

    private BigDecimal makeFinishQty;

    private String remark;

    private Long createTime;

    /**
     * Both detail lists start null until set.
     */
    private List<KdsOrderScreenMakeDetailVo> detailVoList;

    private List<KdsMakeDetailGroupVo> detailGroupVoList;

    private List<String> noticeList;;

    /**
     * These string flags keep their initial value unless a setter replaces it.
     */
    private String mainGoodsPrint = "1";

    private String addMaterialSeparatePrint = "0";

    private Long expectDeliveryTime;

    private String expectDeliveryTimeStr;

    private Integer bookType;

    private String orderTypeGoodsSortConfig = "0";

    private Long windowId;

    private Integer currentScreen;
}
