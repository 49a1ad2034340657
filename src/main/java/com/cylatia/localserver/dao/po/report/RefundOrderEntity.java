/*
 * Keeps normal and refund order numbers in separate lists and merges them into a combined list on
 * request.
 */
package com.cylatia.localserver.dao.po.report;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Data;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;

@Data
@ToString
public class RefundOrderEntity {

    private List<String> normalOrderNoList = Lists.newArrayList();

    private List<String> refundOrderNoList = Lists.newArrayList();

    private List<String> allOrderNoList = Lists.newArrayList();

    /**
     * Appends normal numbers, then refund numbers, to allOrderNoList; null or empty sources are
     * skipped. The list is never cleared or deduplicated, so [A] and [B,A] give [A,B,A], and a
     * second call repeats them.
     */
    public void buildAllOrderNoList(){
        if(CollectionUtils.isNotEmpty(normalOrderNoList)){
            allOrderNoList.addAll(normalOrderNoList);
        }
        if(CollectionUtils.isNotEmpty(refundOrderNoList)){
            allOrderNoList.addAll(refundOrderNoList);
        }
    }
}
