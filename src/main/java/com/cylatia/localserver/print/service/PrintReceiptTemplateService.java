/*
 * Loads receipt template text for an organization and ticket type. A cache hit returns at once.
 * Otherwise the OrgTemplateTicket row is read, its local file is read line by line, and the file
 * is first downloaded from the row's URL into a data directory if it is missing. Non-null content
 * is cached under the same key, while a failed read or download returns null and caches nothing.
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

public class PrintReceiptTemplateService {

    private static final Logger log = LoggerFactory.getLogger(PrintReceiptTemplateService.class);
    /**
     * The value is static and mutable: getDataPath overwrites it with the dataPath system property
     * and a trailing slash, and the change lasts for later calls.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";
    private final OrgTemplateTicketDao orgTemplateTicketDao = OrgTemplateTicketDao.getInstance();

    /**
     * 获取模板数据
     *
     * @param orgId
     * @param ticketType
     * @throws SQLException
     */
    public String getTemplateTicketContent(Long orgId,  Integer ticketType) throws SQLException {

        String cacheKey = CacheKeyConstant.getReceiptContentCacheKey(orgId, ticketType);
        String templateContent = CacheUtil.get(String.class, cacheKey);
        if (StringUtils.isNotEmpty(templateContent)) {
            return templateContent;
        }

        // The DAO must return a row, because its file path and URL are read on the next line
        // without a check.
        OrgTemplateTicket templateTicket = orgTemplateTicketDao.getTemplateTicket(ticketType, orgId, 2);

        String content = readTemplateTicket(templateTicket.getTemplateFilepath(), templateTicket.getTemplateUrl());

        // Null content is not cached: the cache map takes no null value.
        if (content != null) {
            CacheUtil.put(String.class, cacheKey, content);
        }

        return content;
    }

    /**
     * 读取文件内容
     *
     * @param templatePath
     */
    private static String readTemplateTicket(String templatePath, String templateUrl) {

        // An empty stored path returns null at once, without trying the URL.
        if (StringUtils.isEmpty(templatePath)) {
            return null;
        }
        File file = new File(templatePath);
        // The missing file is saved under the data directory, not at the stored path. The returned
        // absolute path replaces templatePath for the read below.
        if (!file.exists()) {
            // 文件不存在则下载文件
            file.getParentFile().mkdirs();
            try {
                templatePath = downloadAndSaveFile(templateUrl);
            } catch (IOException e) {
                log.error("下载文件失败. templateUrl={}", templateUrl, e);
                return null;
            }
        }

        StringBuilder content = new StringBuilder();
        try (FileReader fileReader = new FileReader(templatePath);
             BufferedReader bufferedReader = new BufferedReader(fileReader)) {
            String line;

            while ((line = bufferedReader.readLine()) != null) {
                // Lines are joined with no separator, so "a" and "b" on two lines become "ab".
                content.append(line);
            }
        } catch (IOException e) {
            // On a read failure null is returned, not the partial or empty text.
            log.error("处理文件读取异常. filePath={}", templatePath, e);
            return null;
        }
        return content.toString();
    }

    private static String downloadAndSaveFile(String fileUrl) throws IOException {
        // The file name is the text after the last slash, so "a/t/bill.txt" gives "bill.txt". Any
        // query string stays part of the name.
        String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
        // getDataPath always ends with a slash, so this yields something like
        // "/tmp/pos-localserver/receiptTemplate/bill.txt".
        String filePath = getDataPath() + fileName;
        File file = new File(filePath);
        file.getParentFile().mkdirs();
        URL url = new URL(fileUrl);
        HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
        try {
            // Reading the response code sends the request.
            int responseCode = httpConn.getResponseCode();

            // A non-200 reply writes nothing but still returns the path. Reading that path then fails,
            // and the result is null.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // 打开输入流
                try (InputStream inputStream = httpConn.getInputStream();
                     BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                     // 打开输出流
                     FileOutputStream outputStream = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    int bytesRead;

                    // Copies in 4096-byte chunks and writes only bytesRead bytes, so the last
                    // partial chunk adds no stray bytes.
                    while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }

                log.info("File downloaded successfully: " + filePath);
            } else {
                log.warn("No file to download. Server replied HTTP code: " + responseCode);
            }
        } finally {
            // Disconnecting in finally frees the connection on both success and IOException.
            httpConn.disconnect();
        }
        return file.getAbsolutePath();
    }

    /**
     * 获取文件路径根路径
     */
    private static String getDataPath() {
        // The system property is read on every call and wins over the default. For example,
        // dataPath "/data" gives "/data/receiptTemplate/".
        if (StringUtils.isNotBlank(System.getProperty("dataPath"))) {
            DATA_PATH = System.getProperty("dataPath");
        }

        if (!DATA_PATH.endsWith("/")) {
            DATA_PATH = DATA_PATH + "/";
        }
        return DATA_PATH + "receiptTemplate/";
    }

}
