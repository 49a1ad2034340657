/*
 * Carries one goods line of a certificate order: name, codes, sale unit, quantity and list price.
 */
package com.cylatia.localserver.biz.common.dto.groupBuying;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;
import lombok.ToString;

import java.math.BigDecimal;

/**
 * groupId is set from BizBaseUtil.getOrgInfo() whenever an instance is created, so a null result
 * there throws during construction.
 */
@Data
@ToString
public class CertificateOrderDetailDto {

    /**
     * 组织ID
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品编码
     */
    private String goodsCode;

    /**
     * 商品 SKUID
     */
    private String skuCode;

    /**
     * 销售单位
     */
    private String saleUnitName;

    /**
     * 商品数量
     */
    private Integer goodsNum;

    /**
     * 商品门市价
     */
    private BigDecimal goodsSalePrice;
}
