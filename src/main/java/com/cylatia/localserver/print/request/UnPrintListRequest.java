/*
 * Paging and search parameters for listing unprinted entries: organization, page number and size,
 * an identify-code search word and driver names. Both validation hooks are empty, so null paging
 * values are not rejected here.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import java.util.List;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
@Data
public class UnPrintListRequest extends BaseRequest {


    /**
     * 机构ID
     */
    private Long orgId;

    /**
     * 页码
     */
    private Integer pageNo;

    /**
     * 每页展示数量
     */
    private Integer pageSize;

    /**
     * 识别码 搜索词
     */
    private String identifyCode;

    /**
     * 配送员名称 搜索词
     */
    private List<String> driverNames;

    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {

    }
}
