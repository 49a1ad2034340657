/*
 * Wraps two KDS make-detail operations. One is a direct DAO update of serve-confirm status for
 * given order detail ids; the other is a scheduled job that refreshes screen online status through
 * KDSBasicManagerService.
 */
package com.cylatia.localserver.kds.service;

import com.cylatia.localserver.base.service.kds.KDSBasicManagerService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;

import java.sql.SQLException;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * KDS 出品明细（菜品级）服务
 */
@Slf4j
public class ScreenMakeDetailService {

    private final ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();
    private final KDSBasicManagerService kdsBasicManagerService;


    public ScreenMakeDetailService() {
        // Resolved from PosContext at construction, so the context must be ready before this
        // service is created.
        this.kdsBasicManagerService = PosContext.getBean(KDSBasicManagerService.class);
    }

    public void updateServeConfirmStatus(List<Long> orderDetailIds, Integer serveConfirmStatus,
                                         String updateBy, Long updateTime) throws SQLException {
        // Passes every argument straight to the DAO's out-screen update, and any SQLException
        // propagates to the caller.
        screenMakeDetailDao.updateServeConfirmStatusByOrderDetailIdForOutScreen(orderDetailIds,
                                                                                serveConfirmStatus,
                                                                                updateBy,
                                                                                updateTime);
    }

    /**
     * 定时任务 更新屏幕在线状态
     */
    public void scheduleUpdateScreenStatus() {

        // A trace id is set first so the skip message and the job's own log lines carry it.
        // Without org info the job logs and returns without updating anything.
        MDCUtils.putTraceId();
        if (BizBaseUtil.getOrgInfo() == null) {
            log.info("kds update screen orgInfo is null ......");
            return;
        }
        log.info("[----KDS定时任务开始执行------]");
        kdsBasicManagerService.updateScreenStatus(null);
    }

}
