/*
 * Holds one flattened deposit-record row that joins organization, customer, goods, SKU, operation
 * and audit fields in a single data object. Lombok @Data generates getters, setters, equals,
 * hashCode and toString over every field. Adding or removing a field therefore changes equality
 * and the printed form. Dates and times are kept as Long values rather than date types, and the
 * operation quantity is a BigDecimal.
 */
package com.cylatia.localserver.vo.wine;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class DepositRecordVo {
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 机构id
     */
    private Long orgId;
    /**
     * 机构名称
     */
    private String orgName;
    /**
     * 机构编号
     */
    private String orgCode;
    /**
     * 寄存记录ID
     */
    private Long depositRecordId;
    /**
     * 寄存id
     */
    private Long depositId;
    /**
     * 寄存单号
     */
    private String depositNo;
    /**
     * 寄存明细id
     */
    private Long depositDetailId;
    /**
     * 顾客id
     **/
    private Long customerId;
    /**
     * 顾客名称
     */
    private String customerName;
    /**
     * 顾客电话
     */
    private String customerPhone;
    /**
     * 寄存日期
     **/
    private Long depositDate;
    /**
     * 寄存时间
     */
    private Long depositTime;
    /**
     * 商品id
     */
    private Long goodsId;
    /**
     * 商品编号
     */
    private String goodsCode;
    /**
     * 商品名称
     */
    private String goodsName;
    /**
     * 商品描述
     */
    private String goodsDesc;
    /**
     * 标准单位
     */
    private String stdUnit;
    /**
     * 商品规格id
     */
    private Long skuId;
    /**
     * 销售单位
     */
    private String saleUnit;
    /**
     * 操作日期
     */
    private Long operateDate;
    /**
     * 操作类型
     */
    private Integer operateType;
    /**
     * 操作数量
     */
    private BigDecimal operateNum;
    /**
     * 服务人员id
     */
    private Long serviceUserId;
    /**
     * 服务人员name
     */
    private String serviceUserName;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新人
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;
    /**
     * 是否开瓶
     **/
    private Integer open;
    private String imgUrl;
    /**
     * 备注
     */
    private String remark;
}
