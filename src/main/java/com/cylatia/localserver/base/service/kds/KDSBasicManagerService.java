/*
 * Runs two KDS maintenance jobs over make orders, their details and detail tags, through three
 * singleton DAOs. deleteHistoryDataForDailySettlement submits three independent pool tasks; each
 * one queries and deletes rows older than a cutoff in a loop. updateScreenStatus finds unfinished
 * make orders, either one by order number or all those in a recent time window. It then loads
 * their unfinished details and force-marks both the orders and the details as completed at the
 * current time. The query step returns null whenever there is nothing to update, and the update
 * step is then skipped.
 */
package com.cylatia.localserver.base.service.kds;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailDao;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.dao.po.kds.KDSMakeGetQuery;
import com.cylatia.localserver.dao.po.kds.MakeCompleteTaskQuery;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KDSBasicManagerService {
    private static final Logger log = LoggerFactory.getLogger(KDSBasicManagerService.class);

    private final ScreenMakeDao screenMakeDao = ScreenMakeDao.getInstance();

    private final ScreenMakeDetailDao screenMakeDetailDao = ScreenMakeDetailDao.getInstance();

    private final ScreenMakeDetailTagDao screenMakeDetailTagDao = ScreenMakeDetailTagDao.getInstance();

    /**
     * 异步清理days天前的KDS制作单、制作单明细及明细标签数据
     */
    public void deleteHistoryDataForDailySettlement(Long days) {

        // 1、删除kds制作单
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            try {
                // The cutoff is counted back from the business date, not the clock. For example,
                // days = 7 gives the business date minus 7 days.
                Long workDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -days);
                // Query and delete repeat until the query comes back empty, so the loop ends once
                // no rows before workDate remain or a delete fails.
                while (true) {
                    List<ScreenMake> list = screenMakeDao.queryMakeListByWorkDateForDailySettlement(workDate);
                    if (CollectionUtils.isEmpty(list)) {
                        log.info("未查询到需要删除的KDS制作单数据，revereTime:{}", workDate);
                        return;
                    }
                    log.info("查询到需要删除的KDS制作单数量:{}, revereTime:{}", list.size(), workDate);

                    // A failed delete is logged and ends the task.
                    try {
                        // 删除
                        List<Long> ids = list.stream().map(ScreenMake::getId).collect(Collectors.toList());
                        log.info("删除KDS制作单成功，删除数量:{}", screenMakeDao.deleteIds(ids));
                    } catch (Exception e) {
                        log.error("删除KDS制作单异常", e);
                        return;
                    }
                }
            } catch (
                    SQLException e) {
                log.error("删除KDS制作单异常", e);
            }
        });

        // 2、删除kds制作单明细
        Long beforeTime = TimeUtil.plusSeconds(TimeUtil.currentTimeDT(), -days * 24 * 60 * 60L);
        // beforeTime is taken from the current clock time, not the business date. With days = 7 it
        // is 604800 seconds before now. It is computed once on the calling thread, so the detail
        // task and the tag task share the same cutoff. The three tasks run in the pool in no
        // guaranteed order, and the method returns without waiting for them.
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            try {
                while (true) {
                    List<ScreenMakeDetail> list;
                    // Each pass fetches whatever batch the DAO returns for the cutoff. The loop
                    // relies on the delete below removing those rows, so the next query moves on
                    // to later rows.
                    list = screenMakeDetailDao.queryMakeDetailByCreateTime(beforeTime);
                    if (CollectionUtils.isEmpty(list)) {
                        log.info("未查询到需要删除的KDS制作单明细数据，beforeTime:{}", beforeTime);
                        return;
                    }
                    log.info("查询到需要删除的KDS制作单明细数量:{}, beforeTime:{}", list.size(), beforeTime);

                    try {
                        List<Long> ids = list.stream().map(ScreenMakeDetail::getId).collect(Collectors.toList());
                        log.info("删除KDS制作单明细成功，删除数量:{}", screenMakeDetailDao.deleteIds(ids));
                    } catch (Exception e) {
                        log.error("删除KDS制作单明细异常 ", e);
                        return;
                    }
                }
            } catch (Exception e) {
                log.error("删除KDS制作单异常", e);
            }
        });

        // 3、删除kds制作单明细标签数据
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            try {
                while (true) {
                    List<ScreenMakeDetailTag> list = screenMakeDetailTagDao.queryMakeDetailTagByCreateTime(beforeTime);
                    if (CollectionUtils.isEmpty(list)) {
                        log.info("未查询到需要删除的KDS制作单明细标签数据，beforeTime:{}", beforeTime);
                        return;
                    }
                    log.info("查询到需要删除的KDS制作单明细标签数量:{}, beforeTime:{}", list.size(), beforeTime);

                    try {
                        List<Long> ids = list.stream().map(ScreenMakeDetailTag::getId).collect(Collectors.toList());
                        log.info("删除KDS制作单明细标签成功，删除数量:{}", screenMakeDetailTagDao.deleteIds(ids));
                    } catch (Exception e) {
                        log.error("删除KDS标签异常 ", e);
                        return;
                    }
                }
            } catch (Exception e) {
                log.error("删除KDS标签异常", e);
            }
        });
    }

    /**
     * An empty or null orderNo runs the time-window sweep over many orders; a non-empty one closes
     * that single order. Every exception, including batch-update failures, is logged here and not
     * rethrown, so the caller gets no signal.
     */
    public void updateScreenStatus(String orderNo) {
        // 当前时间
        Long now = TimeUtil.currentDateTime();
        try {
            // 查询数据
            Pair<List<ScreenMake>, List<ScreenMakeDetail>> pairData = queryUnCompleteData(now, orderNo);
            if (Objects.isNull(pairData)) {
                log.info("[updateScreenStatus] - 未查到未完成数据，不再执行后续操作");
                return;
            }

            // 更新未完成数据
            updateUnCompleteData(now, pairData);
        } catch (Exception e) {
            log.error("查询超过24小时未划菜的数据异常.", e);
        }
    }

    /**
     * Returns null in every case with nothing to do: no store info, no order, wrong status, no
     * unfinished orders, or no unfinished details. An order whose details are all finished is
     * therefore never marked completed here.
     */
    private Pair<List<ScreenMake>, List<ScreenMakeDetail>> queryUnCompleteData(Long now, String orderNo) throws Exception {
        List<ScreenMake> uncompleteList = Lists.newArrayList();
        if (StringUtils.isEmpty(orderNo)) {
            MakeCompleteTaskQuery makeCompleteTaskQuery = new MakeCompleteTaskQuery();
            // The query gets startTime = now minus 691200 seconds (8 days) and yesterday = now
            // minus 86400 seconds (1 day).
            Long beforeDateTime = TimeUtil.plusSeconds(now, -TimeUnit.DAYS.toSeconds(8));
            Long yesterday = TimeUtil.plusSeconds(now, -TimeUnit.DAYS.toSeconds(1));
            makeCompleteTaskQuery.setStartTime(beforeDateTime);
            makeCompleteTaskQuery.setYesterday(yesterday);
            uncompleteList = screenMakeDao.queryUnCompleteMake(makeCompleteTaskQuery);
            log.info("[updateScreenStatus] 查询到最近7天未完成划菜的制作单数量. beforeDateTime={} size={}", beforeDateTime, uncompleteList.size());
        } else {
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            if (Objects.isNull(orgInfo)) {
                log.info("[updateScreenStatus] 未查询到门店数据");
                return null;
            }
            KDSMakeGetQuery query = new KDSMakeGetQuery();
            query.setGroupId(orgInfo.getGroupId());
            query.setOrgId(orgInfo.getOrgId());
            query.setOrderNo(orderNo);
            ScreenMake screenMake = screenMakeDao.queryMakeByOrderNo(query);
            if (Objects.isNull(screenMake)) {
                log.info("[updateScreenStatus] orderNo={} 未查询到制作单记录", orderNo);
                return null;
            }

            Integer makeStatus = screenMake.getMakeStatus();
            // Only NOT_STARTED or ONGOING orders pass; any other status, including null, ends with
            // null.
            if (!Objects.equals(makeStatus, MakeStatusEnum.NOT_STARTED.getCode()) && !Objects.equals(makeStatus,
                    MakeStatusEnum.ONGOING.getCode())) {
                log.info("[updateScreenStatus] orderNo={} makeStatus={} 未查询到未完成制作单记录", orderNo, makeStatus);
                return null;
            }
            uncompleteList.add(screenMake);
        }

        if (CollectionUtils.isEmpty(uncompleteList)) {
            return null;
        }

        // Details are linked to orders by makeId, not by the row id used for deletes.
        List<Long> makeIds = uncompleteList.stream().map(ScreenMake::getMakeId).collect(Collectors.toList());
        // 查询未完成明细
        List<ScreenMakeDetail> uncompleteMakeDetailList = screenMakeDetailDao.queryUnCompleteMakeDetail(makeIds);
        log.info("[updateScreenStatus] 查询到未完成明细记录数:{}", uncompleteMakeDetailList.size());
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(uncompleteMakeDetailList)) {
            return null;
        }
        return Pair.of(uncompleteList, uncompleteMakeDetailList);
    }

    private void updateUnCompleteData(Long now, Pair<List<ScreenMake>, List<ScreenMakeDetail>> pairData) throws Exception {
        List<ScreenMake> uncompleteList = pairData.getLeft();
        List<ScreenMakeDetail> uncompleteMakeDetailList = pairData.getRight();

        // 更新制作单明细未完成数据
        List<ScreenMakeDetail> updateDetailList = Lists.newArrayList();
        for (ScreenMakeDetail item : uncompleteMakeDetailList) {
            // Builds a separate copy for the update list, and the id is set on it explicitly so
            // the batch update targets the source row.
            ScreenMakeDetail screenMakeDetail = LsBeanUtil.toBean(item, ScreenMakeDetail.class);
            screenMakeDetail.setId(item.getId());
            screenMakeDetail.setMakeFinishTime(now);
            screenMakeDetail.setMakeFinishQty(item.getGoodsQty());
            screenMakeDetail.setMakeStatus(MakeStatusEnum.COMPLETED.getCode());
            // Each of the three screen states is closed only when it is neither 0 nor 2; null also
            // counts as neither. For example, createScreenStatus 1 becomes 2 with an end time and
            // the scheduled-task user, while 0 stays 0 and no end time is written.
            if (!Objects.equals(item.getCreateScreenStatus(), 0) &&
                    !Objects.equals(item.getCreateScreenStatus(), 2)) {
                screenMakeDetail.setCreateScreenStatus(2);
                screenMakeDetail.setCreateEndTime(now);
                screenMakeDetail.setCreateUser("定时任务");
            }
            if (!Objects.equals(item.getMakeScreenStatus(), 0) &&
                    !Objects.equals(item.getMakeScreenStatus(), 2)) {
                screenMakeDetail.setMakeScreenStatus(2);
                screenMakeDetail.setMakeEndTime(now);
                screenMakeDetail.setMakeUser("定时任务");
            }
            if (!Objects.equals(item.getOutScreenStatus(), 0) &&
                    !Objects.equals(item.getOutScreenStatus(), 2)) {
                screenMakeDetail.setOutScreenStatus(2);
                screenMakeDetail.setOutEndTime(now);
                screenMakeDetail.setOutUser("定时任务");
            }
            updateDetailList.add(screenMakeDetail);
        }

        // 更新制作单未完成数据
        for (ScreenMake item : uncompleteList) {
            // Orders are changed in place in the list from the query. Any already marked COMPLETED
            // keep their original finish time.
            if (Objects.equals(item.getMakeStatus(), MakeStatusEnum.COMPLETED.getCode())) {
                continue;
            }
            item.setMakeStatus(MakeStatusEnum.COMPLETED.getCode());
            item.setMakeFinishTime(now);
        }

        // Updates are sent in chunks of at most 1000; 2500 orders become three calls of 1000, 1000
        // and 500. Orders are written before details, and an exception from any chunk stops the
        // remaining chunks and propagates to updateScreenStatus.
        List<List<ScreenMake>> partionUnCompleteList = Lists.partition(uncompleteList, 1000);
        for (List<ScreenMake> item : partionUnCompleteList) {
            screenMakeDao.batchUpdate(item);
        }

        if (CollectionUtils.isNotEmpty(updateDetailList)) {
            List<List<ScreenMakeDetail>> partionList = Lists.partition(updateDetailList, 1000);
            for (List<ScreenMakeDetail> item : partionList) {
                screenMakeDetailDao.batchUpdate(item);
            }
            log.info("[updateScreenStatus] - 更新未完成明细数量:{}", updateDetailList.size());
        }
    }
}
