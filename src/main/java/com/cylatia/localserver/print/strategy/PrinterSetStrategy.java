package com.cylatia.localserver.print.strategy;

/**
 * 获取打印机设置
 *
 * @param <T> 数据源类型
 * @param <R> 打印设置项
 */
public interface PrinterSetStrategy<T, R> {

    /**
     * Maps one data source of type T to the printer setting item R it configures.
     */
    R getPrintSetDTO(T data);
}
