/*
 * Ticket paper widths, each with a type number, a width in millimetres and a text label.
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

@Getter
public enum PrintTicketSizeEnum {
    /**
     * 58mm
     */
    SIZE_58(1,58L,"58mm"),

    /**
     * 80mm
     */
    SIZE_80(2,80L,"80mm");
    PrintTicketSizeEnum(Integer type,Long code, String name) {
        this.type = type;
        this.code = code;
        this.name = name;
    }
    private final Integer type;
    private final Long code;

    private final String name;

    /**
     * Returns the size whose type equals the given one. A null or unmatched type falls back to
     * SIZE_80, so 1 gives SIZE_58 while 3 gives SIZE_80.
     */
    public static PrintTicketSizeEnum getPrintTicketSizeByType(Integer type){
        for (PrintTicketSizeEnum printTicketSizeEnum :
                PrintTicketSizeEnum.values()) {
            if (printTicketSizeEnum.getType().equals(type)) {
                return printTicketSizeEnum;
            }
        }
        return SIZE_80;
    }
}
