/*
 * Holds a request to transfer a card, named by cardId or cardNo, to a customer given by id or by
 * country code, phone and name. Only orgName is prefilled from BizBaseUtil's org info, when the
 * object is constructed.
 */
package com.cylatia.localserver.member.request.operate;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;

@Data
public class CardTransferInfoShopRequest extends BaseRequest {

    /**
     * Unlike orgName, groupId has no default and stays null unless set.
     */
    private Long groupId;

    /**
     * 当前门店名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 卡备注信息
     */
    private String cardRemark;

    /**
     * 与cardNo二选一
     */
    private Long cardId;

    /**
     * 与cardId二选一
     */
    private String cardNo;

    /**
     * 资产类型
     */
    private Integer assetType;

    /**
     * 卡种id
     */
    private Long cardSchemeId;

    /**
     * 客户id
     */
    private Long transferCustomerId;

    /**
     * 国家码
     */
    private String countryCode;

    /**
     * 客户手机号　转入
     */
    private String transferCustomerPhone;

    /**
     * 客户姓名 转入
     */
    private String transferCustomerName;

    /**
     * 等级
     */
    private Long cardLevelId;

    /**
     * 卡类型
     */
    private Integer cardType;

    @Override
    protected void checkParams() {
    }
}
