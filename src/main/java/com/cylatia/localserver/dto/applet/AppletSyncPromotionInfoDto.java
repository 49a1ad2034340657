/*
 * Carries an order number, a table brand and a list of order-detail promotion entries as one
 * serializable value, with Lombok @Data generating accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.dto.applet;

import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AppletSyncPromotionInfoDto implements Serializable {

    private static final long serialVersionUID = -6775246763161518162L;

    private String orderNo;

    private String tableBrand;

    private List<AppletOrderDetailPromotionDto> zcOrderPromotionVos;

}
