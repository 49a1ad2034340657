/*
 * Paged request with page number 1 and page size 20 by default. Unlike BaseLimitPageDto, nothing
 * caps the page size.
 */
package com.cylatia.kaci.base.domain;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class BasePageDto extends BaseDto {
    private static final long serialVersionUID = -7892533014537861919L;
    @Setter
    private Integer pageNo = 1;
    @Setter
    private Integer pageSize = 20;

}
