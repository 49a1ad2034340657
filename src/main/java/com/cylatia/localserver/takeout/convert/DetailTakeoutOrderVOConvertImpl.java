/*
 * Hand-written mapping from OrderDetail rows to the nested DetailTakeoutOrderVO.OrderDetail view
 * type, either one item at a time or as a list that reuses the single-item method.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.takeout.response.DetailTakeoutOrderVO;

import java.util.ArrayList;
import java.util.List;

public class DetailTakeoutOrderVOConvertImpl implements DetailTakeoutOrderVOConvert {
    
    /**
     * Returns null for null input. Otherwise it copies only non-null values, renaming practice to
     * goodsDemand and saleUnit to specs, while the other seven properties keep their names.
     */
    @Override
    public DetailTakeoutOrderVO.OrderDetail toOrderDetail(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return null;
        }
        
        DetailTakeoutOrderVO.OrderDetail orderDetail1 = new DetailTakeoutOrderVO.OrderDetail();
        if (orderDetail.getPractice() != null) {
            orderDetail1.setGoodsDemand(orderDetail.getPractice());
        }
        if (orderDetail.getSaleUnit() != null) {
            orderDetail1.setSpecs(orderDetail.getSaleUnit());
        }
        if (orderDetail.getDetailId() != null) {
            orderDetail1.setDetailId(orderDetail.getDetailId());
        }
        if (orderDetail.getRelationGoodsDetailId() != null) {
            orderDetail1.setRelationGoodsDetailId(orderDetail.getRelationGoodsDetailId());
        }
        if (orderDetail.getGoodsType() != null) {
            orderDetail1.setGoodsType(orderDetail.getGoodsType());
        }
        if (orderDetail.getGoodsCode() != null) {
            orderDetail1.setGoodsCode(orderDetail.getGoodsCode());
        }
        if (orderDetail.getGoodsName() != null) {
            orderDetail1.setGoodsName(orderDetail.getGoodsName());
        }
        if (orderDetail.getGoodsQty() != null) {
            orderDetail1.setGoodsQty(orderDetail.getGoodsQty());
        }
        if (orderDetail.getSalesPrice() != null) {
            orderDetail1.setSalesPrice(orderDetail.getSalesPrice());
        }
        
        return orderDetail1;
    }
    
    /**
     * A null list gives null, an empty list gives an empty list, and element order is kept. A null
     * element becomes a null entry because toOrderDetail returns null for it, so [a, null] maps to
     * [view of a, null].
     */
    @Override
    public List<DetailTakeoutOrderVO.OrderDetail> toOrderDetailList(List<OrderDetail> orderDetails) {
        if (orderDetails == null) {
            return null;
        }
        
        List<DetailTakeoutOrderVO.OrderDetail> list = new ArrayList<>(orderDetails.size());
        for (OrderDetail orderDetail : orderDetails) {
            list.add(toOrderDetail(orderDetail));
        }
        
        return list;
    }
}
