/*
 * Resolves the print template for a queued print job and renders it into a TemplateTicket.
 * getTemplateTicket first picks either the receipt template service or the ticket template
 * service, based on the platform, the ticket type enum and the config read by judgeTicketType. It
 * then deserializes the job's JSON print parameters into the class the job names, and gives
 * template and parameters to the processor that matches the same choice. Empty templates, unknown
 * parameter classes and non-TemplateTicket results all end in a BusinessException.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.google.gson.Gson;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.enums.TemplateProcessorEnum;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.processor.AbstractTemplateProcessor;
import com.cylatia.localserver.print.selector.TemplateProcessorSelector;
import com.cylatia.localserver.print.service.PrintReceiptTemplateService;
import com.cylatia.localserver.print.service.PrintTicketTemplateService;
import com.cylatia.localserver.print.service.TemplateConfigService;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 默认模板票据生成器
 * <p>
 * 用于处理默认的模板票据生成逻辑
 * </p>
 */
public class DefaultTemplateTicketGenerator extends AbstractTemplateTicketGenerator {
    private static final Logger log = LoggerFactory.getLogger(DefaultTemplateTicketGenerator.class);

    // Spring服务依赖
    private final PrintTicketTemplateService printTicketTemplateService;
    private final PrintReceiptTemplateService printReceiptTemplateService;
    private final TemplateConfigService templateConfigService;

    /**
     * The service beans are fetched from PosContext when the object is built, so the context must
     * already resolve all three at that point.
     */
    public DefaultTemplateTicketGenerator() {
        this.printTicketTemplateService = PosContext.getBean(PrintTicketTemplateService.class);
        this.printReceiptTemplateService = PosContext.getBean(PrintReceiptTemplateService.class);
        this.templateConfigService = PosContext.getBean(TemplateConfigService.class);
    }

