/*
 * Moves selected dishes from one table's order to another table's order, either as whole lines or
 * as split quantities, and keeps set-meal children and side dishes with their parent line. operate
 * builds a TransferGoodsContext and validates it. Inside one transaction callback it then rewrites
 * the source order, clears and/or opens the target table as needed, and appends the moved lines to
 * the target order, re-running promotion calculation on both orders. The context is shared mutable
 * state: getTransferDetail edits sourceGoodsList in place, postProcessorBeforeTargetTable may
 * replace targetTableInfo, and execTargetOrder fills targetOrder, so the step order matters. After
 * the transaction it sends a refresh message, uploads both orders on a pool thread, optionally
 * prints a transfer ticket asynchronously, and notifies KDS when that is enabled.
 */
package com.cylatia.localserver.service.table.operate;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.common.operator.TableAccountRequest;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.enums.UploadDataTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.kds.dto.KdsTransferGoodsDto;
import com.cylatia.localserver.kds.service.KdsOperateTableService;
import com.cylatia.localserver.order.convert.GoodsDetailConvert;
import com.cylatia.localserver.order.convert.OrderConvert;
import com.cylatia.localserver.order.dto.UploadOrderDto;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.practice.OrderDetailPracticeService;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintService;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.service.promotion.OperateGoodsService;
import com.cylatia.localserver.table.enums.TableStatusEnum;
import com.cylatia.localserver.table.service.TableInfoService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table operation handler chosen through getOperateType; it also uses the inherited
 * tableUtilService, uploadOrderDomainService and orderSaleDao.
 */
public class TransferGoodsService extends TableOperateBaseService {

    private final static Logger log = LoggerFactory.getLogger(TransferGoodsService.class);
    /**
     * Has five placeholders, which remark fills with goods name, transfer time, source table name,
     * target table name and operator, giving one entry per moved line.
     */
    private static final String STANDARD_REMARK = "%s, %s, 桌台%s转到桌台%s, 操作人：%s";

    /**
     * Each service is looked up from PosContext once, when an instance is created, so an instance
     * must be built only after those beans exist.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final OrderDetailPracticeService orderDetailPracticeService = PosContext.getBean(OrderDetailPracticeService.class);
    private final OrderDetailPromotionService detailPromotionService = PosContext.getBean(OrderDetailPromotionService.class);
    private final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    private final ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);
    private final OpenTableService openTableService = PosContext.getBean(OpenTableService.class);
    private final ClearTableService clearTableService = PosContext.getBean(ClearTableService.class);
    private final PrintService printService = PosContext.getBean(PrintService.class);
    private final GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);
    private final KdsOperateTableService kdsOperateTableService = PosContext.getBean(KdsOperateTableService.class);
    private final OperateGoodsService operateGoodsService = PosContext.getBean(OperateGoodsService.class);

    /**
     * Returns null whenever it completes; failures before or inside the transaction surface as
     * exceptions, while upload failures are only logged.
     */
    @Override
    public Object operate(final TableOperateRequest request) throws Exception {
        // 构建转菜信息
        TransferGoodsContext context = buildContext(request);
        // 查询数据校验
        check(context);

        // 开启事务
        LocalServerTransactionManager.execTransaction(() -> {
            // 原订单的更新
            this.execSourceOrder(context);

            // 执行目标桌台的后置处理。比如目标桌台需要清台、开台等
            this.postProcessorBeforeTargetTable(context);

            // 目标订单的更新
            this.execTargetOrder(context);

            // The callback yields no value, and its three steps must run in this order because the
            // target steps read the transferGoodsList built by execSourceOrder and the order key
            // of a target table that may just have been reopened.
            return null;
        });

        // 消息通知
        tableUtilService.sendRefreshMessage();

        // 执行上传任务
        ThreadPoolConfig.orderUploadTaskThreadPool.submit(() -> {
            try {
                UploadOrderDto uploadOrderDto = new UploadOrderDto();
                // Runs after the transaction, so it reads the final targetTableInfo, including a
                // table opened during the transfer, and uploads both the source and the target
                // order numbers.
                uploadOrderDto.setOrderNoListAll(Arrays.asList(context.getSourceTableInfo().getOrderKey(), context.getTargetTableInfo().getOrderKey()));
                uploadOrderDto.setBusinessDate(BizBaseUtil.getBusinessDate());
                uploadOrderDto.setNeedUpload(1);
                uploadOrderDomainService.uploadOrder(UploadDataTypeEnum.ORDER_OP_DATA.getCode(), uploadOrderDto);
            } catch (Exception e) {
                // The upload is detached from the request, so a failure is logged with the request
                // order number and does not change the result.
                log.error("-- 转菜 - 订单上传失败: {}", context.getRequest().getOrderNo(), e);
            }
        });

        // 打印
        this.print(context);

        // 调用KDS 转台
        this.kdsTransferGoodsHandler(context);
        return null;
    }

