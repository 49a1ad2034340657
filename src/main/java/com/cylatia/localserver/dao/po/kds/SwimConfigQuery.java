/*
 * Carries three identifiers as one query object: one allot id, one swim id and a list of swim
 * detail ids; Lombok generates its accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.dao.po.kds;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * @className SwimConfigQuery
 */
@Data
@ToString
public class SwimConfigQuery implements Serializable {
    private Long allotId;

    private Long swimId;

    private List<Long> swimDetailIdList;

}
