/*
 * Carries port name, baud rate, framing and four handshake line flags as nullable wrapper values,
 * with Lombok-generated accessors.
 */
package com.cylatia.localserver.tripartite.vo;

import lombok.Data;

@Data
public class SerialPortVo {

    private String  systemPortName;

    private Integer baudRate;

    private String  descriptivePortName;

    private Integer parity;

    private Integer numDataBits;

    private Integer numStopBits;

    /**
     * Lombok keeps the upper-case field names, producing accessors such as getCTS and setCTS.
     */
    private Boolean CTS;

    private Boolean DSR;

    private Boolean DTR;

    private Boolean RTS;

}
