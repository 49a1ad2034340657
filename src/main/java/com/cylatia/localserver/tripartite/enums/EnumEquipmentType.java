/*
 * Lists the meal pick-up device models the tag features support, each with a type code and a
 * display name, and exposes them to clients as a JSON list.
 */
package com.cylatia.localserver.tripartite.enums;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

public enum EnumEquipmentType {
    /**
     * 取餐器机型
     */
    LIANXIN("EAM13", "联信"),
    XUNPAN("XunPan", "讯盘"),
    /**
     * These three LanKai models share one display name and differ only in their type code.
     */
    LANKAI_410L("LanKai_410L", "蓝凯"),
    LANKAI_A1("LanKai_A1", "蓝凯"),
    LANKAI_L1("LanKai_L1", "蓝凯"),
    YICHUANGDA("YiChuangDa", "易创达");

    private final String type;
    private final String name;

    EnumEquipmentType(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds a new list on every call, in declaration order, with one object per constant holding
     * "type" and "name" keys.
     */
    public static List<JSONObject> getEquipmentList(){
        List<JSONObject> list = new ArrayList<>();
        for(EnumEquipmentType e : EnumEquipmentType.values()){
            JSONObject json = new JSONObject();
            json.put("type", e.getType());
            json.put("name", e.getName());
            list.add(json);
        }
        return list;
    }

}
