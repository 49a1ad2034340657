/*
 * Request that marks spec options as sold out or not, checked by checkParams so every entry names
 * a practice id.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

/**
 * 规格售罄参数
 */
@Data
public class PracticeSoldOutRequest extends KDSRequest {

    List<PracticeDetails> practiceDetails;

    @Override
    protected void checkParams() {
        // A null or empty list, or any entry with a null practiceId, fails with code 0101011506;
        // other entry fields go unchecked.
        if (CollectionUtils.isEmpty(practiceDetails)
                || practiceDetails.stream().anyMatch(e -> Objects.isNull(e.getPracticeId()))) {
            throw new BusinessException("0101011506");
        }
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing PracticeSoldOutRequest.
     */
    @Data
    public class PracticeDetails {
        /**
         * 规格的id
         */
        private Long practiceId;
        /**
         * 规格选项的名称
         */
        private String practiceItemName;
        /**
         * 规格选项的id
         */
        private Long practiceItemId;
        /**
         * 是否售罄，1是,0不是
         */
        private Integer isActive;
    }
}
