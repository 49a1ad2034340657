/*
 * Holds shared report filters, validates them and builds a DAO query object: dates are copied
 * across as they are, each filter list becomes a quoted comma-joined string, and page number and
 * size become an offset and a limit.
 */
package com.cylatia.localserver.order.request.report;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.report.BaseQueryReportPo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;

/**
 * 报表基本查询请求参数
 */
@Data
@Slf4j
public class BaseQueryReportRequest extends PageRequest {

  /**
   * 租户ID
   */
  private Long orgId;

  /**
   * 开始工作日
   */
  private Long sWorkDate;
  /**
   * 结束工作日
   */
  private Long eWorkDate;
  /**
   * 开始销售日（yyyyMMddHHmmss）
   */
  private Long sSaleDate;
  /**
   * 结束销售日（yyyyMMddHHmmss）
   */
  private Long eSaleDate;
  /**
   * 开始开台时间（yyyyMMddHHmmss）
   */
  private Long sOpenDate;
  /**
   * 结束开台时间（yyyyMMddHHmmss）
   */
  private Long eOpenDate;

  /**
   * 订单状态
   */
  private List<Integer> orderStatusList;

  /**
   * 营业班次
   */
  private List<String> classesList;

  /**
   * 业务类型
   */
  private List<Integer> businessTypes;

  /**
   * 区域
   */
  private List<Long> tableAreas;

  /**
   * 售卖平台
   */
  private List<Long> platformTypes;

  /**
   * 时间段
   */
  private List<Long> timeSlotIds;


  @Override
  protected void checkParams() {
    if (Objects.isNull(getOrgId())) {
      throw new BusinessException("0101010011");
    }
    // At least one field of the work, sale or open date pairs must be set; a lone sWorkDate is
    // enough, and only six nulls fail.
    if (ObjectUtils.allNull(getSWorkDate(), getEWorkDate())
        && ObjectUtils.allNull(getSSaleDate(), getESaleDate())
        && ObjectUtils.allNull(getSOpenDate(), getEOpenDate())) {
      throw new BusinessException("0101010003", "时间参数不能为空");
    }

    // 结账、开台时间须为 14 位的 yyyyMMddHHmmss
    if (ObjectUtils.allNotNull(getSSaleDate(), getESaleDate())) {
      // 10000000000000 is the smallest 14-digit number, so an 8-digit day such as 12345678 fails;
      // the check runs only when both ends are set, and work dates get none.
      if (getSSaleDate() < 10000000000000L || getESaleDate() < 10000000000000L) {
        throw new BusinessException("0101010003",
            "结账时间参数格式不正确");
      }
    }
    if (ObjectUtils.allNotNull(getSOpenDate(), getEOpenDate())) {
      if (getSOpenDate() < 10000000000000L || getEOpenDate() < 10000000000000L) {
        throw new BusinessException("0101010003",
            "开台时间参数格式不正确");
      }
    }

  }

  /**
   * Wraps each item's escaped string form in single quotes and joins with commas, so [1, 2] gives
   * '1','2' and a'b gives 'a''b'; a null or empty list gives an empty string.
   */
  public <T> String paramToString(List<T> list) {
    if (CollectionUtils.isNotEmpty(list)) {
      return list.stream().map(item -> "'" + escapeLiteral(String.valueOf(item)) + "'")
          .collect(Collectors.joining(","));
    }
    return "";
  }

  /**
   * Doubles each backslash and each single quote so the value cannot close the surrounding quotes.
   */
  private static String escapeLiteral(String value) {
    return value.replace("\\", "\\\\").replace("'", "''");
  }

  /**
   * Needs an accessible no-argument constructor on clazz; any exception while building or filling
   * the object is logged with this request as JSON and rethrown as 0101010002.
   */
  public <T extends BaseQueryReportPo> T convert2Po(Class<T> clazz) {

    try {
      T reportPo = clazz.newInstance();
      reportPo.setOrgId(orgId);
      reportPo.setSWorkDate(sWorkDate);
      reportPo.setEWorkDate(eWorkDate);
      reportPo.setSSaleDate(sSaleDate);
      reportPo.setESaleDate(eSaleDate);
      reportPo.setSOpenDate(sOpenDate);
      reportPo.setEOpenDate(eOpenDate);
      reportPo.setOrderStatus(paramToString(orderStatusList));
      reportPo.setClasses(paramToString(classesList));
      reportPo.setBusinessTypes(paramToString(businessTypes));
      reportPo.setTableAreas(paramToString(tableAreas));
      reportPo.setPlatformTypes(paramToString(platformTypes));
      reportPo.setTimeSlotIds(paramToString(timeSlotIds));
      reportPo.setHasTestQuery(OrderIsTestUtil.hasTestOrderQueryPerm());
      // Paging is set only when both values are present: page 3 of size 20 gives pageStart 40, and
      // page 1 gives 0; otherwise these fields are left untouched.
      if (ObjectUtils.allNotNull(getPageSize(), getPageNo())) {
        reportPo.setPageStart(getPageSize() * (getPageNo() - 1));
        reportPo.setPageSize(getPageSize());
      }
      return reportPo;
    } catch (Exception e) {
      log.error("创建dao查询对象失败 BaseQueryReportRequest={}", JSON.toJSONString(this), e);
      throw new BusinessException("0101010002", "创建dao查询对象失败");
    }
  }
}
