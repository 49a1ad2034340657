/*
 * Extends BasePrintDTO with a tablePrintId, and callSuper makes equals and hashCode also compare
 * the inherited fields.
 */
package com.cylatia.localserver.biz.common.bean.print.dto;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public class PrintTableSetDTO extends BasePrintDTO implements Serializable {

    private static final long serialVersionUID = 1877150198381934104L;

    private Long tablePrintId;

}
