/*
 * Lombok data holder that returns swim-lane detail entries together with the number of timed-out
 * orders.
 */
package com.cylatia.localserver.kds.vo;

import java.util.List;

import lombok.Data;

@Data
public class QueryKdsSwimDetailListVo {
    private static final long serialVersionUID = -6406913831275499839L;

    private List<SwimDetailMergeVo> swimDetailVoList;

    // 已超时的订单数量
    private Long timeoutCount;


    /**
     * Assigns both arguments as given, with no empty check, so a null list or count stays null in
     * the result.
     */
    public static QueryKdsSwimDetailListVo of(List<SwimDetailMergeVo> swimDetailVoList, Long timeoutCount){
        QueryKdsSwimDetailListVo model = new QueryKdsSwimDetailListVo();
        model.setSwimDetailVoList(swimDetailVoList);
        model.setTimeoutCount(timeoutCount);
        return model;
    }
}
