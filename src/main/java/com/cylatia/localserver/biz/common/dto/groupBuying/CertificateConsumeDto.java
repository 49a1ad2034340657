/*
 * Lombok @Data body for consuming certificates: group, org ID and org name default from the
 * current org info, alongside employee fields, order details and per-certificate consume details.
 */
package com.cylatia.localserver.biz.common.dto.groupBuying;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.util.List;

@Data
public class CertificateConsumeDto {

    // 默认取当前门店信息
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * Each new instance calls getOrgInfo once per field, so these three defaults come from
     * separate calls.
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    private String orderNo;
    private String empCode;
    private String empName;
    private List<CertificateOrderDetailDto> orderDetails;
    private List<CertificateConsumeDetailDto> consumeDetaiList;
    /**
     * 使用方式
     */
    private Integer usingType = 1;
    /**
     * 客户端来源
     */
    private Integer usingClientType = 1;
    /**
     * 消费渠道
     */
    private Integer usingChannel = 1;
    /**
     * 桌号
     */
    private String usingTableBrand;
}
