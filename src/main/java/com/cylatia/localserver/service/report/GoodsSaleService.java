/*
 * Produces the goods sales report. getGoodsSalePO maps the request to query parameters. One query
 * returns the overall sold and refunded quantities, a second the rows of the requested page, and a
 * third the full row count, which is written back onto the request. Each row array becomes a
 * response whose quantity and refund ratios are percentages of those overall quantities, with the
 * trailing columns read according to queryType. goodsSaleExport clears paging and reuses the same
 * path to fetch every row.
 */
package com.cylatia.localserver.service.report;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BigDecimalUtils;
import com.cylatia.localserver.dao.po.GoodsSalePO;
import com.cylatia.localserver.order.request.GoodsSaleQueryRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.vo.report.GoodsSaleStatisticResponse;

import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 商品销售统计
 */
public class GoodsSaleService {
    private static final Logger log = LoggerFactory.getLogger(GoodsSaleService.class);

    /**
     * Looked up from the PosContext per instance.
     */
    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    /**
     * Returns an empty list when either the totals query or the row query yields nothing; the
     * count query runs only when rows exist.
     */
    public List<GoodsSaleStatisticResponse>  getGoodsSaleList(GoodsSaleQueryRequest request) throws Exception {
        GoodsSalePO goodsSalePO = getGoodsSalePO(request);
        String[] totalArr = orderDetailService.statisticsQueryGoodsSaleQryByCondition(goodsSalePO);
        // Only a zero-length array returns early; otherwise indexes 0 and 1 are read and must
        // parse as decimals.
        if(totalArr.length == 0){
            return Lists.newArrayList();
        }
        
        // [0]-销售数量 [1]-退款数量
        BigDecimal totalGoodsSale = new BigDecimal(totalArr[0]);
        BigDecimal totalRefundGoodsQty = new BigDecimal(totalArr[1]);

        // 查询商品销售数据
        List<String[]> goodsSales = orderDetailService.statisticsQueryGoodsSaleByCondition(goodsSalePO);
        if(CollectionUtils.isEmpty(goodsSales)){
            return Lists.newArrayList();
        }

        // 查询商品销售条数
        Integer totalRecords = orderDetailService.statisticsQueryGoodsSaleTotalCountByCondition(goodsSalePO);
        // The request doubles as output: callers read the total row count from it for paging.
        request.setTotalRecord(totalRecords);
        List<GoodsSaleStatisticResponse> goodsSaleStatisticResponses = Lists.newArrayList();
//        [0]-商品名称 [1]-销售单位 [2]-销售数量 [3]-销售金额 
//        [4]-退款数量 [5]-退款金额 [6]-优惠金额 [7]-总笔数 [8]-商品编码 
//        [9]-商品分类 [10]-菜品分类
        int row = 1;
        for (String[] goodsSale : goodsSales) {
            GoodsSaleStatisticResponse goodsSaleStatisticResponse = new GoodsSaleStatisticResponse();
            goodsSaleStatisticResponse.setGoodsName(goodsSale[0]);
            goodsSaleStatisticResponse.setSaleUnit(goodsSale[1]);
            goodsSaleStatisticResponse.setGoodsQty(new BigDecimal(goodsSale[2]));
            goodsSaleStatisticResponse.setGoodsSaleAmount(new BigDecimal(goodsSale[3]));
            // Ratios are percentages at 2 places with zero as the safeDivide fallback, e.g. 30
            // sold out of 200 overall gives 15.00.
            goodsSaleStatisticResponse.setGoodsQtyRatio(BigDecimalUtils.safeDivide(goodsSaleStatisticResponse.getGoodsQty().multiply(BigDecimal.valueOf(100)), totalGoodsSale, 2,  BigDecimal.ZERO));
            goodsSaleStatisticResponse.setReturnQty(new BigDecimal(goodsSale[4]));
            goodsSaleStatisticResponse.setReturnAmount(new BigDecimal(goodsSale[5]));
            goodsSaleStatisticResponse.setReturnQtyRatio(BigDecimalUtils.safeDivide(goodsSaleStatisticResponse.getReturnQty().multiply(BigDecimal.valueOf(100)), totalRefundGoodsQty, 2,  BigDecimal.ZERO));
            goodsSaleStatisticResponse.setDiscountAmount(new BigDecimal(goodsSale[6]));
            // Column 7 must be an integer string, since Integer.valueOf throws on a decimal value.
            goodsSaleStatisticResponse.setOrderNum(Integer.valueOf(goodsSale[7]));
            
            // queryType 0 rows carry the goods code and both categories in columns 8 to 10. Type 1
            // reuses column 0 as the category name and any other type as the offline category
            // name, while goodsName still gets column 0.
            if(Objects.equals(request.getQueryType(), 0)){
                goodsSaleStatisticResponse.setGoodsCode(goodsSale[8]);
                goodsSaleStatisticResponse.setCategoryName(goodsSale[9]);
                goodsSaleStatisticResponse.setOfflineCategoryName(goodsSale[10]);
            } else if (Objects.equals(request.getQueryType(), 1)) {
                goodsSaleStatisticResponse.setCategoryName(goodsSale[0]);
            } else {
                goodsSaleStatisticResponse.setOfflineCategoryName(goodsSale[0]);
            }
            // Serial numbers restart at 1 on every call, so they number rows within a page rather
            // than across pages.
            goodsSaleStatisticResponse.setSerialNo(row++);
            goodsSaleStatisticResponses.add(goodsSaleStatisticResponse);
        }
        return goodsSaleStatisticResponses;
    }

    private GoodsSalePO getGoodsSalePO(GoodsSaleQueryRequest request){
        GoodsSalePO goodsSalePO = new GoodsSalePO();
        goodsSalePO.setCategoryIds(request.getCategoryIds());
        goodsSalePO.setOfflineCategoryIds(request.getOfflineCategoryIds());
        goodsSalePO.setGoodsName(request.getGoodsName());
        goodsSalePO.setFlag(request.getFlag());
        goodsSalePO.setStartDateTime(request.getStartDateTime());
        goodsSalePO.setEndDateTime(request.getEndDateTime());
        goodsSalePO.setQueryType(request.getQueryType());
        goodsSalePO.setShowType(request.getShowType());
        // Paging applies only when both values are present; pageNo becomes a zero-based row
        // offset, e.g. page 3 of size 20 starts at 40.
        if(Objects.nonNull(request.getPageNo()) && Objects.nonNull(request.getPageSize())) {
            goodsSalePO.setPageNo((request.getPageNo() - 1) * request.getPageSize()); // 起始条数
            goodsSalePO.setPageSize(request.getPageSize()); // 查询条数
        }
        String sortName = request.getSortName();
        // Without a sort name, queryType 0 sorts by goodsCode and every other type by goodsName.
        if(StringUtils.isEmpty(sortName)) {
            if(Objects.equals(request.getQueryType(), 0)){
                sortName = "goodsCode";
            }else {
                sortName = "goodsName";
            }
        }
        goodsSalePO.setSortName(sortName);
        goodsSalePO.setIsAsc(request.getIsAsc());
        goodsSalePO.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
        return goodsSalePO;
    }

    /**
     * Clearing both paging values makes getGoodsSalePO skip the offset and limit, so the export
     * gets all rows; the caller's request object is changed.
     */
    public List<GoodsSaleStatisticResponse> goodsSaleExport(GoodsSaleQueryRequest request) throws Exception {
        request.setPageSize(null);
        request.setPageNo(null);
        return getGoodsSaleList(request);
    }
}
