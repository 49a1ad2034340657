/*
 * Serializable report payload pairing two lists of pay-statistics rows; it is created through the
 * all-arguments constructor, since no no-argument constructor is declared.
 */
package com.cylatia.localserver.order.vo.report;

import com.cylatia.localserver.order.dto.OrderPayStatisticsDTO;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@AllArgsConstructor
@Data
public class PayCouponVerifyResponse implements Serializable {

   private List<OrderPayStatisticsDTO>  resultList;

   private List<OrderPayStatisticsDTO>  platformCouponstList;



}
