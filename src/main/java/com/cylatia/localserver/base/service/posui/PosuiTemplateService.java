/*
 * Returns the text of a layout template for one org, screen type and exact width and height,
 * cached as a String under a key built from all four. On a cache miss it looks up one row through
 * the DAO. When there is none, it runs an org-info sync for that single resolution and then checks
 * only the cache again, not the DAO. For a found row, readPosuiTemplateContent reads the file, and
 * downloadAndSaveFile fetches it first when it is absent. getDataPath rewrites the shared static
 * DATA_PATH on each call.
 */
package com.cylatia.localserver.base.service.posui;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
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
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * POS场景布局
 */
public class PosuiTemplateService {

    private static final Logger log = LoggerFactory.getLogger(PosuiTemplateService.class);

    /**
     * With the dataPath property set, the pos-localserver part of this default is not kept, so
     * /data gives /data/posuiTemplate/.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";
    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);
    OrgPosuiTemplateDao orgPosuiTemplateDao = OrgPosuiTemplateDao.getInstance();

    public String getPosuiTemplateContent(Long orgId, String screenType, Integer screenWidth,
                                          Integer screenHeight) throws SQLException {
        // 缓存
        String cacheKey = CacheKeyConstant.getPosuiTemplateContentCacheKey(orgId,
                screenType, screenWidth, screenHeight);
        String content = CacheUtil.get(String.class, cacheKey);
        // An empty cached string counts as a miss, so cached empty text leads to a fresh lookup on
        // every call.
        if (StringUtils.isNotEmpty(content)) {
            return content;
        }

        // All four values must match exactly; no smaller resolution is tried.
        OrgPosuiTemplate orgPosuiTemplate = orgPosuiTemplateDao.getPosuiTemplate(orgId, screenType, screenWidth, screenHeight);
        if (orgPosuiTemplate == null) {
            try {
                // 更新 POS场景布局
                List<Map<String, Object>> screenResolutionList = new ArrayList<>();
                Map<String, Object> screenResolution = new HashMap<>();
                // The sync asks for the caller's screen type, width and height.
                screenResolution.put("screenType", screenType);
                screenResolution.put("width", screenWidth);
                screenResolution.put("height", screenHeight);
                screenResolutionList.add(screenResolution);

                // Missing org info throws NullPointerException here; the catch below logs it and
                // the method returns "".
                Long groupId = Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId();
                OrgBasicInfoSyncRequest basicInfoSyncRequest = new OrgBasicInfoSyncRequest();
                basicInfoSyncRequest.setGroupId(groupId);
                basicInfoSyncRequest.setOrgId(orgId);
                basicInfoSyncRequest.setType(OrgInfoTypeEnum.POSUI_TEMPLATE_SET.getType());
                basicInfoSyncRequest.setScreenResolutionList(screenResolutionList);
                basicInfoSyncRequest.setPageNo(1);
                basicInfoSyncRequest.setPageSize(-1);
                basicInfoSyncService.basicInfoSync(basicInfoSyncRequest);

                // Content is returned here only if the sync filled this exact cache key; otherwise
                // both logs run, the method returns "", and the next call syncs again.
                content = CacheUtil.get(String.class, cacheKey);
                if (StringUtils.isNotEmpty(content)) {
                    return content;
                }
            } catch (Exception e) {
                log.error("POS场景布局自动同步失败. orgId={}, screenType={}, screenWidth={}, screenHeight={}",
                        orgId, screenType, screenWidth, screenHeight, e);
            }

            log.error("POS场景布局获取失败. orgId={}, screenType={}, screenWidth={}, screenHeight={}", orgId,
                    screenType, screenWidth, screenHeight);

            return "";
        }

        content = readPosuiTemplateContent(orgPosuiTemplate.getTemplateFilepath(), orgPosuiTemplate.getTemplateUrl());
        // The text is cached even when empty, but because an empty value counts as a miss, a
        // failed read is retried on the next call.
        CacheUtil.put(String.class, cacheKey, content);
        return content;
    }


    /**
     * 读取POS场景布局文件，如果本地没有就根据template_url地址下载
     */
    private static String readPosuiTemplateContent(String templateFilepath, String templateUrl) {
        // With no stored path, "" is returned and the URL is not tried.
        if (StringUtils.isEmpty(templateFilepath)) {
            return "";
        }

        File f = new File(templateFilepath);
        // 本地找不到该布局文件则从获取templateUrl链接下载文件
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            try {
                // The download path, getDataPath plus the URL's last segment, replaces the stored
                // path for the read below.
                templateFilepath = downloadAndSaveFile(templateUrl);
            } catch (IOException e) {
                log.error("POS场景布局下载文件失败. templateUrl={}", templateUrl, e);
                return "";
            }
        }

        // 读取本地布局文件
        StringBuilder stringBuilder = new StringBuilder();
        try (
                FileReader fileReader = new FileReader(templateFilepath);
                BufferedReader bufferedReader = new BufferedReader(fileReader)
        ) {
            String line;
            // Line terminators are dropped. On a read error the text read so far is returned,
            // which is "" for a missing file.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            log.error("POS场景布局处理文件读取异常. filePath={}", templateFilepath, e);
        }
        return stringBuilder.toString();
    }

    /**
     * POS文件布局下载文件到本地
     *
     * @param templateUrl HTTP(s)文件布局链接
     * @return 返回下载文件的本地地址, 即文件路径
     */
    private static String downloadAndSaveFile(String templateUrl) throws IOException {
        String fileName = templateUrl.substring(templateUrl.lastIndexOf("/") + 1);
        String fileSavePath = getDataPath() + fileName;
        File file = new File(fileSavePath);
        file.getParentFile().mkdirs();

        URL url = new URL(templateUrl);
        HttpURLConnection httpConnection = (HttpURLConnection) url.openConnection();
        // The finally block disconnects on every path after the connection opens, including a
        // failed copy or a failed read of the response code.
        try {
            int responseCode = httpConnection.getResponseCode();

            // For a code other than 200, the path is still returned, and the caller's read yields
            // "" unless a file already exists there.
            if (responseCode == 200) {
                try (
                        InputStream inputStream = httpConnection.getInputStream();
                        BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                        FileOutputStream fileOutputStream = new FileOutputStream(file)
                ) {
                    byte[] buf = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = bufferedInputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, bytesRead);
                    }
                }
                log.info("POS场景布局 File downloaded successfully: " + fileSavePath);
            } else {
                log.warn("POS场景布局 No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            httpConnection.disconnect();
        }

        return file.getAbsolutePath();
    }

    private static String getDataPath() {
        // When the property is unset, the result is /tmp/pos-localserver/posuiTemplate/.
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }

        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "posuiTemplate/";
    }
}
