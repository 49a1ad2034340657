/*
 * Serializable pair of a country's name and code, with accessors, equality and toString generated
 * by Lombok.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class CountryCodeVo implements Serializable {

    /**
     * 国家名称
     */
    private String name;

    /**
     * 国家编码
     */
    private String code;
}
