/*
 * Holds filters, sorting and paging for a goods sales query and validates them in checkParams.
 * That method both throws on bad input and normalizes fields: a missing queryType or showType
 * becomes 0, and goodsName is trimmed. The pay time range must have both ends and span at most 60
 * days as measured by TimeUtil.getDaysDiff. toPageInfo then builds a PageInfo from pageNo,
 * pageSize and totalRecord, which stays 0 unless it is set.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.common.PageInfo;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class GoodsSaleQueryRequest extends BaseRequest {


    private Long orgId;

    /**
     * 商品类型ids
     */
    private List<Long> categoryIds;

    /**
     * sqb本地表类型ids
     */
    private List<Long> offlineCategoryIds;

    private String goodsName;
    /**
     * 状态值
     */
    private Integer flag = 1;
    /**
     * 支付开始时间
     */
    private Long startDateTime;
    /**
     * 支付结束时间
     */
    private Long endDateTime;
    /**
     * 查询类型 0_菜品/商品名称；1_菜品编号、商品条码；2_规格编号、SKU码
     */
    private Integer queryType;
    /**
     * 单品展开或者合并 0_合并；1_分开
     */
    private Integer showType;
    /**
     * 第几页
     */
    private Integer pageNo;
    /**
     * 一页显示多少行
     */
    private Integer pageSize;
    /**
     * 排序字段
     */
    private String sortName;

    /**
     * 排序升序或降序 true_升序；false_降序
     */
    private Boolean isAsc = true;

    private Integer totalRecord = 0;

    @Override
    protected void checkParams() {
        // Zero and negative organization ids are rejected as well as null.
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011");
        }

        // checkParams mutates the request, so after it succeeds queryType is always within 0..2.
        if (queryType == null) {
            queryType = 0;

        } else if (queryType < 0 || queryType > 2) {
            throw new BusinessException("0101010024");
        }

        if (showType == null) {
            showType = 0;

        } else if (!(showType == 0 || showType == 1)) {
            throw new BusinessException("0101010026");
        }

        // Trimming can leave an empty string, for example "  " becomes "".
        if (StringUtils.isNotEmpty(goodsName)) {
            goodsName = goodsName.trim();
        }

        if (startDateTime == null) {
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006", new Object[]{"startDateTime"}));
        }
        if (endDateTime == null) {
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006", new Object[]{"endDateTime"}));
        }
        // flag 为 2、3 时直接比较，否则先把时间换算后再比较
        long day = Objects.equals(getFlag(), 2) || Objects.equals(getFlag(), 3) ? TimeUtil.getDaysDiff(startDateTime, endDateTime) : TimeUtil.getDaysDiff(startDateTime * 1000000L, endDateTime * 1000000L);
        // Only a span strictly greater than 60 days fails, so a span of exactly 60 passes.
        if (day > 60) {
            throw new BusinessException("0101010025", MessagesProperties.getMessage("0101010025", new Object[]{60L}));
        }
    }

    public PageInfo toPageInfo() {
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPageSize(pageSize);
        pageInfo.setPageNo(pageNo);
        //设置总页数
        int totalPage = ((totalRecord % pageSize) == 0 ? (totalRecord / pageSize) : (totalRecord / pageSize + 1));
        pageInfo.setTotalRecord(totalRecord);
        pageInfo.setTotalPage(totalPage);
        return pageInfo;
    }

}
