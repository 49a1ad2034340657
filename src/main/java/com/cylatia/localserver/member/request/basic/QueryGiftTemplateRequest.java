/*
 * Carries the parameters for a gift template query scoped to the current group and org.
 * Construction presets paging, status, get way and the gift type filter, and the setters can
 * override any of these.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@ToString
public class QueryGiftTemplateRequest extends BaseRequest {
    @Getter
    @Setter
    private Long groupId;
    @Getter
    @Setter
    private Long orgId;

    @Getter
    @Setter
    private String orgPath;

    @Getter
    @Setter
    private Integer pageNo;

    @Getter
    @Setter
    private Integer pageSize;

    @Getter
    @Setter
    private Integer giftStatus;

    @Getter
    @Setter
    private Integer getWay;

    @Getter
    @Setter
    private String giftTypes;


    @Getter
    @Setter
    private String giftName;

    public QueryGiftTemplateRequest() {
        this.groupId = BizBaseUtil.getOrgInfo().getGroupId();
        this.orgId = BizBaseUtil.getOrgInfo().getOrgId();
        this.orgPath = BizBaseUtil.getOrgInfo().getPath();
        this.pageNo = 1;
        this.pageSize = 999;
        // Status defaults to 1 and get way to 100, and both are sent as fixed values unless they
        // are reset.
        this.giftStatus = 1;
        this.getWay = 100;
        // Joins the send gift type codes with commas into one string; for codes A and B the value
        // is "A,B".
        this.giftTypes = String.join(",", VoucherTypeEnum.getSendGiftTypeList());
    }

    @Override
    protected void checkParams() {
        // no need
    }
}
