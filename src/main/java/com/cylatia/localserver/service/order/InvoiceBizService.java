/*
 * Issues custom-amount invoices and lists stored ones. invoicing creates a serial number, posts it
 * with the amount to the cloud order center, saves the returned invoice locally with org and
 * operator data, and then queues the printing on the print thread pool. queryList fills default
 * business-day time bounds, counts the matches, and then loads one page and the amount total for
 * the same filters.
 */
package com.cylatia.localserver.service.order;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.dto.CustomizeInvoiceDTO;
import com.cylatia.localserver.base.request.invoice.InvoicingRequest;
import com.cylatia.localserver.base.request.invoice.QueryInvoiceRequest;
import com.cylatia.localserver.base.service.invoice.InvoiceService;
import com.cylatia.localserver.base.vo.invoice.InvoiceListResponse;
import com.cylatia.localserver.base.vo.invoice.InvoiceResponse;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.SerialNumPrefixTagEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.InvoiceConvert;
import com.cylatia.localserver.dao.po.Invoice;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.InvoicePrintRequest;
import com.cylatia.localserver.print.service.PrintService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发票相关业务服务(自定义金额开发票)
 *
 */
public class InvoiceBizService {

  private static final Logger log = LoggerFactory.getLogger(InvoiceBizService.class);

  private final InvoiceService invoiceService = PosContext.getBean(InvoiceService.class);
  private final PrintService printService = PosContext.getBean(PrintService.class);

  /**
   * The remote call runs first; if it throws, nothing is saved or printed. Printing runs only
   * after the local save returns.
   */
  public void invoicing(InvoicingRequest request) throws SQLException {

    // 生成发票请求流水号
    String serialNum = BaseUtil.getSerialNum(SerialNumPrefixTagEnum.INVOICE);

    // 调用订单中心自定义开发票
    CustomizeInvoiceDTO invoiceDto = callInvoicing(serialNum, request.getInvoiceAmount());

    // 创建发票数据
    Invoice invoice = createInvoice(request, serialNum, invoiceDto);

    // The user is read on the calling thread before the task is queued, so the pool task uses this
    // captured value instead of reading RequestContext itself.
    UserInfo user = RequestContext.getUser();

    // 异步执行发票打印
    ThreadPoolConfig.printTaskThreadPool.execute(() -> {
      // The operator name is written into the request on the pool thread just before the print
      // request copies it.
      request.setActionBy(user.getUserName());
      printInvoiceTicket(request, invoice);
    });
  }

  private void printInvoiceTicket(InvoicingRequest request, Invoice invoice) {
    InvoicePrintRequest printRequest = new InvoicePrintRequest();
    printRequest.setTicketType(PrintTicketTypeEnum.INVOICE.getType());
    printRequest.setReqHeader(request.getReqHeader());
    printRequest.setActionBy(request.getActionBy());
    printRequest.setCurrentTime(TimeUtil.currentDateTime());
    printRequest.setClientType(ClientTypeEnum.posClientType());
    printRequest.setInvoice(invoice);
    log.info("-- 自定义开票 - 打印发票联: serialNum={}, request={}", invoice.getSerialNum(), printRequest);
    printService.printTicketByTicketType(printRequest);
  }

  private Invoice createInvoice(InvoicingRequest request, String serialNum, CustomizeInvoiceDTO invoiceDto) throws SQLException {
    OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
    // Fields copied from the remote DTO are then overwritten with local org data, the serial
    // number, the business date, the requested amount and the current operator.
    Invoice invoice = LsBeanUtil.toBean(invoiceDto, Invoice.class);
    invoice.setGroupId(orgInfo.getGroupId());
    invoice.setGroupName(orgInfo.getGroupName());
    invoice.setOrgId(orgInfo.getOrgId());
    invoice.setOrgCode(orgInfo.getOrgCode());
    invoice.setOrgName(orgInfo.getOrgName());
    invoice.setSerialNum(serialNum);
    invoice.setWorkDate(BizBaseUtil.getBusinessDate());
    invoice.setInvoiceAmount(request.getInvoiceAmount());
    invoice.setOperatorId(RequestContext.getUser().getAccountId());
    invoice.setOperatorName(RequestContext.getUser().getUserName());
    invoiceService.create(invoice);
    return invoice;
  }

