/*
 * Assembles the data for one printed bill ticket for an order. buildPrintParam loads the order's
 * master, status, sale, detail and payment records by order number, reshapes them, and passes them
 * with an extension object into a BillTicketPrint, which buildTicketPrint turns into a returned
 * list that may be empty. Detail lines are filtered, then, when configured for the ticket type,
 * merged: set meals with their child lines, main dishes with their add-ons, and other goods, each
 * grouped by a composite merge key; returned goods may then be removed. Payment lines get
 * member-balance combining per card, zero-receipt removal and merging per pay subject or
 * promotion, and a second list keeps only lines carrying a discount. Takeout tickets also read
 * package fee, refund and delivery records, trying the main table before the backup one.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.SpecialGoodsCodeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderDetailManager;
import com.cylatia.localserver.biz.common.manager.OrderMasterManager;
import com.cylatia.localserver.biz.common.manager.OrderPayManager;
import com.cylatia.localserver.biz.common.manager.OrderSaleManager;
import com.cylatia.localserver.biz.common.manager.OrderStatusManager;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.OrderDTOConvert;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.OrderTagsEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.dao.bizdao.OrderHoldConsumeDao;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailBakDao;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderRefundBakDao;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.bizdao.OrgPrintJobDao;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderHoldConsume;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderRefundBak;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.bean.PrintOrderPay;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.convert.PrintOrderPayConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.strategy.TicketPrintStrategy;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 描述：打印账单构建器基类
 **/
public abstract class AbstractBillTicketPrintStrategy implements TicketPrintStrategy<BillPrintRequest, BillTicketPrint> {

    private static final Logger log = LoggerFactory.getLogger(AbstractBillTicketPrintStrategy.class);

