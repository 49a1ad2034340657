/*
 * Carries a skuId and batchNo pair, with Lombok generating accessors, equals, hashCode, toString
 * and both constructors.
 */
package com.cylatia.localserver.dao.po.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@AllArgsConstructor
@NoArgsConstructor
@Getter
@Setter
@Data
@ToString
public class AppletOperateSkuDTO {

    private Long skuId;

    private Integer batchNo;

}
