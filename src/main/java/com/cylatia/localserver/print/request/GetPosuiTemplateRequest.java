/*
 * Paged query carrying an organisation id, a textual screen type and screen dimensions, with
 * equality covering the inherited paging fields.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.PageRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetPosuiTemplateRequest extends PageRequest {

    private Long orgId;

    private String screenType;

    private Integer screenWidth;

    private Integer screenHeight;

    /**
     * Adds no checks, so every field may be null.
     */
    @Override
    protected void checkParams() {
    }
}
