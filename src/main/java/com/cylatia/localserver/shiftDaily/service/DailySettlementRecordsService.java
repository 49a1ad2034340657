/*
 * Decides whether daily settlement may run by throwing a BusinessException at the first rule
 * broken, so returning normally means every rule passed. dailySettlementCheck applies the rules in
 * order: no settlement is recorded yet for the current business date, the 14 o'clock threshold is
 * reached, at least one shift time slot is configured, and, unless flag is 1, ShiftMasterService
 * reports no fewer shifts than there are time slots.
 */
package com.cylatia.localserver.shiftDaily.service;

import com.cylatia.localserver.biz.common.bean.basic.OrgShiftTimeSlot;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.DailySettlementRecordsDao;
import com.cylatia.localserver.shiftDaily.request.DailySettlementRequest;

import java.util.List;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class DailySettlementRecordsService {
    DailySettlementRecordsDao dailySettlementRecordsDao = DailySettlementRecordsDao.getInstance();
    /**
     * Both collaborators are fetched when an instance is constructed, so PosContext must already
     * be able to supply ShiftMasterService at that point.
     */
    ShiftMasterService shiftMasterService = PosContext.getBean(ShiftMasterService.class);

    @SneakyThrows
    public void dailySettlementCheck(DailySettlementRequest requestBO) {
        Long businessDate = BizBaseUtil.getBusinessDate();//当前营业日
        //当前营业日只可日结一次
        Long dailySettlementRecords = dailySettlementRecordsDao.isDailySettlementRecords(requestBO.getOrgId(), businessDate);
        // A null or zero count from the DAO means no settlement exists yet for this org and
        // business date.
        if (dailySettlementRecords != null && dailySettlementRecords > 0) {
            log.info("当天已日结，不允许日结");
            throw new BusinessException("0101010201");
        }

        // 14:00之后才允许日结
        if (Long.parseLong(businessDate + "14") > Long.parseLong(TimeUtil.currentHH())) {
            log.info("当前营业日:{},14点前不允许日结", businessDate);
            throw new BusinessException("0101010202", MessagesProperties.getMessage("0101010202", new String[]{
                            String.valueOf(businessDate)}));
        }


        List<OrgShiftTimeSlot> orgShiftTimeSlotInfoList = BizBaseUtil.getOrgShiftTimeSlotInfoList();
        // Without any shift time slot, the shift-count comparison below would have nothing to
        // compare against, so settlement is refused.
        if (CollectionUtils.isEmpty(orgShiftTimeSlotInfoList)) {
            throw new BusinessException("0101010205");
        }

        // 所有班次必须完成交班
        //flag为1时跳过班次交班检查
        if (requestBO.getFlag() == null || requestBO.getFlag() != 1) {
            if (shiftMasterService.getShiftCount() < orgShiftTimeSlotInfoList.size()) {
                throw new BusinessException("bizDateAndShiftName", "营业日：" + TimeUtil.dateFormat(businessDate) + "          班次：" + BizBaseUtil.getShiftName());
            }
        }
    }
}