    @Override
    public TemplateTicket getTemplateTicket(OrgPrintJob orgPrintJob) throws Exception {
        log.info("[打印服务查询Job]开始获取模板票据.jobId={},ticketType={},clientType={}", 
                orgPrintJob.getJobId(), orgPrintJob.getTicketType(), orgPrintJob.getClientType());
        // 是否使用新的receipt模板
        boolean useReceiptTemplate = false;
        // judgeTicketType runs for every job, so the template config is read even when the Android
        // or new-only checks below already force the receipt template.
        Integer ticketType = orgPrintJob.getTicketType();
        // 判断新老票据类型
        Boolean isNewTicketType = this.judgeTicketType(ticketType);
        log.info("[打印服务查询Job]判断票据类型结果.jobId={},ticketType={},judged={}", 
                orgPrintJob.getJobId(), ticketType, isNewTicketType);
        // 安卓平台或仅支持新模板的票据类型优先于配置判断
        if (PlatformType.ANDROID.equals(SaasIniProperties.platformType)) {
            // On Android the receipt template is used for every ticket type, whatever the config
            // says.
            useReceiptTemplate = true;
        } else if (PrintTicketTypeEnum.isOnlyNewTicket(orgPrintJob.getTicketType())) {
            // Ticket types that the enum marks as new-only also skip the config check.
            useReceiptTemplate = true;
        } else if (isNewTicketType) {
            // 特殊场景位于判断表，直接使用receipt模板进行处理
            useReceiptTemplate = true;
        }
        try {
            // 获取模板配置内容
            String templateTicketContent = "";
            if (useReceiptTemplate) {
                // The receipt service takes size then type, while the ticket service below takes
                // type then size; keep each call's argument order matched to its service.
                templateTicketContent = printReceiptTemplateService.getTemplateTicketContent(
                        orgPrintJob.getTicketSize(), orgPrintJob.getTicketType());
                log.info("[打印服务查询Job]使用receipt模板服务获取模板内容.jobId={},ticketSize={},ticketType={}", 
                        orgPrintJob.getJobId(), orgPrintJob.getTicketSize(), orgPrintJob.getTicketType());
            } else {
                templateTicketContent = printTicketTemplateService.getTemplateTicketContent(
                        orgPrintJob.getTicketType(), orgPrintJob.getTicketSize());
                log.info("[打印服务查询Job]使用ticket模板服务获取模板内容.jobId={},ticketType={},ticketSize={}", 
                        orgPrintJob.getJobId(), orgPrintJob.getTicketType(), orgPrintJob.getTicketSize());
            }
            // StringUtils.isEmpty treats null and empty alike, so either result ends the job with
            // a BusinessException before any parameters are parsed.
            if (StringUtils.isEmpty(templateTicketContent)) {
                log.warn("[打印服务查询Job]模板内容为空.jobId={},ticketType={}", 
                        orgPrintJob.getJobId(), orgPrintJob.getTicketType());
                throw new BusinessException("0101011403");
            }
            // 获取模板参数
            String printParams = orgPrintJob.getPrintParams();
            // The job stores the fully qualified name of the parameter class, which Class.forName
            // loads so Gson can rebuild the typed object from the JSON text.
            String ticketParamsClass = orgPrintJob.getTicketParamsClass();
            log.info("[打印服务查询Job]获取打印参数.jobId={},printParamsIsEmpty={},ticketParamsClass={}", 
                    orgPrintJob.getJobId(), StringUtils.isEmpty(printParams), ticketParamsClass);
            // 解析后的打印参数
            @SuppressWarnings({"rawtypes", "unchecked"})
            Class mapClass = Class.forName(ticketParamsClass);
            // The cast requires the named class to be a TicketPrint type, since the processor
            // takes a TicketPrint.
            TicketPrint ticketPrint = (TicketPrint) new Gson().fromJson(printParams, mapClass);
            // 使用策略选择器
            TemplateProcessorSelector templateProcessorSelector = new TemplateProcessorSelector();
            // 模板处理器
            AbstractTemplateProcessor templateProcessor;
            if (useReceiptTemplate) {
                // The processor follows the same flag as the template source: receipt templates go
                // to the RECEIPT processor, ticket templates to SQB.
                templateProcessor = templateProcessorSelector.select(TemplateProcessorEnum.RECEIPT);
                log.info("[打印服务查询Job]选择RECEIPT模板处理器.jobId={}", orgPrintJob.getOrgId());
            } else {
                templateProcessor = templateProcessorSelector.select(TemplateProcessorEnum.SQB);
                log.info("[打印服务查询Job]选择SQB模板处理器.jobId={}", orgPrintJob.getOrgId());
            }
            // 准备模板解析
            log.info("[打印服务查询Job]获取模板解析器.jobId={},templateContent={}", 
                    orgPrintJob.getJobId(), templateTicketContent);
            Object processResult = templateProcessor.executeTemplateFormat(templateTicketContent, ticketPrint);
            // 解析为目标模板票据类型
            if (!(processResult instanceof TemplateTicket)) {
                String ticketTypeName = orgPrintJob.getTicketTypeName();
                String resultType = processResult != null ? processResult.getClass().getName() : "null";
                log.error("[打印服务查询Job]模板信息格式化异常，返回类型不正确.jobId={},ticketType={},actualType={}", 
                        orgPrintJob.getJobId(), ticketTypeName, resultType);
                throw new BusinessException("0101011404");
            }
            TemplateTicket templateTicket = (TemplateTicket) processResult;
            log.info("[打印服务查询Job]模板票据生成成功.jobId={},ticketType={}", 
                    orgPrintJob.getJobId(), orgPrintJob.getTicketType());
            return templateTicket;
        } catch (ClassNotFoundException e) {
            // An unloadable parameter class gets the same error code as a wrong result type, so
            // only the log line tells them apart.
            log.error("[打印服务查询Job]找不到指定的票据参数类.jobId={},ticketParamsClass={}",
                    orgPrintJob.getJobId(), orgPrintJob.getTicketParamsClass(), e);
            throw new BusinessException("0101011404");
        } catch (InstantiationException e) {
            log.error("[打印服务查询Job]无法实例化票据参数类.jobId={},ticketParamsClass={}",
                    orgPrintJob.getJobId(), orgPrintJob.getTicketParamsClass(), e);
            throw new BusinessException("0101011404");
        }
    }

    /**
     * 判断是否需要用新模板打印
     *
     * @param ticketType 票据类型
     * @return 返回是否为新模板票据
     */
    private Boolean judgeTicketType(Integer ticketType) {
        // Returns true when the config's first entry is -1, which counts every ticket type as new,
        // or when the list contains this type; a null or empty list gives false. For example [-1]
        // gives true for any type, and [3, 7] gives true for 7 but false for 5.
        try {
            List<Integer> templateConfig = templateConfigService.getTemplateConfig();
            if (CollectionUtils.isNotEmpty(templateConfig)) {
                return templateConfig.get(0) == -1 || templateConfig.contains(ticketType);
            }
            return Boolean.FALSE;
        } catch (SQLException e) {
            log.error("[打印服务查询Job]获取模板配置异常.ticketType={}", ticketType, e);
            return Boolean.FALSE;
        }
    }
}
