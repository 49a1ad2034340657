/*
 * Handles order work for the local POS server. It lists orders with paging, totals and a payment
 * summary for each order. It places, saves or adds dishes to an order: it validates the request,
 * runs promotions, then in one transaction occupies sold-out stock, resets the status row, marks
 * lines as placed and updates tables. It also builds a bill header with live member card data,
 * changes service fees, remarks and detail fields, and copies goods between tables. Uploads,
 * printing, KDS tag notices and websocket refresh pushes run on ThreadPoolConfig pools after the
 * synchronous writes, and their failures never reach the caller.
 */
package com.cylatia.localserver.service.order;

import com.alibaba.fastjson2.JSON;
import com.google.common.collect.Maps;
import com.cylatia.localserver.base.vo.dictionary.DictionaryResponse;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.BaseAreaNameEnum;
import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.CenterBusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.OrderIsTestUtil;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.OrderOperateTypeEnum;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsPractice;
import com.cylatia.localserver.dao.po.GoodsTag;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.dao.po.dto.OrderListDTO;
import com.cylatia.localserver.dao.po.dto.OrderListPO;
import com.cylatia.localserver.goods.service.GoodsPracticeService;
import com.cylatia.localserver.goods.service.GoodsTagService;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.service.ConfirmOrderSendPrintService;
import com.cylatia.localserver.kds.service.KdsScreenService;
import com.cylatia.localserver.member.service.CardBaseService;
import com.cylatia.localserver.member.vo.CustomerInfoVo;
import com.cylatia.localserver.member.vo.MemberInfoVo;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.domain.service.UploadOrderDomainService;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.OrderListDateTypeEnum;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.request.CopyGoodsRequest;
import com.cylatia.localserver.order.request.GetOrderBillHeadRequest;
import com.cylatia.localserver.order.request.ModifyServiceAmountRequest;
import com.cylatia.localserver.order.request.OrderListRequest;
import com.cylatia.localserver.order.request.OrderOperateRequest;
import com.cylatia.localserver.order.request.OrderRemarkRequest;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderRefundBakService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.bak.OrderPayBakService;
import com.cylatia.localserver.order.service.common.OrderMasterRequiredService;
import com.cylatia.localserver.order.service.common.OrderSaleRequiredService;
import com.cylatia.localserver.order.vo.GetBillHeadResponse;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.order.vo.OrderListDetailResponse;
import com.cylatia.localserver.order.vo.OrderListResponse;
import com.cylatia.localserver.order.vo.OrderListStatisticsResponse;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.request.UpdateOrderDetailInfoRequest;
import com.cylatia.localserver.service.promotion.ExecuteContextInitializer;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.soldout.dto.AppletSoldOutSkuDetailDTO;
import com.cylatia.localserver.soldout.dto.AppletSubmitOrderConfirmDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.service.biz.PosSoldOutOccupyBizService;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.service.TableAreaService;
import com.cylatia.localserver.table.service.TableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderService {

	private static final Logger log = LoggerFactory.getLogger(OrderService.class);

	/**
	 * Each collaborator is fetched from PosContext in a field initializer, so the context must be
	 * able to supply every one of these beans when an instance is created; all are package-private
	 * except tableAreaService.
	 */
	OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
	OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
	OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
	OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
	TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
	CardBaseService cardBaseService = PosContext.getBean(CardBaseService.class);
	GoodsPracticeService practiceService = PosContext.getBean(GoodsPracticeService.class);
	OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
	ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);
	SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
	SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);
	KdsScreenService kdsScreenService = PosContext.getBean(KdsScreenService.class);
	PosSoldOutOccupyBizService appletSoldOutService = PosContext.getBean(PosSoldOutOccupyBizService.class);
	GoodsTagService goodsTagService = PosContext.getBean(GoodsTagService.class);
	OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
	OrderPayBakService orderPayBakService = PosContext.getBean(OrderPayBakService.class);
	ConfirmOrderSendPrintService confirmOrderSendPrintService = PosContext.getBean(ConfirmOrderSendPrintService.class);
	OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);
	OrderRefundBakService orderRefundBakService = PosContext.getBean(OrderRefundBakService.class);
	TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);
	private final TableAreaService tableAreaService = PosContext.getBean(TableAreaService.class);
	GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);
	UploadOrderDomainService uploadOrderDomainService = PosContext.getBean(UploadOrderDomainService.class);
	ExecuteContextInitializer executeContextInitializer = PosContext.getBean(ExecuteContextInitializer.class);

	/**
	 * 订单列表查询
	 *
	 * @param req 查询条件
	 * @return 订单列表
	 * @throws Exception
	 */
	public OrderListResponse getOrderList(OrderListRequest req) throws Exception {
		// Builds the query DTO from the request, with the test-order filter and date normalisation
		// applied, before any database access.
		OrderListDTO query = postRequestBeforeQuery(req);
		// Loads every matching bill number without paging; its size becomes the total record count
		// and the full list also feeds the statistics, while only one page is loaded in detail
		// below.
		List<String> billNoList = this.orderMasterService.listBillNo(query);
		if (CollectionUtils.isEmpty(billNoList)) {
			return new OrderListResponse();
		}
		req.setTotalRecord(billNoList.size());
		// Page numbers start at 1: pageSize 20 and pageNo 3 give offset 20 * 2 = 40.
		Integer offset = req.getPageSize() * (req.getPageNo() - 1);
		List<OrderListPO> orderList = this.orderMasterService.getOrderList(billNoList, query.getOrderStatusList(), offset, req.getPageSize());
		List<OrderListDetailResponse> data = OrderConvert.INSTANCE.toOrderList(orderList);
		// Adds refund flags and payment summaries to the rows of this page only.
		settingAfterReturn(data);
		// Statistics cover every matching bill number, not just the rows of the current page.
		return new OrderListResponse(data, getOrderListStatisticsResponse(billNoList));
	}

	private OrderListStatisticsResponse getOrderListStatisticsResponse(List<String> billNoList) throws SQLException {
		// The three returned strings are read by position and each must be a numeric string,
		// otherwise the BigDecimal constructor throws NumberFormatException.
		String[] arr = this.orderMasterService.orderListStatisticsAmount(billNoList);
		return new OrderListStatisticsResponse(
			new BigDecimal(arr[0]),
			new BigDecimal(arr[1]),
			new BigDecimal(arr[2])
		);
	}

	private static OrderListDTO postRequestBeforeQuery(OrderListRequest req) {
		// Copies the matching request fields into the query object; the date fields may be
		// overwritten below.
		OrderListDTO query = LsBeanUtil.toBean(req, OrderListDTO.class);
		boolean hasTestOrderQueryPerm = OrderIsTestUtil.hasTestOrderQueryPerm();
		//没有测试单查看权限，则过滤测试单
		if (!hasTestOrderQueryPerm) {
			// Callers without the test-order permission see only orders whose mark is the NO code;
			// this replaces any mark filter copied from the request.
			query.setOrderMarkList(Collections.singletonList(YesNoEnum.NO.getCode()));
		}
		if (OrderListDateTypeEnum.SALE_DAY.getCode().equals(req.getDateType())) {
			// SALE_DAY keeps the first 12 digits and sets the seconds, so whole minutes are
			// covered: start 12345678901234 becomes 12345678901200, and the end value gets 59
			// instead; both values need at least 12 digits or substring throws.
			String orderCreateTimeStart = req.getOrderCreateTimeStart().toString().substring(0, 12);
			String orderCreateTimeEnd = req.getOrderCreateTimeEnd().toString().substring(0, 12);
			query.setOrderCreateTimeStart(Long.valueOf(orderCreateTimeStart + "00"));
			query.setOrderCreateTimeEnd(Long.valueOf(orderCreateTimeEnd + "59"));
		} else if (OrderListDateTypeEnum.BUSINESS_DAY.getCode().equals(req.getDateType())) {
			// BUSINESS_DAY keeps only the first 8 digits, so 12345678901234 becomes 12345678; any
			// other date type leaves the copied times unchanged.
			String orderCreateTimeStart = req.getOrderCreateTimeStart().toString().substring(0, 8);
			String orderCreateTimeEnd = req.getOrderCreateTimeEnd().toString().substring(0, 8);
			query.setOrderCreateTimeStart(Long.valueOf(orderCreateTimeStart));
			query.setOrderCreateTimeEnd(Long.valueOf(orderCreateTimeEnd));
		}
		return query;
	}

	private void settingAfterReturn(List<OrderListDetailResponse> data) throws Exception {
		// An empty page skips all of the lookups below.
		List<String> orderNoList = data.stream().map(OrderListDetailResponse::getOrderNo).collect(Collectors.toList());
		if (CollectionUtils.isEmpty(orderNoList)) {
			return;
		}
		// Refund relations come from both the live table and the backup table; backup results are
		// appended to the list returned by the live query.
		List<String> refundOrderList = this.orderRefundService.listRefundedByRelationOrderNos(orderNoList);

		List<String> list = this.orderRefundBakService.listByRelationOrderNos(orderNoList);
		if (CollectionUtils.isNotEmpty(list)) {
			refundOrderList.addAll(list);
		}

		// Successful payments from the live and backup tables are merged so that orders already
		// moved to backup still get a payment summary.
		List<OrderPay> payList = this.orderPayService.listPaySuccessByOrderNo(orderNoList);
		List<? extends OrderPay> payBakList = this.orderPayBakService.listPaySuccessByOrderNo(orderNoList);
		if (CollectionUtils.isNotEmpty(payBakList)) {
			payList.addAll(payBakList);
		}

		//payList 按orderNo分组，然后按清单名称分组 求和
		Map<String, Map<String, BigDecimal>> payDetailMap = payList.stream()
			.collect(Collectors.groupingBy(OrderPay::getOrderNo, Collectors.groupingBy(payItem -> {
					// Payments with a non-blank promotion name are grouped under that name; all
					// others are grouped under their pay subject name.
					if (StringUtils.isNotBlank(payItem.getPromotionName())) {
						return payItem.getPromotionName();
					} else {
						return payItem.getPaySubjectName();
					}
				}
				, Collectors.mapping(payItem -> {
					// Refund rows are subtracted, so a payment of 50 and a refund of 20 under the
					// same name sum to 30.
					boolean isRefund = PayTypeEnum.REFUND.getCode().equals(payItem.getType());
					BigDecimal payAmount = payItem.getPayAmount();
					return isRefund ? payAmount.negate() : payAmount;
				}, Collectors.reducing(BigDecimal.ZERO, BigDecimal::add)))));

		// Marks rows that have any refund relation; contains is a linear scan of the merged list
		// for each row.
		for (OrderListDetailResponse response : data) {
			if (refundOrderList.contains(response.getOrderNo())) {
				response.setIsExistRefundOrder(YesNoEnum.YES.getCode());
			}
			Map<String, BigDecimal> orderPayDetail = payDetailMap.get(response.getOrderNo());
			// Orders with no successful payment keep payDetails unset.
			if (orderPayDetail == null) {
				continue;
			}
			List<String> payDetails = new ArrayList<>();
			orderPayDetail.forEach((key, value) -> {
				// Names whose net amount is zero are dropped and the absolute value is printed: a
				// net of -10 shows as name:10. Entries are joined with ", " in the unspecified
				// order of the grouping HashMap.
				if (value != null && value.compareTo(BigDecimal.ZERO) != 0) {
					payDetails.add(key + ":" + value.abs());
				}
			});
			response.setPayDetails(StringUtils.join(payDetails, ", "));
		}

	}

	/**
	 * 修改订单备注
	 *
	 * @param req 订单备注
	 * @return 修改结果
	 * @throws Exception
	 */
	public Object updateOrderRemark(OrderRemarkRequest req) throws Exception {
		// Loads the order master for the bill; the remark is set only on this in-memory copy,
		// which becomes the return value, while the database is updated from the request.
		OrderMaster orderMaster = OrderMasterRequiredService.validateOrderByBillNo(req.getBillNo());
		orderMaster.setOrderRemark(req.getOrderRemark());

		// When no batch number is given, the order's current goods batch number is filled in, so
		// the detail update below always receives one.
		if (req.getGoodsBatchNo() == null) {
			req.setGoodsBatchNo(orderMaster.getGoodsBatchNo());
		}
		// The master and detail remark updates commit or roll back together.
		return LocalServerTransactionManager.execTransaction(() -> {
			this.orderMasterService.updateOrderRemark(req);
			this.orderDetailService.updateOrderRemark(req);

			return orderMaster;
		});
	}

	/**
	 * 订单操作
	 * <ul>
	 *     <li>创建订单</li>
	 *     <li>暂存订单</li>
	 *     <li>加菜</li>
	 *     <li>落单</li>
	 * </ul>
	 *
	 * @param orderParam orderParam
	 * @return 促销执行结果
	 * @throws Exception
	 */
	public ExecutePromotionResponse orderOperation(OrderOperateRequest orderParam) throws Exception {

		// Logs the full request as JSON before any processing.
		log.info("orderOperation request:{}", JSON.toJSONString(orderParam));

		// 商品类型为1或2时，统一转换成普通商品
		orderParam.getDetailList().forEach(p -> p.setGoodsType((p.getGoodsType().intValue() != 1 && p.getGoodsType().intValue() != 2) ? p.getGoodsType() : GoodsTypeEnum.GOODS_PT.getCode()));

		String billNo = orderParam.getBillNo();

		// Both the sale row and the status row are loaded by bill number; checkRequest reads the
		// status and rejects orders that are not in ORDER_DJZ.
		OrderSale orderSale = OrderSaleRequiredService.validateSaleByBillNo(billNo);
		OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(billNo);
		//校验基础数据
		checkRequest(orderParam, orderStatus);

		//将当前订单的支付方式设置到orderParam
		orderParam.setPayMethod(orderStatus.getPayMethod());

		//待落单商品明细
		List<GoodsDetail> goodsDetailList = getNonLdGoodsDetails(orderParam);

		// 加菜时，先标记为加菜
		if (orderParam.getOperateType().equals(OrderOperateTypeEnum.REPLENISH.getType())) {
			// For REPLENISH, every line that is not yet placed gets isBd 1. getNonLdGoodsDetails
			// returned the same GoodsDetail instances, so goodsDetailList sees this flag too.
			List<GoodsDetail> collect = orderParam.getDetailList().stream().filter(g -> Objects.equals(g.getLdStatus(), YesNoEnum.NO.getCode())).collect(Collectors.toList());
			if (CollectionUtils.isNotEmpty(collect)) {
				//加菜，未落单商品标记为加菜
				collect.forEach(goodsDetail -> goodsDetail.setIsBd(1));
			}
		}

		// executePromotion
		ExecutePromotionRequest executePromotionParam = new ExecutePromotionRequest();
		// The promotion request shares the request's detail list instance, so changes made to the
		// lines by the promotion run are visible through orderParam as well.
		executePromotionParam.setBillNo(billNo);
		executePromotionParam.setDetailList(orderParam.getDetailList());
		executePromotionParam.setPromotionList(orderParam.getPromotionList());
		executePromotionParam.setExecuteSource(orderParam.getExecuteSource());
		executePromotionParam.setClientType(orderParam.getClientType());
		executePromotionParam.setRevision(orderParam.getRevision());
		executePromotionParam.setOrderRemark(orderParam.getOrderRemark());
		executePromotionParam.setTableCode(orderParam.getTableCode());
		executePromotionParam.setIsSettlement(orderParam.getIsSettlement());
		executePromotionParam.setOpenTableMode(orderParam.getOpenTableMode());
		executePromotionParam.setSerialNumber(orderParam.getSerialNumber());
		executePromotionParam.setWaitConfirmOrder(orderParam.getWaitConfirmOrder());
		executePromotionParam.setIsFromPos(orderParam.getIsFromPos());
		executePromotionParam.setAutoExecutePromotion(orderParam.getAutoExecutePromotion());

		//加菜or落单
		if (orderParam.getOperateType().equals(OrderOperateTypeEnum.REPLENISH.getType()) || orderParam.getOperateType().equals(OrderOperateTypeEnum.CREATE.getType())) {
			// ldFlag 1 is set only for CREATE and REPLENISH; SAVE leaves it unset, and it later
			// decides whether the delayed refresh is pushed.
			executePromotionParam.setLdFlag(1);
		}

		// updateOrderInfo
		OrderMaster orderMaster = OrderMasterRequiredService.validateOrderByBillNo(billNo);
		// Writes user and member data to the master and sale before the promotion runs, outside
		// the transaction below.
		updateOrderInfo(orderParam, orderMaster, orderSale);

		// Runs before the transaction, so an exception here stops the method after
		// updateOrderInfo's writes but before any stock, status or table change.
		ExecutePromotionResponse ret = executePromotionService.executePromotion(executePromotionParam);

		// FAST_GOODS orders skip stock occupation, marking lines as placed, table status changes
		// and ticket printing.
		final boolean isFastGoods = BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType());
		// Stock occupation, the status reset, placed-line marking and the table update commit or
		// roll back as one unit.
		LocalServerTransactionManager.execTransaction(() -> {
			if (!isFastGoods) {
				soldOutOccupyHandle(goodsDetailList, orderMaster);
			}

			// 账单标记为待结账
			orderStatus.setBillNo(billNo);
			// Newly placed lines are not made or served yet, so the status goes back to ORDER_DJZ
			// with both completion flags set to NO and the completion time set to 0.
			orderStatus.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());
			orderStatus.setAllDishesServed(YesNoEnum.NO.getCode());
			orderStatus.setMakeCompleteStatus(YesNoEnum.NO.getCode());
			orderStatus.setMakeCompleteTime(0L);
			orderStatusService.updateByBillNo(orderStatus);
			if (!isFastGoods && Arrays.asList(OrderOperateTypeEnum.CREATE.getType(), OrderOperateTypeEnum.REPLENISH.getType()).contains(orderParam.getOperateType())) {
				// Marks the bill's lines as placed, only for CREATE and REPLENISH; SAVE leaves
				// them unplaced.
				orderDetailService.updateLdStatus(orderSale.getBillNo());
			}

			if (!isFastGoods) {
				updateTableStatus(orderSale, orderMaster);
			}

			return null;
		});

		//流水上传
		ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
			try {
				log.info("executePromotion:uploadOrder orderNo={}", orderMaster.getOrderNo());
				UploadOrderDto uploadOrderDto = new UploadOrderDto();
				uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderMaster.getOrderNo()));
				uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
				this.uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
			} catch (Exception e) {
				log.error("订单上传失败.orderNo={}", orderMaster.getOrderNo(), e);
			}
		});
		// Tells clients to refresh table views once the transaction has finished.
		tableUtilService.sendRefreshMessage();

		//新建订单时 异步处理打印 出小票
		if (OrderOperateTypeEnum.CREATE.getType().equals(orderParam.getOperateType()) && !isFastGoods) {
			// Prints only when a non-fast order is created; the print lines are read from the
			// promotion request after executePromotion has run.
			print(orderSale.getOrderNo(), executePromotionParam.getPrintOrderDetailList(), orderParam);
		}
		// 延迟推送订单刷新消息
		if (Objects.equals(executePromotionParam.getLdFlag(), 1)) {
			// Pushes the order refresh 500 ms later, using the revision of the master loaded
			// before the promotion plus one.
			ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
				WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(), orderMaster.getRevision() + 1)));
			}, 500, TimeUnit.MILLISECONDS);

		}
		// Flags the request as a reverse checkout when the status row records at least one earlier
		// reverse checkout; the count must not be null, since it is unboxed here.
		if (orderStatus.getRevCheckoutCount() > 0) {
			orderParam.setIsRevCheckout(Boolean.TRUE);
		}

		return ret;
	}

	/**
	 * 更新桌位信息
	 *
	 * @param sale
	 * @param order
	 * @throws SQLException
	 */
	void updateTableStatus(OrderSale sale, OrderMaster order) throws SQLException {
		//更新桌位状态
		if (sale.getTableId() == null || sale.getTableId() == 0) {
			// A sale with no table id, or table id 0, has no table to update.
			return;
		}
		//按桌位ID查不到时，按桌位编码查询
		TableInfo table = tableInfoService.getTableInfoByTableId(sale.getTableId());
		if (Objects.isNull(table)) {
			// The regex removes everything from the first '{' to the last '}', so a brand of T5{2}
			// is looked up as T5.
			String code = sale.getTableBrand().replaceAll("\\{.*}", "");
			table = tableInfoService.getByTableCode(code);
		}
		// Table status changes only while the table still points at this order through its
		// orderKey.
		if (Objects.isNull(table) || !table.getOrderKey().equals(order.getOrderNo())) {
			return;
		}
		// For a merged union table group, every table in the group except those already in
		// TOSETTLEMENT becomes PRESETTLEMENT; otherwise only this table changes, under the same
		// rule.
		if (StringUtils.isNotBlank(table.getUnionTableGroupName()) && YesNoEnum.YES.getCode().equals(order.getIsMergeUnionTable())) {
			List<TableInfo> tableInfoList = tableInfoService.queryUnionGroupTable(table.getUnionTableGroupName());
			for (TableInfo info : tableInfoList) {
				//TOSETTLEMENT状态的桌位不处理
				if (TableStatusEnum.TOSETTLEMENT.getCode().equals(info.getTableStatus())) {
					continue;
				}
				info.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
				tableInfoService.updateByTableId(info);
			}
		} else if (!TableStatusEnum.TOSETTLEMENT.getCode().equals(table.getTableStatus())) {
			table.setTableStatus(TableStatusEnum.PRESETTLEMENT.getCode());
			tableInfoService.updateByTableId(table);
		}
	}

	void print(String orderNo, List<OrderDetail> printDetailList, BaseRequest req) {
		// The user is read on the calling thread; the print task then writes its user name into
		// the request.
		UserInfo user = RequestContext.getUser();
		ThreadPoolConfig.printTaskThreadPool.submit(() -> {
			req.setActionBy(user.getUserName());

			try {
				confirmOrderSendPrintService.confirmOrderSendPrint(req, orderNo, printDetailList);

				// 是否打包、急需标签，通知KDS显示
				Map<String, List<OrderDetail>> map = printDetailList.stream().collect(Collectors.groupingBy(OrderDetail::getOriginalOrderNo));
				map.forEach((originalOrderNo, orderDetailList) -> {
					String fixedOrderNo = orderNo;
					Map<Long, BigDecimal> packNumMap = Maps.newHashMap();
					Map<Long, BigDecimal> emergencyNumMap = Maps.newHashMap();
					for (OrderDetail orderDetail : orderDetailList) {
						if (YesNoEnum.YES.getCode().equals(orderDetail.getIsPacking())) {
							// Quantities are summed per detail id: two packing lines for detail 7
							// with quantities 1 and 2 send 3 for detail 7.
							BigDecimal num = packNumMap.getOrDefault(orderDetail.getDetailId(), BigDecimal.ZERO);
							num = num.add(orderDetail.getGoodsQty());
							packNumMap.put(orderDetail.getDetailId(), num);
						}
						if (YesNoEnum.YES.getCode().equals(orderDetail.getIsEmergency())) {
							BigDecimal num = emergencyNumMap.getOrDefault(orderDetail.getDetailId(), BigDecimal.ZERO);
							num = num.add(orderDetail.getGoodsQty());
							emergencyNumMap.put(orderDetail.getDetailId(), num);
						}
					}
					// KDS notices go to the original order number when it is not blank, and to the
					// placed order's number otherwise.
					if (!StringUtils.isBlank(originalOrderNo)) {
						fixedOrderNo = originalOrderNo;
					}
					// Empty maps send no notice, so a KDS call is made only for tags that actually
					// occur.
					if (!packNumMap.isEmpty()) {
						kdsScreenService.noticeKdsMakeDetailTag(fixedOrderNo, packNumMap, MakeDetailTagEnum.PACK.getTagType());
					}
					if (!emergencyNumMap.isEmpty()) {
						kdsScreenService.noticeKdsMakeDetailTag(fixedOrderNo, emergencyNumMap, MakeDetailTagEnum.EMERGENCY.getTagType());
					}
				});
			} catch (Exception e) {
				// Any exception from printing or the KDS notices stops the rest of this task and
				// is only logged.
				log.error("落单打印小票异常. orderNo={},", orderNo, e);
			}
		});
	}

	private void updateOrderInfo(OrderOperateRequest orderParam, OrderMaster master, OrderSale orderSale) throws SQLException {
		//用户信息 单独更新
		if (StringUtils.isBlank(master.getUserPhone()) &&
			StringUtils.isNotBlank(orderParam.getUserPhone())) {
			master.setUserId(orderParam.getUserId());
			master.setUserName(orderParam.getUserName());
			master.setUserPhone(orderParam.getUserPhone());
			orderMasterService.updateUserInfoByOrderNo(master);
		}

		//更新 orderSale
		if (StringUtils.isNotBlank(orderParam.getNfcTagId())) {
			orderSale.setNfcTagId(orderParam.getNfcTagId());
		}
		if (StringUtils.isNotBlank(orderParam.getAppId())) {
			orderSale.setAppId(orderParam.getAppId());
		}
		if (StringUtils.isNotBlank(orderParam.getOpenId())) {
			orderSale.setOpenId(orderParam.getOpenId());
		}
		if (StringUtils.isNotBlank(orderParam.getOrderExtendJson())) {
			orderSale.setOrderExtendJson(orderParam.getOrderExtendJson());
		}
		//会员信息
		if (StringUtils.isNotBlank(orderParam.getCardNo()) && orderParam.getCardId() != 0 && StringUtils.isNotBlank(orderParam.getCustomerId())) {
			orderSale.setCardId(orderParam.getCardId());
			orderSale.setCardNo(orderParam.getCardNo());
			orderSale.setCustomerId(orderParam.getCustomerId());
			orderSale.setCardSchemeId(orderParam.getCardSchemeId());
			orderSale.setCardSchemeName(orderParam.getCardSchemeName());
			orderSale.setCardLevelId(orderParam.getCardLevelId());
			orderSale.setCardLevelName(orderParam.getCardLevelName());
			orderSale.setMemberName(StringUtils.isNotBlank(orderParam.getMemberName()) ? orderParam.getMemberName() : orderParam.getUserName());
		}

		// The sale row is written every time, even if no field changed.
		orderSaleService.updateOrderSale(orderSale);
	}

	/**
	 * 返回待落单商品列表
	 * <p>
	 * <span>
	 * 支付方式等于PayMethodEnum#DCF 且操作类型等于OrderOperateTypeEnum#SAVE，
	 * 或操作类型等于OrderOperateTypeEnum#CREATE/OrderOperateTypeEnum#REPLENISH 且 isDcfLd为否 时，
	 * 待落单商品包含：
	 * <ul>
	 *     <li>商品ldStatus为否(未落单)</li>
	 *     <li>商品数量与同明细ID的数量不一致</li>
	 * </ul>
	 * </span>
	 * <p/>
	 * <span>否则，返回空集合</span>
	 *
	 * @param orderParam 订单参数
	 * @return 待落单商品
	 */
	private List<GoodsDetail> getNonLdGoodsDetails(OrderOperateRequest orderParam) {

		//明细ID与商品数量的映射
		Map<Long, BigDecimal> goodsDetailMap = orderParam.getDetailList().stream()
			.filter(p -> p.getDetailId() != null && p.getDetailId() != 0L)
			.collect(Collectors.toMap(GoodsDetail::getDetailId, GoodsDetail::getGoodsQty, (oldData, newData) -> newData, HashMap::new));

		//支付方式等于DCF且操作类型等于暂存时，查询待落单商品
		boolean isDcfPayMethodByOperateSave = PayMethodEnum.DCF.getCode().equals(orderParam.getPayMethod()) && OrderOperateTypeEnum.SAVE.getType().equals(orderParam.getOperateType());

		//操作类型等于创建或加菜，且isDcfLd为否时，查询待落单商品
		boolean isDcfCreatePayMethodOrNotSaveOperateType = (OrderOperateTypeEnum.CREATE.getType().equals(orderParam.getOperateType()) ||
			OrderOperateTypeEnum.REPLENISH.getType().equals(orderParam.getOperateType())) && YesNoEnum.NO.getCode().equals(orderParam.getIsDcfLd());

		// Outside these two cases the result is empty, which turns both the sold-out check and
		// stock occupation into no-ops.
		if (!isDcfPayMethodByOperateSave && !isDcfCreatePayMethodOrNotSaveOperateType) {
			return Collections.emptyList();
		}

		// The map keeps the last quantity for each repeated detail id. A line is selected when it
		// is unplaced, has no id in the map (null or 0), or differs from that last quantity: with
		// two lines for detail 7 with quantities 1 and then 2, the map holds 2, so the first line
		// is selected even if it is placed.
		return orderParam.getDetailList().stream()
			// 当前商品未落单
			.filter(p -> YesNoEnum.NO.getCode().equals(p.getLdStatus()) ||
				// 或者商品数量与同明细ID的数量不一致
				!goodsDetailMap.containsKey(p.getDetailId()) ||
				goodsDetailMap.get(p.getDetailId()).compareTo(p.getGoodsQty()) != 0).collect(Collectors.toList());
	}

	private void checkRequest(OrderOperateRequest orderParam, OrderStatus orderStatus) throws Exception {
		// Only orders in ORDER_DJZ can be placed, saved or have dishes added.
		if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus())) {
			log.error("[落单]落单失败,订单状态不正确. billNo={},orderStatus={}", orderParam.getBillNo(), orderStatus.getOrderStatus());
			throw new BusinessException("0101010125", "当前订单状态为非待结账状态");
		}

		// A request without detail lines is rejected before any goods validation.
		if (CollectionUtils.isEmpty(orderParam.getDetailList())) {
			throw new BusinessException("0101010113");
		}

		// Reloads the master to read orderPass and the work date used by the checks below.
		OrderMaster orderMaster = orderMasterService.getOrderMaster(orderParam.getBillNo());
		// Uses the same selection as orderOperation, so the lines checked for sold-out stock are
		// the lines that get occupied later.
		List<GoodsDetail> goodsDetailList = getNonLdGoodsDetails(orderParam);

		//不是暂存操作且orderPass为IN时，验证做法、加料及沽清信息
		if (!orderParam.getOperateType().equals(OrderOperateTypeEnum.SAVE.getType()) && OrderPassEnum.IN.getCode().equals(orderMaster.getOrderPass())) {
			//验证选择做法
			orderDetailPracticeCheck(BizBaseUtil.getOrgInfo().getOrgId(), orderParam.getDetailList(), orderParam.getClientType());
			//校验加料必填项
			orderDetailTagCheck(orderParam.getDetailList(), orderParam.getClientType());
			//校验沽清信息
			checkSoldOut(orderMaster, goodsDetailList, orderParam.getIsFromPos());
		}
	}

	//落单时占用沽清库存
	void soldOutOccupyHandle(List<GoodsDetail> detailList, OrderMaster orderMaster) throws Exception {
		// No pending lines means nothing is occupied.
		if (CollectionUtils.isEmpty(detailList)) {
			return;
		}
		log.info("-- 落单 - 沽清占用 - orderNo={}, skuIds={}", orderMaster.getOrderNo(), detailList.stream().map(GoodsDetail::getSkuId).collect(Collectors.toList()));

		//组装sku明细，按订单占用沽清库存
		List<AppletSoldOutSkuDetailDTO> skuDetailList = new ArrayList<>();
		// Builds one DTO for each line, so two lines for the same sku are sent as two entries
		// rather than one summed entry.
		for (GoodsDetail goodsDetail : detailList) {
			AppletSoldOutSkuDetailDTO skuDetailDTO = new AppletSoldOutSkuDetailDTO(goodsDetail.getSkuId(), goodsDetail.getGoodsQty());
			skuDetailList.add(skuDetailDTO);
		}
		AppletSubmitOrderConfirmDTO confirmDTO = new AppletSubmitOrderConfirmDTO(skuDetailList, orderMaster.getOrderNo());
		// Occupation is keyed by the order number and runs inside orderOperation's transaction.
		appletSoldOutService.soldOutOccupy(confirmDTO);
	}

	void checkSoldOut(OrderMaster orderMaster, List<GoodsDetail> detailList, Integer isFromPos) throws Exception {
		if (CollectionUtils.isEmpty(detailList)) {
			return;
		}
		// Duplicate skus are removed before the setting lookup; stock is checked per line in
		// validSoldOutStock.
		List<Long> skuIds = detailList.stream().map(GoodsDetail::getSkuId).distinct().collect(Collectors.toList());
		// Stock is looked up for the order's work date, not today's date.
		Long businessDate = orderMaster.getWorkDate();

		//来自POS时，只校验非强制沽清的sku
		List<Long> forceSoldOutSkuList;
		// From POS, the list holds only skus whose setting has isForceSoldOut NO; from other
		// sources it holds every sku that has a setting.
		if (YesNoEnum.YES.getCode().equals(isFromPos)) {
			List<SoldOutSettingEntity> settingEntityList = soldOutSettingService.listBySkuIds(skuIds);
			List<SoldOutSettingEntity> notForceSoldOutSkuList = settingEntityList.stream().filter(s -> YesNoEnum.NO.getCode().equals(s.getIsForceSoldOut())).collect(Collectors.toList());
			forceSoldOutSkuList = notForceSoldOutSkuList.stream().map(SoldOutSettingEntity::getSkuId).collect(Collectors.toList());
		} else {
			List<SoldOutSettingEntity> settingEntityList = soldOutSettingService.listBySkuIds(skuIds);
			forceSoldOutSkuList = settingEntityList.stream().map(SoldOutSettingEntity::getSkuId).collect(Collectors.toList());
		}
		// Skus without a sold-out setting are never stock-checked.
		if (CollectionUtils.isEmpty(forceSoldOutSkuList)) {
			return;
		}
		validSoldOutStock(detailList, forceSoldOutSkuList, businessDate);
	}

	private void validSoldOutStock(List<GoodsDetail> detailList, List<Long> forceSoldOutSkuList, Long businessDate) throws SQLException {
		// Only skus that have a stock row for that date are checked; skus without one pass.
		List<SoldOutStockEntity> stockList = soldOutStockService.querySoldOuStockBySkuIds(forceSoldOutSkuList, businessDate);
		if (CollectionUtils.isEmpty(stockList)) {
			return;
		}
		// Every sku with a stock row is checked, whether or not its usable amount is low.
		List<Long> noEnoughSkuIdList = stockList.stream().map(SoldOutStockEntity::getSkuId).collect(Collectors.toList());
		Map<Long, List<GoodsDetail>> validDetailGroup = detailList.stream().filter(s -> noEnoughSkuIdList.contains(s.getSkuId())).collect(Collectors.groupingBy(GoodsDetail::getSkuId));
		// If a sku has several stock rows, the last one wins.
		Map<Long, SoldOutStockEntity> skuIdStockMap = stockList.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, outStock -> outStock, (k1, k2) -> k2, HashMap::new));
		for (Map.Entry<Long, List<GoodsDetail>> detailEntry : validDetailGroup.entrySet()) {
			for (GoodsDetail goodsDetail : detailEntry.getValue()) {
				// Each line is compared with the usable amount on its own, not the sum: two lines
				// of 3 against a usable amount of 5 both pass.
				if (skuIdStockMap.containsKey(detailEntry.getKey()) && goodsDetail.getGoodsQty().compareTo(skuIdStockMap.get(detailEntry.getKey()).getUsableNum()) > 0) {
					// The message starts with goods name and sale unit, followed by the localized
					// text.
					throw new BusinessException(goodsDetail.getGoodsName() + "(" + goodsDetail.getSaleUnit() + "), " + MessagesProperties.getMessage("0101011505"));
				}
			}
		}
	}

	/**
	 * 验证菜品是否选择做法
	 *
	 * @param orgId      orgId
	 * @param detailList detailList
	 */
	void orderDetailPracticeCheck(Long orgId, List<GoodsDetail> detailList, Integer clientType) throws Exception {

		// An empty list has nothing to check.
		if (CollectionUtils.isEmpty(detailList)) {
			return;
		}

		// 筛选出需要校验做法的商品
		List<GoodsDetail> validList = new ArrayList<>();
		List<Long> goodsIds = new ArrayList<>();
		// Collects goods ids as a side effect of the filter, so goodsIds lists exactly the goods
		// in validList.
		detailList.stream().filter(e -> {
			//套餐头不判断是否选做法
			if (e.isCombineHead()) {
				return false;
			}
			//GOODS_PC类型商品不判断是否选做法
			if (GoodsTypeEnum.GOODS_PC.getCode().equals(e.getGoodsType())) {
				return false;
			}
			//已落单商品不判断是否选做法
			if (YesNoEnum.YES.getCode().equals(e.getLdStatus())) {
				return false;
			}
			//退菜的不判断是否选择口味做法
			if (YesNoEnum.YES.getCode().equals(e.getIsRefundGoods())) {
				return false;
			}
			goodsIds.add(e.getGoodsId());
			return true;
		}).forEach(validList::add);

		// With no eligible lines, no practice lookup is made.
		if (CollectionUtils.isEmpty(validList)) {
			return;
		}

		// 找出最小最大限制的做法，并根据菜品进行分组
		Map<Long, List<GoodsPractice>> groupPractices = practiceService.getPracticeListByGodsId(orgId, goodsIds).stream()
			.filter(p -> p.getLimitNumType() > 1).collect(Collectors.groupingBy(GoodsPractice::getGoodsId));
		// Only practices with limitNumType greater than 1 are checked; a goods without such
		// practices passes.
		if (groupPractices.isEmpty()) {
			return;
		}

		List<String> appletErrorOrderDetail = new ArrayList<>();
		List<Long> errorOrderDetail = new ArrayList<>();
		for (GoodsDetail goods : validList) {
			// 如果当前商品没有限制的做法，则跳过
			List<GoodsPractice> practiceList = groupPractices.get(goods.getGoodsId());
			if (CollectionUtils.isEmpty(practiceList)) {
				continue;
			}
			// A range practice (type 3) with a minimum of 0 is optional and is dropped; if nothing
			// is left, the goods passes.
			practiceList = practiceList.stream().filter(p -> p.getLimitNumType() != 3 || p.getLimitNumStart() != 0).collect(Collectors.toList());
			if (practiceList.isEmpty()) {
				continue;
			}
			// 判断当前是否开启了做法组
			if (YesNoEnum.YES.getCode().equals(goods.getEnablePracticeGroup())) {
				if (CollectionUtils.isEmpty(goods.getPracticeJson())) {
					if (ClientTypeEnum.WECHAT_APPLET.getType().equals(clientType)) {
						appletErrorOrderDetail.add(goods.getGoodsName());
					} else {
						errorOrderDetail.add(goods.getDataId());
					}
				}
			} else {
				// 校验当前是否选择做法
				if (CollectionUtils.isEmpty(goods.getPracticeJson())) {
					//小程序校验
					if (ClientTypeEnum.WECHAT_APPLET.getType().equals(clientType)) {
						appletErrorOrderDetail.add(goods.getGoodsName());
					} else {
						errorOrderDetail.add(goods.getDataId());
					}
					// A goods without any chosen practice is reported once and its per-practice
					// counts are skipped.
					continue;
				}
				//按做法id分组
				Map<Long, List<OrderDetailPractice>> practiceGroup = goods.getPracticeJson().stream().collect(Collectors.groupingBy(OrderDetailPractice::getPracticeId));
				//判断多选做法的数量是否在限制范围内
				for (GoodsPractice practice : practiceList) {
					//排除实际不需要校验的存在的做法
					if (practice.getLimitNumType() == 3 && practice.getLimitNumStart() == 0) continue;
					//根据做法找出已选选项
					List<OrderDetailPractice> selectedPracticeList = practiceGroup.get(practice.getPracticeId());
					// A required practice with nothing chosen is reported, and checking moves on
					// to the next practice of the same goods.
					if (CollectionUtils.isEmpty(selectedPracticeList)) {
						if (ClientTypeEnum.WECHAT_APPLET.getType().equals(clientType)) {
							appletErrorOrderDetail.add(goods.getGoodsName());
						} else {
							errorOrderDetail.add(goods.getDataId());
						}
						continue;
					}
					// Type 2 rejects only too few choices: a limit of 2 fails with 1 choice, while
					// 3 choices pass this check.
					if (practice.getLimitNumType() == 2) {//多选并校验恰好的数量
						int limitNum = practice.getLimitNum();//恰好的数量
						if (selectedPracticeList.size() < limitNum) {
							if (ClientTypeEnum.WECHAT_APPLET.getType().equals(clientType)) {
								appletErrorOrderDetail.add(goods.getGoodsName());
							} else {
								errorOrderDetail.add(goods.getDataId());
							}
						}
					} else if (practice.getLimitNumType() == 3) {//多选并且区间验证
						// Type 3 bounds are inclusive: with a range of 1 to 3, 0 or 4 choices fail
						// and 1 to 3 pass.
						if (selectedPracticeList.size() < practice.getLimitNumStart().intValue() || selectedPracticeList.size() > practice.getLimitNumEnd().intValue()) {
							if (ClientTypeEnum.WECHAT_APPLET.getType().equals(clientType)) {
								appletErrorOrderDetail.add(goods.getGoodsName());
							} else {
								errorOrderDetail.add(goods.getDataId());
							}
						}
					}
				}
			}
		}

		// clientType is the same for the whole call, so only one of the two lists can be
		// non-empty; a goods failing several practices appears once for each failure.
		if (CollectionUtils.isNotEmpty(errorOrderDetail)) {
			String msg = errorOrderDetail.stream().map(String::valueOf).collect(Collectors.joining(","));
			throw new BusinessException("0101010804", msg);
		}
		if (CollectionUtils.isNotEmpty(appletErrorOrderDetail)) {
			throw new BusinessException("0101010804", "菜品未选择口味做法:" + String.join(",", appletErrorOrderDetail));
		}
	}

	/**
	 * 校验添加加料
	 *
	 * @param detailList detailList
	 */
	void orderDetailTagCheck(List<GoodsDetail> detailList, Integer clientType) {
		// An empty list has nothing to check.
		if (CollectionUtils.isEmpty(detailList)) {
			return;
		}
		// Add-on lines (GOODS_PC) are grouped under their parent: under fixingsRelationId when it
		// is set and not 0, otherwise under relationDataId.
		Map<Long, List<GoodsDetail>> goodsCombineMap = new HashMap<>();
		// 筛选出需要校验加料的商品，GOODS_PC类型商品按关联明细分组
		List<GoodsDetail> validList = new ArrayList<>();
		List<Long> goodsIds = new ArrayList<>();
		// Placed lines, refunded lines and combo heads are skipped; add-on lines go into the map
		// and never into validList.
		detailList.stream().filter(e -> {
			if (YesNoEnum.YES.getCode().equals(e.getLdStatus())) {
				return false;
			}
			//退菜的不判断是否选择加料
			if (YesNoEnum.YES.getCode().equals(e.getIsRefundGoods())) {
				return false;
			}
			if (e.isCombineHead()) {
				return false;
			}
			if (GoodsTypeEnum.GOODS_PC.getCode().equals(e.getGoodsType())) {
				if (e.getFixingsRelationId() == null || e.getFixingsRelationId() == 0) {
					goodsCombineMap.computeIfAbsent(e.getRelationDataId(), k -> new ArrayList<>()).add(e);
				} else {
					goodsCombineMap.computeIfAbsent(e.getFixingsRelationId(), k -> new ArrayList<>()).add(e);
				}
				return false;
			}
			goodsIds.add(e.getGoodsId());
			return true;
		}).forEach(validList::add);

		// If only add-on lines remain, no tag lookup is made.
		if (CollectionUtils.isEmpty(validList)) {
			return;
		}

		// Tag groups are fetched in one query for all goods ids and keyed by goods id.
		Map<Long, List<GoodsTag>> goodsGroupTagList = goodsTagService.getTagListByGoodsId(goodsIds);

		List<String> appletGoodsTypeTagCheck = new ArrayList<>();
		List<Long> orderGoodsTypeTagCheck = new ArrayList<>();
		for (GoodsDetail goods : validList) {
			// 如果当前商品没有加料分组，则跳过
			List<GoodsTag> tags = goodsGroupTagList.get(goods.getGoodsId());
			// A goods with no add-on groups passes.
			if (CollectionUtils.isEmpty(tags)) {
				continue;
			}
			// 已选加料按tagId分组
			List<GoodsDetail> combineGoodsList = goodsCombineMap.get(goods.getDetailId() == null ? goods.getDataId() : goods.getDetailId());
			// Add-ons are found by the goods' detailId, or by its dataId when detailId is null,
			// which matches the keys add-ons use for their parent; they are then grouped by tag
			// id.
			Map<Long, List<GoodsDetail>> goodsTagMap = CollectionUtils.isEmpty(combineGoodsList) ? new HashMap<>() : combineGoodsList.stream().collect(Collectors.groupingBy(GoodsDetail::getTagId));
			for (GoodsTag tag : tags) {
				List<GoodsDetail> detailList1 = goodsTagMap.get(tag.getTagId());
				// The summed quantity is cut to an int, so add-ons of 0.5 and 1 sum to 1.
				int sumQty = (detailList1 == null) ? 0 : detailList1.stream().map(GoodsDetail::getGoodsQty).reduce(BigDecimal.ZERO, BigDecimal::add).intValue();
				// Only minimums are enforced: type 2 below limitNum and type 3 below limitNumStart
				// fail. The break reports each goods once, at its first failing tag.
				if ((tag.getLimitNumType() == 2 && sumQty < tag.getLimitNum()) || (tag.getLimitNumType() == 3 && sumQty < tag.getLimitNumStart())) {
					if (ClientTypeEnum.WECHAT_APPLET.getType().equals(clientType)) {
						appletGoodsTypeTagCheck.add(goods.getGoodsName());
					} else {
						orderGoodsTypeTagCheck.add(goods.getDetailId() == null ? goods.getDataId() : goods.getDetailId());
					}
					break;
				}
			}
		}
		// Ids are reported in the same detailId-or-dataId form used for the lookup.
		if (CollectionUtils.isNotEmpty(orderGoodsTypeTagCheck)) {
			String msg = orderGoodsTypeTagCheck.stream().map(String::valueOf).collect(Collectors.joining(","));
			throw new BusinessException("0101010807", msg);
		}
		if (CollectionUtils.isNotEmpty(appletGoodsTypeTagCheck)) {
			throw new BusinessException("0101010807", "菜品未选择加料:" + String.join(",", appletGoodsTypeTagCheck));
		}
	}

	public List<DictionaryResponse> getOrderStatus() {
		List<DictionaryResponse> responseList = new ArrayList<>();
		// Returns one entry per OrderStatusEnum constant in declaration order, with the code
		// turned into a string.
		for (OrderStatusEnum os : OrderStatusEnum.values()) {
			DictionaryResponse dictionaryResponse = new DictionaryResponse();
			dictionaryResponse.setDictionaryCode(String.valueOf(os.getCode()));
			dictionaryResponse.setDictionaryName(os.getMessage());
			responseList.add(dictionaryResponse);
		}
		return responseList;
	}

	public Integer getBusinessType(Integer bizType) throws SQLException {
		// MEAL always maps to IN_DINE dining.
		if (BizTypeEnum.MEAL.getCode().equals(bizType)) {
			return BusinessTypeEnum.IN_DINE.getCode();
		}

		TableArea tableArea = this.tableAreaService.getTableAreaByAreaName(BaseAreaNameEnum.KC.getName());
		// Otherwise the KC area's business type is used, unless the area is missing or its type is
		// self-service or chargeback, in which case IN_DINE is returned.
		if (Objects.nonNull(tableArea) && !Arrays.asList(CenterBusinessTypeEnum.SELF_SERVICE.getCode(), CenterBusinessTypeEnum.CHARGEBACK.getCode()).contains(tableArea.getBusinessType())) {
			return tableArea.getBusinessType();
		}

		return BusinessTypeEnum.IN_DINE.getCode();
	}

	public GetBillHeadResponse getTableBillHead(GetOrderBillHeadRequest request) throws Exception {
		//未传订单号时，按设备查询待结账订单
		if (StringUtils.isBlank(request.getOrderKey())) {
			DeviceInfo deviceInfo = RequestContext.getDevice();
			String deviceCodeName = deviceInfo.getDeviceName() + "(" + deviceInfo.getDeviceCode() + ")";
			String orderKey = orderMasterService.getPendingSettlementOrderNoByDeviceName(deviceInfo.getDeviceId(), deviceCodeName);
			if (!StringUtils.isNotBlank(orderKey)) {
				// When the device has no pending order, the header carries only the business type.
				return new GetBillHeadResponse(this.getBusinessType(request.getBizType()));
			}
			request.setOrderKey(orderKey);
		}

		// The master, sale and status rows must all exist, and each missing one raises its own
		// error.
		OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(request.getOrderKey());
		if (Objects.isNull(orderMaster)) {
			throw new BusinessException("0101010103");
		}
		OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(orderMaster.getBillNo());
		if (Objects.isNull(orderSale)) {
			throw new BusinessException("0101010117");
		}
		OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(orderMaster.getBillNo());
		if (Objects.isNull(orderStatus)) {
			throw new BusinessException("0101010107");
		}
		//联台信息
		List<String> unionNameList = new ArrayList<>();

		TableInfo table = new TableInfo();
		// For non-fast orders the table comes from the request's table id when one is given,
		// otherwise from the sale's table id.
		if (!BizTypeEnum.FAST_GOODS.getCode().equals(orderMaster.getBizType())) {
			//桌名查询
			if (request.getTableId() != null) {
				table = this.tableInfoService.getTableInfoByTableId(request.getTableId());
			} else {
				table = this.tableInfoService.getTableInfoByTableId(orderSale.getTableId());
			}

			// A missing table row is replaced by a table built from the sale's fields and flagged
			// as temporary.
			if (Objects.isNull(table)) {
				table = LsBeanUtil.toBean(orderSale, TableInfo.class);
				table.setIsTemporaryTable(YesNoEnum.YES.getCode());
			}
			//操作非主单桌位 不查询联台信息
			if (StringUtils.isNotBlank(table.getUnionTableGroupName()) && table.getOrderKey().equals(orderMaster.getOrderNo())) {
				List<TableInfo> tableInfoList = tableInfoService.queryUnionGroupTable(table.getUnionTableGroupName());
				unionNameList = tableInfoList.stream().map(TableInfo::getTableName).collect(Collectors.toList());
			}
		} else {
			// Fast orders have no table row, so the code and name come from the sale.
			table.setTableCode(orderSale.getTableBrand());
			table.setTableName(orderSale.getTableName());
		}
		Map<String, ServiceFeeInfo> serviceFeeMap = executeContextInitializer.getServiceFeeMap(orderMaster, orderSale);
		// Balances stay zero unless the live member lookup below succeeds.
		BigDecimal maxBalance = BigDecimal.ZERO;
		BigDecimal moneyBalance = BigDecimal.ZERO;
		BigDecimal pointBalance = BigDecimal.ZERO;

		Long cardSchemeId = orderSale.getCardSchemeId();
		String cardSchemeName = orderSale.getCardSchemeName();
		Long cardLevelId = orderSale.getCardLevelId();
		String cardLevelName = orderSale.getCardLevelName();
		String countryCode = orderSale.getCountryCode();
		String memberPhone = orderSale.getMemberPhone();
		String customerId = orderSale.getCustomerId();
		String memberName = orderSale.getMemberName();
		String cardNo = orderSale.getCardNo();
		//查询会员信息
		Long cardId = orderSale.getCardId();
		// Member data is queried only for a non-zero card id while the network is available;
		// otherwise the values stored on the sale are returned.
		if (cardId != null && cardId != 0 && CacheUtil.isNetworkAvailable()) {
			MemberInfoVo memberInfo = cardBaseService.getMemberInfoOnlyQuery(cardId, false);
			if (memberInfo != null && Objects.nonNull(memberInfo.getCustomer())) {
				CustomerInfoVo customerInfoVo = memberInfo.getCustomer();
				// The customer's country code fills in only a blank stored country code.
				if (StringUtils.isEmpty(countryCode)) {
					countryCode = customerInfoVo.getCountryCode();
				}
			}
			if (memberInfo != null && CollectionUtils.isNotEmpty(memberInfo.getList())) {
				// The first card is used; balances and card level always come from it, while the
				// other fields fill in only blank stored values.
				CardInfoVo cardInfoVo = memberInfo.getList().get(0);
				maxBalance = cardInfoVo.getMaxBalance();
				moneyBalance = cardInfoVo.getMoneyBalance();
				pointBalance = cardInfoVo.getPointBalance();
				cardLevelId = cardInfoVo.getCardLevelId();
				cardLevelName = cardInfoVo.getCardLevelName();
				if (StringUtils.isEmpty(customerId)) {
					customerId = cardInfoVo.getCustomerId() + "";
				}
				if (StringUtils.isEmpty(memberPhone)) {
					memberPhone = cardInfoVo.getCustomerPhone();
				}
				if (StringUtils.isEmpty(memberName)) {
					memberName = cardInfoVo.getCustomerName();
				}
				if (StringUtils.isEmpty(cardNo)) {
					cardNo = cardInfoVo.getCardNo();
				}
				if (StringUtils.isEmpty(cardSchemeName)) {
					cardSchemeId = cardInfoVo.getCardSchemeId();
					cardSchemeName = cardInfoVo.getCardSchemeName();
				}
				if (StringUtils.isEmpty(cardLevelName)) {
					cardLevelId = cardInfoVo.getCardLevelId();
					cardLevelName = cardInfoVo.getCardLevelName();
				}
			}
		}

		GetBillHeadResponse response = new GetBillHeadResponse();
		response.setMemberId(customerId);
		response.setMemberName(memberName);
		response.setCountryCode(countryCode);
		response.setMemberPhone(memberPhone);
		// The card id always comes from the sale, even when other card fields came from the live
		// lookup.
		response.setCardId(orderSale.getCardId());
		response.setCardNo(cardNo);
		response.setCardSchemeId(cardSchemeId);
		response.setCardSchemeName(cardSchemeName);
		response.setCardLevelId(cardLevelId);
		response.setCardLevelName(cardLevelName);
		response.setMaxBalance(maxBalance);
		response.setMoneyBalance(moneyBalance);
		response.setPointBalance(pointBalance);
		response.setAreaId(table.getAreaId());
		response.setTableId(table.getTableId());
		response.setTableName(table.getTableName());
		response.setTableCode(table.getTableCode());
		response.setOpenTableId(orderMaster.getOpenTableId());
		response.setOpenTableName(orderMaster.getOpenTableName());
		response.setPerson(orderSale.getDinnersNumber());
		response.setBillNo(orderSale.getBillNo());
		response.setOrderNo(orderSale.getOrderNo());
		response.setOrderStatus(orderStatus.getOrderStatus());
		response.setBusinessType(orderMaster.getBusinessType());
		response.setOrderType(orderMaster.getOrderType());
		response.setWaiterIds(orderMaster.getWaiterIds());
		response.setWaiterNames(orderMaster.getWaiterNames());
		response.setOrderRemark(orderMaster.getOrderRemark());
		response.setOrderCreateTime(orderMaster.getOrderCreateTime());
		// Occupation time is the difference between the order's creation time and now.
		response.setOccupyTimeInfo(TimeUtil.formatTimeDiff(orderMaster.getOrderCreateTime(), TimeUtil.currentDateTime()));
		response.setServiceFee(orderMaster.getServiceFee());
		response.setServiceFeeType(orderMaster.getServiceFeeType());
		response.setServiceAmount(orderMaster.getServiceAmount());
		response.setIsModifyService(orderMaster.getIsModifyService());
		response.setModifyServiceAmount(orderMaster.getModifyServiceAmount());
		response.setRevCheckoutCount(orderStatus.getRevCheckoutCount());
		response.setServiceFeeMap(serviceFeeMap);
		response.setIsMergeUnionTable(orderMaster.getIsMergeUnionTable());
		response.setUnionTableGroupName(table.getUnionTableGroupName());
		response.setUnionTableNameList(unionNameList);
		response.setIsManualRefund(orderStatus.getIsManualRefund());
		response.setIsTemporaryTable(table.getIsTemporaryTable());
		response.setDepositType(table.getDepositType());
		response.setDeposit(table.getDeposit());
		response.setBizType(orderMaster.getBizType());
		return response;
	}

	public void modifyServiceAmount(ModifyServiceAmountRequest request) throws Exception {
		OrderMaster orderMaster = orderMasterService.getOrderMaster(request.getBillNo());
		OrderStatus orderStatus = orderStatusService.getOrderStatusByBillNo(request.getBillNo());
		// Service fees can be changed only while the order is in ORDER_DJZ.
		if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus.getOrderStatus())) {
			throw new BusinessException("0101010125");
		}
		OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderMaster.getOrderNo());
		List<OrderMaster> orderMasterList = new ArrayList<>();
		Map<String, OrderSale> orderSaleMap = new HashMap<>();
		// For a merged union order, every order in the comma-separated unionOrderNo is adjusted;
		// otherwise only this order.
		if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())) {
			String[] list = orderMaster.getUnionOrderNo().split(",");
			for (String orderNo : list) {
				orderMasterList.add(orderMasterService.getOrderMasterByOrderNo(orderNo));
				orderSaleMap.put(orderNo, orderSaleService.getOrderSaleByOrderNo(orderNo));
			}
		} else {
			orderMasterList.add(orderMaster);
			orderSaleMap.put(orderMaster.getOrderNo(), orderSale);
		}
		// tableCode -> ModifyServiceInfo 的映射
		Map<String, ModifyServiceAmountRequest.ModifyServiceInfo> modifyServiceInfoMap = request.getModifyServiceList().stream().collect(Collectors.toMap(ModifyServiceAmountRequest.ModifyServiceInfo::getTableCode, v -> v, (v1, v2) -> v2, HashMap::new));
		// Orders without a sale row, or without a request entry for their table brand, are left
		// unchanged; if the request repeats a table code, the last entry for it wins.
		for (OrderMaster master : orderMasterList) {
			OrderSale sale = orderSaleMap.get(master.getOrderNo());
			if (sale == null) {
				continue;
			}
			ModifyServiceAmountRequest.ModifyServiceInfo modifyServiceInfo = modifyServiceInfoMap.get(sale.getTableBrand());
			if (modifyServiceInfo == null) {
				continue;
			}
			BigDecimal modifyServiceAmount = modifyServiceInfo.getModifyServiceAmount();
			// The total drops the service amount currently applied and adds the new one: a total
			// of 110 with service 10 and a new amount of 15 becomes 115; changing it later to 12
			// gives 115 - 15 + 12 = 112.
			if (YesNoEnum.YES.getCode().equals(master.getIsModifyService())) {
				master.setOrderTotalAmount(master.getOrderTotalAmount().subtract(master.getModifyServiceAmount()).add(modifyServiceAmount));
			} else {
				master.setOrderTotalAmount(master.getOrderTotalAmount().subtract(master.getServiceAmount()).add(modifyServiceAmount));
			}
			// Setting the amount back to the original service amount clears the modification
			// fields instead of storing a change.
			if (master.getServiceAmount().compareTo(modifyServiceAmount) == 0) {
				master.setIsModifyService(YesNoEnum.NO.getCode());
				master.setModifyServiceAmount(BigDecimal.ZERO);
				master.setModifyServiceReason("");
				master.setModifyServiceTime(0L);
			} else {
				master.setIsModifyService(YesNoEnum.YES.getCode());
				master.setModifyServiceAmount(modifyServiceAmount);
				master.setModifyServiceReason(request.getModifyServiceReason());
				master.setModifyServiceTime(TimeUtil.currentDateTime());
			}
			// Each master is written by its own call, one per adjusted order.
			orderMasterService.modifyServiceAmount(master);
		}

		// 延迟发送消息通知刷新
		ThreadPoolConfig.taskScheduledThreadPool.schedule(() -> {
			WsServerManager.sendTopicMsg("tp_order_refresh", BaseUtil.toJSONString(PushMessage.createOrderRefreshMessage(orderMaster.getOrderNo(), orderMaster.getRevision() + 1)));
		}, 100, TimeUnit.MILLISECONDS);

	}

	public void copyGoods(CopyGoodsRequest request) throws Exception {
		// The source table is found by code and must be in PREORDER, PRESETTLEMENT or
		// TOSETTLEMENT; otherwise the error names its current status.
		TableInfo table = tableInfoService.getByTableCode(request.getTableCode());
		if (table == null) {
			throw new BusinessException("0101010520", MessagesProperties.getMessage("0101010520", new Object[]{request.getTableCode()}));
		}
		if (!TableStatusEnum.PREORDER.getCode().equals(table.getTableStatus()) && !TableStatusEnum.PRESETTLEMENT.getCode().equals(table.getTableStatus()) && !TableStatusEnum.TOSETTLEMENT.getCode().equals(table.getTableStatus())) {
			throw new BusinessException("0101010131", MessagesProperties.getMessage("0101010131", new Object[]{TableStatusEnum.getName(table.getTableStatus())}));
		}
		// The source order is the one the table currently points to through orderKey.
		OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(table.getOrderKey());
		if (orderMaster == null) {
			throw new BusinessException("0101010103");
		}
		// The filter below changes the loaded source lines in place while it selects them.
		GetOrderResponse order = getOrderService.getOrderInfo(orderMaster.getBillNo());
		List<GoodsDetail> detailList = order.getOrderDetail().stream().filter(e -> {
			// Refunded goods and open-table goods are not copied.
			if (YesNoEnum.YES.getCode().equals(e.getIsRefundGoods())) {
				return false;
			}
			if (YesNoEnum.YES.getCode().equals(e.getIsOpenTableGoods())) {
				return false;
			}
			// Clearing the detail and practice row ids makes the copies new lines of this order, not
			// references to the source order; each practice keeps its practice id.
			e.setDetailId(null);
			// Copies start unplaced, without group buying, at the original price, with the sale
			// amount recomputed from that price.
			e.setIsGroupBuying(YesNoEnum.NO.getCode());
			e.setLdStatus(YesNoEnum.NO.getCode());
			e.setLdTime(0L);
			e.setSalesPrice(e.getOriginalPrice());
			e.setGoodsSaleAmount(e.calculateTotalSaleAmount());
			// A price change is folded into changePrice as salesPrice plus modifyPrice: 20 with a
			// modifyPrice of 3 gives 23, and the copy no longer counts as a price-modified line.
			if (YesNoEnum.YES.getCode().equals(e.getIsModifyPrice())) {
				e.setChangePrice(e.getSalesPrice().add(e.getModifyPrice()));
				e.setModifyPrice(BigDecimal.ZERO);
				e.setIsModifyPrice(YesNoEnum.NO.getCode());
			}
			if (CollectionUtils.isNotEmpty(e.getPracticeJson())) {
				for (OrderDetailPractice practice : e.getPracticeJson()) {
					practice.setId(null);
					practice.setOrderNo(null);
					practice.setDetailId(null);
				}
			}
			return true;
		}).collect(Collectors.toList());
		// If nothing copyable remains, the error names the source table.
		if (CollectionUtils.isEmpty(detailList)) {
			throw new BusinessException("0101010132", MessagesProperties.getMessage("0101010132", new Object[]{table.getTableName()}));
		}
		// The copies come first, followed by the target order's own lines; the promotion runs on
		// the combined list with the target's promotions and revision, and its result is not
		// returned.
		GetOrderResponse thisOrder = getOrderService.getOrderInfo(request.getBillNo());
		detailList.addAll(thisOrder.getOrderDetail());

		ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();
		executePromotionRequest.setBillNo(request.getBillNo());
		executePromotionRequest.setDetailList(detailList);
		executePromotionRequest.setPromotionList(thisOrder.getPromotionList());
		executePromotionRequest.setRevision(thisOrder.getOrderSettle().getRevision());
		executePromotionRequest.setReqHeader(request.getReqHeader());
		executePromotionService.executePromotion(executePromotionRequest);
	}

	public void updateOrderDetailInfo(UpdateOrderDetailInfoRequest request) throws Exception {
		//获取订单信息
		OrderMaster orderMaster = orderMasterService.getByBillNo(request.getBillNo());
		boolean isHistory = false;
		if (orderMaster == null) {
			orderMaster = orderMasterBakService.getOrderMaster(request.getBillNo());
			if (orderMaster == null) {
				throw new BusinessException("0101010103");
			} else {
				isHistory = true;
			}
		}
		String orderNo = orderMaster.getOrderNo();
		//更新订单明细信息
		UpdateOrderDetailInfoRequest.OrderDetailGoodsInfo orderDetailGoodsInfo = request.getOrderDetailGoodsInfo();
		// Only the detail id, detail user, update time and updater are set on the detail object
		// used for the update.
		if (Objects.nonNull(orderDetailGoodsInfo)) {
			OrderDetail orderDetail = new OrderDetail();
			orderDetail.setDetailId(orderDetailGoodsInfo.getDetailId());
			orderDetail.setUserId(orderDetailGoodsInfo.getDetailUserId());
			orderDetail.setUserName(orderDetailGoodsInfo.getDetailUserName());
			orderDetail.setUpdateTime(TimeUtil.currentDateTime());
			orderDetail.setUpdateBy(RequestContext.getUser().getUserName());
			orderDetailService.updateDetail(orderDetail, isHistory);
		}
		//更新orderSale信息
		UpdateOrderDetailInfoRequest.OrderDetailSaleInfo orderDetailSaleInfo = request.getOrderDetailSaleInfo();
		if (Objects.nonNull(orderDetailSaleInfo)) {
			// The sale row is reloaded by order number and only its group remark and update fields
			// change.
			OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);
			orderSale.setGroupRemark(orderDetailSaleInfo.getGroupRemark());
			orderSale.setUpdateTime(TimeUtil.currentDateTime());
			orderSale.setUpdateBy(RequestContext.getUser().getUserName());
			orderSaleService.update(orderSale, isHistory);
		}
		// 流水上传
		ThreadPoolConfig.orderUploadTaskThreadPool.execute(() -> {
			try {
				UploadOrderDto uploadOrderDto = new UploadOrderDto();
				uploadOrderDto.setOrderNoListAll(Collections.singletonList(orderNo));
				uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
				this.uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
			} catch (Exception e) {
				log.error("订单上传失败.orderNo={}", orderNo, e);
			}
		});
	}
}
