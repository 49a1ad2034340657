/*
 * Records and queries print jobs in tbl_org_print_job, keyed by job_id rather than the id primary
 * key. Each update method builds an UpdateBuilder that stamps update_time from
 * TimeUtil.currentTimeDT and writes the given fields, then hands it to updateBuilderExec and
 * returns its row count. A scan lists recent jobs still below print_status 1. The paged search and
 * its count build the same filter chain from a PrintJobQuery, so a page and its total agree. Print
 * counts per order come from a raw SQL count.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.dao.po.print.PrintJobQuery;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public interface OrgPrintJobDao extends CommonBaseDao<OrgPrintJob, Long> {

    static OrgPrintJobDao getInstance() {
        return DaoFactory.getInstance(OrgPrintJob.class);
    }

    /**
     * Null status fields and an empty printerIp or failReason are skipped, which leaves the stored
     * values unchanged. For a job carrying only jobStatus 2, the update writes job_status and
     * update_time alone. Every row with a matching job_id is updated.
     */
    default int updatePrintJob(OrgPrintJob orgPrintJob) throws SQLException {
        UpdateBuilder<OrgPrintJob, Long> updateBuilder = updateBuilder();
        Integer printStatus = orgPrintJob.getPrintStatus();
        if (printStatus != null) {
            updateBuilder.updateColumnValue("print_status", printStatus);
        }
        Integer jobStatus = orgPrintJob.getJobStatus();
        if (jobStatus != null) {
            updateBuilder.updateColumnValue("job_status", jobStatus);
        }
        String printerIp = orgPrintJob.getPrinterIp();
        if (StringUtils.isNotEmpty(printerIp)) {
            updateBuilder.updateColumnValue("printer_ip", printerIp);
        }
        String failReason = orgPrintJob.getFailReason();
        if (StringUtils.isNotEmpty(failReason)) {
            updateBuilder.updateColumnValue("fail_reason", failReason);
        }
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentTimeDT());
        updateBuilder.where().eq("job_id", orgPrintJob.getJobId());
        return updateBuilderExec(updateBuilder);
    }

    default List<OrgPrintJob> listUnPrintStatus(Integer page, Integer pageSize) throws SQLException {
        QueryBuilder<OrgPrintJob, Long> queryBuilder = queryBuilder();
        Where<OrgPrintJob, Long> where = queryBuilder.where();
        // Read once so that both window bounds are offset from the same instant.
        long currentTimeDT = TimeUtil.currentTimeDT();
        //未完成的任务
        where.lt("print_status", 1);
        //1小时内的任务
        where.and()
                .between("create_time", TimeUtil.plusSeconds(currentTimeDT, -60 * 60L), TimeUtil.plusSeconds(currentTimeDT, -5L));
        // Page numbers start at 1, so page 3 with pageSize 20 gives offset 40 and limit 20.
        // Without a pageSize the offset step is 1 and no limit is set, so page 3 just skips two
        // rows.
        if (null != page && page > 0) {
            queryBuilder.offset((long) (page - 1) * (null != pageSize ? pageSize : 1));
        }
        if (null != pageSize) {
            queryBuilder.limit((long) pageSize);
        }
        // Descending create_time puts the newest pending jobs first in each page.
        queryBuilder.orderBy("create_time", false);
        return queryBuilder.query();
    }

    default List<OrgPrintJob> getPrintJobListByPage(PrintJobQuery query) throws SQLException {
        QueryBuilder<OrgPrintJob, Long> queryBuilder = queryBuilder();
        Where<OrgPrintJob, Long> where = queryBuilder.where();
        where.gt("id", 0);
        Long startCreateTime = query.getBeginTime();
        // Both time bounds are inclusive. Either may be null to leave that side open.
        if (null != startCreateTime) {
            where.and().ge("create_time", startCreateTime);
        }
        Long endCreateTime = query.getEndTime();
        if (null != endCreateTime) {
            where.and().le("create_time", endCreateTime);
        }
        String searchKey = query.getSearchKey();
        // The key is wrapped in % on each side for a substring LIKE against bill_no and
        // table_name. Any % or _ inside the key also acts as a LIKE wildcard.
        if (StringUtils.isNotEmpty(searchKey)) {
            where.and(
                    where.like("bill_no", "%" + searchKey + "%"),
                    where.or().like("table_name", "%" + searchKey + "%")
            );
        }
        Long jobId = query.getJobId();
        if (null != jobId) {
            where.and().eq("job_id", jobId);
        }
        List<Long> printIds = query.getPrintIds();
        // An empty list is skipped rather than turned into an IN with no values.
        if (CollectionUtils.isNotEmpty(printIds)) {
            where.and().in("print_id", printIds);
        }
        List<Integer> ticketTypes = query.getTicketTypes();
        if (CollectionUtils.isNotEmpty(ticketTypes)) {
            where.and().in("ticket_type", ticketTypes);

        }
        Integer printStatus = query.getPrintStatus();
        if (null != printStatus) {
            where.and().eq("print_status", printStatus);
        }
        Integer pageNo = query.getPageNo();
        // The offset is pageSize times (pageNo - 1), so pageNo 2 with pageSize 10 skips 10 rows. A
        // null pageNo, or one below 1, starts at the first row.
        if (null != pageNo && pageNo > 0) {
            queryBuilder.offset((long) (query.getPageSize() * (query.getPageNo() - 1)));
        }
        Integer pageSize = query.getPageSize();
        if (null != pageSize) {
            queryBuilder.limit(pageSize.longValue());
        }
        queryBuilder.orderBy("create_time", false);
        // Sorting by id descending breaks ties among jobs that share a create_time, which keeps
        // page boundaries stable.
        queryBuilder.orderBy("id", false);
        return queryBuilder.query();
    }


    /**
     * Applies the same filters as getPrintJobListByPage but without paging or ordering, so it
     * returns the total behind those pages. A filter changed in one method needs the same change
     * in the other.
     */
    default Long getPrintJobListCount(PrintJobQuery query) throws SQLException {
        QueryBuilder<OrgPrintJob, Long> queryBuilder = queryBuilder();
        Where<OrgPrintJob, Long> where = queryBuilder.where();
        where.gt("id", 0);
        Long startCreateTime = query.getBeginTime();
        if (null != startCreateTime) {
            where.and().ge("create_time", startCreateTime);
        }
        Long endCreateTime = query.getEndTime();
        if (null != endCreateTime) {
            where.and().le("create_time", endCreateTime);
        }
        String searchKey = query.getSearchKey();
        if (StringUtils.isNotEmpty(searchKey)) {
            where.and(
                    where.like("bill_no", "%" + searchKey + "%"),
                    where.or().like("table_name", "%" + searchKey + "%")
            );
        }
        Long jobId = query.getJobId();
        if (null != jobId) {
            where.and().eq("job_id", jobId);
        }
        List<Long> printIds = query.getPrintIds();
        if (CollectionUtils.isNotEmpty(printIds)) {
            where.and().in("print_id", printIds);
        }
        List<Integer> ticketTypes = query.getTicketTypes();
        if (CollectionUtils.isNotEmpty(ticketTypes)) {
            where.and().in("ticket_type", ticketTypes);

        }
        Integer printStatus = query.getPrintStatus();
        if (null != printStatus) {
            where.and().eq("print_status", printStatus);
        }
        return queryBuilder.countOf();
    }

    /**
     * 根据JobId获取打印任务信息
     *
     * @param jobId 打印任务Id
     * @return OrgPrintJob
     * @throws SQLException
     */
    default OrgPrintJob getJobById(Long jobId) throws SQLException {
        // Soft-deleted jobs, whose is_del differs from the code of NO, are excluded. Returns null
        // when nothing matches.
        return queryBuilder().where().eq("job_id", jobId)
                .and().eq("is_del", YesNoEnum.NO.getCode())
                .queryForFirst();
    }

    /**
     * 根据订单号和票据类型获取打印次数
     *
     * @param orderKey   订单号
     * @param ticketType 打印类型
     * @return 打印次数查询结果
     * @throws SQLException
     */
    default String[] getStatsPrintCountByOrderNoAndTicketType(String orderKey, Integer ticketType) throws SQLException {
        // 转义单引号，避免拼接SQL时被注入
        String sql = " select  count(1) as print_count from tbl_org_print_job " +
                " where order_key='" + StringUtils.replace(orderKey, "'", "''") + "'" +
                " and ticket_type=" + ticketType +
                " and is_del=" + YesNoEnum.NO.getCode();
        // A count query returns one row, so the first result holds the count as text in its single
        // column. The quote doubling above keeps orderKey inside its literal, and ticketType is
        // appended as its Integer string.
        return queryBySql(sql).getFirstResult();
    }

    /**
     * Writes job_status and update_time every time. An empty failReason leaves the stored reason
     * as it was. Returns the number of affected rows.
     */
    default int updatePrintJobStatusByJobId(Long jobId, Integer jobStatus, String failReason) throws SQLException {
        UpdateBuilder<OrgPrintJob, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("job_status", jobStatus);
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentTimeDT());
        if (StringUtils.isNotEmpty(failReason)) {
            updateBuilder.updateColumnValue("fail_reason", failReason);
        }
        updateBuilder.where().eq("job_id", jobId);
        return updateBuilderExec(updateBuilder);
    }

    /**
     * Works like updatePrintJobStatusByJobId, and also sets print_status in the same statement.
     */
    default int updatePrintFailByJobId(Long jobId, Integer printStatus, Integer jobStatus, String failReason) throws SQLException {
        UpdateBuilder<OrgPrintJob, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("print_status", printStatus);
        updateBuilder.updateColumnValue("job_status", jobStatus);
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentTimeDT());
        if (StringUtils.isNotEmpty(failReason)) {
            updateBuilder.updateColumnValue("fail_reason", failReason);
        }
        updateBuilder.where().eq("job_id", jobId);
        return updateBuilderExec(updateBuilder);
    }

}
