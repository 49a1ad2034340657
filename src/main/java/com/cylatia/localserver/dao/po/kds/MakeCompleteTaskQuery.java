/*
 * Serializable bean of two Long time values, with Lombok-generated accessors, equals, hashCode and
 * toString.
 */
package com.cylatia.localserver.dao.po.kds;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.io.Serializable;

@ToString
@EqualsAndHashCode
@Data
public class MakeCompleteTaskQuery implements Serializable {

    private static final long serialVersionUID = -8581050779354897198L;
    private Long startTime;
    private Long yesterday;
}
