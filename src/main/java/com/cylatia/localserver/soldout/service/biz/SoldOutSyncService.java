/*
 * Aligns the local sold-out settings with the cloud by sending lists of SKUs to
 * SoldOutSyncCloudHandler. When isManualSync equals the NO code, sync gives up while the daily
 * settlement lock is held or when no failed setting exists. It then deletes settings whose SKUs
 * are no longer effective goods and works out which remaining SKUs to send as set and which as
 * cancelled. Each non-empty list goes out as one DTO, the set list first.
 */
package com.cylatia.localserver.soldout.service.biz;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.request.DeleteSoldOutSettingRequest;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;
import com.cylatia.localserver.soldout.service.sync.SoldOutSyncCloudHandler;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutSyncService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSyncService.class);

    /**
     * Looked up once, when the class is initialised, so PosContext must hold these beans before
     * the class is first used.
     */
    private static final SoldOutSyncCloudHandler soldOutSyncCloudHandler = PosContext.getBean(SoldOutSyncCloudHandler.class);
    private static final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);
    private static final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    private static final SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);
    private static final GoodsItemDao goodsItemDao = GoodsItemDao.getInstance();

    /**
     * Any isManualSync value other than the NO code, null included, skips both checks below and
     * goes straight to the alignment.
     */
    public void sync(Integer isManualSync) throws SQLException {
        // 非手动同步
        if (YesNoEnum.NO.getCode().equals(isManualSync)) {
            // 门店日结未完成时，需要等待门店日结完毕后再进行同步
            if (LockUtil.isLock("DAILY_SETTLEMENT_OPERATION")) {
                log.warn("-- 沽清同步云端 - 门店日结 - 等待门店日结完毕");
                return;
            }
            // A non-manual run only goes on when some setting is recorded as failed.
            if (!soldOutSettingService.isExistFailed()) {
                log.info("-- 沽清同步云端 - 数据对齐定时任务 - 不存在失败的菜品数据");
                return;
            }
        }

        List<SoldOutSetting> soldOutSettings = soldOutSettingService.listAll();

        if (CollectionUtils.isEmpty(soldOutSettings)) {
            log.info("-- 沽清同步云端 - 数据对齐定时任务 - 不存在沽清菜品数据");
            return;
        }
        // 可能有因为商品禁用、不存在而导致的失败数据，需要进行清理
        List<Long> skuIds = soldOutSettings.stream().map(SoldOutSetting::getSkuId).distinct().collect(Collectors.toList());
        List<Long> effectiveSkuIds = goodsItemDao.queryEffectiveBySkuIds(skuIds);
        // After removeAll, skuIds holds only the SKUs that are not effective goods, and
        // effectiveSkuIds keeps the others.
        skuIds.removeAll(effectiveSkuIds);
        // Names are built as name(unit) only for the log line below; a SKU with several settings
        // is listed once per setting.
        List<String> goodsNameList = soldOutSettings.stream().filter(s -> skuIds.contains(s.getSkuId())).map(s -> s.getGoodsName() + "(" + s.getSaleUnit() + ")").collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(goodsNameList)) {
            // Deleting invalid settings is best-effort: a failure is logged and the sync goes on
            // with the effective SKUs.
            try {
                List<Long> soldOutSettingIds = soldOutSettingService.listSettingIdsBySkuIds(skuIds);
                if (CollectionUtils.isNotEmpty(soldOutSettingIds)) {
                    soldOutSettingAppCmdService.deleteSoldOutSetting(new DeleteSoldOutSettingRequest(soldOutSettingIds));
                    log.error("-- 沽清同步云端 - 数据对齐定时任务 - 存在禁用、不存在的菜品数据: {}", StringUtils.join(goodsNameList, ", "));
                }
            } catch (Exception e) {
                log.error("-- 沽清同步云端 - 数据对齐定时任务 - 删除无效的沽清数据失败: ", e);
            }
        }

        // With no effective SKU left there is nothing to send.
        if (CollectionUtils.isEmpty(effectiveSkuIds)) {
            log.info("-- 沽清同步云端 - 数据对齐定时任务 - 不存在沽清菜品数据");
            return;
        }

        // Only effective SKUs are queried for the business date; a SKU counts as having stock when
        // any row exists, whatever its quantities.
        List<SoldOutStockEntity> soldOutStockEntities = soldOutStockService.querySoldOuStockBySkuIds(effectiveSkuIds,
                BizBaseUtil.getBusinessDate());
        // 有库存记录的商品
        List<Long> stockPositiveSoldOutSkuIds = soldOutStockEntities.stream()
                .map(SoldOutStockEntity::getSkuId)
                .collect(Collectors.toList());

        // 获取到需要校验是否沽清的菜品ID
        List<Long> checkNeedSoldOutSkuIds = soldOutSettings.stream()
                .filter(s -> YesNoEnum.NO.getCode().equals(s.getIsDel()))
                .map(SoldOutSetting::getSkuId)
                .distinct().collect(Collectors.toList())
                .stream()
                .filter(stockPositiveSoldOutSkuIds::contains)
                .collect(Collectors.toList());

        // Live settings (isDel NO) whose SKU has a stock row are sent as set; invalid SKUs cannot
        // appear here because the stock query only saw effective ones.
        List<Long> setSoldOutSkuIds = checkNeedSoldOutSkuIds;

        // Deleted settings give the cancel list, minus SKUs that still have a live setting and
        // minus invalid SKUs: deleted 2, 3 and 4, live 1 and 2, and invalid 4 leave 3; no stock
        // row is needed here.
        List<Long> delSoldOutSkuIds = soldOutSettings.stream()
                .filter(s -> YesNoEnum.YES.getCode().equals(s.getIsDel()))
                .map(SoldOutSetting::getSkuId).distinct().collect(Collectors.toList());
        // 移除所有被设置为沽清的商品
        delSoldOutSkuIds.removeAll(soldOutSettings.stream()
                .filter(s -> YesNoEnum.NO.getCode().equals(s.getIsDel()))
                .map(SoldOutSetting::getSkuId).collect(Collectors.toList()));
        // 移除禁用、不存在的商品
        delSoldOutSkuIds.removeAll(skuIds);

        log.info("-- 沽清 - 同步云端 - 手动: delSoldOutSkuIds={}, setSoldOutSkuIds{}", delSoldOutSkuIds, setSoldOutSkuIds);
        // 同步沽清设置的菜品数据
        if (CollectionUtils.isNotEmpty(setSoldOutSkuIds)) {
            // The set list is sent with the current request user's name and the cancel list with
            // "System"; both carry the business date and the isManualSync flag.
            SoldOutSyncCloudDTO dto = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_ADD.getCode(),
                    BizBaseUtil.getBusinessDate(), RequestContext.getUser().getUserName(), setSoldOutSkuIds);
            dto.setIsManualSync(isManualSync);
            soldOutSyncCloudHandler.execute(dto);
        }
        // 同步取消沽清设置的菜品数据
        if (CollectionUtils.isNotEmpty(delSoldOutSkuIds)) {
            SoldOutSyncCloudDTO dto = new SoldOutSyncCloudDTO(SoldOutSyncCloudEnum.SETTING_DELETE.getCode(),
                    BizBaseUtil.getBusinessDate(), "System", delSoldOutSkuIds);
            dto.setIsManualSync(isManualSync);
            soldOutSyncCloudHandler.execute(dto);
        }
    }
}
