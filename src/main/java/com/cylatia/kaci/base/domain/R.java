package com.cylatia.kaci.base.domain;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 *
 * 全局统一返回R类
 *
 */
public final class R {

    private R(){}

    /**
     * 基础返回参数
     */
    public static <T extends BaseVo> T ok() {
        return setInstance(BaseCodeEnum.SUCCESS.getCode(), BaseCodeEnum.SUCCESS.getMessage(),
                BaseCodeEnum.SUCCESS.getSuccess(), BaseVo.class);
    }
    public static <T extends BaseVo> T ok(T vo) {
        return setInstance(BaseCodeEnum.SUCCESS, vo);
    }
    public static <T extends BaseVo> T ok(Class<T> vo) {
        return setInstance(BaseCodeEnum.SUCCESS, vo);
    }

    public static <T extends BaseVo> T ok(String message) {
        return setInstance(BaseCodeEnum.SUCCESS.getCode(), message, BaseCodeEnum.SUCCESS.getSuccess(), BaseVo.class);
    }

    public static <T extends BaseVo> T ok(String message, T vo) {
        return setInstance(BaseCodeEnum.SUCCESS.getCode(), message, BaseCodeEnum.SUCCESS.getSuccess(), vo);
    }
    public static <T extends BaseVo> T ok(String message, Class<T> vo) {
        return setInstance(BaseCodeEnum.SUCCESS.getCode(), message, BaseCodeEnum.SUCCESS.getSuccess(), vo);
    }

    public static <T extends BaseVo> T ok(String code, String message) {
        return setInstance(code, message, BaseCodeEnum.SUCCESS.getSuccess(), BaseVo.class);
    }
    public static <T extends BaseVo> T ok(String code, String message, T vo) {
        return setInstance(code, message, BaseCodeEnum.SUCCESS.getSuccess(), vo);
    }
    public static <T extends BaseVo> T ok(String code, String message, Class<T> vo) {
        return setInstance(code, message, BaseCodeEnum.SUCCESS.getSuccess(), vo);
    }

    public static <T extends BaseVo> T ok(String code, String message, Boolean success) {
        return setInstance(code, message, success, BaseVo.class);
    }
    public static <T extends BaseVo> T ok(String code, String message, Boolean success, T vo) {
        return setInstance(code, message, success, vo);
    }
    public static <T extends BaseVo> T ok(String code, String message, Boolean success, Class<T> vo) {
        return setInstance(code, message, success, vo);
    }

    /**
     * 失败返回参数
     */
    public static <T extends BaseVo> T error() {
        return setInstance(BaseCodeEnum.ERROR);
    }
    public static <T extends BaseVo> T error(T vo) {
        return setInstance(BaseCodeEnum.ERROR, vo);
    }
    public static <T extends BaseVo> T error(Class<T> vo) {
        return setInstance(BaseCodeEnum.ERROR, vo);
    }

    public static <T extends BaseVo> T error(String message) {
        return setInstance(BaseCodeEnum.ERROR.getCode(), message, false, BaseVo.class);
    }
    public static <T extends BaseVo> T error(String message, T vo) {
        return setInstance(BaseCodeEnum.ERROR.getCode(), message, false, vo);
    }
    public static <T extends BaseVo> T error(String message, Class<T> vo) {
        return setInstance(BaseCodeEnum.ERROR.getCode(), message, false, vo);
    }


    public static <T extends BaseVo> T error(String code, String message) {
        return setInstance(code, message, false, BaseVo.class);
    }
    public static <T extends BaseVo> T error(String code, String message, T vo) {
        return setInstance(code, message, false, vo);
    }
    public static <T extends BaseVo> T error(String code, String message, Class<T> vo) {
        return setInstance(code, message, false, vo);
    }

    public static <T extends BaseVo> T error(String code, String message, BaseHeader baseHeader, T vo) {
        vo.setCode(code);
        vo.setMessage(message);
        vo.setTraceId(baseHeader.getTraceId());
        return vo;
    }

    public static <T extends BaseVo> T error(String code, String message, Boolean success) {
        return setInstance(code, message, success, BaseVo.class);
    }
    public static <T extends BaseVo> T error(String code, String message, Boolean success, T vo) {
        return setInstance(code, message, success, vo);
    }
    public static <T extends BaseVo> T error(String code, String message, Boolean success, Class<T> vo) {
        return setInstance(code, message, success, vo);
    }

    /**
     * 按枚举填充返回对象
     */
    private static <T extends BaseVo> T setInstance(BaseCodeEnum baseCodeEnum) {
        return setInstance(baseCodeEnum.getCode(), baseCodeEnum.getMessage(),
                baseCodeEnum.getSuccess(), BaseVo.class);
    }
    private static <T extends BaseVo> T setInstance(BaseCodeEnum baseCodeEnum, T t) {
        return setInstance(baseCodeEnum.getCode(), baseCodeEnum.getMessage(),
                baseCodeEnum.getSuccess(), t);
    }
    private static <T extends BaseVo> T setInstance(BaseCodeEnum baseCodeEnum, Class<T> tClass) {
        return setInstance(baseCodeEnum.getCode(), baseCodeEnum.getMessage(),
                baseCodeEnum.getSuccess(), tClass);
    }

    private static <T extends BaseVo> T setInstance(String code, String message, Boolean success, Type sClass) {
        T t;
        sClass = Objects.isNull(sClass) ? BaseVo.class : sClass;
        try {
            t = (T) ((Class<?>)sClass).newInstance();
            setInstance(code, message, success, t);
        } catch (Exception e) {
            throw new RuntimeException("创建vo对象失败 ", e);
        }

        return t;
    }

    private static <T extends BaseVo> T setInstance(String code, String message, Boolean success, T t) {
        if (Objects.isNull(t)) {
            return setInstance(code, message, success, BaseVo.class);
        }
        t.setErrorCode(code, message, success);
        return t;
    }





}
