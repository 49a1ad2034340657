/*
 * Groups the tables joined under one union-table name with their count and sort position.
 */
package com.cylatia.localserver.table.vo;

import lombok.Setter;

import java.util.List;

/**
 * Lombok generates only setters here, and the getters are written out below.
 */
@Setter
public class UnionTableListResponse {

    private String unionTableGroupName;

    /**
     * Set apart from tableList, and nothing here keeps the two in step.
     */
    private Integer unionTableCount;

    /**
     * 排序
     */
    private Integer index;

    private List<GetTableResponse> tableList;

    public String getUnionTableGroupName() {
        return unionTableGroupName;
    }

    public Integer getUnionTableCount() {
        return unionTableCount;
    }

    public Integer getIndex() {
        return index;
    }

    public List<GetTableResponse> getTableList() {
        return tableList;
    }
}
