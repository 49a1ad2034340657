/*
 * Holds the group id, store id and scope flag for an account listing, with accessors generated by
 * Lombok; the scope flag starts as the YesNoEnum.YES code, so it is never null unless set so.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class GetAccountListRequest extends BaseRequest {
    /**
     * 集团ID
     */
    private String groupId;
    /**
     * 门店ID
     */
    private String orgId;
    /**
     * 是否内部(1内部(门店内), 0:从全部用户(非门店内))
     */
    private Integer isStore = YesNoEnum.YES.getCode();

    @Override
    protected void checkParams() {
        // isEmpty rejects only null or "", so an id of "  " passes; each error carries its code
        // together with the message MessagesProperties resolves for it.
        if (StringUtils.isEmpty(groupId)) {
            throw new BusinessException("0101010016", MessagesProperties.getMessage("0101010016"));
        }

        if (StringUtils.isEmpty(orgId)) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
    }
}