    /**
     * Runs after the transaction and after the print job is submitted; it relies on targetOrder,
     * filled by execTargetOrder, for the order remark, and passes both tables and the moved lines
     * to the KDS transfer call.
     */
    private void kdsTransferGoodsHandler(final TransferGoodsContext context) throws Exception {
        final boolean useKDS = ParamConfigUtils.useKDS();
        if (useKDS) {
            KdsTransferGoodsDto data = new KdsTransferGoodsDto();
            data.setTransferGoodsList(context.getTransferGoodsList());
            data.setSourceOrderNo(context.getSourceTableInfo().getOrderKey());
            data.setSourceTable(context.getSourceTableInfo());
            data.setTargetOrder(context.getTargetOrder());
            data.setTargetTable(context.getTargetTableInfo());
            data.setOrderRemark(context.getTargetOrder().getOrderRemark());
            data.setRemark("由桌台" + context.getSourceTableInfo().getTableName() + "转到桌台" + context.getTargetTableInfo().getTableName());
            this.kdsOperateTableService.transferTable(data);
        }
    }

    /**
     * Hands printing to the print pool and returns at once, so print errors never reach the
     * caller; the ticket lists only the moved lines and carries the target table's order key.
     */
    private void print(final TransferGoodsContext context) {
        // 是否按转菜单类型打印
        final boolean needPrint = ParamConfigUtils.printBillTypeChooseByTransferDish();
        if (needPrint) {
            ThreadPoolConfig.printTaskThreadPool.submit(() -> {
                // Fields are first copied from the operation request; ticket type, details, order
                // number and operator are then set explicitly on top.
                BillPrintRequest request = LsBeanUtil.toBean(context.getRequest(), BillPrintRequest.class);
                request.setReqHeader(context.getRequest().getReqHeader());
                request.setTicketType(PrintTicketTypeEnum.TRANSFER_DISH.getType());
                // 转台打印明细格式转换
                request.setOrderDetails(PrintOrderDetailConvert.INSTANCE.convertGoodsDetailToPrintOrderDetail(context.getTransferGoodsList()));
                request.setOrderNo(context.getTargetTableInfo().getOrderKey());
                request.setActionBy(context.getRequest().getActionBy());
                this.printService.printTicketByTicketType(request);
            });
        }
    }

    /**
     * 构建转菜信息
     *
     * @param request 请求入参
     * @return TransferGoodsContext
     */
    private TransferGoodsContext buildContext(final TableOperateRequest request) throws Exception {
        // 目标桌台信息
        TableInfo to = tableInfoService.getByTableCode(request.getToTableCode());
        // Only a missing target table is rejected here; the source table lookup result is stored
        // as returned.
        if (Objects.isNull(to)) {
            throw new BusinessException("0101010519");
        }
        // 原桌台信息
        TableInfo from = tableInfoService.getByTableCode(request.getFromTableCode());
        TransferGoodsContext context = new TransferGoodsContext();
        context.setRequest(request);
        context.setSourceTableInfo(from);
        context.setTargetTableInfo(to);
        // 原桌台商品列表
        List<GoodsDetail> sourceGoodsList = getGoodsDetailsByOrderNo(request.getOrderNo());
        context.setSourceGoodsList(sourceGoodsList);
        return context;
    }

