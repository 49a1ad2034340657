/*
 * Holds a cloud print job for one device: job, shop and device identifiers, the content lines and
 * copy count, with required fields validated in checkParams.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class CloudPrintRequest extends BaseRequest {

    private static final Logger log = LoggerFactory.getLogger(CloudPrintRequest.class);
    /**
     * 请求标示
     */
    private Long jobId;

    /**
     * 商户id
     */
    private Long printId;

    /**
     * shop id
     */
    private String identifyCode;

    /**
     * 设备sn
     */
    private String deviceSn;

    /**
     * 设备秘钥
     */
    @ToString.Exclude
    private String secretKey;

    /**
     * 打印内容
     */
    private List<String> content;

    /**
     * 张数
     */
    private Integer copies = 1;


    @Override
    protected void checkParams() {

        // identifyCode only needs to be non-empty, while deviceSn must hold a non-whitespace
        // character; content fails when null or empty; printId, secretKey and copies are not
        // checked.
        if (jobId == null || StringUtils.isEmpty(identifyCode) || StringUtils.isBlank(deviceSn) || CollectionUtils.isEmpty(content)) {
            // toString omits secretKey and base-class fields, so they stay out of the log.
            log.error("请求云打印异常,参数为空. request={}", this);
            throw new BusinessException("0101010003", "请求云打印异常,参数为空");
        }
    }

    @Override
    protected void beforeCheck() {

    }
}
