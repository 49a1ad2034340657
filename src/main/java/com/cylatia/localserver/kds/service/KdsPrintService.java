/*
 * Builds and sends kitchen make tickets for KDS goods on two triggers: when an order is placed
 * (noticeMakePrintByCreate) and when a dish is marked done (noticeMakePrintByComplete). Both look
 * up screen parameters for each goods' pickup window and check the print setting of the current
 * screen type (2, 3 or 4). Each accepted goods, with its slave and tag goods, becomes OrderDetail
 * rows: the stored order detail with goods fields written over it. doPrint splits the rows into
 * wait-make and make tickets and runs them on the print thread pool. Combo and hot pot goods are
 * printed by a doPrint call of their own instead of joining the caller's list.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.manager.OrderDetailManager;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.ScreenMakeDetailTagDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.dao.po.kds.KDSScreenMakeQuery;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.gateway.ScreenMakeGateway;
import com.cylatia.localserver.kds.po.MakePrintBo;
import com.cylatia.localserver.kds.po.MakePrintGoodsBo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.request.BillPrintRequest;
import com.cylatia.localserver.print.service.PrintCacheQueryService;
import com.cylatia.localserver.print.service.PrintService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 制作单打印
 *
 */
public class KdsPrintService {

    private static final Logger log = LoggerFactory.getLogger(KdsPrintService.class);

    private final OrderDetailManager orderDetailManager;

    private final PrintCacheQueryService printCacheQueryService;

    private final ScreenParamService screenParamService;

    private final PrintService printService;

    private final ScreenMakeDetailTagDao screenMakeDetailTagDao;
    
    private final ScreenMakeGateway screenMakeGateway;

    /**
     * Collaborators come from PosContext when the object is built, so the bean context must be
     * ready before construction; the tag DAO is the only one taken from its own singleton.
     */
    public KdsPrintService() {
        this.orderDetailManager = PosContext.getBean(OrderDetailManager.class);
        this.printCacheQueryService = PosContext.getBean(PrintCacheQueryService.class);
        this.screenParamService = PosContext.getBean(ScreenParamService.class);
        this.printService = PosContext.getBean(PrintService.class);
        this.screenMakeDetailTagDao = ScreenMakeDetailTagDao.getInstance();
        this.screenMakeGateway = PosContext.getBean(ScreenMakeGateway.class);
    }

    /**
     * 通知制作单打印(落单)
     *
     * @param bo 商品信息
     */
    public void noticeMakePrintByCreate(MakePrintBo bo) {
        // Logging is the first step, so a null bo fails here before any lookup runs.
        log.info("[--KDS创建制作单打印--]orderNo={},makePrintBo={}", bo.getOrderNo(), bo);
        List<MakePrintGoodsBo> goodsList = bo.getGoodsList();
        Integer currentScreen = bo.getCurrentScreen();

        List<OrderDetail> printDetails = Lists.newArrayList();
        for (MakePrintGoodsBo goodsBo : CollectionUtils.emptyIfNull(goodsList)) {
            Long pickupWindowId = goodsBo.getPickupWindowId();
            // Allot scopes tie the goods' pickup window to screen details; a window with no scopes
            // means no screen shows this goods, so it is skipped.
            List<ScreenDetailAllotScope> allotScopes = printCacheQueryService.queryAllotScopeList(bo.getGroupId(), pickupWindowId);
            if (CollectionUtils.isEmpty(allotScopes)) {
                continue;
            }

            // x2.制作单通知打印 获取当前屏幕对应的是否打印制作单配置
            // 一个商品可能会分配子屏 但是没有参数 也不需要打印
            for (ScreenDetailAllotScope scope : allotScopes) {
                Long detailId = scope.getDetailId();
                ScreenDetail detail = printCacheQueryService.queryScreenDetailByDetailId(detailId);
                // Only scopes whose screen detail is the same screen type as the caller's screen
                // count. Every scope that passes all checks calls buildMakePrintData again, so a
                // goods matching two scopes is added twice.
                if (detail == null || !detail.getScreenType().equals(currentScreen)) {
                    continue;
                }
                QueryKDSParamVO vo = screenParamService.queryKdsParam(pickupWindowId, detailId);
                if (vo == null) {
                    continue;
                }
                // Passing NO selects the POS placement setting (posBeAlonePrintConfig) rather than
                // the completion setting.
                String printConfig = getPrintConfig(vo, currentScreen, YesNoEnum.NO.getCode());

                // The placement path accepts the setting values "1" or "3"; blank or any other
                // value, including the "" returned for unknown screen types, skips this scope.
                if (!StringUtils.equalsAny(printConfig, "1", "3")) {
                    log.warn("[--KDS落单打印--]当前屏参数未配置打印制作单.无需打印制作单. currentScreen={},windowId={},posBeAlonePrintConfig={}", currentScreen, pickupWindowId, printConfig);
                    continue;
                }
                buildMakePrintData(goodsBo, printDetails);
            }
        }

        if (CollectionUtils.isNotEmpty(printDetails)) {
            // Rows from all goods share one doPrint call with a blank printer id, so they go
            // through the print service's default routing.
            doPrint(printDetails, "");
        }
    }

