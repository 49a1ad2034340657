/*
 * Holds paging counters for a response, each starting at zero.
 */
package com.cylatia.localserver.common.common;

import lombok.Data;

/**
 *
 * 分页信息
 */
@Data
public class PageInfo {


    private Integer pageNo = 0;

    private Integer pageSize = 0;

    private Integer totalPage = 0;

    private Integer totalRecord = 0;
}
