/*
 * Builds a version label from a fixed product code, adding the git commit id and the cached schema
 * version once organisation info is available.
 */
package com.cylatia.localserver.biz.common.bean.session;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.util.GitUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PosSession {

    private static final String ProductionCode = "010101";

    private static final Logger log = LoggerFactory.getLogger(PosSession.class);

    /**
     * The cache instance comes from LocalCacheDao.getInstance() and is read only for the
     * "schemaVersion" key.
     */
    LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * When org info is present the result nests as code(commit(schema)). If org info is null, or
     * any lookup throws, the error is logged and only the bare product code is returned.
     */
    public String getVersionInfo() {
        try {
            if (BizBaseUtil.getOrgInfo() != null) {
                return ProductionCode + "(" + GitUtil.getGitCommitID() + "(" + localCacheDao.get("schemaVersion") + "))";
            }
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return ProductionCode;
    }
}
