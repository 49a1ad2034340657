/*
 * Reads kitchen print-group configuration: group settings, the links from categories and goods to
 * groups, per-group free-time rows and the KDS temporary-goods group. Every method forwards one
 * query to a DAO, except getPrintGroupSettingList, which pages through all settings by id. A
 * failure is logged with the lookup key and rethrown as a BusinessException with code 0101010005,
 * so callers never handle SQLException. No method here writes data.
 */
package com.cylatia.localserver.biz.common.manager;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.PrintGoodsGroupFreeTimeDao;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationCategoryDao;
import com.cylatia.localserver.dao.bizdao.PrintGroupRelationGoodsDao;
import com.cylatia.localserver.dao.bizdao.PrintGroupSettingDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupFreeTime;
import com.cylatia.localserver.dao.po.PrintGroupRelationCategory;
import com.cylatia.localserver.dao.po.PrintGroupRelationGoods;
import com.cylatia.localserver.dao.po.PrintGroupSetting;
import com.cylatia.localserver.dao.po.kds.KDSPrintGroupSettingQuery;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintGroupManager {

    private final static Logger log = LoggerFactory.getLogger(PrintGroupManager.class);

    /**
     * The DAOs are fetched through getInstance when the manager is built and are shared by its
     * methods.
     */
    private final PrintGroupRelationCategoryDao printGroupRelationCategoryDao = PrintGroupRelationCategoryDao.getInstance();
    private final PrintGroupRelationGoodsDao printGroupRelationGoodsDao = PrintGroupRelationGoodsDao.getInstance();
    private final PrintGroupSettingDao printGroupSettingDao = PrintGroupSettingDao.getInstance();
    private final PrintGoodsGroupFreeTimeDao printGoodsGroupFreeTimeDao = PrintGoodsGroupFreeTimeDao.getInstance();

    public List<PrintGroupSetting> getPrintGroupSettingList() {
            // Collects the rows of every page and is returned only after an empty page ends the
            // loop.
            List<PrintGroupSetting> resultList = Lists.newArrayList();
        try {
            // Paging cursor, starting at 0; each request passes the id of the previous page's last
            // row.
            Long maxId = 0L;
                // This local variable shadows the printGroupSettingDao field, and the loop below
                // uses the local one.
                PrintGroupSettingDao  printGroupSettingDao = PrintGroupSettingDao.getInstance();
            // 按id分页查询，直到没有更多数据
            while (true){
                try {
                    List<PrintGroupSetting> subList = printGroupSettingDao.queryPrintGroupList(maxId);
                    if (CollectionUtils.isEmpty(subList)) {
                        break;
                    }
                    resultList.addAll(subList);
                    int size = subList.size();
                    // The loop moves forward only if the DAO returns rows after maxId in ascending
                    // id order. For example, pages ending at ids 50 and 100 lead to queries with
                    // 0, 50 and 100, and the empty result for 100 stops the loop.
                    maxId = subList.get(size - 1).getId();
                } catch (SQLException e) {
                    // A SQLException is logged and ends the load with a BusinessException.
                    log.error("查询厨房打印分组信息异常. maxId={}",maxId,e);
                    throw new BusinessException("0101010005","获取打印分组信息异常");
                }
            }
        } catch (Exception e) {
            log.error("获取打印分组信息异常.", e);
            throw new BusinessException("0101010005","获取打印分组信息异常");
        }
        return resultList;
    }

    /**
     * Returns every print-group link of the category; the next method narrows this to the one link
     * for a given print group.
     */
    public List<PrintGroupRelationCategory> getPrintGroupByCategoryId(Long categoryId) {
        try {
            return printGroupRelationCategoryDao.getPrintGroupByCategoryId(categoryId);
        } catch (SQLException e) {
            log.error("[PrintGroupManager]根据categoryId获取printGroup信息异常.categoryId={}", categoryId, e);
            throw new BusinessException("0101010005", "根据categoryId获取printGroup信息异常");
        }
    }

    public PrintGroupRelationCategory getPrintGroupByCategoryIdAndPrintGroupId(Long categoryId, Long printGroupId) {
        try {
            return printGroupRelationCategoryDao.getPrintGroupByCategoryIdAndPrintGroupId(categoryId, printGroupId);
        } catch (SQLException e) {
            log.error("[PrintGroupManager]根据categoryId获取printGroup信息异常.categoryId={}", categoryId, e);
            throw new BusinessException("0101010005", "根据categoryId获取printGroup信息异常");
        }
    }

    /**
     * This lookup and the next one, by goodsId, both return every goods link that matches, not a
     * single row.
     */
    public List<PrintGroupRelationGoods> getPrintGroupBySkuId(Long skuId) {
        try {
            return printGroupRelationGoodsDao.getPrintGroupBySkuId(skuId);
        } catch (SQLException e) {
            log.error("[PrintGroupManager]根据goodsId获取printGroup信息异常.skuId={}", skuId, e);
            throw new BusinessException("0101010005", "根据goodsId获取printGroup信息异常");
        }
    }

    public List<PrintGroupRelationGoods> getPrintGroupByGoodsId(Long goodsId) {
        try {
            return printGroupRelationGoodsDao.getPrintGroupByGoodsId(goodsId);
        } catch (SQLException e) {
            log.error("[PrintGroupManager]根据goodsId获取printGroup信息异常.goodsId={}", goodsId, e);
            throw new BusinessException("0101010005", "根据goodsId获取printGroup信息异常");
        }
    }

    /**
     * windowId is passed to the DAO as the print group id, so callers must supply a print group id
     * in it.
     */
    public PrintGroupRelationGoods getPrintGroupByGoodsIdAndWindowId(Long goodsId, Long windowId) {
        try {
            return printGroupRelationGoodsDao.getPrintGroupByGoodsIdAndPrintGroupId(goodsId, windowId);
        } catch (SQLException e) {
            log.error("[PrintGroupManager]根据goodsId获取printGroup信息异常.goodsId={}", goodsId, e);
            throw new BusinessException("0101010005", "根据goodsId获取printGroup信息异常");
        }
    }

    /**
     * If the search fails, the query object is written to the log through its toString.
     */
    public List<PrintGroupRelationGoods> getPrintGroupRelationGoodsForKdsSearch(KDSPrintGroupSettingQuery queryInfo) {
        try {
            return printGroupRelationGoodsDao.getPrintGroupRelationGoodsForKdsSearch(queryInfo);
        } catch (SQLException e) {
            log.error("[KDS搜索]查询PrintGroupRelationGoods信息异常.query={}", queryInfo, e);
            throw new BusinessException("0101010005", "根据printGroupId获取PrintGroupRelationGoods信息异常");
        }
    }


    public List<PrintGroupRelationGoods> getPrintGroupRelationGoodsByPrintGroupId(Long printGroupId) {
        try {
            return printGroupRelationGoodsDao.getPrintGroupRelationGoodsByPrintGroupId(printGroupId);
        } catch (SQLException e) {
            log.error("[PrintGroupManager]根据printGroupId获取PrintGroupRelationGoods信息异常.printGroupId={}", printGroupId, e);
            throw new BusinessException("0101010005", "根据printGroupId获取PrintGroupRelationGoods信息异常");
        }
    }

    public PrintGoodsGroupFreeTime getPrintFreeTimeByPrintId(Long printGroupId, Integer type) {
        try {
            return printGoodsGroupFreeTimeDao.getPrintFreeTimeByPrintId(printGroupId, type);
        } catch (Exception e) {
            log.error("根据printGroupId查询PrintGoodsGroupFreeTime表异常.printGroupId={}", printGroupId, e);
            throw new BusinessException("0101010005", "根据printGroupId查询PrintGoodsGroupFreeTime表异常");
        }
    }

    /**
     * Takes no key; the DAO alone decides which setting counts as the KDS temporary-goods group,
     * and that single setting is returned.
     */
    public PrintGroupSetting queryKdsTemporaryGoodsConfigGroup() {
        try {
            return printGroupSettingDao.queryKdsTemporaryGoodsConfigGroup();
        } catch (SQLException e) {
            log.error("[PrintGroupManager]查询KDS临时菜打印分组异常", e);
            throw new BusinessException("0101010005", "查询KDS临时菜打印分组异常");
        }
    }
}
