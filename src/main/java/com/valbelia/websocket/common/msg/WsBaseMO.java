/*
 * Base for all messages, giving each a serializable id and creation time.
 */
package com.valbelia.websocket.common.msg;

import com.valbelia.websocket.common.util.MsgIdHelper;
import com.valbelia.websocket.common.util.TimeHelper;

import java.io.Serializable;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public abstract class WsBaseMO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned by the helper when the object is built; the build methods overwrite it with the
     * source message's id.
     */
    protected Long msgId = MsgIdHelper.getMsgId();

    /**
     * Creation time taken at construction unless a build method copies it over.
     */
    protected Long createTime = TimeHelper.getTime();
}
