/*
 * Uploads the ids returned by CashPledgeDao once and then sets the CASH_PLEDGE_UPLOAD_FLAG cache
 * entry, so later calls return at once.
 */
package com.cylatia.localserver.task;

import com.cylatia.localserver.base.service.localCahe.LocalCacheService;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.order.domain.service.UploadCashPledgeService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadCashPledgeTask {

    private static final Logger log = LoggerFactory.getLogger(UploadCashPledgeTask.class);
    /**
     * Resolved when the class is first initialized, so PosContext must already hold the beans at
     * that point.
     */
    private static final LocalCacheService localCacheService = PosContext.getBean(LocalCacheService.class);
    private static final CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    private static final UploadCashPledgeService uploadCashPledgeService = PosContext.getBean(UploadCashPledgeService.class);

    public static void start() {
        try {
            // Any non-blank flag value counts as done.
            if (StringUtils.isNotBlank(localCacheService.get("CASH_PLEDGE_UPLOAD_FLAG"))) {
                return;
            }
            List<Long> cashPledgeIdList = cashPledgeDao.getCashPledgeIdList();
            if (CollectionUtils.isNotEmpty(cashPledgeIdList)) {
                uploadCashPledgeService.upload(cashPledgeIdList);
            }
            // Set even when the list is empty, but only if upload did not throw, so a failed
            // upload is tried again on the next call.
            localCacheService.set("CASH_PLEDGE_UPLOAD_FLAG", "1");
        } catch (Exception e) {
            // Logs only the exception message, without the stack trace.
            log.error("upload cash pledge error:{}", e.getMessage());
        }
    }
}
