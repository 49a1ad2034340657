/*
 * Produces the goods refund and goods gift statistics reports from order detail data. Each public
 * method turns its request into a GoodsGiftRefundDataPo whose queryType, 1 for refunds and 2 for
 * gifts, is passed to the shared OrderDetailDao statistics queries. It then reads the total row
 * count, the data rows and a sum row, all returned as strings. The data rows are parsed into
 * numbered responses, and a non-empty result gets the sum row appended last.
 */
package com.cylatia.localserver.order.service;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.report.GoodsGiftRefundDataPo;
import com.cylatia.localserver.order.request.report.GoodsGiftStatisticsRequest;
import com.cylatia.localserver.order.request.report.GoodsRefundStatisticsRequest;
import com.cylatia.localserver.order.vo.report.GoodsGiftStatisticResponse;
import com.cylatia.localserver.order.vo.report.GoodsRefundStatisticResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GoodsGiftRefundReportQueryService {

    private static final Logger log = LoggerFactory.getLogger(GoodsGiftRefundReportQueryService.class);
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    /**
     * 报表统计-退货统计
     */
    public List<GoodsRefundStatisticResponse> getGoodsRefundStatistic(GoodsRefundStatisticsRequest request) throws SQLException {
        // After the data object is built, the total record count is written back onto the caller's
        // request, because the returned list carries only rows.
        GoodsGiftRefundDataPo goodsRefundDataPo = getGoodsRefundDataPo(request);
        // 统计总数
        request.setTotalRecord(orderDetailDao.statisticsQueryGoodsRefundTotalByCondition(goodsRefundDataPo));
        List<String[]> datas = orderDetailDao.statisticsQueryGoodsRefundByCondition(goodsRefundDataPo);
        String[] total = orderDetailDao.statisticsQueryGoodsRefundSumByCondition(goodsRefundDataPo);
        List<GoodsRefundStatisticResponse> resultList = getGoodsRefundStatisticResponse(goodsRefundDataPo, datas);
        // No rows means no sum row either, so an empty list is returned as is. With three rows the
        // list holds indexes 1, 2 and 3, followed by the 合计 row.
        if(CollectionUtils.isEmpty(resultList)){
            return resultList;
        }
        GoodsRefundStatisticResponse sumResponse = getSumGoodsRefundStatisticResponse(total);
        resultList.add(sumResponse);
        return resultList;
    }


    /**
     * 报表统计-赠送统计
     */
    public List<GoodsGiftStatisticResponse> getGoodsGiftStatistic(GoodsGiftStatisticsRequest request) throws SQLException {
        // The gift report reuses the refund-named DAO queries. The data object's queryType of 2
        // and its gift reasons are what set this call apart from the refund report.
        GoodsGiftRefundDataPo goodsGiftDataPo = getGoodsGiftDataPo(request);
        // 统计总数
        request.setTotalRecord(orderDetailDao.statisticsQueryGoodsRefundTotalByCondition(goodsGiftDataPo));
        List<String[]> datas = orderDetailDao.statisticsQueryGoodsRefundByCondition(goodsGiftDataPo);
        String[] total = orderDetailDao.statisticsQueryGoodsRefundSumByCondition(goodsGiftDataPo);
        List<GoodsGiftStatisticResponse> resultList = getGoodsGiftStatisticResponse(goodsGiftDataPo, datas);
        if(CollectionUtils.isEmpty(resultList)){
            return resultList;
        }
        GoodsGiftStatisticResponse sumResponse = getSumGoodsGiftStatisticResponse(total);
        resultList.add(sumResponse);
        return resultList;
    }


    /**
     * 入参转换为内部对象
     */
    private GoodsGiftRefundDataPo getGoodsRefundDataPo(GoodsRefundStatisticsRequest request) {
        // convert2Po supplies the fields the data object shares with the request. The lines after
        // it set the category, flag, rule type, name and reason filters explicitly.
        GoodsGiftRefundDataPo goodsGiftRefundDataPo = request.convert2Po(GoodsGiftRefundDataPo.class);
        goodsGiftRefundDataPo.setOfflineCategoryIds(request.paramToString(request.getOfflineCategoryIds()));
        goodsGiftRefundDataPo.setGoodsFlag(request.getGoodsFlag());
        goodsGiftRefundDataPo.setRuleType(request.getRuleType());
        goodsGiftRefundDataPo.setGoodsName(request.getGoodsName());
        goodsGiftRefundDataPo.setReasons(request.paramToString(request.getRefundReasonList()));
        // 1 退货统计 2 赠送统计
        goodsGiftRefundDataPo.setQueryType(1);
        return goodsGiftRefundDataPo;
    }

    /**
     * 入参转换为内部对象
     */
    private GoodsGiftRefundDataPo getGoodsGiftDataPo(GoodsGiftStatisticsRequest request) {
        GoodsGiftRefundDataPo goodsGiftRefundDataPo = request.convert2Po(GoodsGiftRefundDataPo.class);
        goodsGiftRefundDataPo.setOfflineCategoryIds(request.paramToString(request.getOfflineCategoryIds()));
        goodsGiftRefundDataPo.setGoodsFlag(request.getGoodsFlag());
        goodsGiftRefundDataPo.setRuleType(request.getRuleType());
        goodsGiftRefundDataPo.setGoodsName(request.getGoodsName());
        // Gift reasons fill the same reasons field that refund reasons use, so the DAO sees a
        // single reason filter whichever report runs.
        goodsGiftRefundDataPo.setReasons(request.paramToString(request.getGiftReasonList()));
        // 1 退货统计 2 赠送统计
        goodsGiftRefundDataPo.setQueryType(2);
        return goodsGiftRefundDataPo;
    }

    /**
     * 转换数据
     */
    private List<GoodsRefundStatisticResponse> getGoodsRefundStatisticResponse(GoodsGiftRefundDataPo po, List<String[]> dataList) {
        List<GoodsRefundStatisticResponse> resultList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(dataList)) {
            return resultList;
        }
        // Indexes start at 1 and follow the DAO's row order. They are stored as strings so the sum
        // row can carry 合计 in the same field.
        int index = 1;
        for (String[] datum : dataList) {
            GoodsRefundStatisticResponse response = new GoodsRefundStatisticResponse();
            // 序号
            response.setIndex(String.valueOf(index++));
            // Columns 0 to 6 are read for every row. A null or non-numeric value in the date,
            // quantity or amount columns throws and fails the whole report, not just this row.
            response.setWorkDate(Long.valueOf(datum[0]));
            // 商品编号
            response.setGoodsCode(datum[1]);
            // 商品名称
            response.setGoodsName(datum[2]);
            // 销售单位
            response.setSaleUnit(datum[3]);
            // 离线分类名称
            response.setOfflineCategoryName(datum[4]);
            // 退货数量
            response.setReturnQty(new BigDecimal(datum[5]));
            // 退货金额
            response.setReturnAmount(new BigDecimal(datum[6]));
            // Only ruleType 1 reads the detail columns 7 to 16; any other value, null included,
            // leaves those fields unset and needs just seven columns per row. Columns 15 and 16
            // are parsed as integers and turned into display text through the business and
            // platform type enums.
            if (Objects.equals(po.getRuleType(), 1)) {
                // 落单时间
                response.setLdTime(Long.valueOf(datum[7]));
                // 操作时间
                response.setRefundTime(Long.valueOf(datum[8]));
                // 退货原因
                response.setRefundReason(datum[9]);
                // 退货人
                response.setRefundBy(datum[10]);
                // 班次
                response.setClasses(datum[11]);
                // 时段
                response.setTimeName(datum[12]);
                // 桌号
                response.setTableName(datum[13]);
                // 流水单号
                response.setBillNo(datum[14]);
                // 业务类型
                response.setBusinessType(BusinessTypeEnum.getName(Integer.parseInt(datum[15])));
                // 平台类型
                response.setPlatformType(PlatformTypeEnum.getDesc(Integer.parseInt(datum[16])));
            }
            resultList.add(response);
        }
        return resultList;
    }

    /**
     * 转换数据
     */
    private List<GoodsGiftStatisticResponse> getGoodsGiftStatisticResponse(GoodsGiftRefundDataPo po, List<String[]> dataList) {
        List<GoodsGiftStatisticResponse> resultList = Lists.newArrayList();
        if (CollectionUtils.isEmpty(dataList)) {
            return resultList;
        }
        int index = 1;
        for (String[] datum : dataList) {
            GoodsGiftStatisticResponse response = new GoodsGiftStatisticResponse();
            // 序号
            response.setIndex(String.valueOf(index++));
            response.setWorkDate(Long.valueOf(datum[0]));
            // 商品编号
            response.setGoodsCode(datum[1]);
            // 商品名称
            response.setGoodsName(datum[2]);
            // 销售单位
            response.setSaleUnit(datum[3]);
            // 离线分类名称
            response.setOfflineCategoryName(datum[4]);
            // 赠送数量
            response.setGiftQty(new BigDecimal(datum[5]));
            // 赠送金额
            response.setGiftAmount(new BigDecimal(datum[6]));
            // Same rule as the refund conversion: detail columns 7 to 16 are read only when
            // ruleType is 1. Here they hold the gift time, gift reason and gift operator in place
            // of the refund ones.
            if (Objects.equals(po.getRuleType(), 1)) {
                // 落单时间
                response.setLdTime(Long.valueOf(datum[7]));
                // 操作时间
                response.setGiftTime(Long.valueOf(datum[8]));
                // 赠送原因
                response.setGiftReason(datum[9]);
                // 赠送人
                response.setGiftBy(datum[10]);
                // 班次
                response.setClasses(datum[11]);
                // 时段
                response.setTimeName(datum[12]);
                // 桌号
                response.setTableName(datum[13]);
                // 流水单号
                response.setBillNo(datum[14]);
                // 业务类型
                response.setBusinessType(BusinessTypeEnum.getName(Integer.parseInt(datum[15])));
                // 平台类型
                response.setPlatformType(PlatformTypeEnum.getDesc(Integer.parseInt(datum[16])));
            }
            resultList.add(response);
        }
        return resultList;
    }

    /**
     * 组装退货统计合计数据
     */
    private GoodsRefundStatisticResponse getSumGoodsRefundStatisticResponse(String[] datum) {
        // The sum row fills only the index, quantity and amount. datum[0] is the summed return
        // quantity and datum[1] the summed return amount, and every other field stays unset.
        GoodsRefundStatisticResponse response = new GoodsRefundStatisticResponse();
        // 序号
        response.setIndex("合计");
        // 退货数量
        response.setReturnQty(new BigDecimal(datum[0]));
        // 退货金额
        response.setReturnAmount(new BigDecimal(datum[1]));
        return response;
    }

    /**
     * 组装赠送统计合计数据
     */
    private GoodsGiftStatisticResponse getSumGoodsGiftStatisticResponse(String[] datum) {
        // Mirrors the refund sum row: datum[0] is the gift quantity total and datum[1] the gift
        // amount total. A missing or non-numeric value in either throws.
        GoodsGiftStatisticResponse response = new GoodsGiftStatisticResponse();
        // 序号
        response.setIndex("合计");
        // 赠送数量
        response.setGiftQty(new BigDecimal(datum[0]));
        // 赠送金额
        response.setGiftAmount(new BigDecimal(datum[1]));
        return response;
    }
}
