/*
 * Describes a WebSocket client request: who sent it (device, org, client IP), what it carries
 * (msgType, data) and protocol defaults for device type, version and data model version. Its
 * identity rests on clientIP and deviceType alone: equals and hashCode compare just those two
 * fields, so two requests from the same IP and device type match whatever their id, data or
 * heartbeat time.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

import com.alibaba.fastjson2.annotation.JSONField;
import com.cylatia.localserver.biz.common.enums.websocket.WebSocketDeviceTypeEnum;

import java.util.Locale;
import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * WebSocket请求
 */
@Data
public class WebSocketRequest {

  /**
   * WS推送ID
   */
  @JSONField(name = "ID")
  private Long    id;

  /**
   * 消息类型
   */
  private Integer msgType;

  /**
   * 推送设备的唯一ID
   */
  private String  deviceId;


  /**
   * 商户组ID
   */
  private Long    orgId;

  /**
   * 设备类型
   */
  private Integer deviceType = WebSocketDeviceTypeEnum.HPOS.getCode();

  /**
   * 版本号
   */
  private String  version    = "010101";

  /**
   * WebSocket数据模型版本号，默认用3
   */
  private Integer wsVersion  = 3;

  /**
   * 消息
   */
  private String  data;

  /**
   * 客户端IP
   */
  private String  clientIP;

  /**
   * 最后一次心跳时间
   */
  private Long    lastHeartTime = 0L;

  @Override
  public String toString() {
    // Written out by hand, and it prints the whole data payload.
    final StringBuilder sb = new StringBuilder("WebSocketRequest(");
    sb.append("id=").append(this.getId());
    sb.append(", msgType=").append(this.getMsgType());
    sb.append(", deviceId=").append(this.getDeviceId());
    sb.append(", orgId=").append(this.getOrgId());
    sb.append(", deviceType=").append(this.getDeviceType());
    sb.append(", version=").append(this.getVersion());
    sb.append(", wsVersion=").append(this.getWsVersion());
    sb.append(", data=").append(this.getData());
    sb.append(", clientIP=").append(this.getClientIP());
    sb.append(", lastHeartTime=").append(this.getLastHeartTime());
    sb.append(')');
    return sb.toString();
  }

  @Override
  public boolean equals(Object obj) {

    if (this == obj) {
      return true;
    }

    if (obj == null) {
      return false;
    }

    if (obj instanceof WebSocketRequest) {

      WebSocketRequest tmp = (WebSocketRequest) obj;

      // The IP match ignores case, so "Host-A" and "host-a" count as the same client.
      return StringUtils.equalsIgnoreCase(this.clientIP, tmp.getClientIP())
        && this.deviceType == tmp.getDeviceType();
    }

    return false;

  }

  @Override
  public int hashCode() {
    // Lowercases with Locale.ROOT so that values equal under equalsIgnoreCase hash alike, which
    // keeps hashCode consistent with equals.
    return Objects.hash(StringUtils.lowerCase(this.clientIP, Locale.ROOT), this.deviceType);
  }

}
