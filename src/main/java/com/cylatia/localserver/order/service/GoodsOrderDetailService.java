/*
 * Builds a paged goods order-detail report with a totals row. The request is turned into a filter
 * object, and that filter is passed to three OrderDetailService queries in turn: detail rows as
 * positional string arrays, one totals array, and a row count. One extra query fetches the
 * set-meal parent rows by the distinct non-zero parent ids found in column 16, so each component
 * row can show its set-meal name. Detail rows are added to the response list first and the "合计"
 * totals row last, while the count is written onto the request rather than the response.
 */
package com.cylatia.localserver.order.service;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.IIntegerEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsOrderDetailPO;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.request.report.GoodsOrderDetailStatisticRequest;
import com.cylatia.localserver.order.vo.report.GoodsOrderDetailStatisticResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 商品流水明细服务
 *
 */
@Slf4j
public class GoodsOrderDetailService {

    /**
     * Static, so the bean is looked up from PosContext once when the class is initialised and is
     * shared by all instances.
     */
    private static final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    /**
     * 商品流水统计（明细、合计）
     */
    public GoodsOrderDetailStatisticResponse statisticsGoodsOrderDetailByCondition(GoodsOrderDetailStatisticRequest goodsOrderDetailStatisticRequest) throws SQLException {
        GoodsOrderDetailStatisticResponse goodsOrderDetailStatisticResponse = new GoodsOrderDetailStatisticResponse();
        // The list is set before any query so that an empty result still returns a non-null, empty
        // list. On that early return no totals row is added and no total count is set on the
        // request.
        goodsOrderDetailStatisticResponse.setGoodsOrderDetailInfoList(Lists.newArrayList());

        GoodsOrderDetailPO goodsOrderDetailPO = getGoodsOrderDetailPO(goodsOrderDetailStatisticRequest);

        List<String[]> goodsOrderDetailResult = orderDetailService.statisticsGoodsOrderDetailByCondition(goodsOrderDetailPO);

        if(CollectionUtils.isEmpty(goodsOrderDetailResult)) {
            return goodsOrderDetailStatisticResponse;
        }

        // Column 16 holds the parent detail id, and 0 marks a row with no parent, so those rows
        // are dropped. Duplicates are removed so each parent is fetched once. A non-numeric value
        // here throws NumberFormatException.
        List<Long> parentDetailIdList = goodsOrderDetailResult.stream().map(goodsOrderDetail -> goodsOrderDetail[16]).map(Long::valueOf)
                .filter(detailId -> !Objects.equals(detailId, 0L)).distinct().collect(Collectors.toList());
        List<OrderDetail> setMeaOrderDetailList;
        // The query is skipped when no row has a parent, which leaves an empty list and so an
        // empty name map below.
        if(CollectionUtils.isNotEmpty(parentDetailIdList)) {
            setMeaOrderDetailList = orderDetailService.listAllByDetailIds(parentDetailIdList);
        } else {
            setMeaOrderDetailList = Lists.newArrayList();
        }

        // Detail rows are built before the totals row is added, so the totals row always ends the
        // list.
        buildGoodsOrderDetailStatisticResponse(goodsOrderDetailStatisticResponse, goodsOrderDetailResult, setMeaOrderDetailList);

        String[] goodsOrderDetailSumResult = orderDetailService.statisticsGoodsOrderDetailSumByCondition(goodsOrderDetailPO);
        buildGoodsOrderDetailSumStatisticResponse(goodsOrderDetailStatisticResponse, goodsOrderDetailSumResult);

        Integer totalRecord = orderDetailService.statisticsGoodsOrderDetailCountByCondition(goodsOrderDetailPO);
        goodsOrderDetailStatisticRequest.setTotalRecord(totalRecord);
        return goodsOrderDetailStatisticResponse;
    }


