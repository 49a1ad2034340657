/*
 * fastjson2 writer that emits BigDecimal values as JSON strings with exactly two decimals, rounded
 * half up.
 */
package com.cylatia.localserver.common.serialize;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;
import com.cylatia.localserver.common.util.BigDecimalUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class AmountSerialize implements ObjectWriter<BigDecimal> {
    @Override
    public void write(JSONWriter jsonWriter, Object value, Object fieldName, Type fieldType, long features) {
        // A null value still writes "0.00" instead of JSON null; others are re-parsed through
        // String.valueOf, so 12.345 becomes "12.35" and 1E+3 becomes "1000.00".
        if (value == null){
            jsonWriter.writeString("0.00");
        } else {
            // 转 String 默认保留两位数
            BigDecimal bigDecimal = BigDecimalUtils.defaultScaleTwoForHalfUp(new BigDecimal(String.valueOf(value)));
            // 转为字符串输出 toPlainString
            // 避免科学计数法
            jsonWriter.writeString(bigDecimal.toPlainString());
        }
    }
}
