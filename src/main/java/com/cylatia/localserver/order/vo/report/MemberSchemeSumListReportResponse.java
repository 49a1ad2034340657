/*
 * Wraps a list of MemberSchemeSumReportResponse rows in one reply object.
 */
package com.cylatia.localserver.order.vo.report;

import java.util.List;

import lombok.Data;

@Data
public class MemberSchemeSumListReportResponse {

    private List<MemberSchemeSumReportResponse> memberSchemeSumList;
}
