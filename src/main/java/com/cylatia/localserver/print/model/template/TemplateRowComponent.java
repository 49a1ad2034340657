/*
 * Splits a whole template into header rows and body rows. Both lists start empty, so the getters
 * return a list unless a setter stores null.
 */
package com.cylatia.localserver.print.model.template;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * @Description: 整体模板对象
 */
@ToString
@Setter
@Getter
@EqualsAndHashCode
public class TemplateRowComponent implements Serializable {
    private static final long serialVersionUID = 5646030692921435342L;
    /**
     * 整理后的模板对象
     */
    private List<TemplateRow> headList = new ArrayList<>();

    private List<TemplateRow> bodyList = new ArrayList<>();

}
