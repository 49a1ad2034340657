/*
 * Carries a wine take-out request: the deposit number, member and waiter details, the per-item
 * take list, and flags for printing a ticket (default no) and uploading (default yes). checkParams
 * requires the member ID, the member phone and a non-empty take list; the other fields are not
 * checked there.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dto.wine.TakeWineDetailDTO;

import java.util.List;

import javax.validation.Valid;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 拿酒入参
 *
 */

@Data
public class TakeWineRequest extends BaseRequest {

    /**
     * 寄酒单号
     */
    private String depositNo;

    /**
     * 会员ID
     */
    private String customerId;

    /**
     * 会员手机号
     */
    private String customerPhone;

    /**
     * 会员名称
     */
    private String customerName;

    /**
     * 服务员ID
     */
    private Long serviceUserId;

    /**
     * 服务员名称
     */
    private String serviceUserName;

    /**
     * 拿酒人
     */
    private String createBy;

    /**
     * 拿酒详情
     */
    @Valid
    private List<TakeWineDetailDTO> takeDetailList;
    /**
     * 是否打印拿酒凭证(0:不打印,1:打印),默认不打印
     */
    private Integer isPrintTakeWineTicket = YesNoEnum.NO.getCode();

    /**
     * 台位名称
     */
    private String tableName;

    /**
     * 是否上传(0:不上传,1:上传),默认为1.上传
     */
    private Integer upload = YesNoEnum.YES.getCode();

    @Override
    protected void checkParams() {
        // Checks run in order and throw on the first failure, so a request lacking both ID and
        // phone reports only the ID error code.
        if (StringUtils.isBlank(customerId)) {
            throw new BusinessException("0101012200");
        }
        if (StringUtils.isBlank(customerPhone)) {
            throw new BusinessException("0101012201");
        }
        // A null list and an empty list both fail here; the @Valid on the field lets bean
        // validation also check each element.
        if (CollectionUtils.isEmpty(takeDetailList)) {
            throw new BusinessException("0101012209");
        }
    }

}
