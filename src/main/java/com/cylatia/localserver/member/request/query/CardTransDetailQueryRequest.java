/*
 * Holds the paging and filter criteria for a card transaction detail query. The change type
 * defaults to card balance, the other filters start unset, and paging comes from PageRequest.
 * checkParams requires the time range, the page settings and a change type.
 */
package com.cylatia.localserver.member.request.query;

import com.cylatia.localserver.biz.common.enums.member.MemberChangeTypeEnum;
import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;

import org.apache.commons.lang3.ObjectUtils;

/**
 * 卡交易明细查询request
 *
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class CardTransDetailQueryRequest extends PageRequest {

    /**
     * Fixed serialization id for this paged request type.
     */
    private static final long serialVersionUID = 6604548741283845968L;

    /**
     * 查询开始时间
     */
    private Long startTime;
    /**
     * 查询结束时间
     */
    private Long endTime;
    /**
     * 订单号，搜索使用
     */
    private String transOrderNo;
    /**
     * 账户变动类型，默认卡余额
     */
    private Integer changeType = MemberChangeTypeEnum.CARD_BALANCE.getCode();
    /**
     * 交易类型
     */
    private Integer transType;
    /**
     * 支付渠道
     */
    private String paySubjectCode;
    /**
     * 搜索关键字
     */
    private String searchKey;
    /**
     * 此次交易的流水id列表
     */
    private List<Long> transIdList;


    /**
     * Every failure uses the same code, 0101010003, and the message text tells the cases apart.
     */
    @Override
    protected void checkParams() {
        // Both ends of the time range must be present; how they compare is not checked.
        if (ObjectUtils.anyNull(startTime, endTime)) {
            throw new BusinessException("0101010003", "时间参数不能为空");
        }

        // Page number and size come from the PageRequest getters.
        if (ObjectUtils.anyNull(getPageNo(), getPageSize())) {
            throw new BusinessException("0101010003", "分页参数不能为空");
        }

        // The card balance default can be replaced with null through the setter, so it is checked
        // again here.
        if (Objects.isNull(this.changeType)) {
            throw new BusinessException("0101010003", "变动类型不能为空");
        }
    }
}
