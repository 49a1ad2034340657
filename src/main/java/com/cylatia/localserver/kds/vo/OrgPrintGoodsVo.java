/*
 * Lombok data holder that wraps a list of goods info entries.
 */
package com.cylatia.localserver.kds.vo;

import java.util.List;

import lombok.Data;

@Data
public class OrgPrintGoodsVo {
    private List<OrgPrintGoodsInfoVo> goodsIdList;
}
