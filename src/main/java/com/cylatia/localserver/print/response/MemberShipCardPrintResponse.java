/*
 * Wraps a list of membership card records for printing, each with card number, fee, holder details
 * and creator info; Lombok @Data supplies the accessors.
 */
package com.cylatia.localserver.print.response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class MemberShipCardPrintResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<MemberShipCard> resultList;

    @Data
    public static class MemberShipCard implements Serializable {

        private String cardNo;

        private BigDecimal cardFee;

        private String customerName;

        private String customerPhone;

        private Integer customerSex;

        /**
         * Both the numeric sex code and its text are stored; nothing here derives one from the
         * other.
         */
        private String customerSexText;

        private String birthday;

        private String operator;
        private Long createTime;
    }

}
