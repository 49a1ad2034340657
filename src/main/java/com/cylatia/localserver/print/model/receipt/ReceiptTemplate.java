/*
 * Holds a receipt print template as a tree of plain data objects: the template holds settings,
 * each setting holds rows, each row holds elements, and an element may hold a label, a value and
 * nested elements. Lombok generates accessors, equals, hashCode and toString for each class, and
 * nothing here computes or checks values.
 */
package com.cylatia.localserver.print.model.receipt;

import com.cylatia.localserver.print.model.template.ElementDataSource;
import com.cylatia.localserver.print.model.template.ElementGoodsFonts;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * The no-args constructor keeps the field defaults, but the all-args constructor takes every field
 * in declaration order, so fontAdjustType comes from its argument there rather than defaulting to
 * 0.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ReceiptTemplate {
    private String receiptCode;
    private String receiptName;
    private String id;
    private Integer width;
    private Integer height;
    private Integer size;
    /**
     * Being primitive, it reads 0 rather than null when never set.
     */
    private int fontAdjustType = 0;
    private List<TemplateSetting> setting;

    @Data
    public static class TemplateSetting {
        private String id;
        private String category;
        private List<TemplateChild> children;
        private String display;
    }

    @Data
    public static class TemplateChild {
        private String id;
        private Integer lineSpace;
        private List<TemplateElement> children;
    }

    @Data
    public static class TemplateElement {
        private String id;
        private String code;
        private String type;
        private Integer width;
        private Integer fontWidth;
        private Integer fontHeight;
        private String fontWeight;
        private String fontColor;
        private String url;
        private Integer top;
        private Integer left;
        private ElementLabel label;
        private ElementValue value;
        private List<ElementDataSource> datasource;
        private ElementGoodsFonts goodsFonts;
        /**
         * Elements can nest to any depth through this list, so code walking the tree must recurse
         * and allow a null list.
         */
        private List<TemplateElement> children;
        /**
         * These three primitive flags default to false.
         */
        private boolean showIndex;
        private boolean showGoodsFoodSloveAmount;
        private boolean showGoodsFoodSlovePrice;
    }

    @Data
    public static class ElementLabel {
        private String id;
        private Integer fontWidth;
        private Integer fontHeight;
        private String fontWeight;
        private String textAlign;
        private String content;
        private Integer width;
        /**
         * Boxed but initialised to true, so a label is shown unless set otherwise, though a setter
         * can still store null.
         */
        private Boolean show = true;
        private String fontColor;
        private Integer fontSize;
    }

    @Data
    public static class ElementValue {
        private String id;
        private Integer fontWidth;
        private Integer fontHeight;
        private String fontWeight;
        private String textAlign;
        private String content;
        private Integer width;
        private Integer ident;
        /**
         * Starts as false, so masking is off unless it is set.
         */
        private Boolean desensitization = Boolean.FALSE;
        private String fontColor;
        private Integer fontSize;
    }
}
