/*
 * Lists print jobs that are still unprinted, narrowed to the jobs the calling device can print.
 * Without an identify code in the request, the service's list is returned as is. Otherwise a job
 * is kept when it meets one of three rules, tried in order. Any exception becomes a failure
 * response.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.print.enums.PrintPortTypeEnum;
import com.cylatia.localserver.print.request.UnPrintListRequest;
import com.cylatia.localserver.print.service.OrgPrintJobService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.compress.utils.Lists;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 获取未打印列表
 */
@RequestHandler(method = RequestMethod.POST, value = "/print/unPrintList")
public class UnPrintListHandler extends BaseRequestHandler<UnPrintListRequest> {
    private static final Logger log = LoggerFactory.getLogger(UnPrintListHandler.class);

    private final OrgPrintJobService orgPrintJobService = PosContext.getBean(OrgPrintJobService.class);

    @Override
    protected Object processRequest(UnPrintListRequest request) throws Exception {
        try {
            List<OrgPrintJob> jobList = orgPrintJobService.listUnPrintStatus(request);
            String identifyCode = request.getIdentifyCode();
            // isEmpty treats null and the empty string alike, so both skip the filtering.
            if (StringUtils.isEmpty(identifyCode)) {
                return BaseResponse.success(jobList);
            }
            // 过滤掉不是当前设备的数据
            String localIdentifyCode = BizBaseUtil.getPosInfo().getDeviceInfo().getIdentifyCode();
            List<OrgPrintJob> list = Lists.newArrayList();
            List<String> printDriverList = request.getDriverNames();
            for (OrgPrintJob printJob : jobList) {
                Integer portType = printJob.getPrintPortType();
                // Rule one: if the caller's identify code equals this device's own, each job whose
                // port type the enum counts as a server port is kept.
                if (StringUtils.equals(localIdentifyCode, identifyCode) && PrintPortTypeEnum.serverPortType(portType)) {
                    list.add(printJob);
                    continue;
                }
                // Rule two: USB-port jobs are kept when the job's identify code equals the
                // caller's.
                if (PrintPortTypeEnum.USB_PORT.getCode().equals(portType) &&
                        StringUtils.equals(printJob.getIdentifyCode(), identifyCode)) {
                    list.add(printJob);
                    continue;
                }
                // 驱动名查询
                if (PrintPortTypeEnum.DRIVER.getCode().equals(portType)) {
                    // Rule three: driver-port jobs are kept when their driver name equals one of
                    // the requested names. A null name list matches none.
                    for (String driverName : CollectionUtils.emptyIfNull(printDriverList)) {
                        if (driverName.equals(printJob.getDriverName())) {
                            list.add(printJob);
                        }
                    }
                }
            }
            return BaseResponse.success(list);
        } catch (Exception e) {
            // The exception is not logged; only its message reaches the caller.
            return BaseResponse.fail("0101010001", e.getMessage());
        }
    }
}
