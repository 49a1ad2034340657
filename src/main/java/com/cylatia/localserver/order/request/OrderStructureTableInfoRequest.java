/*
 * Holds one flat set of table-operation inputs: group and store ids, table code, headcount, order
 * type, channel, staff, member card details, table-change source and target codes, and a merge
 * source order number. Only groupId, orgId and operateType are required; checkParams, the hook
 * overridden from BaseRequest, enforces that and leaves every other field, including the
 * serviceEmps list of OrderStructureAccountRequest items, unchecked.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 餐牌号及结构、餐次转换参数request
 */
@Data
public class OrderStructureTableInfoRequest extends BaseRequest {

    /**
     * 操作类型
     */
    private String operateType;

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 门店id
     */
    private Long orgId;

    /**
     * 餐牌号
     */
    private String tableCode;

    /**
     * 人数
     */
    private Integer person;

    /**
     * 订单类型
     */
    private int orderTypeCode;

    /**
     * 订单名称
     */
    private String orderTypeName;

    /**
     * 订单渠道码
     */
    private Integer channelCode;

    /**
     * 订单渠道名称
     */
    private String channelName;

    /**
     * 备注
     */
    private String remark;

    /**
     * 开台员工id
     */
    private Long openEmpId;

    /**
     * 开台员工名称
     */
    private String openEmpName;

    /**
     * 服务员工信息
     */
    private List<OrderStructureAccountRequest> serviceEmps;

    /**
     * 会员匹配关键字
     */
    private String crmSearchkey;

    /**
     * 消费者用户id
     */
    private String userId;

    /**
     * 消费者用户名称
     */
    private String userName;

    /**
     * 消费者用户手机号
     */
    private String userPhone;

    /**
     * 会员卡ID
     */
    private Long cardId;

    /**
     * 消费者卡号
     */
    private String cardNo;

    /**
     * 会员方案ID
     */
    private Long cardSchemeId;

    /***
     * 会员方案名称
     */
    private String cardSchemeName;

    /**
     * 等级方案ID
     */
    private Long cardLevelId;

    /**
     * 等级方案名称
     */
    private String cardLevelName;

    /**
     * 换台：起始餐牌号
     */
    private String fromTableCode;

    /**
     * 换台：目标餐牌号
     */
    private String toTableCode;

    /**
     * 合台：源订单号
     */
    private String orderNo;

    /**
     * 付款方式
     */
    private Integer payMethod;

    /**
     * Neither customerId nor bizType is validated; bizType starts as the MEAL code, but a
     * setBizType(null) call through the Lombok setter overwrites that default.
     */
    private Long customerId;

    //默认值是 BizTypeEnum.MEAL
    private Integer bizType = BizTypeEnum.MEAL.getCode();

    /**
     * 是否来自POS端
     */
    private Integer isFromPos;

    /**
     * Tests stop at the first failure: with groupId and orgId both null, only 0101010016 is
     * thrown. Unlike OrderRemarkRequest, each exception gets just the code, not a looked-up
     * message.
     */
    @Override
    protected void checkParams() {
        if (Objects.isNull(groupId)) {
            throw new BusinessException("0101010016");
        } else if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        } else if (StringUtils.isBlank(this.operateType)) {
            // An operateType of only spaces counts as blank and fails; orderTypeCode, a primitive
            // int, is 0 when unset and is never rejected.
            throw new BusinessException("0101010504");
        }
    }
}
