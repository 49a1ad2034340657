/*
 * Holds a PrintGoodsSetDao taken from its singleton accessor and declares no methods.
 */
package com.cylatia.localserver.print.service;

import com.cylatia.localserver.dao.bizdao.PrintGoodsSetDao;

/**
 * desc 菜品打印关联方案设置
 **/
public class PrintGoodsSetService {

    PrintGoodsSetDao printGoodsSetDao = PrintGoodsSetDao.getInstance();
}
