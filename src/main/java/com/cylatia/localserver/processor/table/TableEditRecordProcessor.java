/*
 * Produces the operation-log text for an edit of an order's header fields: diner count, waiters,
 * opening staff and whole-order remark. setOldData finds the order, either through the table's
 * current order key or through the request's bill number. It stores each old value in one
 * per-thread map and a matching sentence prefix in a second map under the same key.
 * buildOperateContent then compares the request with the stored old values and, for each field
 * that changed, appends the prefix plus the new value. Because buildOperateContent reads what
 * setOldData stored, setOldData has to run first on the same thread context, and clearOldData
 * discards both maps afterwards.
 */
package com.cylatia.localserver.processor.table;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleBakDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.request.TableEditRequest;

import java.sql.SQLException;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class TableEditRecordProcessor extends DefaultHttpOperateRecordProcessor<TableEditRequest> {

  private final TableInfoDao tableInfoDao = TableInfoDao.getInstance();
  private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
  private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
  OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();
  OrderSaleBakDao orderSaleBakDao = OrderSaleBakDao.getInstance();

  private static final String NUM_KEY = "num";
  private static final String WAITER_KEY = "waiter";
  private static final String OPEN_TABLE_KEY = "OpenTable";
  private static final String REMARK_KEY = "remark";

  /**
   * Old field values keyed by NUM_KEY, WAITER_KEY, OPEN_TABLE_KEY and REMARK_KEY;
   * TransmittableThreadLocal lets the value follow tasks submitted to TTL-wrapped thread pools.
   */
  private static final TransmittableThreadLocal<Map<String, Object>> oldData = new TransmittableThreadLocal<>();

  /**
   * Per-field sentence prefixes ending in "修改为"; buildOperateContent appends the new value
   * directly after them.
   */
  private static final TransmittableThreadLocal<Map<String, String>> logMap = new TransmittableThreadLocal<>();


  @Override
  public OperateLogType getType(TableEditRequest requestData) {
    return OperateLogType.MODIFY_ORDER_HEADER_INFO;
  }

  @Override
  public OperateLogKeyword buildKeyword(TableEditRequest requestData) {
    OperateLogKeyword result = new OperateLogKeyword();
    // The log is keyed by the bill number sent in the request, even when setOldData located the
    // order through the table code.
    result.setOrderKey(requestData.getBillNo());
    return result;
  }

  @Override
  public String buildOperateContent(TableEditRequest requestData) {
    StringBuilder builder = new StringBuilder();
    Integer num = requestData.getCurrPerson();
    // Objects.equals tolerates nulls on either side; if nothing was stored, a non-null new count
    // counts as a change and the missing prefix appends as "null". Example: old 4, new 6 gives
    // "...人数由4修改为6".
    boolean numEquals = Objects.equals(getOldData().get(NUM_KEY), num);

    if (!numEquals) {
      builder.append(getLogMap().get(NUM_KEY)).append(num);
    }
    String waiter = requestData.getWaiterNames();
    boolean waiterEquals = Objects.equals(waiter, getOldData().get(WAITER_KEY));
    if (!waiterEquals) {
      // "@link@" goes only between segments, so if only the waiter and the remark change, the
      // result is "<waiter prefix>A@link@<remark prefix>B" with no leading separator.
      if (builder.length() > 0) {
        builder.append("@link@");
      }
      builder.append(getLogMap().get(WAITER_KEY)).append(waiter);
    }
    String openTable = requestData.getOpenTableName();
    boolean openTableEquals = Objects.equals(openTable, getOldData().get(OPEN_TABLE_KEY));
    if (!openTableEquals) {
      if (builder.length() > 0) {
        builder.append("@link@");
      }
      builder.append(getLogMap().get(OPEN_TABLE_KEY)).append(openTable);
    }

    String remark = requestData.getOrderRemark();
    boolean remarkEquals = Objects.equals(remark, getOldData().get(REMARK_KEY));
    if (!remarkEquals) {
      if (builder.length() > 0) {
        builder.append("@link@");
      }
      builder.append(getLogMap().get(REMARK_KEY)).append(remark);
    }
    return builder.toString();
  }

  @Override
  @SneakyThrows
  public void setOldData(TableEditRequest requestData) {
    // 获取对应数据
    OrderMaster masterDb = null;
    TableInfo tableInfo = null;
    // A table lookup comes first, so the table's current order key wins over the bill number in
    // the request.
    if (StringUtils.isNotEmpty(requestData.getTableCode())) {
      tableInfo = tableInfoDao.queryTableInfoByTableCode(requestData.getOrgId(), requestData.getTableCode());
      if (tableInfo != null && StringUtils.isNotEmpty(tableInfo.getOrderKey())) {
        // 按订单号查询 master
        masterDb = getOrderMasterByOrderNo(tableInfo.getOrderKey());
      }
    }
    // Falls back to the request's bill number when there is no table code, no table row, no order
    // key on the table, or no master found for that key.
    if (masterDb == null && StringUtils.isNotEmpty(requestData.getBillNo())) {
      masterDb = getOrderMasterByBillNo(requestData.getBillNo());
    }

    if (Objects.nonNull(masterDb)) {
      String billNo = masterDb.getBillNo();
      OrderSale saleDb = getOrderSaleByBillNo(billNo);
      // Without a sale row nothing is stored, and buildOperateContent then treats every non-null
      // new value as changed.
      if (Objects.nonNull(saleDb)) {
        // 桌台名称
        String oldTableName = tableInfo != null ? tableInfo.getTableName() : "----";
        // 旧人数
        Integer oldNum = saleDb.getDinnersNumber();
        // Only the diner count comes from the sale row; the other three old values come from the
        // master row.
        setOldData(NUM_KEY, oldNum);
        setLogMap(NUM_KEY, "桌台名称：" + oldTableName + "账单号：" + billNo + "人数由" + oldNum + "修改为");
        // 旧服务员
        String oldWaiter = masterDb.getWaiterNames();
        setOldData(WAITER_KEY, oldWaiter);
        setLogMap(WAITER_KEY, "桌台名称：" + oldTableName + "账单号：" + billNo + "服务人员由" + oldWaiter + "修改为");
        // 旧开台
        String oldOpenTable = masterDb.getOpenTableName();
        setOldData(OPEN_TABLE_KEY, oldOpenTable);
        setLogMap(OPEN_TABLE_KEY, "桌台名称：" + oldTableName + "账单号：" + billNo + "开台员工由" + oldOpenTable + "修改为");
        // 旧备注
        String oldRemark = masterDb.getOrderRemark();
        setOldData(REMARK_KEY, oldRemark);
        setLogMap(REMARK_KEY, "桌台名称：" + oldTableName + "账单号：" + billNo + "整单备注由" + oldRemark + "修改为");
      }
    }
    // The superclass call runs after this class has filled its own thread-local maps.
    super.setOldData(requestData);
  }

  @Override
  public void clearOldData() {
    // Both maps must be removed; a reused thread would otherwise compare the next request against
    // this request's old values.
    oldData.remove();
    logMap.remove();
  }

  public Map<String, Object> getOldData() {
    Map<String, Object> result = oldData.get();
    // An empty map is treated like an absent one and replaced with a fresh map, which is stored so
    // that later puts land in it.
    if (MapUtils.isEmpty(result)) {
      result = Maps.newHashMap();
      oldData.set(result);
    }
    return result;
  }
  public Map<String, String> getLogMap() {
    Map<String, String> result = logMap.get();
    if (MapUtils.isEmpty(result)) {
      result = Maps.newHashMap();
      logMap.set(result);
    }
    return result;
  }

  /**
   * Puts into the thread's current map and stores it again under the same thread-local.
   */
  public void setOldData(String key, Object value) {
    Map<String, Object> oldData = getOldData();
    oldData.put(key, value);
    TableEditRecordProcessor.oldData.set(oldData);
  }

  public void setLogMap(String key, String value) {
    Map<String, String> logMap = getLogMap();
    logMap.put(key, value);
    TableEditRecordProcessor.logMap.set(logMap);
  }


  /**
   * Looks in orderMasterDao first and tries orderMasterBakDao only when that returns null; the
   * result is null if both miss.
   */
  private OrderMaster getOrderMasterByOrderNo(String orderKey) throws Exception {
    OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderKey);
    if (orderMaster == null) {
      orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderKey);
    }
    return orderMaster;
  }


  /**
   * Same two-step lookup as above, keyed by bill number instead of order key.
   */
  private OrderMaster getOrderMasterByBillNo(String billNo) throws Exception {
    OrderMaster orderMaster = orderMasterDao.getOrderMaster(billNo);
    if (orderMaster == null) {
      orderMaster = orderMasterBakDao.getOrderMaster(billNo);
    }
    return orderMaster;
  }

  /**
   * Same fallback order for the sale row, from orderSaleDao first and then orderSaleBakDao.
   */
  public OrderSale getOrderSaleByBillNo(String billNo) throws SQLException {
    OrderSale orderSale = orderSaleDao.getOrderSaleByBillNo(billNo);
    if (orderSale == null) {
      orderSale = orderSaleBakDao.getOrderSaleByBillNo(billNo);
    }
    return orderSale;
  }

}
