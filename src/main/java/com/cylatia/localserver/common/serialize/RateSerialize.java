/*
 * fastjson2 writer that emits BigDecimal rates as strings rounded half up to three decimals, with
 * trailing zeros removed and a percent sign appended; null and zero both become "0".
 */
package com.cylatia.localserver.common.serialize;

import com.alibaba.fastjson2.JSONWriter;
import com.alibaba.fastjson2.writer.ObjectWriter;
import com.cylatia.localserver.common.util.BigDecimalUtils;

import java.lang.reflect.Type;
import java.math.BigDecimal;

public class RateSerialize implements ObjectWriter<BigDecimal> {
    @Override
    public void write(JSONWriter jsonWriter, Object value, Object fieldName, Type fieldType, long features) {
        if (value == null){
            jsonWriter.writeString("0");
        } else {
            // 保留三位小数并去掉末尾的 0
            BigDecimal bigDecimal = BigDecimalUtils.stripTrailingZeros(new BigDecimal(String.valueOf(value)));
            // Zero is tested with compareTo, so 0.0004, which rounds to 0.000, prints "0" with no
            // percent sign, while 1.010 prints "1.01%" and 100 prints "100%" rather than "1E+2%".
            if (bigDecimal.compareTo(BigDecimal.ZERO) == 0){
                jsonWriter.writeString("0");
            } else {
                jsonWriter.writeString(bigDecimal.toPlainString() + "%");
            }
        }
    }
}
