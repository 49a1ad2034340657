/*
 * Bundles the bucket name, object name and content stream for one OSS upload. All three fields are
 * final, so they are set once in the constructor and only read afterwards.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.InputStream;

/**
 * 描述：oss上传参数类
 */
public class OssUploadRequest {
    private final String bucketName;
    private final String objectName;
    private final InputStream inputStream;


    public String getBucketName() {
        return bucketName;
    }

    public String getObjectName() {
        return objectName;
    }




    public InputStream getInputStream() {
        return inputStream;
    }


    /**
     * No argument is checked, so nulls reach the getters unchanged.
     */
    public OssUploadRequest(String bucketName, String objectName, InputStream inputStream) {
        this.bucketName = bucketName;
        this.objectName = objectName;
       this.inputStream = inputStream;
    }
}
