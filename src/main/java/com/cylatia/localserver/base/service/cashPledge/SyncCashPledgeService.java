/*
 * Pulls cash pledge data for this organisation from the cloud one page at a time and inserts the
 * pledges and records that are not yet stored locally. syncCashPledge posts the query for one page
 * and stops on an empty page. Otherwise it hands the page to createCashPledge and then calls
 * itself for the next page, so each page is filtered and written before the next request is sent.
 */
package com.cylatia.localserver.base.service.cashPledge;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.convert.cashPledge.UploadCashPledgeConvert;
import com.cylatia.localserver.base.request.cashPledge.UploadCashPledgeDto;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;

import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;

@Slf4j
public class SyncCashPledgeService {

    CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();

    CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();

    /**
     * day counts back from today to pick the work date, so day 1 queries yesterday. The recursion
     * stops when a page is empty or when total no longer exceeds pageNo * pageSize. With total 45
     * and pageSize 20, pages 1, 2 and 3 are fetched, since 20 and 40 are below 45 and 60 is not.
     */
    public void syncCashPledge(long day, Integer pageNo, Integer pageSize) throws SQLException {
        JSONObject param = new JSONObject();
        param.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
        param.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
        param.put("workDate", TimeUtil.formatDate(LocalDate.now().minusDays(day)));
        param.put("pageSize", pageSize);
        param.put("pageNo", pageNo);
        log.info("sync cashPledge param:{}", param);
        JSONObject cashPledgeResult = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.syncCashPledgeUrl, param);
        // A null reply or a false success flag raises BusinessException 0101012111. The cloud's
        // message text goes into the localised message, or an empty string when there was no
        // reply.
        if(cashPledgeResult == null || !cashPledgeResult.getBoolean("success")){
            throw new BusinessException("0101012111", MessagesProperties.getMessage("0101012111", cashPledgeResult == null? "": cashPledgeResult.getString("message")));
        }
        log.info("sync cashPledge result:{}", cashPledgeResult);
        List<UploadCashPledgeDto> cashPledgeList = JSONArray.parseArray(cashPledgeResult.getString("list"), UploadCashPledgeDto.class);
        // A missing or empty list ends the sync before total is read.
        if(CollectionUtils.isEmpty(cashPledgeList)){
            return;
        }
        this.createCashPledge(cashPledgeList);
        // fetch the next page while more records remain
        int total = cashPledgeResult.getInteger("total");
        if(total > pageNo * pageSize){
            this.syncCashPledge(day, pageNo + 1, pageSize);
        }
    }

    private void createCashPledge(List<UploadCashPledgeDto> cashPledgeList) throws SQLException {
        List<CashPledge> cashPledges = new ArrayList<>();
        List<CashPledgeRecord> cashPledgeRecords = new ArrayList<>();
        // The stored ids are read once per page. A DTO whose cashPledgeId is already among them is
        // skipped together with its record list, so syncing the same day again inserts nothing new
        // for those pledges.
        List<Long> existCashPledgeIdList = cashPledgeDao.getCashPledgeIdList();
        for(UploadCashPledgeDto uploadCashPledgeDto: cashPledgeList){
            if(existCashPledgeIdList.contains(uploadCashPledgeDto.getCashPledgeId())){
                continue;
            }
            CashPledge cashPledge = UploadCashPledgeConvert.INSTANCE.toCashPledge(uploadCashPledgeDto);
            cashPledges.add(cashPledge);
            if(CollectionUtils.isNotEmpty(uploadCashPledgeDto.getRecordList())) {
                List<CashPledgeRecord> cashPledgeRecordList = UploadCashPledgeConvert.INSTANCE.toRecordList(uploadCashPledgeDto.getRecordList());
                cashPledgeRecords.addAll(cashPledgeRecordList);
            }
        }
        // Both inserts run in one execTransaction call, so a page's pledges and records are
        // written together. Empty lists are skipped, and the lambda returns null because no result
        // is used.
        LocalServerTransactionManager.execTransaction( () -> {
            if(CollectionUtils.isNotEmpty(cashPledges)){
                cashPledgeDao.create(cashPledges);
            }
            if(CollectionUtils.isNotEmpty(cashPledgeRecords)) {
                cashPledgeRecordDao.create(cashPledgeRecords);
            }
            return null;
        });
    }
}
