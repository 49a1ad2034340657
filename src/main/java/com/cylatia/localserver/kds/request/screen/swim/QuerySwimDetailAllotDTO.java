/*
 * Serializable entry naming one swim lane to query, by id and name, together with a production
 * status.
 */
package com.cylatia.localserver.kds.request.screen.swim;

import java.io.Serializable;

import lombok.Data;

@Data
public class QuerySwimDetailAllotDTO implements Serializable {
    private static final long serialVersionUID = 311338611822311628L;

    /**
     * 泳道Id
     */
    private Long allotId;

    /**
     * 泳道名称
     */
    private String swimName;

    /**
     * 制作状态
     */
    private Integer makeStatus;
}
