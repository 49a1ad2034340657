/*
 * Builds the stay-order bill ticket by overriding two hooks of the bill ticket strategy. When
 * loading details, a reprint reloads them from storage by order number. Otherwise the request's
 * rows are used, and each set-meal parent that only a child row references is fetched by id and
 * added. Filtering may then append special-goods rows for the order. Last, it drops every row
 * whose goods id is in the configured stayOrderNotPrintFood list.
 */
package com.cylatia.localserver.print.strategy.impl.builder;

import com.cylatia.localserver.biz.common.common.SpecialGoodsOrderDetailService;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.manager.OrderDetailManager;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.convert.PrintOrderDetailConvert;
import com.cylatia.localserver.print.request.BillPrintRequest;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RetainTicketPrintStrategyImpl extends BillTicketPrintStrategyImpl {
    private static final Logger log = LoggerFactory.getLogger(RetainTicketPrintStrategyImpl.class);

    /**
     * Both collaborators are looked up from PosContext once, when each strategy instance is
     * constructed, so the context must already hold these beans at that point.
     */
    private final SpecialGoodsOrderDetailService specialGoodsOrderDetailService = PosContext.getBean(SpecialGoodsOrderDetailService.class);

    private final OrderDetailManager orderDetailManager = PosContext.getBean(OrderDetailManager.class);

    /**
     * 获取订单详情；如果是补打，需要查询数据库进行打印
     *
     * @param printRequest 打印请求
     * @return 订单详情列表
     */
    @Override
    protected List<OrderDetail> getOrderDetailsByOrderNo(BillPrintRequest printRequest) {
        // 补打则查询数据库中订单详情
        if (printRequest.isReprint()) {
            // A reprint ignores the rows carried by the request and reloads the order's details by
            // order number, passing YesNoEnum.YES's code as the second argument.
            return orderDetailManager.getOrderDetailsByOrderNo(printRequest.getOrderNo(), YesNoEnum.YES.getCode());
        }

        // 转为map，方便查询
        List<PrintOrderDetail> orderDetails = printRequest.getOrderDetails();
        // Set-meal child rows, each naming its parent through relationGoodsDetailId.
        List<PrintOrderDetail> setMealDetails = orderDetails.stream()
                .filter(detail -> GoodsTypeEnum.isSetMealDetail(detail.getGoodsType()))
                .collect(Collectors.toList());

        // Set-meal parents already present in the request, keyed by detail id; if two rows share
        // an id, the merge function keeps the later one, so the map holds one entry per id.
        Map<Long, PrintOrderDetail> setMealMap = orderDetails.stream()
                .filter(detail -> GoodsTypeEnum.isSetMeal(detail.getGoodsType()))
                .collect(Collectors.toMap(PrintOrderDetail::getDetailId, detail -> detail, (key1, key2) -> key2));

        for (PrintOrderDetail setMealDetail : CollectionUtils.emptyIfNull(setMealDetails)) {
            // A null or missing parent id simply fails the containsKey check below and goes on to
            // the lookup.
            Long relationGoodsDetailId = setMealDetail.getRelationGoodsDetailId();
            // The parent is already in the request or has been added, so no lookup is needed for this child.
            if (setMealMap.containsKey(relationGoodsDetailId)) {
                continue;
            }

            // Reached only for a parent not yet in setMealMap, so a meal whose three children all
            // lack their parent costs one query, not three.
            OrderDetail relateDetail = orderDetailManager.getOrderDetailByDetailId(relationGoodsDetailId);
            //如果是退菜，不处理
            if (YesNoEnum.NO.getCode().equals(relateDetail.getIsRefundGoods())) {
                // A non-refunded parent prints as a single unit at its unit price: a stored qty of
                // 3 with salesPrice 20 becomes qty 1 and amount 20. A refunded parent keeps its
                // stored qty and amount.
                relateDetail.setGoodsQty(BigDecimal.ONE);
                relateDetail.setGoodsSaleAmount(relateDetail.getSalesPrice());
            }
            PrintOrderDetail relatePrintDetail = PrintOrderDetailConvert.INSTANCE.convertOrderDetailToPrintOrderDetail(relateDetail);
            // Fetched parents are appended after the request's rows, in the order their first
            // child appears, and recorded in setMealMap.
            orderDetails.add(relatePrintDetail);
            setMealMap.put(relationGoodsDetailId, relatePrintDetail);
        }

        // The combined rows, with the request's rows first and fetched parents after them, are
        // converted back to OrderDetail entities as the hook's return type requires.
        return PrintOrderDetailConvert.INSTANCE.convertPrintOrderDetailToOrderDetail(orderDetails);
    }

    /**
     * 较前台结账单，增加特殊商品详情信息
     *
     * @param printRequest 打印请求
     * @param orderDetails 订单详情(主菜 加料)
     * @param orderMaster  订单主信息
     * @param orderSale    订单售卖信息
     */
    @Override
    protected void addOrderDetailFilter(BillPrintRequest printRequest, List<OrderDetail> orderDetails, OrderMaster orderMaster, OrderSale orderSale) {
        // Only the first row decides whether special-goods rows are added; an empty list skips
        // that step entirely.
        if (CollectionUtils.isNotEmpty(orderDetails)) {
            OrderDetail orderDetail = orderDetails.get(0);
            Integer goodsBatchNo = orderDetail.getGoodsBatchNo();

            // 确认正式下单后(支付后)再打印当前内容，后续补打也要补打出来
            if ((OrderPassEnum.IN.getCode().equals(orderDetail.getOrderPass())
                    && YesNoEnum.NO.getCode().equals(orderDetail.getIsRefundGoods())
                    && goodsBatchNo == 0) || printRequest.isReprint()) {
                // Special rows are appended when the first row has OrderPassEnum.IN, is not a
                // refund and has batch number 0, or whenever the print is a reprint.
                orderDetails.addAll(this.specialGoodsOrderDetailService.getSpecialDetailInfo(orderMaster, orderSale));
            }
        }

        // Exclusion runs after the special rows are appended, so configured goods ids are removed
        // from those rows too; an empty or null config leaves the list as it is.
        List<Long> notPrintGoodsIds = ParamConfigUtils.stayOrderNotPrintFood();
        if (CollectionUtils.isNotEmpty(notPrintGoodsIds)) {
            orderDetails.removeIf(detail -> notPrintGoodsIds.contains(detail.getGoodsId()));
        }
    }
}
