/*
 * Wraps one OSS client built from temporary STS credentials and binds every call to the single
 * bucket named in its properties. Uploads go through uploadSelf, which turns any failure into a
 * BusinessException. The existence check and delete call the client directly and wrap nothing.
 */
package com.cylatia.localserver.order.dailysettlement.oss;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.PutObjectRequest;
import com.aliyun.oss.model.VoidResult;
import com.cylatia.kaci.aliyun.oss.common.enums.ErrorCodeEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import java.io.InputStream;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StsOssInstance {
    private static final Logger log = LoggerFactory.getLogger(StsOssInstance.class);
    /**
     * 配置
     */
    private final StsOssProperties ossProperties;
    /**
     * oss客户端
     */
    private final OSSClient ossClient;

    public StsOssInstance(StsOssProperties ossProperties) {
        this.ossProperties = ossProperties;
        // The builder returns the OSS interface, and the cast gives the concrete client. The
        // security token makes the client use STS temporary credentials rather than a permanent
        // key pair.
        this.ossClient = (OSSClient) new OSSClientBuilder()
                .build(
                        ossProperties.getEndpoint(),
                        ossProperties.getAccessKeyId(),
                        ossProperties.getAccessKeySecret(),
                        ossProperties.getSecurityToken());
    }

    /**
     * 上传公开bucket文件
     */
    public void uploadPublicBucket(String urlPath, InputStream inputStream) {
        this.uploadSelf(() -> new PutObjectRequest(this.ossProperties.getBucket(), urlPath, inputStream));
    }

    /**
     * The request is built inside the try by the supplier. Errors from building it are therefore
     * wrapped the same way as errors from the put itself.
     */
    private void uploadSelf(Supplier<PutObjectRequest> objectRequest) {
        try {
            PutObjectRequest putObjectRequest = objectRequest.get();
            this.ossClient.putObject(putObjectRequest);
        } catch (Exception e) {
            log.error("上传文件失败", e);
            // Any exception, checked or not, becomes a BusinessException that carries the
            // UPLOAD_ERROR code and the original message.
            throw new BusinessException(ErrorCodeEnum.UPLOAD_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * 判断文件是否存在
     */
    public boolean doesObjectExist(String urlPath) {
        return this.ossClient.doesObjectExist(this.ossProperties.getBucket(), urlPath);
    }


    /**
     * 删除oss文件
     */
    public VoidResult deleteObject(String urlPath) {
        return this.ossClient.deleteObject(this.ossProperties.getBucket(), urlPath);
    }


}
