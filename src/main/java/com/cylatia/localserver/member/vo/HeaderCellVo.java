/*
 * Describes one table header column by title and key; the constructor defaults width to 50 and
 * precision to 2.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

@Data
public class HeaderCellVo {
    private static final long serialVersionUID = 1L;
    private String title;
    private String key;
    private Integer width;
    private Integer precision;

    public HeaderCellVo(String title, String key) {
        this.title = title;
        this.key = key;
        this.precision = 2;
        this.width = 50;
    }
}
