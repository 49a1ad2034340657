/*
 * Serializable Lombok data holder that groups an order number and make id with the
 * KdsMakeDetailDto entries to apply to that order.
 */
package com.cylatia.localserver.kds.po;

import com.cylatia.localserver.kds.dto.KdsMakeDetailDto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class KdsMakeAutoDetailDto implements Serializable {

    private static final long serialVersionUID = -9074187893627800395L;
    // 自动完成订单号
    private String orderNo;
    // 自动完成订单code
    private Long makeId;
    // 操作列表
    private List<KdsMakeDetailDto> makeDetailList;
}
