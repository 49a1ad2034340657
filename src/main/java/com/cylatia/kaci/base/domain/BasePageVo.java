/*
 * Paged response that adds page number, page size, total count and rows to the code, message,
 * success and trace id from BaseVo.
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
public class BasePageVo<T> extends BaseVo {

    private static final long serialVersionUID = 7307635086340365503L;

    /** 页码 */
    private Integer pageNo;

    /** 页大小 */
    private Integer pageSize;

    /** 总数 */
    private Long total;

    /** 数据列表 */
    private List<T> list;
}
