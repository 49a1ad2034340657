/*
 * Lists the absolute paths of log files to upload, plus the largest info log file name.
 */
package com.cylatia.localserver.dto;

import lombok.Data;

import java.util.List;

@Data
public class UploadLog2SlsTaskDto {
    /**
     * 文件列表(绝对路径）
     */
    private List<String> logFileNames;
    /**
     * 最大日志文件名称
     */
    private String maxInfoFileName = "";

}