    private void buildGoodsOrderDetailStatisticResponse(GoodsOrderDetailStatisticResponse goodsOrderDetailStatisticResponse, List<String[]> goodsOrderDetailResult, List<OrderDetail> setMeaOrderDetailList) {
        List<GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo> goodsOrderDetailInfoList = goodsOrderDetailStatisticResponse.getGoodsOrderDetailInfoList();
        goodsOrderDetailStatisticResponse.setGoodsOrderDetailInfoList(goodsOrderDetailInfoList);

        // Maps a parent detail id to its goods name. If two fetched rows share an id, the first
        // one wins.
        Map<Long, String> goodsIdGoodsNameMap = setMeaOrderDetailList.stream()
                .collect(Collectors.toMap(OrderDetail::getDetailId, OrderDetail::getGoodsName, (a, b) -> a));

        // Numbering restarts at 1 on every call, so the first row of any page is also "1".
        int index = 1;
        for(String[] goodsOrderDetail : goodsOrderDetailResult) {
            GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo goodsOrderDetailInfo = new GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo();
            goodsOrderDetailInfo.setIndex(String.valueOf(index++));
            goodsOrderDetailInfo.setBillNo(goodsOrderDetail[0]);
            // Column 1 is an integer order-status code that is shown as its enum message. Columns
            // 4 and 19 below are numeric timestamps that TimeUtil formats.
            goodsOrderDetailInfo.setOrderStatus(IIntegerEnum.getEnumMessage(OrderStatusEnum.class, Integer.valueOf(goodsOrderDetail[1])));
            goodsOrderDetailInfo.setTableName(goodsOrderDetail[2]);
            goodsOrderDetailInfo.setDinnerNumber(goodsOrderDetail[3]);
            goodsOrderDetailInfo.setCreateTime(TimeUtil.toTimeStr(Long.valueOf(goodsOrderDetail[4])));
            // A category is only set when its column is non-empty; otherwise the field keeps its
            // default.
            if(StringUtils.isNotEmpty(goodsOrderDetail[5])) {
                goodsOrderDetailInfo.setFirstCategory(goodsOrderDetail[5]);
            }
            if(StringUtils.isNotEmpty(goodsOrderDetail[6])) {
                goodsOrderDetailInfo.setSecondCategory(goodsOrderDetail[6]);
            }
            goodsOrderDetailInfo.setGoodsName(goodsOrderDetail[7]);
            goodsOrderDetailInfo.setGoodsUnit(goodsOrderDetail[8]);
            goodsOrderDetailInfo.setOrderingStaff(goodsOrderDetail[9]);
            goodsOrderDetailInfo.setLdTime(TimeUtil.toTimeStr(Long.valueOf(goodsOrderDetail[19])));
            goodsOrderDetailInfo.setGoodsQty(new BigDecimal(goodsOrderDetail[10]));
            goodsOrderDetailInfo.setGoodsAmount(new BigDecimal(goodsOrderDetail[11]));

            //处理退菜退单逻辑
            if(YesNoEnum.YES.getCode().toString().equals(goodsOrderDetail[12]) || "-1".equals(goodsOrderDetail[17]) || "-1".equals(goodsOrderDetail[18])) {
                goodsOrderDetailInfo.setReturnGoodsQuantity(goodsOrderDetailInfo.getGoodsQty());
                goodsOrderDetailInfo.setReturnGoodsAmount(goodsOrderDetailInfo.getGoodsAmount());
                goodsOrderDetailInfo.setGoodsAmount(BigDecimal.ZERO);
                goodsOrderDetailInfo.setGoodsQty(BigDecimal.ZERO);
            }

            //赠送
            if(YesNoEnum.YES.getCode().toString().equals(goodsOrderDetail[13])) {
                goodsOrderDetailInfo.setGiftGoodsQuantity(goodsOrderDetailInfo.getGoodsQty());
                goodsOrderDetailInfo.setGiftGoodsAmount(goodsOrderDetailInfo.getGoodsAmount());
            }

            goodsOrderDetailInfo.setFlavorMethod(goodsOrderDetail[14]);

            // Set to "是" when column 15 equals the GOODS_TM or GOODS_GM type code, otherwise "否".
            goodsOrderDetailInfo.setIsSetMeal((GoodsTypeEnum.GOODS_TM.getCode().toString().equals(goodsOrderDetail[15]) || GoodsTypeEnum.GOODS_GM.getCode().toString().equals(goodsOrderDetail[15])) ? "是" : "否");

            // Rows with parent id 0, or whose parent was not fetched, get an empty set-meal name.
            goodsOrderDetailInfo.setSetMealName(goodsIdGoodsNameMap.getOrDefault(Long.valueOf(goodsOrderDetail[16]), ""));

            goodsOrderDetailInfoList.add(goodsOrderDetailInfo);
        }
    }

