/*
 * Supplies the text of a store's ticket template for a ticket type and caches it per org and type.
 * The template record holds a local file path and a download URL. The file is read from that path
 * when it exists; otherwise it is first downloaded into a data directory and then read from there.
 * A failed read or download gives null, which is not cached, so the next call tries again.
 */
package com.cylatia.localserver.print.service;

import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.consts.CacheKeyConstant;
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
import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrintTicketTemplateService {

    private static final Logger log = LoggerFactory.getLogger(PrintTicketTemplateService.class);

    /**
     * Base directory for downloaded templates; getDataPath overwrites it from the dataPath system
     * property and appends a trailing slash, so its value can change on any call.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    private final OrgTemplateTicketDao orgTemplateTicketDao;

    public PrintTicketTemplateService() {
        orgTemplateTicketDao = OrgTemplateTicketDao.getInstance();
    }

    public String getTemplateTicketContent(Integer ticketType, Long orgId) throws SQLException {
        String cacheKey = CacheKeyConstant.getTemplateTicketContentCacheKey(orgId, ticketType);
        // A cache hit skips the database and the disk; an empty cached string counts as a miss.
        String content = CacheUtil.get(String.class, cacheKey);
        if (StringUtils.isNotEmpty(content)) {
            return content;
        }

        // 查询配置模板
        OrgTemplateTicket templateTicket = orgTemplateTicketDao.getTemplateTicket(ticketType, orgId, 1);
        // The record's file path comes first, and the URL is only used when that file does not
        // exist.
        content = readTemplateTicket(templateTicket.getTemplateFilepath(), templateTicket.getTemplateUrl());
        if (content != null) {
            CacheUtil.put(String.class, cacheKey, content);
        }
        return content;

    }

    /**
     * Returns null when no file path is set, the download throws or the file cannot be read.
     */
    private static String readTemplateTicket(String templateFilepath, String templateUrl) {
        if (StringUtils.isEmpty(templateFilepath)) {
            return null;
        }
        // When the configured file is missing, its parent directories are created and the template
        // is fetched into the data directory; reading then uses the path the download returns, not
        // the configured one.
        File templaeFile = new File(templateFilepath);
        if (!templaeFile.exists()) {
            templaeFile.getParentFile().mkdirs();
            try {
                templateFilepath = downloadAndSaveFile(templateUrl);
            } catch (IOException e) {
                log.error("下载文件失败. templateUrl={}", templateUrl, e);
                return null;
            }
        }

        StringBuilder sb = new StringBuilder();
        try (FileReader fr = new FileReader(templateFilepath);
            BufferedReader br = new BufferedReader(fr)) {
            String line;
            // readLine strips line terminators and the lines are appended without them, so a
            // template holding "a\nb" comes back as "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            log.error("处理文件读取异常. filePath={}", templateFilepath, e);
            return null;
        }
        return sb.toString();
    }

    private static String downloadAndSaveFile(String fileUrl) throws IOException {
        // The local name is the URL's last path segment; for example, a URL ending in /t/order.tpl
        // saves to the data path plus printTemplate/order.tpl, replacing any file of that name.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        String localFilePath = getDataPath() + fileName;
        // Create the file object to save
        File file = new File(localFilePath);
        file.getParentFile().mkdirs();
        URL url = new URL(fileUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        try {
            // Check if the request was successful
            int responseCode = httpConn.getResponseCode();
            // Only HTTP 200 writes the file; for any other code nothing is written, the method
            // still returns the path, and the caller then reads whatever file is at that path.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Open a stream to write the file
                try (InputStream inputStream = httpConn.getInputStream();
                    BufferedInputStream in = new BufferedInputStream(inputStream);
                    FileOutputStream fout = new FileOutputStream(file)) {

                    // Copies in 4096-byte chunks and writes only bytesRead from each read, so the
                    // last partial chunk is not padded.
                    byte[] dataBuffer = new byte[4096];
                    int bytesRead;

                    // Writing the file content to the output stream
                    while ((bytesRead = in.read(dataBuffer)) != -1) {
                        fout.write(dataBuffer, 0, bytesRead);
                    }
                }

                log.info("File downloaded successfully: " + localFilePath);
            } else {
                log.warn("No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            // disconnect runs in finally, so the connection is released after both successful and
            // failed reads.
            httpConn.disconnect();
        }
        return file.getAbsolutePath();
    }


    /**
     * 本地打印模板目录
     */
    private static String getDataPath() {
        // A non-blank dataPath property replaces the default on each call; the slash check makes
        // both "a/b" and "a/b/" give "a/b/printTemplate/".
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }
        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH += "/";
        }
        return DATA_PATH + "printTemplate/";
    }

}
