/*
 * One result page of type T, with paging defaults, total count and a summary row.
 */
package com.cylatia.localserver.vo.wine;

import java.util.List;

import lombok.Data;

@Data
public class WinePageVO<T> {

    private Integer pageNo = 1;
    private Integer pageSize = 20;

    private Long total;
    private List<T> list;
    private T sum;

}
