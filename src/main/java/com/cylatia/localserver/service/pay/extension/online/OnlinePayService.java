/*
 * Runs a third-party online payment or refund for an order and feeds the outcome back into the
 * order. orderPayment checks the pay group and amount, appends a new pay record in PAYMENT status
 * to the order, calls the subclass's cloudPay and passes the result to acceptPayResult. cancelPay
 * picks pay records, splits the refund amount into refund records, calls cloudRefund for each and
 * turns their statuses into one cancel response. A result that is neither paid nor cancelled is
 * stored on the record, and an OnlinePayTask can be scheduled to look again; taskPay applies a
 * later result under a lock on the bill number, then updates the record, checks out, saves and
 * prints. Subclasses supply the cloud calls, the result conversion and how a successful pay fills
 * its record.
 */
package com.cylatia.localserver.service.pay.extension.online;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.order.AppletMultiPayCacheOrderDTO;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.convert.PayConvert;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.LocalCache;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dto.applet.AppletOrderPayMessageData;
import com.cylatia.localserver.enums.AppletPayTypeEnums;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.entity.OrderSaleDO;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.pay.OnlinePayRequest;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.PayCompleteRequest;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.vo.pay.OnlinePayVo;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.service.order.wxApplet.AppletPreCheckService;
import com.cylatia.localserver.service.order.wxApplet.PollingPayResultService;
import com.cylatia.localserver.service.pay.NotifyPosLdService;
import com.cylatia.localserver.service.pay.extension.BasePayService;
import com.cylatia.localserver.service.pay.extension.RoundingAmountInterface;
import com.cylatia.localserver.service.pay.task.OnlinePayTask;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.vo.PayCancelResponse;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 在线支付
 */
