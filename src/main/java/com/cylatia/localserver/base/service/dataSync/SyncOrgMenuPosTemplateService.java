/*
 * Downloads the PAD menu scene template files named in a sync response and loads each file's
 * content into the cache. It also replaces the PAD template rows and pushes a websocket notice.
 * All files go under one directory built by getDataPath, and sync wipes that directory before
 * downloading. Each address is then downloaded, read into a cache entry keyed by org, screen type
 * and size, and turned into a template row. A failure on one address is logged and skipped. The
 * rows that succeeded then replace all stored PAD rows in one call.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.posui.PosuiTemplateAddress;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgPosuiTemplateDao;
import com.cylatia.localserver.dao.po.OrgPosuiTemplate;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * sync全景菜单场景配置
 *
 **/
@Slf4j
public class SyncOrgMenuPosTemplateService implements IOrgBasicInfoSyncService {
    /**
     * Base directory for downloads. getDataPath overwrites it from the dataPath system property
     * when that property is set.
     */
    private static String DATA_PATH = "/tmp";

    OrgPosuiTemplateDao orgPosuiTemplateDao = OrgPosuiTemplateDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject response) {
        // A missing or empty list returns before anything is touched, so the existing files, PAD
        // rows and cache entries stay as they are.
        if (CollectionUtils.isEmpty(response.getJSONArray("list"))) {
            return;
        }

        List<PosuiTemplateAddress> address = JSON.parseArray(response.getString("list"), PosuiTemplateAddress.class);
        String dataPath = getDataPath();
        // Files from the previous sync are removed first, so the directory holds only this run's
        // downloads.
        deleteDirectory(new File(dataPath));
        List<OrgPosuiTemplate> orgPosuiTemplates = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(address)) {
            for (PosuiTemplateAddress ad : address) {
                try {
                    // Download, cache fill and row building run in this order inside one try. If
                    // any step throws, that address gets no row, but the steps already done, such
                    // as a saved file or a cache entry, remain.
                    String filePath = downloadAndSaveFile(ad.getUrl());
                    parseFromFilePathToSetCache(request.getOrgId(), filePath, ad.getScreenType(), ad.getWidth(), ad.getHeight());
                    OrgPosuiTemplate orgPosuiTemplate = buildOrgPosuiTemplate(request.getOrgId(), filePath, ad);
                    orgPosuiTemplate.setTemplateType("PAD");
                    orgPosuiTemplate.setCreateTime(TimeUtil.currentDateTime());
                    orgPosuiTemplate.setUpdateTime(TimeUtil.currentDateTime());
                    orgPosuiTemplate.setCreateBy("sync");
                    orgPosuiTemplate.setUpdateBy("sync");
                    orgPosuiTemplates.add(orgPosuiTemplate);
                } catch (Exception e) {
                    log.info("全景菜单场景设置文件下载或保存解析异常. url={}", ad.getUrl(), e);
                }
            }
            // Only PAD rows are replaced, and only with the rows that succeeded. If every address
            // failed, the stored PAD rows are deleted and none are created.
            orgPosuiTemplateDao.deletedAndCreate(orgPosuiTemplates,"PAD");
            // Cleared after the loop. This clear covers the whole PosuiTemplateAddress region, not
            // only the per-key entries just written.
            CacheUtil.remove(PosuiTemplateAddress.class);
            //发送数据更新通知websocket
            String msg = JSONObject.toJSONString(PushMessage.createPadTemplateUpdateMessage(request.getGroupId(), request.getOrgId()));
            WsServerManager.sendTopicMsg("tp_pad_template_update", msg);
            log.info("发送websocket消息，通知PAD更新数据. msg={}", msg);
        }
    }

    /**
     * Deletes depth-first, so a directory's children go before the directory itself, because a
     * non-empty directory cannot be deleted. The boolean results are ignored, so anything that
     * cannot be deleted stays where it is.
     */
    public void deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file);
                }
            }
        }
        directory.delete();
    }

    private void parseFromFilePathToSetCache(Long orgId, String filePath, String screenType, Integer width, Integer height) {
        // Reads the saved file and stores its text as templateData under a key built from orgId,
        // screen type, width and height. Two addresses with the same screen values share one key,
        // so the later one wins.
        String templateContent = readPosuiTemplateContent(filePath);
        String posuiTemplateContentCacheKey = CacheKeyConstant.getPosuiTemplateContentCacheKey(orgId, screenType, width, height);
        //入缓存
        PosuiTemplateAddress posuiTemplateAddress = new PosuiTemplateAddress();
        posuiTemplateAddress.setTemplateData(templateContent);
        CacheUtil.remove(PosuiTemplateAddress.class, posuiTemplateContentCacheKey);
        CacheUtil.put(PosuiTemplateAddress.class, posuiTemplateContentCacheKey, posuiTemplateAddress);
    }

    /**
     * 读取文件内容
     */
    private static String readPosuiTemplateContent(String filePath) {
        // Lines are appended without separators, so the cached content has its line breaks
        // removed. On an IOException the error is logged and whatever was read so far, possibly an
        // empty string, is returned.
        StringBuilder contentBuilder = new StringBuilder();
        try (FileReader fileReader = new FileReader(filePath);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                contentBuilder.append(line);
            }
        } catch (IOException e) {
            log.error("全景菜单场景设置处理文件读取异常. filePath={}", filePath, e);
        }
        return contentBuilder.toString();
    }

    private String downloadAndSaveFile(String posuiTemplateAddress) throws IOException {

        String fileName = posuiTemplateAddress.substring(posuiTemplateAddress.lastIndexOf("/") + 1);

        String dataPath = getDataPath();
        String filePath = dataPath + fileName;

        File targetFile = new File(filePath);
        String basePath = new File(dataPath).getCanonicalPath();
        // The canonical target must lie strictly inside the data directory. A URL ending in a
        // slash gives an empty name, so the target equals the directory itself, lacks the trailing
        // separator and is rejected.
        if (!targetFile.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        // The parent directory is recreated here because sync deleted it before the loop.
        targetFile.getParentFile().delete();
        targetFile.getParentFile().mkdirs();

        URL url = new URL(posuiTemplateAddress);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();

        try {
            int responseCode = httpConn.getResponseCode();

            // Only an HTTP 200 reply writes the body, copied in 4096-byte chunks. Any other code
            // is just logged, and the path is still returned, so later reads may find no file.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = httpConn.getInputStream();
                     BufferedInputStream bis = new BufferedInputStream(inputStream);
                     FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {

                    int read;
                    byte[] bytes = new byte[4096];
                    while ((read = bis.read(bytes)) != -1) {
                        fileOutputStream.write(bytes, 0, read);
                    }
                }

                log.info("全景菜单场景设置，" + "File downloaded successfully: " + filePath);
            } else {
                log.warn("全景菜单场景设置，" + "No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            // The connection is released even when reading or writing throws.
            httpConn.disconnect();
        }
        return filePath;
    }

    private OrgPosuiTemplate buildOrgPosuiTemplate(Long orgId, String filePath, PosuiTemplateAddress ad) {
        OrgPosuiTemplate orgPosuiTemplate = new OrgPosuiTemplate();
        orgPosuiTemplate.setOrgId(orgId);
        orgPosuiTemplate.setScreenType(ad.getScreenType());
        orgPosuiTemplate.setScreenWidth(ad.getWidth());
        orgPosuiTemplate.setScreenHeight(ad.getHeight());
        orgPosuiTemplate.setTemplateUrl(ad.getUrl());
        orgPosuiTemplate.setTemplateFilepath(filePath);
        return orgPosuiTemplate;
    }

    /**
     * Returns <base>/pos-localserver/menuPosTemplate/ with one slash inserted if needed. For
     * example, dataPath=/data gives /data/pos-localserver/menuPosTemplate/, and with no property
     * it gives /tmp/pos-localserver/menuPosTemplate/.
     */
    private static String getDataPath() {
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "pos-localserver/menuPosTemplate/";
    }
}
