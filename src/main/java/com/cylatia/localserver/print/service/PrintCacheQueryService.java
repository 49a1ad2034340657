/*
 * Looks up print-related data through a read-through cache. Each cached query first checks
 * CacheUtil under a composed or fixed key, then falls back to a DAO or the org-center cache table,
 * and stores only non-empty or non-null results. SQL failures are logged and rethrown as
 * BusinessException with code 0101010005. Practice lookups read the live order table first and
 * fall back to the backup table, and getIncreaseAmountByPrint sums surcharges on top of that
 * lookup.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.basic.OrgAllot;
import com.cylatia.localserver.biz.common.bean.basic.PrinterPickUpWinVo;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeBakDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.bizdao.OrgCenterCacheDao;
import com.cylatia.localserver.dao.bizdao.ScreenDetailAllotScopeDao;
import com.cylatia.localserver.dao.bizdao.ScreenDetailDao;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;
import com.cylatia.localserver.dao.po.OrgCenterCache;
import com.cylatia.localserver.dao.po.ScreenDetail;
import com.cylatia.localserver.dao.po.ScreenDetailAllotScope;
import com.cylatia.localserver.print.convert.OrderDetailPracticeConvert;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 打印业务数据查询类
 */
public class PrintCacheQueryService {

    private static final Logger log = LoggerFactory.getLogger(PrintCacheQueryService.class);
    /**
     * Each DAO comes from its singleton accessor once, when the service is created, and all
     * queries of this instance share it.
     */
    private final ScreenDetailAllotScopeDao screenDetailAllotScopeDao = ScreenDetailAllotScopeDao.getInstance();
    private final ScreenDetailDao screenDetailDao = ScreenDetailDao.getInstance();
    private final OrderDetailPracticeDao orderDetailPracticeDao = OrderDetailPracticeDao.getInstance();
    private final OrderDetailPracticeBakDao orderDetailPracticeBakDao = OrderDetailPracticeBakDao.getInstance();

    /**
     * 根据shopId和窗口ID获取ScreenDetailAllotScope信息
     *
     * @param shopId
     * @param windowId
     */
    public List<ScreenDetailAllotScope> queryAllotScopeList(Long shopId, Long windowId) {

        // The key joins the two ids with an underscore, so shop 12 and window 3 give "12_3". A
        // null id appears as the text "null" in the key.
        List<ScreenDetailAllotScope> cacheList = CacheUtil.getList(ScreenDetailAllotScope.class, shopId + "_" + windowId);
        // An empty cached list counts as a miss, so a shop and window with no scopes go to the
        // database on every call.
        if (CollectionUtils.isNotEmpty(cacheList)) {
            return cacheList;
        }

        try {
            List<ScreenDetailAllotScope> detailAllotScopeList = screenDetailAllotScopeDao.queryAllotScopeList(shopId, windowId);
            // Only a non-empty result is cached, which matches the miss rule above. Whatever the
            // DAO returned is passed back unchanged.
            if (CollectionUtils.isNotEmpty(detailAllotScopeList)) {
                CacheUtil.putList(ScreenDetailAllotScope.class, shopId + "_" + windowId, detailAllotScopeList);
            }
            return detailAllotScopeList;
        } catch (SQLException e) {
            log.error("根据windowId获取ScreenDetailAllotScope信息异常.windowId={}", windowId, e);
            throw new BusinessException("0101010005", "根据windowId获取ScreenDetailAllotScope信息异常");
        }
    }

    /**
     * 根据detailId获取ScreenDetail对象
     *
     * @param detailId
     */
    public ScreenDetail queryScreenDetailByDetailId(Long detailId) {

        // No cache is used here, so every call reads the database.
        try {
            return screenDetailDao.queryScreenDetailByDetailId(detailId);
        } catch (SQLException e) {
            log.error("[PrintCacheService]根据detailId获取ScreenDetail信息异常.detailId={}", detailId, e);
            throw new BusinessException("0101010005", "根据detailId获取ScreenDetail信息异常");
        }
    }

