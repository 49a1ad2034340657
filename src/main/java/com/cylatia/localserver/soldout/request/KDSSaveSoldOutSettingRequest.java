/*
 * Request body for saving a store's sold-out settings for one meal date, carrying group and store
 * identity, the operator and a list of per-goods setting details.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;

import java.util.List;

import lombok.Data;

@Data
public class KDSSaveSoldOutSettingRequest extends KDSRequest {

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 门店id
     */
    private Long orgId;

    /**
     * 门店编码
     */
    private String orgCode;

    /**
     * 门店名称
     */
    private String orgName;

    /**
     * 操作人
     */
    private String createBy;

    /**
     * 生效日期
     */
    private Long mealDate;

    /**
     * 询单商品信息
     */
    private List<SaveSoldOutSettingDetailDto> soldOutSettingDetailDtoList;
}
