/*
 * Describes one printer for a warning message, carrying its ID, name, IP, type and port-type
 * codes, and connection status.
 */
package com.cylatia.localserver.print.response;

import lombok.Data;

import java.io.Serializable;

/**
 * @Title: PrinterWaringResponse.java
 * @Description: 打印机告警-Response类
 */
@Data
public class PrinterWaringResponse implements Serializable {

    /**
     * A fixed value keeps serialized instances matching this class across rebuilds that keep the
     * fields compatible.
     */
    private static final long serialVersionUID = 6430727649901684153L;

    //打印机ID
    private String printId;

    //打印机名称
    private String printName;

    //打印机IP
    private String ip;

    //打印机类型
    private Integer printType;

    //打印机端口类型
    private Integer portType;

    //连接状态，默认 -1
    private Integer connectionStatus = -1;

}
