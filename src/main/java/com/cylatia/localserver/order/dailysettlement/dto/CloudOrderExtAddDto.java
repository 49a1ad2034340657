/*
 * Holds extra payment fields for a cloud order: app, NFC tag, open ID and country code. appId and
 * openId default to empty strings rather than null.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import lombok.Data;

import java.io.Serializable;

@Data
public class CloudOrderExtAddDto implements Serializable{
    private static final long serialVersionUID = 5923643200053884297L;
    /**
     * 扫码支付(主扫)传空
     */
    private String appId = "";
    /**
     * NFC 标签  ID
     */
    private String nfcTagId;
    /**
     * 扫码支付(主扫)传空
     */
    private String openId = "";
    /**
     * 国家码，0086或86代表中国大陆，886代表中国台湾，852代表中国香港，853代表中国澳门，更多国家码参照《全球国家代码标准》
     */
    private String countryCode;

}
