package com.cylatia.localserver.common.util.EasyExcel;

import com.alibaba.excel.EasyExcel;
import com.alibaba.excel.support.ExcelTypeEnum;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Excel 导出工具
 */
public final class EasyExcelUtils {

    private EasyExcelUtils() {
    }

    /**
     * 生成 xlsx 文件内容。
     *
     * @param sheetName     工作表名称
     * @param headColumnMap 表头：key-数据字段名，value-表头名称；插入顺序即列顺序
     * @param dataList      数据行，按表头的字段名取值，缺失的字段为空单元格
     * @return xlsx 文件字节
     */
    public static byte[] exportExcelByte(String sheetName, LinkedHashMap<String, String> headColumnMap, List<JSONObject> dataList) {
        List<List<String>> head = new ArrayList<>();
        for (String title : headColumnMap.values()) {
            head.add(Collections.singletonList(title));
        }
        List<List<Object>> rows = new ArrayList<>();
        for (JSONObject data : dataList) {
            List<Object> row = new ArrayList<>();
            for (String key : headColumnMap.keySet()) {
                Object value = data.get(key);
                // 数字、字符串原样写入，其余类型按文本写入
                row.add(value == null || value instanceof Number || value instanceof String ? value : String.valueOf(value));
            }
            rows.add(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        EasyExcel.write(out).excelType(ExcelTypeEnum.XLSX).head(head).sheet(sheetName).doWrite(rows);
        return out.toByteArray();
    }
}
