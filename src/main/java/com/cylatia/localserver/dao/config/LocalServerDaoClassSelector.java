/*
 * Chooses the database-specific DAO class for an ORMLite table. It takes the base DAO class named
 * in the @DatabaseTable annotation, replaces the last segment of its full name with a mysql or
 * sqlite package, adds a prefixed simple name, and loads the result by name. The database type is
 * read from the DatabaseHelper singleton on every call.
 */
package com.cylatia.localserver.dao.config;

import com.google.common.collect.Lists;
import com.j256.ormlite.support.DaoClassSelector;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.platform.DatabaseType;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @FileName: LocalServerDaoClassSelector
 * @Description: table Dao配置选择器类
 */
public class LocalServerDaoClassSelector implements DaoClassSelector {
    private static final Logger log = LoggerFactory.getLogger(LocalServerDaoClassSelector.class);

    @Override
    public Class<?> select(DatabaseTable databaseTable, Class<?> aClass) {
        Class<?> daoClass = databaseTable.daoClass();
        // 利用反射动态加载对应的dao,然后告知dao配置管理器

        // 获取dao的类全路径名
        String classLongName = daoClass.getName();
        // 将dao的类名称 按照.截取成数组，然后按照数组长度确定类数据的最后一个+路径名称 为新的tableDao路径
        List<String> classLongNameElements = Lists.newArrayList(classLongName.split("\\."));
        // 通过配置管理器获取DataBaseHelper 进而获取具备哪种数据库类型
        boolean isMysql = DatabaseType.MYSQL == DatabaseHelper.getInstance().getDatabaseType();
        // Example: under MySQL, com.cylatia.localserver.dao.bizdao.AbnormalOrderDao becomes
        // com.cylatia.localserver.dao.bizdao.mysql.MysqlAbnormalOrderDao.
        classLongNameElements.set(classLongNameElements.size() - 1, isMysql ? "mysql" : "sqlite");
        // The set above overwrote the simple name, so the name is added again here from
        // getSimpleName, behind the prefix.
        classLongNameElements.add((isMysql ? "Mysql" : "Sqlite") + daoClass.getSimpleName());
        String className = String.join(".", classLongNameElements);
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            log.error("类加载失败： {}", className);
        }
        // If the derived class cannot be loaded, the error is only logged and the base daoClass
        // from the annotation is returned instead.
        return daoClass;
    }
}
