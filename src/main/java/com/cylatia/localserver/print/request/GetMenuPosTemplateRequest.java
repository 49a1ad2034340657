/*
 * Paged query carrying an organisation id and screen dimensions; equality also includes the
 * inherited paging fields.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.PageRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class GetMenuPosTemplateRequest extends PageRequest {

    private Long orgId;

    private Integer screenWidth;

    private Integer screenHeight;

    /**
     * Empty body, so none of these fields is required.
     */
    @Override
    protected void checkParams() {

    }
}
