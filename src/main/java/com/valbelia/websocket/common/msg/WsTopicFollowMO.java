/*
 * Holds a user id, namespace and topic set, with Lombok accessors and no-argument and all-field
 * constructors.
 */
package com.valbelia.websocket.common.msg;

import java.util.Set;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WsTopicFollowMO extends WsBaseMO {
    private String userId;
    private String namespace;
    private Set<String> topics;
}
