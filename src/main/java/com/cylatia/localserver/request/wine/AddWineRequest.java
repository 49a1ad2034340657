/*
 * Carries a request to deposit wine for a member, recorded by an operator, with a list of deposit
 * detail lines. It also checks that the member, operator and detail fields are present and well
 * formed.
 */
package com.cylatia.localserver.request.wine;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dto.wine.AddWineDetailDTO;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
public class AddWineRequest extends BaseRequest {
    private String              depositNo;
    private String              customerId;
    private String              customerPhone;
    private String              customerName;

    private Long                serviceUserId;          //操作员id
    private String              serviceUserName;        //操作用户名称
    private List<AddWineDetailDTO> depositDetails;           //存酒明细

    private Long                depositTime;
    private Long                depositDate;
    /**
     * Defaults to the NO code of YesNoEnum, so a request that omits this flag holds NO rather than
     * null.
     */
    private Integer             isPrintDepositWineTicket = YesNoEnum.NO.getCode();


    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(customerPhone)) {
            throw  new BusinessException("0101012201");  //请传入会员手机号
        }
        // isNumeric accepts only digit characters, so "13800000000" passes while "+8613800000000"
        // or "138-0000-0000" fails with 0101012202.
        if (!StringUtils.isNumeric(customerPhone)) {
            throw new BusinessException("0101012202");
        }
        if (StringUtils.isBlank(customerName)) {
            throw  new BusinessException("0101012203");  //请传入会员名称
        }
        if (Objects.isNull(serviceUserId)) {
            throw  new BusinessException("0101012204");  //请传入操作员id
        }
        if (StringUtils.isBlank(serviceUserName)) {
            throw  new BusinessException("0101012205");  //请传入操作员名称
        }
        // A null list and an empty list both fail; the entries themselves are not checked here.
        if (CollectionUtils.isEmpty(depositDetails)) {
            throw  new BusinessException("0101012206");  //存酒明细不能为空
        }
    }
}
