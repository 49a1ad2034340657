/*
 * Exposes sold-out occupancy records through the shared SoldOutOccupyDao: lookups by business
 * number, SKU ids or a date range; batch insert; update; delete by ids; and purging of old rows.
 * Some lookups convert rows to SoldOutOccupyEntity through SoldOutOccupyConvert, others return the
 * raw SoldOutOccupy rows, and the stock-channel query is mapped through GenericConverter. No state
 * is kept beyond the DAO reference.
 */
package com.cylatia.localserver.soldout.service.repository;

import com.cylatia.localserver.biz.common.util.GenericConverter;
import com.cylatia.localserver.dao.bizdao.SoldOutOccupyDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutOccupy;
import com.cylatia.localserver.soldout.bo.QuerySoldOutOccupyListBo;
import com.cylatia.localserver.soldout.convert.SoldOutOccupyConvert;
import com.cylatia.localserver.soldout.dto.SoldOutStockChannelSettingDTO;
import com.cylatia.localserver.soldout.entity.SoldOutOccupyEntity;

import java.sql.SQLException;
import java.util.List;

public class SoldOutOccupyService {

    /**
     * The one DAO instance from getInstance serves every method.
     */
    private final SoldOutOccupyDao soldOutOccupyDao = SoldOutOccupyDao.getInstance();

    /**
     * 根据核销单号查询对应的占用数据
     * @param businessNo
     * @return
     * @throws SQLException
     */
    public List<SoldOutOccupyEntity> querySoldOutOccupyByBusinessNo(String businessNo) throws SQLException {
        List<SoldOutOccupy> soldOutOccupy = soldOutOccupyDao.querySoldOutOccupyByBusinessNo(businessNo);
        return SoldOutOccupyConvert.INSTANCE.toSoldOutOccupyEntityList(soldOutOccupy);
    }

    /**
     * 返回冲抵对应的原始占用数据
     * @param businessNo
     * @param skuIds
     * @throws SQLException
     */
    public List<SoldOutOccupy> listSourceByBusinessNoAndSkuIds(String businessNo, List<Long> skuIds) throws SQLException {
        // Returns raw SoldOutOccupy persistence objects rather than entities, matching on both the
        // business number and the listed SKU ids.
        return soldOutOccupyDao.listByBusinessNoAndSkuIds(businessNo, skuIds);
    }

    /**
     * 根据业务单号查询售罄占用
     */
    public List<SoldOutOccupy> listByBusinessNo(String businessNo)throws SQLException{
        // Same DAO query as querySoldOutOccupyByBusinessNo, but the rows are returned without
        // entity conversion.
        return soldOutOccupyDao.querySoldOutOccupyByBusinessNo(businessNo);
    }

    /**
     * 批量删除
     * @param updateBy
     * @param ids
     * @throws SQLException
     */
    public void delSoldOutOccupyByIds(String updateBy,List<Long> ids) throws SQLException {
        // updateBy is passed to the DAO together with the ids, so the caller supplies the operator
        // name.
        soldOutOccupyDao.delSoldOutOccupyByIds(updateBy, ids);
    }

    /**
     * 根据商品id和日期范围，批量查询
     * @param bo
     * @return
     * @throws SQLException
     */
    public List<SoldOutOccupyEntity> querySoldOutOccupyList(QuerySoldOutOccupyListBo bo) throws SQLException {
        List<SoldOutOccupy> soldOutOccupy =
                soldOutOccupyDao.querySoldOutOccupyList(bo.getSkuIds(), bo.getStartDate(), bo.getEndDate());
        return SoldOutOccupyConvert.INSTANCE.toSoldOutOccupyEntityList(soldOutOccupy);
    }

    /**
     * 批量入库
     * @param soldOutOccupies
     * @throws SQLException
     */
    public void batchSave(List<SoldOutOccupy> soldOutOccupies) throws SQLException {
        // The rows are handed to the DAO as they are; no timestamps or defaults are filled in
        // here.
        soldOutOccupyDao.create(soldOutOccupies);
    }

    /**
     * 修改
     * @param soldOutOccupy
     * @throws SQLException
     */
    public void update(SoldOutOccupy soldOutOccupy) throws SQLException {
        soldOutOccupyDao.update(soldOutOccupy);
    }

    /**
     * 删除历史数据
     * @param deleteDate
     */
    public void delHistoryData(Long deleteDate){
        // The cutoff is concatenated straight into the SQL text and compared against the first
        // eight characters of create_time, so deleteDate must use the same digit layout as the
        // start of that column. The method declares no SQLException.
        soldOutOccupyDao.updateBySql("delete from tbl_sold_out_occupy where substr(create_time, 1, 8) <= " + deleteDate);
    }


    /**
     * 查询占用
     */
    public List<SoldOutStockChannelSettingDTO> queryStockByMealDateAndBizOrderNo(String bizOrderNo) throws SQLException {
        // The DAO rows for the order number are copied into SoldOutStockChannelSettingDTO
        // instances by GenericConverter.
        return GenericConverter.convert(soldOutOccupyDao.queryStockByOrderNo(bizOrderNo), SoldOutStockChannelSettingDTO.class);
    }

    public boolean isExistByBusinessNo(String businessNo) throws SQLException{
        // Any count above zero counts as existing; zero means no occupancy row for that business
        // number.
        return soldOutOccupyDao.countExistByBusinessNo(businessNo) > 0;
    }
}
