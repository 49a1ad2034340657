/*
 * Pairs a workDate with its orderNum count; the all-args constructor takes them in that order.
 */
package com.cylatia.localserver.dao.po.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Data
@ToString
public class HistoryOrderCntDTO {

    private Long workDate;

    private Long orderNum;

}
