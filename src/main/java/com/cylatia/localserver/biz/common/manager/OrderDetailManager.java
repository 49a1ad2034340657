/*
 * Reads order detail rows from the live table and falls back to the backup table when the live
 * query finds nothing, converting backup rows to OrderDetail through OrderDTOConvert. Every method
 * follows this order, so a row present in both tables is returned from the live one. SQL failures
 * are logged and rethrown as BusinessException.
 */
package com.cylatia.localserver.biz.common.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.util.OrderDTOConvert;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderDetailBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 订单明细管理类
 */
public class OrderDetailManager {
    private static final Logger log = LoggerFactory.getLogger(OrderDetailManager.class);
    private final OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    private final OrderDetailBakDao orderDetailBakDao = OrderDetailBakDao.getInstance();

    /**
     * 根据订单编号orderNo获取订单明细
     */
    public List<OrderDetail> getOrderDetailsByOrderNo(String orderNo,Integer type){
        try {
            // type is passed unchanged to both the live and the backup query.
            List<OrderDetail> detailsList = orderDetailDao.getDetailsByOrderNo(orderNo,type);
            // The backup table is read only when the live result is empty; if the live table has
            // any matching rows, backup rows are never merged in.
            if(CollectionUtils.isEmpty(detailsList)){
                List<OrderDetailBak> detailBakList = orderDetailBakDao.getDetailsByOrderNo(orderNo, type);
                detailsList = OrderDTOConvert.INSTANCE.convertBakBeanToBeanList(detailBakList);
            }
            return detailsList;
        } catch (SQLException e) {
            log.error("查询根据orderNo查询OrderDetailList异常. orderNo={} ",orderNo,e);
            throw new BusinessException("0101010005", "查询根据orderNo查询OrderDetailList异常");
        }
    }

    /**
     * 根据订单明细detailId获取订单明细
     */
    public OrderDetail getOrderDetailByDetailId(Long detailId){
        try {
            // When neither table has the detail, null is returned rather than an exception thrown.
            OrderDetail orderDetail = orderDetailDao.getByDetailId(detailId);
            if(orderDetail == null){
                orderDetail = orderDetailBakDao.getByDetailId(detailId);
            }

            return orderDetail;
        } catch (SQLException e) {
            log.error("查询根据detailId查询OrderDetailList异常. detailId={} ",detailId,e);
            throw new BusinessException("0101010005", "查询根据detailId查询OrderDetailList异常");
        }
    }

    /**
     * 根据套餐头detailId，查询套餐明细
     */
    public final List<OrderDetail> listByRelationGoodsDetailIds(List<Long> detailId) {
        try {
            // The fallback is decided for the id list as a whole: if any id has live rows, no
            // backup rows are read for the other ids.
            List<OrderDetail> byRelationGoodsDetailIds=orderDetailDao.listByRelationGoodsDetailIds(detailId, null);
            if(CollectionUtils.isEmpty(byRelationGoodsDetailIds)){
                List<OrderDetailBak> byRelationGoodsDetailIdsBak=orderDetailBakDao.listByRelationGoodsDetailIds(detailId, null);
                byRelationGoodsDetailIds = OrderDTOConvert.INSTANCE.convertBakBeanToBeanList(byRelationGoodsDetailIdsBak);
            }
            return byRelationGoodsDetailIds;
        } catch (SQLException e) {
            log.error("根据套餐头detailId,查询套餐明细异常. detailIds={}",detailId,e);
            // Only the error code is passed here, without a message, unlike the other methods in
            // this class.
            throw new BusinessException("0101010005");
        }
    }

    /**
     * 根据detailId查询套餐配菜
     */
    public final List<OrderDetail> listByFixingsRelationGoodsDetailIds(Long detailId){
        try {
            // The single id is wrapped in a list, and YesNoEnum.NO's code is passed as the same
            // filter to both the live and the backup query.
            List<OrderDetail> detailList = orderDetailDao.listByFixingsRelationGoodsDetailIds(Lists.newArrayList(detailId), YesNoEnum.NO.getCode());
            if(CollectionUtils.isEmpty(detailList)){
                List<OrderDetailBak> detailBakList = orderDetailBakDao.listByFixingsRelationGoodsDetailIds(Lists.newArrayList(detailId), YesNoEnum.NO.getCode());
                detailList = OrderDTOConvert.INSTANCE.convertBakBeanToBeanList(detailBakList);
            }
            return detailList;
        } catch (SQLException e) {
            log.error("根据detailId查询套餐配菜异常. detailId={}",detailId,e);
            throw new BusinessException("0101010005");
        }
    }

}
