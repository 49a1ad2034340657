/*
 * Serializable Lombok data holder for a print template's ID and name, with generated getters,
 * setters, equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * <p>
 * 打印模板的基本设置
 * </p>
 *
 */
@Data
public class PrintSettingEntity implements Serializable {

    private static final long serialVersionUID = -3366946174342252726L;

    //模板的ID
    private Long printSettingId;

    //模板名称
    private String printSettingName;


}
