/*
 * Request for a screen detail, keyed by serial number or detail id, with no validation of its own.
 */
package com.cylatia.localserver.kds.request.screen;

import com.cylatia.localserver.biz.common.request.KDSRequest;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryScreenDetailRequest extends KDSRequest implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms compatible across recompiles while the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 6164894669891845384L;
    private String screenSn;

    private Long detailId;
}