  private CustomizeInvoiceDTO callInvoicing(String serialNum, BigDecimal invoiceAmount){
    OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
    String requestUrl = CloudUrlInfo.Basic.customizeInvoiceUrl;
    JSONObject params = new JSONObject();
    params.put("groupId", orgInfo.getGroupId());
    params.put("orgId", orgInfo.getOrgId());
    params.put("clientSn", serialNum);
    // toPlainString avoids scientific notation in the payload; for example, a value stored as 1E+2
    // is sent as 100.
    params.put("invoiceAmount", invoiceAmount.toPlainString());
    log.info("-- 自定义开票 - 调用订单中心自定义金额开票 - serialNum={}, url={}, params={}",
        serialNum, requestUrl, params);
    JSONObject result = HttpClientUtil.doPostWithHeader(requestUrl, params);
    log.info("-- 自定义开票 - 调用订单中心自定义金额开票 - serialNum={}, url={}, result={}",
        serialNum, requestUrl, result);
    // A missing or empty reply raises 0101010034. A reply whose success is not exactly true raises
    // the order center's own code and message.
    if (result == null || result.isEmpty()) {
      throw new BusinessException("0101010034");
    }
    if (!Boolean.TRUE.equals(result.getBoolean("success"))) {
      // 返回订单中心的错误码及错误信息
      throw new BusinessException(result.getString("code"), result.getString("message"));
    }
    // Converts the whole reply object into the DTO.
    return result.to(CustomizeInvoiceDTO.class);
  }

  public InvoiceListResponse queryList(QueryInvoiceRequest request) throws SQLException {

    // 设置查询请求默认值
    postBeforeSetting(request);

    // 获取指定条件总记录数
    long totalRecord = invoiceService.count(request);
    // With no matches, an empty response is returned and the page and total queries are skipped.
    if (totalRecord==0){
      return new InvoiceListResponse();
    }

    // 设置查询分页参数
    request.setStartSize(request.getPageSize()*(request.getPageNo()-1));
    request.setTotalRecord((int) totalRecord);

    // 获取当前分页记录数
    List<Invoice> invoiceList = invoiceService.pageList(request);
    List<InvoiceResponse> responseList = InvoiceConvert.INSTANCE.toInvoiceResponse(invoiceList);

    // 统计金额
    InvoiceListResponse.Statistics statistics = new InvoiceListResponse.Statistics(BaseUtil.toFormatAmount(
        invoiceService.getTotalInvoiceAmount(request)));

    // 包装返回数据
    return new InvoiceListResponse(responseList, statistics);
  }


  /**
   * Blank bounds default to the start and end of the current business day. An 8-character date
   * gets 000000 or 235959 appended to make 14 characters; other lengths pass through unchanged.
   */
  private static void postBeforeSetting(QueryInvoiceRequest request) {
    // 设置查询默认时间为当前营业日
    if (StringUtils.isBlank(request.getInvoiceStartDate())){
      request.setInvoiceStartDate(BizBaseUtil.getBusinessDate().toString()+"000000");
    }
    if (StringUtils.isBlank(request.getInvoiceEndDate())){
      request.setInvoiceEndDate(BizBaseUtil.getBusinessDate().toString()+"235959");
    }
    // 为避免客户端传入查询时间沒有精确到时分秒，自动设置为营业日初和营业日末
    if (request.getInvoiceStartDate().length()==8){
      request.setInvoiceStartDate(request.getInvoiceStartDate() + "000000");
    }
    if (request.getInvoiceEndDate().length()==8){
      request.setInvoiceEndDate(request.getInvoiceEndDate() + "235959");
    }
  }
}
