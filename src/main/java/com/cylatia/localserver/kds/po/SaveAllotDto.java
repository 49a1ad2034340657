/*
 * Holds an allotment's id and name as a serializable pair, with Lombok generating accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.po;

import lombok.Data;
import lombok.Getter;
import lombok.ToString;

import java.io.Serializable;

/**
 * 保存分配
 **/
@Data
@ToString
public class SaveAllotDto implements Serializable {
    /**
     * A fixed version id keeps serialized forms compatible.
     */
    private static final long serialVersionUID = -1553229265620333406L;

    /**
     * id
     * @name allotId
     */
    @Getter
    private Long allotId;

    /**
     * 名字
     * @name allotName
     */
    @Getter
    private String allotName;
}