    /**
     * 入参校验
     *
     * @param context 入参
     */
    private void check(final TransferGoodsContext context) throws SQLException {
        // 原桌台无商品
        if (CollectionUtils.isEmpty(context.getSourceGoodsList())) {
            throw new BusinessException("0101011801");
        }

        // 待转菜品入参：key - detailId, value - 转菜数量
        Map<Long, BigDecimal> transferGoods = context.getRequest().getTransferDetails().stream().collect(Collectors.toMap(TableOperateRequest.TransferDetail::getDetailId, TableOperateRequest.TransferDetail::getGoodsQty));

        // 找出商品的优惠明细
        Map<Long, List<OrderDetailPromotion>> goodsCodePromMap = new HashMap<>();
        // The promotion lookup covers every source line, not only the requested ones; the transfer
        // map built above already fails on a detailId repeated in the request, because
        // Collectors.toMap throws IllegalStateException on duplicate keys.
        List<Long> detailIds = context.getSourceGoodsList().stream().map(GoodsDetail::getDetailId).collect(Collectors.toList());
        List<OrderDetailPromotion> detailPromotions = detailPromotionService.getDetailPromotionsByDetailIds(detailIds);
        if (CollectionUtils.isNotEmpty(detailPromotions)) {
            // Grouped by detailId, so a line with several promotions is checked against all of
            // them.
            goodsCodePromMap = detailPromotions.stream().collect(Collectors.groupingBy(OrderDetailPromotion::getDetailId));
        }


        // 入参校验
        for (GoodsDetail sourceGoods : context.getSourceGoodsList()) {
            // 原桌台商品不在入参列表
            if (!transferGoods.containsKey(sourceGoods.getDetailId())) {
                // Requested ids that match no source line are ignored here, and getTransferDetail
                // skips them as well.
                continue;
            }
            // 跳过子套餐和配菜
            if (sourceGoods.isCombineDetail() || GoodsTypeEnum.GOODS_PC.getCode().equals(sourceGoods.getGoodsType())) {
                // Set-meal children and side dishes are not validated on their own because they
                // move with their parent line.
                continue;
            }
            // 跳过退菜
            if (YesNoEnum.YES.getCode().equals(sourceGoods.getIsRefundGoods())) {
                continue;
            }
            // 非上菜不能转菜
            if (YesNoEnum.NO.getCode().equals(sourceGoods.getLdStatus())) {
                // A single requested main line whose ldStatus is NO blocks the whole transfer, not
                // just that line.
                throw new BusinessException("0101011805");
            }
            // 团购商品不能转菜
            List<OrderDetailPromotion> detailProm = goodsCodePromMap.getOrDefault(sourceGoods.getDetailId(), new ArrayList<>());
            if (CollectionUtils.isNotEmpty(detailProm) && detailProm.stream().anyMatch(m -> PromotionTypeEnum.GROUP_BUYING_GOODS.getType().equals(m.getPromotionType()))) {
                throw new BusinessException("0101011807");
            }
            BigDecimal qty = transferGoods.get(sourceGoods.getDetailId());
            // Only a quantity above the line's is rejected: an equal quantity means a full
            // transfer and a smaller one a split; e.g. asking 3 of a line of 2 throws, while 2 or
            // 1 passes.
            if (qty.compareTo(sourceGoods.getGoodsQty()) > 0) {
                throw new BusinessException("0101011802");
            }
        }
    }

    /**
     * 转菜前的后置处理：目标桌台待清台时先清台再开台，未开台时开台
     */
    private void postProcessorBeforeTargetTable(final TransferGoodsContext context) throws Exception {
        // 目标桌台
        TableInfo toTableInfo = context.getTargetTableInfo();
        // && binds tighter than ||, so a PRECLEAR table is cleared (clearTable always returns
        // true) and then opened, and any other table is opened only when its order key is blank;
        // e.g. an occupied table with an order key gets neither step.
        boolean needOpen = TableStatusEnum.PRECLEAR.getCode().equals(toTableInfo.getTableStatus())
                && this.clearTable(toTableInfo.getTableId()) || StringUtils.isBlank(toTableInfo.getOrderKey());
        if (needOpen) {
            log.info("-- 转菜 - 目标桌台开台: {}", context.getRequest().getToTableCode());
            TableInfo newTableInfo = this.openTable(context.getRequest(), toTableInfo);
            // Replacing the target table makes the later steps use the new order key; the
            // transferTable name already stamped on the moved lines came from the earlier object.
            context.setTargetTableInfo(newTableInfo);
            log.info("-- 转菜 - 目标订单: {}", newTableInfo.getOrderKey());
        }
    }

