/*
 * Packs chosen lines of an order into a single set line, and undoes such a pack. packGoods fetches
 * the temporary combine item and moves the chosen lines out of the request's detail list. It
 * builds a new head line priced at the request's sales price, binds the moved lines to that head,
 * puts head and children back at the front of the list and reruns promotion calculation on it.
 * cancel deletes the head's stored detail, drops the head from the request list, turns its
 * children back into plain goods at their original price and reruns promotions. Both methods edit
 * the request's detail list in place, and executePromotion then works on that edited list.
 */
package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.convert.PromotionConvert;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.promotion.request.CancelPackGoodsRequest;
import com.cylatia.localserver.promotion.request.PackGoodsRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * 打包组合商品业务逻辑Service
 */
public class PackGoodsService {

    /**
     * Collaborators are resolved from PosContext and the DAO singleton when the service instance
     * is constructed, not on each call.
     */
    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);
    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();

    public ExecutePromotionResponse packGoods(PackGoodsRequest packGoodsRequest) throws Exception {
        //查询打包商品组合
        GoodsItem goodsItem = goodsItemService.getTempCombine();
        // Without a temporary combine item there is nothing to build the head line from, so the
        // call fails before the request list is touched.
        if (Objects.isNull(goodsItem)){
            throw new BusinessException("0101010138");
        }
        // The dataIds the caller chose to pack; a line is moved only if its own dataId appears
        // here.
        List<Long> packSaleDetailIds = packGoodsRequest.getDataIdList();
        List<GoodsDetail> packGoodsList = new ArrayList<>();
        ListIterator<GoodsDetail> iterator = packGoodsRequest.getDetailList().listIterator();
        while(iterator.hasNext()){
            GoodsDetail goodsDetail = iterator.next();
            if (GoodsTypeEnum.GOODS_PC.getCode().equals(goodsDetail.getGoodsType())
                    && !packSaleDetailIds.contains(goodsDetail.getRelationDataId())){
                continue;
            }
            if (packSaleDetailIds.contains(goodsDetail.getDataId())){
                packGoodsList.add(goodsDetail);
                // Removing the line from the request list keeps it from appearing twice once the
                // packed lines are reinserted further down.
                iterator.remove();
            }
        }
        if (CollectionUtils.isEmpty(packGoodsList)) {
            //没有满足条件的菜品打组合
            throw new BusinessException("0101010803");
        }
        // The new head gets a generated dataId that doubles as its detailId. It is marked as a set
        // line (GOODS_TZ), temporary, packed and already placed, with the current time as its
        // placing time.
        GoodsDetail goodsDetail = PromotionConvert.INSTANCE.buildGoodsDetail(goodsItem);
        goodsDetail.setDataId(UUIDUtils.getLongKey());
        goodsDetail.setDetailId(goodsDetail.getDataId());
        goodsDetail.setGoodsType(GoodsTypeEnum.GOODS_TZ.getCode());
        goodsDetail.setIsTemporaryGoods(YesNoEnum.YES.getCode());
        goodsDetail.setIsPackGoods(YesNoEnum.YES.getCode());
        goodsDetail.setLdStatus(YesNoEnum.YES.getCode());
        goodsDetail.setLdTime(TimeUtil.currentDateTime());
        goodsDetail.setGoodsName(packGoodsRequest.getGoodsName());
        goodsDetail.setSaleUnit("套");
        // The quantity is fixed at 1, so amounts equal the price. A sales price of 58 gives sale
        // amount 58, pay price 58 and pay amount 58, with all discounts and the receipt amount at
        // zero.
        goodsDetail.setGoodsQty(BigDecimal.ONE);
        goodsDetail.setSalesPrice(packGoodsRequest.getSalesPrice());
        goodsDetail.setGoodsSaleAmount(goodsDetail.getSalesPrice());
        goodsDetail.setGoodsPayPrice(goodsDetail.getSalesPrice());
        goodsDetail.setGoodsPayAmount(goodsDetail.getGoodsSaleAmount());
        goodsDetail.setGoodsDiscountAmount(BigDecimal.ZERO);
        goodsDetail.setPayDiscountAmount(BigDecimal.ZERO);
        goodsDetail.setActualReceiptAmount(BigDecimal.ZERO);
        //设置组合品松散明细的菜品类型
        for (GoodsDetail packGoods : packGoodsList){
            // Add-on lines keep their type and their link to their own parent. Only main goods
            // become children of the new head.
            if(GoodsTypeEnum.GOODS_PC.getCode().equals(packGoods.getGoodsType())){
                continue;
            }
            // Loose (LS) lines are flagged as temporary before their type is overwritten with
            // GOODS_TM, since the LS type is lost afterwards.
            if (GoodsTypeEnum.GOODS_LS.getCode().equals(packGoods.getGoodsType())){
                packGoods.setIsTemporaryGoods(YesNoEnum.YES.getCode());
            }
            packGoods.setGoodsType(GoodsTypeEnum.GOODS_TM.getCode());
            // Each child points to the head through relationDataId and to itself through
            // relationGoodsDetailId, and its current quantity is kept as standardNum.
            packGoods.setRelationDataId(goodsDetail.getDataId());
            packGoods.setRelationGoodsDetailId(packGoods.getDataId());
            packGoods.setStandardNum(packGoods.getGoodsQty());
        }
        //将组合菜品打到订单详情列表中
        packGoodsList.add(0, goodsDetail);
        //重算活动
        packGoodsRequest.getDetailList().addAll(0, packGoodsList);
        // By now the head sits first and its children follow at the front of the detail list, so
        // promotions are recalculated over the whole repacked order.
        ExecutePromotionResponse result =executePromotionService.executePromotion(packGoodsRequest);
        return result;
    }

    public ExecutePromotionResponse cancel(CancelPackGoodsRequest cancelPackGoodsRequest) throws Exception{
        // The stored delete and the recalculation run together inside execTransaction, and its
        // return value is passed on as the result.
        ExecutePromotionResponse result = LocalServerTransactionManager.execTransaction(() -> {
            // 删除组合订单项
            orderDetailDao.deleteOrderDetail(cancelPackGoodsRequest.getDataId());

            ListIterator<GoodsDetail> iterator = cancelPackGoodsRequest.getDetailList().listIterator();
            while (iterator.hasNext()){
                GoodsDetail goodsDetail = iterator.next();
                // The head is matched by its own dataId and its children by relationDataId. The
                // request dataId must be non-null because equals is called on it.
                if(cancelPackGoodsRequest.getDataId().equals(goodsDetail.getDataId())){
                    //移除组合订单项
                    iterator.remove();
                }else if(cancelPackGoodsRequest.getDataId().equals(goodsDetail.getRelationDataId())){
                    //重置子订单项
                    goodsDetail.setGoodsType(GoodsTypeEnum.GOODS_PT.getCode());
                    // Links are cleared by setting them to 0, not null, so later checks should
                    // compare against 0.
                    goodsDetail.setRelationDataId(0L);
                    goodsDetail.setRelationGoodsDetailId(0L);
                    // The price falls back from the packed price to originalPrice, and the line
                    // becomes plain goods (GOODS_PT) again.
                    goodsDetail.setSalesPrice(goodsDetail.getOriginalPrice());
                }
            }
            ExecutePromotionResponse response = executePromotionService.executePromotion(cancelPackGoodsRequest);
            return response;
        });
        return result;
    }
}
