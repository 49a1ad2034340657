/*
 * Request body listing the sold-out setting IDs to delete.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * Lombok's all-args constructor takes only soldOutSettingIds; fields inherited from KDSRequest
 * must be set separately.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeleteSoldOutSettingRequest extends KDSRequest {

    private static final long serialVersionUID = 116756965697820926L;
    /**
     * 沽清设置ID列表
     */
    private List<Long> soldOutSettingIds;
}
