/*
 * Carries one WebSocket push: routing fields such as device, device type, org and excluded device,
 * plus a JSON string payload in data. Lombok generates the accessors, and the extra getters
 * re-parse data on every call to read one key from it (msgType, msgTypeName, msgData or msgID).
 * Those helpers are marked neither serialized nor deserialized, so fastjson2 leaves them out of
 * this object's JSON form.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.annotation.JSONField;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * WebSocketPushContent
 * <p>WebSocket推送内容</p>
 */
@Data
public class WebSocketPushContent {

  private static final Logger log = LoggerFactory.getLogger(WebSocketPushContent.class);


  /**
   * WS推送ID
   */
  private Long    id;

  /**
   * 推送设备的唯一ID
   */
  private String  deviceId;

  /**
   * 接收推送的设备类型
   */
  private Integer deviceType;

  /**
   * 商户组ID
   */
  private Long    orgId;

  /**
   * 消息类型
   */
  private Integer msgType;

  /**
   * 业务类型
   */
  private Integer businessType;

  /**
   * 推送内容
   */
  private String  data;

  /**
   * 错误码
   */
  private String  errorCode;

  /**
   * 错误信息
   */
  private String  errorMsg;

  /**
   * 排除发送
   */
  private String  exDeviceId;

  /**
   * Reads msgType from data as an Integer, or null when data is blank; a msgType value that cannot
   * be read as an integer is logged and also yields null.
   */
  @JSONField(deserialize = false, serialize = false)
  public Integer getMsgTypeInData() {
    if (StringUtils.isNotBlank(this.data)) {
      JSONObject object = JSON.parseObject(this.data);
      try {
        return object.getInteger("msgType");
      } catch (Exception e) {
        log.error("getDataMsgType exception:", e);
        return null;
      }
    } else {
      return null;
    }
  }

  /**
   * 与dn交互时信令类型为字符串
   */
  @JSONField(deserialize = false, serialize = false)
  public String getMsgTypeInDataForDN() {
    // Unlike the Integer variant, the parse itself sits inside the try, and both blank data and
    // any failure give an empty string instead of null; for example {"msgType":12} comes back as
    // "12".
    if (StringUtils.isNotBlank(this.data)) {
      try {
        // 信令统一当做String处理
        return JSON.parseObject(this.data).getString("msgType");
      } catch (Exception e) {
        log.error("getDataMsgType exception:", e);
        return "";
      }
    } else {
      return "";
    }
  }

  @JSONField(deserialize = false, serialize = false)
  public String getMsgTypeNameInData() {
    if (StringUtils.isNotBlank(this.data)) {
      // There is no try here, so a parse failure reaches the caller; blank data gives null.
      return JSON.parseObject(this.data).getString("msgTypeName");
    } else {
      return null;
    }
  }

  @JSONField(deserialize = false, serialize = false)
  public String getDataVersionInData() {
    if (StringUtils.isNotBlank(this.data)) {
      JSONObject object = JSON.parseObject(this.data);
      try {
        return object.getString("msgData");
      } catch (Exception e) {
        log.error("getDataVersionInData exception:", e);
        return null;
      }
    } else {
      return null;
    }
  }

  @JSONField(deserialize = false, serialize = false)
  public String getMsgID() {
    if (StringUtils.isNotBlank(this.data)) {
      JSONObject object = JSON.parseObject(this.data);
      try {
        return object.getString("msgID");
      } catch (Exception e) {
        log.error("getMsgID exception:", e);
        return null;
      }
    } else {
      return null;
    }
  }

}