    /**
     * 获取需要配置
     *
     * @param vo                        屏幕参数
     * @param currentScreen             当前屏幕
     * @param makeCompletePrintNeedFlag 制作完成打印标志
     * @return {@link String }
     */
    private String getPrintConfig(QueryKDSParamVO vo, Integer currentScreen, Integer makeCompletePrintNeedFlag) {
        // The flag picks which setting is read. YES reads printMakeBillConfig (completion),
        // anything else reads posBeAlonePrintConfig (placement). Screen type 2 reads the catering
        // params, 3 the make-screen params and 4 the out-screen params.
        if (YesNoEnum.YES.getCode().equals(makeCompletePrintNeedFlag)) {
            if (currentScreen == 2) {
                return vo.getCateringScreenParam().getPrintMakeBillConfig();
            } else if (currentScreen == 3) {
                return vo.getMakeScreenParam().getPrintMakeBillConfig();
            } else if (currentScreen == 4) {
                return vo.getOutScreenParam().getPrintMakeBillConfig();
            }
        } else {
            if (currentScreen == 2) {
                return vo.getCateringScreenParam().getPosBeAlonePrintConfig();
            } else if (currentScreen == 3) {
                return vo.getMakeScreenParam().getPosBeAlonePrintConfig();
            } else if (currentScreen == 4) {
                return vo.getOutScreenParam().getPosBeAlonePrintConfig();
            }
        }
        // Screen types other than 2, 3 and 4 fall through to "", which both callers treat as
        // printing not configured.
        return "";
    }

    /**
     * 执行打印
     *
     * @param printDetails 交易单列表
     * @param printId      打印机ID
     */
    private void doPrint(List<OrderDetail> printDetails, String printId) {
        // Rows whose make status equals MakeStatusEnum.WAITE go to a wait-make ticket and all
        // others go to a make ticket. A row built on a new OrderDetail has no stored make status,
        // so it lands in the make list.
        List<OrderDetail> wateList = Lists.newArrayList();
        List<OrderDetail> makeList = Lists.newArrayList();
        for (OrderDetail detail : printDetails) {
            if (MakeStatusEnum.WAITE.getCode().equals(detail.getMakeStatus())) {
                wateList.add(detail);
            } else {
                makeList.add(detail);
            }
        }

        List<BillPrintRequest> requests = Lists.newArrayList();
        // The order number comes from the first row, so callers must pass a non-empty list; both
        // callers check this before calling.
        String orderNo = printDetails.get(0).getOrderNo();
        // The user is read on the calling thread while the requests are built, before the work
        // moves to the pool thread.
        UserInfo user = RequestContext.getUser();
        // 待制作小票
        if (CollectionUtils.isNotEmpty(wateList)) {
            buildPrintRequest(printId, PrintTicketTypeEnum.WAIT_MAKE.getType(), orderNo, user, wateList, requests);
        }
        if (CollectionUtils.isNotEmpty(makeList)) {
            buildPrintRequest(printId, PrintTicketTypeEnum.MAKE.getType(), orderNo, user, makeList, requests);
        }
        // Printing is asynchronous. Tickets run in list order on one pool task, wait-make before
        // make, and this method returns before anything prints.
        ThreadPoolConfig.printTaskThreadPool.execute(() -> {
            for (BillPrintRequest request : requests) {
                printService.printTicketByTicketType(request);
            }
        });
    }

