/*
 * Carries one parameter setting, including its two category levels, dictionary entry, display
 * attributes for a main input and an extended input, current value, selectable options and
 * optional child parameters. Lombok's @Data generates the accessors, equals, hashCode and
 * toString, so the class holds no logic and needs no call order.
 */
package com.cylatia.localserver.base.vo.account;

import java.util.List;

import lombok.Data;

@Data
public class ParamSettingVo {

    private String firstCategoryCode;
    private String firstCategoryName;
    private String secondCategoryCode;
    private String secondCategoryName;

    private Long paramDictionaryId;
    private String paramCode;
    private String paramName;
    private Integer paramType;
    private Integer paramMode;
    private Integer paramOptionChoice;
    private Integer paramOptionChoiceType;
    private Long paramOptionChoiceWidth;
    private Integer paramInputFormat;
    private Long paramInputContentLength;
    private Long paramInputBoxWidth;
    private String paramInputFrontText;
    private String paramInputBehindText;
    /**
     * The pattern is kept as plain text; nothing here compiles it or checks a value against it.
     */
    private String paramInputRegexpCheck;
    private Integer paramExtType;
    private String paramExtCondition;
    private Integer paramExtOpenStyle;
    private String paramExtLinkText;
    private Integer paramExtBoxMode;
    private Long paramExtMinSize;
    /**
     * The class does not check that the minimum is at most the maximum.
     */
    private Long paramExtMaxSize;
    private Integer paramExtInputFormat;
    private Long paramExtInputContentLength;
    private Long paramExtInputBoxWidth;
    private String paramExtInputFrontText;
    private String paramExtInputBehindText;
    private String paramExtInputRegexpCheck;

    private String paramDesc;

    private String paramValue;
    private String extJson;
    /**
     * Nothing initialises this list, so it stays null until set; equals compares it element by
     * element through List.equals.
     */
    private List<ParamOptionVo> optionList;

    /**
     * The children are SubParamSettingVo, which has no child list of its own, so nesting stops at
     * one level.
     */
    private List<SubParamSettingVo> subParamList;
    // 是否父类
    private Integer isParentParam;
    /**
     * Each child carries its own paramParentCondition as well, so the parent and its children each
     * hold a separate copy.
     */
    private String paramParentCondition;
    private Integer paramParentChildrenDisplayStyle;

    private Integer revision;
    private Integer paramModel;
    private Integer flag;
    private Integer extType;


    @Data
    public static class SubParamSettingVo {
        private Long paramDictionaryId;
        private String paramCode;
        private String paramName;
        private Integer paramMode;
        private Integer paramOptionChoice;
        private Integer paramOptionChoiceType;
        private Long paramOptionChoiceWidth;
        private Integer paramInputFormat;
        private Long paramInputContentLength;
        private Long paramInputBoxWidth;
        private String paramInputFrontText;
        private String paramInputBehindText;
        private String paramInputRegexpCheck;
        private Integer paramExtType;
        private String paramExtCondition;
        private Integer paramExtOpenStyle;
        private String paramExtLinkText;
        private Integer paramExtBoxMode;
        private Long paramExtMinSize;
        private Long paramExtMaxSize;
        private Integer paramExtInputFormat;
        private Long paramExtInputContentLength;
        private Long paramExtInputBoxWidth;
        private String paramExtInputFrontText;
        private String paramExtInputBehindText;
        private String paramExtInputRegexpCheck;

        private String paramDesc;
        private String paramValue;
        private String extJson;
        private List<ParamOptionVo> optionList;
        private String paramParentCondition;
        private Integer revision;

    }

    /**
     * Option lists at both the parent and the child level use this type.
     */
    @Data
    public static class ParamOptionVo {
        private String paramOptionKey;
        private String paramOptionName;
        private String paramOptionDesc;
        /**
         * Only stored here; the class never sorts the option lists by it.
         */
        private Integer sortIndex;
    }
}
