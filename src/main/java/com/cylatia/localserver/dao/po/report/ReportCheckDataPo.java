/*
 * Adds a pay subject code filter to the inherited report query parameters.
 */
package com.cylatia.localserver.dao.po.report;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ReportCheckDataPo extends BaseQueryReportPo {

    private String paySubjectCode;
}
