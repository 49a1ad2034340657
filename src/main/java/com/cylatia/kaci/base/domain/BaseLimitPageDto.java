/*
 * Paged request whose page number defaults to 1 and whose page size defaults to 20. The page size
 * is capped at 1000 when it is read.
 */
package com.cylatia.kaci.base.domain;

import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
@Data
public class BaseLimitPageDto extends OrgBaseDto {
    private static final long serialVersionUID = -7892533014537861919L;
    @Setter
    private Integer pageNo = 1;
    @Setter
    private Integer pageSize = 20;
    private static Integer maxSize = 1000;

    public Integer getPageNo() {
        return pageNo;
    }

    /**
     * A null pageSize reads as 20 and any value above maxSize reads as maxSize. For example, 5000
     * returns 1000 and 50 returns 50. The field itself keeps the raw value.
     */
    public Integer getPageSize() {
        if (Objects.isNull(pageSize)) {
            return 20;
        }
        if (pageSize > maxSize) {
            return maxSize;
        }
        return pageSize;
    }
}
