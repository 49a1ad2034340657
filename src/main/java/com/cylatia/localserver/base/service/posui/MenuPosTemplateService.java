/*
 * Returns the text of a "menu_pos" layout template for "PAD", for one org and screen size.
 * getMenuPosTemplateContent checks the cache first, then picks a template row through
 * getOrgMenuPosTemplate. When no row fits, it runs one org-info sync and looks up again.
 * readPosuiTemplateContent reads the row's local file, first downloading it through
 * downloadAndSaveFile when it is absent, and the text is cached only when non-empty. getDataPath
 * gives the download directory and rewrites the shared static DATA_PATH on each call.
 */
package com.cylatia.localserver.base.service.posui;

import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.biz.common.bean.posui.PosuiTemplateAddress;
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
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 全景菜单场景布局
 */
public class MenuPosTemplateService {

    private static final Logger log = LoggerFactory.getLogger(MenuPosTemplateService.class);

    /**
     * Default base directory; getDataPath overwrites it with the dataPath system property when
     * that is set and appends a trailing slash.
     */
    private static String DATA_PATH = "/tmp";
    OrgBasicInfoSyncService basicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);
    OrgPosuiTemplateDao orgPosuiTemplateDao = OrgPosuiTemplateDao.getInstance();

    /**
     * Returns "" when no row exists even after the sync, or when the file cannot be downloaded or
     * read. A SQLException from the first lookup propagates, while one from the lookup after the
     * sync is caught and logged like any sync failure.
     */
    public String getMenuPosTemplateContent(Long orgId, Integer screenWidth, Integer screenHeight) throws SQLException {
        // 缓存
        String cacheKey = CacheKeyConstant.getPosuiTemplateContentCacheKey(orgId,
                "menu_pos", screenWidth, screenHeight);
        PosuiTemplateAddress posuiTemplateAddress = CacheUtil.get(PosuiTemplateAddress.class, cacheKey);
        // Any cached entry is returned as is. Empty content from a failed file read is not cached.
        if (posuiTemplateAddress != null) {
            return posuiTemplateAddress.getTemplateData();
        }

        OrgPosuiTemplate orgPosuiTemplate = getOrgMenuPosTemplate(orgId, screenWidth, screenHeight);
        if (orgPosuiTemplate == null) {
            try {
                // Missing org info throws NullPointerException here; the catch below logs it and
                // the method ends up returning "".
                Long groupId = Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getGroupId();
                OrgBasicInfoSyncRequest request = OrgBasicInfoSyncRequest.builder()
                        .groupId(groupId).orgId(orgId).type(OrgInfoTypeEnum.MENU_TEMPLATE_SET.getType())
                        .pageNo(1).pageSize(-1)
                        .build();
                basicInfoSyncService.basicInfoSync(request);
                orgPosuiTemplate = getOrgMenuPosTemplate(orgId, screenWidth, screenHeight);
            } catch (Exception e) {
                log.error("全景菜单场景布局自动同步失败. orgId={}", orgId, e);
            }
        }
        if (orgPosuiTemplate == null) {
            return "";
        }

        String content = readPosuiTemplateContent(orgPosuiTemplate.getTemplateFilepath(), orgPosuiTemplate.getTemplateUrl());
        PosuiTemplateAddress cacheEntry = new PosuiTemplateAddress();
        cacheEntry.setTemplateData(content);

        // Skipping the put for empty text means the next call repeats the lookup and the file read
        // or download.
        if (StringUtils.isNotEmpty(content)) {
            CacheUtil.put(PosuiTemplateAddress.class, cacheKey, cacheEntry);
        }

        return content;
    }

    /**
     * 查找PAD的全景菜单场景布局：优先取分辨率完全一致的模板，否则取不超过屏幕分辨率的最大模板
     */
    private OrgPosuiTemplate getOrgMenuPosTemplate(Long orgId, Integer screenWidth, Integer screenHeight) throws SQLException {
        // An empty or null list for this org gives null, which sends the caller into the sync.
        List<OrgPosuiTemplate> orgPosuiTemplateList = orgPosuiTemplateDao.getPosuiTemplateList(orgId,
                "menu_pos", "PAD");
        if (CollectionUtils.isEmpty(orgPosuiTemplateList)) {
            return null;
        }

        List<OrgPosuiTemplate> matchedTemplates = orgPosuiTemplateList.stream()
                .filter(v -> Objects.equals(v.getScreenWidth(), screenWidth)
                        && Objects.equals(v.getScreenHeight(), screenHeight))
                .collect(Collectors.toList());
        // Without an exact match, rows larger than the screen in either dimension are dropped. The
        // second sort is stable, so rows end up ordered by height descending, with width
        // descending breaking ties. For a 1280x800 screen and rows 1280x600, 1024x768 and 800x768,
        // the order becomes 1024x768, 800x768, 1280x600, and 1024x768 is returned.
        if (CollectionUtils.isEmpty(matchedTemplates)) {
            // 返回全景菜单场景布局之最接近终端屏幕分辨率的模板
            // 该尺寸小于等于终端屏幕分辨率
            matchedTemplates = orgPosuiTemplateList.stream()
                    .filter(v -> v.getScreenWidth() <= screenWidth && v.getScreenHeight() <= screenHeight)
                    // 降序排列
                    .sorted(Comparator.comparing(OrgPosuiTemplate::getScreenWidth).reversed())
                    .sorted(Comparator.comparing(OrgPosuiTemplate::getScreenHeight).reversed())
                    .collect(Collectors.toList());
        }
        if (CollectionUtils.isNotEmpty(matchedTemplates)) {
            return matchedTemplates.get(0);
        }

        return null;
    }

    /**
     * 读取POS场景布局文件，如果本地没有就根据template_url地址下载
     */
    private static String readPosuiTemplateContent(String templateFilepath, String templateUrl) {
        // With no stored path, the file name is the URL text after its last "/", or the whole URL
        // if it has none, placed in the getDataPath directory.
        if (StringUtils.isEmpty(templateFilepath)) {
            templateFilepath = getDataPath() + File.separator + templateUrl.substring(templateUrl.lastIndexOf("/") + 1);
        }
        File f = new File(templateFilepath);
        // 本地找不到该布局文件则从获取templateUrl链接下载文件
        if (!f.exists()) {
            f.getParentFile().mkdirs();
            try {
                templateFilepath = downloadAndSaveFile(templateUrl);
            } catch (IOException e) {
                log.error("全景菜单场景布局下载文件失败. templateUrl={}", templateUrl, e);
                return "";
            }
        }

        // 读取本地布局文件
        StringBuilder stringBuilder = new StringBuilder();
        // Lines are appended without their terminators, so "a\nb" becomes "ab". On a read error
        // the text read so far is returned, which is "" when the file does not exist.
        try (
                FileReader fileReader = new FileReader(templateFilepath);
                BufferedReader bufferedReader = new BufferedReader(fileReader)
        ) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            log.error("全景菜单场景布局处理文件读取异常. filePath={}", templateFilepath, e);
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
        // Only a 200 response is written to disk. For any other code the path is still returned,
        // and reading it yields "" unless a file already sits there.
        int responseCode = httpConnection.getResponseCode();

        if (responseCode == 200) {
            try (InputStream inputStream = httpConnection.getInputStream();
                 BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                 FileOutputStream fileOutputStream = new FileOutputStream(file)) {

                byte[] buf = new byte[4096];
                int bytesRead;
                while ((bytesRead = bufferedInputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, bytesRead);
                }
            } catch (IOException e) {
                httpConnection.disconnect();
                throw e;
            }
            log.info("全景菜单场景布局 File downloaded successfully: {}", fileSavePath);
        } else {
            log.warn("全景菜单场景布局 No file to download. Server replied HTTP code: {}", responseCode);
        }
        httpConnection.disconnect();

        return file.getAbsolutePath();
    }

    private static String getDataPath() {
        // With dataPath set to /data the result is /data/pos-localserver/posuiTemplate/; when it
        // is unset, the result is /tmp/pos-localserver/posuiTemplate/.
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }

        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "pos-localserver/posuiTemplate/";
    }

}