    private void buildGoodsOrderDetailSumStatisticResponse(GoodsOrderDetailStatisticResponse goodsOrderDetailStatisticResponse, String[] goodsOrderDetailStatistics) {
        List<GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo> goodsOrderDetailInfoList = goodsOrderDetailStatisticResponse.getGoodsOrderDetailInfoList();
        goodsOrderDetailStatisticResponse.setGoodsOrderDetailInfoList(goodsOrderDetailInfoList);
        GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo goodsOrderDetailInfo = new GoodsOrderDetailStatisticResponse.GoodsOrderDetailInfo();
        goodsOrderDetailInfo.setIndex("合计");
        // The totals array is positional: 0 qty, 1 amount, 2 returned qty, 3 returned amount, 4
        // gift qty, 5 gift amount. The row carries only these values and the "合计" label.
        goodsOrderDetailInfo.setGoodsQty(new BigDecimal(goodsOrderDetailStatistics[0]));
        goodsOrderDetailInfo.setGoodsAmount(new BigDecimal(goodsOrderDetailStatistics[1]));
        goodsOrderDetailInfo.setReturnGoodsQuantity(new BigDecimal(goodsOrderDetailStatistics[2]));
        goodsOrderDetailInfo.setReturnGoodsAmount(new BigDecimal(goodsOrderDetailStatistics[3]));
        goodsOrderDetailInfo.setGiftGoodsQuantity(new BigDecimal(goodsOrderDetailStatistics[4]));
        goodsOrderDetailInfo.setGiftGoodsAmount(new BigDecimal(goodsOrderDetailStatistics[5]));
        goodsOrderDetailInfoList.add(goodsOrderDetailInfo);
    }

