/*
 * Carries an organization-info sync request: the top-level orgId and groupId are meant to match
 * those in the embedded OrgInfo, while paging, data version and update flags travel alongside. The
 * trace id goes into the inherited request header, and checkParams accepts every value.
 */
package com.cylatia.localserver.base.request.login;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.common.PageInfo;

import lombok.Data;

@Data
public class OrgInfoRequest extends BaseRequest {

    private Long orgId;
    private Long groupId;
    private String dataVersion;
    private int needUpdate;
    private PageInfo pageInfo;
    //立即推送
    private int directlyUpdate;
    public boolean pagination = false;
    private String areaId;
    private String isActive = "1";
    private String tableName;
    // 区分是否发送更新后台的新同步消息，默认走老流程(false)
    private boolean sendUpdateMsg = false;
    private int incrementalUpdate = 0;
    //客户端请求同步数据，默认为0（不区分客户端）
    private int clientRequest;
    //门店信息内容
    public OrgInfo orgInfo;

    public OrgInfoRequest(){

    }

    /**
     * Sets both id pairs from the same arguments, so the top-level ids and the new OrgInfo start
     * out equal.
     */
    public OrgInfoRequest(Long groupId, Long orgId, String traceId) {
        this.setOrgId(orgId);
        this.setGroupId(groupId);
        this.reqHeader.setTraceId(traceId);

        this.orgInfo = new OrgInfo();
        this.orgInfo.setGroupId(groupId);
        this.orgInfo.setOrgId(orgId);
    }

    /**
     * Reads the ids from the given OrgInfo before storing it, so a null orgInfo fails on the first
     * line.
     */
    public OrgInfoRequest(String traceId, OrgInfo orgInfo) {
        this.setOrgId(orgInfo.getOrgId());
        this.setGroupId(orgInfo.getGroupId());

        this.setOrgInfo(orgInfo);
        this.reqHeader.setTraceId(traceId);
    }

    @Override
    protected void checkParams() {

    }
}
