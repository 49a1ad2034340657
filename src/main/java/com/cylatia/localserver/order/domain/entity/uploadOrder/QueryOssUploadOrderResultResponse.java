/*
 * Serializable holder, with Lombok-generated accessors, for one business date's upload result: a
 * status, a failure reason and a list of failed order entries that starts empty, not null.
 */
package com.cylatia.localserver.order.domain.entity.uploadOrder;

import com.cylatia.localserver.order.dailysettlement.vo.OrderSyncTaskDetailBo;
import lombok.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Data
public class QueryOssUploadOrderResultResponse implements Serializable {

    private Long businessDate;

    private Integer uploadStatus;

    /**
     * 失败订单号
     */
    private List<OrderSyncTaskDetailBo> failOrderNoList = new ArrayList<>();

    private String failReason;

}