public abstract class OnlinePayService<T extends OnlinePayRequest, V extends OnlinePayVo> extends BasePayService<T>
		implements RoundingAmountInterface<T> {

	private static final Logger log = LoggerFactory.getLogger(OnlinePayService.class);

	/**
	 * Services are looked up from PosContext once, when the instance is built, and shared by every
	 * method here.
	 */
	OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

	/**
	 * Holds the keyed cache rows read by taskPay, appletMultiPayHandler and payFailed:
	 * member-asset messages and combined-pay records, both keyed by the pay's business number.
	 */
	LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

	NotifyPosLdService notifyPosLdService = PosContext.getBean(NotifyPosLdService.class);

	ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

	PollingPayResultService pollingPayResultService = PosContext.getBean(PollingPayResultService.class);

	AppletPreCheckService preCheckService = PosContext.getBean(AppletPreCheckService.class);

	/**
	 * 订单支付
	 */
	@Override
	protected PayResponse orderPayment(T request, OrderMasterDO orderMasterDO) throws Exception {
		/**
		 * 获取支付方式类别 检验支付中是否有这个类别
		 */
		String groupCode = request.getPaySubjectGroupCode();
		// A null category means the group code matched no known category, so the request is
		// rejected before any amount is worked out or any record is made.
		PaySubjectCategoryEnum payCategory = PaySubjectCategoryEnum.ofCode(groupCode);
		if (payCategory == null) {
			throw new BusinessException("0101010904");
		}
		// 获取待支付金额
		BigDecimal thisPayAmount = this.getPayAmount(request, orderMasterDO);
		/**
		 * 当金额小于等于0的时候 抛出异常
		 */
		if (thisPayAmount.compareTo(BigDecimal.ZERO) <= 0) {
			// A zero or negative amount is rejected, so no empty pay record ever reaches the
			// cloud.
			throw new BusinessException("0101010900");
		}

		// Paying more than is owed is rejected, and the message carries the unpaid amount: with 50
		// unpaid, a pay of 60 fails and a pay of 50 passes.
		if (thisPayAmount.compareTo(orderMasterDO.getUnpaidAmount()) > 0) {
			throw new BusinessException("0101010903",
					MessagesProperties.getMessage("0101010903", new BigDecimal[]{orderMasterDO.getUnpaidAmount()}));
		}
		// 新建 orderPay
		OrderPay orderPay = this.createOrderPay(orderMasterDO, payCategory, thisPayAmount, request);
		// 调用云端支付接口
		V cloudPayVo = this.cloudPay(orderMasterDO, orderPay, request);
		// 处理支付结果
		this.acceptPayResult(orderMasterDO, orderPay, cloudPayVo, false, true);
		// 返回值
		PayResponse response = new PayResponse();
		// The returned status comes from the cloud result itself, not from the pay record that
		// acceptPayResult may have just changed.
		response.setPayStatus(cloudPayVo.getOnlinePayStatus().getCode());
		response.setMessage(cloudPayVo.getMessage());
		return response;
	}

	/**
	 * 取消支付
	 */
	@Override
	protected PayCancelResponse cancelPay(PayCancelRequest request, OrderMasterDO orderMasterDO) throws Exception {
		// Nothing to refund is reported as PAID, with no cloud call.
		List<OrderPay> orderPays = this.getCancelPayList(request, orderMasterDO);
		if (CollectionUtils.isEmpty(orderPays)) {
			return new PayCancelResponse(PayStatus.PAID.getCode());
		}
		// 退款金额
		BigDecimal refundAmount = request.getPartialRefundAmount();
		// With no partial amount, the whole of the selected pays is refunded: pays of 30 and 20
		// give 50. The sum is taken before the batch filter below, so it can exceed what is left
		// after filtering, and buildRefundPay then refunds each remaining pay in full.
		if (refundAmount == null) {
			// 所有的原单金额合计
			refundAmount = orderPays.stream().map(OrderPay::getPayAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
		}
		// Refund results are gathered first and applied in a second pass, once every cloud refund
		// call has returned.
		Map<OrderPay, V> refundResultMap = new HashMap<>();
		String specificUseCases = BizBaseUtil.getOrgParamValue(OrgParamEnum.SPECIFIC_USE_CASES.getCode());
		// A blank org parameter counts as 0, which turns the batch filter below off.
		int customUseCase = Integer.parseInt(StringUtils.isNotBlank(specificUseCases) ? specificUseCases : "0");
		// Only for DCF orders with the custom use case set to 1 are pays limited to the goods
		// batch currently on the order.
		if (PayMethodEnum.DCF.getCode().equals(orderMasterDO.getStatusInfo().getPayMethod()) && customUseCase == 1) {
			// 获取本次退款的商品加购批次，只从当前加购批次中获取支付方式
			orderPays = orderPays.stream().filter(orderPay -> orderPay.getGoodsBatchNo().equals(orderMasterDO.getGoodsBatchNo())).collect(Collectors.toList());
		}

		// The batch filter can empty the list, which gives the same PAID answer as having no pays
		// at all.
		if (CollectionUtils.isEmpty(orderPays)) {
			return new PayCancelResponse(PayStatus.PAID.getCode());
		}

		// 构造退款单
		List<OrderPay> refundPays = this.buildRefundPay(orderMasterDO, orderPays, refundAmount);
		// Each refund record gets its own cloud refund call.
		for (OrderPay refundPay : refundPays) {
			// 调用云端退款接口
			refundResultMap.put(refundPay, this.cloudRefund(orderMasterDO, refundPay));
		}
		for (Map.Entry<OrderPay, V> e : refundResultMap.entrySet()) {
			// scheduledTask is true here, so a refund that is still pending gets a follow-up query
			// scheduled.
			this.acceptPayResult(orderMasterDO, e.getKey(), e.getValue(), false, true);
		}
		// 支付中的情况告知前端
		if (refundResultMap.keySet().stream().anyMatch(p -> PayStatusEnum.PAYMENT.getCode().equals(p.getPayStatus()))) {
			// The checks run in order: any refund still in PAYMENT reports CREATED, even if others
			// failed.
			return new PayCancelResponse(PayStatus.CREATED.getCode());
		}
		// 已支付的情况
		if (refundResultMap.keySet().stream().allMatch(p -> PayStatusEnum.SUCCESS.getCode().equals(p.getPayStatus()))) {
			// Only when every refund succeeded is PAID reported; any mix of success and failure
			// falls through to cancelled.
			return new PayCancelResponse(PayStatus.PAID.getCode());
		}
		// 支付取消的情况
		PayCancelResponse response = new PayCancelResponse(PayStatus.PAY_CANCELED.getCode());
		// 获取错误的支付的错误原因
		OrderPay failedPay = refundResultMap.keySet().stream()
				.filter(p -> PayStatusEnum.FAILED.getCode().equals(p.getPayStatus())).findFirst().orElse(null);
		// The message is read from the first failed refund's stored result, which payFailed wrote
		// as JSON.
		if (failedPay != null) {
			// 不为空
			if (StringUtils.isNotBlank(failedPay.getPayExtend())) {
				response.setMessage(JSON.parseObject(failedPay.getPayExtend()).getString("message"));
			}
		}
		return response;
	}

	/**
	 * 定时任务处理
	 */
	public void taskPay(OrderPay orderPay, V resObj, boolean isApplet) throws Exception {
		// 账单流水号
		String billNo = orderPay.getBillNo();
		// Filled only when a member-asset message is cached for this pay's business number.
		AppletOrderPayMessageData appletOrderPayMessageData = null;

		String payMessageDataObj = localCacheDao.get("appletMemberAssets:" + orderPay.getPayBusinessNo());
		if(StringUtils.isNotBlank(payMessageDataObj)) {
			log.info("mqtt,小程序组合支付，扫码支付成功，开始处理会员卡支付：{}", payMessageDataObj);
			appletOrderPayMessageData = BaseUtil.toJavaBean(payMessageDataObj, AppletOrderPayMessageData.class);
			// A THIRD type message is handled at once, before the lock is taken. A COMBINATION
			// type message waits until after the order is saved.
			if(AppletPayTypeEnums.THIRD.getKey().equals(appletOrderPayMessageData.getPayType())) {
				preCheckService.successHandler(appletOrderPayMessageData);
			}
		}

		// The lock is taken inside the try, so the finally block releases the bill number on every
		// exit, including exceptions from appletMultiPayHandler.
		try {
			// 加锁
			LockUtil.lock(billNo);
			// The order is loaded fresh, and the result is applied to the matching pay inside it,
			// not to the orderPay that was passed in.
			OrderMasterDO orderMasterDO = this.orderDomainService.getOrderMasterDO(billNo);
			// 获取支付关联的id
			Long payId = orderPay.getPayId();
			// 匹配支付的具体信息
			OrderPay orderPay1 = orderMasterDO.getPayList().stream()
					.filter(p -> p.getPayId().equals(payId)).
					findFirst().
					orElse(null);
			// Once the pay is found, the result is applied with scheduledTask false, so this pass
			// queues no new follow-up task. The pay's goods batch number then becomes one above
			// the highest detail batch: detail batches 1 and 2 give 3, and no details give 1.
			if (orderPay1 == null) {
				//记录支付信息不存在
				throw new BusinessException("0101010911");
			}
			// 匹配结束
			this.acceptPayResult(orderMasterDO, orderPay1, resObj, isApplet, false);
			// 设置商品加购批次编号
			orderPay1.setGoodsBatchNo(orderMasterDO.getDetailList().stream()
					.map(OrderDetailDO::getGoodsBatchNo)
					.max(Integer::compare).orElse(0) + 1);
			// 更新支付记录
			this.updatePaymentRecord(orderMasterDO, orderPay1, resObj);
			// 自动结账
			super.autoCheckout(orderMasterDO, orderPay1.getPaySubjectGroupCode());
			// 按支付方式区分处理
			if (PayMethodEnum.DCF.getCode().equals(orderMasterDO.getStatusInfo().getPayMethod())) {
				// For DCF orders, saving depends on the combined-pay cache: with a cached record
				// the order is not saved here, and the method may return early while part of the
				// total is still owed.
				appletMultiPayHandler(orderPay1, orderMasterDO, billNo);
			} else {
				// Other pay methods save the order inside a local transaction.
				LocalServerTransactionManager.execTransaction(() -> {
					// 保存订单信息
					super.saveOrder(orderMasterDO);
					return null;
				});
			}
			if (appletOrderPayMessageData != null && AppletPayTypeEnums.COMBINATION.getKey().equals(appletOrderPayMessageData.getPayType())) {
				// The member-card part of a combined payment runs only after the order state above
				// is stored.
				pollingPayResultService.memberCardPayHandler(appletOrderPayMessageData, billNo);
			}
			// 打印
			PayCompleteRequest request = new PayCompleteRequest();
			// The client type given to printing tells applet-paid orders apart from POS ones.
			if (isApplet) {
				request.setClientType(ClientTypeEnum.WECHAT_APPLET.getType());
			} else {
				request.setClientType(ClientTypeEnum.posClientType());
			}
			super.print(request, orderMasterDO);
		} finally {
			LockUtil.unlock(billNo);
		}
	}

	/**
	 * 小程序组合支付处理
	 * localField表示剩余待支付金额，
	 * localValue表示对应的原始请求。
	 * @param pay
	 * @param orderMasterDO
	 * @param billNo
	 */
	private void appletMultiPayHandler(OrderPay pay, OrderMasterDO orderMasterDO, String billNo) throws Exception {
		// localField holds the amount still to pay across the combined payments. Remaining 100 and
		// a pay of 30 store 70 and return without notifying. A pay of 100 or more stores 0.0 and
		// notifies the original request. Exceptions are logged and passed on to taskPay, which then
		// stops before the member-card part and the print.
		log.info("online pay appletMultiPayHandler, billNo:{}", billNo);
		try {
			// 查询
			List<LocalCache> localCacheList = localCacheDao.getCache("appletMultiPayRecords:" + pay.getPayBusinessNo());
			// With no combined-pay record, the order is simply saved, as for non-DCF orders.
			if (CollectionUtils.isNotEmpty(localCacheList)) {
				LocalCache localCache = localCacheList.get(0);
				// A blank field skips the amount check and goes straight to notifying the original
				// request.
				String localField = localCache.getLocalField();
				// 字段不为空的情况
				if (StringUtils.isNotBlank(localField)) {
					// 组合收银进行多次支付的情况
					BigDecimal canUseAmount = new BigDecimal(localField);
					// 剩余金额大于本次支付金额，扣减后等待后续支付
					if (canUseAmount.compareTo(pay.getPayAmount()) > 0) {
						// The check is strictly greater, so a pay equal to the remaining amount
						// counts as settled: 30 remaining and a pay of 30 store 0.0 and notify.
						canUseAmount = canUseAmount.subtract(pay.getPayAmount());
						String sql = "update tbl_local_cache set local_field = '" + canUseAmount + "' where local_key = '" + localCache.getLocalKey() + "'";
						localCacheDao.updateBySql(sql);
						return;
					}
					// 剩余金额已付清
					String sql = "update tbl_local_cache set local_field = '0.0' where local_key = '" + localCache.getLocalKey() + "'";
					localCacheDao.updateBySql(sql);
				}
				// 通知原始请求
				String localValue = localCache.getLocalValue();
				if (StringUtils.isNotBlank(localValue)) {
					// The cached request is sent on with the bill number, the table and this pay's
					// business number as serial number.
					AppletMultiPayCacheOrderDTO appletMultPayCacheOrderDTO = JSON.parseObject(localValue, AppletMultiPayCacheOrderDTO.class);
					appletMultPayCacheOrderDTO.setBillNo(billNo);
					appletMultPayCacheOrderDTO.setTableCode(orderMasterDO.getSaleInfo().getTableBrand());
					// 流水号传输
					appletMultPayCacheOrderDTO.setSerialNumber(pay.getPayBusinessNo());
					notifyPosLdService.notifyLd(appletMultPayCacheOrderDTO, 0);
				}
			} else {
				// 保存订单信息
				LocalServerTransactionManager.execTransaction(() -> {
					super.saveOrder(orderMasterDO);
					return null;
				});
			}
		} catch (Exception e) {
			log.error("applet-multi-pay-callback-notifyPosLdService-error:{}", e.getMessage());
			throw e;
		}
	}

	/**
	 * 处理线上支付或退款的结果，非终态时可安排定时任务补查
	 */
	protected void acceptPayResult(OrderMasterDO orderMasterDO, OrderPay orderPay, V jsonObject, boolean isApplet, boolean scheduledTask) throws Exception {
		// 线上支付成功
		if(jsonObject!=null && PayStatus.PAID == jsonObject.getOnlinePayStatus()) {
			// The record's type decides whether a paid result is a payment or a refund success.
			if(PayTypeEnum.PAY.getCode().equals(orderPay.getType())) {
				// 支付流程
				this.paySuccess(orderMasterDO, orderPay, jsonObject, isApplet);
			}else {
				// 退款流程
				this.refundSuccess(orderMasterDO, orderPay, jsonObject);
			}
		}else if(jsonObject!=null && PayStatus.PAY_CANCELED == jsonObject.getOnlinePayStatus()) {
			// 支付失败
			this.payFailed(orderMasterDO, orderPay, jsonObject);
		}else {
			// 响应非终态，通过定时任务查询订单进行支付结果补充
			orderPay.setPayExtend(JSON.toJSONString(jsonObject));
			// 为支付的情况下
			if(PayTypeEnum.PAY.getCode().equals(orderPay.getType()) && jsonObject != null && StringUtils.isNotBlank(jsonObject.getPayOrderNo())) {
				// 设置第三方支付单号
				orderPay.setPayOrderNo(jsonObject.getPayOrderNo());
			}
			// The non-final branch is also taken when the result is null, so a failed cloud call
			// leaves the record pending for a later query.
			orderPay.setUpdateBy(RequestContext.getUser().getUserName());
			// taskPay passes false, so one follow-up pass does not queue another from here.
			if (scheduledTask) {
				// One task is scheduled, three seconds later, on the shared scheduled pool,
				// carrying the bill number, pay id, applet prepay flag and external order number.
				OnlinePayTask task = new OnlinePayTask(orderPay.getBillNo(), orderPay.getPayId(), orderMasterDO.isAppletPrepay(), orderMasterDO.getExtOrderNo());
				ThreadPoolConfig.taskScheduledThreadPool.schedule(task, 3L, TimeUnit.SECONDS);
			}
		}
	}

	/**
	 * The subclass fills the record first. Rounding then runs only for non-applet pays below the
	 * unpaid amount: 100 unpaid and 60 paid round with 60; 100 paid skips it.
	 */
	private void paySuccess(OrderMasterDO orderMasterDO, OrderPay orderPay, V resObj, boolean isApplet) throws Exception {
		this.updateOrderPay(orderMasterDO, orderPay, resObj);
		// 金额
		if(!isApplet && orderPay.getPayAmount().compareTo(orderMasterDO.getUnpaidAmount())<0 ){
			// 处理已经付款的金额
			this.roundingAmount(orderMasterDO, orderPay.getPayAmount(), orderPay.getPaySubjectGroupCode(), BaseUtil.toJavaBean(orderPay.getReqHeader(), HttpRequestHeader.class));
		}
		// The cashier who created the pay becomes the order's operator.
		orderMasterDO.onlinePay(orderPay);// 线上支付
		orderMasterDO.setOperatorId(orderPay.getCashierId());
		orderMasterDO.setOperatorName(orderPay.getCashierName());
	}

	/**
	 * Sets the status and cloud fields of a successful payment on the record, in a way each pay
	 * channel defines.
	 */
	protected abstract void updateOrderPay(OrderMasterDO orderMasterDO, OrderPay orderPay, V resObj) throws Exception;

	protected void refundSuccess(OrderMasterDO orderMasterDO, OrderPay orderPay, V resObj) throws Exception {
		// The refund record is marked successful and keeps the full cloud result before the order
		// takes the refund.
		orderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
		orderPay.setPayExtend(JSON.toJSONString(resObj));
		orderPay.setUpdateTime(TimeUtil.currentDateTime());
		orderMasterDO.refund(orderPay);
	}

	protected void payFailed(OrderMasterDO orderMasterDO, OrderPay orderPay, V jsonObject) throws Exception {
		// Status and the serialized result are set at once; the message stored here is later read
		// by cancelPay.
		orderPay.setPayStatus(PayStatusEnum.FAILED.getCode());
		orderPay.setPayExtend(JSON.toJSONString(jsonObject));
		// Releasing sold-out stock runs on the task pool, so the pay flow does not wait for it;
		// only SQLException is caught and logged there.
		ThreadPoolConfig.taskThreadPool.execute(() -> {
			try {
				// A minimal order with just number and work date is enough to identify which
				// occupation to release.
				OrderMaster orderMaster = new OrderMaster();
				orderMaster.setOrderNo(orderMasterDO.getOrderNo());
				orderMaster.setWorkDate(orderMasterDO.getWorkDate());
				List<LocalCache> localCacheList = localCacheDao.getCache("appletMultiPayRecords:" + orderPay.getPayBusinessNo());
				if (CollectionUtils.isNotEmpty(localCacheList)) {
					LocalCache localCache = localCacheList.get(0);
					String localValue = localCache.getLocalValue();
					if (StringUtils.isNotBlank(localValue)) {
						AppletMultiPayCacheOrderDTO appletMultPayCacheOrderDTO = JSON.parseObject(localValue, AppletMultiPayCacheOrderDTO.class);
						executePromotionService.soldOutReleaseOccupy(orderMaster, appletMultPayCacheOrderDTO.getGoodsDetailList());
					}
				}
			} catch (SQLException e) {
				log.error("applet-multi-pay-callback-soldOutReleaseOccupy-error", e);
			}
		});
	}

	/**
	 * 调用云端
	 * @param jsonObject 请求体
	 * @param url 请求地址
	 * @return 转换后的结果
	 */
	public V callCloud(JSONObject jsonObject, String url) {
		// On a failed HTTP call the error is logged and null is passed to convertResult, so each
		// subclass's conversion must handle a null body.
		JSONObject resObj = null;
		try {
			resObj = HttpClientUtil.doPostWithHeader(url, jsonObject);
			log.info("调用云端 result:{}", resObj);
		} catch (Exception e) {
			log.error("callCloud error:{}", e.getMessage(), e);
		}
		return convertResult(resObj);
	}

	/**
	 * Queries the cloud for the current state of a pay; used for results that were not final the
	 * first time.
	 */
	public abstract V cloudQuery(OrderPay orderPay, String cloudPayTradePaymentNo, boolean isApplet)  throws Exception;

	/**
	 * Sends the payment to the cloud for the new record and returns the converted result, which
	 * may be null.
	 */
	protected abstract V cloudPay(OrderMasterDO orderMasterDO, OrderPay orderPay, T request);

	/**
	 * With a pay id, that one record is taken whatever its type or status. Otherwise all
	 * successful PAY records with the requested pay subject code are taken.
	 */
	protected List<OrderPay> getCancelPayList(PayCancelRequest request, OrderMasterDO orderMasterDO) {
		List<OrderPay> orderPays;
		if (request.getPayId() != null) {
			orderPays = orderMasterDO.getPayList().stream()
					.filter(p -> p.getPayId().equals(request.getPayId()))
					.collect(Collectors.toList());
		} else {
			orderPays = orderMasterDO.getPayList().stream()
					.filter(p -> p.getPaySubjectCode().equals(request.getPaySubjectCode())
							&& PayTypeEnum.PAY.getCode().equals(p.getType())
							&& PayStatusEnum.SUCCESS.getCode().equals(p.getPayStatus()))
					.collect(Collectors.toList());
		}
		return orderPays;
	}

	/**
	 * Sends one refund record to the cloud and returns the converted result.
	 */
	protected abstract V cloudRefund(OrderMasterDO orderMasterDO, OrderPay refundPay);

	protected void updatePaymentRecord(OrderMasterDO orderMasterDO, OrderPay orderPay, V obj) throws SQLException {
		// The default saves through the scan-card pay update; subclasses may override to use the
		// result.
		this.orderPayService.updateByScanCardPay(orderPay);
	}

	/**
	 * Turns the raw cloud JSON into the typed result whose status drives acceptPayResult.
	 */
	public abstract V convertResult(JSONObject jsonObject);

	/**
	 * Empty by default; a hook for subclasses to rename the pay subject from a result.
	 */
	public void updatePaySubjectName(OrderPay orderPay, V onlinePayVo) {
	}

	/**
	 * 新建第三方支付流水
	 * @param orderMasterDO
	 * @param payCategory
	 * @param amount
	 * @param request
	 * @return
	 */
	protected OrderPay createOrderPay(OrderMasterDO orderMasterDO, PaySubjectCategoryEnum payCategory, BigDecimal amount, T request) {
		// Base fields come from the order and the org info; the lines below set amount, status,
		// group, member, cashier and subject.
		OrderPay orderPay = PayConvert.INSTANCE.toOrderPay(orderMasterDO, BizBaseUtil.getOrgInfo());
		orderPay.setPayAmount(amount);
		orderPay.setPayStatus(PayStatusEnum.PAYMENT.getCode());
		orderPay.setPaySubjectGroupCode(payCategory.getCode());
		orderPay.setPaySubjectGroupName(payCategory.getName());
		OrderSaleDO orderSale = orderMasterDO.getSaleInfo();
		if (orderSale != null) {
			orderPay.setMemberCardId("" + orderSale.getCardId());
			orderPay.setMemberCardNo(orderSale.getCardNo());
			orderPay.setCustomerId(orderSale.getCustomerId());
		}
		orderPay.setCashierId(RequestContext.getUser().getAccountId());
		orderPay.setCashierName(RequestContext.getUser().getUserName());
		// The request header is stored as JSON so paySuccess can rebuild it for rounding later.
		orderPay.setReqHeader(JSON.toJSONString(request.getReqHeader()));
		OrgPaySubject orgPaySubject = request.getPaySubject();
		if (orgPaySubject != null) {
			orderPay.setPaySubjectRate(orgPaySubject.getSubjectRate());
			orderPay.setPaySubjectCode(orgPaySubject.getPaySubjectCode());
			orderPay.setPaySubjectName(orgPaySubject.getPaySubjectName());
			orderPay.setIsJoinReceived(orgPaySubject.getIsJoinReceived());
			orderPay.setIsIncludeScore(orgPaySubject.getIsIncludeScore());
			orderPay.setIsBilling(orgPaySubject.getIsBilling());
		}
		// Actual receipt and overpaid amounts start at zero, so nothing counts as received before
		// the cloud confirms.
		orderPay.setActualReceiptAmount(BigDecimal.ZERO);
		orderPay.setOverAmount(BigDecimal.ZERO);
		// Adding the record to the order's pay list makes it part of any later save of this order.
		orderMasterDO.getPayList().add(orderPay);
		return orderPay;
	}

	@Override
	public OrderPay buildOrderPay(OrderMasterDO orderMasterDO, OrgPaySubject orgPaySubject, HttpRequestHeader requestHeader) {
		// Passes straight through to the base class.
		return super.buildOrderPay(orderMasterDO, orgPaySubject, requestHeader);
	}


	/**
	 * Refund amount is spread over pays in list order: 50 over pays of 30 and 40 refunds 30 in
	 * full, then 20 of the second, then stops. Pays after the amount runs out get no record.
	 */
	protected List<OrderPay> buildRefundPay(OrderMasterDO orderMasterDO, List<OrderPay> orderPays, BigDecimal refundAmount) {
		List<OrderPay> refundPays = new ArrayList<>();
		// 遍历支付流水
		for (OrderPay orderPay : orderPays) {
			// 转实体
			OrderPay refundPay = PayConvert.INSTANCE.toRefundOrderPay(orderPay);
			// Every refund record in one call shares an index one above the order's reverse
			// checkout count.
			refundPay.setPayIndex(orderMasterDO.getStatusInfo().getRevCheckoutCount() + 1);

			// 退款金额大于流水金额，退该流水全额
			if (refundAmount.compareTo(orderPay.getPayAmount()) > 0) {
				// payAmount不变，实收金额取原流水实收
				refundPay.setActualReceiptAmount(orderPay.getActualReceiptAmount());
				refundAmount = refundAmount.subtract(orderPay.getPayAmount());
			} else {
				// 退款金额不大于流水金额，按剩余退款金额退
				refundPay.setPayAmount(refundAmount);
				refundPay.setActualReceiptAmount(refundAmount);
				refundAmount = BigDecimal.ZERO;
			}
			refundPays.add(refundPay);
			// 退完了
			if (refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
				break;
			}
		}
		// Refund records join the order's pay list before any cloud call, so results update
		// records the order already holds.
		orderMasterDO.getPayList().addAll(refundPays);
		return refundPays;
	}

	/**
	 * 获取订单号
	 * @param orderPay
	 * @param useOrgPaySubject
	 * @param payOrderNo
	 * @return
	 */
	protected String getCloudOrderNo(OrderPay orderPay, boolean useOrgPaySubject, String payOrderNo) {
		// The given order number wins only when the org pay subject is used and it is not blank.
		// Next comes the pay's original order number, then the order's own number.
		if (useOrgPaySubject && StringUtils.isNotBlank(payOrderNo)) {
			return payOrderNo;
		}
		if (StringUtils.isNotBlank(orderPay.getPayOriginalOrderNo())) {
			return orderPay.getPayOriginalOrderNo();
		}
		return orderPay.getOrderNo();
	}

}
