/*
 * Wraps a list of member scheme sums so they travel as a single print response.
 */
package com.cylatia.localserver.print.response;

import java.util.List;

import lombok.Data;

@Data
public class MemberSchemeSumListPrintResponse {

    private List<MemberSchemeSumPrintResponse> memberSchemeSumList;
}
