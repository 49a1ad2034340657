/*
 * Brings the database schema up to date by running versioned SQL statements, taken from UpgradeSql
 * entries when dbType is 1 and from SqliteUpgradeSql entries otherwise. upgradeSql reads the last
 * applied version from tbl_local_cache and builds a DAO for each table named by an entry's
 * persistent class. It then groups the pending statements by version and then by table, runs them,
 * and writes back the last version reached. A failing single statement is logged and skipped,
 * while any other exception leaves the stored version unchanged.
 */
package com.cylatia.localserver.dao.upgrade;

import com.google.common.collect.Maps;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDaoImpl;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecuteUpgradeHandler {

    /**
     * Key of the tbl_local_cache row whose local_value holds the last applied upgrade version.
     */
    private static final String SQL_VERSION = "SQL_UPGRADE_VERSION";
    private static final Logger log = LoggerFactory.getLogger(ExecuteUpgradeHandler.class);


    public static void upgradeSql(Integer dbType){
        log.info("开始更新数据库SQL脚本");
        // Held in an AtomicReference so the forEach lambda can update it. It ends as the key of
        // the last version group processed, or 0 if nothing ran.
        AtomicReference<Long> currentVersion = new AtomicReference<>(0L);
        try {
            LocalCacheDao localCacheDao = null;
            try {
                localCacheDao = LocalCacheDao.getInstance();
                Integer version = getCurrentVersion(localCacheDao);
                log.info("当前数据库版本,,currentVersion={}",version);
                Map<String, CommonBaseDaoImpl> daoMap = getDaoMap(dbType);
                Map<Long, Map<String, List<String>>> executeSQLMap = getExecuteSQLMap(version,dbType);
                // Groups run in the order their versions first appear among the entries, because
                // the map is a LinkedHashMap. For example, with stored version 3 and entries for
                // versions 4 and 5, both groups run and 5 is saved.
                executeSQLMap.forEach((k,v) -> {
                    executeSQLByTableName(v, daoMap) ;
                    currentVersion.set(k);
                });

            } catch (Exception e) {
                log.error("升级SQL脚本异常", e);
                // Resetting to 0 makes saveVersion return early, so any exception caught here
                // leaves the stored version as it was.
                currentVersion.set(0L);
            } finally {
                try {
                    // Runs whether or not the upgrade succeeded; if getInstance failed,
                    // localCacheDao is still null and saveVersion returns without writing.
                    saveVersion(localCacheDao,currentVersion.get());
                } catch (Exception e) {
                    log.error("升级SQL脚本，保存版本号异常",e);
                }
            }
        } finally {
            log.info("结束更新数据库SQL脚本");
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, CommonBaseDaoImpl> getDaoMap(Integer dbType) {
        Map<String, CommonBaseDaoImpl> dns = new HashMap<>();
        // Both branches key each DAO by the tableName of its entry's DatabaseTable annotation, so
        // entries for the same table map to a single key.
        if(dbType==1) {
            for (UpgradeSql upgradeSql : UpgradeSql.values()) {
                Class<?> poClass = upgradeSql.getPoClass();
                String tableName = poClass.getAnnotation(DatabaseTable.class).tableName();
                dns.put(tableName, DaoFactory.getInstance((Class<Object>) poClass));
            }
            return dns;
        }
        for (SqliteUpgradeSql upgradeSql : SqliteUpgradeSql.values()) {
            Class<?> poClass = upgradeSql.getPoClass();
            String tableName = poClass.getAnnotation(DatabaseTable.class).tableName();
            dns.put(tableName, DaoFactory.getInstance((Class<Object>) poClass));
        }

        return dns;
    }

    private static Integer getCurrentVersion(LocalCacheDao localCacheDao) throws SQLException {
        Integer currentVersion = 0;
        GenericRawResults<String[]> results = localCacheDao.queryRaw("select local_value from tbl_local_cache where local_key=?",SQL_VERSION);
        // A null result returns 0 without inserting the version row.
        if(results==null){
            return currentVersion;
        }
        List<String[]> resultList = results.getResults();
        // With no row yet, a row holding "0" is inserted so that saveVersion's later update has a
        // row to change, and every entry counts as pending.
        if(CollectionUtils.isEmpty(resultList)){
            log.info("初始化SQL版本");
            localCacheDao.executeRaw("insert into tbl_local_cache(local_key,local_value) values(?,?)",SQL_VERSION, String.valueOf(currentVersion));
        } else {
            String[] result = resultList.get(0);
            if(ArrayUtils.isEmpty(result)){
                return currentVersion;
            } else {
                // Only the first column of the first row is read. The value is parsed as an int,
                // so a non-numeric value throws and upgradeSql's catch handles it.
                currentVersion = Integer.parseInt(result[0]);
            }
        }

        return currentVersion;
    }

    private static void executeSQLByTableName(Map<String, List<String>> executeSQLMap, Map<String, CommonBaseDaoImpl> daoMap) {
        executeSQLMap.forEach((tableName, sqlList) -> {
            CommonBaseDaoImpl commonBaseDao = daoMap.get(tableName);
            for (String sql : sqlList) {
                try {
                    // Each statement has its own try, so one failure is logged, the remaining
                    // statements still run, and the version still advances past that group.
                    commonBaseDao.executeSql(sql);
                } catch (Exception e) {
                    log.error("升级SQL版本执行脚本异常", e);
                }
            }
        });

    }


    private static void saveVersion(LocalCacheDao localCacheDao,Long version){
        // A version of 0 means nothing was applied or the run failed. A null DAO means the cache
        // DAO could not be obtained.
        if(version==0 || localCacheDao==null){
            return;
        }
        log.info("保存当前版本,,version={}",version);
        localCacheDao.executeSql(String.format("update tbl_local_cache set local_value=%s,update_time=%s where local_key='%s'",
                version, TimeUtil.currentDateTime(),SQL_VERSION));
    }


    private static Map<Long, Map<String, List<String>>> getExecuteSQLMap(Integer version,Integer dbType) {
        Map<Long, Map<String, List<String>>> executeSQLMap = Maps.newLinkedHashMap();
        if(dbType ==1) {
            for (UpgradeSql upgradeSql : UpgradeSql.values()) {
                // A non-numeric version string throws here and aborts the whole run through
                // upgradeSql's catch.
                Long updradeVersion = Long.parseLong(upgradeSql.getVersion());
                // The comparison is strict: with stored version 3, entries at version 3 are
                // skipped and entries at 4 and above are kept.
                if (updradeVersion > version) {
                    Class<?> poClass = upgradeSql.getPoClass();
                    String tableName = poClass.getAnnotation(DatabaseTable.class).tableName();
                    Map<String, List<String>> sqlsByTable = executeSQLMap.computeIfAbsent(updradeVersion, k -> Maps.newHashMap());
                    // Within one version, tables sit in a HashMap, so their order is not fixed.
                    // Statements for one table keep the order of their entries.
                    sqlsByTable.computeIfAbsent(tableName, k -> new ArrayList<>()).add(upgradeSql.getSql());
                    executeSQLMap.put(updradeVersion, sqlsByTable);
                }
            }
            return executeSQLMap;
        }

        for (SqliteUpgradeSql upgradeSql : SqliteUpgradeSql.values()) {
            Long updradeVersion = Long.parseLong(upgradeSql.getVersion());
            if (updradeVersion > version) {
                Class<?> poClass = upgradeSql.getPoClass();
                String tableName = poClass.getAnnotation(DatabaseTable.class).tableName();
                Map<String, List<String>> sqlsByTable = executeSQLMap.computeIfAbsent(updradeVersion, k -> Maps.newHashMap());
                sqlsByTable.computeIfAbsent(tableName, k -> new ArrayList<>()).add(upgradeSql.getSql());
                executeSQLMap.put(updradeVersion, sqlsByTable);
            }
        }

        return executeSQLMap;
    }
}
