/*
 * Abstract serializable base for ticket print jobs, holding the client type, ticket type, request
 * header and print id that a subclass takes from its request.
 */
package com.cylatia.localserver.print.model.builder;

import com.cylatia.localserver.common.common.HttpRequestHeader;
import com.cylatia.localserver.print.request.PrintRequest;
import lombok.Data;

import java.io.Serializable;

@Data
public abstract class TicketPrint implements Serializable {
    private static final long serialVersionUID = -1421196960769634408L;

    /**
     * 所属客户端类型
     */
    private Integer clientType;
    /**
     * 打印小票类型
     */
    private Integer ticketType;
    /**
     * 请求时携带的header
     */
    private HttpRequestHeader reqHeader;
    /**
     * 打印id
     */
    private Long printId;

    public TicketPrint(){

    }

    /**
     * Copies three routing fields; printId stays null unless set later, as the test page print
     * does.
     */
    public TicketPrint(PrintRequest printRequest){
        this.clientType=printRequest.getClientType();
        this.ticketType=printRequest.getTicketType();
        this.reqHeader=printRequest.getReqHeader();
    }

    /**
     * Same copy, plus an explicit print id.
     */
    public TicketPrint(PrintRequest printRequest, Long printId){
        this.clientType=printRequest.getClientType();
        this.ticketType=printRequest.getTicketType();
        this.reqHeader=printRequest.getReqHeader();
        this.printId = printId;
    }
}
