/*
 * Carries the data for editing a table's session: group and org ids, table code and bill number,
 * guest count, business type (dine-in by default), opener, waiters, member and member card
 * details. checkParams rejects a request with no group id or no org id. When a card id is given,
 * it also requires the card number, user id, card scheme id and name, and card level id and name,
 * and each missing field fails with its own BusinessException code.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class TableEditRequest extends BaseRequest {
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 机构id
     */
    private Long orgId;
    /**
     * 桌台code
     */
    private String tableCode;
    /**
     * 业务单号
     */
    private String billNo;
    /**
     * 客数
     */
    private Integer currPerson;
    /**
     * 桌台业务类型
     */
    private int businessType = BusinessTypeEnum.IN_DINE.getCode();
    /**
     * 备注
     */
    private String orderRemark;
    /**
     * 开台人
     */
    private Long openTableId;
    /**
     * 开台人姓名
     */
    private String openTableName;
    /**
     * 服务员
     */
    private String waiterIds;
    private String waiterNames;
    /**
     * 会员信息
     */
    private String userId;
    private String userName;
    private String countryCode;
    private String userPhone;
    /**
     * 会员卡信息
     */
    private Long cardId;
    private String cardNo;
    private Long cardSchemeId;
    private String cardSchemeName;
    private Long cardLevelId;
    private String cardLevelName;
    private String tableName;

    @Override
    protected void checkParams() {
        // Group and org are checked before the card fields, so a request missing both ids reports
        // only the group error code.
        if (Objects.isNull(groupId)) {
            throw new BusinessException("0101010016", MessagesProperties.getMessage("0101010016"));
        }
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
        // 传了会员卡时, 会员卡相关信息都必须完整
        if (Objects.nonNull(cardId)) {
            // These checks run in a fixed order and stop at the first null, so a card id with
            // neither card number nor user id reports only the card number code. Only null is
            // tested, so empty strings pass.
            if (Objects.isNull(cardNo)) {
                throw new BusinessException("0101010615");
            }
            if (Objects.isNull(userId)) {
                throw new BusinessException("0101010616");
            }
            if (Objects.isNull(cardSchemeId)) {
                throw new BusinessException("0101010618");
            }
            if (Objects.isNull(cardSchemeName)) {
                throw new BusinessException("0101010619");
            }
            if (Objects.isNull(cardLevelId)) {
                throw new BusinessException("0101010620");
            }
            if (Objects.isNull(cardLevelName)) {
                throw new BusinessException("0101010621");
            }
        }
    }

}
