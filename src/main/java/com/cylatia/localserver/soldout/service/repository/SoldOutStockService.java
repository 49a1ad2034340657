/*
 * Handles sold-out stock per SKU and work date, along with the occupancy and write-off detail rows
 * that move stock in and out. Stock-out and stock-return each run inside one
 * LocalServerTransactionManager transaction. Stock-out deletes the consumed occupancies, inserts
 * new detail rows, updates returnable numbers on existing details, and then applies the stock
 * number changes. Stock-return updates returnable numbers on details and then applies the stock
 * changes. All three DAOs are shared singletons held as fields.
 */
package com.cylatia.localserver.soldout.service.repository;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.GenericConverter;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.SoldOutDetailDao;
import com.cylatia.localserver.dao.bizdao.SoldOutOccupyDao;
import com.cylatia.localserver.dao.bizdao.SoldOutStockDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;
import com.cylatia.localserver.dao.po.soldout.SoldOutStock;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutStockNumBo;
import com.cylatia.localserver.soldout.convert.SoldOutDetailConvert;
import com.cylatia.localserver.soldout.convert.SoldOutStockConvert;
import com.cylatia.localserver.soldout.dto.SoldOutStockChannelSettingDTO;
import com.cylatia.localserver.soldout.entity.SoldOutDetailEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutStockService {

    /**
     * SLF4J logger for this class.
     */
    private static final Logger log = LoggerFactory.getLogger(SoldOutStockService.class);

    /**
     * The stock, occupancy and detail DAOs are all obtained from their getInstance accessors and
     * shared by the methods below.
     */
    private final SoldOutStockDao soldOutStockDao = SoldOutStockDao.getInstance();
    private final SoldOutOccupyDao soldOutOccupyDao = SoldOutOccupyDao.getInstance();
    private final SoldOutDetailDao soldOutDetailDao = SoldOutDetailDao.getInstance();


    /**
     * 商品售罄库存批量新增
     *
     * @param soldOutStockEntityList
     * @throws SQLException
     */
    public void batchInsertSoldOutStock(List<SoldOutStockEntity> soldOutStockEntityList) throws SQLException {
        List<SoldOutStock> soldOutStockList = SoldOutStockConvert.INSTANCE.toSoldOutStockList(soldOutStockEntityList);
        for (SoldOutStock soldOutStock : soldOutStockList) {
            // Create and update times are read in two separate calls, so on a slow clock tick the
            // two values can differ for the same row.
            soldOutStock.setCreateTime(TimeUtil.currentDateTime());
            soldOutStock.setUpdateTime(TimeUtil.currentDateTime());
        }
        soldOutStockDao.create(soldOutStockList);
    }

    /**
     * 根据商品id和工作日期，查询库存列表
     *
     * @param skuId
     * @param workDate
     * @return
     * @throws SQLException
     */
    public List<SoldOutStockEntity> querySoldOuStockBySkuIds(List<Long> skuId, Long workDate) throws SQLException {
        // Matches on the SKU id list together with one work date.
        List<SoldOutStock> soldOutStock = soldOutStockDao.querySoldOuStockBySkuIds(skuId, workDate);
        return SoldOutStockConvert.INSTANCE.toSoldOutStockEntityList(soldOutStock);
    }

    /**
     * 批量修改商品餐段库存
     *
     * @param updateSoldOutStockBoList
     * @throws SQLException
     */
    public void batchUpdateSoldOutStock(List<UpdateSoldOutStockBo> updateSoldOutStockBoList) throws SQLException {
        List<SoldOutStock> soldOutStock = SoldOutStockConvert.INSTANCE.updateSoldOutStockBoToSoldOutStockList(updateSoldOutStockBoList);
        for (SoldOutStock soldOutStock1 : soldOutStock) {
            // One DAO update per converted row, with no batching or transaction here.
            soldOutStockDao.updateSoldOutStock(soldOutStock1);
        }
    }

    /**
     * 删除商品餐段库存
     *
     * @param ids
     * @throws SQLException
     */
    public void deleteSoldOutStockById(String ids, String updateBy) throws SQLException {
        // ids is a comma-separated list such as "1,2,3", giving [1, 2, 3]. Long.valueOf throws
        // NumberFormatException on blanks or spaces, so "1, 2" or a trailing comma fails before
        // any delete happens.
        List<Long> soldOutStocksIds = Arrays.stream(ids.split(","))
                .map(Long::valueOf)
                .collect(Collectors.toList());
        soldOutStockDao.deleteSoldOutStockById(soldOutStocksIds, updateBy);
    }

    /**
     * 库存出库
     *
     * @param updateSoldOutStockNumBoList
     * @param soldOutDetailEntityList
     * @param occupyIds 对应操作的占用信息
     */
    public void soldOutStocksOut(List<UpdateSoldOutStockNumBo> updateSoldOutStockNumBoList, List<SoldOutDetailEntity> soldOutDetailEntityList, List<SoldOutDetailEntity> updateSoldOutReturnableNumList, List<Long> occupyIds) {
        // All steps share one transaction, so a failure in any of them rolls back the rest. The
        // lambda returns null because execTransaction expects a value-returning callback, and the
        // SQLExceptions thrown inside are handled by that callback rather than declared by this
        // method.
        LocalServerTransactionManager.execTransaction(() -> {
            if (CollectionUtils.isNotEmpty(occupyIds)) {
                // 直接删除对应占用数据
                soldOutOccupyDao.delSoldOutOccupyByIds(RequestContext.getUser().getUserName(), occupyIds);
            }
            if (CollectionUtils.isNotEmpty(soldOutDetailEntityList)) {
                // New write-off detail rows are inserted, with mealTime filled in where it is
                // missing.
                this.batchInsertSoldOutDetailList(soldOutDetailEntityList);
            }
            if (CollectionUtils.isNotEmpty(updateSoldOutReturnableNumList)) {
                this.batchUpdateSoldOutDetailList(updateSoldOutReturnableNumList);
            }
            // Runs even when every list above was empty; an empty or null stock list then returns
            // early inside updateSoldOutStockNumById.
            this.updateSoldOutStockNumById(updateSoldOutStockNumBoList);
            return null;
        });
    }

    /**
     * 库存归还
     *
     * @param updateSoldOutStockNumBoList
     * @param soldOutDetailEntityList
     */
    public void soldOutStocksReturn(List<UpdateSoldOutStockNumBo> updateSoldOutStockNumBoList, List<SoldOutDetailEntity> soldOutDetailEntityList) {
        // Same transactional wrapping as soldOutStocksOut, but no occupancy rows are touched and
        // no new detail rows are inserted.
        LocalServerTransactionManager.execTransaction(() -> {
            if (CollectionUtils.isNotEmpty(soldOutDetailEntityList)) {
                for (SoldOutDetailEntity soldOutDetailEntity : soldOutDetailEntityList) {
                    // Each detail is updated on its own by soldOutDetailId, setting returnableNum
                    // and updateBy from the entity.
                    soldOutDetailDao.updateSoldOutReturnableNumByIds(soldOutDetailEntity.getUpdateBy(), soldOutDetailEntity.getReturnableNum(), soldOutDetailEntity.getSoldOutDetailId());
                }
            }
            this.updateSoldOutStockNumById(updateSoldOutStockNumBoList);
            return null;
        });
    }

    /**
     * 批量新增饭菜商品售罄核销明细
     *
     * @param soldOutDetailEntityList
     * @throws SQLException
     */
    public void batchInsertSoldOutDetailList(List<SoldOutDetailEntity> soldOutDetailEntityList) throws SQLException {
        List<SoldOutDetail> soldOutDetails = SoldOutDetailConvert.INSTANCE.toSoldOutDetailList(soldOutDetailEntityList);

        // 赋值餐时间
        soldOutDetails.stream()
                .filter(soldOutDetail -> Objects.nonNull(soldOutDetail.getMealDate()))
                .filter(soldOutDetail -> Objects.isNull(soldOutDetail.getMealTime()))
                .forEach(soldOutDetail -> {
                    // mealDate is shifted four decimal places left and the current hour and
                    // minute (HHmm) are added. For example, a mealDate of 5 at 09:30 gives
                    // 50930. The time is read again for each row.
                    soldOutDetail.setMealTime(soldOutDetail.getMealDate() * 10000L + TimeUtil.currentHM());
                });
        // Rows whose mealDate is null keep a null mealTime, and rows that already carry a mealTime
        // keep it.
        soldOutDetailDao.create(soldOutDetails);

    }

    /**
     * 批量修改售罄核销数据
     *
     * @param updateSoldOutReturnableNumList
     * @throws SQLException
     */
    public void batchUpdateSoldOutDetailList(List<SoldOutDetailEntity> updateSoldOutReturnableNumList) throws SQLException {
        List<SoldOutDetail> soldOutDetails = SoldOutDetailConvert.INSTANCE.toSoldOutDetailList(updateSoldOutReturnableNumList);
        for (SoldOutDetail soldOutDetail : soldOutDetails) {
            // One full-row update per converted detail.
            soldOutDetailDao.update(soldOutDetail);
        }
    }

    /**
     * 根据条件批量修改商品餐段库存
     *
     * @param updateSoldOutStockNumBoList
     * @throws SQLException
     */
    public void updateSoldOutStockNumById(List<UpdateSoldOutStockNumBo> updateSoldOutStockNumBoList) throws SQLException {
        // Null or empty input returns at once, which lets the transactional callers pass an empty
        // list safely.
        if (CollectionUtils.isEmpty(updateSoldOutStockNumBoList)) {
            return;
        }
        // The list first goes through UpdateSoldOutStockNumBo.sumBySoldOutNumDetail, and only that
        // result is written, with one DAO update per resulting item carrying its stock id, goods
        // number, occupy number and updateBy.
        List<UpdateSoldOutStockNumBo> jsonStr = UpdateSoldOutStockNumBo.sumBySoldOutNumDetail(updateSoldOutStockNumBoList);
        for (UpdateSoldOutStockNumBo updateSoldOutStockNumBo : jsonStr) {
            soldOutStockDao.updateSoldOutStockNumById(updateSoldOutStockNumBo.getSoldOutStocksId(), updateSoldOutStockNumBo.getGoodsNum(), updateSoldOutStockNumBo.getOccupyNum(), updateSoldOutStockNumBo.getUpdateBy());
        }
    }

    /**
     * 更新占用
     * @param skuId
     * @param mealDate
     * @param occupyNum
     */
    public void updateOccupyNumBySkuIdAndMealDate(Long skuId ,Long mealDate,BigDecimal occupyNum){
        // Targets the stock row by SKU id and meal date rather than by stock id, and declares no
        // SQLException.
        soldOutStockDao.updateOccupyNumBySkuIdAndMealDate(skuId,mealDate,occupyNum);
    }

    /**
     * 删除历史数据
     *
     * @param deleteDate
     */
    public void delHistoryData(Long deleteDate) {
        // Declares no SQLException.
        soldOutStockDao.delHistoryData(deleteDate);
    }

    /**
     * 根据工作日期查询，售罄进行中的数据
     */
    public List<SoldOutStock> listSoldOutByWorkDate(Long workDate) throws SQLException{
        // Returns raw SoldOutStock rows for the given work date.
        return soldOutStockDao.listSoldOutByWorkDate(workDate);
    }

    /**
     * 根据工作日期查询库存
     */
    public List<SoldOutStockChannelSettingDTO> listByWorkDate(Long workDate) throws SQLException{
        // The rows are copied into SoldOutStockChannelSettingDTO instances by GenericConverter.
        return GenericConverter.convert(soldOutStockDao.listByWorkDate(workDate), SoldOutStockChannelSettingDTO.class);
    }


}
