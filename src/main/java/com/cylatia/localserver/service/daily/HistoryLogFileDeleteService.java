/*
 * Deletes old log files under a data directory: deleteFile() resolves the base path, derives a
 * cutoff at midnight five days before the business date, and walks four directories in turn with
 * the private overload, which removes each regular file whose last-modified time precedes that
 * cutoff. Subdirectories are descended into but never removed, so the walk of logs/ also reaches
 * logs/uploaded/. An IOException from any walk stops the remaining walks and is only printed.
 */
package com.cylatia.localserver.service.daily;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

import org.apache.commons.lang3.StringUtils;

public class HistoryLogFileDeleteService  {


    /**
     * Default base; replaced by the dataPath system property when that is set, and given a
     * trailing slash so the sub-paths below join without a separator.
     */
    private static String DATA_PATH = "/tmp/pos-localserver";

    public void deleteFile() {
        if(StringUtils.isNotBlank(System.getProperty("dataPath"))){
            DATA_PATH = System.getProperty("dataPath");
        }
        if(!DATA_PATH.endsWith("/")){
            DATA_PATH = DATA_PATH.concat("/");
        }

        Path uploadedLogsPath = Paths.get(DATA_PATH + "logs/uploaded/");
        Path logsPath = Paths.get(DATA_PATH + "logs/");
        Path uploadedLogbackPath = Paths.get(DATA_PATH + "logback/uploaded/");
        Path logbackPath = Paths.get(DATA_PATH + "logback/");

        long workDate = TimeUtil.plusDays(BizBaseUtil.getBusinessDate(), -5);

        // workDate is expected as a yyyyMMdd number; appending six zeros gives midnight of that
        // day, and any other shape makes the parse throw DateTimeParseException.
        LocalDateTime cutoffTime = LocalDateTime.parse(workDate + "000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));


        try {
            deleteFile(uploadedLogsPath, cutoffTime);
            deleteFile(logsPath, cutoffTime);
            deleteFile(uploadedLogbackPath, cutoffTime);
            deleteFile(logbackPath, cutoffTime);

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private void deleteFile(Path directory, LocalDateTime timeThreshold) throws IOException {

        Files.walkFileTree(directory, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                // The modification time is converted to local time in the system zone so it can be
                // compared with the zone-free cutoff.
                LocalDateTime fileTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(attrs.lastModifiedTime().toMillis()), ZoneId.systemDefault());
                if (fileTime.isBefore(timeThreshold)) {
                    Files.delete(file);
                    System.out.println("Deleted: " + file);
                }
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFileFailed(Path file, IOException exc) throws IOException {
                System.err.println("Failed to visit file: " + file);
                return FileVisitResult.CONTINUE;
            }
        });
    }
}
