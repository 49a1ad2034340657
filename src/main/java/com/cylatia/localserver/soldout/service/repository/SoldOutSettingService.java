/*
 * Serves the sold-out settings table through the shared SoldOutSettingDao. Most reads convert
 * SoldOutSetting rows to SoldOutSettingEntity through SoldOutSettingConvert, while a few return
 * raw rows or id lists. Writes cover batch insert, per-item update, deletion stamped with the
 * current request user, sync-status and channel-status updates, and purging of old data. pageList
 * also writes the total record count back into the query object it receives.
 */
package com.cylatia.localserver.soldout.service.repository;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.dao.bizdao.SoldOutSettingDao;
import com.cylatia.localserver.dao.po.soldout.BaseSoldOut;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutSettingInfoBo;
import com.cylatia.localserver.soldout.convert.SoldOutSettingConvert;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.request.QuerySoldOutListQuery;

import java.sql.SQLException;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.apache.commons.collections.CollectionUtils;

public class SoldOutSettingService {

    /**
     * A single DAO instance from getInstance backs every method.
     */
    private final SoldOutSettingDao soldOutSettingDao = SoldOutSettingDao.getInstance();

    /**
     * 根据条件查询商品售罄设置列表
     *
     * @param soldOutSettingIdList
     * @param hasSync
     * @return
     * @throws SQLException
     */
    public List<SoldOutSettingEntity> querySoldOutSettingList(@Nullable List<Long> soldOutSettingIdList, @Nullable Integer hasSync) throws SQLException {
        // Both filters are @Nullable and are passed on unchanged; how a null filter narrows the
        // query is left to the DAO.
        List<SoldOutSetting> list = soldOutSettingDao.querySoldOutSettingList(soldOutSettingIdList, hasSync);
        return SoldOutSettingConvert.INSTANCE.toSoldOutSettingEntityList(list);
    }

    /**
     * 根据售罄设置id查询商品售罄设置
     *
     * @param bizCodeList
     * @return
     * @throws SQLException
     */
    public List<SoldOutSettingEntity> querySoldOutSettingById(List<Long> bizCodeList) throws SQLException {
        List<SoldOutSetting> list = soldOutSettingDao.querySoldOutSettingById(bizCodeList);
        return SoldOutSettingConvert.INSTANCE.toSoldOutSettingEntityList(list);
    }

    public List<Long> listSkuIdsBySoldOutSettingIds(List<Long> bizCodeList) throws SQLException {
        List<? extends BaseSoldOut> baseSoldOutList = soldOutSettingDao.listSkuIdsBySoldOutSettingIds(bizCodeList);
        // A null or empty DAO result short-circuits to an immutable empty list.
        if (CollectionUtils.isEmpty(baseSoldOutList)) {
            return Collections.emptyList();
        }
        // Duplicate SKU ids collapse while keeping first-seen order; settings with SKU ids 7, 7
        // and 9 give [7, 9].
        return baseSoldOutList.stream().map(BaseSoldOut::getSkuId).distinct().collect(Collectors.toList());
    }

    public List<SoldOutSettingEntity> listBySkuIds(List<Long> skuIds) throws SQLException {
        List<SoldOutSetting> list = soldOutSettingDao.listBySkuIds(skuIds);
        return SoldOutSettingConvert.INSTANCE.toSoldOutSettingEntityList(list);
    }

    /**
     * 查询售罄设置
     *
     * @return
     * @throws SQLException
     */
    public List<SoldOutSettingEntity> querySoldOutSettingByOrg() throws SQLException {
        List<SoldOutSetting> list = soldOutSettingDao.queryAll();
        return SoldOutSettingConvert.INSTANCE.toSoldOutSettingEntityList(list);
    }

    /**
     * 批量新增商品售罄设置
     *
     * @param soldOutSettingEntityList
     * @throws SQLException
     */
    public void batchInsertSoldOutSetting(List<SoldOutSettingEntity> soldOutSettingEntityList) throws SQLException {
        List<SoldOutSetting> soldOutSettingList = SoldOutSettingConvert.INSTANCE.toSoldOutSettingList(soldOutSettingEntityList);
        // The whole converted list goes to the DAO in one create call.
        soldOutSettingDao.create(soldOutSettingList);
    }

