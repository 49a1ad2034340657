/*
 * Carries the parameters for querying the swim-lane production details shown on one screen. The
 * caller can narrow the query by lane list, work-date range, make time, expected delivery time and
 * search text. Only a missing screen id or detail id is rejected.
 */
package com.cylatia.localserver.kds.request.screen.swim;

import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and an equals/hashCode that also compares the fields inherited
 * from KDSRequest.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryKdsSwimDetailListRequest extends KDSRequest {
    /**
     * 当前屏幕Id
     */
    private Integer currentScreen;

    /**
     * 出品详情id
     */
    private Long detailId;

    /**
     * 业务类型
     */
    private Integer businessType;

    /**
     * 泳道类型
     */
    private Integer swimType = 1;

    /**
     * 传 -1 或者不传默认全量查询
     */
    private Long makeTime = -1L;

    /**
     * 需要查询的泳道列表
     */
    private List<QuerySwimDetailAllotDTO> swimAllotList;

    /**
     * 列表信息 --- 按工作日查询
     */
    private Long startWorkDate;

    /**
     * 列表信息 --- 按工作日查询
     */
    private Long endWorkDate;

    /**
     * 参数；
     */
    private QueryKDSParamVO queryKdsParamVo;

    /**
     * 期望交付时间
     */
    private Long expectDeliveryTime;

    /**
     * 搜索内容
     */
    private String searchValue;

    @Override
    public void check() {

    }

    @Override
    protected void beforeCheck() {

    }

    /**
     * Only currentScreen and detailId are required. Every other field may stay null, while
     * swimType and makeTime keep their initial values 1 and -1 unless they are set.
     */
    @Override
    protected void checkParams() {
        if (null == currentScreen) {
            // Both missing-field cases raise the same error code and differ only in their message
            // text.
            throw new BusinessException("0101010003", "currentScreen不能为空");
        }

        if (null == detailId) {
            throw new BusinessException("0101010003", "detailId不能为空");
        }
    }

    @Override
    protected void afterCheck() {

    }

}
