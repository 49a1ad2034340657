/*
 * Serializable, Lombok-generated bean holding filters to look up make-item tags by group, shop,
 * make-item IDs and tag type.
 */
package com.cylatia.localserver.dao.po.kds;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 查询制作项标签信息
 */

@Data
public class KDSScreenMakeDetailTagQuery implements Serializable {

    /**
     * A fixed serialization ID stops the JVM computing one from the class shape, so field changes
     * don't reject older serialized copies.
     */
    private static final long serialVersionUID = 623384948123248005L;

    // 集团ID
    private Long groupId;
    // 店铺ID
    private Long orgId;

    // 制作项ID List<Long>
    private List<Long> makeDetailIdList;

    // 标签类型
    private Integer tagType;
}
