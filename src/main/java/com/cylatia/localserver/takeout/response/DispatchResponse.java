package com.cylatia.localserver.takeout.response;

import java.util.List;

import lombok.Data;

/**
 * <p>
 * 配送结果
 * </p>
 */
@Data
public class DispatchResponse {
    /** 来源单号 */
    private String originId;
    /** 各物流方的补推结果 */
    private List<DispatchDetailResponse> data;
}
