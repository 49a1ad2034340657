/*
 * Models the ticket printed for a wine stock operation. The request-based constructor hands the
 * request to the TicketPrint base and then takes the wine order and its operation detail list from
 * that same request. Getters are written by hand, while setters, toString and an equality that
 * includes the inherited fields come from Lombok.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.print.bean.WineOperateDetailDTO;
import com.cylatia.localserver.print.bean.WineOrderDTO;
import com.cylatia.localserver.print.request.WinePrintRequest;
import lombok.EqualsAndHashCode;
import lombok.Setter;
import lombok.ToString;

import java.util.List;

/**
 * @Description: 酒水库存单领用借用赠送归还打印模板。
 */
@ToString
@Setter
@EqualsAndHashCode(callSuper = true)
public class WineTicketPrint extends TicketPrint {

    private static final long serialVersionUID = -1421196960769634408L;

    /**
     * 酒水操作订单信息。
     */
    private WineOrderDTO wineOrder;

    /**
     * 酒水操作订单详情。
     */
    private List<WineOperateDetailDTO> wineOperateDetails;

    /**
     * Leaves both wine fields null until the setters fill them.
     */
    public WineTicketPrint() {
    }

    public WineOrderDTO getWineOrder() {
        return wineOrder;
    }

    public List<WineOperateDetailDTO> getWineOperateDetails() {
        return wineOperateDetails;
    }

    public WineTicketPrint(WinePrintRequest request) {
        super(request);
        this.wineOrder = request.getWineOrder();
        this.wineOperateDetails = request.getWineOperateDetails();

    }
}
