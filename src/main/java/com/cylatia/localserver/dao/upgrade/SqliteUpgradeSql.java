/*
 * Holds versioned SQL statements for the non-1 database type, each with a version string, the
 * persistent class naming its table, and the SQL text. The constant list is empty, so no
 * statements are found.
 */
package com.cylatia.localserver.dao.upgrade;

public enum SqliteUpgradeSql {

    ;
    private final String version;
    private final Class<?> poClass;
    private final String sql;

    public String getVersion() {
        return version;
    }

    public Class<?> getPoClass() {
        return poClass;
    }

    public String getSql() {
        return sql;
    }

    SqliteUpgradeSql(String version, Class<?> poClass, String sql){
        this.version = version;
        this.poClass = poClass;
        this.sql = sql;
    }



}
