/*
 * Message carrying an authentication token; it inherits the id and creation time from the base
 * message.
 */
package com.valbelia.websocket.common.msg;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode(callSuper = false)
public class WsAuthTokenMO extends WsBaseMO {

    private String authToken;
}
