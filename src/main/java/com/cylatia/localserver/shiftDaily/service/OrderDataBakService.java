/*
 * Moves orders out of the live order tables into matching _bak tables, purges old backups and
 * pledge records past a retention window, and writes a data-only mysqldump of selected tables to a
 * file named by date. orderDataBak is the entry point. On Android it only deletes old live rows
 * through androidDeleteData. Elsewhere it backs orders up via orderDataBakByOrderNos, runs the
 * order-delete.sql script against old backup rows, then calls deleteCashPledgeRecords. Backup and
 * restore build a paired insert-select and delete for each table with getBackupSql and
 * getRestoreSql, and run each table set inside one LocalServerTransactionManager transaction. The
 * static DATA_PATH is shared by, and rewritten in, getDataPath and getDataDumpPath.
 */
package com.cylatia.localserver.shiftDaily.service;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.CashPledgeDao;
import com.cylatia.localserver.dao.bizdao.CashPledgeRecordDao;
import com.cylatia.localserver.dao.bizdao.OrderDeliveryDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailExtDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPracticeDao;
import com.cylatia.localserver.dao.bizdao.OrderDetailPromotionDao;
import com.cylatia.localserver.dao.bizdao.OrderGiveDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.OrderPackageDetailDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.bizdao.OrderRefundDao;
import com.cylatia.localserver.dao.bizdao.OrderSaleDao;
import com.cylatia.localserver.dao.bizdao.OrderStatusDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description: 订单数据备份
 */
public class OrderDataBakService {
    private static final Logger log = LoggerFactory.getLogger(OrderDataBakService.class);
    /**
     * Base directory for dump files and saas.ini. getDataPath and getDataDumpPath overwrite it
     * with the dataPath system property when that is set and append a trailing separator, so the
     * changed value persists for later calls.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    /**
     * Singleton DAOs, one per table. The twelve used by backup and restore each expose their table
     * name and their column list without the id field, and the SQL is built from these.
     */
    OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    OrderDetailDao orderDetailDao = OrderDetailDao.getInstance();
    OrderDetailExtDao orderDetailExtDao = OrderDetailExtDao.getInstance();
    OrderDetailPromotionDao orderDetailPromotionDao = OrderDetailPromotionDao.getInstance();
    OrderDetailPracticeDao orderDetailPracticeDao = OrderDetailPracticeDao.getInstance();
    OrderPayDao orderPayDao = OrderPayDao.getInstance();
    OrderSaleDao orderSaleDao = OrderSaleDao.getInstance();
    OrderStatusDao orderStatusDao = OrderStatusDao.getInstance();
    OrderPackageDetailDao orderPackageDetailDao = OrderPackageDetailDao.getInstance();
    OrderDeliveryDao orderDeliveryDao = OrderDeliveryDao.getInstance();
    OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();
    OrderRefundDao orderRefundDao = OrderRefundDao.getInstance();
    OrderGiveDao orderGiveDao = OrderGiveDao.getInstance();
    CashPledgeDao cashPledgeDao = CashPledgeDao.getInstance();
    CashPledgeRecordDao cashPledgeRecordDao = CashPledgeRecordDao.getInstance();

