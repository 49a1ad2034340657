/*
 * Wraps one OSS client for uploads, downloads, existence checks and URL building against a public
 * and a private bucket named in OSSProperties. The client is built once in the constructor with an
 * STSCredentialsProvider, so temporary keys are fetched when first needed and refreshed by the
 * provider. Public methods only choose the bucket and build a request supplier; uploadSelf and
 * downloadSelf run it and turn failures into a BizException. Downloads read the whole object into
 * memory before returning bytes, returning a decoded string or writing a local file.
 */
package com.cylatia.kaci.aliyun.oss.common.service;

import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.io.FastByteArrayOutputStream;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.util.StrUtil;

import com.aliyun.oss.ClientConfiguration;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.event.ProgressListener;
import com.aliyun.oss.model.GetObjectRequest;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.PutObjectRequest;
import com.cylatia.kaci.aliyun.oss.common.enums.ErrorCodeEnum;
import com.cylatia.kaci.aliyun.oss.common.properties.OSSProperties;
import com.cylatia.kaci.aliyun.oss.common.provider.STSCredentialsProvider;
import com.cylatia.kaci.core.exception.BizException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.Objects;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OSSService {
    private static final Logger log = LoggerFactory.getLogger(OSSService.class);

    private final OSSProperties ossProperties;

    private final STSService stsService;

    private final OSSClient ossClient;

    public OSSProperties getOssProperties() {
        return ossProperties;
    }

    public OSSService(OSSProperties ossProperties, STSService stsService) {
        this.ossProperties = ossProperties;
        this.stsService = stsService;
        // Must run after both fields are set, since getOSSClient reads ossProperties and
        // stsService.
        this.ossClient = getOSSClient();
    }

    private OSSClient getOSSClient() {
        STSCredentialsProvider stsCredentialsProvider = new STSCredentialsProvider(stsService);
        final ClientConfiguration conf = new ClientConfiguration();

        // Uses a default ClientConfiguration; no keys are fetched here, because the provider is
        // only asked for credentials when a request is signed.
        return new OSSClient(ossProperties.getOssEndpoint(), stsCredentialsProvider, conf);
    }

    /**
     * Calling the supplier inside the try means errors while building the request are wrapped in
     * BizException with UPLOAD_ERROR, just like errors from putObject. The input stream in the
     * request is not closed here; callers close it.
     */
    private void uploadSelf(final Supplier<PutObjectRequest> putObjectRequest) {

        try {
            PutObjectRequest request = putObjectRequest.get();
            ossClient.putObject(request);
        } catch (Exception e) {
            log.error("上传文件失败", e);
            throw new BizException(ErrorCodeEnum.UPLOAD_ERROR.getCode(), e.getMessage());
        }
    }

    /**
     * Unlike uploadSelf, the supplier runs before the try, so an error while building the request
     * propagates unwrapped; only getObject and reading fail with DOWNLOAD_ERROR.
     */
    private FastByteArrayOutputStream downloadSelf(final Supplier<GetObjectRequest> getObjectRequest) {

        GetObjectRequest request = getObjectRequest.get();
        OSSObject ossObject = null;
        FastByteArrayOutputStream outputStream = null;
        try {
            ossObject = ossClient.getObject(request);

            // Reads the entire object content into memory, so object size is bounded by the heap.
            outputStream = IoUtil.read(ossObject.getObjectContent());
            return outputStream;
        } catch (Exception e) {
            log.error("下载文件失败", e);
            throw new BizException(ErrorCodeEnum.DOWNLOAD_ERROR.getCode(), e.getMessage());
        } finally {
            IoUtil.close(outputStream);
            // Closing the OSSObject releases its content stream whether reading succeeded or
            // failed.
            IoUtil.close(ossObject);
        }
    }

    private byte[] downloadSelfByte(final Supplier<GetObjectRequest> getObjectRequest) {
        FastByteArrayOutputStream fastByteArrayOutputStream = downloadSelf(getObjectRequest);
        // Copies the buffered content into a new byte array of exactly the object's length.
        return fastByteArrayOutputStream.toByteArray();
    }

    // =================================== == 基础操作 == ======================================

    /**
     * 上传到公有bucket
     * 
     * @param ossFilePath oss文件路径
     * @param inputStream 务必手动关闭方法
     */
    public void uploadPublicBucket(String ossFilePath, InputStream inputStream) {
        uploadSelf(() -> new PutObjectRequest(ossProperties.getPublicBucket(), ossFilePath, inputStream));
    }

    /**
     * 上传到公有bucket
     * 
     * @param ossFilePath oss文件路径
     * @param inputStream 务必手动关闭方法
     * @param listener 进度监听器
     */
    public void uploadPublicBucket(String ossFilePath, InputStream inputStream, ProgressListener listener) {
        // The listener receives progress events for this upload only.
        uploadSelf(() -> new PutObjectRequest(ossProperties.getPublicBucket(), ossFilePath, inputStream)
                .<PutObjectRequest>withProgressListener(listener));
    }

    /**
     * 上传到私有bucket
     * 
     * @param ossFilePath oss文件路径
     * @param inputStream 务必手动关闭方法
     */
    public void uploadPrivateBucket(String ossFilePath, InputStream inputStream) {
        uploadSelf(() -> new PutObjectRequest(ossProperties.getPrivateBucket(), ossFilePath, inputStream));
    }

    /**
     * 上传到私有bucket
     * 
     * @param ossFilePath oss文件路径
     * @param inputStream 务必手动关闭方法
     * @param listener 进度监听器
     */
    public void uploadPrivateBucket(String ossFilePath, InputStream inputStream, ProgressListener listener) {
        uploadSelf(() -> new PutObjectRequest(ossProperties.getPrivateBucket(), ossFilePath, inputStream)
                .<PutObjectRequest>withProgressListener(listener));
    }

    /**
     * 下载公有bucket
     * 
     * @param ossFilePath oss文件路径
     * @param outFilePath 输出本地文件路径
     */
    public void downloadFromPublicBucket(String ossFilePath, String outFilePath) throws IOException {
        byte[] bytes = downloadSelfByte(() -> new GetObjectRequest(ossProperties.getPublicBucket(), ossFilePath));
        // Files.newOutputStream with no options creates the file or truncates an existing one;
        // passing true makes IoUtil close the stream after writing.
        IoUtil.write(Files.newOutputStream(Paths.get(outFilePath)), true, bytes);
    }

    /**
     * 下载私有bucket
     * 
     * @param ossFilePath oss文件路径
     * @param outFilePath 输出本地文件路径
     */
    public void downloadFromPrivateBucket(String ossFilePath, String outFilePath) throws IOException {
        byte[] bytes = downloadSelfByte(() -> new GetObjectRequest(ossProperties.getPrivateBucket(), ossFilePath));
        // Same write as the public variant: creates or truncates the local file, then closes the
        // stream.
        IoUtil.write(Files.newOutputStream(Paths.get(outFilePath)), true, bytes);
    }

    /**
     * 下载公有bucket
     *
     * @param ossFilePath oss文件路径
     */
    public byte[] downloadFromPublicBucket(String ossFilePath) {
        return downloadSelfByte(() -> new GetObjectRequest(ossProperties.getPublicBucket(), ossFilePath));
    }

    /**
     * 下载私有bucket
     *
     * @param ossFilePath oss文件路径
     */
    public byte[] downloadFromPrivateBucket(String ossFilePath) {
        return downloadSelfByte(() -> new GetObjectRequest(ossProperties.getPrivateBucket(), ossFilePath));
    }

    /**
     * 下载公有bucket
     *
     * @param ossFilePath oss文件路径
     */
    public String downloadFromPublicBucket(String ossFilePath, Charset charset) {
        FastByteArrayOutputStream fastByteArrayOutputStream =
                downloadSelf(() -> new GetObjectRequest(ossProperties.getPublicBucket(), ossFilePath));
        // Decodes the whole downloaded content with the given charset.
        return fastByteArrayOutputStream.toString(charset);
    }

    /**
     * 下载私有bucket
     *
     * @param ossFilePath oss文件路径
     */
    public String downloadFromPrivateBucket(String ossFilePath, Charset charset) {
        FastByteArrayOutputStream fastByteArrayOutputStream =
                downloadSelf(() -> new GetObjectRequest(ossProperties.getPrivateBucket(), ossFilePath));
        return fastByteArrayOutputStream.toString(charset);
    }


    // =================================== == 基础管理方法 == ===================================

    /**
     * 获取公有bucket url
     * 
     * @param ossFilePath oss文件路径
     */
    public String getPublicBucketAccessUrl(String ossFilePath) {
        // Adds a slash only when the path lacks one, e.g. base "cdn" with "a/b.png" or "/a/b.png"
        // both give "cdn/a/b.png"; a slash at the end of the base URL is not removed.
        if (StrUtil.startWith(ossFilePath, "/")) {
            return ossProperties.getPublicBucketUrl() + ossFilePath;
        }
        return ossProperties.getPublicBucketUrl() + "/" + ossFilePath;
    }

    /**
     * 获取私有bucket临时url，30分钟后过期
     * 
     * @param ossFilePath oss文件路径
     */
    public String getPrivateBucketTempAccessUrl(String ossFilePath) {
        // Expiry is the local clock plus 30 minutes.
        Date expiration = DateUtil.date().offset(DateField.MINUTE, 30).toJdkDate();
        URL url = ossClient.generatePresignedUrl(ossProperties.getPrivateBucket(), ossFilePath, expiration);
        // Returns an empty string instead of null when no URL was produced.
        return Objects.nonNull(url) ? url.toString() : "";
    }

    /**
     * oss文件是否存在
     * 
     * @param ossFilePath oss文件路径
     */
    public boolean existPublicBucket(String ossFilePath) {
        // Checks the public bucket only and calls OSS each time, so it needs valid credentials
        // like any other request.
        return ossClient.doesObjectExist(ossProperties.getPublicBucket(), ossFilePath);
    }

    /**
     * oss文件是否存在
     * 
     * @param ossFilePath oss文件路径
     */
    public boolean existPrivateBucket(String ossFilePath) {
        // Checks the private bucket only; an object in the public bucket with the same path is not
        // seen here.
        return ossClient.doesObjectExist(ossProperties.getPrivateBucket(), ossFilePath);
    }

    /**
     * 获取配置公有bucket域名
     */
    public String getPublicBucketUrl() {
        return ossProperties.getPublicBucketUrl();
    }

}
