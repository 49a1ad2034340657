/*
 * Carries one organization's sold-out settings for a meal date, with one detail entry per SKU.
 */
package com.cylatia.localserver.soldout.bo;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.util.List;

@Data
public class SaveSoldOutSettingBo {

    private Long groupId;
    private Long orgId;
    private String orgCode;
    private String orgName;
    private String createBy;
    /**
     * Set to the business date when each instance is built, unless a caller overwrites it.
     */
    private Long mealDate = BizBaseUtil.getBusinessDate();
    private List<SaveSoldOutSettingDetailBo> saveSoldOutSettingDetailBoList;

}
