/*
 * Holds the layout and font settings of one print-template cell: kind, bound field, shown text,
 * position, width, formatting flags and sizes. TemplateRow keeps these cells in its cells list.
 */
package com.cylatia.localserver.print.model.template;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.experimental.Accessors;

/**
 * The empty prefix in the list matches every field, so all accessors keep the full field names.
 */
@Data
@Accessors(prefix = {"", "I", "i", "m", "_"})
@AllArgsConstructor
@NoArgsConstructor
public class TemplateCell{
    private int celltype;
    private String linkfield;
    private String showtext;
    private Integer x;
    private Integer y;
    private int width;
    private int stringformat1;
    private boolean fontstyle1;
    private boolean fontstyle2;
    private boolean fontstyle3;
    private int fontwidth2;
    private int fontheight2;
    private int desensitFlag;
    // This is a boxed Boolean, so a setter can store null, but new cells start with false.
    private Boolean show = false;

    private boolean showIndex;//菜品序号
    /**
     * 重命名
     */
    private String titleName = "";

    //图片文件名
    private transient String imagefilename;

    // Like every field marked transient here, it is skipped by serializers that honour the
    // modifier and reads back as zero, false or null.
    private transient int height;

    private transient int stringformat2;

    private transient boolean locked;

    private transient boolean visible;

    private transient boolean fontstyle4;

    private transient boolean fontstyle5;

    private int fontsize;

    private int fontsize2;

    private transient int fontwidth1;

    private transient int fontheight1;

    /**
     * 套餐标识
     */
    private transient int packageWidth;
    /**
     * 套餐标识
     */
    private transient int packageHeight;

    /**
     * 做法标识
     */
    private transient int addDishWidth;
    /**
     * 做法标识
     */
    private transient int addDishHeight;

    private transient List<ElementDataSource> datasource;

    /**
     * 属性对象
     */
    private transient ElementGoodsFonts goodsFonts;

    /**
     * 做法中的分隔符
     */
    private transient String separator;

    /**
     * 是否展示溢出的数量
     */
    private transient boolean showGoodsFoodSloveAmount;
    /**
     * 是否展示溢出的价格
     */
    private transient boolean showGoodsFoodSlovePrice;
}
