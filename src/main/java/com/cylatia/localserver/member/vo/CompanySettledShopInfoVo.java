/*
 * A settlement record for a customer company at a shop, carrying query inputs, payment details and
 * amounts. Fields marked with ExcelProperty are the export columns. getAttrMap reads those
 * annotations by reflection to build an ordered map from field name to column header.
 */
package com.cylatia.localserver.member.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Lombok generates accessors, toString, equals and hashCode. callSuper makes equality also compare
 * the fields inherited from BaseVo.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySettledShopInfoVo extends BaseVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances compatible while the field set stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long groupId;
    private Long transOrgId;
    private Long companyId;
    private Integer channel;

    private Long settledId;

    /**
     * 关联结款单
     */
    private Long linkSettledId;

    /**
     * 交易类型
     */
    private Integer transType;

    /**
     * 交易状态
     */
    private Integer transStatus;

    /**
     * 应收金额，原价
     */
    private BigDecimal totalHoldActualAmount;

    /**
     * 折扣金额
     */
    private BigDecimal totalHoldDiscountAmount;

    /**
     * 赠送金额
     */
    private BigDecimal allowanceAmount;

    /**
     * 提单时的支付科目
     */
    private String paySubjectCode;
    private String paySubjectName;
    /**
     * 交易日期
     */
    private Long settledDate;

    private String settleQuery;
    private HoldSettleQueryVo holdSettleQuery;

    /*************************************详细请求参数查询start*******************************************/
    /**
     * 结款方式
     */
    private Integer settleType;

    /**
     * 客户员工消费单记录：通过店铺汇总客户下员工的消费记录
     */
    private List<CompanyEmployeeTransDetailVo> detailList;

    /**
     * 收款渠道
     */
    private List<CompanySettledPayVo> payList;


    /**
     * 订单备注
     */
    private String remark;
    /**
     * 交易日期
     */
    private Long workDate;

    /**
     * 结款操作时间
     */
    @ExcelProperty("\u6536\u6b3e\u65f6\u95f4")
    private Long settledTime;

    /*************************************详细请求参数查询end*******************************************/

    /**
     * 门店
     */
    @ExcelProperty("\u6536\u6b3e\u95e8\u5e97")
    private String transOrgName;

    /**
     * 收款单据
     */
    @ExcelProperty("\u6536\u6b3e\u5355\u636e")
    private String settledNo;

    /**
     * 客户编码
     */
    @ExcelProperty("\u5ba2\u6237\u7f16\u7801")
    private String companyCode;

    @ExcelProperty("\u5ba2\u6237\u540d\u79f0")
    private String companyName;

    /**
     * 账单数量
     */
    @ExcelProperty("\u8d26\u5355\u6570\u91cf")
    private Integer billCount;

    /**
     * 应收金额
     */
    @ExcelProperty("\u5e94\u6536\u91d1\u989d")
    private BigDecimal totalHoldAmount;

    /**
     * 未结款金额
     */
    @ExcelProperty("\u672a\u7ed3\u6b3e\u91d1\u989d")
    private BigDecimal totalUnsettledAmount;

    /**
     * 本次结款金额
     */
    @ExcelProperty("\u672c\u6b21\u7ed3\u6b3e\u91d1\u989d")
    private BigDecimal paymentAmount;

    /**
     * 折让金额
     */
    @ExcelProperty("\u6298\u8ba9\u91d1\u989d")
    private BigDecimal paymentDiscountAmount;

    /**
     * 实际收款金额
     */
    @ExcelProperty("\u5b9e\u9645\u6536\u6b3e\u91d1\u989d")
    private BigDecimal actualPayment;

    /**
     * 实际收款方式
     */
    @ExcelProperty("\u6536\u6b3e\u65b9\u5f0f")
    private String paymentWayStr;

    /**
     * 收款操作员
     */
    @ExcelProperty("\u6536\u6b3e\u64cd\u4f5c\u5458")
    private String createBy;

    /**
     * Builds the map by walking this class's own fields and keeping only those annotated with
     * ExcelProperty, so the map's order follows the reflection order of the fields.
     */
    public LinkedHashMap<String, String> getAttrMap() {
        List<String> colList = new ArrayList<>();
        LinkedHashMap<String, String> colMap = new LinkedHashMap<>();
        // getDeclaredFields returns only fields declared in this class, so nothing inherited from
        // BaseVo can appear. The JVM specification does not promise declaration order here.
        Field[] fields = this.getClass().getDeclaredFields();
        int length = fields.length;

        for (int i = 0; i < length; ++i) {
            Field f = fields[i];
            f.setAccessible(true);
            // Unannotated fields such as groupId or detailList return null and are skipped.
            ExcelProperty annotation = f.getAnnotation(ExcelProperty.class);
            if (annotation != null) {
                String name = f.getName();
                // Field names are unique within a class, so no key is overwritten. Only the first
                // header in the annotation's value array is kept. For example, settledTime maps to
                // its single header string.
                colMap.put(name, annotation.value()[0]);
                colList.add(name);
            }
        }

        return colMap;
    }
}
