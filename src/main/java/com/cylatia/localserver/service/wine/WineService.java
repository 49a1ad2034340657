/*
 * Handles a JSON message from the applet that asks for a deposit or withdrawal ticket to be
 * printed. execute drops a message if it is empty, if it has no operate time, or if its operate
 * time is more than five minutes away from now in either direction. It then routes the message by
 * apply type. A deposit is turned into an AddWineRequest for addWineService.printTicketFromApplet.
 * A withdrawal is turned into a TakeWineRequest for takeWineService.printTicket, which prints only
 * and makes no cloud take call. Any other apply type is ignored without a log. Parse and mapping
 * errors are logged and never rethrown.
 */
package com.cylatia.localserver.service.wine;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dto.wine.AddWineDetailDTO;
import com.cylatia.localserver.dto.wine.TakeWineDetailDTO;
import com.cylatia.localserver.request.wine.AddWineRequest;
import com.cylatia.localserver.request.wine.DepositWineSendInfo;
import com.cylatia.localserver.request.wine.TakeWineRequest;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WineService {

    private static final Logger log = LoggerFactory.getLogger(WineService.class);

    private final AddWineService addWineService = PosContext.getBean(AddWineService.class);

    private final TakeWineService takeWineService = PosContext.getBean(TakeWineService.class);

    public void execute(String messageBody) {
        // The trace id is set before the empty check, so the warning logged below also carries it.
        MDCUtils.putTraceId();
        if (StringUtils.isEmpty(messageBody)) {
            log.warn("[小程序打印酒单]消息为空,不处理");
            return;
        }
        log.info("[小程序打印酒单]开始处理,message:{}", messageBody);
        try {
            DepositWineSendInfo sendInfo = JSON.parseObject(messageBody, DepositWineSendInfo.class);
            Integer depositApplyType = sendInfo.getDepositApplyType();
            String operateTime = sendInfo.getOperateTime();
            if (StringUtils.isEmpty(operateTime)) {
                log.warn("[小程序打印酒单]操作时间为空,不处理");
                return;
            }
            long operateTimeMills = TimeUtil.parseTimestamp(operateTime);
            // 时间间隔大于5分钟 不打印
            if (Math.abs(System.currentTimeMillis() - operateTimeMills) > 5 * 60 * 1000) {
                log.warn("[小程序打印酒单]操作时间与当前时间相差超过5分钟,不打印了. message={}", messageBody);
                return;
            }
            if (DepositWineSendInfo.DepositApplyTypeEnum.isDeposit(depositApplyType)) {
                log.info("[小程序打印存酒单]处理入参:{}", sendInfo);
                AddWineRequest addWineRequest = getAddWineRequest(sendInfo);
                // The apply id is parsed as a Long. A non-numeric id throws NumberFormatException,
                // which the catch below logs.
                addWineService.printTicketFromApplet(addWineRequest, Lists.newArrayList(Long.valueOf(sendInfo.getDepositApplyId())));
            } else if (DepositWineSendInfo.DepositApplyTypeEnum.isWithdraw(depositApplyType)) {
                log.info("[小程序打印取酒单]处理入参:{}", sendInfo);
                TakeWineRequest takeWineRequest = getTakeWineRequest(sendInfo);
                // printTicket is called instead of execute, so only the ticket is produced and no
                // take-deposit request is sent.
                takeWineService.printTicket(takeWineRequest);
            }
        } catch (Exception e) {
            log.error("[小程序打印取酒单]处理异常,message:{}", messageBody, e);
        }
    }

    /**
     * The apply id is stored as depositNo, which is what printTicket's error log reports. Client
     * type is fixed to the applet and upload to NO.
     */
    private TakeWineRequest getTakeWineRequest(DepositWineSendInfo sendInfo) {
        TakeWineRequest takeWineRequest = new TakeWineRequest();
        takeWineRequest.setServiceUserId(sendInfo.getServiceUserId());
        takeWineRequest.setServiceUserName(sendInfo.getServiceUserName());
        takeWineRequest.setCustomerId(sendInfo.getCustomerId());
        takeWineRequest.setCustomerName(sendInfo.getCustomerName());
        takeWineRequest.setCustomerPhone(sendInfo.getCustomerPhone());
        takeWineRequest.setCreateBy(sendInfo.getServiceUserName());
        takeWineRequest.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        takeWineRequest.setTableName(sendInfo.getTableName());
        takeWineRequest.setIsPrintTakeWineTicket(YesNoEnum.YES.getCode());
        takeWineRequest.setDepositNo(sendInfo.getDepositApplyId());
        takeWineRequest.setUpload(YesNoEnum.NO.getCode());
        takeWineRequest.setTakeDetailList(getTakeWineDetailDTOS(sendInfo));
        return takeWineRequest;
    }

    /**
     * A null wineDetails list makes the loop throw, and execute's catch logs and drops the
     * message.
     */
    private List<TakeWineDetailDTO> getTakeWineDetailDTOS(DepositWineSendInfo sendInfo) {
        List<TakeWineDetailDTO> takeWineDetailDTOS = Lists.newArrayList();
        for (DepositWineSendInfo.WineDetailInfo wineDetail : sendInfo.getWineDetails()) {
            TakeWineDetailDTO takeWineDetailDTO = new TakeWineDetailDTO();

            takeWineDetailDTO.setSkuId(wineDetail.getSkuId());
            takeWineDetailDTO.setTakeNum(wineDetail.getApplyNum());
            // Every line receives the same depositId, the apply id parsed as a long. The applied
            // number becomes the take number.
            takeWineDetailDTO.setDepositId(Long.parseLong(sendInfo.getDepositApplyId()));
            takeWineDetailDTO.setDepositDetailId(wineDetail.getDepositDetailId());
            takeWineDetailDTOS.add(takeWineDetailDTO);
        }
        return takeWineDetailDTOS;
    }

    /**
     * 封装入参
     */
    private AddWineRequest getAddWineRequest(DepositWineSendInfo sendInfo) {
        AddWineRequest request = new AddWineRequest();
        request.setServiceUserId(sendInfo.getServiceUserId());
        request.setServiceUserName(sendInfo.getServiceUserName());
        request.setCustomerId(sendInfo.getCustomerId());
        request.setCustomerName(sendInfo.getCustomerName());
        request.setCustomerPhone(sendInfo.getCustomerPhone());
        request.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
        request.setIsPrintDepositWineTicket(YesNoEnum.YES.getCode());
        request.setDepositNo(sendInfo.getDepositApplyId());
        // The operate time is reformatted and then parsed as a long, so the reformatted text must
        // be all digits or parseLong throws and the message is dropped.
        request.setDepositTime(Long.parseLong(TimeUtil.convertTimeFormatToBasicDateTime(sendInfo.getOperateTime())));
        List<AddWineDetailDTO> depositDetailDTOS = Lists.newArrayList();
        // Each wine entry becomes one deposit line, with its applied number as the total and its
        // open flag, storage days and remark carried over.
        for (DepositWineSendInfo.WineDetailInfo wineDetail : sendInfo.getWineDetails()) {
            AddWineDetailDTO addWineDetailDTO = new AddWineDetailDTO();
            addWineDetailDTO.setOpen(wineDetail.getOpen());
            addWineDetailDTO.setStorageDays(wineDetail.getStorageDays());
            addWineDetailDTO.setTotalNum(wineDetail.getApplyNum());
            addWineDetailDTO.setSkuId(wineDetail.getSkuId());
            addWineDetailDTO.setRemark(wineDetail.getRemark());
            depositDetailDTOS.add(addWineDetailDTO);
        }
        request.setDepositDetails(depositDetailDTOS);
        return request;
    }
}
