package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;

import org.mapstruct.factory.Mappers;

/**
 * 订单详情转换器
 *
 */
public interface OrderDetailConvert {

    /**
     * OrderDetailConvert
     */
    OrderDetailConvert INSTANCE = Mappers.getMapper(OrderDetailConvert.class);

    /**
     * 构建订单详情数据
     *
     * @param orderMaster 任务订单 总单
     * @return 任务订单 订单详情模型
     */
    OrderDetail buildOrderDetail(OrderMaster orderMaster);

    /**
     * 更新商品信息
     *
     * @param orderDetail 任务订单 订单详情模型
     * @param goodsItem   商品数据
     */
    void updateGoodsInfo(OrderDetail orderDetail, GoodsItem goodsItem);

    /**
     * 更新商品分类信息
     *
     * @param orderDetail       任务订单 订单详情模型
     * @param goodsCategoryInfo 商品分类信息
     */
    void updateGoodsCategory(OrderDetail orderDetail, GoodsCategory goodsCategoryInfo);

    /**
     * 更新台桌信息
     *
     * @param orderDetail 任务订单 订单详情模型
     * @param customer    台桌信息
     */
    void updateTableInfo(OrderDetail orderDetail, TableInfo customer);

}
