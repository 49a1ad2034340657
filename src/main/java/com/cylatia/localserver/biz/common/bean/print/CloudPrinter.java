/*
 * Describes a cloud printer job: the printer's group, organisation, model, platform, device serial
 * and secret key, plus the tasks to print.
 */
package com.cylatia.localserver.biz.common.bean.print;

import java.io.Serializable;
import java.util.List;

@lombok.Data
public class CloudPrinter implements Serializable {

    private Long groupId;
    private Long orgId;
    private Integer model;
    private String platform;
    private String deviceSn;
    private String secretKey;
    private List<Task> taskList;

    @lombok.Data
    public static class Task {
        private String command;
        private List<Img> imgList;
        /**
         * Each Task holds a command and a list of images, and a new Task prints one copy unless
         * copies is set otherwise.
         */
        private Integer copies = 1;
    }

    @lombok.Data
    public static class Img {
        private String url;
        private Integer width;
        private Integer height;
    }


}
