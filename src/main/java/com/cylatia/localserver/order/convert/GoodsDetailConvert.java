package com.cylatia.localserver.order.convert;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.math.BigDecimal;
import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * 商品详情转换器
 */
public interface GoodsDetailConvert {

    /**
     * Single shared mapper, looked up by MapStruct from this interface's class.
     */
    GoodsDetailConvert INSTANCE = Mappers.getMapper(GoodsDetailConvert.class);

    /**
     * BO To Order PO
     *
     * @param goodsDetail /
     * @return /
     */
    OrderDetail toOrderDetail(GoodsDetail goodsDetail);

    /**
     * BO To Order PO List
     *
     * @param goodsDetails /
     * @return /
     */
    List<OrderDetail> toOrderDetailList(List<GoodsDetail> goodsDetails);

    /**
     * po To vo
     *
     * @param orderDetail 商品详情
     * @return /
     */
    GoodsDetail toGoodsDetail(OrderDetail orderDetail);

    /**
     * po To vo
     *
     * @param orderDetails 商品详情
     * @return /
     */
    List<GoodsDetail> toGoodsDetailList(List<OrderDetail> orderDetails);

    /**
     * 复制商品信息
     *
     * @param source 源对象
     * @return /
     */
    GoodsDetail copyProperties(GoodsDetail source);

    /**
     * PO To 退品 BO
     *
     * @param orderDetail /
     * @return /
     */
    GoodsDetail toRefundGoods(GoodsDetail orderDetail);

    /**
     * 赠品
     *
     * @param orderDetail /
     * @return /
     */
    GoodsDetail toGiftGoods(GoodsDetail orderDetail);

    /**
     * BO转退货菜品PO
     *
     * @param goodsDetail /
     * @return /
     */
    OrderDetail toRefundDetail(OrderDetail goodsDetail);

    /**
     * 更新已经退货菜品数据
     *
     * @param refundDetail /
     * @param updateDetail /
     */
    void updateRefundDetail(GoodsDetail refundDetail, OrderDetail updateDetail);

    /**
     * 获取零售价
     *
     * @param goodsDetail g
     * @return r
     */
    default BigDecimal getSalesPrice(GoodsDetail goodsDetail) {
        // Original price wins unless it is null or numerically zero. The check uses compareTo, so
        // 0.00 also counts as zero. For example, original 0.00 with sales 12.50 returns 12.50, and
        // original 15 with sales 12.50 returns 15.
        return goodsDetail.getOriginalPrice() != null && goodsDetail.getOriginalPrice().compareTo(BigDecimal.ZERO) != 0
                ? goodsDetail.getOriginalPrice() : goodsDetail.getSalesPrice();
    }

    /**
     * 深拷贝做法
     *
     * @param practices /
     * @return /
     */
    default List<OrderDetailPractice> deepCopyPractice(List<OrderDetailPractice> practices) {
        // The list is serialized to JSON and parsed back, so the returned elements are new objects
        // and not the ones passed in.
        return JSON.parseArray(JSON.toJSONString(practices), OrderDetailPractice.class);
    }
}
