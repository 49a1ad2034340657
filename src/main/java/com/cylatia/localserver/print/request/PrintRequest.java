/*
 * Abstract base for print requests that holds the ticket type, order number and print record id,
 * and checks that the ticket type is set and known to PrintTicketTypeEnum. Subclasses add their
 * own payload; a subclass that overrides checkParams without calling super drops these checks.
 * Equality and toString include the fields of BaseRequest.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;

import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public abstract class PrintRequest extends BaseRequest {

    private static final long serialVersionUID = -7412898835483133491L;

    /**
     * 打印类型
     */
    private Integer ticketType;

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 明细ID
     */
    private Long printId = 0L;

    public PrintRequest() {
    }

    public PrintRequest(Integer ticketType, String orderNo) {
        this.ticketType = ticketType;
        this.orderNo = orderNo;
    }

    @Override
    protected void checkParams() {
        // Checked first so the enum lookup never receives null.
        if (Objects.isNull(ticketType)) {
            throw new BusinessException("0101011401",
                    MessagesProperties.getMessage("0101011401"));
        }
        // A value with no matching enum entry makes the lookup return null and fails with the same
        // code and message as a missing type.
        if (Objects.isNull(PrintTicketTypeEnum.getPrintTicketTypeByType(ticketType))) {
            throw new BusinessException("0101011401",
                    MessagesProperties.getMessage("0101011401"));
        }

    }


}
