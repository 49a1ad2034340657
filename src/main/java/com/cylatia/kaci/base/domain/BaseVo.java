/*
 * Base response carrying a result code, message, success flag and trace id, Serializable so every
 * subclass supports Java serialization.
 */
package com.cylatia.kaci.base.domain;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class BaseVo implements Serializable {

    private static final long serialVersionUID = -2614245815437651649L;

    protected String code;
    protected String message;
    protected Boolean success;
    protected String traceId;

    /**
     * 设置错误信息
     */
    public void setErrorCode(String code, String message, Boolean success) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

    /**
     * 创建失败的信息
     */
    public static <T extends BaseVo> T buildFail(String code,String message,T t) {
        // Sets code and message on the passed object and returns that same instance; unlike
        // setErrorCode, success is left as it was.
        t.setCode(code);
        t.setMessage(message);
        return t;
    }
}
