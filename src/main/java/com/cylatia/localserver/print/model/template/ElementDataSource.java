package com.cylatia.localserver.print.model.template;

import lombok.Data;

import java.io.Serializable;

/**
 * @Description: ElementDataSource
 */
@Data
public class ElementDataSource implements Serializable {

    /**
     * 数据来源
     **/
    private String code;

    /**
     * 分隔符
     **/
    private String separator;
}
