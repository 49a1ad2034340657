/*
 * Asks the cloud service which of this organization's orders from the previous business day are
 * test orders, and sets is_test to 1 for them in both the order master table and its backup table.
 * Any failure is logged and swallowed.
 */
package com.cylatia.localserver.order.domain.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class QueryUpdateOrderTestFlag {

  private static final Logger log = LoggerFactory.getLogger(QueryUpdateOrderTestFlag.class);

  private static final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

  private static final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

  /**
   * Returns without a request when no organization info is loaded, since the group and org ids
   * come from it.
   */
  public static void updateTestOrder() {
    if (BizBaseUtil.getOrgInfo() == null) {
      log.info("updateTestOrder orgInfo is null ......");
      return;
    }
    try {
      JSONObject param = new JSONObject();
      param.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
      param.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
      // 查询前一营业日的测试订单
      param.put("workDate", TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -1L));
      log.info("\u67e5\u8be2\u6d4b\u8bd5\u8ba2\u5355\u8ba2\u5355 param:{}", param);
      JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.queryTestOrderList, param);
      log.info("\u67e5\u8be2\u6d4b\u8bd5\u8ba2\u5355\u7ed3\u679c result:{}", JSON.toJSONString(result));
      // Nothing is updated unless the response reports success and carries a non-blank list.
      if (result.getBoolean("success")) {
        String str = result.getString("list");
        if (StringUtils.isNotBlank(str)) {
          List<OrderMaster> orderMasterList = JSON.parseArray(str, OrderMaster.class);
          if (CollectionUtils.isNotEmpty(orderMasterList)) {
            // Order numbers are updated in groups of at most 100 per IN clause. For example, 250
            // orders give batches of 100, 100 and 50, and each batch issues one update per table.
            List<List<String>> partition = Lists.partition(orderMasterList.stream().map(OrderMaster::getOrderNo).collect(Collectors.toList()), 100);
            for (List<String> orderNoList : partition) {
              UpdateBuilder<OrderMaster, Long> orderMasterUpdateBuilder = orderMasterDao.updateBuilder();
              orderMasterUpdateBuilder.updateColumnValue("is_test", 1);
              orderMasterUpdateBuilder.where().in("order_no", orderNoList);
              orderMasterUpdateBuilder.update();
              // The backup table gets the same flag for the same order numbers, so both tables
              // agree for each batch that completes.
              UpdateBuilder<OrderMasterBak, Long> orderMasterBakUpdateBuilder = orderMasterBakDao.updateBuilder();
              orderMasterBakUpdateBuilder.updateColumnValue("is_test", 1);
              orderMasterBakUpdateBuilder.where().in("order_no", orderNoList);
              orderMasterBakUpdateBuilder.update();
            }
          }
        }
      }
    } catch (Exception e) {
      // Any exception, including one from a database update partway through the batches, ends the
      // run here without being rethrown. Batches already updated stay updated.
      log.error("\u66f4\u65b0\u6d4b\u8bd5\u8d26\u5355\u6807\u8bc6\u5f02\u5e38", e);
    }
  }
}
