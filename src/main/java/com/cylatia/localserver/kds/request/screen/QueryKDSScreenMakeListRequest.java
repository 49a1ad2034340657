/*
 * Carries the paging query for a KDS screen's make list: the group, org, pickup window, search
 * keyword, order type, make status, history time range, window ids and an embedded screen filter
 * object. Validation requires a make status and a non-blank pickup window id; every other field
 * may be left null.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.lang3.StringUtils;

/**
 * Lombok generates accessors, toString, equals and hashCode; callSuper makes equality also compare
 * the inherited paging fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryKDSScreenMakeListRequest extends PageRequest {

    private static final long serialVersionUID = 6801070774407643978L;
    /**
     * 生产组ID
     */
    private Long groupId;

    /**
     * 组织id
     */
    private Long orgId;

    /**
     * 取餐窗口id string类型
     */
    private String pickupWindowId;

    /**
     * 当前屏幕
     */
    private Integer currentScreen;

    /**
     * 查询关键字 包括取餐码 绑定餐桌码 换购码等
     */
    private String searchValue;

    /**
     * kds 订单类型
     */
    private Integer businessType;

    /**
     * 需要在历史区展示的动态码类型
     */
    private Integer dynamicsType;

    /**
     * 任意生产组的需筛选的订单状态
     * 0：未完成(制作中)
     * 1：已完成(全部)
     */
    private Integer makeStatus;

    /**
     * kds屏 过滤条件实体类
     */
    private KDSScreenParamVO queryKdsParamVo;

    /**
     * 查询历史区订单 开始时间
     */
    private Long startWorkDate;

    /**
     * 查询历史区订单 结束时间
     */
    private Long endWorkDate;

    /**
     * kds订单的预期出餐时间
     */
    private Long expectDeliveryTime;

    /**
     * 任意生产组的具体取餐口的ID
     */
    private List<Long> windowIdList;

    /**
     * Unlike pickupWindowId, detailId is not checked during validation.
     */
    private Long detailId;

    /**
     * Each check throws BusinessException, so the first failing one decides the reported error: a
     * request missing both fields reports code 0101011700.
     */
    @Override
    protected void checkParams() {
        if (makeStatus == null) {
            throw new BusinessException("0101011700", "KDS制作状态参数不能为空");
        }
        // isBlank rejects null, empty and whitespace-only ids, so "  " fails while "12" passes;
        // this error carries only a code, with no message.
        if (StringUtils.isBlank(pickupWindowId)) {
            throw new BusinessException("0101011706");
        }

    }
}
