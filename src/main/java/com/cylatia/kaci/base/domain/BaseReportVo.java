/*
 * Report response on BaseVo where size carries the record count, total is a summary row of the row
 * type, and columns lists header names.
 */
package com.cylatia.kaci.base.domain;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 分页返回Vo
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BaseReportVo<T> extends BaseVo {

    private static final long serialVersionUID = 7307635086340365503L;

    /** 页码 */
    private Integer pageNo;

    /** 页大小 */
    private Integer pageSize;

    /** 总数 */
    private Long size;

    /** 数据列表 */
    private List<T> list;

    /** 合计 */
    private T total;

    /** 表头 */
    private List<String> columns;
}
