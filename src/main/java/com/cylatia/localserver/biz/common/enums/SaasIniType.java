/*
 * Names seven configuration sections by code string, and pairs each with a list of IEnum
 * sub-types; every constant starts with its own empty ArrayList created by Guava.
 */
package com.cylatia.localserver.biz.common.enums;

import com.google.common.collect.Lists;
import com.cylatia.localserver.common.enums.IEnum;

import java.util.List;

public enum SaasIniType {
    LOCALSET("LocalSet", Lists.newArrayList()),
    CRM("CRM", Lists.newArrayList()),
    FEATURE("feature", Lists.newArrayList()),
    NEXTTAOVIP("NEXTTAOVIP", Lists.newArrayList()),
    KDS("KDS", Lists.newArrayList()),
    JIAN_DIAN("JianDian", Lists.newArrayList()),
    AUTO_CHECK_ORDER("AutoCheckOrder", Lists.newArrayList()),
    ;

    private String code;

    /**
     * 配置的SubType
     */
    private List<IEnum> subTypes;

    SaasIniType(String code, List<IEnum> subTypes) {
        this.code = code;
        this.subTypes = subTypes;
    }

    public String getCode() {
        return code;

    }

    /**
     * Hands out the enum's own mutable list, so anything a caller adds stays visible to every
     * later caller while the class is loaded.
     */
    public List<IEnum> getSubTypes() {
        return subTypes;
    }

}
