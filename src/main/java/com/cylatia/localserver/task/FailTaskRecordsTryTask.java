/*
 * Retries uploads that failed earlier. Each failure is stored as a FailTaskRecords row whose task
 * type decides how its taskParams string is read. Day-end order uploads are replayed per work date
 * between the last uploaded day-end date and the stored end date. Order-upload and cash-pledge
 * rows are re-sent through their services, and every other type is posted as JSON to its stored
 * URL. A row is deleted only after its retry succeeds, so failed rows are tried again on the next
 * run.
 */
package com.cylatia.localserver.task;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataStatusEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.DataUploadRecordsDao;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.DataUploadRecords;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.domain.service.UploadCashPledgeService;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.service.order.common.SoldOutCommonService;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FailTaskRecordsTryTask {
	private static final Logger log = LoggerFactory.getLogger(FailTaskRecordsTryTask.class);
	static FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();
	static DataUploadRecordsDao dataUploadRecordsDao = DataUploadRecordsDao.getInstance();
	static OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
	static UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
	private static final SoldOutCommonService soldOutCommonService = PosContext.getBean(SoldOutCommonService.class);

	private static final OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);
	private static final UploadCashPledgeService uploadCashPledgeService = PosContext.getBean(UploadCashPledgeService.class);

	/**
	 * Skips the whole run when the network is unavailable or no organization is loaded, leaving
	 * every row in place.
	 */
	public static void tryFail() {
		MDCUtils.putTraceId();
		if (!CacheUtil.isNetworkAvailable()) {
			return;
		}
		if (null == BizBaseUtil.getOrgInfo()) {
			log.info("try fail orgInfo is null ......");
			return;
		}
		try {
			List<FailTaskRecords> failTaskRecordList = failTaskRecordsDao.queryForAll();
			if(CollectionUtils.isEmpty(failTaskRecordList)){
				return;
			}
			for(FailTaskRecords failTaskRecords:failTaskRecordList){
				if(FailTaskTypeEnum.ORDER_RJ_UPLOAD.getCode().equals(failTaskRecords.getTaskType())){
					// For this type, taskParams holds the end business date as a number. A
					// non-numeric value throws to the outer catch, which ends the pass over the
					// remaining rows.
					Long endBusinessDate = Long.parseLong(failTaskRecords.getTaskParams());
					List<DataUploadRecords> dataUploadRecords = dataUploadRecordsDao.queryUploadBusinessDate(UploadDataTypeEnum.ORDER_RJ_DATA.getCode(),endBusinessDate, BizBaseUtil.getOrgInfo().getOrgId(), UploadDataStatusEnum.UPLOADED.getCode());
					// The business date of the first UPLOADED day-end record becomes the start of
					// the range. With no such record, 0 widens the range to every work date up to
					// the end date.
					Long startBusinessDate = CollectionUtils.isEmpty(dataUploadRecords) ? 0L : dataUploadRecords.get(0).getBusinessDate();
					log.info("FailTaskRecordsTryTask-OrderMaster-startBusinessDate:{}-endBusinessDate:{}",startBusinessDate,endBusinessDate);
					List<OrderMaster> orderMasterList = orderMasterService.queryOrderNoListByWorkDate(startBusinessDate,endBusinessDate);
					log.info("FailTaskRecordsTryTask-OrderMaster-orderNoList:{}", JSON.toJSONString(orderMasterList));
					// When no orders fall in the range, nothing is uploaded, no dump runs and the
					// row is kept.
					if (CollectionUtils.isNotEmpty(orderMasterList)) {
						// Produces one uploadOrder call per work date. For example, orders from
						// two work dates give two calls, each carrying its own business date.
						Map<Long, List<OrderMaster>> orderNoMapGroupByWorkDate = orderMasterList.stream().collect(Collectors.groupingBy(OrderMaster::getWorkDate));
						// A one-element array lets the lambda change the flag, since a plain local
						// boolean would have to be effectively final.
						boolean[] allUploaded = {true};
						orderNoMapGroupByWorkDate.forEach((workDate,workDateOrderMasterList)->{
							List<String> orderNoList = workDateOrderMasterList.stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
							try {
								UploadOrderDto uploadOrderDto = new UploadOrderDto();
								uploadOrderDto.setOrderNoListAll(orderNoList);
								uploadOrderDto.setBusinessDate(workDate);
								uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_RJ_DATA_REUPLOAD.getCode(),uploadOrderDto);
							} catch (Exception e) {
								e.printStackTrace();
								// A failed date does not stop the other dates, but it keeps the
								// row. The next retry then re-sends every date in the range.
								allUploaded[0] = false;
								log.info("UploadOrderHandler-uploadOrder-ORDER_RJ_DATA-tryFail-error", e);
							}
						});
						if (allUploaded[0]) {
							failTaskRecordsDao.delete(failTaskRecords);
						}
						// The database dump runs on the task thread pool, so this loop does not
						// wait for it. It is queued whether or not every date uploaded.
						ThreadPoolConfig.taskThreadPool.execute(() -> {
							try {
								log.info("失败补偿日结mysql数据库备份,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
								orderDataBakService.mysqldump();
							} catch (Exception e) {
								log.error("失败补偿日结mysql数据库备份异常.", e);
							}
						});
						// After the dump is queued, delHistoryData runs with the current business
						// date minus 7 days as its cut-off.
						log.info("失败补偿日结数据dump完毕");
						// 删除7天前的数据
						soldOutCommonService.delHistoryData(TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -7L));
					}
				} else if(FailTaskTypeEnum.ORDER_OP_UPLOAD.getCode().equals(failTaskRecords.getTaskType())){
					try {
						// taskParams is a JSON array of order numbers. They are re-uploaded as
						// ORDER_OP_DATA under the current business date, not a stored one.
						List<String> orderNoList = JSONArray.parseArray(failTaskRecords.getTaskParams(),String.class);
						UploadOrderDto uploadOrderDto = new UploadOrderDto();
						uploadOrderDto.setOrderNoListAll(orderNoList);
						uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
						uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(),uploadOrderDto);
						failTaskRecordsDao.delete(failTaskRecords);
					} catch (Exception e) {
						e.printStackTrace();
						log.info("UploadOrderHandler-uploadOrder-ORDER_OP_DATA-tryFail-error:{}", e.getMessage());
					}
				} else if (FailTaskTypeEnum.CASH_PLEDGE_UPLOAD.getCode().equals(failTaskRecords.getTaskType())) {
					try {
						// taskParams is a comma-separated id list; for example, "12,34" becomes
						// [12, 34]. A non-numeric piece throws NumberFormatException, which is
						// caught below, and the row stays.
						List<Long> cashPledgeIds = Arrays.stream(failTaskRecords.getTaskParams().split(",")).map(Long::parseLong).collect(Collectors.toList());
						uploadCashPledgeService.upload(cashPledgeIds);
						failTaskRecordsDao.delete(failTaskRecords);
					} catch (Exception e) {
						log.warn("upload cash pledge tryFail-error:{}", e.getMessage());
					}
				} else {
					// Any other type stores a JSON body and a target URL. A parse or HTTP
					// exception here escapes to the outer catch and ends the pass over the
					// remaining rows.
					JSONObject params = JSONObject.parseObject(failTaskRecords.getTaskParams());
					log.info("tryFail-param:{}", JSON.toJSONString(params));
					JSONObject ret = HttpClientUtil.doPostWithHeader(failTaskRecords.getTaskUrl(), params);
					log.info("tryFail-ret:{}", JSON.toJSONString(ret));
					// Only an explicit boolean success of true deletes the row; a null response or
					// a missing flag keeps it.
					if (ret != null && Boolean.TRUE.equals(ret.getBoolean("success"))){
						failTaskRecordsDao.delete(failTaskRecords);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			log.error("tryFail-error:{}", e.getMessage());
		}
	}
}
