/*
 * Base for KDS requests that adds group and org ids. check() is overridden to do nothing, so
 * neither the base header and version checks nor any hook runs for these requests.
 */
package com.cylatia.localserver.biz.common.request;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = true)
@Data
public abstract class KDSRequest extends BaseRequest {
    private static final long serialVersionUID = -5643316943209020251L;
    private Long groupId;
    private Long orgId;

    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {

    }

    @Override
    public void check() {

    }
}
