/*
 * Report response holding only a list of MemberTransDetail rows, with accessors generated by
 * Lombok.
 */
package com.cylatia.localserver.order.vo.report;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 会员卡消费明细
 */
@Data
public class MemberTransDetailReportResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MemberTransDetail> resultList;

}
