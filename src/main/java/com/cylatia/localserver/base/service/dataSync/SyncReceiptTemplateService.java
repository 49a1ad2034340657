/*
 * Replaces the locally stored receipt templates with the ones listed in the sync payload, keeping
 * the files on disk, the cached template text and the ticket rows in step. The payload "list" is
 * parsed into TemplateAddressV2 entries, and then the receiptTemplate folder is wiped. Each entry
 * is downloaded into that folder, its text is cached under a key built from receipt width and
 * code, and an OrgTemplateTicket row is built for it. All built rows go to the DAO in one call
 * with version 2. The wipe and every download resolve the folder through getDataPath, so both use
 * the same place.
 */
package com.cylatia.localserver.base.service.dataSync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.google.common.collect.Lists;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.biz.common.bean.print.TemplateAddressV2;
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

public class SyncReceiptTemplateService implements IOrgBasicInfoSyncService{

    private static final Logger log = LoggerFactory.getLogger(SyncReceiptTemplateService.class);
    private final OrgTemplateTicketDao orgTemplateTicketDao = OrgTemplateTicketDao.getInstance();
    /**
     * Default data root; getDataPath may replace it with the "dataPath" system property and
     * appends a trailing slash, and both changes persist in this static field for later calls.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    @Override
    public void sync(OrgBasicInfoSyncRequest request, JSONObject data) {
        // A missing or empty list returns early, so existing files, cache entries and ticket rows
        // stay as they are.
        if(CollectionUtils.isEmpty(data.getJSONArray("list"))) return;

        List<TemplateAddressV2> vos = JSON.parseArray(data.getString("list"), TemplateAddressV2.class);
        if (CollectionUtils.isEmpty(vos)) return;
        String dataPath = getDataPath();
        // The folder is emptied before any download, so files from earlier syncs do not linger; an
        // entry whose download fails afterwards has no file left at all.
        deleteDirectory(new File(dataPath));
        //下载文件、保存、解析并放入缓存，
        //存下来组装一个对象，统一保存

        List<OrgTemplateTicket> orgTemplateTickets = Lists.newArrayList();
        // Each entry is handled in its own try, so one failed download or read is logged and
        // skipped while the remaining entries still get processed and saved.
        vos.forEach(vo -> {
            // 下载文件、保存、解析并放入缓存
            try {
                String fullPath = downloadAndSaveFile(vo.getUrl());
                parseFromFilePathToSetCache(fullPath,vo.getReceiptWidth(),vo.getReceiptCode());

                // 组装对象并保存
                OrgTemplateTicket orgTemplateTicket = buildOrgTemplateTicket(request.getOrgId(), fullPath, vo);
                orgTemplateTicket.setCreateTime(TimeUtil.currentDateTime());
                orgTemplateTicket.setUpdateTime(TimeUtil.currentDateTime());
                // Version 2 here matches the version argument of the deletedAndCreate call below.
                orgTemplateTicket.setTemplateVersion(2);
                orgTemplateTicket.setCreateBy("sync");
                orgTemplateTicket.setUpdateBy("sync");
                orgTemplateTickets.add(orgTemplateTicket);
            } catch (Exception e) {
                log.info("文件下载或保存解析异常. url={}", vo.getUrl(),e);
            }
        });

        // Runs after the loop even when every entry failed, in which case it receives an empty
        // list.
        orgTemplateTicketDao.deletedAndCreate(orgTemplateTickets,2);

    }

    /**
     * Recurses depth-first so that a directory's children are deleted before the directory itself,
     * since File.delete does not remove a non-empty directory; a plain file or missing path just
     * gets the final delete.
     */
    public void deleteDirectory(File path) {
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    deleteDirectory(file);
                }
            }
        }
        path.delete();
    }

    private void parseFromFilePathToSetCache(String fullPath, Long width, Integer code) {
        // On a read error nothing is cached, so the print job reads the file itself.
        String result = readTemplateTicket(fullPath);
        String cacheKey = CacheKeyConstant.getReceiptContentCacheKey(width, code);
        // Removing before the put means old content for the same width and code does not survive a
        // failed read.
        CacheUtil.remove(String.class,cacheKey);
        if (result != null) {
            CacheUtil.put(String.class,cacheKey,result);
        }
    }

    private static String readTemplateTicket(String path) {
        StringBuilder ans = new StringBuilder();
        try (
                FileReader fr = new FileReader(path);
                BufferedReader br = new BufferedReader(fr)
        ) {
            String line;
            // readLine drops line terminators and nothing is added back, so a file holding "a" and
            // "b" on two lines yields "ab"; an empty file yields an empty string, and an
            // IOException yields null.
            while ((line = br.readLine()) != null) {
                ans.append(line);
            }
        } catch (IOException e) {
            log.error("处理文件读取异常. filePath={}", path,e);
            return null;
        }
        return ans.toString();
    }

    private String downloadAndSaveFile(String fileURL) throws IOException {
        // The file name is the URL text after the last slash, for example ".../tpl/80.json" gives
        // "80.json", so two URLs ending in the same name write to the same file.
        String fileName = fileURL.substring(fileURL.lastIndexOf("/") + 1);
        String folderToSave = getDataPath();
        String newPath = folderToSave+fileName;
        File file = new File(newPath);
        // Recreates the folder that sync deleted, because FileOutputStream does not create missing
        // parent directories.
        file.getParentFile().mkdirs();

        URL url = new URL(fileURL);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        try {
            int responseCode = httpConn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                try (InputStream inputStream = httpConn.getInputStream();
                     BufferedInputStream bis = new BufferedInputStream(inputStream);
                     FileOutputStream outputStream = new FileOutputStream(file)) {
                    int bytesRead;
                    byte[] buffer = new byte[4096];
                    while ((bytesRead = bis.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }

                log.info("File downloaded successfully: " + newPath);
            } else {
                // On a non-200 reply nothing is written, yet the absolute path is still returned,
                // so the caller goes on to read it and build a row for it.
                log.warn("No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            // Disconnecting in finally releases the connection on success, on a non-200 reply and
            // when streaming throws.
            httpConn.disconnect();
        }

        return file.getAbsolutePath();
    }

    private OrgTemplateTicket buildOrgTemplateTicket(Long orgId, String fullPath, TemplateAddressV2 vo) {
        OrgTemplateTicket ticket = new OrgTemplateTicket();
        ticket.setOrgId(orgId);
        ticket.setTicketSize(vo.getReceiptWidth());
        ticket.setTemplateType(vo.getReceiptCode());
        ticket.setTemplateUrl(vo.getUrl());
        ticket.setTemplateFilepath(fullPath);
        return ticket;
    }

    /**
     * Resolves the template folder: a non-blank "dataPath" property replaces the root, a slash is
     * appended if missing, then "receiptTemplate/" is added, so "/data" gives
     * "/data/receiptTemplate/".
     */
    private static String getDataPath() {
        // 系统属性 dataPath 可覆盖默认的数据根目录
        if(StringUtils.isNotBlank(System.getProperty("dataPath"))){
            DATA_PATH = System.getProperty("dataPath");
        }

        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "receiptTemplate/";
    }
}
