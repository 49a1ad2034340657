/*
 * Serializable Lombok data holder pairing a version string with a platform string.
 */
package com.cylatia.localserver.base.vo.basic;

import lombok.Data;

import java.io.Serializable;

@Data
public class GetLsInfoVo implements Serializable {
    private static final long serialVersionUID = 9015121647283109957L;

    private String version;
    private String platform;

}