    /**
     * 原订单商品变更逻辑
     *
     * @param context 入参
     */
    private void execSourceOrder(final TransferGoodsContext context) throws Exception {
        // 转的商品
        List<GoodsDetail> transferDetail = this.getTransferDetail(context);
        if (CollectionUtils.isEmpty(transferDetail)) {
            // Reached when every requested id was unknown, refunded, of zero quantity, or a child
            // or side line.
            throw new BusinessException("0101011803");
        }

        // 记录转菜信息
        transferDetail.forEach(detail -> {
            // Stamped before sorting and deleting so that the same objects carry time, operator
            // and target table name into the target order, the print and the order remark.
            detail.setTransferTime(TimeUtil.currentDateTime());
            detail.setTransferBy(RequestContext.getUser().getUserName());
            detail.setTransferTable(context.getTargetTableInfo().getTableName());
        });

        // 按商品排序索引降序排列
        transferDetail.sort(Comparator.comparing(GoodsDetail::getGoodsSortIndex).reversed());
        log.info("转菜信息: {}", JSON.toJSONString(transferDetail));

        // 删除相关商品
        orderDetailService.batchDeleteOrderDetail(context.getRequest().getOrderNo(), transferDetail.stream().map(GoodsDetail::getDetailId).collect(Collectors.toList()));

        // 查询原订单
        OrderMaster orderMasterByOrderNo = orderMasterService.getOrderMasterByOrderNo(context.getRequest().getOrderNo());
        if (OrderTypeEnum.BUFFET.getCode().equals(orderMasterByOrderNo.getOrderType())) {
            throw new BusinessException("0101010143");
        }

        // 执行原订单的优惠计算
        ExecutePromotionRequest request = new ExecutePromotionRequest();
        request.setBillNo(context.getRequest().getBillNo());
        // The remaining source lines, after in-place removal and quantity reduction, are
        // recalculated in descending goodsSortIndex order together with the order's existing
        // promotions.
        request.setDetailList(context.getSourceGoodsList().stream().sorted(Comparator.comparing(GoodsDetail::getGoodsSortIndex).reversed()).collect(Collectors.toList()));
        request.setPromotionList(getOrderService.getOrderInfo(orderMasterByOrderNo.getBillNo()).getPromotionList());
        request.setClientType(context.getRequest().getClientType());
        // 乐观锁版本号
        request.setRevision(orderMasterByOrderNo.getRevision());
        request.setTableCode(context.getRequest().getTableCode());
        request.setExecuteSource(ExecuteSourceEnum.ORDER);
        request.setAutoExecutePromotion(YesNoEnum.NO.getCode());
        log.info("-- 转菜 - 原订单明细: {}", JSON.toJSONString(request));
        ExecutePromotionResponse response = executePromotionService.executePromotion(request);
        // Any reported errors are joined with commas into the BusinessException message, which
        // stops the callback before the target order is touched.
        if (!response.getErrorList().isEmpty()) {
            throw new BusinessException("0101010142", MessagesProperties.getMessage("0101010142", new Object[]{StringUtils.join(response.getErrorList(), ",")}));
        }
    }

    /**
     * 如果数量部分转菜，需要生成新的待转商品
     */
    private List<GoodsDetail> getTransferDetail(final TransferGoodsContext context) {
        // 1. 待转商品
        List<GoodsDetail> transferDetail = new ArrayList<>();

        // 原订单详情
        final List<GoodsDetail> sourceGoodsList = context.getSourceGoodsList();

        // 套餐映射: combineId - detail
        Map<Long, List<GoodsDetail>> relationGoodsMap = new HashMap<>();
        // 配菜映射: fixingsRelationId - detail
        Map<Long, List<GoodsDetail>> fixingsRelationGoodsMap = new HashMap<>();

        // 原始商品映射: key - detailId, value - detail
        Map<Long, GoodsDetail> sourceGoodMap = new HashMap<>();

        // The first pass indexes every line by detailId, grouping set-meal children under their
        // head's detailId and side dishes under fixingsRelationId, the detailId of the line they
        // belong to.
        for (GoodsDetail goodsDetail : sourceGoodsList) {
            if (goodsDetail.isCombineDetail()) {
                relationGoodsMap.computeIfAbsent(goodsDetail.getRelationGoodsDetailId(), l -> new ArrayList<>()).add(goodsDetail);
            } else if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                fixingsRelationGoodsMap.computeIfAbsent(goodsDetail.getFixingsRelationId(), l -> new ArrayList<>()).add(goodsDetail);
            }
            // GOODS_PC和COMBINE菜品，已存在于relationGoodsMap和fixingsRelationGoodsMap中
            sourceGoodMap.put(goodsDetail.getDetailId(), goodsDetail);
        }

        // 遍历转菜入参，筛选出真正需要转菜的菜品信息
        List<TableOperateRequest.TransferDetail> transferDetailList = context.getRequest().getTransferDetails();
        // The second pass follows request order; only main lines that are not refunded and have a
        // positive quantity produce transfers.
        for (TableOperateRequest.TransferDetail detail : transferDetailList) {
            GoodsDetail goodsDetail = sourceGoodMap.get(detail.getDetailId());
            // Unknown ids are skipped silently here as well, since check only looked at ids
            // present in the source list.
            if (goodsDetail == null ||
                    YesNoEnum.YES.getCode().equals(goodsDetail.getIsRefundGoods()) ||
                    goodsDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0
            ) {
                continue;
            } else if (goodsDetail.isCombineDetail() || GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())) {
                // 配菜、子菜品不单独转，它会跟着主菜在下一步的转菜中处理
                continue;
            }

