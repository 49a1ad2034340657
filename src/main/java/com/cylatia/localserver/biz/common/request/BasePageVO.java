/*
 * Paging envelope with the requested page (from 1, 20 rows by default), the total row count and
 * that page's rows. Being a KDSRequest, its check() does nothing.
 */
package com.cylatia.localserver.biz.common.request;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@EqualsAndHashCode(callSuper = true)
@Data
@NoArgsConstructor
public class BasePageVO<T> extends KDSRequest implements Serializable {

    /**
     * 当前页面,默认从第1页开始
     */
    private Integer pageNo = 1;
    /**
     * 每页询问条数,默认20条
     */
    private Integer pageSize = 20;

    /**
     * 总条数
     */
    private  Long total;
    /**
     * 每页数据
     */
    private List<T> list;




}
