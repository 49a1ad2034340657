package com.cylatia.localserver.member.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.cylatia.localserver.web.handler.report.exportentity.EmployeeTransDetailExportEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;

/**
 * 门店查询的员工挂账交易明细，导出列取自 EmployeeTransDetailExportEntity
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyEmployeeTransDetailShopVo extends CompanyEmployeeTransDetailVo {
    private static final long serialVersionUID = 1L;

    /**
     * 导出列：属性名 -> 表头，按导出实体的字段顺序
     */
    public LinkedHashMap<String, String> getAttrMap() {
        LinkedHashMap<String, String> colMap = new LinkedHashMap<>();
        for (Field f : EmployeeTransDetailExportEntity.class.getDeclaredFields()) {
            ExcelProperty annotation = f.getAnnotation(ExcelProperty.class);
            if (annotation != null) {
                colMap.put(f.getName(), annotation.value()[0]);
            }
        }
        return colMap;
    }
}