            BigDecimal transferQty = detail.getGoodsQty();

            // An equal quantity moves the original objects; a smaller one (check already ruled out
            // larger) creates a split copy and leaves the original with the rest.
            int compareQty = transferQty.compareTo(goodsDetail.getGoodsQty());
            if (compareQty == 0) {
                // 全量转菜
                transferDetail.add(goodsDetail);
                // Removing the line from the shared list is what keeps it out of the source
                // order's recalculation.
                sourceGoodsList.remove(goodsDetail); // 原桌台这部分数据删掉
                // A fully moved set meal takes every child row and each child's side dishes,
                // whatever their own quantities.
                if (goodsDetail.isCombineHead()) { // 套餐时, 全量转菜，子商品也一起转
                    List<GoodsDetail> childDetails = relationGoodsMap.getOrDefault(goodsDetail.getDetailId(), new ArrayList<>());
                    for (GoodsDetail child : childDetails) {
                        transferDetail.add(child);
                        sourceGoodsList.remove(child);

                        // 配菜的处理
                        List<GoodsDetail> fixings = fixingsRelationGoodsMap.get(child.getDetailId());
                        if (CollectionUtils.isNotEmpty(fixings)) {
                            transferDetail.addAll(fixings);
                            sourceGoodsList.removeAll(fixings);
                        }
                    }
                } else { // 普通商品 且 存在配菜
                    // A plain main line takes its side dishes along only on a full transfer.
                    List<GoodsDetail> fixings = fixingsRelationGoodsMap.get(goodsDetail.getDetailId());
                    if (CollectionUtils.isNotEmpty(fixings)) {
                        transferDetail.addAll(fixings);
                        sourceGoodsList.removeAll(fixings);
                    }
                }
            } else {
                // 部分转菜
                GoodsDetail split = GoodsDetailConvert.INSTANCE.copyProperties(goodsDetail);
                split.setGoodsQty(transferQty);
                // The copy gets a fresh key used as both dataId and detailId, so it cannot collide
                // with the line kept in the source order.
                split.setDataId(UUIDUtils.getLongKey());
                split.setDetailId(split.getDataId());
                // 需要转的菜品
                transferDetail.add(split);

                // 转套餐
                if (goodsDetail.isCombineHead()) {
                    // Children are allotted against the split head, so their relation ids point at
                    // the new line; a null from relationGoodsMap.get is treated by transferCombine
                    // as nothing to move.
                    List<GoodsDetail> transfer = transferCombine(goodsDetail, relationGoodsMap.get(goodsDetail.getDetailId()), fixingsRelationGoodsMap, sourceGoodsList, split);
                    transferDetail.addAll(transfer);
                }
                // The original's quantity is lowered only after transferCombine has run with it;
                // e.g. a head of 3 with a transfer of 1 moves a split of 1 and leaves 2 in the
                // source.
                goodsDetail.setGoodsQty(goodsDetail.getGoodsQty().subtract(transferQty));
            }
        }

        // Stored on the context for the target order, print, remark and KDS steps, and also
        // returned.
        context.setTransferGoodsList(transferDetail);
        return transferDetail;
    }

    /**
     * 套餐部分转菜
     *
     * @param rawCombineDetail    套餐商品详情
     * @param rawRelationGoodsMap 套餐商品的详情映射
     * @param sourceGoodsList     全量商品
     */
    private List<GoodsDetail> transferCombine(
            GoodsDetail rawCombineDetail,
            List<GoodsDetail> rawRelationGoodsMap,
            Map<Long, List<GoodsDetail>> rawFixingsRelationGoodsMap,
            List<GoodsDetail> sourceGoodsList,
            GoodsDetail splitRawDetail
    ) {
        // With no children for the head, only the split head itself moves.
        if (CollectionUtils.isEmpty(rawRelationGoodsMap)) {
            return Collections.emptyList();
        }
        List<GoodsDetail> result = new ArrayList<>();
        Map<String, List<GoodsDetail>> fixingsRelationGoodsMap = new HashMap<>();
        // The returned map is read per combineDetailKey and multiplied by the split head's
        // quantity; the local map passed in is read afterwards as a second pool under the same
        // key.
        Map<String, BigDecimal> qty = operateGoodsService.filterRefundDetail(rawCombineDetail, rawRelationGoodsMap, fixingsRelationGoodsMap);

        // 过滤掉退菜
        rawRelationGoodsMap.stream()
                .filter(f -> YesNoEnum.NO.getCode().equals(f.getIsRefundGoods()))
                .collect(Collectors.groupingBy(GoodsDetail::getCombineDetailKey))
                .forEach((combineDetailKey, details) -> {
                    // A key with no quantity from filterRefundDetail moves nothing.
                    BigDecimal goodsQty = qty.get(combineDetailKey);
                    if (goodsQty == null) {
                        return;
                    }
                    // Gives the amount needed for this key, rounded to two decimals; e.g. 1.5
                    // times a split head of 2 gives 3.00.
                    BigDecimal combineQty = goodsQty.multiply(splitRawDetail.getGoodsQty()).setScale(2, RoundingMode.HALF_UP);
                    for (GoodsDetail detail : details) {
                        // Rows are used greedily in list order: a row that fits moves whole and is
                        // re-parented to the split head, and the first row that does not fit is
                        // split; e.g. a need of 3.00 over rows of 2 and 2 moves the first whole,
                        // leaving 1.00, then splits 1 off the second, which keeps 1.
                        if (combineQty.compareTo(detail.getGoodsQty()) >= 0) {
                            // 够，全部转
                            detail.setRelationDataId(splitRawDetail.getDetailId());
                            detail.setRelationGoodsDetailId(splitRawDetail.getDetailId());
                            result.add(detail);
                            sourceGoodsList.remove(detail);
                            combineQty = combineQty.subtract(detail.getGoodsQty());

                            // 配菜的处理
                            List<GoodsDetail> fixings = rawFixingsRelationGoodsMap.get(detail.getDetailId());
                            if (CollectionUtils.isNotEmpty(fixings)) {
                                result.addAll(fixings);
                                sourceGoodsList.removeAll(fixings);
                            }
                        } else {
                            // 不够，部分转
                            GoodsDetail split = GoodsDetailConvert.INSTANCE.copyProperties(detail);
                            split.setDataId(UUIDUtils.getLongKey());
                            split.setDetailId(split.getDataId());
                            split.setRelationDataId(splitRawDetail.getDetailId());
                            split.setRelationGoodsDetailId(splitRawDetail.getDetailId());
                            split.setGoodsQty(combineQty);
                            result.add(split);
                            // The original row stays in the source list with the remaining
                            // quantity.
                            detail.setGoodsQty(detail.getGoodsQty().subtract(combineQty));
                            combineQty = BigDecimal.ZERO;
                        }

                        // Stops as soon as the need is met, leaving later rows untouched.
                        if (combineQty.compareTo(BigDecimal.ZERO) == 0) {
                            break;
                        }
                    }
                    // 看一下是不是还有剩余的量, 在剩余的量里找
                    if (combineQty.compareTo(BigDecimal.ZERO) == 0) {
                        return;
                    }
                    // Any shortfall left after the non-refunded rows is taken from the second pool
                    // under the same whole-or-split rule, but without moving side dishes.
                    List<GoodsDetail> remains = fixingsRelationGoodsMap.get(combineDetailKey);
                    if (CollectionUtils.isEmpty(remains)) {
                        return;
                    }
                    for (GoodsDetail detail : remains) {
                        if (combineQty.compareTo(detail.getGoodsQty()) >= 0) {
                            // 够，全部转
                            detail.setRelationDataId(splitRawDetail.getDetailId());
                            detail.setRelationGoodsDetailId(splitRawDetail.getDetailId());
                            result.add(detail);
                            sourceGoodsList.remove(detail);
                            combineQty = combineQty.subtract(detail.getGoodsQty());
                        } else {
                            // 不够，部分转
                            GoodsDetail split = GoodsDetailConvert.INSTANCE.copyProperties(detail);
                            split.setDataId(UUIDUtils.getLongKey());
                            split.setDetailId(split.getDataId());
                            split.setRelationDataId(splitRawDetail.getDetailId());
                            split.setRelationGoodsDetailId(splitRawDetail.getDetailId());
                            split.setGoodsQty(combineQty);
                            result.add(split);
                            detail.setGoodsQty(detail.getGoodsQty().subtract(combineQty));
                            combineQty = BigDecimal.ZERO;
                        }


                        if (combineQty.compareTo(BigDecimal.ZERO) == 0) {
                            break;
                        }
                    }
                });
        // If both pools together fall short, the rest of the need is dropped and the result holds
        // only what was found.
        return result;
    }


    /**
     * 转菜菜品明细
     *
     * @param orderNo 订单号
     * @return List<GoodsDetail>
     */
    private List<GoodsDetail> getGoodsDetailsByOrderNo(String orderNo) throws Exception {
        // 明细
        List<OrderDetail> orderDetails = orderDetailService.getDetailsByOrderNo(orderNo);
        // Returns an empty mutable list so that check can reject the transfer with its own error
        // code.
        if (CollectionUtils.isEmpty(orderDetails)) {
            return new ArrayList<>();
        }
        List<GoodsDetail> sourceGoodsList = OrderConvert.INSTANCE.toGoodsDetailList(orderDetails);
        // 做法
        List<OrderDetailPractice> practiceList = orderDetailPracticeService.listByOrderNo(orderNo);
        // Practices are grouped by detailId and attached to their line as practiceJson; lines with
        // none keep their converted value.
        Map<Long, List<OrderDetailPractice>> detailPracticeMap = practiceList.stream().collect(Collectors.groupingBy(OrderDetailPractice::getDetailId));
        // 记录原明细id并补充做法
        for (GoodsDetail goodsDetail : sourceGoodsList) {
            // Records each line's detailId from the source order in transferDetailId before any
            // splitting happens.
            goodsDetail.setTransferDetailId(goodsDetail.getDetailId());
            List<OrderDetailPractice> practices = detailPracticeMap.get(goodsDetail.getDetailId());
            if (CollectionUtils.isNotEmpty(practices)) {
                goodsDetail.setPracticeJson(practices);
            }
        }
        return sourceGoodsList;
    }

    /**
     * 执行目标订单的处理
     */
    private void execTargetOrder(final TransferGoodsContext context) throws Exception {
        // 1. 查询目标订单
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(context.getTargetTableInfo().getOrderKey());
        // A buffet target throws after the source order has already been rewritten within the same
        // transaction callback.
        if (OrderTypeEnum.BUFFET.getCode().equals(orderMaster.getOrderType())) {
            throw new BusinessException("0101010143");
        }

        // 2. 转菜菜品批次号补充
        Integer sourceBatchNo = orderSaleDao.getOrderSaleByBillNo(orderMaster.getBillNo()).getGoodsBatchNo();
        // All moved lines form one new batch; e.g. a current goodsBatchNo of 3 gives batch 4,
        // stored both as an Integer and as the string "4".
        Integer maxBatchNo = sourceBatchNo + 1;
        String adapterBatchNo = String.valueOf(maxBatchNo);
        for (GoodsDetail detail : context.getTransferGoodsList()) {
            detail.setGoodsBatchNo(maxBatchNo);
            detail.setBatchNo(adapterBatchNo);
            // orderNo is switched to the target order so that the moved lines belong to it in the
            // promotion request below.
            detail.setOrderNo(orderMaster.getOrderNo());
        }
        // 3. 更新订单的批次号
        orderSaleDao.updateGoodsBatchNoByBillNo(orderMaster.getBillNo(), maxBatchNo);

        // 4. 调用点菜优惠规则执行
        GetOrderResponse orderDetailAndPromotion = getOrderService.getOrderInfo(orderMaster.getBillNo());

        ExecutePromotionRequest request = new ExecutePromotionRequest();
        request.setBillNo(orderMaster.getBillNo());
        if (CollectionUtils.isNotEmpty(orderDetailAndPromotion.getOrderDetail())) {
            request.setDetailList(orderDetailAndPromotion.getOrderDetail());
            // 插入位置：第一个已上菜主商品处；没有时取最后一个主商品的位置
            int last = 0, hit = 0;
            // Scans the target lines: the first main line (neither a set-meal child nor a side
            // dish) whose ldStatus is YES gives the insertion index; otherwise the index of the
            // last main line seen, or 0 if there is none. E.g. [A main not served, A1 side, B main
            // served] inserts at 2, and with B not served the result is also 2.
            while (true) {
                if (hit >= orderDetailAndPromotion.getOrderDetail().size()) {
                    hit = last;
                    break;
                }
                GoodsDetail goods = orderDetailAndPromotion.getOrderDetail().get(hit);
                if (!goods.isCombineDetail() && !GoodsTypeEnum.GOODS_PC.getCode().equals(goods.getGoodsType())) {
                    if (YesNoEnum.YES.getCode().equals(goods.getLdStatus())) {
                        break;
                    }
                    last = hit;
                }
                hit++;
            }
            // Inserting at the index shifts the line at that position, and all after it, behind
            // the moved lines, which keep their descending goodsSortIndex order.
            request.getDetailList().addAll(hit, context.getTransferGoodsList());
        } else {
            // An empty target order takes the moved lines as its whole detail list.
            request.setDetailList(context.getTransferGoodsList());
        }
        request.setPromotionList(orderDetailAndPromotion.getPromotionList());
        request.setClientType(context.getRequest().getClientType());
        request.setRevision(orderMaster.getRevision());
        request.setTableCode(context.getRequest().getToTableCode());
        // Unlike the source recalculation, this run uses ExecuteSourceEnum.PROMOTION and the
        // target table code.
        request.setExecuteSource(ExecuteSourceEnum.PROMOTION);
        request.setAutoExecutePromotion(YesNoEnum.NO.getCode());
        log.info("-- 转菜 - 目标订单明细: {}", JSON.toJSONString(request));
        executePromotionService.executePromotion(request);

        // 5. 执行完成后，查询最新的订单
        OrderMaster latest = orderMasterService.getOrderMasterByOrderNo(context.getTargetTableInfo().getOrderKey());
        // 6. 更新订单的备注
        remark(context, latest);


        // 记录转菜
        context.setTargetOrder(latest);
    }

    /**
     * 转菜备注拼装: 菜品名称、转台时间、转台人、转台桌台
     *
     * @param context 入参
     */
    private void remark(final TransferGoodsContext context, final OrderMaster latest) throws Exception {
        // Set-meal children are left out, so a set meal adds one entry for its head, while each
        // side dish and main line adds its own entry.
        String remark = context.getTransferGoodsList().stream()
                .filter(detail -> !detail.isCombineDetail())
                .map(detail -> String.format(
                        STANDARD_REMARK,
                        detail.getGoodsName(),
                        TimeUtil.toTimeStr(detail.getTransferTime()),
                        context.getSourceTableInfo().getTableName(),
                        context.getTargetTableInfo().getTableName(),
                        detail.getTransferBy()
                )).collect(Collectors.joining(";"));

        // New entries go in front of any existing remark, separated by ';'; e.g. entries X and Y
        // on an order with remark R give "X;Y;R".
        latest.setRemark(StringUtils.isNotEmpty(latest.getRemark()) ? remark + ";" + latest.getRemark() : remark);
        orderMasterService.updateOrderMaster(latest);
    }

    /**
     * Always returns true, so in needOpen the PRECLEAR branch depends only on the status check;
     * the second argument 1 is passed to ClearTableService as given.
     */
    private Boolean clearTable(final Long tableId) throws Exception {
        log.info("-- 转菜 - 目标桌台清台: tableId={}", tableId);
        clearTableService.clearTable(tableId, 1);
        return Boolean.TRUE;
    }

    /**
     * Builds the open request from the target table, which arrives here as sourceTableInfo: its
     * table code, its account as the only service employee, and its person count, with the current
     * user as opener and POS dine-in settings.
     */
    private TableInfo openTable(final TableOperateRequest request, final TableInfo sourceTableInfo) throws Exception {
        TableOperateRequest req = new TableOperateRequest();
        OrgInfo orgInfo = OrgInfoService.getOrgInfo();
        req.setGroupId(orgInfo.getGroupId());
        req.setOrgId(orgInfo.getOrgId());
        req.setTableCode(sourceTableInfo.getTableCode());
        req.setClientType(request.getClientType());
        req.setOpenEmpId(RequestContext.getUser().getAccountId());
        req.setOpenEmpName(RequestContext.getUser().getUserName());
        req.setChannelCode(PlatformTypeEnum.POS.getCode());
        req.setReqHeader(request.getReqHeader());
        // 服务人员
        req.setServiceEmps(Collections.singletonList(new TableAccountRequest(sourceTableInfo.getTableAccountId(), sourceTableInfo.getTableAccountName())));
        req.setPayMethod(PayMethodEnum.HFK.getCode());
        req.setPerson(sourceTableInfo.getPerson());
        req.setOrderTypeCode(BusinessTypeEnum.IN_DINE.getCode());
        return openTableService.openTable(req);
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        // The key under which this handler is picked for transfer-goods requests.
        return TableOperateTypeEnum.TRANSFER_GOODS;
    }

    /**
     * Mutable state shared by every step of one transfer, with accessors and constructors
     * generated by Lombok; sourceGoodsList is edited in place by getTransferDetail,
     * targetTableInfo may be swapped for a newly opened table, and targetOrder stays null until
     * execTargetOrder finishes.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class TransferGoodsContext {
        /**
         * 原桌台信息
         */
        private TableInfo sourceTableInfo;
        /**
         * 原桌台详情
         */
        private List<GoodsDetail> sourceGoodsList;

        /**
         * 目标桌台信息
         */
        private TableInfo targetTableInfo;
        /**
         * 目标订单
         */
        private OrderMaster targetOrder;
        /**
         * 转菜商品
         */
        private List<GoodsDetail> transferGoodsList = new ArrayList<>();
        /**
         * 入参
         */
        private TableOperateRequest request;
    }
}
