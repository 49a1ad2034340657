/*
 * Turns a print request into print jobs and pushes each job to a client device as a WebSocket
 * topic message, and sends cash-drawer open commands the same way. printTicketByTicketType builds
 * ticket parameters with a builder chosen by ticket type and creates a job for each ticket. It
 * then calls doPrint, which picks a route by platform and printer port type and reaches doWSNotice
 * either directly or through websocketNoticePrint. Once a send succeeds the job is marked as sent
 * to the print service; if marking it throws, the job is marked failed. doWSNotice and doOpenBox
 * share one ReentrantLock per instance, so only one push message at a time is built and sent
 * through it.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.bean.websocket.PushMsgTypeConstants;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderMasterManager;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.dao.po.PrintDeviceSet;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.enums.PrintJobStatusEnum;
import com.cylatia.localserver.print.enums.PrintPortTypeEnum;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.request.PrintRequest;
import com.cylatia.localserver.print.selector.TicketPrintBuilderSelector;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>打印逻辑处理</p>
 **/
public class PrintService {

    private static final Logger log = LoggerFactory.getLogger(PrintService.class);

    /**
     * These beans are resolved from PosContext when the instance is constructed, so the context
     * must be ready before a PrintService is created.
     */
    private final TicketPrintBuilderSelector ticketPrintBuilderSelector = PosContext.getBean(TicketPrintBuilderSelector.class);
    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);
    private final OrgPrintJobService orgPrintJobService = PosContext.getBean(OrgPrintJobService.class);
    private final PrintSetService printSetService = PosContext.getBean(PrintSetService.class);

    /**
     * Held while doWSNotice and doOpenBox build and send a message, so concurrent callers of one
     * instance send one at a time.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final OrderMasterManager orderMasterManager = PosContext.getBean(OrderMasterManager.class);


    /**
     * 打印小票请求
     *
     * @param request 打印请求
     * @return 处理成功返回true,异常返回false
     */
    public boolean printTicketByTicketType(PrintRequest request) {
        /**
         * 打印不传递traceId
         */
        MDCUtils.putTraceId();
        long start = System.currentTimeMillis();
        String orderNo = request.getOrderNo();
        Integer ticketType = request.getTicketType();
        log.info("[--打印小票请求--]start . orderNo={},ticketType={},request={}", orderNo, ticketType, request);

        // The type code of this enum picks the ticket builder; any exception from the lookup or
        // the build reaches the outer catch, and the method returns false.
        PrintTicketTypeEnum printTicketType = PrintTicketTypeEnum.getPrintTicketTypeByType(ticketType);
        try {
            List<TicketPrint> ticketPrintList = ticketPrintBuilderSelector.select(printTicketType.getType()).buildPrintParam(request);
            log.info("构建打印小票参数.size={}", CollectionUtils.emptyIfNull(ticketPrintList).size());
            // emptyIfNull makes a null list behave as empty, so zero tickets still ends in a true
            // result.
            for (TicketPrint ticketPrint : CollectionUtils.emptyIfNull(ticketPrintList)) {
                //创建打印任务
                OrgPrintJob printJob = null;
                // A failure to create one job is logged and that ticket is skipped, so the
                // remaining tickets are still processed.
                try {
                    printJob = orgPrintJobService.createPrintJob(request, ticketPrint, printTicketType);
                } catch (Exception e) {
                    log.error("创建printJob异常. printTicketType={},request={},ticketPrint={}", printTicketType, request, ticketPrint, e);
                }
                // A null job from createPrintJob is treated as no printer being configured for
                // that ticket.
                if (printJob == null) {
                    log.warn("未配置打印机,不创建printJob.");
                    continue;
                }

                //任务保存成功后,通知打印
                Long jobId = printJob.getJobId();
                try {
                    log.info("构建打印任务完成.  开始通知打印服务 orderNo={},jobId={},portType={}", orderNo, jobId, printJob.getPrintPortType());
                    // doPrint catches its own exceptions and returns false, and a false result
                    // leaves the job status unchanged.
                    boolean result = doPrint(printJob);
                    log.info("通知打印服务完成 .orderNo={},jobId={}, result={}", orderNo, jobId, result);
                    //本地认为发送成功,修改为打印中状态
                    if (result) {
                        // Only bill tickets raise the order's print count; a failure there is
                        // logged and does not stop the status update.
                        if (PrintTicketTypeEnum.BILL.getType().equals(printTicketType.getType())) {
                            try {
                                orderMasterManager.updatePrintCountByOrderNo(orderNo);
                            } catch (Exception e) {
                                log.error("打印结账单更新打印次数异常 orderNo={}", orderNo, e);
                            }
                        }
                        //已发往打印服务
                        orgPrintJobService.updatePrintJobStatusByJobId(jobId, PrintJobStatusEnum.SEND_PRINT_SERVICE.getCode(), null);
                    }
                } catch (Exception e) {
                    // doPrint and the print-count update both catch their own errors, so this
                    // branch mainly runs when the status update to SEND_PRINT_SERVICE throws; if
                    // the FAIL update also throws, the outer catch returns false.
                    log.error("通知打印服务异常.jobId={}", jobId, e);
                    //更新job为失败
                    orgPrintJobService.updatePrintJobStatusByJobId(jobId, PrintJobStatusEnum.FAIL.getCode(), e.getMessage());
                }
            }
            log.info("[打印小票]处理完成.orderNo={},ticketType={}, 总耗时:{} ms.", orderNo, ticketType, System.currentTimeMillis() - start);
            // True means the request was processed, not that any job was sent; for example, every
            // job creation failing still returns true.
            return true;
        } catch (Exception e) {
            log.error("打印小票请求异常. orderNo={},ticketType={}", orderNo, ticketType, e);
            return false;
        }
    }

    /**
     * 执行打印
     *
     * @param orgPrintJob 打印任务
     * @return true|false
     */
    public boolean doPrint(OrgPrintJob orgPrintJob) {
        // Turns the printer snapshot stored on the job into a Printer, resolves the current
        // PrinterInfo from it, and chooses a delivery path.
        Long jobId = orgPrintJob.getJobId();
        try {
            Printer printerData = BaseUtil.toJavaBean(orgPrintJob.getPrinterData(), Printer.class);
            PrinterInfo printerInfo = printSetService.getRealPrinterInfo(printerData);
            if (printerInfo == null) {
                // With no printer, a notice with no identify code is still attempted; doWSNotice
                // only sends it when the job carries a driver name, and false is returned either
                // way.
                log.warn("未配置打印机.jobId={}", jobId);
                //收银失败通知
                doWSNotice(null, null, orgPrintJob);
                return false;
            }
            Integer portType = printerInfo.getPortType();
            long start = System.currentTimeMillis();
            boolean result = false;
            // 安卓
            if (PlatformType.ANDROID.equals(SaasIniProperties.platformType)) {
                // On Android every port type uses the same push: the job's own identify code is
                // used, falling back to the main POS device's code when it is empty.
                String identifyCode = orgPrintJob.getIdentifyCode();
                if (StringUtils.isEmpty(identifyCode)) {
                    identifyCode = BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode();
                }
                result = doWSNotice(identifyCode, null, orgPrintJob);
            }
            // WINDOWS
            else {

                // On Windows, network and cloud printers are sent to the main POS device, USB
                // printers go through websocketNoticePrint to resolve a bound device, and driver
                // printers depend only on the job's driver name; any other port type leaves the
                // result false.
                if (Objects.equals(PrintPortTypeEnum.NETWORK_PORT.getCode(), portType)
                        || Objects.equals(PrintPortTypeEnum.CLOUD.getCode(), portType)) {
                    result = doWSNotice(BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode(), null, orgPrintJob);
                } else if (Objects.equals(PrintPortTypeEnum.USB_PORT.getCode(), portType)) {
                    result = websocketNoticePrint(orgPrintJob, printerInfo.getPrintId(), false);
                } else if (Objects.equals(PrintPortTypeEnum.DRIVER.getCode(), portType)) {
                    result = doWSNotice(null, null, orgPrintJob);
                }
            }
            log.info("通知打印服务完成,jobId={},结果:{},耗时:{} ms.", jobId, result, System.currentTimeMillis() - start);
            return result;
        } catch (Exception e) {
            log.error("通知打印服务异常.更新job任务为失败. jobId={}", jobId, e);
            return false;
        }
    }


    /**
     * websocket通知打印
     *
     * @param orgPrintJob  打印任务
     * @param printId      打印机ID
     * @param justAppPrint 为true时在消息中带上printId
     * @return 是否发送成功
     */
    public boolean websocketNoticePrint(OrgPrintJob orgPrintJob, Long printId, boolean justAppPrint) {
        // A null printer id ends the call before the header is read or the printer is looked up.
        if (printId == null) {
            log.warn("[--websocket通知打印--] printId为空");
            return false;
        }
        log.info("[--websocket通知打印--]请求处理. jobId={},ticketType={},printId={}",
                orgPrintJob.getJobId(), orgPrintJob.getTicketType(), printId);
        // The target defaults to the device named in the stored request header, meaning the device
        // that sent the request, and falls back to the main POS device when no header was stored.
        HttpRequestHeader reqHeader = BaseUtil.toJavaBean(orgPrintJob.getReqHeader(), HttpRequestHeader.class);
        //默认是在请求的跳板机上消息
        String identifyCode;
        if (reqHeader != null) {
            identifyCode = reqHeader.getIdentifyCode();
        } else {
            log.warn("[--websocket通知打印--] 没有请求头,找主pos.");
            //查询主pos
            identifyCode = BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode();
        }

        // 1.判断是否为点菜宝自己的打印机
        if (ClientTypeEnum.DINING_TABLE.getType().equals(orgPrintJob.getClientType())) {
            // A dining-table client whose device has its own printer, and whose ticket type
            // qualifies for online device printing, prints on that device and skips the printer
            // lookup.
            Integer supportPrinter = BizBaseUtil.getMobileDeviceSupportPrinter(identifyCode);
            if (YesNoEnum.YES.getCode().equals(supportPrinter)
                    && PrintTicketTypeEnum.getOnlineDevicePrintBillTicket(orgPrintJob.getTicketType())) {
                log.info("[--websocket通知打印--] 点菜宝自带打印机,发送websocket");
                return doWSNotice(identifyCode, null, orgPrintJob);
            }
        }

        //1.查询打印机
        PrintSet printerByPrintId = printSetManager.getPrinterByPrintId(printId);
        // An unknown printer id returns false without sending anything.
        if (printerByPrintId == null) {
            log.warn("[--websocket通知打印--]未查询到打印机信息. printId={}", printId);
            return false;
        }
        //2.打印机端口类型为网口,无需处理
        if (printerByPrintId.getPortType() == 2) {
            log.warn("[--websocket通知打印--]该打印机类型是网口打印机.无需处理");
            return false;
        }
        //3.打印机绑定了设备时,通知到该设备
        Long deviceId = printerByPrintId.getDeviceId();
        // A printer bound to a device overrides the requesting device, so the bound device
        // receives the message.
        if (deviceId != null) {
            identifyCode = BizBaseUtil.getIdentifyCodeByDeviceId(deviceId);
        }

        String driverName = printerByPrintId.getDriverName();
        //查询的是本地打印机,需要把printId 在websocket消息中带过去
        if (justAppPrint) {
            // Only when justAppPrint is true is the printer id carried in the payload; the USB
            // path in doPrint passes false.
            return doWSNotice(identifyCode, printId, orgPrintJob);
        } else {
            return doWSNotice(identifyCode, null, orgPrintJob);
        }
    }


    /**
     * @param identifyCode 身份码
     * @param printId      不为空，则为APP打印
     * @param orgPrintJob  打印任务
     * @return 是否发送成功
     */
    private boolean doWSNotice(String identifyCode, Long printId, OrgPrintJob orgPrintJob) {
        Long jobId = orgPrintJob.getJobId();
        // The check passes when either value is non-empty; for example, the driver path calls with
        // a null identify code and driver name "X" and still goes on to send.
        if (StringUtils.isEmpty(identifyCode) && StringUtils.isEmpty(orgPrintJob.getDriverName())) {
            log.error("发送打印通知websocket消息,身份码为空. jobId={}", jobId);
            return false;
        }
        // One topic per device identify code, e.g. "ABC" gives "tp_notice_print_ticket_ABC".
        String topic = "tp_notice_print_ticket_" + identifyCode;

        Integer printStatus = orgPrintJob.getPrintStatus();
        boolean result = false;
        try {
            lock.lock();
            JSONObject reqJson = new JSONObject();
            JSONObject printJobJson = new JSONObject();
            // The job id is sent as a string both here and as the top-level data field.
            printJobJson.put("jobId", jobId.toString());
            printJobJson.put("driverName", orgPrintJob.getDriverName());
            printJobJson.put("print_status", printStatus);
            printJobJson.put("ticketType", orgPrintJob.getTicketType());
            printJobJson.put("ticketTypeName", orgPrintJob.getTicketTypeName());
            // The printer id is added only when it is positive, so null or 0 leaves it out of the
            // payload.
            if (printId != null && printId > 0L) {
                printJobJson.put("printId", printId.toString());
            }
            reqJson.put("data", jobId.toString());
            reqJson.put("printJob", printJobJson);
            WsServerManager.sendTopicMsg(topic, JSONObject.toJSONString(PushMessage.createPrintTicketMessage(reqJson)));
            // True only means sendTopicMsg returned without throwing; it does not confirm that the
            // client printed.
            result = true;
            log.info("发送打印通知websocket消息完成.topic={},jobId={},printStatus={}", topic, jobId, printStatus);
        } catch (Exception e) {
            log.error("推送socket信息异常.topic={},jobId={}", topic, jobId, e);
        } finally {
            // The unlock sits in finally so that a failed send does not leave the lock held for
            // later calls.
            lock.unlock();
        }
        return result;
    }


    /**
     * 开钱箱
     *
     * @param reqHeader 请求头
     */
    public void printBillOpenBox(HttpRequestHeader reqHeader) {
        // reqHeader为空处理
        if (reqHeader == null) {
            // Each missing input is logged and the method returns with no result, so the caller
            // gets no signal that the drawer was not opened.
            log.error("[开钱箱] reqHeader为null");
            return;
        }
        String identifyCode = reqHeader.getIdentifyCode();
        // identifyCode为空处理
        if (StringUtils.isEmpty(identifyCode)) {
            log.error("[开钱箱] 身份码为空. reqHeader={}", reqHeader);
            return;
        }

        // deviceId为空处理
        DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(identifyCode);
        // The device is found from the identify code; a null device id stops the command.
        Long deviceId = deviceInfo.getDeviceId();
        if (deviceId == null) {
            log.error("[开钱箱] 设备ID为空. deviceInfo={}", deviceInfo);
            return;
        }
        doOpenBox(identifyCode, deviceId);
    }


    /**
     * Looks up the device's print settings and its ticket printer, then pushes that printer's
     * details on the device's open-box topic; a missing setting at any step returns without
     * sending.
     */
    private void doOpenBox(String identifyCode, Long deviceId) {
        //身份码或设备id不能为空
        if (StringUtils.isEmpty(identifyCode) || deviceId == null) {
            log.error("发送打印通知websocket消息,身份码或设备ID为空.");
            return;
        }

        String topic = "tp_notice_print_open_box_" + identifyCode;
        try {
            lock.lock();

            // 查询设备打印配置
            PrintDeviceSet printInfo = printSetManager.getPrintInfo(deviceId);
            // These early returns occur inside the try, so the finally block still releases the
            // lock.
            if (printInfo == null) {
                return;
            }
            // 查询票据打印机配置
            Long tsPrintId = printInfo.getTsPrintId();
            // A null or non-positive ticket printer id means none is assigned, and the method
            // stops here.
            if (tsPrintId == null || tsPrintId <= 0) {
                return;
            }
            PrintSet printer = printSetManager.getPrinterByPrintId(tsPrintId);
            if (printer == null) {
                return;
            }

            JSONObject reqJson = new JSONObject();
            reqJson.put("printId", printer.getPrintId());
            reqJson.put("printName", printer.getPrintName());
            reqJson.put("portType", printer.getPortType());
            reqJson.put("ip", printer.getIp());
            reqJson.put("driverName", printer.getDriverName());
            // Uses the open-box message type, while ticket pushes use the default message type
            // from createPrintTicketMessage.
            WsServerManager.sendTopicMsg(topic, JSONObject.toJSONString(PushMessage.createPrintTicketMessage(reqJson, PushMsgTypeConstants.MSG_TYPE_PRINT_OPEN_BOX)));
            log.info("发送开钱箱websocket消息完成 .topic={},message={}", topic, reqJson);
        } catch (Exception e) {
            log.error("推送socket信息异常.topic={},identifyCode={},deviceId={}", topic, identifyCode, deviceId, e);
        } finally {
            lock.unlock();
        }
    }
}
