/*
 * Holds MySQL connection settings for development and test: two host names, one shared port 3306,
 * and one user name and password, all as strings.
 */
package com.cylatia.localserver.biz.common.constants;

public class MysqlProperties {

    public static final String DEV_URL = "dev-db.example"; // 开发环境
    public static final String TEST_URL = "test-db.example"; // 测试环境
    public static final String  PORT = "3306";
    public static final String USERNAME = "db_user";
    public static final String PASSWORD = "<PASSWORD>";
}
