/*
 * Records print jobs in the store's database and serves them back to the printing side.
 * createPrintJob chooses a printer in one of three ways, or falls back to a placeholder printer.
 * It may turn label-printer tickets into cup stickers, then buildOrgPrintJob fills the OrgPrintJob
 * and the DAO inserts it; oversized print params go to a JSON file on disk instead of the row.
 * Later, getPrintJobByJobId reloads a job, renders its template and marks it fetched.
 * updatePrintStatus folds printer callbacks into the row, and cloudPrinterRequest posts job
 * content to the cloud printer service, recording a not-printed status when the call throws.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.print.utils.TemplateTicketUtils;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.print.CloudPrinter;
import com.cylatia.localserver.biz.common.bean.print.Printer;
import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.dao.po.print.PrintJobQuery;
import com.cylatia.localserver.print.convert.PrintJobConvert;
import com.cylatia.localserver.print.convert.PrintSetConvert;
import com.cylatia.localserver.print.enums.CloudPrinterPlatformMapEnum;
import com.cylatia.localserver.print.enums.PrintJobStatusEnum;
import com.cylatia.localserver.print.enums.PrintPortTypeEnum;
import com.cylatia.localserver.print.enums.PrintStatusEnum;
import com.cylatia.localserver.print.enums.PrintTicketSizeEnum;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.PrintTypeEnum;
import com.cylatia.localserver.print.enums.SpecifiedPrintEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.printer.PrintJobInfo;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.request.CloudPrintRequest;
import com.cylatia.localserver.print.request.GetPrintListRequest;
import com.cylatia.localserver.print.request.PrintRequest;
import com.cylatia.localserver.print.request.PrinterCallBackRequest;
import com.cylatia.localserver.print.request.UnPrintListRequest;
import com.cylatia.localserver.print.selector.PrinterSelector;
import com.cylatia.localserver.print.selector.TemplateTicketSelector;
import com.cylatia.localserver.print.strategy.PrinterStrategy;
import com.cylatia.localserver.print.strategy.TemplateTicketGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印任务入库
 */
public class OrgPrintJobService {

    private static final Logger log = LoggerFactory.getLogger(OrgPrintJobService.class);

    /**
     * The DAO is a shared singleton and the beans below are looked up from PosContext while the
     * instance is constructed, so PosContext must already hold them when this service is created.
     */
    private final OrgPrintJobDao orgPrintJobDao = OrgPrintJobDao.getInstance();

    private final TemplateTicketSelector templateTicketSelector = PosContext.getBean(TemplateTicketSelector.class);

    private final PrintSetService printSetService = PosContext.getBean(PrintSetService.class);

