/*
 * Replaces the print templates held locally with the ones listed in a sync payload, under the
 * printTemplate folder. Each entry is downloaded by URL and its text is cached under a key built
 * from temType and cateSubDetailId. A ticket row is then built from the entry, and the rows go to
 * deletedAndCreate with the value 1. Entries whose download or caching throws are logged and left
 * out. The folder is cleared only once the parsed list is known to be non-empty.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.print.TemplateAddress;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.OrgTemplateTicketDao;
import com.cylatia.localserver.dao.po.OrgTemplateTicket;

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

public class SyncOrgPrintTemplateService implements IOrgBasicInfoSyncService {

    private static final Logger log = LoggerFactory.getLogger(SyncOrgPrintTemplateService.class);
    /**
     * Base folder shared by the whole class. getDataPath replaces it from the "dataPath" property
     * and appends "/" when it is missing.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    private final OrgTemplateTicketDao orgTemplateTicketDao = OrgTemplateTicketDao.getInstance();


    @Override
    public void sync(OrgBasicInfoSyncRequest orgBasicInfoSyncRequest, JSONObject dataObject) {
        // A missing or empty list returns before anything is touched, so the existing files, cache
        // entries and tickets stay as they were.
        JSONArray array = dataObject.getJSONArray("list");
        if (CollectionUtils.isEmpty(array)) {
            return;
        }
        // The typed entries come from parsing the list's string form again; the JSONArray above
        // only decides the early return.
        List<TemplateAddress> templateAddressList = JSON.parseArray(dataObject.getString("list"), TemplateAddress.class);

        if (CollectionUtils.isNotEmpty(templateAddressList)) {
            String dataPath = getDataPath();
            File file = new File(dataPath);
            // Clearing happens here, inside the non-empty branch, so a parse that yields no
            // entries leaves the old files in place.
            deleteDirectory(file);
            List<OrgTemplateTicket> addList = Lists.newArrayList();
            for (TemplateAddress templateAddressBO : templateAddressList) {
                try {
                    // The file is saved under the URL's last segment, so entries with the same
                    // file name share one file and the later download wins.
                    String path = downloadAndSaveFile(templateAddressBO.getUrl());
                    // Caching comes before the ticket is built, so a throw here skips the ticket
                    // for this entry.
                    parseFromFilePathToSetCache(path, templateAddressBO.getTemType(), templateAddressBO.getCateSubDetailId());
                    OrgTemplateTicket orgTemplateTicket = buildOrgTemplateTicket(orgBasicInfoSyncRequest.getOrgId(), path, templateAddressBO);
                    orgTemplateTicket.setCreateTime(TimeUtil.currentDateTime());
                    orgTemplateTicket.setUpdateTime(TimeUtil.currentDateTime());
                    // Every synced ticket starts at version 1.
                    orgTemplateTicket.setTemplateVersion(1);
                    orgTemplateTicket.setCreateBy("sync");
                    orgTemplateTicket.setUpdateBy("sync");
                    addList.add(orgTemplateTicket);
                }catch (Exception e){
                    log.info("文件下载或保存解析异常. url={}", templateAddressBO.getUrl(), e);
                }

            }
            // Called once after the loop, even when all entries failed and addList is empty.
            orgTemplateTicketDao.deletedAndCreate(addList, 1);
        }
    }


    /**
     * Removes children before their directory because File.delete only removes empty directories.
     * Failures are not reported, and a missing path is left alone.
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
     * Removing and then putting leaves the key holding just this file's text. The key depends only
     * on temType and cateSubDetailId, not on the org.
     */
    private void parseFromFilePathToSetCache(String templateFilePath, Long temType, Integer cateSubDetailId){
        String content = readTemplateTicket(templateFilePath);
        Class<String> cacheClass = String.class;
        String cacheKey = CacheKeyConstant.getTemplateTicketContentCacheKey(temType, cateSubDetailId);
        CacheUtil.remove(cacheClass, cacheKey);
        CacheUtil.put(cacheClass, cacheKey, content);
    }

    /**
     * Lines are joined with no separator, since readLine drops line ends, so "x\ny" becomes "xy".
     * A read error is logged and the text read so far, possibly "", is returned.
     */
    private static String readTemplateTicket(String filePath) {

        StringBuilder content = new StringBuilder();
        try (FileReader fileReader = new FileReader(filePath);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            log.error("处理文件读取异常. filePath={}", filePath, e);
        }
        return content.toString();
    }


    /**
     * The folder is only created when missing, never deleted here, and the method returns the
     * file's absolute path.
     */
    private String downloadAndSaveFile(String fileUrl) throws IOException {
        // 获取文件名
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        // 构建文件路径
        String filePath = getDataPath() + fileName;
        // 创建文件对象
        File file = new File(filePath);
        file.getParentFile().mkdirs(); // 创建文件目录

        // 建立HTTP连接
        URL url = new URL(fileUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        try {
            int responseCode = con.getResponseCode();
            // Only a 200 reply writes the file; other codes are logged and the path is still
            // returned.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = con.getInputStream();
                     BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                     FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                    // Copies in 4096-byte chunks; each write covers only the bytes the read
                    // returned.
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }
                }
                log.info("File downloaded successfully: " + filePath);
            } else {
                log.warn("No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            // Disconnects in every outcome, including exceptions thrown during the copy.
            con.disconnect();
        }

        // 返回文件存储路径
        return file.getAbsolutePath();
    }

    private OrgTemplateTicket buildOrgTemplateTicket(Long orgId, String templateFilePath, TemplateAddress templateAddressBO){
        OrgTemplateTicket orgTemplateTicket = new OrgTemplateTicket();
        orgTemplateTicket.setOrgId(orgId);
        // temType is stored as the ticket size and cateSubDetailId as the template type, the same
        // two values that form the cache key.
        orgTemplateTicket.setTicketSize(templateAddressBO.getTemType());
        orgTemplateTicket.setTemplateType(templateAddressBO.getCateSubDetailId());
        orgTemplateTicket.setTemplateUrl(templateAddressBO.getUrl());
        orgTemplateTicket.setTemplateFilepath(templateFilePath);

        return orgTemplateTicket;
    }

    /**
     * Example: dataPath "/data/pos" gives "/data/pos/printTemplate/"; without the property the
     * result is "/tmp/pos-localserver/printTemplate/".
     */
    private static String getDataPath(){
        if(StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if(!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "printTemplate/";
    }
}
