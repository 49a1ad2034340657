/*
 * Describes one template row: a bound field, a position, a bottom margin and an ordered list of
 * cells that the addCells overloads append to.
 */
package com.cylatia.localserver.print.model.template;

import java.util.LinkedList;
import java.util.List;

import lombok.Data;
import lombok.experimental.Accessors;
import org.apache.commons.collections.CollectionUtils;

/**
 * 模板行对象
 *
 */
@Data
@Accessors(prefix = {"", "f", "i", "m", "_"})
public class TemplateRow{
    private transient boolean locked;

    private transient boolean visible;

    private String linkfield;

    private transient Integer areaprinttype;

    private transient String dbname;

    private transient String showname;

    private List<TemplateCell> cells;



    private Integer x;

    private Integer y;

    private double marginBottom = 1;

    // If the list is null or empty it is replaced by a new LinkedList, so an empty list given to
    // setCells never receives the cell.
    public void addCells(TemplateCell cell) {
        if (CollectionUtils.isEmpty(cells)) {
            cells = new LinkedList<>();
        }
        cells.add(cell);
    }
    // The same replacement rule applies here, and a null argument makes addAll throw
    // NullPointerException.
    public void addCells(List<TemplateCell> list) {
        if (CollectionUtils.isEmpty(cells)) {
            cells = new LinkedList<>();
        }
        cells.addAll(list);
    }

}
