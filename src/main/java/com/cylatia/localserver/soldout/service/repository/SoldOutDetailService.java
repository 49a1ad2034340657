/*
 * Wraps the shared SoldOutDetailDao for sold-out write-off detail rows. Queries by business number
 * and SKU ids are converted from persistence objects to entities through SoldOutDetailConvert.
 * Deletes run either by business number or by a history cutoff value, and the class keeps no state
 * of its own.
 */
package com.cylatia.localserver.soldout.service.repository;

import com.cylatia.localserver.dao.bizdao.SoldOutDetailDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;
import com.cylatia.localserver.soldout.convert.SoldOutDetailConvert;
import com.cylatia.localserver.soldout.entity.SoldOutDetailEntity;

import java.sql.SQLException;
import java.util.List;

public class SoldOutDetailService {

    /**
     * The DAO is fetched once per service instance from its getInstance accessor, so every method
     * of this service goes through the same DAO object.
     */
    private final SoldOutDetailDao soldOutDetailDao = SoldOutDetailDao.getInstance();

    /**
     * 根据商品id和核销单号查询
     * @param businessNo
     * @param skuId
     * @return
     * @throws SQLException
     */
    public List<SoldOutDetailEntity> querySoldOutDetailByBusinessNo(String businessNo, List<Long> skuId) throws SQLException {
        List<SoldOutDetail> soldOutDetail = soldOutDetailDao.querySoldOutDetailByBusinessNo(businessNo, skuId);
        // Callers get SoldOutDetailEntity objects rather than the raw SoldOutDetail rows returned
        // by the DAO.
        return SoldOutDetailConvert.INSTANCE.toSoldOutDetailEntityList(soldOutDetail);
    }

    /**
     * 删除历史数据
     * @param deleteDate
     */
    public void delHistoryData(Long deleteDate){
        // Unlike its neighbours this method declares no SQLException, so the DAO call it delegates
        // to cannot throw a checked exception here.
        soldOutDetailDao.delHistoryData(deleteDate);
    }

    /**
     * 根据核销单号删除
     *
     * @param businessNo
     * @throws SQLException
     */
    public void delByBusinessNo(String businessNo) throws SQLException {
        soldOutDetailDao.delByBusinessNo(businessNo);
    }
}
