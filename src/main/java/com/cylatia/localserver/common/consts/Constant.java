/*
 * Fixed names for the project's file root folder and its SQLite database file.
 */
package com.cylatia.localserver.common.consts;

public class Constant {
    /**
     * 依赖save的文件保存位置
     */
    public static final String PROJECT_FILE_ROOT_PATH = "pos-localserver";
    public static final String SQLITE_FILE_NAME = "pos-local.db";
}
