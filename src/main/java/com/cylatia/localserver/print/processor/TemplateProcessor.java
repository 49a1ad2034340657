package com.cylatia.localserver.print.processor;

import com.cylatia.localserver.print.model.builder.TicketPrint;

/**
 * T is the parsed template type and R the formatted result. executeTemplateFormat calls
 * convertBean before doProcess.
 */
public interface TemplateProcessor<T, R> {


    /**
     * 模板转化为对象
     * @param templateJson 模板json字符串
     * @return 模板对象
     */
    T convertBean(String templateJson);


    /**
     * 进行小票模板元素的格式化
     * @param t 模板对象
     * @param ticketPrint 票据
     * @return 格式化结果
     * @throws Exception 处理失败
     */
    R doProcess(T t, TicketPrint ticketPrint) throws Exception;

}
