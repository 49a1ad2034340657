/*
 * Holds one table's booking view as a serializable value object; Lombok generates accessors,
 * equality, toString, both constructors and a builder.
 */
package com.cylatia.localserver.book.vo;

import java.io.Serializable;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class BookTableVo implements Serializable {

    private Long groupId;

    private Long orgId;

    private Long areaId;

    private String areaName;

    private String floorName;

    private String floorCode;

    private Long tableId;

    private String tableCode;

    private String tableName;

    private Integer person;

    private Integer minPerson;

    private Integer maxPerson;

    private Integer tableType;

    private Integer tableStatus;

    private String orderKey;

    private Long orderCreateTime;

    private Integer currPerson;

    private Long duration;
}