    /**
     * The managers are fetched from PosContext by field initializers, so the lookup happens each
     * time a strategy instance is constructed and the references stay fixed for that instance.
     */
    protected final OrderSaleManager orderSaleManager = PosContext.getBean(OrderSaleManager.class);
    protected final OrderMasterManager orderMasterManager = PosContext.getBean(OrderMasterManager.class);
    protected final OrderStatusManager orderStatusManager = PosContext.getBean(OrderStatusManager.class);
    protected final OrderDetailManager orderDetailManager = PosContext.getBean(OrderDetailManager.class);
    protected final OrderPayManager orderPayManager = PosContext.getBean(OrderPayManager.class);
    protected final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);
    /**
     * The DAOs come in main/backup pairs (Dao and BakDao); the lookup methods below query the main
     * one first and fall back to the backup one when it finds nothing.
     */
    protected final OrderPackageDetailDao orderPackageDetailDao = OrderPackageDetailDao.getInstance();
    protected final OrderPackageDetailBakDao orderPackageDetailBakDao = OrderPackageDetailBakDao.getInstance();
    protected final OrgPrintJobDao orgPrintJobDao = OrgPrintJobDao.getInstance();
    protected final OrderRefundDao orderRefundDao = OrderRefundDao.getInstance();
    protected final OrderRefundBakDao orderRefundBakDao = OrderRefundBakDao.getInstance();
    protected final OrderDeliveryDao orderDeliveryDao = OrderDeliveryDao.getInstance();
    protected final OrderDeliveryBakDao orderDeliveryBakDao = OrderDeliveryBakDao.getInstance();
    protected final OrderHoldConsumeDao orderHoldConsumeDao = OrderHoldConsumeDao.getInstance();

    @Override
    public List<BillTicketPrint> buildPrintParam(BillPrintRequest request) {
        // Order-level records are read by order number, while every payment lookup uses
        // orderMaster's bill number; orderMaster and orderSale are used without null checks.
        String orderNo = request.getOrderNo();
        // 订单基本信息
        OrderMaster orderMaster = orderMasterManager.getOrderMasterByOrderNo(orderNo);
        // 订单状态信息
        OrderStatus orderStatus = orderStatusManager.getOrderStatusByOrderNo(orderNo);
        // 订单销售单信息
        OrderSale orderSale = orderSaleManager.getOrderSaleByOrderNo(orderNo);
        // 订单明细信息
        List<PrintOrderDetail> orderDetails = getOrderDetails(request, orderMaster, orderSale);
        // 支付列表信息
        List<OrderPay> originalOrderPay = orderPayManager.getOrderPayList(orderMaster.getBillNo());
        // orderPayListHandler returns a new ArrayList, which is what lets the hold-consume lines
        // be appended and the whole list sorted in place below.
        List<PrintOrderPay> orderPay = orderPayListHandler(originalOrderPay);

        // 添加挂账消费记录
        List<PrintOrderPay> holdConsumePays = getHoldConsumePays(orderMaster.getBillNo());
        // Hold-consume lines are built from the bill's payments re-read by getHoldConsumePays;
        // they skip the zero-amount filter and merging that orderPay went through, and carry
        // hidden-amount and not-real-pay flags. Sorting is by id, with isNonShowAmount as the
        // tie-breaker; a null in either key makes the comparator throw.
        orderPay.addAll(holdConsumePays);
        // 单据支付明细排序
        orderPay.sort(Comparator.comparing(PrintOrderPay::getId).thenComparing(PrintOrderPay::getIsNonShowAmount));

        // The discount list starts from the raw payment records, not from orderPay, so the
        // member-balance combining and zero-receipt removal done for orderPay do not apply to it.
        List<PrintOrderPay> promotionList = promotionListHandler(originalOrderPay);
        // 外卖金额
        BigDecimal packageAmount = BigDecimal.ZERO;
        // 打印统计
        Integer statsPrintCount = getStatsPrintCount(orderNo, request.getTicketType());
        // 获取外卖-退款单信息
        OrderRefund orderRefund = new OrderRefund();
        // 获取外卖-配送单信息
        OrderDelivery orderDelivery = new OrderDelivery();
        // 判断是否为外卖类型打印
        if (PrintTicketTypeEnum.isTakeoutTicket(request.getTicketType())) {
            // Only takeout ticket types reach these lookups; other tickets keep a zero package fee
            // and empty refund and delivery objects. Here getOrderRefundByOrderNo returns null
            // when neither refund table has a row, and the package amount and delivery can also
            // come back null, replacing the defaults.
            orderRefund = getOrderRefundByOrderNo(orderNo);
            packageAmount = getOrderPackageDetailList(request);
            orderDelivery = getDeliveryByOrderNo(orderNo);
        }
        // 设置扩展信息
        BillTicketPrint.BillTicketPrintExt orderExt = new BillTicketPrint.BillTicketPrintExt();
        // 外卖打包费
        orderExt.setPackageAmount(packageAmount);
        // 外卖退款单
        orderExt.setRefundDetail(orderRefund);
        // 外卖配送单
        orderExt.setOrderDelivery(orderDelivery);
        //当前打印量
        orderExt.setPrintCount(statsPrintCount + 1);
        // 支付二维码
        orderExt.setPayUrl(request.getPayUrl());
        // 是否强制打印
        orderExt.setReprint(request.isReprint());
        // 是否为一键补印
        orderExt.setReprintAll(request.getReprintAll());
        // 是否打印发票
        orderExt.setPrintInvoiceCode(request.getPrintInvoiceCode());
        // 发票金额
        Optional<BigDecimal> invoiceAmountSum = originalOrderPay.stream().filter(orderPayItem -> YesNoEnum.YES.getCode().equals(orderPayItem.getIsBilling()))
                .filter(orderPayItem -> YesNoEnum.YES.getCode().equals(orderPayItem.getIsJoinReceived()))
                .map(OrderPay::getActualReceiptAmount)
                .reduce(BigDecimal::add);
        // The invoice amount sums actualReceiptAmount over raw payments flagged YES for both
        // isBilling and isJoinReceived, so zero-amount and unmerged lines are counted too; e.g.
        // qualifying payments of 30.00 and 12.50 give 42.50, and no qualifying payment gives 0.
        if (invoiceAmountSum.isPresent()) {
            orderExt.setInvoiceAmount(invoiceAmountSum.get());
        } else {
            orderExt.setInvoiceAmount(BigDecimal.ZERO);
        }
        // 指定打印
        orderExt.setSpecifiedPrint(request.getSpecifiedPrint());
        // 操作员名称
        orderExt.setOperatorName(request.getActionBy());
        // 退款单会员余额支付退款
        if (OrderTagsEnum.REFUND.getCode().equals(orderMaster.getOrderTags()) && StringUtils.isNoneBlank(orderMaster.getOriginalOrderNo())) {
            // Applies only to refund-tagged orders with a non-blank original order number; the
            // original order's payments are read with the key BizBaseUtil.getShortSerialNumber
            // yields from that number.
            String originalShortBillNo = BizBaseUtil.getShortSerialNumber(orderMaster.getOriginalOrderNo());
            List<OrderPay> originalPays = orderPayManager.getOrderPayList(originalShortBillNo);
            // Keeps the original order's member-balance payments and member-points deductions as
            // raw, unmerged OrderPay records for the refund ticket.
            List<OrderPay> memberPayList = originalPays.stream().filter(pay -> PaySubjectEnum.isMemberBalance(pay.getPaySubjectCode()) || PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode().equals(pay.getPaySubjectCode())).collect(Collectors.toList());
            orderExt.setOriginalMemberPayList(memberPayList);
        }

        // All extension fields are set before this point; the constructor receives the detail list
        // already filtered and merged and the payment list already sorted.
        BillTicketPrint billTicketPrint = new BillTicketPrint(request, orderMaster, orderSale, orderStatus, orderDetails, orderPay, promotionList, orderExt);
        return buildTicketPrint(request, billTicketPrint);

    }

    /**
     * Default packaging step: a retain-type ticket with no detail lines yields an empty list, so
     * nothing is printed; any other case yields a single-element list. Being protected, a subclass
     * can return a different list.
     */
    protected List<BillTicketPrint> buildTicketPrint(BillPrintRequest request, BillTicketPrint billTicketPrint) {
        Integer ticketType = request.getTicketType();
        List<PrintOrderDetail> orderDetailList = billTicketPrint.getOrderDetailList();
        // 留台单打印明细为空不打印
        if (PrintTicketTypeEnum.RETAIN.getType().equals(ticketType) && CollectionUtils.isEmpty(orderDetailList)) {
            log.info("留台单打印小票构建参数,明细为空.不打印 orderNo={}", request.getOrderNo());
            return Lists.newArrayList();
        }
        log.info("打印小票构建参数. detail.size={},ticketType={}",
                orderDetailList.size(), ticketType);
        return Lists.newArrayList(billTicketPrint);
    }

    /**
     * 订单明细信息
     *
     * @return List<PrintOrderDetail>
     */
    protected final List<PrintOrderDetail> getOrderDetails(BillPrintRequest request, OrderMaster orderMaster, OrderSale orderSale) {
        // Steps run in a fixed order: read lines, drop unwanted ones, merge, remove returned
        // goods, apply the subclass filter, then convert to print beans. Lines with quantity zero
        // or below are dropped, as are lines whose goods code is in
        // SpecialGoodsCodeEnum.allCodeExceptDelivery().
        Integer ticketType = request.getTicketType();
        List<OrderDetail> detailList = getOrderDetailsByOrderNo(request);
        // 只保留实际消费的商品：过滤掉商品消费数量为0的部分 & 过滤掉非菜品单品的配送费
        List<OrderDetail> filterList = detailList.stream()
                .filter(e -> e.getGoodsQty().compareTo(BigDecimal.ZERO) > 0
                        && !SpecialGoodsCodeEnum.allCodeExceptDelivery().contains(e.getGoodsCode()))
                .collect(Collectors.toList());
        // Merging comes before the returned-goods filter: the merge key includes isRefundGoods and
        // orderPass, so returned or passed-out lines only merge among themselves and
        // refundGoodsFilter can drop the merged lines whole. The two calls after this change
        // mergeList in place.
        List<OrderDetail> mergeList = mergeGoods(filterList, ticketType);
        refundGoodsFilter(mergeList, ticketType, orderSale);

        // 子类扩展过滤这里重写
        addOrderDetailFilter(request, mergeList, orderMaster, orderSale);

        // Conversion is the last step, so every filter above, including a subclass override, works
        // on OrderDetail records.
        return PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(mergeList);

    }

    /**
     * 子类扩展菜品明细过滤
     */
    protected void addOrderDetailFilter(BillPrintRequest request, List<OrderDetail> filterList, OrderMaster orderMaster, OrderSale orderSale) {
    }


    /**
     * 子类可重写获取订单明细信息. 需要走getOrderDetails()转换
     */
    protected List<OrderDetail> getOrderDetailsByOrderNo(BillPrintRequest request) {
        // Default source for the detail lines, passing the YES code as the manager's flag;
        // getOrderDetails builds a new filtered list from the result and does not change it.
        String orderNo = request.getOrderNo();
        List<OrderDetail> detailList = orderDetailManager.getOrderDetailsByOrderNo(orderNo, YesNoEnum.YES.getCode());
        return detailList;
    }


    /**
     * 获取外卖打包费信息
     */
    protected BigDecimal getOrderPackageDetailList(BillPrintRequest request) {
        String orderNo = request.getOrderNo();
        BigDecimal packageAmount;
        try {
            // The package fee comes from the main table, or from the backup table when the main
            // one returns null. The result can still be null, and buildPrintParam stores it on the
            // extension unchanged. Any exception from either lookup becomes a BusinessException.
            packageAmount = orderPackageDetailDao.getOrderPackageAmount(orderNo);
            if (packageAmount == null) {
                packageAmount = orderPackageDetailBakDao.getOrderPackageAmount(orderNo);
            }
        } catch (Exception e) {
            log.error("根据orderNo查询OrderPackageDetail异常. orderNo={}", orderNo, e);
            throw new BusinessException("0101010005", "根据orderNo查询OrderPackageDetail异常");
        }
        return packageAmount;
    }

    /**
     * 获取打印统计信息
     */
    protected Integer getStatsPrintCount(String orderNo, Integer ticketType) {
        // The DAO returns a string array whose first element is read as the count of earlier print
        // jobs for this order and ticket type; buildPrintParam adds 1 to get the current print
        // number.
        String[] statsPrintCountByOrderNoAndTicketType = null;
        try {
            statsPrintCountByOrderNoAndTicketType = orgPrintJobDao.getStatsPrintCountByOrderNoAndTicketType(orderNo, ticketType);
            if (statsPrintCountByOrderNoAndTicketType == null || statsPrintCountByOrderNoAndTicketType.length == 0) {
                // A null or empty result counts as zero prior prints, so the first print is
                // numbered 1.
                return 0;
            }

        } catch (SQLException e) {
            log.error("根据orderNo查询打印任务异常. orderNo={}", orderNo, e);
            throw new BusinessException("0101010005", "根据orderNo查询打印任务异常");
        }
        // The parse sits outside the try block, so a non-numeric first element raises
        // NumberFormatException rather than a BusinessException; e.g. a result of "2" gives 2, and
        // the ticket shows print number 3.
        return Integer.parseInt(statsPrintCountByOrderNoAndTicketType[0]);

    }

    /**
     * 过滤菜品
     */
    protected final void refundGoodsFilter(List<OrderDetail> orderDetailList, Integer ticketType, OrderSale orderSale) {
        //业务需求：退菜不打印小票
        boolean isRefundGoodsTicket = ParamConfigUtils.isRefundGoodsNotPrintBillType(ticketType);
        // Lines are removed only when the configuration enables it for this ticket type, the list
        // is non-empty and the sale is not fully refunded; when isAllRefund is not NO, returned
        // lines stay on the ticket. orderSale is dereferenced only after the first two checks
        // pass.
        if (isRefundGoodsTicket && CollectionUtils.isNotEmpty(orderDetailList)
                && YesNoEnum.NO.getCode().equals(orderSale.getIsAllRefund())) {
            log.info("过滤退菜处理...ticketType:{},refundList.size={}", ticketType, orderDetailList.size());
            // A line counts as returned when its orderPass equals OrderPassEnum.OUT or its
            // isRefundGoods flag is YES; removeAll then deletes those lines from the caller's list
            // in place.
            List<OrderDetail> filterRefundGoodsList = orderDetailList.stream().filter(e -> OrderPassEnum.OUT.getCode().equals(e.getOrderPass()) ||
                            (YesNoEnum.YES.getCode().equals(e.getIsRefundGoods())))
                    .collect(Collectors.toList());
            orderDetailList.removeAll(filterRefundGoodsList);
            log.info("过滤退菜处理完成, size:{}", orderDetailList.size());
        }
    }

    /**
     * 合并商品
     */
    protected final List<OrderDetail> mergeGoods(List<OrderDetail> orderDetailList, Integer ticketType) {
        // With merging off for this ticket type, or with no lines, the input list itself is
        // returned, so later in-place filters act on that same list.
        boolean isMergeBillType = ParamConfigUtils.isSameGoodsMergePrintBillType(ticketType);
        if (isMergeBillType && !CollectionUtils.isEmpty(orderDetailList)) {
            List<OrderDetail> setmealList = new ArrayList<>();   // 组合菜
            List<OrderDetail> packageList = new ArrayList<>();           // 组合菜明细
            List<OrderDetail> mainDishList = new ArrayList<>();         // 主菜
            List<OrderDetail> mainDishFixingList = new ArrayList<>(); // 主菜加料
            List<OrderDetail> otherList = new ArrayList<>();             // 其它
            // Each line goes into exactly one bucket, checked in this order: set-meal parent,
            // set-meal child, main dish, add-on (GOODS_PC type or a set-meal add-on flag), then
            // everything else.
            for (OrderDetail orderDetail : orderDetailList) {
                if (GoodsTypeEnum.isSetMeal(orderDetail.getGoodsType())) {
                    setmealList.add(orderDetail);
                } else if (GoodsTypeEnum.isSetMealDetail(orderDetail.getGoodsType())) {
                    packageList.add(orderDetail);
                } else if (YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish())) {
                    mainDishList.add(orderDetail);
                } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())
                        || YesNoEnum.YES.getCode().equals(orderDetail.getIsSetmealDetailFixings())) {
                    mainDishFixingList.add(orderDetail);
                } else {
                    otherList.add(orderDetail);
                }
            }
            // 合并套餐套餐菜
            List<OrderDetail> packageGroupList = mergePackageItems(setmealList, packageList);

            // 合并主菜
            List<OrderDetail> afterMergeMainDish = mergeMainDishItems(mainDishList, mainDishFixingList);

            // 合并普通
            List<OrderDetail> after = mergeNormalItems(otherList);

            // The groups are concatenated as set meals, other goods, then main dishes; the sort
            // that follows uses goodsSortIndex, descending.
            List<OrderDetail> finalResult = new ArrayList<>();
            finalResult.addAll(packageGroupList);
            finalResult.addAll(after);
            finalResult.addAll(afterMergeMainDish);
            // List.sort is stable, so lines with equal goodsSortIndex keep the concatenation order
            // above; a null goodsSortIndex makes the comparator throw.
            finalResult.sort(Comparator.comparing(OrderDetail::getGoodsSortIndex).reversed());
            return finalResult;
        } else {
            return orderDetailList;
        }
    }


    private List<OrderDetail> mergePackageItems(List<OrderDetail> packages, List<OrderDetail> detailGoods) {
        // If either list is empty, the lines of both lists are returned unmerged and step 4 below
        // is not reached.
        if (CollectionUtils.isEmpty(packages) || CollectionUtils.isEmpty(detailGoods)) {
            List<OrderDetail> unmerged = new ArrayList<>(packages);
            unmerged.addAll(detailGoods);
            return unmerged;
        }
        // 1,获取所有套餐菜
        Map<Long, List<OrderDetail>> relationMap = detailGoods.stream()
                .collect(Collectors.groupingBy(OrderDetail::getRelationGoodsDetailId));
        // Children are grouped under their relationGoodsDetailId and parents indexed by detailId;
        // Collectors.toMap throws on a duplicate detailId, and groupingBy throws on a child whose
        // relation id is null.
        Map<Long, OrderDetail> packageGoodsMap = packages.stream()
                .collect(Collectors.toMap(OrderDetail::getDetailId, Function.identity()));
        List<OrderDetail> after = new ArrayList<>();
        // 2，预处理，按组合菜内容分组,确保相同菜品（包括加料）能正确合并
        Map<String, List<Long>> packageStructureMap = new HashMap<>();
        // packageStructureMap is a HashMap, so groups are visited in no set order; mergeGoods
        // sorts the result afterwards.
        for (Long packageDetailId : packageGoodsMap.keySet()) {
            List<OrderDetail> packageGoodsItems = relationMap.getOrDefault(packageDetailId, new ArrayList<>());
            // The group key is built from the set-meal line's own merge key and its child lines,
            // so only the same set meal with the same children falls into one group.
            String structureKey = buildMergeKey(packageGoodsMap.get(packageDetailId)) + "#" + generatePackageSignature(packageGoodsItems);
            // Example: set meals 1 and 2 with the same key and children cola and fries each share
            // one structure key and form the group [1, 2]; set meal 3 with two colas has a
            // different signature and a group of its own.
            packageStructureMap.computeIfAbsent(structureKey, k -> new ArrayList<>()).add(packageDetailId);
        }

        // 3，按【结构分组】合并套餐和套餐菜
        for (Map.Entry<String, List<Long>> entry : packageStructureMap.entrySet()) {
            List<Long> packageIds = entry.getValue();
            // A group of one is emitted as is: the original parent, then its children in their
            // existing order.
            if (packageIds.size() == 1) {
                Long packageDetailId = packageIds.get(0);
                OrderDetail packageGoods = packageGoodsMap.get(packageDetailId);
                after.add(packageGoods);
                // 添加子菜品
                List<OrderDetail> packageGoodsItems = relationMap.getOrDefault(packageDetailId, new ArrayList<>());
                after.addAll(packageGoodsItems);
            } else {
                // 只赋值 ，不产生脏数据
                OrderDetail merged = cloneOrderDetail(packageGoodsMap.get(packageIds.get(0)));
                // The first parent of the group is cloned and the other parents' quantity, sale,
                // increase, pay and discount amounts are added into it; the other fields come from
                // the first parent. Example: two set meals of quantity 1 at 38.00 sale become one
                // line of quantity 2 at 76.00.
                for (int i = 1; i < packageIds.size(); i++) {
                    OrderDetail packageGoods = packageGoodsMap.get(packageIds.get(i));
                    merged.setGoodsQty(merged.getGoodsQty().add(packageGoods.getGoodsQty()));
                    merged.setGoodsSaleAmount(merged.getGoodsSaleAmount().add(packageGoods.getGoodsSaleAmount()));
                    merged.setIncreaseAmount(merged.getIncreaseAmount().add(packageGoods.getIncreaseAmount()));
                    merged.setGoodsPayAmount(merged.getGoodsPayAmount().add(packageGoods.getGoodsPayAmount()));
                    merged.setGoodsDiscountAmount(merged.getGoodsDiscountAmount().add(packageGoods.getGoodsDiscountAmount()));
                }
                after.add(merged);
                List<OrderDetail> mergedItems = new ArrayList<>();
                // 合并这组套餐中的所有子菜品
                for (Long packageDetailId : packageIds) {
                    // Child lines of every parent in the group are cloned and pooled; a clone
                    // whose merge key is already in mergedItems is added into that entry, found by
                    // a linear search.
                    List<OrderDetail> packageGoodsItems = relationMap.getOrDefault(packageDetailId, new ArrayList<>());
                    for (OrderDetail item : packageGoodsItems) {
                        OrderDetail newItem = cloneOrderDetail(item);
                        // 检查是否已存在相同的子菜品（包括加料），如果存在则合并
                        String itemKey = buildMergeKey(newItem);
                        Optional<OrderDetail> existingItem = mergedItems.stream()
                                .filter(i -> buildMergeKey(i).equals(itemKey))
                                .findFirst();
                        if (existingItem.isPresent()) {
                            OrderDetail existing = existingItem.get();
                            // Merged child lines sum only quantity, sale amount and increase
                            // amount; their pay and discount amounts remain those of the first
                            // clone with that key.
                            existing.setGoodsQty(existing.getGoodsQty().add(newItem.getGoodsQty()));
                            existing.setGoodsSaleAmount(existing.getGoodsSaleAmount().add(newItem.getGoodsSaleAmount()));
                            existing.setIncreaseAmount(existing.getIncreaseAmount().add(newItem.getIncreaseAmount()));
                        } else {
                            mergedItems.add(newItem);
                        }
                    }

                }
                after.addAll(mergedItems);
            }
        }
        // 4,处理套餐菜中无法找到匹配的套餐
        for (Map.Entry<Long, List<OrderDetail>> entry : relationMap.entrySet()) {
            // Children whose relation id matches no set-meal parent in this list are appended
            // unmerged at the end, so no child line is dropped.
            Long packageDetailId = entry.getKey();
            if (!packageGoodsMap.containsKey(packageDetailId)) {
                after.addAll(entry.getValue());
            }
        }
        return after;
    }

    /**
     * 合并主菜和主菜加料
     */
    private List<OrderDetail> mergeMainDishItems(List<OrderDetail> mains, List<OrderDetail> subDetails) {
        // Same scheme as mergePackageItems, with add-ons linked to their main dish by
        // fixingsRelationId. There is no empty-list shortcut: with no main dishes every add-on
        // falls through to the orphan step, and groupingBy throws on an add-on whose
        // fixingsRelationId is null.
        Map<Long, List<OrderDetail>> relationMap = subDetails.stream()
                .collect(Collectors.groupingBy(OrderDetail::getFixingsRelationId));
        Map<Long, OrderDetail> mainDishMap = mains.stream()
                .collect(Collectors.toMap(OrderDetail::getDetailId, Function.identity()));
        List<OrderDetail> after = new ArrayList<>();
        // 2，预处理，按菜品内容分组,确保相同菜品（包括加料）能正确合并
        Map<String, List<Long>> mainDishStructureMap = new HashMap<>();
        for (Long goodsDetailId : mainDishMap.keySet()) {
            List<OrderDetail> packageGoodsItems = relationMap.getOrDefault(goodsDetailId, new ArrayList<>());
            // A main dish without add-ons gets an empty signature, so its key ends in "#" and it
            // merges only with identical main dishes that also have no add-ons.
            String structureKey = buildMergeKey(mainDishMap.get(goodsDetailId)) + "#" + generatePackageSignature(packageGoodsItems);
            mainDishStructureMap.computeIfAbsent(structureKey, k -> new ArrayList<>()).add(goodsDetailId);
        }

        // 3，按【结构分组】合并主菜和加料
        for (Map.Entry<String, List<Long>> entry : mainDishStructureMap.entrySet()) {
            List<Long> goodsIdList = entry.getValue();
            // A single main dish in its structure group is emitted unchanged, followed by its own
            // add-ons.
            if (goodsIdList.size() == 1) {
                Long goodsDetailId = goodsIdList.get(0);
                OrderDetail mainDish = mainDishMap.get(goodsDetailId);
                after.add(mainDish);
                // 添加加料
                List<OrderDetail> packageGoodsItems = relationMap.getOrDefault(goodsDetailId, new ArrayList<>());
                after.addAll(packageGoodsItems);
            } else {
                // 只赋值 ，不产生脏数据
                OrderDetail merged = cloneOrderDetail(mainDishMap.get(goodsIdList.get(0)));
                for (int i = 1; i < goodsIdList.size(); i++) {
                    OrderDetail mainDish = mainDishMap.get(goodsIdList.get(i));
                    merged.setGoodsQty(merged.getGoodsQty().add(mainDish.getGoodsQty()));
                    merged.setGoodsSaleAmount(merged.getGoodsSaleAmount().add(mainDish.getGoodsSaleAmount()));
                    merged.setIncreaseAmount(merged.getIncreaseAmount().add(mainDish.getIncreaseAmount()));
                    merged.setGoodsPayAmount(merged.getGoodsPayAmount().add(mainDish.getGoodsPayAmount()));
                    merged.setGoodsDiscountAmount(merged.getGoodsDiscountAmount().add(mainDish.getGoodsDiscountAmount()));
                }
                after.add(merged);
                List<OrderDetail> mergedItems = new ArrayList<>();
                // 合并这组主菜中的所有加料
                for (Long packageDetailId : goodsIdList) {
                    List<OrderDetail> packageGoodsItems = relationMap.getOrDefault(packageDetailId, new ArrayList<>());
                    for (OrderDetail item : packageGoodsItems) {
                        // Each add-on is cloned before pooling, and pooling sums only quantity,
                        // sale and increase amounts into the first clone with the same merge key.
                        OrderDetail newItem = cloneOrderDetail(item);
                        // 检查是否已存在相同的加料，如果存在则合并
                        String itemKey = buildMergeKey(newItem);
                        Optional<OrderDetail> existingItem = mergedItems.stream()
                                .filter(i -> buildMergeKey(i).equals(itemKey))
                                .findFirst();
                        if (existingItem.isPresent()) {
                            OrderDetail existing = existingItem.get();
                            existing.setGoodsQty(existing.getGoodsQty().add(newItem.getGoodsQty()));
                            existing.setGoodsSaleAmount(existing.getGoodsSaleAmount().add(newItem.getGoodsSaleAmount()));
                            existing.setIncreaseAmount(existing.getIncreaseAmount().add(newItem.getIncreaseAmount()));
                        } else {
                            mergedItems.add(newItem);
                        }
                    }

                }
                after.addAll(mergedItems);
            }
        }
        // 4,处理加料中无法找到匹配的主菜
        for (Map.Entry<Long, List<OrderDetail>> entry : relationMap.entrySet()) {
            Long goodsDetailId = entry.getKey();
            // Add-ons whose main dish is not in this list are kept unmerged at the end.
            if (!mainDishMap.containsKey(goodsDetailId)) {
                after.addAll(entry.getValue());
            }
        }
        return after;
    }

    /**
     * 生成子菜品的签名，用于标识相同的菜品组合
     */
    private String generatePackageSignature(List<OrderDetail> packageItems) {
        // An empty or null child list gives the empty signature.
        if (CollectionUtils.isEmpty(packageItems)) {
            return "";
        }
        // 按菜品排序，确保相同的菜品组合生成相同的签名
        List<OrderDetail> sortedItems = new ArrayList<>(packageItems);
        // Children are sorted by goodsSortIndex so that the same set of children in a different
        // input order gives the same signature; children with equal indexes keep their input
        // order, since the sort is stable.
        sortedItems.sort(Comparator.comparing(OrderDetail::getGoodsSortIndex));
        StringBuilder signature = new StringBuilder();
        for (OrderDetail item : sortedItems) {
            String itemKey = buildMergeKey(item);
            // Each child contributes its merge key plus ";", e.g. two children give "keyA;keyB;".
            signature.append(itemKey).append(";");
        }
        return signature.toString();
    }

    /**
     * 克隆OrderDetail对象
     */
    private OrderDetail cloneOrderDetail(OrderDetail original) {
        // Merge groups add their totals into the object this returns, not into the first source
        // line of the group.
        return OrderDTOConvert.INSTANCE.toOrderDetail(original);
    }

    /**
     * The first line with a given key is stored as it is, not cloned, so later lines with that key
     * add quantity, sale, pay, increase and discount amounts into that source object.
     */
    private void mergeItemsMap(Map<String, OrderDetail> mergeMap, OrderDetail item) {
        String itemKey = buildMergeKey(item);
        if (mergeMap.containsKey(itemKey)) {
            OrderDetail merged = mergeMap.get(itemKey);
            merged.setGoodsQty(merged.getGoodsQty().add(item.getGoodsQty()));
            merged.setGoodsSaleAmount(merged.getGoodsSaleAmount().add(item.getGoodsSaleAmount()));
            merged.setGoodsPayAmount(merged.getGoodsPayAmount().add(item.getGoodsPayAmount()));
            merged.setIncreaseAmount(merged.getIncreaseAmount().add(item.getIncreaseAmount()));
            merged.setGoodsDiscountAmount(merged.getGoodsDiscountAmount().add(item.getGoodsDiscountAmount()));
        } else {
            mergeMap.put(itemKey, item);
        }
    }

    /**
     * 合并普通菜品，临时菜不合并
     */
    private List<OrderDetail> mergeNormalItems(List<OrderDetail> orderDetails) {
        // LinkedHashMap keeps lines in first-seen order. Temporary goods are keyed by their
        // detailId alone, which contains no "|" and so can never equal a merge key; they therefore
        // never merge.
        Map<String, OrderDetail> mergeMap = new LinkedHashMap<>();
        for (OrderDetail item : orderDetails) {
            if (YesNoEnum.YES.getCode().equals(item.getIsTemporaryGoods())) {
                // 临时菜
                String itemKey = String.valueOf(item.getDetailId());
                mergeMap.put(itemKey, item);
                continue;
            }
            mergeItemsMap(mergeMap, item);
        }
        return new ArrayList<>(mergeMap.values());
    }

    /**
     * 构建合并键，用于判断两个OrderDetail是否可以合并
     */
    private String buildMergeKey(OrderDetail item) {
        // Two lines merge only when all of these fields print the same; a null field appears as
        // "null" in the key, so two nulls still match.
        StringBuilder key = new StringBuilder();
        key.append(item.getSkuId()).append("|");
        key.append(item.getGoodsName()).append("|");
        key.append(item.getSaleUnit()).append("|");
        key.append(item.getSalesPrice()).append("|");
        key.append(item.getGoodsType()).append("|");
        key.append(item.getIsTemporaryGoods()).append("|");
        key.append(item.getIsSetmealDetailFixings()).append("|");
        key.append(item.getIsRefundGoods()).append("|"); // 判断是否为退菜明细
        key.append(item.getOrderPass()).append("|");
        key.append(item.getIsGift()).append("|"); // 判断是否赠品为同一赠品才可以合并
        String practice = item.getPractice();
        // Practices are split on commas and sorted, so "spicy,no ice" and "no ice,spicy" give the
        // same key; a blank practice adds nothing.
        if (StringUtils.isNotBlank(practice)) {
            String[] split = StringUtils.split(practice, ",");
            Arrays.sort(split);
            key.append(Arrays.toString(split));
        }
        return key.toString();
    }

    protected final List<PrintOrderPay> orderPayListHandler(List<OrderPay> list) {
        // Payments are converted to print beans before any combining, and this method works only
        // on that converted list.
        List<PrintOrderPay> payList = PrintOrderPayConvert.INSTANCE.convertOrderPayToPrintOrderPay(list);
        // With consolidated member-balance display on, member-balance lines are grouped by member
        // card id; groupingBy throws if such a line has a null card id.
        if (ParamConfigUtils.consolidatedDisplayOfMemberBalances()) {
            List<PrintOrderPay> memberBalancePaySubjectList = payList.stream().filter(o -> PaySubjectEnum.isMemberBalance(o.getPaySubjectCode())).collect(Collectors.toList());
            if (CollectionUtils.isNotEmpty(memberBalancePaySubjectList)) {
                List<PrintOrderPay> memberBalanceCombineList = new ArrayList<>();
                Map<String, List<PrintOrderPay>> memberBalanceGroupByCardIdMap = memberBalancePaySubjectList.stream()
                        .collect(Collectors.groupingBy(PrintOrderPay::getMemberCardId));
                for (Map.Entry<String, List<PrintOrderPay>> entries : memberBalanceGroupByCardIdMap.entrySet()) {
                    // Each card keeps its first line, renamed, with both payAmount and
                    // actualReceiptAmount set to the card's summed payAmount; e.g. card lines of
                    // 50 and 30 become one line showing 80 and 80.
                    List<PrintOrderPay> paySubList = entries.getValue();
                    // 取出所有支付信息保留第一个支付数据
                    PrintOrderPay firstPayInfo = paySubList.get(0);

                    // 累计支付金额
                    BigDecimal totalPayAmount = paySubList.stream().map(PrintOrderPay::getPayAmount)
                            .reduce(BigDecimal.ZERO, BigDecimal::add);
                    // 统一修改默认名称
                    firstPayInfo.setPaySubjectName("会员卡消费");
                    // 设置应收金额
                    firstPayInfo.setPayAmount(totalPayAmount);
                    // 设置实收金额
                    firstPayInfo.setActualReceiptAmount(totalPayAmount);
                    // 合并后保留第一个，设置修改的金额
                    memberBalanceCombineList.add(firstPayInfo);
                }
                // 先移除原始会员卡的记录
                payList.removeIf(x -> PaySubjectEnum.isMemberBalance(x.getPaySubjectCode()));
                // 把合并过的加入账单明细
                payList.addAll(memberBalanceCombineList);
            }
        }

        // 过滤掉实收金额为0的支付明细
        payList.removeIf(payItem -> BigDecimal.ZERO.compareTo(payItem.getActualReceiptAmount()) == 0);
        // 同方式支付数据合并
        Map<String, PrintOrderPay> mergeMap = new LinkedHashMap<>();
        // Zero-receipt lines are already gone at this point. The merge key is the pay subject
        // code, or the promotion id as a string when promotionId is above 0; a null promotionId
        // would fail on unboxing.
        for (PrintOrderPay item : payList) {
            String itemKey = item.getPaySubjectCode();
            // Example: two lines for promotion 7 merge under key "7" whatever their subject codes,
            // and two plain cash lines merge under the cash subject code.
            if (item.getPromotionId() > 0L) {
                // 活动类型按活动id合并
                itemKey = String.valueOf(item.getPromotionId());
            }
            // The first line seen for a key keeps its other fields and receives the summed
            // payAmount, actualReceiptAmount and point values.
            if (mergeMap.containsKey(itemKey)) {
                PrintOrderPay merged = mergeMap.get(itemKey);
                merged.setPayAmount(merged.getPayAmount().add(item.getPayAmount()));
                merged.setActualReceiptAmount(merged.getActualReceiptAmount().add(item.getActualReceiptAmount()));
                merged.setPoint(merged.getPoint().add(item.getPoint()));
            } else {
                mergeMap.put(itemKey, item);
            }
        }
        return new ArrayList<>(mergeMap.values());
    }

    /**
     * Re-reads the bill's payments and builds one display line per payment that has a hold-consume
     * record; an empty payment list or no matching records gives an immutable empty list.
     */
    public final List<PrintOrderPay> getHoldConsumePays(String billNo) {
        List<PrintOrderPay> holdConsumePays = new ArrayList<>();
        // 挂账的pay信息
        List<OrderPay> payList = orderPayManager.getOrderPayList(billNo);
        if (CollectionUtils.isEmpty(payList)) {
            return Collections.emptyList();
        }
        List<OrderHoldConsume> holdConsumeList;
        try {
            List<Long> payIds = payList.stream().map(OrderPay::getPayId).collect(Collectors.toList());
            // Any exception from the hold-consume query is logged and rethrown as a
            // BusinessException with the shared error code.
            holdConsumeList = orderHoldConsumeDao.getHoldConsumeList(payIds);
            if (CollectionUtils.isEmpty(holdConsumeList)) {
                return Collections.emptyList();
            }
        } catch (Exception e) {
            log.error("根据payId查询挂账信息异常.billNo={}", billNo, e);
            throw new BusinessException("0101010005", "根据payId查询挂账信息异常");
        }
        // 把有挂账记录的pay封装
        Map<Long, OrderHoldConsume> holdConsumeMap = holdConsumeList.stream().collect(Collectors.toMap(OrderHoldConsume::getPayId, Function.identity(), (o1, o2) -> o1));
        for (OrderPay orderPay : payList) {
            // convert pay
            PrintOrderPay printOrderPay = LsBeanUtil.toBean(orderPay, PrintOrderPay.class);
            if (!holdConsumeMap.containsKey(printOrderPay.getPayId())) {
                continue;
            }
            // 设置标题
            String descript = "[" + String.format("单位: %s", holdConsumeMap.get(printOrderPay.getPayId()).getCompanyName());
            if (StringUtils.isNotBlank(holdConsumeMap.get(printOrderPay.getPayId()).getEmployeeName())) {
                descript += String.format("  挂账人: %s", holdConsumeMap.get(printOrderPay.getPayId()).getEmployeeName());
            }
            descript = descript + "]";
            printOrderPay.setPaySubjectName(descript);

            // 不显示金额
            printOrderPay.setIsNonShowAmount(YesNoEnum.YES.getCode());
            // 非真实支付
            printOrderPay.setIsRealPay(YesNoEnum.NO.getCode());
            // The added line is flagged to hide its amount and to count as not a real payment.
            holdConsumePays.add(printOrderPay);
        }
        return holdConsumePays;
    }


    /**
     * Produces the discount lines, starting from the raw payment records rather than the handled
     * payment list.
     */
    protected final List<PrintOrderPay> promotionListHandler(List<OrderPay> list) {
        List<PrintOrderPay> payList = PrintOrderPayConvert.INSTANCE.convertOrderPayToPrintOrderPay(list);

        boolean consolidatedDisplayMemberBalance = ParamConfigUtils.consolidatedDisplayOfMemberBalances();
        // 只保留有优惠的优惠信息：过滤掉（应收金额 - 实收金额）为0的部分
        payList.removeIf(payItem -> BigDecimal.ZERO.compareTo(payItem.getPayAmount().subtract(payItem.getActualReceiptAmount())) == 0);

        // With consolidated member-balance display on, member-balance lines are left out of the
        // discount list altogether.
        if (consolidatedDisplayMemberBalance) {
            // 移除会员消费信息
            payList.removeIf(payItem -> PaySubjectEnum.isMemberBalance(payItem.getPaySubjectCode()));
        }

        // Merging uses the same key and sums as orderPayListHandler: promotion id when positive,
        // otherwise pay subject code.
        Map<String, PrintOrderPay> mergeMap = new LinkedHashMap<>();
        for (PrintOrderPay item : payList) {
            String itemKey = item.getPaySubjectCode();
            if (item.getPromotionId() > 0L) {
                // 活动类型按活动id合并
                itemKey = String.valueOf(item.getPromotionId());
            }
            if (mergeMap.containsKey(itemKey)) {
                PrintOrderPay merged = mergeMap.get(itemKey);
                merged.setPayAmount(merged.getPayAmount().add(item.getPayAmount()));
                merged.setActualReceiptAmount(merged.getActualReceiptAmount().add(item.getActualReceiptAmount()));
                merged.setPoint(merged.getPoint().add(item.getPoint()));
            } else {
                mergeMap.put(itemKey, item);
            }
        }
        return new ArrayList<>(mergeMap.values());
    }


    /**
     * 根据订单获取配送单
     */
    protected final OrderDelivery getDeliveryByOrderNo(String orderNo) {
        OrderDelivery orderDelivery;
        try {
            // The main table is read through getMainDeliveryByOrderNo and the backup table through
            // getDeliveryByOrderNo; if both find nothing the result is null. Only SQLException is
            // converted to a BusinessException.
            orderDelivery = orderDeliveryDao.getMainDeliveryByOrderNo(orderNo);
            if (orderDelivery == null) {
                orderDelivery = orderDeliveryBakDao.getDeliveryByOrderNo(orderNo);
            }
        } catch (SQLException e) {
            log.error("查询order_refund表异常. orderNo={} ", orderNo, e);
            throw new BusinessException("0101010005", "查询order_refund表异常");
        }
        return orderDelivery;
    }

    protected final List<OrderDetail> listByRelationGoodsDetailIds(List<Long> relationGoodsDetailIds) {
        return orderDetailManager.listByRelationGoodsDetailIds(relationGoodsDetailIds);
    }

    /**
     * 根据订单获取退款单
     */
    protected final OrderRefund getOrderRefundByOrderNo(String orderNo) {
        try {
            // Only the first refund record is returned, from the main table or otherwise from the
            // converted backup records; null when neither table has one.
            List<OrderRefund> refundList = orderRefundDao.listByOrderNos(Arrays.asList(orderNo));
            if (CollectionUtils.isEmpty(refundList)) {
                List<OrderRefundBak> refundBakList = orderRefundBakDao.listByOrderNos(Arrays.asList(orderNo));
                if (CollectionUtils.isEmpty(refundBakList)) {
                    return null;
                }
                refundList = OrderDTOConvert.INSTANCE.convertRefundBakListToBeanList(refundBakList);
            }
            return refundList.get(0);
        } catch (SQLException e) {
            log.error("查询order_refund表异常. orderNo={} ", orderNo, e);
            throw new BusinessException("0101010005", "查询order_refund表异常");
        }
    }

}
