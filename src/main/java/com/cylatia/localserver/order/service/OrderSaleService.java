/*
 * Service for sale order records. Reads by bill or order number check the live table first and
 * fall back to the backup table. Writes go to the live table, except the two-argument update,
 * which can target the backup. Report methods turn DAO rows of String arrays into integers or
 * maps: single counts default to 0, and grouped counts become maps keyed on the first column.
 * shiftDailyPre reads the current org from BizBaseUtil and converts the matching orders into tip
 * responses.
 */
package com.cylatia.localserver.order.service;

import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.po.BusinessDataPO;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderSaleBak;
import com.cylatia.localserver.dao.po.TimeIntervalReportPo;
import com.cylatia.localserver.order.convert.OrderUnCheckoutTipsConvert;
import com.cylatia.localserver.order.vo.OrderUnCheckoutTipsResponse;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderSaleService {

    private static final Logger log = LoggerFactory.getLogger(OrderSaleService.class);


    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();

    /**
     * Read only as the fallback in the two getters, and written only by update(orderSale, true).
     */
    OrderSaleBakDao orderSaleBakDao = OrderSaleBakDao.getInstance();


    /**
     * The live row comes first, and the backup DAO is asked only when it is null; a miss in both
     * returns null without throwing.
     */
    public OrderSale getOrderSaleByBillNo(String billNo) throws SQLException {
        OrderSale orderSale = orderSaleDao.getOrderSaleByBillNo(billNo);
        if(orderSale == null ) {
            return orderSaleBakDao.getOrderSaleByBillNo(billNo);
        }
        return orderSale;
    }

    public OrderSale getOrderSaleByOrderNo(String orderNo) throws SQLException {
        OrderSale orderSale = orderSaleDao.getOrderSaleByOrderNo(orderNo);
        if(orderSale == null ) {
            return orderSaleBakDao.getOrderSaleByOrderNo(orderNo);
        }
        return orderSale;
    }

    public void updateGoodsBatchNo(String billNo, Integer goodsBatchNo) throws SQLException {
        orderSaleDao.updateGoodsBatchNoByBillNo(billNo, goodsBatchNo);
    }

    public void updateOrderSale(OrderSale orderSale) throws SQLException {
        orderSaleDao.update(orderSale);
    }

    public void updateCardTransInfo(OrderSale orderSale) throws SQLException {
        orderSaleDao.updateCardTransInfo(orderSale);
    }

    public List<OrderUnCheckoutTipsResponse> shiftDailyPre() throws SQLException {
        // Throws NullPointerException before any query when no org info is available. The status
        // filter is fixed to ORDER_YJZ.
        Long orgId = Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId();
        Integer confirmStatus = OrderStatusEnum.ORDER_YJZ.getCode();
        List<OrderSale> orderSale = orderSaleDao.shiftDailyPre(orgId, confirmStatus);

        return OrderUnCheckoutTipsConvert.INSTANCE.entityToVoList(orderSale);
    }

    /**
     * Joins the numbers into comma-separated quoted literals, so ["A1","B'2"] becomes 'A1','B''2',
     * and a null entry becomes 'null' through String.valueOf. Column 0 of the result is parsed as
     * the count, and an empty result gives 0.
     */
    public Integer getDinnersCountByOrderNos(List<String> orderNos) throws SQLException {
        // quotes inside an order number are doubled so the SQL literal cannot be broken out of
        String original = orderNos.stream().map(orderNo -> "'" + String.valueOf(orderNo).replace("'", "''") + "'").collect(Collectors.joining(","));
        String[] data = orderSaleDao.getDinnersCountByOrderNos(original);
        if(data == null || data.length == 0) {
            return 0;
        }
        return Integer.valueOf(data[0]);
    }

    public Integer getDinnersCountByCondition(BusinessDataPO po) throws SQLException {
        // Column 0 is parsed as the count; a null or empty array gives 0.
        String[] data = orderSaleDao.getDinnersCountByCondition(po);
        if(data == null || data.length == 0) {
            return 0;
        }
        return Integer.valueOf(data[0]);
    }

    /**
     * Each row maps column 0 to column 1, both parsed as integers. When two rows share a key the
     * first one wins, so rows [1,5] and [1,7] give {1=5}. Null or empty data returns the empty
     * HashMap.
     */
    public Map<Integer,Integer> getEffectiveBillCountByCondition(BusinessDataPO po) throws SQLException {
        Map<Integer,Integer> res = Maps.newHashMap();
        List<String[]> data = orderSaleDao.getEffectiveBillCountByCondition(po);
        if(CollectionUtils.isEmpty(data)) {
            return res;
        }

        return data.stream()
                .collect(Collectors.toMap(
                        value -> Integer.valueOf(value[0]),
                        value -> Integer.valueOf(value[1]),
                        (v1, v2) -> v1));
    }

    public void update(OrderSale orderSale) throws SQLException {
        this.orderSaleDao.update(orderSale);
    }

    public void create(OrderSale orderSale) throws SQLException {
        this.orderSaleDao.create(orderSale);
    }

    public List<OrderSale> listByOrderNos(List<String> orderNos)throws SQLException {
        return this.orderSaleDao.listByOrderNos(orderNos);
    }

    /**
     * 获取时段有效单数统计
     * @param po
     * @return
     * @throws SQLException
     */
    public Map<String, Map<String, Integer>> getTimeIntervalBillCount(TimeIntervalReportPo po) throws SQLException {
        // Builds a two-level map from three-column rows: column 0 is the outer key, column 1 the
        // inner key and column 2 the parsed count. A repeated inner key keeps the later row, so
        // [a,x,3], [a,y,4], [a,x,5] give {a={x=5,y=4}}.
        List<String[]> timeIntervalBillCount = this.orderSaleDao.getTimeIntervalBillCount(po);
        Map<String, Map<String, Integer>> res = Maps.newHashMap();
        if(CollectionUtils.isEmpty(timeIntervalBillCount)) {
            return res;
        }

        for (String [] s : timeIntervalBillCount) {
            // getOrDefault returns a new, unstored map when the key is absent. The put below
            // stores it so that later rows with the same outer key add to it.
            Map<String, Integer> map = res.getOrDefault(s[0], Maps.newHashMap());
            map.put(s[1], Integer.valueOf(s[2]));
            res.put(s[0], map);
        }

        return res;
    }

    /**
     * 获取每个时段的有效单数统计合计
     * @param po
     * @return
     * @throws SQLException
     */
    public Map<String, Integer> getTotalTimeIntervalBillCount(TimeIntervalReportPo po) throws SQLException {
        // Each row maps column 0 to parsed column 1, and a repeated key is overwritten, so the
        // last row wins; getEffectiveBillCountByCondition keeps the first instead.
        List<String[]> totalTimeIntervalBillCount = this.orderSaleDao.getTotalTimeIntervalBillCount(po);
        Map<String, Integer> res = Maps.newHashMap();
        if(CollectionUtils.isEmpty(totalTimeIntervalBillCount)) {
            return res ;
        }
        for (String[] s : totalTimeIntervalBillCount) {
            res.put(s[0], Integer.valueOf(s[1]));
        }
        return res;
    }

    /**
     * 获取时段就餐人数统计
     * @param po
     * @return
     * @throws SQLException
     */
    public Map<String, Map<String, Integer>> getTimeIntervalDinnerNumber(TimeIntervalReportPo po) throws SQLException {
        // Same three-column grouping as getTimeIntervalBillCount, with column 2 as the dinner
        // count.
        List<String[]> timeIntervalDinnerNumber = this.orderSaleDao.getTimeIntervalDinnerNumber(po);
        Map<String, Map<String, Integer>> res = Maps.newHashMap();
        if(CollectionUtils.isEmpty(timeIntervalDinnerNumber)) {
            return res;
        }
        for (String[] s : timeIntervalDinnerNumber) {
            Map<String, Integer> map = res.getOrDefault(s[0], Maps.newHashMap());
            map.put(s[1], Integer.valueOf(s[2]));
            res.put(s[0], map);
        }

        return res;
    }
    /**
     * Maps column 0 to parsed column 1, and later rows overwrite earlier ones for the same key.
     */
    public Map<String, Integer> getTotalTimeIntervalDinnerNumber(TimeIntervalReportPo po) throws SQLException {
        List<String[]> totalTimeIntervalDinnerNumber = this.orderSaleDao.getTotalTimeIntervalDinnerNumber(po);
        Map<String, Integer> res = Maps.newHashMap();
        if(CollectionUtils.isEmpty(totalTimeIntervalDinnerNumber)) {
            return res;
        }
        for (String[] s : totalTimeIntervalDinnerNumber) {
            res.put(s[0], Integer.valueOf(s[1]));
        }
        return res;
    }

    /**
     * With isBak true the argument is cast to OrderSaleBak, so the caller must pass that type or a
     * ClassCastException follows. The DAO's int result is returned unchanged.
     */
    public int update(OrderSale orderSale, boolean isBak) throws SQLException {
        if(isBak) {
            return this.orderSaleBakDao.update((OrderSaleBak) orderSale);
        }
        return this.orderSaleDao.update(orderSale);
    }

    /**
     * Unlike getDinnersCountByOrderNos, the list goes to the DAO unchanged instead of being joined
     * into quoted literals. Column 0 holds the total, and an empty result gives 0.
     */
    public Integer getTotalDinnersNumberByOrderNos(List<String> orderNos) throws SQLException {
        String[] totalDinnersNumber = this.orderSaleDao.getTotalDinnersNumberByOrderNos(orderNos);

        if(totalDinnersNumber == null || totalDinnersNumber.length == 0) {
            return 0;
        }
        return Integer.valueOf(totalDinnersNumber[0]);
    }

    public void updateMemberInfoByOrderNo(OrderSale orderSale) throws SQLException {
        this.orderSaleDao.updateMemberInfoByOrderNo(orderSale);
    }

    public void updateTableInfoByBillNo(String billNo, Long tableId, String tableName) throws SQLException {
        this.orderSaleDao.updateTableInfoByBillNo(billNo,tableId,tableName);
    }

    public void updateNfcByOrderNo(OrderSale orderSale) throws SQLException {
        this.orderSaleDao.updateNfcByOrderNo(orderSale);
    }

    public void updateCardBalance(OrderSale orderSale) throws SQLException {
        this.orderSaleDao.updateCardBalance(orderSale);
    }

    /**
     * Only the live DAO is called, so rows held by the backup DAO are not addressed here.
     */
    public void delByOrderNo(String orderNo) throws SQLException {
        this.orderSaleDao.delByOrderNo(orderNo);
    }

    public void updateDinnerNumber(String billNo, int dinnersNumber) throws SQLException {
        this.orderSaleDao.updateDinnerNumber(billNo,dinnersNumber);
    }
}
