/*
 * Builds a short build label from the git-commit-id.properties classpath resource, in the form
 * time(id-branch). The branch name is mapped to an environment name, the commit id is cut to eight
 * characters, and the commit time is cut to its date with the dashes removed.
 */
package com.cylatia.localserver.common.util;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GitUtil {


    private static final Logger log = LoggerFactory.getLogger(GitUtil.class);

    /**
     * 读取配置好的配置文件，获取git 版本信息
     */
    public static String getGitCommitID() {
        // Each part starts empty, so a missing resource or key leaves that part blank; if nothing
        // is read, the result is "(-)".
        String branchName = "";
        String id = "";
        String time = "";
        try {
            Properties properties = new Properties();
            try (InputStream in = GitUtil.class.getClassLoader().getResourceAsStream("git-commit-id.properties")) {
                properties.load(in);
            }
            // A missing key makes get return null and toString throw; the catch logs it, and parts
            // read before that key keep their values.
            branchName = properties.get("git.branch").toString();
            id = properties.get("git.commit.id").toString();
          time = properties.get("git.commit.time").toString();
        } catch (Exception e) {
            log.error("getGitCommitID ：读取git-commit-id.properties文件信息失败", e);
        }
        //统一环境名称
        if (StringUtils.isNotBlank(branchName)) {
            // Checked in this order, so a branch name containing both master and dev becomes beta.
            if (branchName.contains("master")) {
                branchName = "beta";
            } else if (branchName.contains("test")) {
                branchName = "beta-test";
            } else if (branchName.contains("dev")) {
                branchName = "beta-dev";
            }

        }
        if (StringUtils.isNotBlank(id) && id.length() > 8) {
            id = id.substring(0, 8);
        }
        if (StringUtils.isNotBlank(time) && time.length() > 10) {
            // Keeps the first ten characters and drops the dashes, so a time starting yyyy-MM-dd
            // becomes yyyyMMdd.
            time = time.substring(0, 10);
            time = time.replace("-", "");
        }
        return time + "(" + id + "-" + branchName + ")";
    }
}