    /**
     * 构建通知Bill内容
     *
     * @param printId      打印ID 不为空则说明是已配置打印机
     * @param ticketType   单据类型
     * @param orderNo      订单号
     * @param user         当前用户信息
     * @param printDetails 商品打印信息
     * @param requests     小票打印请求
     */
    private void buildPrintRequest(String printId, Integer ticketType, String orderNo, UserInfo user, List<OrderDetail> printDetails, List<BillPrintRequest> requests) {
        BillPrintRequest request = new BillPrintRequest();
        request.setOrderNo(orderNo);
        // A non-blank printId marks the request as sent to a specified printer and must parse as a
        // long. An empty string leaves the choice of printer to the print service.
        request.setSpecifiedPrint(StringUtils.isNotBlank(printId) ? YesNoEnum.YES.getCode() : YesNoEnum.NO.getCode());
        request.setPrintId(StringUtils.isNotBlank(printId) ? Long.parseLong(printId) : null);
        request.setActionBy(user.getUserName());
        request.setTicketType(ticketType);
        // The conversion happens now, so later changes to the row list do not reach this request
        // through its order details.
        request.setOrderDetails(PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(printDetails));

        // 本次打印的制作明细中含有撤菜标记的，标记为重打
        try {
            // Collects the make detail ids tagged REVERT anywhere in the order, for comparison
            // with the make details behind the rows being printed.
            List<Long> revertMakeDetailIds =
                screenMakeDetailTagDao.queryMakeDetailTagByOrderNo(orderNo, MakeDetailTagEnum.REVERT.getTagType()).stream()
                    .map(ScreenMakeDetailTag::getMakeDetailId).collect(Collectors.toList());
            OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
            KDSScreenMakeQuery query = new KDSScreenMakeQuery();
            query.setGroupId(orgInfo.getGroupId());
            query.setOrgId(orgInfo.getOrgId());
            query.setOrderDetailIds(printDetails.stream().map(OrderDetail::getDetailId).collect(Collectors.toList()));
            // Reprint is true when any make detail tied to these order details carries the REVERT
            // tag. For example, tagged ids [7] and make ids [5, 7] give true, while [8] against
            // [5, 7] gives false.
            request.setReprint(CollectionUtils.containsAny(revertMakeDetailIds, 
                screenMakeGateway.queryByOrderDetailId(query).stream().map(ScreenMakeDetailDo::getMakeDetailId).collect(Collectors.toList())));
            request.setReprintAll(2);
        } catch (SQLException e) {
            log.info("[buildPrintRequest] orderNo={}", orderNo, e);
        }
        requests.add(request);
    }

    /**
     * 构建制作单打印数据
     *
     * @param makePrintGoods 制作打印商品
     * @param printOrderDetails 交易单列表
     */
    private void buildMakePrintData(MakePrintGoodsBo makePrintGoods, List<OrderDetail> printOrderDetails) {
        try {
            OrderDetail orderDetail = this.buildPrintOrderDetail(makePrintGoods);
            if (orderDetail == null) {
                return;
            }

            // Rows whose combination auto-price flag is not YES and whose goods type is not hot
            // pot join the caller's list, followed by their slave and tag rows.
            if (!Objects.equals(orderDetail.getEnableCombinationPriceAutoCalculation(), YesNoEnum.YES.getCode())
                    && !GoodsTypeEnum.isHotPot(orderDetail.getGoodsType())) {

                printOrderDetails.add(orderDetail);
                this.builderPackageWithFixings(makePrintGoods, printOrderDetails);
            } else {
                // Combo-priced and hot pot goods are printed at once, in a separate doPrint with a
                // blank printer id. Their rows never reach the caller's list, so on the completion
                // path they are not grouped under the screen's specified printers.
                List<OrderDetail> superOrderDetails = Lists.newArrayList(orderDetail);
                this.builderPackageWithFixings(makePrintGoods, superOrderDetails);
                // 单独打印套餐和火锅
                this.doPrint(Lists.newArrayList(superOrderDetails), "");
            }
        } catch (Exception exception) {
            // Any failure is caught and logged for this goods only, so the caller's loop goes on
            // with the next goods.
            log.error("[--KDS打印--]通知打印异常. makePrintGoods={}", makePrintGoods, exception);
        }
    }

    /**
     * 生成套餐固定搭配，多份有标签菜品打印数据
     *
     * @param makePrintGoods    制作打印商品
     * @param printOrderDetailList 交易单列表
     */
    public void builderPackageWithFixings(MakePrintGoodsBo makePrintGoods, List<OrderDetail> printOrderDetailList) {
        // Slave goods are added first and tag goods second, keeping that order in the printed
        // list. Goods without a source order detail id are skipped.
        for (MakePrintGoodsBo slaveGoods : CollectionUtils.emptyIfNull(makePrintGoods.getSlaveList())) {
            OrderDetail fixingsOrderDetail = this.buildPrintOrderDetail(slaveGoods);
            if (fixingsOrderDetail == null) {
                continue;
            }
            printOrderDetailList.add(fixingsOrderDetail);
        }

        for (MakePrintGoodsBo tagGoods : CollectionUtils.emptyIfNull(makePrintGoods.getTagList())) {
            OrderDetail multiOrderDetail = this.buildPrintOrderDetail(tagGoods);
            if (multiOrderDetail == null) {
                continue;
            }
            printOrderDetailList.add(multiOrderDetail);
        }
    }