    private final PrinterSelector printerSelector = PosContext.getBean(PrinterSelector.class);

    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);


    /**
     * 创建待打印任务
     * @param request
     * @param print   打印参数
     * @param ptte
     * @return
     */
    public OrgPrintJob createPrintJob(PrintRequest request, TicketPrint print, PrintTicketTypeEnum ptte) {

        // Taken from the request rather than from print, so the label-printer check further down
        // still sees the caller's ticket type after print's own type has been rewritten.
        Integer ticketType = request.getTicketType();
        try {
            //策略
            PrinterStrategy printerStrategy = printerSelector.select(ptte);
            Printer printer;
            PrinterInfo printerInfo;

            Integer specifiedPrint;
            // Only a BillTicketPrint can ask for a specific printer; every other TicketPrint takes
            // SpecifiedPrintEnum.DEFAULT's code.
            if (print instanceof BillTicketPrint) {
                specifiedPrint = ((BillTicketPrint) print).getBillTicketPrintExt().getSpecifiedPrint();
            }else {
                specifiedPrint = SpecifiedPrintEnum.DEFAULT.getCode();
            }

            // The YES branch takes the printId from the request and copies it into print so the
            // stored params carry it. The PRINT branch reuses the printId already in print. Both
            // wrap the single PrinterInfo in a fresh Printer, so the stored printer data lists
            // just that one primary printer.
            if (YesNoEnum.YES.getCode().equals(specifiedPrint)) {
                // 指定打印机打印需赋予printId
                Long printId = request.getPrintId();
                printerInfo = PrintSetConvert.INSTANCE.entityToVo(printSetManager.getPrinterByPrintId(printId));
                printer = new Printer();
                printer.setPrinters(Collections.singletonList(printerInfo));
                print.setPrintId(printId);
            } else if (specifiedPrint.equals(SpecifiedPrintEnum.PRINT.getCode())) {
                // 使用打印参数中已有的printId
                Long printId = print.getPrintId();
                printerInfo = PrintSetConvert.INSTANCE.entityToVo(printSetManager.getPrinterByPrintId(printId));
                printer = new Printer();
                printer.setPrinters(Collections.singletonList(printerInfo));
            } else {
                // 普通打印，走策略查询
                printer = printerStrategy.getPrinter(print);
                // 重新封装打印配置
                printerInfo = printSetService.getRealPrinterInfo(printer);
            }
            // 获取唯一Id
            Long uniqueId = UUIDUtils.getLongKey();
            // When no printer resolves, a placeholder with port type -1 is used. buildOrgPrintJob
            // recognises -1 and stores the job already marked failed, so the job is still recorded
            // instead of the request failing.
            if(printerInfo==null){
                printerInfo=new PrinterInfo();
                printerInfo.setPrintType(PrintTypeEnum.Thermal_PRINTER.getCode());
                printerInfo.setPrintName("未配置打印机");
                printerInfo.setPrintType(PrintTypeEnum.Thermal_PRINTER.getCode());
                printerInfo.setPageSize(2);
                printerInfo.setPagePoint(1);
                printerInfo.setOpenSing(0);
                printerInfo.setSourcePrinterName("");
                printerInfo.setPortType(-1);
            }
            Integer printType = printerInfo.getPrintType();
            // Size comes from the printer's page size through the enum lookup, and is then
            // overridden for label printers below.
            Long ticketSize = PrintTicketSizeEnum.getPrintTicketSizeByType(printerInfo.getPageSize()).getCode();

            // Replaced only on the cup-sticker path; its name becomes the job's ticketTypeName.
            PrintTicketTypeEnum newPrintTicketTypeEnum  = ptte;

            // 打印机类型2：标签打印机
            if (2 == printType) {
                log.info("使用标签打印机");
                // Every label printer starts at SIZE_80, and only the three ticket types below
                // switch to the 40 size.
                ticketSize = PrintTicketSizeEnum.SIZE_80.getCode();
                // 制作单、待制作单、退单在标签打印机上改为杯贴打印
                if(PrintTicketTypeEnum.MAKE.getType().equals(ticketType) ||
                        PrintTicketTypeEnum.WAIT_MAKE.getType().equals(ticketType) ||
                        PrintTicketTypeEnum.REFUND.getType().equals(ticketType)){
                    PrintTicketSizeEnum.getPrintTicketSizeByType(printerInfo.getPageSize());
                    newPrintTicketTypeEnum = PrintTicketTypeEnum.CUP_STICK;
                    // Rewriting print's ticket type matters beyond this method. buildOrgPrintJob
                    // stores print.getTicketType(), and getPrintJobByJobId picks the template
                    // generator from that stored value, so these tickets render with the
                    // cup-sticker template. The cast below assumes a BillTicketPrint; any other
                    // type throws and ends in the BusinessException from the catch. The removeIf
                    // mutates print's detail list before it is serialized, so the removed lines
                    // never reach the stored params.
                    print.setTicketType(PrintTicketTypeEnum.CUP_STICK.getType());
                    ticketSize = 40L;
                    //杯贴不打印套餐及主菜
                    ((BillTicketPrint)print).getOrderDetailList().removeIf(orderDetail->GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType()) || YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish()));
                }
            }

            // Building and inserting both happen inside the try, so a failure in either, including
            // a failed disk write for large params, is logged and rethrown as the same
            // BusinessException.
            OrgPrintJob orgPrintJob = buildOrgPrintJob(request, newPrintTicketTypeEnum,print, printer, uniqueId, ticketSize, printType, printerInfo);
            orgPrintJobDao.create(orgPrintJob);

            return orgPrintJob;
        } catch (Exception e) {
            log.error("createPrintJob异常.request={}", request, e);
            throw new BusinessException("0101011407");
        }

    }

    /**
     * 封装打印任务数据
     */
    private OrgPrintJob buildOrgPrintJob(PrintRequest request,
                                         PrintTicketTypeEnum ptte,
                                         TicketPrint print,
                                         Printer printer,
                                         Long uniqueId,
                                         Long ticketSize,
                                         Integer printType,
                                         PrinterInfo printerInfo) {

        String orderNo = request.getOrderNo();
        OrgPrintJob orgPrintJob = new OrgPrintJob();
        orgPrintJob.setOrgId(BizBaseUtil.getOrgInfo().getOrgId()); // 门店id
        orgPrintJob.setOrderKey(orderNo);
        orgPrintJob.setJobId(uniqueId);
        orgPrintJob.setTicketType(print.getTicketType());
        orgPrintJob.setTicketTypeName(ptte.getName());
        orgPrintJob.setTicketSize(ticketSize);
        // Zero and NO mark a fresh, pending job; the callback and fetch paths move these fields
        // later.
        orgPrintJob.setPrintTaskId(0L); // 打印服务返回Id
        orgPrintJob.setPrintStatus(YesNoEnum.NO.getCode()); // 打印状态
        orgPrintJob.setJobStatus(YesNoEnum.NO.getCode());  // 任务状态
        orgPrintJob.setPrintId(printerInfo.getPrintId());
        orgPrintJob.setPrintType(printType);
        orgPrintJob.setPrintPortType(printerInfo.getPortType());
        orgPrintJob.setPrinterIp(printerInfo.getIp());
        orgPrintJob.setPrinterName(printerInfo.getPrintName());
        orgPrintJob.setClientType(request.getClientType());
        orgPrintJob.setDataType(1);
        // The whole Printer, backup printers included, is serialized here; getPrintJobByJobId
        // parses it back to build the print data it returns.
        orgPrintJob.setPrinterData(BaseUtil.toJSONString(printer)); // 打印机信息

        orgPrintJob.setTicketParamsClass(print.getClass().getName()); // 打印所需参数对象
        orgPrintJob.setDriverName(printerInfo.getDriverName());
        orgPrintJob.setReqHeader(BaseUtil.toJSONString(request.getReqHeader()));
        orgPrintJob.setCreateBy(request.getActionBy());
        orgPrintJob.setCreateTime(TimeUtil.currentDateTime());
        orgPrintJob.setUpdateBy(request.getActionBy());
        // Stays empty unless the request header supplies a code; an empty value makes the device
        // lookup below fall back to the POS's own device identify code.
        String identifyCode = "";
        orgPrintJob.setFailReason("");
        orgPrintJob.setUpdateTime(TimeUtil.currentDateTime());

        if (printerInfo.getPortType() == 3 ) {
            // 端口类型为3时，按设备Id保存识别码
            orgPrintJob.setIdentifyCode(BizBaseUtil.getIdentifyCodeByDeviceId(printerInfo.getDeviceId()));
        }
        if (StringUtils.isNotEmpty(orderNo)) {
            // Example: a 25-character order number yields its last 6 characters. An order number
            // shorter than 19 characters makes substring throw, which surfaces as createPrintJob's
            // BusinessException.
            orgPrintJob.setBillNo(orderNo.substring(19)); //账单号取订单号第19位之后
            // 若是打印单据，添加台号信息
            if (print instanceof BillTicketPrint) {
                orgPrintJob.setTableName(((BillTicketPrint)print).getOrderSale().getTableName());
            }
        }

        if (request.getReqHeader() != null) {
            identifyCode = request.getReqHeader().getIdentifyCode();
        }

        // Example: a header with identify code "A" looks up device "A". A missing header or an
        // empty code looks up the POS device instead. A null DeviceInfo simply leaves deviceName
        // unset.
        DeviceInfo deviceInfo = BizBaseUtil.getDeviceInfo(StringUtils.isEmpty(identifyCode) ? BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode() : identifyCode);

        //保存设备名称
        if(deviceInfo != null){
            orgPrintJob.setDeviceName(deviceInfo.getDeviceName());
        }
        // 打印参数过大时写入磁盘，不入库
        String printParams = BaseUtil.toJSONString(print);
        // The limit counts characters of the JSON string, not bytes. Above it, printParams stays
        // unset, and the params are written to a file named after the jobId instead.
        if (StringUtils.isNotEmpty(printParams) && printParams.length() > 60000) {
            saveFileToDisk(uniqueId, print);
        } else {
            orgPrintJob.setPrintParams(printParams);
        }
        // 未配置打印机，更新任务状态
        if(printerInfo.getPortType()==-1){
            // Placed after the pending statuses set above so it overrides them. Port type -1 is
            // the placeholder that createPrintJob builds when no printer was found.
            orgPrintJob.setPrintStatus(PrintStatusEnum.FAIL.getCode());
            orgPrintJob.setJobStatus(PrintJobStatusEnum.FAIL.getCode());
            orgPrintJob.setPrinterName("未配置打印机");
            orgPrintJob.setFailReason("未配置打印机");
        }
        return orgPrintJob;
    }


    /**
     * 保存打印任务到磁盘中
     * @param uniqueId
     * @param ticketPrint
     * @param <T>
     */
    private <T> void saveFileToDisk(Long uniqueId,T ticketPrint){
        // 存放在数据目录下的printJob目录中，按日期分目录
        String basePath =OrgPrintJobService.getDataPath();
        // Files are grouped per day. The final path is the data path, then the date folder, then
        // "<jobId>.json".
        String dateDir = TimeUtil.currentDate();
        String filePath = basePath + File.separator+dateDir + File.separator+ uniqueId+".json";

        String json = BaseUtil.toJSONString(ticketPrint);
        try {
            File file = new File(filePath);
            // The mkdirs result is not checked. If the folder cannot be created, opening the
            // stream throws and ends in the outer catch.
            file.getParentFile().mkdirs(); // 如果不存在，则创建父目录
            if(!file.exists()){
                file.createNewFile();
            }

            ByteBuffer buf = ByteBuffer.wrap(json.getBytes(StandardCharsets.UTF_8));
            // FileOutputStream truncates any existing file, so rerunning this for the same jobId
            // replaces the earlier content.
            try (FileChannel channel = new FileOutputStream(filePath).getChannel()){
                channel.write(buf);
            }catch (IOException ex){
                log.error("file write error.  uniqueId={},filePath={}",uniqueId, filePath, ex);
                // The rethrown IOException is caught again by the outer catch, so it is logged
                // twice and wrapped as IllegalStateException. createPrintJob then converts that
                // into its BusinessException.
                throw ex;
            }
        }catch (Exception e){
            log.error("文件写入异常.uniqueId={},ticketPrint={}",uniqueId, json, e);
            throw new IllegalStateException("打印任务文件写入失败", e);
        }
    }

    /**
     * 查询 未打印|打印失败 任务列表
     * @param request
     * @return
     * @throws Exception
     */
    public List<OrgPrintJob> listUnPrintStatus(UnPrintListRequest request) throws Exception{
        // Page number and size are passed straight to the DAO; which statuses count as unprinted
        // is decided by its query.
        List<OrgPrintJob> orgPrintJobs = orgPrintJobDao.listUnPrintStatus(request.getPageNo(),request.getPageSize());
        return orgPrintJobs;
    }

    /**
     * 分页查询 补打任务
     * @param request
     * @return
     * @throws Exception
     */
    public List<OrgPrintJob> pageList(GetPrintListRequest request) throws Exception {
        // Two queries run against the same converted query: one for the page of rows and one for
        // the total count.
        PrintJobQuery printJobQuery = PrintJobConvert.INSTANCE.convertPrintJobQuery(request);
        List<OrgPrintJob> orgPrintJobs = orgPrintJobDao.getPrintJobListByPage(printJobQuery);

        Long printJobListCount = getPrintJobListCount(printJobQuery);
        // The total is written back into the request object as a side effect for the caller.
        // intValue truncates counts above Integer.MAX_VALUE.
        request.setTotalRecord(printJobListCount.intValue());

        return orgPrintJobs;
    }

    /**
     * 查询补打任务总数
     * @param printJobQuery
     * @return
     * @throws Exception
     */
    public Long getPrintJobListCount(PrintJobQuery printJobQuery) throws Exception {
        return orgPrintJobDao.getPrintJobListCount(printJobQuery);
    }



    /**
     * 更新打印回调任务状态
     * @param request
     * @return
     * @throws Exception
     */
    public boolean updatePrintStatus(PrinterCallBackRequest request) throws Exception {
        log.info("[打印服务回调] request={}", request);

        Long jobId = request.getJobId();

        // An unknown jobId returns true, so the callback is treated as handled and is not reported
        // as a failure.
        OrgPrintJob job = orgPrintJobDao.getJobById(jobId);

        if(Objects.isNull(job)){
            log.warn("[打印服务回调] jobId不存在. jobId={}",jobId);
            return true;
        }
        String printerIp = job.getPrinterIp();
        // Starts from the stored status, so when no callback reports success the row keeps its
        // current jobStatus.
        int jobStatus = job.getJobStatus();
        String failReason = " ";
        // The first successful callback wins: it sets CALLBACK, takes that printer's IP, and stops
        // the loop. failReason keeps the reason of the last failing callback seen before that
        // point. Example: [fail "paper", fail "offline"] leaves the status unchanged with reason
        // "offline". [fail "paper", success at ip X] gives CALLBACK, reason "paper", and ip X.
        for (PrinterCallBackRequest.PrinterCallBack callBack : request.getPrintList()) {
            // 回调的状态
            Integer printStatus = callBack.getPrintStatus();
            if (YesNoEnum.YES.getCode().equals(printStatus)) {
                jobStatus = PrintJobStatusEnum.CALLBACK.getCode();
                // 打印机Ip
                printerIp = callBack.getIp();
                break;
            }
            failReason = callBack.getFailReason();
        }

        OrgPrintJob requestJob = new OrgPrintJob();
        requestJob.setJobId(jobId);
        // The check uses jobStatus, which can come from the stored row, so a job already at
        // CALLBACK stays printed even if every callback in this request failed.
        if (PrintJobStatusEnum.CALLBACK.getCode() == jobStatus) {
            requestJob.setPrintStatus(YesNoEnum.YES.getCode());
        } else {
            requestJob.setPrintStatus(YesNoEnum.NO.getCode());
        }
        requestJob.setJobStatus(jobStatus);
        requestJob.setFailReason(failReason);
        requestJob.setPrinterIp(printerIp);
        int code = orgPrintJobDao.updatePrintJob(requestJob);
        // Success means exactly one row changed; zero rows returns false.
        return code == 1;
    }

    /**
     * 根据jobId获取打印任务
     * @param jobId
     * @return
     * @throws Exception
     */
    public PrintJobInfo getPrintJobByJobId(Long jobId) throws Exception {

        long startTime = System.currentTimeMillis();
        log.info("[打印服务查询Job] 获取打印任务信息 jobId: {}", jobId);

        OrgPrintJob job = orgPrintJobDao.getJobById(jobId);

        // A missing job throws, unlike the failures inside the try below, which mark the job
        // failed and return null.
        if (job == null) {
            log.error("未查到有效打印job信息. jobId={}", jobId);
            throw new BusinessException("0101011405");
        }

        PrintJobInfo printJobInfo = null;
        try {

            // The generator is chosen by the stored ticket type, which createPrintJob may have
            // rewritten to the cup-sticker type.
            TemplateTicketGenerator generator = templateTicketSelector.select(job.getTicketType());
            printJobInfo = PrintJobConvert.INSTANCE.entityToVo(job);

            //封装打印机参数，备用打印机记录主打印机名称
            Printer printer = BaseUtil.toJavaBean(job.getPrinterData(), Printer.class);
            // Each backup printer is given the first primary printer's name as its source name;
            // when there is no primary, backups keep their stored source name.
            printer.getBackPrinters().forEach(backPrinterInfo -> {
                if (CollectionUtils.isNotEmpty(printer.getPrinters())) {
                    backPrinterInfo.setSourcePrinterName(printer.getPrinters().get(0).getPrintName());
                }
            });
            printJobInfo.setPrintData(printer);

            long generatorStartT = System.currentTimeMillis();
            //获取打印任务模板内容
            TemplateTicket ticket = generator.generator(job);
            log.info("[打印服务查询Job]generator.生成打印信息完成,耗时:{} ms.", System.currentTimeMillis() - generatorStartT);

            printJobInfo.setContent(ticket);

            //更新jobStatus 为查询任务状态，不是成功状态
            orgPrintJobDao.updatePrintJobStatusByJobId(jobId, PrintJobStatusEnum.GET_PRINT_JOB.getCode(), null);
            // Measured from generatorStartT, so it covers rendering plus this update, not the job
            // lookup; the finally block logs the full time.
            log.info("[打印服务查询Job]更新jobStatus完成,总耗时:{} ms.", System.currentTimeMillis() - generatorStartT);
        } catch (Exception e) {
            log.error("[打印服务查询Job] 查询异常. jobId={},ticketType={}", jobId, job.getTicketTypeName(), e);
            //更新打印信息为失败
            orgPrintJobDao.updatePrintFailByJobId(jobId, PrintStatusEnum.FAIL.getCode(), PrintJobStatusEnum.FAIL.getCode(), e.getMessage());
            return null;
        } finally {
            log.info("[打印服务查询Job]获取打印任务完成,总耗时:{} ms.", System.currentTimeMillis() - startTime);
        }
        return printJobInfo;
    }

    /**
     * 请求云打印机
     * @param request
     * @return
     */
    public boolean cloudPrinterRequest(CloudPrintRequest request){
        Long jobId = request.getJobId();
        Long printId = request.getPrintId();
        JSONObject jsonResult = new JSONObject();
        try{

            OrgPrintJob orgPrintJob = orgPrintJobDao.getJobById(jobId);
            if(orgPrintJob == null){
                // A job that no longer exists is reported as done, not as failed.
                return true;
            }
            // The job's own printId replaces the request's value; the request value remains only
            // if the job lookup throws first.
            printId = orgPrintJob.getPrintId();
            if(printId == null){
                log.warn("[cloudPrinterRequest]未找到printId. request={}",request);
                return false;
            }

            PrintSet printerSet = printSetManager.getPrinterByPrintId(printId);

            if(printerSet == null){
                log.warn("未查询到打印机信息. printId={}",printId);
                return false;
            }

            Integer printPortType = printerSet.getPortType();

            // Only printers whose port type is CLOUD are sent to the cloud service; all other
            // types return false without touching the job.
            if(!PrintPortTypeEnum.CLOUD.getCode().equals(printPortType)){
                log.warn("该打印机非云打印机.jobId={}",jobId);
                return false;
            }

            String printBrand = printerSet.getPrintBrand();
            Integer portModel = printerSet.getPrintType();

            CloudPrinter cloudPrinter = new CloudPrinter();
            cloudPrinter.setGroupId(printerSet.getGroupId());
            cloudPrinter.setOrgId(printerSet.getOrgId());
            cloudPrinter.setModel(portModel);
            cloudPrinter.setPlatform(CloudPrinterPlatformMapEnum.getPlatformByBrand(printBrand));
            // The device serial and secret key come from the request, not from the stored printer
            // settings.
            cloudPrinter.setDeviceSn(request.getDeviceSn());
            cloudPrinter.setSecretKey(request.getSecretKey());

            CloudPrinter.Task task = new CloudPrinter.Task();
            // Only the first content element is sent, as a single task; an empty content list
            // throws and reaches the catch.
            task.setCommand(request.getContent().get(0));
            task.setCopies(request.getCopies());
            cloudPrinter.setTaskList(Lists.newArrayList(task));

            JSONObject param = JSONObject.from(cloudPrinter);
            jsonResult = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.CLOUD_PRINTER,param);
            // A null result, an empty result, or success=false returns false without changing the
            // job.
            if(jsonResult == null || jsonResult.isEmpty() || !jsonResult.getBoolean("success")){
                log.error("请求云打印失败.jobId={}. param={},result={}",jobId,param,jsonResult);
                return false;
            }
            log.info("请求云打印机完成, response={}",jsonResult);
            return jsonResult.getBoolean("success");
        }catch (Exception e){
            log.error("同步云打印机,网络异常.jobId={},result={}",jobId,jsonResult,e);
            // Only an exception records a not-printed status on the job, through the callback
            // path, before rethrowing as a BusinessException.
            updatePrintStatus(request,jobId, printId, YesNoEnum.NO.getCode());
            throw new BusinessException("0101010034",e.getMessage());
        }

    }

    /**
     * Builds a one-entry callback request so the status change goes through the public
     * updatePrintStatus rules. With a NO code, jobStatus keeps its stored value, and the print
     * status is NO unless the job was already at CALLBACK.
     */
    private boolean updatePrintStatus(CloudPrintRequest request, Long jobId, Long printId, Integer code) {
        PrinterCallBackRequest requestJob = new PrinterCallBackRequest();
        // 任务Id
        requestJob.setJobId(jobId);
        List<PrinterCallBackRequest.PrinterCallBack> printerCallBacks = new ArrayList<>();
        requestJob.setIdentifyCode(request.getIdentifyCode());

        PrinterCallBackRequest.PrinterCallBack callBack = new PrinterCallBackRequest.PrinterCallBack();

        callBack.setPrintId(printId); // 打印机Id
        callBack.setPrintStatus(code);
        printerCallBacks.add(callBack);
        requestJob.setPrintList(printerCallBacks);
        try {
            return this.updatePrintStatus(requestJob);
        } catch (Exception e){
            log.error("更新打印任务状态异常, jobId={}", jobId, e);
            throw new BusinessException("0101010005", e.getMessage());
        }
    }

    /**
     * 更新打印task信息
     * （jobStatus）
     * @param jobId
     * @param jobStatus   任务状态
     * @param failReason
     * @return
     */
    public int updatePrintJobStatusByJobId(Long jobId,Integer jobStatus,String failReason){
        try {
            // Only SQLException is converted into a BusinessException here; runtime exceptions
            // from the DAO pass through unchanged.
            return orgPrintJobDao.updatePrintJobStatusByJobId(jobId,jobStatus,failReason);
        }catch (SQLException e){
            log.error("更新jobStatus状态异常. jobId={} [jobStatus={},failReason={}]",jobId,jobStatus,failReason,e);
            throw new BusinessException("0101010001","更新jobStatus状态异常");
        }
    }


    /**
     * 获取打印任务存储目录（系统属性dataPath下的printJob）
     * @return
     */
    private static String getDataPath() {
        // A missing or blank property gives "", which becomes "/". Example: dataPath "/opt/pos"
        // gives "/opt/pos/" followed by the ticket file folder constant. A value already ending in
        // "/" gets no second slash.
        String dataPath = "";
        if ( StringUtils.isNotBlank(System.getProperty("dataPath"))){
            dataPath = System.getProperty("dataPath");
        }
        if(!dataPath.endsWith("/")){
            dataPath += "/";
        }
        return dataPath+TemplateTicketUtils.TICKET_PRINT_FILE_PATH;
    }

}
