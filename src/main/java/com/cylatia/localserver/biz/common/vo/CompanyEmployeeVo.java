package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class CompanyEmployeeVo implements Serializable {

    /**
     * Keep this value fixed. Changing it makes previously serialized instances fail to
     * deserialize, while adding fields alone stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 返回码
     */
    protected String code;
    /**
     * 返回消息
     */
    protected String message;
    /**
     * 是否请求成功
     */
    protected Boolean success;
    /**
     * 链路ID
     */
    protected String traceId;

    /**
     * 分组id
     */
    private Long groupId;
    /**
     * 分组名称
     */
    private String groupName;
    /**
     * 企业id
     */
    private Long companyId;

    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 公司编码
     */
    private String companyCode;
    /**
     * 企业和员工之间的名称展示
     */
    private String companyShowName;
    /**
     * 员工id
     */
    private Long employeeId;
    /**
     * 姓名
     */
    private String employeeName;
    /**
     * 手机号
     */
    private String employeePhone;
    /**
     * 担保额度
     */
    private BigDecimal holdAmount;
    /**
     * 已占用担保额度
     */
    private BigDecimal hasHoldAmount;
    /**
     * 剩余担保额度
     */
    private BigDecimal lessHoldAmount;
    /**
     * 企业剩余担保额度
     */
    private BigDecimal lessCompanyHoldAmount;
    /**
     * 是否完成手机号认证 1-已认证 0-未认证
     */
    private Integer isPhoneVerified;

    /**
     * 备注
     */
    private String remark;
    /**
     * 乐观锁
     */
    private Integer revision;
    /**
     * 创建人
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 修改人
     */
    private String updateBy;
    /**
     * 修改时间
     */
    private Long updateTime;

    /**
     * 返回类型
     * 0 企业包含员工名下所有功能请求通过
     * 1 企业包含员工名下所有功能请求不通过
     * 2 企业包含员工名下部分功能请求通过
     * 3 员工信息为空
     * 4 员工信息被留用
     */
    private Integer resultType = 0;

    /**
     * 使用规则 0-不限 1-餐食
     */
    private Integer useRule;

    /**
     * 员工在职状态 0-未在职 1-在职
     */
    private Integer dutyStatus;

    /**
     * 员工类型 1-企业 2-个人
     */
    private Integer companyType;

    /**
     * 企业卡号.
     */
    private String cardNo;

    /**
     * 企业卡金额
     */
    private BigDecimal cardBalance;

    /**
     * 扣费凭证
     */
    private String cardSerialNumber;

    /**
     * 是否需要设置密码.
     */
    private Integer needPassword;

    /**
     * 密码.
     */
    private String password;

    /**
     *  职级Id
     */
    private Long rankId;

    /**
     * 部门Id
     */
    private Long departmentId;

    /**
     *  客户Id
     */
    private Long customerId;

    /**
     *  卡ID
     */
    private Long cardId;

    /**
     * 回收状态
     */
    private Integer recycleStatus;

    /**
     * 企业信用支付的未结算金额
     */
    private BigDecimal unsettledAmount;
}
