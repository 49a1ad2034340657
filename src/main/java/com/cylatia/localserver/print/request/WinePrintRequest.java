/*
 * Print request that pairs a wine order with its operation detail lines, on top of the inherited
 * PrintRequest fields; checkParams requires both.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.bean.WineOrderDTO;

import java.util.List;
import java.util.Objects;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.collections.CollectionUtils;

/**
 * equals and hashCode compare only wineOrder and wineOperateDetails, while toString also prints
 * the inherited fields.
 */
@Setter
@Getter
@ToString(callSuper = true)
@EqualsAndHashCode
public class WinePrintRequest extends PrintRequest{

    private WineOrderDTO wineOrder;

    private List<WineOperateDetailDTO> wineOperateDetails;

    public WinePrintRequest(WineOrderDTO wineOrder, List<WineOperateDetailDTO> wineOperateDetails) {
        this.wineOrder = wineOrder;
        this.wineOperateDetails = wineOperateDetails;
    }

    /**
     * Leaves both fields null, so checkParams fails until the setters fill them.
     */
    public WinePrintRequest() {
    }

    @Override
    protected void checkParams() {
        // A null list and an empty list both fail, and the message text is looked up by the same
        // code.
        if (Objects.isNull(wineOrder) || CollectionUtils.isEmpty(wineOperateDetails)) {
            throw new BusinessException("0101010006", MessagesProperties.getMessage("0101010006"));
        }
    }
}
