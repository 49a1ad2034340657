/*
 * Holds the filters for a paged goods order detail statistics query: organisation, three optional
 * time windows (business, checkout and table opening), and list filters for shifts, statuses,
 * platforms, order types, categories, tables and ordering staff. The checkParams override rejects
 * requests with no organisation id or with no bound in any time window. It also rejects checkout
 * or opening bounds below 10000000000000.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;

@Data
public class GoodsOrderDetailStatisticRequest extends PageRequest {

    private Long orgId;

    /**
     * 营业起始时间
     */
    private Long sWorkDate;

    /**
     * 营业结束时间
     */
    private Long eWorkDate;

    /**
     * 结账起始时间
     */
    private Long sSaleDate;

    /**
     * 结账结束时间
     */
    private Long eSaleDate;

    /**
     * 开台起始时间
     */
    private Long sOpenDate;

    /**
     * 开台结束时间
     */
    private Long eOpenDate;

    /**
     * 营业班次列表
     */
    private List<String> classesList;

    /**
     * 订单状态
     */
    private List<Long> orderStatusList;

    /**
     * 平台类型
     */
    private List<Long> platformTypes;

    /**
     * 订单类型
     */
    private List<Integer> orderTypes;

    /**
     * 一级分类id
     */
    private List<Long> firstCateIdList;

    /**
     * 二级分类id
     */
    private List<Long> secondCateIdList;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 区域
     */
    private List<Long> tableAreas;

    /**
     * 桌号
     */
    private List<Long> tableIdList;

    /**
     * 点单员
     */
    private List<Long> orderingStaffIdList;

    @Override
    protected void checkParams() {
        if(Objects.isNull(orgId)){
            throw new BusinessException("0101010011");
        }
        // The request passes if any one bound in any window is set; for example, a request with
        // only eSaleDate set is accepted.
        if(ObjectUtils.allNull(this.sWorkDate, this.eWorkDate)
                && ObjectUtils.allNull(this.sSaleDate, this.eSaleDate)
                && ObjectUtils.allNull(this.sOpenDate, this.eOpenDate)){
            throw new BusinessException("0101010003", "时间参数不能为空");
        }
        // 结账、开台时间须不小于 10000000000000
        if(ObjectUtils.allNotNull(sSaleDate, eSaleDate) && (sSaleDate < 10000000000000L || eSaleDate < 10000000000000L)){
            throw new BusinessException("0101010003", "结账时间参数格式不正确");
        }
        if(ObjectUtils.allNotNull(sOpenDate, eOpenDate) && (sOpenDate < 10000000000000L || eOpenDate < 10000000000000L)){
            throw new BusinessException("0101010003", "开台时间参数格式不正确");
        }
    }
}
