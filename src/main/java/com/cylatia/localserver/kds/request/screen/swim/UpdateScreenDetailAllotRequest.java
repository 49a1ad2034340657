/*
 * Request to update which swim lanes one production detail is assigned to. It needs the detail id
 * and at least one lane entry.
 */
package com.cylatia.localserver.kds.request.screen.swim;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.kds.po.SaveAllotDto;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections4.CollectionUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateScreenDetailAllotRequest extends KDSRequest {
    private static final long serialVersionUID = 4243277391088192362L;

    private Long detailId;

    /**
     * 泳道列表：至少包含一个
     */
    private List<SaveAllotDto> allotList;

    /**
     * Both checks must pass, and detailId is tested first. CollectionUtils.isEmpty treats a null
     * list and an empty list alike, so either is rejected.
     */
    @Override
    protected void checkParams() {
        if (this.detailId == null) {
            throw new IllegalArgumentException("detailId can't be null");
        }
        if (CollectionUtils.isEmpty(allotList)) {
            throw new IllegalArgumentException("allotList can't be empty");
        }
    }
}
