/*
 * Reads printer settings through DAOs. These cover printers, devices, areas, tables, goods and
 * online orders. Most single-record lookups sit behind a read-through CacheUtil cache, keyed by
 * entity class plus a string key. On a miss the DAO is queried and only a non-null result is
 * stored, so a missing row is looked up in the database again on every call. Database failures are
 * logged and rethrown as BusinessException with code 0101010005. The full printer list and the
 * status update go straight to the DAO, and nothing here evicts or refreshes cached entries.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.PrintDeviceSetDao;
import com.cylatia.localserver.dao.bizdao.PrintGoodsSetDao;
import com.cylatia.localserver.dao.bizdao.PrintOnlineSetDao;
import com.cylatia.localserver.dao.bizdao.PrintSetDao;
import com.cylatia.localserver.dao.bizdao.PrintTableSetDao;
import com.cylatia.localserver.dao.po.PrintDeviceSet;
import com.cylatia.localserver.dao.po.PrintGoodsSet;
import com.cylatia.localserver.dao.po.PrintOnlineSet;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.dao.po.PrintTableSet;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintSetManager {

    private static final Logger log = LoggerFactory.getLogger(PrintSetManager.class);

    /**
     * Each DAO handle is taken from that DAO's getInstance when the manager is constructed and
     * kept for its lifetime.
     */
    private final PrintSetDao printSetDao = PrintSetDao.getInstance();
    private final PrintDeviceSetDao printDeviceSetDao = PrintDeviceSetDao.getInstance();
    private final PrintTableSetDao printTableSetDao = PrintTableSetDao.getInstance();
    private final PrintGoodsSetDao printGoodsSetDao = PrintGoodsSetDao.getInstance();
    private final PrintOnlineSetDao printOnlineSetDao = PrintOnlineSetDao.getInstance();

    public List<PrintSet> getPrintSetList() {
        // Uncached, so every call hits the database; any exception, not just SQLException, is
        // converted to BusinessException.
        try {
            return printSetDao.queryForAll();
        } catch (Exception e) {
            log.error("[PrintCacheService]查询printSetList异常", e);
            throw new BusinessException("0101010005", "查询printSetList异常");
        }
    }

    public PrintSet getPrinterByPrintId(Long printId) {
        // A null or non-positive id returns null before touching cache or database, e.g. printId 0
        // or -3 gives null.
        if (null == printId || printId <= 0) {
            return null;
        }
        // The key is the decimal id, e.g. 15 becomes "15", in the PrintSet namespace that
        // getTakeoutTempPrintSet also uses with its constant key.
        PrintSet printSet = CacheUtil.get(PrintSet.class, String.valueOf(printId));
        if (null != printSet) {
            return printSet;
        }
        try {
            PrintSet printSetDBInfo = printSetDao.getPrinterByPrintId(printId);
            if (null != printSetDBInfo) {
                // Only found rows are cached; a printer missing from the database is queried again
                // on each call.
                CacheUtil.put(PrintSet.class, String.valueOf(printId), printSetDBInfo);
            }
            return printSetDBInfo;
        } catch (SQLException e) {
            log.error("根据printId查询PrintSet异常. printId={}", printId, e);
            throw new BusinessException("0101010005", "根据printId查询PrintSet异常");
        }
    }

    public PrintGoodsSet getPrintGoodsSetByGoodsId(Long goodsId) {
        // There is no id check here: a null goodsId becomes the cache key "null" via
        // String.valueOf and is passed to the DAO as null.
        String strGoodsId = String.valueOf(goodsId);
        PrintGoodsSet printGoodsSet = CacheUtil.get(PrintGoodsSet.class, strGoodsId);
        if (null != printGoodsSet) {
            return printGoodsSet;
        }
        try {
            PrintGoodsSet printGoodsSetDBInfo = printGoodsSetDao.getPrinterByGoodsId(goodsId);
            if (null != printGoodsSetDBInfo) {
                CacheUtil.put(PrintGoodsSet.class, strGoodsId, printGoodsSetDBInfo);
            }
            return printGoodsSetDBInfo;
        } catch (SQLException e) {
            log.error("根据goodsId获取printGoodsSet信息异常.goodsId={}", goodsId, e);
            throw new BusinessException("0101010005", "根据goodsId获取printGoodsSet信息异常");
        }
    }

    /**
     * 将外卖临时菜打印机的外卖打印配置转换为商品打印设置
     */
    public PrintGoodsSet getTakeoutTempPrintToGoodsSet() {
        // Each call builds a fresh PrintGoodsSet from the takeout-temp printer, so callers can
        // change it without altering the cached PrintSet. A warning is logged and null returned
        // when no such printer exists.
        PrintSet takeoutTempPrintSet = getTakeoutTempPrintSet();
        if (Objects.isNull(takeoutTempPrintSet)) {
            log.warn("外卖临时菜未找到相应的打印机.");
            return null;
        }
        Long printId = takeoutTempPrintSet.getPrintId();

        PrintGoodsSet printGoodsSet = new PrintGoodsSet();

        // The make, refund, urge and pass roles all point at the same printer; PrintGoodsSet
        // fields not set here keep their defaults.
        printGoodsSet.setMakePrintId(printId);
        printGoodsSet.setRefundPrintId(printId);
        printGoodsSet.setUrgePrintId(printId);
        printGoodsSet.setPassPrintId(printId);

        printGoodsSet.setPrintWay(takeoutTempPrintSet.getWmPrintWay());

        // The single takeout print count drives both the pass and make copy numbers.
        printGoodsSet.setPassNumber(takeoutTempPrintSet.getWmPrintNumber());
        printGoodsSet.setMakeNumber(takeoutTempPrintSet.getWmPrintNumber());

        return printGoodsSet;
    }

    public PrintSet getTakeoutTempPrintSet() {
        // This entry is cached under a fixed constant key rather than an id, so one entry serves
        // all callers until something else removes it.
        PrintSet printSet = CacheUtil.get(PrintSet.class, CacheKeyConstant.PRINT_SET_TAKEOUT_TEMP);
        if (null != printSet) {
            return printSet;
        }
        try {
            PrintSet printSetDBInfo = printSetDao.getTakeoutTempPrintSet();
            if (null != printSetDBInfo) {
                CacheUtil.put(PrintSet.class, CacheKeyConstant.PRINT_SET_TAKEOUT_TEMP, printSetDBInfo);
            }
            return printSetDBInfo;
        } catch (SQLException e) {
            log.error("[PrintCacheService]获取外卖打印机信息异常", e);
            throw new BusinessException("0101010005", "获取外卖打印机信息异常");
        }
    }

    public PrintDeviceSet getPrintInfo(Long deviceId) {
        // The cache key is the plain deviceId string in the PrintDeviceSet namespace; a null id
        // becomes "null".
        PrintDeviceSet printDeviceSet = CacheUtil.get(PrintDeviceSet.class, String.valueOf(deviceId));
        if (null != printDeviceSet) {
            return printDeviceSet;
        }
        try {
            PrintDeviceSet printDeviceSetInfo = printDeviceSetDao.getPrintInfo(deviceId);
            if (null != printDeviceSetInfo) {
                CacheUtil.put(PrintDeviceSet.class, String.valueOf(deviceId), printDeviceSetInfo);
            }
            return printDeviceSetInfo;
        } catch (SQLException e) {
            log.error("[PrintCacheService]根据deviceId获取printDeviceSet信息异常.deviceId={}", deviceId, e);
            throw new BusinessException("0101010005", "根据deviceId获取printDeviceSet信息异常");
        }
    }

    public PrintDeviceSet getPrintDeviceSetInfoByAreaId(Long areaId) {
        // The key is built through CacheKeyConstant.getPrintDeviceSetByAreaId rather than from the
        // raw id, because getPrintInfo stores its device entries under the same PrintDeviceSet
        // class.
        PrintDeviceSet printDeviceSet = CacheUtil.get(PrintDeviceSet.class, CacheKeyConstant.getPrintDeviceSetByAreaId(String.valueOf(areaId)));
        if (null != printDeviceSet) {
            return printDeviceSet;
        }
        try {
            PrintDeviceSet printDeviceSetInfo = printDeviceSetDao.getPrintInfoByAreaId(areaId);
            if (null != printDeviceSetInfo) {
                // The key is rebuilt with the same helper so the put lands where the get above
                // looks.
                CacheUtil.put(PrintDeviceSet.class, CacheKeyConstant.getPrintDeviceSetByAreaId(String.valueOf(areaId)), printDeviceSetInfo);
            }
            return printDeviceSetInfo;
        } catch (SQLException e) {
            log.error("[PrintCacheService]根据areaId获取printDeviceSet信息异常.areaId={}", areaId, e);
            throw new BusinessException("0101010005", "根据areaId获取printDeviceSet信息异常");
        }
    }

    public PrintOnlineSet getPrintOnlineSetByAreaId(Long areaId) {
        String strAreaId = String.valueOf(areaId);
        PrintOnlineSet printOnlineSet = CacheUtil.get(PrintOnlineSet.class, strAreaId);
        if (null != printOnlineSet) {
            return printOnlineSet;
        }
        try {
            PrintOnlineSet printOnlineSetDBInfo = printOnlineSetDao.getPrintOnlineSetByAreaId(areaId);
            if (null != printOnlineSetDBInfo) {
                CacheUtil.put(PrintOnlineSet.class, strAreaId, printOnlineSetDBInfo);
            }
            return printOnlineSetDBInfo;
        } catch (Exception e) {
            log.error("[PrintCacheService]根据areaId获取printOnlineSet信息异常.areaId={}", areaId, e);
            throw new BusinessException("0101010005", "根据areaId获取printOnlineSet信息异常");
        }
    }

    public PrintTableSet getPrintTableSetByTableId(Long tableId) {
        // Uses the same read-through pattern as the other lookups, keyed by the tableId string;
        // null entries are never cached.
        String strTableId = String.valueOf(tableId);
        PrintTableSet printTableSet = CacheUtil.get(PrintTableSet.class, strTableId);
        if (null != printTableSet) {
            return printTableSet;
        }
        try {
            PrintTableSet printTableSetDBInfo = printTableSetDao.getPrintTableSetByTableId(tableId);
            if (null != printTableSetDBInfo) {
                CacheUtil.put(PrintTableSet.class, strTableId, printTableSetDBInfo);
            }
            return printTableSetDBInfo;
        } catch (Exception e) {
            log.error("[PrintCacheService]根据tableId获取printTableSet信息异常.tableId={}", tableId, e);
            throw new BusinessException("0101010005", "根据tableId获取printTableSet信息异常");
        }
    }

    /**
     * 更新打印状态（数据库操作）
     */
    public int updatePrintStatus(PrintSet printSet) {
        try {
            // Returns the DAO result unchanged. The cached PrintSet for this printer is not
            // updated here, so cached reads may still show the earlier values.
            return printSetDao.updatePrintPing(printSet);
        } catch (Exception e) {
            log.error("[PrintCacheService]更新打印状态异常.printSet={}", printSet, e);
            throw new BusinessException("0101010005", "更新打印状态异常");
        }
    }

}
