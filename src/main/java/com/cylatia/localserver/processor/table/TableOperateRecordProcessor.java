/*
 * Produces operation-log records for table operations chosen by the request's operateType:
 * opening, cancelling an opening, merging, changing tables and moving dishes between tables.
 * getType maps the code to a log type, and the keyword is the request's table code.
 * buildOperateContent loads every table involved in a single query and writes the table names plus
 * a bill number. For opening, merging and changing, the bill number is read from the order behind
 * the relevant table's order key. For dish transfers, setOldData first records one "name * qty"
 * line per moved detail in a per-thread list, which buildOperateContent joins with "、";
 * clearOldData removes that list.
 */
package com.cylatia.localserver.processor.table;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.service.OrderDetailService;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;

public class TableOperateRecordProcessor extends DefaultHttpOperateRecordProcessor<TableOperateRequest> {

  private final TableInfoDao tableInfoDao = TableInfoDao.getInstance();
  private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
  private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
  private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);


  /**
   * Per-thread list of transferred-dish descriptions, filled only for TRANSFER_GOODS requests.
   */
  private static final TransmittableThreadLocal<List<String>> oldData = new TransmittableThreadLocal<>();


  @Override
  public OperateLogType getType(TableOperateRequest requestData) {
    String operateType = requestData.getOperateType();
    // Each code is compared with equals, so a null or unknown operateType falls through to
    // DEFAULT.
    if (TableOperateTypeEnum.OPEN_TABLE.getCode().equals(operateType)) {
      return OperateLogType.OPEN_TABLE;
    }
    if (TableOperateTypeEnum.CANCEL_OPEN_TABLE.getCode().equals(operateType)) {
      return OperateLogType.CANCEL_OPEN_TABLE;
    }
    if (TableOperateTypeEnum.MERGE_TABLE.getCode().equals(operateType)) {
      return OperateLogType.MERGE_TABLE;
    }
    if (TableOperateTypeEnum.CHANGE_TABLE.getCode().equals(operateType)) {
      return OperateLogType.CHANGE_TABLE;
    }
    if (TableOperateTypeEnum.TRANSFER_GOODS.getCode().equals(operateType)) {
      return OperateLogType.TRANSFER_FOOD;
    }
    return OperateLogType.DEFAULT;
  }

  @Override
  public OperateLogKeyword buildKeyword(TableOperateRequest requestData) {
    OperateLogKeyword result = new OperateLogKeyword();
    // Unlike the edit processor, the keyword here is the table code rather than a bill number.
    result.setOrderKey(requestData.getTableCode());
    return result;
  }

  @Override
  public String buildOperateContent(TableOperateRequest requestData) {
    String operateType = requestData.getOperateType();
    StringBuilder builder = new StringBuilder();
    String tableCode = requestData.getTableCode();
    String fromTableCode = requestData.getFromTableCode();
    String toTableCode = requestData.getToTableCode();
    String billNo = requestData.getBillNo();
    TableInfo primaryTable = new TableInfo();
    try {
      Long orgId = requestData.getOrgId();
      // tableCode is always queried, even when blank, while the from and to codes are added only
      // when they are non-blank.
      List<String> keyword = Lists.newArrayList();
      keyword.add(tableCode);
      if (StringUtils.isNotBlank(fromTableCode)) {
        keyword.add(fromTableCode);
      }
      if (StringUtils.isNotBlank(toTableCode)) {
        keyword.add(toTableCode);
      }
      // 批量查询涉及的桌台信息
      Map<String, TableInfo> infoMap
              = Optional.ofNullable(tableInfoDao.queryTableInfoByTableCodeList(orgId, keyword)).orElse(Lists.newArrayList()).stream()
              .collect(Collectors.toMap(TableInfo::getTableCode, info -> info, (v1, v2) -> v1));

      // infoMap is keyed by table code and keeps the first row for a duplicated code; a null query
      // result becomes an empty map.
      if (TableOperateTypeEnum.OPEN_TABLE.getCode().equals(operateType) || TableOperateTypeEnum.CANCEL_OPEN_TABLE.getCode().equals(operateType)) {
        String billNoRes;
        // For an opening, the bill number is not taken from the request but from the order that
        // the table's order key points to.
        if (TableOperateTypeEnum.OPEN_TABLE.getCode().equals(operateType)) {
          // 开台后账单号需查询
          OrderMaster orderMaster = getOrderMasterByOrderNo(infoMap.get(tableCode).getOrderKey());
          billNoRes = orderMaster.getBillNo();
        } else {
          billNoRes = billNo;
        }
        // A table code missing from infoMap falls back to the empty primaryTable, whose table name
        // is printed instead.
        builder.append("桌台名称：").append(infoMap.getOrDefault(tableCode, primaryTable).getTableName())
                .append("\n账单号：").append(billNoRes);
      } else if (TableOperateTypeEnum.MERGE_TABLE.getCode().equals(operateType) || TableOperateTypeEnum.CHANGE_TABLE.getCode().equals(operateType)) {
        // Example: merging table A into table B gives "A并入B 账单号：<bill>", and changing tables gives
        // "A更换为B 账单号：<bill>".
        String operateName = TableOperateTypeEnum.CHANGE_TABLE.getCode().equals(operateType) ? "更换为" : "并入";
        String billNoRes;
        // 操作后，账单号必须查询
        OrderMaster orderMaster = getOrderMasterByOrderNo(infoMap.get(toTableCode).getOrderKey());
        billNoRes = orderMaster.getBillNo();

        builder.append(infoMap.getOrDefault(fromTableCode, primaryTable).getTableName())
                .append(operateName)
                .append(infoMap.getOrDefault(toTableCode, primaryTable).getTableName())
                .append(" 账单号：").append(billNoRes);
      } else if (TableOperateTypeEnum.TRANSFER_GOODS.getCode().equals(operateType)) {
        // Example: moving two dishes gives "转出桌台：A 转入桌台：B 账单号：X 菜品：X * 2、菜品：Y * 1", using the
        // request's bill number and the list built by setOldData.
        builder.append("转出桌台：")
                .append(infoMap.getOrDefault(fromTableCode, primaryTable).getTableName())
                .append(" 转入桌台：")
                .append(infoMap.getOrDefault(toTableCode, primaryTable).getTableName())
                .append(" 账单号：").append(billNo)
                .append(" ")
                .append(getOldData().stream().collect(Collectors.joining("、")));
      }
    } catch (Exception e) {
      // Checked DAO exceptions and lookup failures are rethrown unchecked, so content building
      // either returns the full text or fails.
      throw new RuntimeException(e);
    }
    return builder.toString();
  }


  @Override
  @SneakyThrows
  public void setOldData(TableOperateRequest requestData) {
    String operateType = requestData.getOperateType();
    // Only dish transfers record old data; for the other types the list stays empty.
    if (TableOperateTypeEnum.TRANSFER_GOODS.getCode().equals(operateType)) {
      // 转菜取出转菜的名称和数量
      List<TableOperateRequest.TransferDetail> transferDetails = Optional.ofNullable(requestData.getTransferDetails()).orElse(Lists.newArrayList());
      // Names and quantities come from the stored order details looked up by these IDs, not from
      // the request.
      List<Long> detailIds = transferDetails.stream().map(TableOperateRequest.TransferDetail::getDetailId).collect(Collectors.toList());
      List<OrderDetail> detailList = orderDetailService.listByDetailIds(detailIds);
      if (CollectionUtils.isNotEmpty(detailList)) {
        for (OrderDetail detail : detailList) {
          setOldData("菜品：" + detail.getGoodsName() + " * " + detail.getGoodsQty());
        }
      }
    }
  }

  @Override
  public void clearOldData() {
    // Without this, transfer lines from earlier requests on a reused thread would accumulate in
    // the next content.
    oldData.remove();
  }

  public List<String> getOldData() {
    List<String> result = oldData.get();
    // An empty list is replaced with a new one, and that new list is stored before it is returned.
    if (CollectionUtils.isEmpty(result)) {
      result = Lists.newArrayList();
      oldData.set(result);
    }
    return result;
  }

  public void setOldData(String data) {
    List<String> oldData = getOldData();
    oldData.add(data);
    TableOperateRecordProcessor.oldData.set(oldData);
  }

  /**
   * Looks in orderMasterDao first and then orderMasterBakDao, returning null when neither has the
   * order key.
   */
  private OrderMaster getOrderMasterByOrderNo(String orderKey) throws Exception {
    OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderKey);
    if (orderMaster == null) {
      orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderKey);
    }
    return orderMaster;
  }

}