    /**
     * 获取后厨打印配置
     */
    public PrinterPickUpWinVo getOldTemporaryGoodsConfig() {
        // A single value is cached for the whole process under the fixed key
        // "temporaryGoodsWindow".
        PrinterPickUpWinVo cacheVo = CacheUtil.get(PrinterPickUpWinVo.class, "temporaryGoodsWindow");
        if (cacheVo != null) {
            return cacheVo;
        }
        try {
            OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();
            OrgCenterCache orgCenterCache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.PRINT_KITCHEN_GOODS.getType());
            // When no kitchen print plan is stored, nothing is cached, so later calls look it up
            // again.
            if (orgCenterCache == null) {
                log.warn("没有找到后厨打印方案. ");
                return null;
            }
            // The row's data column holds the plan as JSON. A null parse result is returned but
            // not cached.
            PrinterPickUpWinVo winVo = JSON.parseObject(orgCenterCache.getData(), PrinterPickUpWinVo.class);
            if (winVo != null) {
                CacheUtil.put(PrinterPickUpWinVo.class, "temporaryGoodsWindow", winVo);
            }
            return winVo;
        } catch (Exception e) {
            // The catch takes any Exception here, JSON parse errors included, and turns it into
            // the same BusinessException.
            log.error("获取后厨打印方案异常.", e);
            throw new BusinessException("0101010005", "获取后厨打印方案异常");
        }
    }

    /**
     * 获取门店档口信息
     */
    public List<OrgAllot> getOrgAllot() {

        try {
            List<OrgAllot> cacheList = CacheUtil.getList(OrgAllot.class, "orgAllots");
            if (CollectionUtils.isNotEmpty(cacheList)) {
                return cacheList;
            }

            List<OrgAllot> orgAllotList = new ArrayList<>();

            OrgCenterCacheDao orgCenterCacheDao = OrgCenterCacheDao.getInstance();
            OrgCenterCache orgCenterCache = orgCenterCacheDao.getOrgCenterCache(OrgInfoTypeEnum.KDS_ALLOT.getType());
            // The empty list is cached on a missing row, but the emptiness check above treats it
            // as a miss, so the next call still queries the table.
            if (orgCenterCache == null) {
                log.warn("没有找到门店档口信息.");
                CacheUtil.putList(OrgAllot.class, "orgAllots", orgAllotList);
                return orgAllotList;
            }
            String data = orgCenterCache.getData();
            // Empty data leaves the list empty and uncached. Otherwise the JSON array is parsed
            // into OrgAllot items; a parse error is not a SQLException and passes out of this
            // method unchanged.
            if (StringUtils.isNotEmpty(data)) {
                orgAllotList.addAll(JSON.parseArray(data, OrgAllot.class));
                CacheUtil.putList(OrgAllot.class, "orgAllots", orgAllotList);
            }
            return orgAllotList;
        } catch (SQLException e) {
            log.error("获取门店档口信息异常.", e);
            throw new BusinessException("0101010005", "获取门店档口信息异常");
        }
    }


    /**
     * 根据detailId获取OrderDetailPractice信息
     *
     * @param orderId
     * @param detailId
     * @param practiceIds
     */
    public List<OrderDetailPractice> queryPracticeById(String orderId, Long detailId, List<String> practiceIds) {
        try {
            List<OrderDetailPractice> detailPracticeList = orderDetailPracticeDao.getDetailPracticeByDetailId(orderId, detailId, practiceIds);
            // An empty result from the live table is the only trigger for the backup lookup. The
            // same three filters are passed to the backup DAO.
            if (CollectionUtils.isEmpty(detailPracticeList)) {
                // 如果在当前数据表中可以找到OrderDetailPractice数据,则直接返回，若直接中如果找不到则需要在备份表中查找
                List<OrderDetailPracticeBak> detailPracticeBakList = orderDetailPracticeBakDao.getDetailPracticeByDetailId(orderId, detailId, practiceIds);
                // Backup rows are mapped to OrderDetailPractice so both paths return the same
                // type. The list is empty when neither table has rows.
                return OrderDetailPracticeConvert.INSTANCE.entityToVoList(detailPracticeBakList);
            }
            return detailPracticeList;
        } catch (SQLException e) {
            log.error("[PrintCacheService]根据practiceId获取OrderDetailPractice信息异常.practiceId={}", practiceIds, e);
            throw new BusinessException("0101010005", "获取OrderDetailPractice信息异常");
        }
    }

    /**
     * Sums increaseAmount over practices of one order detail, with sequence used as the detail id.
     * Only rows whose multiGroup matches are counted, and only as many as itemIds has
     * comma-separated entries, taken in list order. The ids themselves are not compared, only
     * counted. Example: itemIds "a,b" with matching rows of 1.00, 2.00 and 3.00 gives 3.00.
     */
    public BigDecimal getIncreaseAmountByPrint(String itemIds, Long sequence, String orderId, String multiGroup) {
        // itemIds must not be null. An empty string splits into one element, giving a limit of 1.
        List<String> practiceIdList = Arrays.asList(itemIds.split(","));
        // Null is passed for the practice id filter.
        List<OrderDetailPractice> list = this.queryPracticeById(orderId, sequence, null);
        if (CollectionUtils.isNotEmpty(list)) {
            // Every row reached must have a non-null multiGroup, because equals is called on it.
            // The reduce starts from ZERO, so when no row matches the sum is 0.
            return list.stream().filter(r -> r.getMultiGroup().equals(multiGroup)).limit(practiceIdList.size()).map(OrderDetailPractice::getIncreaseAmount).reduce(BigDecimal.ZERO, BigDecimal::add);
        }
        return BigDecimal.ZERO;
    }
}
