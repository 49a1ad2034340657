/*
 * Serializable holder for a table-opening check: diner count, order, status, table, union flag,
 * sold-out goods list and open time.
 */
package com.cylatia.localserver.dto.applet;

import com.cylatia.localserver.soldout.dto.AppletSoldOutGoodsQtyCallbackDTO;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Data
@ToString
public class ValidateOpenTableDto implements Serializable {

    private static final long serialVersionUID = 2384173503726475924L;

    private Integer dinnerNum;

    private String orderNo;

    private Integer status;

    private String tableBrand;

    private Integer isUnionTable;

    List<AppletSoldOutGoodsQtyCallbackDTO> soldOutInfo;

    private Long openTableTime;

}
