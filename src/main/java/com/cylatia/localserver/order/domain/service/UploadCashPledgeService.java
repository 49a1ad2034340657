/*
 * Uploads deposit (cash pledge) data to the cloud. It loads the pledges for the given ids and
 * attaches each pledge's records, then posts them in batches of at most 100. Any batch that fails
 * is saved as a failed-task record holding its pledge ids, and the other batches still go out.
 */
package com.cylatia.localserver.order.domain.service;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.base.convert.cashPledge.UploadCashPledgeConvert;
import com.cylatia.localserver.base.request.cashPledge.UploadCashPledgeDto;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.CashPledge;
import com.cylatia.localserver.dao.po.CashPledgeRecord;
import com.cylatia.localserver.dao.po.FailTaskRecords;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 押金数据上报
 */
public class UploadCashPledgeService {

  private static final Logger log = LoggerFactory.getLogger(UploadCashPledgeService.class);

  CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();

  CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();

  FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

  /**
   * Never throws: errors in a batch become failed tasks, and errors outside the batches are only
   * logged.
   */
  public void upload(List<Long> cashPledgeIdList) {
    try {
      List<CashPledge> cashPledgeList = cashPledgeDao.getCashPledgeList(cashPledgeIdList, null);
      // When none of the ids match a stored pledge, no request is sent and no failed task is
      // written.
      if (CollectionUtils.isEmpty(cashPledgeList)) {
        return;
      }

      // Records are loaded once for all ids and grouped by pledge id. A pledge with no records
      // passes null to the record converter.
      Map<Long, List<CashPledgeRecord>> recordMap = cashPledgeRecordDao.getByCashPledgeIdList(cashPledgeIdList)
          .stream().collect(Collectors.groupingBy(CashPledgeRecord::getCashPledgeId));

      // 一次上报最多100条
      List<List<CashPledge>> partition = Lists.partition(cashPledgeList, 100);
      for (List<CashPledge> pledgeList : partition) {
        // The capacity of 100 matches the partition size, since each list holds at most one batch.
        List<UploadCashPledgeDto> uploadCashPledgeDtoList = new ArrayList<>(100);
        for (CashPledge cashPledge : pledgeList) {
          UploadCashPledgeDto dto = UploadCashPledgeConvert.INSTANCE.toDto(cashPledge);
          dto.setRecordList(UploadCashPledgeConvert.INSTANCE.toRecordDtoList(recordMap.get(cashPledge.getCashPledgeId())));
          uploadCashPledgeDtoList.add(dto);
        }

        try {
          JSONObject param = new JSONObject();
          param.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
          param.put("cashPledgeList", JSONArray.from(uploadCashPledgeDtoList));
          JSONObject result = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.uploadCashPledgeUrl, param);
          // A null response or a success flag of false counts as failure; the response text is
          // kept as the fail reason.
          if (result == null || !result.getBoolean("success")) {
            log.warn("batchUpload cash pledge cloud error:{}", result);
            createFailTask(result, pledgeList.stream().map(CashPledge::getCashPledgeId).collect(Collectors.toList()));
          }
        } catch (Exception e) {
          // A request that throws is recorded with a null result, which gives an empty fail
          // reason. The loop then moves on to the next batch.
          createFailTask(null, pledgeList.stream().map(CashPledge::getCashPledgeId).collect(Collectors.toList()));
        }
      }
    } catch (Exception e) {
      // Only the exception message is logged here, not the stack trace. This covers failures in
      // loading pledges or records and in converting them to DTOs.
      log.error("batchUpload cash pledge error:{}", e.getMessage());
    }
  }

  /**
   * The task params hold the batch's pledge ids joined by commas, e.g. "11,12,13". Errors while
   * writing the task are logged with the batch's ids.
   */
  private void createFailTask(JSONObject result, List<Long> cashPledgeIdList) {
    try {
      FailTaskRecords failedTaskRecords = new FailTaskRecords();
      failedTaskRecords.setOrgId(BizBaseUtil.getOrgInfo().getOrgId());
      failedTaskRecords.setTaskType(FailTaskTypeEnum.CASH_PLEDGE_UPLOAD.getCode());
      failedTaskRecords.setTaskUrl(CloudUrlInfo.Basic.uploadCashPledgeUrl);
      failedTaskRecords.setTaskParams(StringUtils.join(cashPledgeIdList, ","));
      // The fail reason is empty when there was no response, that is, when the request threw or
      // returned null.
      failedTaskRecords.setFailReason(result == null ? "" : result.toJSONString());
      failedTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
      failedTaskRecords.setCreateTime(TimeUtil.currentDateTime());
      failTaskRecordsDao.create(failedTaskRecords);
    } catch (Exception e) {
      // 失败任务记录写入失败时记录日志
      log.error("create cash pledge fail task error, ids:{}", StringUtils.join(cashPledgeIdList, ","), e);
    }
  }

}
