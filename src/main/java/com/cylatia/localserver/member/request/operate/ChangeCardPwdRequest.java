package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class ChangeCardPwdRequest extends BaseRequest {
    /**
     * 当前门店名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();

    private Long cardId;

    /**
     * 和cardId二选一
     */
    private String cardNo;

    /**
     * 旧密码
     */
    private String oldPwd;

    /**
     * 新密码
     */
    private String newPwd;


    /**
     * The card check runs first, so a request failing both checks reports 0101010601.
     */
    @Override
    protected void checkParams() {
        // A positive cardId or a non-blank cardNo names the card.
        if((this.cardId==null || this.cardId<=0) && StringUtils.isBlank(cardNo)){
            throw new BusinessException("0101010601");
        }
        // Blank means null, empty or whitespace only. oldPwd is not checked.
        if (StringUtils.isBlank(newPwd)) {
            throw new BusinessException("0101010624");
        }

    }
}
