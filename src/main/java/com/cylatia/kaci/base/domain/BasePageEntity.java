/*
 * Generic page of results holding page number, page size, total record count and the rows, built
 * through the static of factory in that field order.
 */
package com.cylatia.kaci.base.domain;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @description: 分页信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor(staticName = "of")
public class BasePageEntity<T> {

    /**
     * 页号
     */
    private Integer pageNo;

    private Integer pageSize;

    /**
     * 记录总数
     */
    private Long total;

    private List<T> list;

    public static <T> BasePageEntity<T> empty() {

        // Page 1 with size 0, a zero total and an immutable empty list.
        return BasePageEntity.of(1, 0, 0L, Collections.emptyList());
    }

    public static <T> BasePageEntity<T> empty(Integer pageNo, Integer pageSize) {

        // Keeps the caller's paging values but reports no records.
        return BasePageEntity.of(pageNo, pageSize, 0L, Collections.emptyList());
    }
}
