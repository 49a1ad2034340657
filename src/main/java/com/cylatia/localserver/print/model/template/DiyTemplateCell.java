/*
 * Describes one column of a custom template line: its text, the share of the line it takes, its
 * alignment and whether it is bold. A new cell starts with width 100, centered and not bold, and
 * each constructor overrides only the fields it takes. The build method and the fluent setters
 * allow chains such as build().showText("qty").width(30).positionType(PositionType.LEFT).
 */
package com.cylatia.localserver.print.model.template;

import lombok.Data;

/**
 * @Description: 自定义打印模板列格式。
 */
@Data
public class DiyTemplateCell {

    /*
     列打印内容。
     */
    private String showText;

    /**
     * 定义当前列所占位数。
     */
    private Integer width = 100;

    /**
     * 列打印内容对其方式。
     */
    private PositionType positionType = PositionType.CENTER;

    /**
     * 列打印内容是否加粗。
     */
    private boolean bold = false;

    /**
     * Column text alignment, where type is a fixed numeric code from 0 to 2 and desc is a display
     * label.
     */
    public enum PositionType{
        LEFT(0,"居左"),
        CENTER(1,"居中"),
        RIGHT(2,"居右");

        private Integer type;
        private String desc;

        PositionType(Integer type, String desc) {
            this.type = type;
            this.desc = desc;
        }

        public Integer getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }
    }

    public DiyTemplateCell() {
    }

    /**
     * Keeps the CENTER alignment and non-bold defaults, and a null width replaces the 100 default.
     */
    public DiyTemplateCell(String showText, Integer width) {
        this.showText = showText;
        this.width = width;
    }

    /**
     * Only bold keeps its default of false here.
     */
    public DiyTemplateCell(String showText, Integer width, PositionType positionType) {
        this.showText = showText;
        this.width = width;
        this.positionType = positionType;
    }

    /**
     *  通用构建器。
     * @param showText 列展示的内容。
     * @param width 列宽。
     * @param positionType 列对其方式。
     * @param bold 是否加粗。
     */
    public DiyTemplateCell(String showText, Integer width, PositionType positionType,
                           boolean bold) {
        this.showText = showText;
        this.width = width;
        this.positionType = positionType;
        this.bold = bold;
    }

    /**
     * 生成构建块单元。
     * @return 新的列块。
     */
    public static DiyTemplateCell build(){
        // Starts a chain from a cell that holds all the defaults.
        return new DiyTemplateCell();
    }

    /**
     * 设置展示内容。
     * @param showText 列展示的内容。
     * @return 列块、便于链式调用。
     */
    public DiyTemplateCell showText(String showText){
        this.showText = showText;
        // Returns this same cell so calls can chain, and each fluent setter changes this instance
        // instead of making a new one.
        return this;
    }

    /**
     *  设置块单元列的宽度。
     * @param width 列的宽度。
     * @return 列块、便于链式调用。
     */
    public DiyTemplateCell width(Integer width){
        this.width = width;
        return this;
    }

    /**
     *  设置块单元列的对其方式。
     * @param positionType 列的对其方式。
     * @return 列块、便于链式调用。
     */
    public DiyTemplateCell positionType(DiyTemplateCell.PositionType positionType){
        this.positionType = positionType;
        return this;
    }

    /**
     *  设置块单元内容是否加粗。
     * @param bold 内容是否加粗。
     * @return 列块、便于链式调用。
     */
    public DiyTemplateCell bold(boolean bold){
        this.bold = bold;
        return this;
    }
}
