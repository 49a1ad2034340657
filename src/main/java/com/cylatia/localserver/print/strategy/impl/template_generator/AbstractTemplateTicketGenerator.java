/*
 * Resolves a print job's parameters and hands the job to the subclass that renders it. generator
 * fills in empty inline parameters from a JSON file on disk and then delegates to
 * getTemplateTicket. A missing or unreadable file ends in a BusinessException rather than an empty
 * ticket.
 */
package com.cylatia.localserver.print.strategy.impl.template_generator;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.strategy.TemplateTicketGenerator;

import com.cylatia.localserver.print.utils.TemplateTicketUtils;
import java.io.File;
import java.nio.CharBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractTemplateTicketGenerator implements TemplateTicketGenerator {
    private static final Logger log = LoggerFactory.getLogger(AbstractTemplateTicketGenerator.class);

    @Override
    public TemplateTicket generator(OrgPrintJob orgPrintJob) throws Exception {

        Long jobId = orgPrintJob.getJobId();
        //如果任务中的请求参数为空，则从磁盘文件中读取
        if (StringUtils.isEmpty(orgPrintJob.getPrintParams())) {
            // Disk reads never throw: any failure comes back as an empty string, and the check
            // below turns that into the error.
            String printTicketParams = getPrintTicketParamsFromDisk(jobId);
            if (StringUtils.isEmpty(printTicketParams)) {
                log.error("[打印服务查询Job] 构建的请求参数为空. jobId={},ticketType={}", jobId, orgPrintJob.getTicketTypeName());
                throw new BusinessException("0101011402");
            }
            // The file content is stored on the job, so getTemplateTicket reads it exactly as it
            // would read inline parameters.
            orgPrintJob.setPrintParams(printTicketParams);
        }

        return getTemplateTicket(orgPrintJob);
    }


    /**
     * 从磁盘中读取
     * 返回内容
     */
    private String getPrintTicketParamsFromDisk(Long jobId) {
        StringBuffer stringBuffer = new StringBuffer();
        // The file is <dataPath>/<TICKET_PRINT_FILE_PATH>/<current date>/<jobId>.json. Because the
        // current date is used, a job whose file was written on an earlier day cannot be found.
        String path = getDataPath() + File.separator + TimeUtil.currentDate() + File.separator + jobId + ".json";
        try (FileChannel fileChannel = FileChannel.open(Paths.get(path), StandardOpenOption.READ)) {
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size());
            Charset charset = Charset.forName("UTF-8");
            // Charset.decode consumes every remaining byte, so this body runs once for a non-empty
            // file. An empty file skips the loop and yields "".
            while (mappedByteBuffer.hasRemaining()) {
                CharBuffer decode = charset.decode(mappedByteBuffer);
                stringBuffer.append(decode.toString());
            }
        } catch (Exception e) {
            // Missing files and decode errors are only logged. Whatever was appended before the
            // failure is returned.
            log.error("从磁盘读取文件内容异常. jobId={}", jobId, e);
        }
        return stringBuffer.toString();
    }


    private static String getDataPath() {
        String dataPath = StringUtils.isNotBlank(System.getProperty("dataPath")) ? System.getProperty("dataPath") : "";
        // A slash is added only when the property lacks one, so "data" and "data/" give the same
        // prefix.
        return dataPath.endsWith("/") ? dataPath + TemplateTicketUtils.TICKET_PRINT_FILE_PATH : dataPath + "/" + TemplateTicketUtils.TICKET_PRINT_FILE_PATH;
    }

    protected abstract TemplateTicket getTemplateTicket(OrgPrintJob orgPrintJob) throws Exception;
}