    /**
     * 构建打印订单详情
     *
     * @param goods 上餐摘要
     * @return {@link OrderDetail }
     */
    private OrderDetail buildPrintOrderDetail(MakePrintGoodsBo goods) {
        // Without a source order detail id there is nothing to base the row on, so null tells
        // callers to skip the goods.
        Long detailId = goods.getSourceOrderDetailId();
        if (detailId == null) {
            return null;
        }
        OrderDetail printDetail = orderDetailManager.getOrderDetailByDetailId(detailId);
        if (printDetail == null) {
            // If the stored detail is missing, a blank OrderDetail is used. Only the fields set
            // below are filled, so the order number and make status stay empty.
            printDetail = new OrderDetail();
        }
        printDetail.setDetailRemark(goods.getDetailRemark());
        printDetail.setCategoryId(goods.getCategoryId());
        printDetail.setGoodsCode(goods.getGoodsCode());
        // The stored row's quantity and display fields are replaced by the goods' values, so the
        // ticket shows what the KDS goods carries.
        printDetail.setGoodsQty(new BigDecimal(goods.getGoodsQty()));
        printDetail.setGoodsType(goods.getGoodsType());
        printDetail.setGoodsAlias(goods.getGoodsAlias());
        // intValue drops any fraction, so a package value of 2.7 is stored as 2.
        printDetail.setGoodsPackage(new BigDecimal(goods.getGoodsPackage()).intValue());
        printDetail.setGoodsId(goods.getGoodsId());
        printDetail.setGoodsName(goods.getGoodsName());
        printDetail.setPractice(goods.getPractice());
        printDetail.setSaleUnit(goods.getSaleUnit());
        printDetail.setSpecs(goods.getSpecs());
        printDetail.setBarcode(goods.getMakeBarcode());

        return printDetail;
    }

    /**
     * 通知制作单打印(划菜)
     *
     * @param bo 商品信息
     */
    public void noticeMakePrintByComplete(MakePrintBo bo) {
        /**x1.获取当前制作菜品对应的交易信息 打印
         *  1）如果对应多台打印机 分别打印多次
         */
        log.info("[--KDS划菜通知打印--]orderNo={},makePrintBo={}", bo.getOrderNo(), bo);

        // Unlike the placement path, there is no allot-scope lookup. Every goods queries params
        // with the bo's single detailId and its own pickup window.
        List<MakePrintGoodsBo> goodsList = bo.getGoodsList();
        // x2.制作单通知打印 获取当前屏幕对应的是否打印制作单配置
        Integer currentScreen = bo.getCurrentScreen();
        Long detailId = bo.getDetailId();
        Map<String, List<OrderDetail>> printPrintDetailSetMap = Maps.newHashMap();
        for (MakePrintGoodsBo goodsBo : CollectionUtils.emptyIfNull(goodsList)) {
            // Each goods gets a fresh list, so its rows can be filed under that goods' own printer
            // ids before the next goods is handled.
            List<OrderDetail> printOrderDetailList = Lists.newArrayList();
            Long pickupWindowId = goodsBo.getPickupWindowId();
            QueryKDSParamVO vo = screenParamService.queryKdsParam(pickupWindowId, detailId);
            if (vo == null) {
                continue;
            }
            String printConfig = getPrintConfig(vo, currentScreen, YesNoEnum.YES.getCode());
            // The completion path accepts only the setting value "1"; "3" and every other value
            // skip the goods.
            if (!StringUtils.equals("1", printConfig)) {
                log.warn("[--KDS划菜打印--]当前屏参数未配置打印制作单.无需打印制作单. currentScreen={},windowId={},printMakeBillConfig={}", currentScreen, pickupWindowId, printConfig);
                continue;
            }
            buildMakePrintData(goodsBo, printOrderDetailList);
            // 获取kds制作单指定打印机
            getKdsPrintIds(bo.getCurrentScreen(), vo, printPrintDetailSetMap, printOrderDetailList);
        }

        // Each map key is a printer id, and "" means no specified printer. The key is passed as
        // printId, so every group becomes its own set of tickets. HashMap gives no order between
        // printers.
        for (Map.Entry<String, List<OrderDetail>> printDetailSet : printPrintDetailSetMap.entrySet()) {
            if (CollectionUtils.isNotEmpty(printDetailSet.getValue())) {
                doPrint(printDetailSet.getValue(), printDetailSet.getKey());
            }
        }
    }


