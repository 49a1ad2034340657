/*
 * Carries the inputs sent to the CRM promotion engine, namely the order, the card holder, past
 * execution results and free-form extension parameters. Lombok @Data generates the accessors. Its
 * empty checkParams applies no validation here.
 */
package com.cylatia.localserver.promotion.request;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.OrderBo;
import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 营销执行请求信息（对接CRM）
 */
@Data
public class PromotionCalrRequest extends BaseRequest {
    /** 集团id */
    private Long groupId;
    /** 是否跳过时间段校验 */
    private Integer jumpValid;
    /**
     * 执行来源 0 未知 1 平台执行 2 租户执行
     */
    private Integer platform;
    /**
     * 营销方案来源
     */
    private Integer executeSource;
    /**
     * 执行编号
     */
    private Integer executeType;
    /** 执行内容 0 计算结果+营销详请 1 计算结果 */
    private Integer executeContent = 0;
    /**
     * 持卡人信息
     */
    private CustomerCardBo cardInfo;
    /**
     * 营销方案执行订单
     */
    private OrderBo order;

    /** 营销方案执行记录 */
    private List<ExecuteCalrResultBo> executeHistorys;
    /**
     * 扩展字段（不同策略上个参数能表达不了的因素可以放到这里）
     */
    private Map<String, Object> extendParam;

    /** 客户赠券 */
    private List<CustomerGiftBo> customerGifts;

    /**
     * The empty override accepts any combination of fields, including a null order or card.
     */
    @Override
    protected void checkParams() {}
}