    /**
     * 批量更新商品售罄设置
     *
     * @param updateSoldOutSettingInfoBoList
     * @throws SQLException
     */
    public void batchUpdateSoldOutSetting(List<UpdateSoldOutSettingInfoBo> updateSoldOutSettingInfoBoList) throws SQLException {
        for (UpdateSoldOutSettingInfoBo updateSoldOutSettingInfoBo : updateSoldOutSettingInfoBoList) {
            // Each bo is converted and updated by a separate DAO call; the loop has no transaction
            // of its own, so a failure part-way leaves the earlier updates applied unless the
            // caller wraps this in one.
            soldOutSettingDao.updateSoldOutSetting(SoldOutSettingConvert.INSTANCE.toSoldOutSetting(updateSoldOutSettingInfoBo));
        }
    }

    /**
     * 批量删除商品售罄设置
     *
     * @param soldOutSettingId
     */
    public void deleteSoldOutSetting(List<Long> soldOutSettingId ) throws SQLException {
        // The operator name comes from RequestContext.getUser(), so a user must be bound to the
        // current request before this is called.
        soldOutSettingDao.deleteSoldOutSetting(soldOutSettingId, RequestContext.getUser().getUserName());
    }

    /**
     * 分页查询售罄商品列表
     *
     * @param querySoldOutSettingPageReq
     * @return
     * @throws SQLException
     */
    public List<SoldOutSettingEntity> pageList(QuerySoldOutListQuery querySoldOutSettingPageReq) throws SQLException {

        // The count covers the whole table and ignores any filter on the query object; it becomes
        // the total record figure.
        Long count = soldOutSettingDao.count();

        // The long count is narrowed to int, so a total above Integer.MAX_VALUE would not survive
        // the conversion.
        querySoldOutSettingPageReq.setTotalRecord(Long.valueOf(count).intValue());

        // The offset is pageSize times (pageNo minus one): pageSize 20 and pageNo 3 give offset 40
        // with limit 20. pageNo is therefore counted from 1, and pageNo 0 would give a negative
        // offset.
        List<SoldOutSetting> list = soldOutSettingDao.pageList(querySoldOutSettingPageReq.getPageSize()
                        * (querySoldOutSettingPageReq.getPageNo() - 1),
                querySoldOutSettingPageReq.getPageSize());
        return SoldOutSettingConvert.INSTANCE.toSoldOutSettingEntityList(list);
    }

    /**
     * 删除历史数据
     * @param deleteDate
     */
    public void delHistoryData(Long deleteDate){
        soldOutSettingDao.delHistoryData(deleteDate);
    }

    /**
     * 返回所有的售罄数据
     */
    public List<SoldOutSetting> listAll() throws SQLException{
        // Returns raw SoldOutSetting rows without entity conversion.
        return soldOutSettingDao.listAll();
    }

    /**
     * 更新同步标识
     */
    public void batchUpdateSyncStatus(List<Long> ids, Integer syncStatus) throws SQLException {
        // A null or empty id list skips the DAO entirely, so no update is issued.
        if(CollectionUtils.isEmpty(ids)){
            return;
        }
        soldOutSettingDao.batchUpdateSyncStatus(ids, syncStatus);
    }

    /**
     * 更新渠道售罄
     */
    public void updateChannelStockStatus(Long skuId,Integer channelStockStatus) throws SQLException {
        // The update is keyed by skuId, not by setting id.
        soldOutSettingDao.updateChannelStockStatus(skuId,channelStockStatus);
    }

    /**
     * 判断是否还有同步失败的数据
     */
    public boolean isExistFailed() throws SQLException {
        // True when the DAO counts at least one setting whose sync failed.
        return soldOutSettingDao.countSyncFailed() > 0;
    }

    /**
     * 根据商品skuId列表，查询售罄设置id列表
     */
    public List<Long> listSettingIdsBySkuIds(List<Long> skuIds) throws SQLException{
        return soldOutSettingDao.listSettingIdsBySkuIds(skuIds);
    }

    /**
     * 根据商品skuId列表，查询已存在的售罄设置
     */
    public List<Long> listExistBySkuIds(List<Long> skuIds) throws SQLException{
        return soldOutSettingDao.listExistBySkuIds(skuIds);
    }
}
