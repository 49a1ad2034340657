/*
 * Replaces the POS screen templates held locally with the ones listed in a sync payload. sync
 * clears the posuiTemplate folder, then handles each entry in turn: it downloads the entry's URL
 * into that folder, caches the file's text under a key built from org id, screen type, width and
 * height, and builds a row. The rows then go to deletedAndCreate with the type "POS". An entry
 * whose download or caching throws is logged and left out, so fewer rows than entries can be
 * stored. getDataPath reads the "dataPath" system property on each call and writes the result back
 * into the static DATA_PATH.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.posui.PosuiTemplateAddress;
import com.cylatia.localserver.biz.common.util.CacheUtil;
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

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncOrgPosuiTemplateService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncOrgPosuiTemplateService.class);
    /**
     * Default base folder. getDataPath overwrites it from the "dataPath" property and appends a
     * trailing slash, and the change holds for the whole class, not per instance.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    OrgPosuiTemplateDao orgPosuiTemplateDao = OrgPosuiTemplateDao.getInstance();

    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject dataObject) {

        // A missing or empty list returns before anything is touched, so the existing files, cache
        // entries and rows stay as they were.
        JSONArray array = dataObject.getJSONArray("list");
        if (CollectionUtils.isEmpty(array)) {
            return;
        }

        // The payload is parsed again, this time from its string form into typed entries; the
        // JSONArray above only serves the emptiness check.
        List<PosuiTemplateAddress> list = JSON.parseArray(dataObject.getString("list"), PosuiTemplateAddress.class);

        String dataPath = getDataPath();
        File file = new File(dataPath);
        // The whole folder is removed before any download starts, so the files from the previous
        // sync are gone even if every download below fails.
        deleteDirectory(file);

        List<OrgPosuiTemplate> addList = Lists.newArrayList();

        if (CollectionUtils.isNotEmpty(list)) {
            for (PosuiTemplateAddress posuiTemplateAddress : list) {
                try {
                    // Each file is saved under the last segment of its URL, e.g.
                    // ".../tpl/home.json" becomes posuiTemplate/home.json. Two entries ending in
                    // the same name therefore share one file, and the later download wins.
                    String path = downloadAndSaveFile(posuiTemplateAddress.getUrl());
                    // The cache is filled before the row is built; if this throws, the catch below
                    // drops the row for this entry.
                    parseFromFilePathToSetCache(orgBasicInfoSyncRequest.getOrgId(), path, posuiTemplateAddress.getScreenType(), posuiTemplateAddress.getWidth(), posuiTemplateAddress.getHeight());
                    OrgPosuiTemplate orgPosuiTemplate = buildOrgPosuiTemplate(orgBasicInfoSyncRequest.getOrgId(), path, posuiTemplateAddress);
                    // Matches the type passed to deletedAndCreate below.
                    orgPosuiTemplate.setTemplateType("POS");
                    orgPosuiTemplate.setCreateTime(TimeUtil.currentDateTime());
                    orgPosuiTemplate.setUpdateTime(TimeUtil.currentDateTime());
                    orgPosuiTemplate.setCreateBy("sync");
                    orgPosuiTemplate.setUpdateBy("sync");
                    addList.add(orgPosuiTemplate);
                }catch (Exception e){
                    log.info("pos场景设置文件下载或保存解析异常. url={}", posuiTemplateAddress.getUrl(), e);
                }

            }

            // Runs once after the loop, even when every entry failed and addList is empty.
            orgPosuiTemplateDao.deletedAndCreate(addList, "POS");
        }

    }


    /**
     * Deletes depth first, removing a directory's children before the directory itself, because
     * File.delete removes only empty directories. Return values are ignored, and a path that does
     * not exist is left alone with no error.
     */
    public void deleteDirectory(File directory) {
        if (directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file); // 递归删除子目录或文件
                }
            }
        }
        directory.delete(); // 删除空目录或文件
    }

    /**
     * The key is removed and then put again, so the cache ends up holding only this file's text
     * for that org, screen type and size.
     */
    private void parseFromFilePathToSetCache(Long orgId, String templateFilePath, String screenType, Integer width, Integer height){
        String content = readPosuiTemplateContent(templateFilePath);
        Class<String> cacheClass = String.class;
        String cacheKey = CacheKeyConstant.getPosuiTemplateContentCacheKey(orgId, screenType, width, height);
        CacheUtil.remove(cacheClass, cacheKey);
        CacheUtil.put(cacheClass, cacheKey, content);
    }

    /**
     * readLine strips line ends and the lines are joined with nothing between them, so "a\nb"
     * gives "ab". On an IOException the error is logged and whatever was read so far, possibly "",
     * is returned instead of an exception.
     */
    private static String readPosuiTemplateContent(String filePath) {

        StringBuilder content = new StringBuilder();
        try (FileReader fileReader = new FileReader(filePath);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            log.error("pos场景设置处理文件读取异常. filePath={}", filePath, e);
        }
        return content.toString();
    }


    /**
     * Returns the path built from getDataPath and the URL's last segment, not an absolute path. A
     * URL with no "/" uses the whole string as the file name.
     */
    private String downloadAndSaveFile(String fileUrl) throws IOException {
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        String filePath = getDataPath() + fileName;
        File file = new File(filePath);
        // For the first entry sync has just removed the folder. For later entries the folder holds
        // earlier downloads, so File.delete fails and leaves them, and mkdirs then makes sure the
        // folder exists.
        file.getParentFile().delete();
        file.getParentFile().mkdirs();

        URL url = new URL(fileUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            // Only HTTP 200 writes the file; any other code is logged and the path is still
            // returned.
            int responseCode = con.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = con.getInputStream();
                     BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Copies in 4096-byte chunks, writing only the bytesRead filled by each read.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                }
                log.info("pos场景设置，File downloaded successfully: " + filePath);
            } else {
                log.warn("pos场景设置，No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            // Runs on success and on exceptions, so the connection is released either way.
            con.disconnect();
        }

        // 返回文件存储路径
        return filePath;
    }

    private OrgPosuiTemplate buildOrgPosuiTemplate(Long orgId, String templateFilePath, PosuiTemplateAddress posuiTemplateAddress) {
        OrgPosuiTemplate orgPosuiTemplate = new OrgPosuiTemplate();
        orgPosuiTemplate.setOrgId(orgId);
        orgPosuiTemplate.setScreenType(posuiTemplateAddress.getScreenType());
        orgPosuiTemplate.setScreenWidth(posuiTemplateAddress.getWidth());
        orgPosuiTemplate.setScreenHeight(posuiTemplateAddress.getHeight());
        orgPosuiTemplate.setTemplateUrl(posuiTemplateAddress.getUrl());
        orgPosuiTemplate.setTemplateFilepath(templateFilePath);

        return orgPosuiTemplate;
    }

    /**
     * Example: with dataPath "/data/pos" the result is "/data/pos/posuiTemplate/"; with no
     * property set it is "/tmp/pos-localserver/posuiTemplate/".
     */
    private static String getDataPath(){
        if(StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if(!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "posuiTemplate/";
    }

}
