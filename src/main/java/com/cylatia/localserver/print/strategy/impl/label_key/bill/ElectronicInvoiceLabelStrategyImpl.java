/*
 * Builds the electronic-invoice link printed on a ticket. An invoice ticket formats a URL from the
 * invoice's group, org, serial number and amount. A bill ticket appends group, org and order
 * number to a different cloud invoice address. For takeout tickets bound to a cloud printer, the
 * link is then exchanged for a short URL through a cloud HTTP call. PrintSetManager is fetched
 * from PosContext when the strategy is constructed.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.Invoice;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.enums.PrintPortTypeEnum;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * ElectronicInvoice 电子发票
 * 电子发票跳转链接生成工具
 *
 */
@Slf4j
public class ElectronicInvoiceLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    private final PrintSetManager printSetManager;

    public ElectronicInvoiceLabelStrategyImpl() {
        this.printSetManager = PosContext.getBean(PrintSetManager.class);
    }

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // A single space is what other ticket kinds, or an invoice ticket without an invoice, keep
        // unless the takeout shortening below replaces it.
        String urlStr = StringUtils.SPACE;
        // 发票跳转链接信息
        if (ticketPrint instanceof InvoiceTicketPrint) {
            Invoice invoice = ((InvoiceTicketPrint) ticketPrint).getInvoice();
            if (invoice != null) {
                // 拼url
                urlStr = String.format(CloudUrlInfo.Basic.invoiceStationUrl + "?groupId=%s&orgId=%s&clientSn=%s&invoiceAmount=%s",
                                invoice.getGroupId(), invoice.getOrgId(), invoice.getSerialNum(), invoice.getInvoiceAmount());
            }
        } else if (ticketPrint instanceof BillTicketPrint) {
            BillTicketPrint billTicketPrint = (BillTicketPrint) ticketPrint;
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            String orderNo = billTicketPrint.getOrderMaster().getOrderNo();
            StringBuilder urlParam;
            Integer platformType = billTicketPrint.getOrderMaster().getPlatformType();
            // 外卖订单, 或支付方式为0的小程序订单, 使用extOrderNo
            boolean isSpecialsOrder = PlatformTypeEnum.isTakeoutPlatformType(platformType) ||
                PlatformTypeEnum.APPLET.getCode().equals(platformType) && billTicketPrint.getOrderStatus().getPayMethod() == 0;
            if (isSpecialsOrder) {
                orderNo = billTicketPrint.getOrderMaster().getExtOrderNo();
            }
            // The parameter string begins with & and is appended directly to
            // CloudUrlInfo.Basic.invoiceStation, with no ? added here.
            urlParam = new StringBuilder("&groupId=").append(orgInfo.getGroupId())
                .append("&orgId=").append(orgInfo.getOrgId())
                .append("&orderNo=").append(orderNo);
            urlStr = CloudUrlInfo.Basic.invoiceStation + urlParam;
        }
        Long printId = ticketPrint.getPrintId();
        // Shortening needs both a takeout ticket type and a non-null printer id. The printer must
        // also exist and have the CLOUD port type.
        if (PrintTicketTypeEnum.isTakeoutTicket(ticketType) && printId != null) {
            // 如果是外卖小票，并且打印机是云打印，此时使用短链接打印
            PrintSet printer = printSetManager.getPrinterByPrintId(printId);
            if (printer != null && PrintPortTypeEnum.CLOUD.getCode().equals(printer.getPortType())) {
                // 生成短链接 7天过期
                try {
                    JSONObject object = new JSONObject();
                    object.put("url", urlStr);
                    object.put("expireTime", 7);
                    JSONObject jsonObject = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.getShortUrl, object);
                    // A response without success, or with an empty shortUrl, leaves the long link
                    // in place.
                    if (jsonObject != null && jsonObject.getBoolean("success")) {
                        urlStr = StringUtils.defaultIfEmpty(jsonObject.getString("shortUrl"), urlStr);
                    }
                } catch (Exception e) {
                    // Any failure of the short-link call is logged together with the long link and
                    // does not stop printing. The long link is then returned.
                    log.error("获取短链接异常. url={}", urlStr, e);
                }
            }
        }
        return urlStr;
    }
}
