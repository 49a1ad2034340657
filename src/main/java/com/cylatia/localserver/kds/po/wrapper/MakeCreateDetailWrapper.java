/*
 * Serializable carrier bundling one make record with its detail rows, plus group, org, allot,
 * screen and updater context; Lombok generates its accessors.
 */
package com.cylatia.localserver.kds.po.wrapper;

import com.google.common.collect.Lists;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MakeCreateDetailWrapper implements Serializable {
    private static final long serialVersionUID = 439068420377425366L;
    private Long groupId;
    private Long orgId;
    private Long allotId;
    private Integer currentScreen;
    private String updateBy;

    private ScreenMakeDo screenMakeDo;
    /**
     * Starts as an empty mutable list, so callers can add detail rows without a null check.
     */
    private List<ScreenMakeDetailDo> screenMakeDetailDoList = Lists.newArrayList();
}