    /**
     * 备份当前营业日前的订单
     */
    public void orderDataBak() {
        // On Android no backup tables are used: old orders are deleted outright, and any failure
        // is only logged, so the caller never sees an exception.
        if (PlatformType.ANDROID.equals(SaasIniProperties.platformType)) {
            try {
                log.info("删除历史订单,开始执行，BusinessDate：{}", BizBaseUtil.getBusinessDate());
                androidDeleteData();
                log.info("删除历史订单成功");
            } catch (Exception e) {
                log.error("删除历史订单异常.", e);
            }
        } else {
            // Each guard below returns quietly and leaves the backup for a later run: busy trading
            // time, a positive upload query lock in the cache, or missing org info.
            MDCUtils.putTraceId();
            if (TimeUtil.isBusyTime()) {
                return;
            }
            Integer queryLock = CacheUtil.get(Integer.class, "uploadOrderDataQueryLock");
            if (queryLock != null && queryLock > 0) {
                log.info("order bak queryLock is not null ......");
                return;
            }
            if (BizBaseUtil.getOrgInfo() == null) {
                log.info("order bak orgInfo is null ......");
                return;
            }
            try {
                Long businessDate = BizBaseUtil.getBusinessDate();
                // The order numbers that queryOrderNos returns for the current business date are
                // moved to the _bak tables in one transaction by the call below.
                List<OrderMaster> orderMasters = orderMasterDao.queryOrderNos(businessDate);
                if (CollectionUtils.isEmpty(orderMasters)) {
                    return;
                }
                log.info("orderDataBak orderNo:{}", JSON.toJSONString(orderMasters));
                List<String> orderNos = orderMasters.stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
                //备份每天的历史订单信息
                orderDataBakByOrderNos(orderNos);
                String shopSaveBillDays = BizBaseUtil.getOrgParamValue(OrgParamEnum.SHOP_SAVE_BILL_DAYS.getCode());
                log.info("orderDataBak shopSaveBillDays:{}", shopSaveBillDays);
                // Retention days for backup rows, defaulting to 62 when the org parameter is
                // blank. A value of "30" gives 30. A non-numeric value throws and falls into the
                // catch below, so neither the purge nor the pledge cleanup runs on that pass.
                int shopIntValue = 62;
                if (StringUtils.isNotBlank(shopSaveBillDays)) {
                    shopIntValue = Integer.parseInt(shopSaveBillDays);
                }
                //查询当前营业日时间向前推移shopIntValue天的订单号，执行删除操作
                Long deleteTime = TimeUtil.plusDays(businessDate, -shopIntValue);
                log.info("orderDataBak deleteTime:{}", deleteTime);
                //备份表中的数据
                List<OrderMasterBak> daysAgoOrderNos = orderMasterBakDao.queryDaysAgoOrderNos(deleteTime);
                log.info("orderDataBak delete orderNo:{}", JSON.toJSONString(daysAgoOrderNos));
                if (CollectionUtils.isNotEmpty(daysAgoOrderNos)) {
                    // Each order number is wrapped in single quotes, so that String.join yields a
                    // list such as 'A1','B2' ready for an IN clause in the script.
                    List<String> delOrderNos = daysAgoOrderNos.stream().map(e -> "'" + e.getOrderNo() + "'").collect(Collectors.toList());
                    InputStream is = this.getClass().getClassLoader().getResourceAsStream("bakSql/" + "order-delete" + ".sql");
                    // Each non-blank line of the classpath script is one statement. The
                    // placeholders ${orderNos} and ${businessDate} are replaced as text, and each
                    // line runs through its own executeSql call in file order, with no shared
                    // transaction around them.
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (StringUtils.isBlank(line)) {
                                continue;
                            }
                            String executeSql = line.replace("${orderNos}", String.join(",", delOrderNos)).replace("${businessDate}", deleteTime.toString());
                            log.info("orderDataBak delete executeSql:{}", executeSql);
                            orderMasterDao.executeSql(executeSql);
                        }
                    }
                }
                // Runs only when every earlier step succeeded, since any exception jumps straight
                // to the catch.
                deleteCashPledgeRecords(businessDate);
            } catch (Exception e) {
                log.error("数据备份问题 orderDataBak error", e);
            }
        }
    }

    /**
     * Deletes order data older than the retention window using the android-sql/delete-data.sql
     * script, then clears old pledge records. Exceptions propagate to orderDataBak, which logs
     * them.
     */
    public void androidDeleteData() throws Exception {
        Long businessDate = BizBaseUtil.getBusinessDate();
        String shopSaveBillDays = BizBaseUtil.getOrgParamValue(OrgParamEnum.SHOP_SAVE_BILL_DAYS.getCode());
        log.info("orderDataBak androidDeleteData shopSaveBillDays:{}", shopSaveBillDays);
        // The window is capped at 7 days. A configured "3" gives 3 days, while "30", or any value
        // of 7 or more, keeps 7.
        int shopIntValue = 7;
        if (StringUtils.isNotBlank(shopSaveBillDays)) {
            if (Integer.parseInt(shopSaveBillDays) < 7) {
                shopIntValue = Integer.parseInt(shopSaveBillDays);
            }
        }
        Long orderDate = TimeUtil.plusDays(businessDate, -shopIntValue);
        log.info("orderDataBak androidDeleteData deleteTime:{}", orderDate);
        // Unlike the desktop path, this queries through the master DAO rather than the _bak table,
        // so the order numbers come from the live master table.
        List<OrderMaster> orderMasters = orderMasterDao.queryDaysAgoOrderNos(orderDate);
        log.info("orderDataBak androidDeleteData delete orderNos:{}", JSON.toJSONString(orderMasters));
        if (CollectionUtils.isNotEmpty(orderMasters)) {
            List<String> delOrderNos = orderMasters.stream().map(e -> "'" + e.getOrderNo() + "'").collect(Collectors.toList());
            InputStream is = this.getClass().getClassLoader().getResourceAsStream("android-sql/" + "delete-data" + ".sql");
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(is, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (StringUtils.isBlank(line)) {
                        continue;
                    }
                    String executeSql = line.replace("${orderNos}", String.join(",", delOrderNos)).replace("${businessDate}", orderDate.toString());
                    log.info("androidDeleteData delete executeSql:{}", executeSql);
                    orderMasterDao.executeSql(executeSql);
                }
            }
        }
        deleteCashPledgeRecords(businessDate);

    }


    /**
     * 将待结算订单的营业日和班次更新为指定营业日
     */
    public void updateWorkDateOnPendingSettlement(Long businessDate) throws SQLException {
        // Pending-settlement orders for the given date, limited to the upload platform types, get
        // businessDate and the current shift name in the master, pay and detail tables only. The
        // three updates run without a surrounding transaction, and the shift name is read again
        // for each one.
        List<Integer> uploadPlatformType = PlatformTypeEnum.getUploadPlatformType();
        List<OrderMaster> orderMasters = orderMasterDao.queryPendingSettlementOrderNos(businessDate, uploadPlatformType);
        if (CollectionUtils.isEmpty(orderMasters)) {
            return;
        }
        List<String> orderNos = orderMasters.stream().map(e -> e.getOrderNo()).collect(Collectors.toList());
        orderMasterDao.updateWorkDateByOrderNos(orderNos, businessDate, BizBaseUtil.getShiftName());
        orderPayDao.updateWorkDateByOrderNos(orderNos, businessDate, BizBaseUtil.getShiftName());
        orderDetailDao.updateWorkDateByOrderNos(orderNos, businessDate, BizBaseUtil.getShiftName());
    }

    /**
     * 根据订单号备份
     */
    public void orderDataBakByOrderNos(Collection<String> orderNos) {
        // Null or empty input returns before any transaction is opened.
        if (CollectionUtils.isEmpty(orderNos)) {
            return;
        }
        // All twelve tables are copied and then deleted inside one execTransaction call, master
        // first. Each executeSql call carries two statements separated by a semicolon: the
        // insert-select into the _bak table and the delete from the live table.
        LocalServerTransactionManager.execTransaction(() -> {
            orderMasterDao.executeSql(getBackupSql(orderMasterDao.getTableName(), orderMasterDao.getTableColumnNameExcludeIdField(), orderNos));
            orderDetailDao.executeSql(getBackupSql(orderDetailDao.getTableName(), orderDetailDao.getTableColumnNameExcludeIdField(), orderNos));
            orderDetailExtDao.executeSql(getBackupSql(orderDetailExtDao.getTableName(), orderDetailExtDao.getTableColumnNameExcludeIdField(), orderNos));
            orderDetailPromotionDao.executeSql(getBackupSql(orderDetailPromotionDao.getTableName(), orderDetailPromotionDao.getTableColumnNameExcludeIdField(), orderNos));
            orderDetailPracticeDao.executeSql(getBackupSql(orderDetailPracticeDao.getTableName(), orderDetailPracticeDao.getTableColumnNameExcludeIdField(), orderNos));
            orderPayDao.executeSql(getBackupSql(orderPayDao.getTableName(), orderPayDao.getTableColumnNameExcludeIdField(), orderNos));
            orderStatusDao.executeSql(getBackupSql(orderStatusDao.getTableName(), orderStatusDao.getTableColumnNameExcludeIdField(), orderNos));
            orderSaleDao.executeSql(getBackupSql(orderSaleDao.getTableName(), orderSaleDao.getTableColumnNameExcludeIdField(), orderNos));
            orderPackageDetailDao.executeSql(getBackupSql(orderPackageDetailDao.getTableName(), orderPackageDetailDao.getTableColumnNameExcludeIdField(), orderNos));
            orderDeliveryDao.executeSql(getBackupSql(orderDeliveryDao.getTableName(), orderDeliveryDao.getTableColumnNameExcludeIdField(), orderNos));
            orderRefundDao.executeSql(getBackupSql(orderRefundDao.getTableName(), orderRefundDao.getTableColumnNameExcludeIdField(), orderNos));
            orderGiveDao.executeSql(getBackupSql(orderGiveDao.getTableName(), orderGiveDao.getTableColumnNameExcludeIdField(), orderNos));
            return null;
        });
    }

    /**
     * 恢复订单数据
     */
    public void restoreOrderData(String orderNo) {
        // Reverses orderDataBakByOrderNos for a single order. Rows are copied from each _bak table
        // back to its live table and then removed from the backup, in the same table order and
        // within one execTransaction call.
        if (StringUtils.isBlank(orderNo)) {
            return;
        }
        LocalServerTransactionManager.execTransaction(() -> {
            orderMasterDao.executeSql(getRestoreSql(orderMasterDao.getTableName(), orderMasterDao.getTableColumnNameExcludeIdField(), orderNo));
            orderDetailDao.executeSql(getRestoreSql(orderDetailDao.getTableName(), orderDetailDao.getTableColumnNameExcludeIdField(), orderNo));
            orderDetailExtDao.executeSql(getRestoreSql(orderDetailExtDao.getTableName(), orderDetailExtDao.getTableColumnNameExcludeIdField(), orderNo));
            orderDetailPromotionDao.executeSql(getRestoreSql(orderDetailPromotionDao.getTableName(), orderDetailPromotionDao.getTableColumnNameExcludeIdField(), orderNo));
            orderDetailPracticeDao.executeSql(getRestoreSql(orderDetailPracticeDao.getTableName(), orderDetailPracticeDao.getTableColumnNameExcludeIdField(), orderNo));
            orderPayDao.executeSql(getRestoreSql(orderPayDao.getTableName(), orderPayDao.getTableColumnNameExcludeIdField(), orderNo));
            orderStatusDao.executeSql(getRestoreSql(orderStatusDao.getTableName(), orderStatusDao.getTableColumnNameExcludeIdField(), orderNo));
            orderSaleDao.executeSql(getRestoreSql(orderSaleDao.getTableName(), orderSaleDao.getTableColumnNameExcludeIdField(), orderNo));
            orderPackageDetailDao.executeSql(getRestoreSql(orderPackageDetailDao.getTableName(), orderPackageDetailDao.getTableColumnNameExcludeIdField(), orderNo));
            orderDeliveryDao.executeSql(getRestoreSql(orderDeliveryDao.getTableName(), orderDeliveryDao.getTableColumnNameExcludeIdField(), orderNo));
            orderRefundDao.executeSql(getRestoreSql(orderRefundDao.getTableName(), orderRefundDao.getTableColumnNameExcludeIdField(), orderNo));
            orderGiveDao.executeSql(getRestoreSql(orderGiveDao.getTableName(), orderGiveDao.getTableColumnNameExcludeIdField(), orderNo));
            return null;
        });
    }


    /**
     * 数据库备份
     */
    public void mysqldump() throws IOException, InterruptedException {
        // Only the Windows platform type produces a dump. The file is named after the business
        // date shifted one day back, followed by .sql.
        if (SaasIniProperties.platformType.equals(PlatformType.WINDOWS)) {
            long businessDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -1L);
            File mysqlFile;
            String dataPath;
            // The MYSQL_TEST system property picks the target directory. Unset or "local" uses a
            // fixed developer directory, "online" uses getDataPath(), and any other value uses
            // /home/DBDump.
            String test = System.getProperty("MYSQL_TEST");
            if (StringUtils.isEmpty(test) || "local".equalsIgnoreCase(test)) {
                dataPath = "/Users/devuser/Documents/DBDump";
                mysqlFile = new File(dataPath + File.separator + businessDate + ".sql");
            } else if ("online".equalsIgnoreCase(test)) {
                dataPath = getDataPath();
                mysqlFile = new File(dataPath + File.separator + businessDate + ".sql");
            } else {
                dataPath = "/home/DBDump";
                mysqlFile = new File(dataPath + File.separator + businessDate + ".sql");
            }
            // 检查目录是否存在，如果不存在就创建它
            if (!mysqlFile.getParentFile().exists()) {
                mysqlFile.getParentFile().mkdirs();
            }
            String username = DatabaseHelper.getInstance().username; // 您的MySQL用户名
            String password = DatabaseHelper.getInstance().password; // 您的MySQL密码
            String port = DatabaseHelper.getInstance().port; // MySQL服务器的端口
            String ip = DatabaseHelper.getInstance().host;// MySQL服务器的主机地址
            String filePath = mysqlFile.getPath(); // 备份文件的保存路径
            String databaseName = "db_localserver"; // 要备份的数据库名称
            // Space-separated list passed after --tables. It covers the live and _bak order tables
            // together with the pledge and sold-out tables. Its leading space only adds an extra
            // gap in the command.
            String tableName = " tbl_abnormal_order tbl_book_detail tbl_book_order tbl_cash_pledge tbl_cash_pledge_record tbl_dish_binding_record tbl_invoice tbl_order_delivery tbl_order_delivery_bak tbl_order_detail tbl_order_detail_bak tbl_order_detail_practice tbl_order_detail_practice_bak tbl_order_detail_promotion_bak tbl_order_detail_promotion tbl_order_give tbl_order_give_bak tbl_order_hold_consume tbl_order_master tbl_order_master_bak tbl_order_package_detail tbl_order_package_detail_bak tbl_order_pay tbl_order_pay_bak tbl_order_refund tbl_order_refund_bak tbl_order_sale tbl_order_sale_bak tbl_order_status tbl_order_status_bak tbl_sold_out_detail tbl_sold_out_occupy tbl_sold_out_setting tbl_sold_out_stock";
            String mysqlPath = findMysqldumpPath();
            String mysqlPathParam = "";
            // A path such as D:\mysql5.5\bin\mysqldump.exe splits on the colon into two parts, so
            // the output file gets the prefix D: plus the separator and lands on the same drive. A
            // plain "mysqldump" has no colon and adds no prefix.
            String[] strArr = mysqlPath.split(":");
            if (strArr.length > 1) {
                mysqlPathParam = strArr[0] + ":" + File.separator;
            }
            // The options produce a data-only dump with no CREATE TABLE, triggers or comments, and
            // a full column list in each INSERT. Rows are read in a single transaction and
            // streamed. findMysqldumpPath is called again here, which repeats the probe.
            String command = String.format("%s -h%s -u%s -p%s -P%s %s --single-transaction --quick --no-create-info --skip-comments --skip-triggers  --complete-insert --compact --tables %s -r %s", findMysqldumpPath(), ip, username, password, port, databaseName, tableName, mysqlPathParam + filePath);
            // 日志中隐藏数据库密码
            log.info("mysql dump cmd :{}", StringUtils.isEmpty(password) ? command : command.replace("-p" + password, "-p******"));
            Process process = Runtime.getRuntime().exec(command);
            // waitFor blocks until mysqldump exits. A non-zero code is only logged, and old files
            // are pruned either way.
            int exitCode = process.waitFor();
            if (exitCode == 0) {
                log.info("备份成功！备份文件路径：{}", filePath);
            } else {
                log.info("备份失败！错误代码：{}", exitCode);
            }

            File dir = new File(dataPath);
            // Deletes files whose names start with eight digits that are smaller than this dump's
            // date. The file just written has a name equal to the boundary, so it stays.
            deleteFilesByModifiedDate(dir, businessDate);
        }
    }

    /**
     * Probes each candidate by running it with --version and returns the first one that exits with
     * 0. When a candidate cannot be launched, the failure is logged and the next one is tried. If
     * none works, mysqlDumpPath supplies the path from saas.ini.
     */
    private String findMysqldumpPath() {
        String[] paths = {
                "mysqldump",
                "D:\\mysql5.5\\bin\\mysqldump.exe",
                "D:\\mysql5.5\\mysql\\bin\\mysqldump.exe",
                "C:\\mysql5.5\\bin\\mysqldump.exe",
                "C:\\mysql5.5\\mysql\\bin\\mysqldump.exe",
                "E:\\mysql5.5\\mysql\\bin\\mysqldump.exe",
                "E:\\mysql5.5\\bin\\mysqldump.exe",
        };

        for (String path : paths) {
            try {
                Process process = Runtime.getRuntime().exec(path + " --version");
                if (process.waitFor() == 0) {
                    return path;
                }
            } catch (Exception e) {
                log.error("mysqldump not found in system");
            }
        }

        return mysqlDumpPath();
    }

    /**
     * Reads saas.ini from the data directory, skips its first line, and returns the text after the
     * first '=' on the first non-blank line. For example, "dump=C:\x\mysqldump.exe" yields
     * C:\x\mysqldump.exe. A read error, or a file with no such line, yields plain "mysqldump".
     */
    public static String mysqlDumpPath() {
        try {
            // 读取文件所有行
            List<String> lines = Files.readAllLines(Paths.get(getDataDumpPath() + "saas.ini"));

            // 从第二行起，返回第一个非空行中等号后的值
            for (int i = 1; i < lines.size(); i++) {
                String line = lines.get(i);
                if (StringUtils.isNotBlank(line)) {
                    String[] split = line.split("=");
                    return split[1];
                }
            }

        } catch (IOException e) {
            log.error("Error reading file", e);
        }
        return "mysqldump";
    }

    private static void deleteFilesByModifiedDate(File dir, long dateBoundary) {
        // listFiles returns null when the directory does not exist or is not a directory, and in
        // that case nothing is deleted. Otherwise matching files are collected into a list first
        // and then deleted one by one.
        File[] files = dir.listFiles();
        if (files != null) {
            Stream.of(files)
                    .filter(file -> shouldDeleteFile(file.getName(), dateBoundary))
                    .collect(Collectors.toList())
                    .forEach(File::delete);
        }
    }

    /**
     * Compares the first eight characters as a number. With 12345678.sql and a boundary of
     * 12345679 it returns true. A name with a non-digit among its first eight characters, such as
     * backup_x.sql, is kept.
     */
    private static boolean shouldDeleteFile(String fileName, Long dateBoundary) {
        String dateStr = fileName.substring(0, 8);
        if (dateStr.matches("\\d+")) {
            return Long.parseLong(dateStr) < dateBoundary;
        }
        return false;
    }

    /**
     * Builds the move for one table: insert the matching rows into tableName_bak using the column
     * list without id, then delete them from tableName. With order numbers A1 and B'2 the joined
     * value is A1','B''2, which inside the outer quotes becomes in ('A1','B''2').
     */
    private static String getBackupSql(String tableName, String tableColumnName, Collection<String> orderNos) {
        String placeHolder = orderNos.stream().map(OrderDataBakService::escapeSql).collect(Collectors.joining("','"));
        return "insert into " + tableName + "_bak (" + tableColumnName + ") select " + tableColumnName + " from " + tableName + " where order_no in ('" + placeHolder + "');" +
                "delete from " + tableName + " where order_no in ('" + placeHolder + "');";
    }

    /**
     * Mirror of getBackupSql for a single order: copy rows from tableName_bak into tableName, then
     * delete them from the _bak table. The id column is left out of both lists, so the restored
     * row does not carry the backup row's id.
     */
    private static String getRestoreSql(String tableName, String tableColumnName, String orderNo) {
        String safeOrderNo = escapeSql(orderNo);
        return "insert into " + tableName + " (" + tableColumnName + ") select " + tableColumnName + " from " + tableName + "_bak " + " where order_no = '" + safeOrderNo + "';" +
                "delete from " + tableName + "_bak where order_no = '" + safeOrderNo + "';";
    }

    /**
     * 转义SQL字符串字面量中的反斜杠和单引号
     */
    private static String escapeSql(String value) {
        // Null becomes an empty string. Otherwise backslashes are doubled and single quotes are
        // doubled, so O'B\1 turns into O''B\\1 inside a quoted literal.
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * 删除31天前的押金记录
     *
     * @param businessDate 当前营业日
     */
    private void deleteCashPledgeRecords(Long businessDate) throws SQLException {
        // Selects by id the pledges dated 31 days or more before the business date. The same id
        // list then deletes from both the pledge and pledge-record tables in one transaction. An
        // empty list opens no transaction.
        Long deleteDate = TimeUtil.plusDays(businessDate, -31L);
        List<Long> idList = cashPledgeDao.queryDaysAgoList(deleteDate);
        if (CollectionUtils.isEmpty(idList)) {
            return;
        }
        LocalServerTransactionManager.execTransaction(() -> {
            cashPledgeDao.deleteByIdList(idList);
            cashPledgeRecordDao.deleteByIdList(idList);
            return null;
        });
    }


    /**
     * Returns DATA_PATH with a trailing slash followed by DBDump/. When dataPath is unset, this
     * gives /tmp/pos-localserver/DBDump/.
     */
    private static String getDataPath() {
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "DBDump/";
    }

    /**
     * Applies the same override as getDataPath but returns the base directory itself, appending
     * the platform separator when DATA_PATH lacks a trailing slash. mysqlDumpPath appends saas.ini
     * to the result.
     */
    private static String getDataDumpPath() {
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += File.separator;
        }
        return DATA_PATH;
    }
}
