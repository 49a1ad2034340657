/*
 * Serializable model of a rendered ticket template: header fields plus an ordered list of rows
 * that processors append through addRows.
 */
package com.cylatia.localserver.print.model.template;

import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.apache.commons.collections.CollectionUtils;

@Data
@ToString
@EqualsAndHashCode
public class TemplateTicket extends TemplateTicketBaseBean {

    private static final long serialVersionUID = -7154648723397810863L;


    /**
     * 模板名称
     */
    private String templatename;

    /**
     * 模板宽度
     */
    private String width;

    /**
     * 模板长度
     */
    private String height;

    /**
     * 字体调整方式
     */
    private int fontAdjustType = 0;


    private List<TemplateRow> cellsList;


    public void addRows(List<TemplateRow> cellList) {
        // The list is created lazily, and is also replaced when it is present but empty. Passing
        // null to addAll throws.
        if (CollectionUtils.isEmpty(this.cellsList)) {
            this.cellsList = new LinkedList<>();
        }
        this.cellsList.addAll(cellList);
    }
}
