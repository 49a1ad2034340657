package com.cylatia.localserver.kds.enums;

import java.util.List;

/**
 * 制作明细标签类型（ tbl_screen_make_detail_tag.tag_type ）：1-加菜，2-等，3-起，4-催，5-包，6-赠，7-退，8-加急，9-撤回。
 * makeStatusType is the order detail make_status that carries the tag when the make order is
 * created (5 等叫, 15 叫起, 18 催菜, 19 加急, as DetailTagEnum maps them); the others have none.
 * Tags sort in declaration order.
 */
public enum MakeDetailTagEnum {

    ADD(1, "加菜", null),
    WAIT(2, "等", 5),
    START(3, "起", 15),
    URGE(4, "催", 18),
    PACK(5, "包", null),
    GIVE(6, "赠", null),
    RETURN(7, "退", null),
    EMERGENCY(8, "加急", 19),
    REVERT(9, "撤回", null),
    ;

    private final Integer tagType;
    private final String tagName;
    private final Integer makeStatusType;

    MakeDetailTagEnum(Integer tagType, String tagName, Integer makeStatusType) {
        this.tagType = tagType;
        this.tagName = tagName;
        this.makeStatusType = makeStatusType;
    }

    public Integer getTagType() {
        return tagType;
    }

    public String getTagName() {
        return tagName;
    }

    /**
     * Returns null when no constant has this tag type, including for a null argument.
     */
    public static MakeDetailTagEnum getDetailTagByType(Integer tagType) {
        for (MakeDetailTagEnum tagEnum : MakeDetailTagEnum.values()) {
            if (tagEnum.tagType.equals(tagType)) {
                return tagEnum;
            }
        }
        return null;
    }

    /**
     * Returns null when the make status carries no tag, including for a null argument.
     */
    public static MakeDetailTagEnum getDetailTagByMakeStatusType(Integer makeStatus) {
        for (MakeDetailTagEnum tagEnum : MakeDetailTagEnum.values()) {
            if (tagEnum.makeStatusType != null && tagEnum.makeStatusType.equals(makeStatus)) {
                return tagEnum;
            }
        }
        return null;
    }

    /**
     * The position of the tag type in declaration order; an unknown type sorts last.
     */
    public static Integer getSortIndex(Integer tagType) {
        MakeDetailTagEnum tagEnum = getDetailTagByType(tagType);
        return tagEnum == null ? Integer.MAX_VALUE : tagEnum.ordinal();
    }

    /**
     * 特殊标签（退菜、等叫）：tag types containing RETURN or WAIT.
     */
    public static boolean isSpecial(List<Integer> tagTypes) {
        return tagTypes.contains(RETURN.tagType) || tagTypes.contains(WAIT.tagType);
    }
}
