/*
 * Tracks the making status of a dish through integer codes from 0 to 30 with labels. It adds a
 * null-safe lookup and completion checks. Those checks cover only codes 0, 1 and 2, so states such
 * as 20 or 30 answer false to both.
 */
package com.cylatia.localserver.biz.common.enums.order;

import com.cylatia.localserver.common.enums.IIntegerEnum;

import java.util.ArrayList;
import java.util.List;

public enum MakeStatusEnum implements IIntegerEnum {
    /* 0：未开始，1：进行中，2：已完成，4：废弃,5:等叫，10：即起，15：叫起,18：加急,20：制作中,25：请取餐,30：已上菜,29：挂起 **/

    /**
     * 0：未开始，
     * 1：进行中，
     * 2：已完成，
     * 4：废弃,
     * 5:等叫，
     * 10：即起，
     * 15：叫起,
     * 18：加急,
     * 20：制作中,
     * 25：请取餐,
     * 29：挂起
     * 30：已上菜,
     * */

    NOT_STARTED(0,"未开始"),
    ONGOING(1,"进行中"),
    COMPLETED(2, "已完成"),
    DISCARD(4, "废弃"),
    WAITE(5, "等叫"),
    IMMEDIATE(10, "即起"),
    WAKE_UP(15, "叫起"),
    URGENT(18, "加急"),
    PRODUCTION(20, "制作中"),
    PICKUP(25, "请取餐"),
    SUSPEND(29, "挂起"),
    SERVED(30, "已上菜");

    private final Integer code;

    private final String message;

    MakeStatusEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public Integer getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }


    /**
     * Scans values() in order and returns null for a null code or an unlisted one such as 3.
     */
    public static MakeStatusEnum getByCode(Integer code) {
        if (code == null) {
            return null;
        }

        for (MakeStatusEnum mse : values()) {
            if (mse.getCode().equals(code)) {
                return mse;
            }
        }
        return null;
    }

    public static  boolean isNotCompleted(Integer code){
        if(code == null){
            return false;
        }
        // Only not-started (0) and ongoing (1) count here, so discarded (4) is neither not
        // completed nor completed.
        return NOT_STARTED.getCode().equals(code) || ONGOING.getCode().equals(code);

    }

    public static boolean isCompleted(Integer code){
        if(code == null){
            return false;
        }
        return COMPLETED.getCode().equals(code);
    }

    public static List<Integer> getTypeList(Integer code) {
        // Wraps the single given code in a new mutable list; a null code is added as a null
        // element rather than giving an empty list.
        List<Integer> list = new ArrayList<>();
        list.add(code);
        return list;
    }
}
