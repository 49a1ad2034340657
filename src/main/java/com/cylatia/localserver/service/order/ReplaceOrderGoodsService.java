/*
 * Returns the combo goods definition for a SKU and, when the request names an existing set line on
 * a bill, marks which child options that line replaced. It loads the bill's details, skips
 * refunded ones, groups GOODS_TM children by relationGoodsDetailId and picks the GOODS_TZ line
 * whose detailId equals the request dataId. For each replaced child it finds the option group by
 * combinationId and the option by replaceSkuId, then writes the replacement fields into that
 * option. Sold-out numbers and other statuses are applied to the definition last, in both cases.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.goods.convert.GoodsItemConvert;
import com.cylatia.localserver.goods.request.GoodsCombineRequest;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.service.goodslist.SkuGoodsListService;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetCombinationGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

/**
 * Description 更换商品
 **/
public class ReplaceOrderGoodsService {

    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    SkuGoodsListService skuGoodsListService = PosContext.getBean(SkuGoodsListService.class);
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    public GetGoodsItemResponse getReplaceCombine(GoodsCombineRequest request) throws Exception {
        GetGoodsItemResponse combineGoods = goodsItemService.getCombineGoods(request.getSkuId(), true, true);

        // Without a dataId the plain definition is returned, with only the status setters applied.
        if (request.getDataId() != null) {
            List<OrderDetail> orderDetails = orderDetailDao.getOrderDetailByBillNo(request.getBillNo());
            Map<Long, List<OrderDetail>> orderGoodsMap = new HashMap<>();
            Map<Long, List<OrderDetail>> orderPcMap = new HashMap<>();
            OrderDetail orderItem = null;
            for (OrderDetail orderDetail : orderDetails) {
                // Refunded lines are left out, so a refunded child never shows as a replacement.
                if (YesNoEnum.YES.getCode().equals(orderDetail.getIsRefundGoods())) {
                    continue;
                }
                if (GoodsTypeEnum.GOODS_TM.getCode().equals(orderDetail.getGoodsType())) {
                    orderGoodsMap.computeIfAbsent(orderDetail.getRelationGoodsDetailId(), k -> new ArrayList<>()).add(orderDetail);
                    continue;
                }
                if (GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) {
                    orderPcMap.computeIfAbsent(orderDetail.getFixingsRelationId(), k -> new ArrayList<>()).add(orderDetail);
                    continue;
                }
                // If several set lines share the requested detailId, the last one read wins. Each
                // line's detailId must be non-null because equals is called on it.
                if (GoodsTypeEnum.GOODS_TZ.getCode().equals(orderDetail.getGoodsType())
                        && orderDetail.getDetailId().equals(request.getDataId())) {
                    orderItem = orderDetail;
                }
            }

            // 获取已替换的组合品商品
            if (orderItem != null) {
                // 组合子商品
                List<OrderDetail> combineChildren = orderGoodsMap.get(orderItem.getDetailId());
                // A set line with no active children leaves the definition unchanged.
                if (CollectionUtils.isNotEmpty(combineChildren)) {
                    // Option groups are indexed by combinationId, and the later group wins when
                    // two share an id.
                    Map<Long, GetCombinationGoodsResponse> combinationMap = combineGoods.getCombinationGoodsList().stream()
                            .collect(Collectors.toMap(
                                    GetCombinationGoodsResponse::getCombinationId,
                                    v -> v,
                                    (v1, v2) -> v2,
                                    HashMap::new
                            ));

                    for (OrderDetail combineChild : combineChildren) {
                        // 没有替换套餐商品
                        if (YesNoEnum.NO.getCode().equals(combineChild.getIsReplaceGoods())) {
                            continue;
                        }
                        GetCombinationGoodsResponse combinationGoods = combinationMap.get(combineChild.getCombinationId());
                        if (combinationGoods == null) {
                            continue;
                        }
                        // The first option in the group whose subSkuId equals the child's
                        // replaceSkuId is picked. A child whose group or option is missing is
                        // skipped.
                        CombineSonGoodsResponse combineSonGoods = combinationGoods.getSonList().stream().filter(item -> item.getSubSkuId().equals(combineChild.getReplaceSkuId())).findFirst().orElse(null);
                        if (combineSonGoods == null) {
                            continue;
                        }
                        // The option's own sku, name, reference price and plus price move into the
                        // replace fields, and plusSalePrice takes the child's stored value. An
                        // option with plus price 5 and a child stored at 3 ends with
                        // replacePlusPrice 5 and plusSalePrice 3.
                        combineSonGoods.setReplaceSkuId(combineSonGoods.getSubSkuId());
                        combineSonGoods.setReplaceGoodsName(combineSonGoods.getSubGoodsName());
                        combineSonGoods.setReplaceGoodsPrice(combineSonGoods.getReferencePrice());
                        combineSonGoods.setReplacePlusPrice(combineSonGoods.getPlusSalePrice());
                        combineSonGoods.setPlusSalePrice(combineChild.getPlusSalePrice());
                        combineSonGoods.setIsReplaceGoods(YesNoEnum.YES.getCode());
                        // replaceCombineGoods then applies the stored child line onto the same
                        // option object.
                        GoodsItemConvert.INSTANCE.replaceCombineGoods(combineSonGoods, combineChild);
                    }
                }
            }
        }
        // The definition is wrapped in a one-element list for the list-based helpers. They update
        // the very object that is returned.
        List<GetGoodsItemResponse> goodsList = Collections.singletonList(combineGoods);
        skuGoodsListService.soldOutUsableNumSetter(goodsList);
        skuGoodsListService.settingOtherStatus(goodsList);
        return combineGoods;
    }
}