    private GoodsOrderDetailPO getGoodsOrderDetailPO(GoodsOrderDetailStatisticRequest goodsOrderDetailStatisticRequest) {
        GoodsOrderDetailPO goodsOrderDetailPO = new GoodsOrderDetailPO();

        // Paging applies only when both page number and size are given; otherwise offset and size
        // stay unset. The offset is size times (page - 1), e.g. page 3 with size 20 gives 40.
        if(Objects.nonNull(goodsOrderDetailStatisticRequest.getPageNo()) && Objects.nonNull(goodsOrderDetailStatisticRequest.getPageSize())) {
            goodsOrderDetailPO.setStartSize(goodsOrderDetailStatisticRequest.getPageSize() * (goodsOrderDetailStatisticRequest.getPageNo() - 1));
            goodsOrderDetailPO.setPageSize(goodsOrderDetailStatisticRequest.getPageSize());
        }


        goodsOrderDetailPO.setOrgId(goodsOrderDetailStatisticRequest.getOrgId());
        goodsOrderDetailPO.setSWorkDate(goodsOrderDetailStatisticRequest.getSWorkDate());
        goodsOrderDetailPO.setEWorkDate(goodsOrderDetailStatisticRequest.getEWorkDate());
        goodsOrderDetailPO.setSSaleDate(goodsOrderDetailStatisticRequest.getSSaleDate());
        goodsOrderDetailPO.setESaleDate(goodsOrderDetailStatisticRequest.getESaleDate());
        goodsOrderDetailPO.setSOpenDate(goodsOrderDetailStatisticRequest.getSOpenDate());
        goodsOrderDetailPO.setEOpenDate(goodsOrderDetailStatisticRequest.getEOpenDate());

        // Each list filter below becomes a comma-joined string of single-quoted values, e.g. [5,
        // 7] becomes "'5','7'". A null or empty list leaves its field unset.
        List<String> classesList = goodsOrderDetailStatisticRequest.getClassesList();
        if (CollectionUtils.isNotEmpty(classesList)) {
            // 反斜杠与单引号转义，避免拼接进SQL时被截断
            goodsOrderDetailPO.setClasses(classesList.stream().map(classes -> "'"  + StringUtils.replace(StringUtils.replace(classes, "\\", "\\\\"), "'", "''")  + "'").collect(Collectors.joining(",")));
        }

        List<Long> orderStatusList = goodsOrderDetailStatisticRequest.getOrderStatusList();
        if (CollectionUtils.isNotEmpty(orderStatusList)) {
            goodsOrderDetailPO.setOrderStatus(orderStatusList.stream().map(orderStatus -> "'" + orderStatus + "'").collect(Collectors.joining(",")));
        }

        List<Long> platformTypes = goodsOrderDetailStatisticRequest.getPlatformTypes();
        if (CollectionUtils.isNotEmpty(platformTypes)) {
            goodsOrderDetailPO.setPlatformTypes(platformTypes.stream().map(platformType -> "'" + platformType + "'").collect(Collectors.joining(",")));
        }


        List<Integer> orderTypes = goodsOrderDetailStatisticRequest.getOrderTypes();
        if (CollectionUtils.isNotEmpty(orderTypes)) {
            goodsOrderDetailPO.setOrderTypes(orderTypes.stream().map(orderType -> "'" + orderType + "'").collect(Collectors.joining(",")));
        }

        List<Long> firstCateIdList = goodsOrderDetailStatisticRequest.getFirstCateIdList();
        if (CollectionUtils.isNotEmpty(firstCateIdList)) {
            goodsOrderDetailPO.setFirstCateIds(firstCateIdList.stream().map(cateId -> "'" + cateId + "'").collect(Collectors.joining(",")));
        }

        List<Long> secondCateIdList = goodsOrderDetailStatisticRequest.getSecondCateIdList();
        if (CollectionUtils.isNotEmpty(secondCateIdList)) {
            goodsOrderDetailPO.setSecondCateIds(secondCateIdList.stream().map(cateId -> "'" + cateId + "'").collect(Collectors.joining(",")));
        }

        // The goods name is copied as given, with no quoting or escaping.
        goodsOrderDetailPO.setGoodsName(goodsOrderDetailStatisticRequest.getGoodsName());

        List<Long> tableAreas = goodsOrderDetailStatisticRequest.getTableAreas();
        if (CollectionUtils.isNotEmpty(tableAreas)) {
            goodsOrderDetailPO.setTableAreas(tableAreas.stream().map(tableArea -> "'" + tableArea + "'").collect(Collectors.joining(",")));
        }

        List<Long> tableIdList = goodsOrderDetailStatisticRequest.getTableIdList();
        if (CollectionUtils.isNotEmpty(tableIdList)) {
            goodsOrderDetailPO.setTableIds(tableIdList.stream().map(tableId -> "'" + tableId + "'").collect(Collectors.joining(",")));
        }

        List<Long> orderingStaffIdList = goodsOrderDetailStatisticRequest.getOrderingStaffIdList();
        if (CollectionUtils.isNotEmpty(orderingStaffIdList)) {
            goodsOrderDetailPO.setOrderingStaffIds(orderingStaffIdList.stream().map(orderingStaffId -> "'" + orderingStaffId + "'").collect(Collectors.joining(",")));
        }



        // Set on every call, independent of anything in the request.
        goodsOrderDetailPO.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());

        return goodsOrderDetailPO;
    }
}
