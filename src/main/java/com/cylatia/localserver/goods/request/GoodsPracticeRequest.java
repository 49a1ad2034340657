/*
 * Request for goods practice data, scoped by group and store with optional goods id and request
 * type; Lombok generates accessors and value equality ignoring BaseRequest fields, and checkParams
 * rejects bad scope ids with a localized BusinessException.
 */
package com.cylatia.localserver.goods.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class GoodsPracticeRequest extends BaseRequest {

    /** 集团号 */
    private Long groupId;

    /** 单店号 */
    private Long orgId;

    /** 商品id */
    private Long goodsId;

    /** 请求类型 */
    private Integer reqType;

    /** 是否返回售光的选项 */
    private Integer isShowSoldOut = YesNoEnum.YES.getCode();

    @Override
    protected void checkParams() {
        // Group id is checked first, so a request missing both ids reports only the group code;
        // zero counts as invalid, and goodsId and reqType are never checked.
        if (groupId == null || groupId <= 0) {
            throw new BusinessException("0101010016", MessagesProperties.getMessage("0101010016"));
        }
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
    }
}
