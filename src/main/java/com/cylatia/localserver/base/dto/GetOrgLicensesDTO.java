package com.cylatia.localserver.base.dto;

import lombok.Data;

import java.util.List;

/**
 * 机构授权信息（batchGetOrgLicenses 返回的 list 元素）
 */
@Data
public class GetOrgLicensesDTO {

    /**
     * 授权产品列表
     */
    private List<LicensesProduct> productList;
}