    /**
     * Files one goods' rows under each printer id listed in the screen params. For ids
     * ["11","12"], the same rows are appended under both keys, so the goods prints on both
     * printers.
     */
    private void getKdsPrintIds(Integer currentScreenType, QueryKDSParamVO queryKDSParamVO, Map<String, List<OrderDetail>> printPrintDetailSetMap, List<OrderDetail> printOrderDetailList) {
        List<String> printIds = this.getKDSSpecifiedPrintId(currentScreenType, queryKDSParamVO);
        if (CollectionUtils.isNotEmpty(printIds)) {
            log.info("[--KDS划菜打印--]设置了指定打印机. kdsSpecifiedPrintIds={}", printIds);
            for (String printId : printIds) {
                if (!printPrintDetailSetMap.containsKey(printId)) {
                    printPrintDetailSetMap.put(printId, new ArrayList<>());
                }
                // Each printer key gets only the details of goods whose screen params name that
                // printer. Goods without specified printers go under the "" key, which prints
                // through default routing.
                printPrintDetailSetMap.get(printId).addAll(printOrderDetailList);
            }
        } else {
            // 没有指定打印机
            printPrintDetailSetMap.computeIfAbsent("", k -> new ArrayList<>()).addAll(printOrderDetailList);
        }
    }

    /**
     * 获取制作单指定打印机信息
     *
     * @param currentScreenType        当前屏幕类型
     * @param queryKDSParamVO          q屏幕参数信息
     * @return {@link List}<{@link String }>
     */
    private List<String> getKDSSpecifiedPrintId(Integer currentScreenType, QueryKDSParamVO queryKDSParamVO) {
        // The JSON extension is read only when the screen's completion setting is "1"; otherwise
        // it is "" and the result is empty.
        String printMakeBillConfigExt = getPrintMakeBillConfigExt(currentScreenType, queryKDSParamVO);
        if (StringUtils.isBlank(printMakeBillConfigExt)) {
            return Collections.emptyList();
        }
        try {
            JSONObject jsonObject = JSONObject.parseObject(printMakeBillConfigExt);
            if (Objects.isNull(jsonObject) || jsonObject.isEmpty()) {
                return Collections.emptyList();
            }
            // A printType equal to YesNoEnum.NO's code turns off the specified printers; any other
            // value, including a missing one, goes on to read printIds.
            Integer printType = jsonObject.getInteger("printType");
            if (YesNoEnum.NO.getCode().equals(printType)) {
                return Collections.emptyList();
            }
            // For an extension like {"printType":1,"printIds":["11","12"]}, this returns
            // ["11","12"]. A missing printIds array or bad JSON ends in the catch below and gives
            // an empty list.
            return jsonObject.getJSONArray("printIds").toJavaList(String.class);
        } catch (Exception exception) {
            log.error("-- KDS制作屏幕 - 解析printMakeBillConfigExt异常: {}", printMakeBillConfigExt, exception);
            return Collections.emptyList();
        }
    }

    private static String getPrintMakeBillConfigExt(Integer currentScreenType, QueryKDSParamVO queryKDSParamVO) {
        // Starts as "", which the caller treats as blank, for screen types other than 2, 3 and 4
        // and for screens whose printMakeBillConfig is not "1".
        String printMakeBillConfigExt = "";
        if (currentScreenType == 2) {
            if (!StringUtils.equals("1", queryKDSParamVO.getCateringScreenParam().getPrintMakeBillConfig())) {
                return printMakeBillConfigExt;
            }
            printMakeBillConfigExt = queryKDSParamVO.getCateringScreenParam().getPrintMakeBillConfigExt();
        } else if (currentScreenType == 3) {
            if (!StringUtils.equals("1", queryKDSParamVO.getMakeScreenParam().getPrintMakeBillConfig())) {
                return printMakeBillConfigExt;
            }
            printMakeBillConfigExt = queryKDSParamVO.getMakeScreenParam().getPrintMakeBillConfigExt();
        } else if (currentScreenType == 4) {
            if (!StringUtils.equals("1", queryKDSParamVO.getOutScreenParam().getPrintMakeBillConfig())) {
                return printMakeBillConfigExt;
            }
            printMakeBillConfigExt = queryKDSParamVO.getOutScreenParam().getPrintMakeBillConfigExt();
        }
        return printMakeBillConfigExt;
    }

}
