/*
 * Enumerates error codes, each pairing a numeric-string code with a Chinese message. The two
 * static helpers pass that code and message to R.error, along with either a ready result object or
 * its class, to build a BaseVo-typed error result.
 */
package com.cylatia.kaci.aliyun.oss.common.enums;

import com.cylatia.kaci.base.domain.BaseVo;
import com.cylatia.kaci.base.domain.R;

/**
 * @Description: 错误码信息
 */

public enum ErrorCodeEnum {

    GET_STS_CREDENTIALS("090010001","获取临时访问凭证异常"),
    UPLOAD_ERROR("090010002", "上传文件异常"),
    DOWNLOAD_ERROR("090010003","下载文件异常");

    private final String code;

    private final String message;

    ErrorCodeEnum(String code, String message){
        this.code = code;
        this.message = message;
    }

    public String getCode(){
        return this.code;
    }

    public String getMessage(){
        return this.message;
    }

    /**
     * Returns whatever R.error produces for this code and message with the given vo, typed as the
     * caller's T.
     */
    public static <T extends BaseVo> T  error(ErrorCodeEnum errorCode, T vo){
        return R.error(errorCode.getCode(), errorCode.getMessage(), vo);
    }

    /**
     * Same as above, but R.error receives the result class instead of an instance.
     */
    public static <T extends BaseVo> T  error(ErrorCodeEnum errorCode, Class<T> clazz){
        return R.error(errorCode.getCode(), errorCode.getMessage(), clazz);
    }

}
