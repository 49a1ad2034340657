/*
 * Keeps the current user, device and token per thread in static ThreadLocals, so code on the same
 * thread can read them without passing them along. When no user is set, getUser falls back to one
 * shared default user built once in the static block; getDevice and getToken return null instead.
 */
package com.cylatia.localserver.biz.common.request;

import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.bean.session.UserInfo;
import com.cylatia.localserver.biz.common.constants.BizConstants;

public class RequestContext {

    private static final ThreadLocal<UserInfo> user = new ThreadLocal<>();


    private static final ThreadLocal<DeviceInfo> device = new ThreadLocal<>();

    private static final ThreadLocal<String> token = new ThreadLocal<>();

    private static final UserInfo defaultUser = new UserInfo();

    static {
        defaultUser.setUserName("自助收银");
        defaultUser.setAccountId(BizConstants.TAKEOUT_ACCOUNT_ID);
    }

    public static UserInfo getUser() {
        // Every thread without a set user gets this same defaultUser object, so changing it
        // affects all such threads.
        return user.get() == null ? defaultUser : user.get();
    }

    public static void setUser(UserInfo userInfo) {
        user.set(userInfo);
    }

    public static DeviceInfo getDevice() {
        return device.get();
    }

    public static void setDevice(DeviceInfo deviceInfo) {
        device.set(deviceInfo);
    }

    public static String getToken() {
        return token.get();
    }

    public static void setToken(String deviceToken) {
        token.set(deviceToken);
    }

    /**
     * Removes all three values for this thread; a pooled thread that is reused without this call
     * still sees the previous request's user, device and token.
     */
    public static void clear() {
        user.remove();
        device.remove();
        token.remove();
    }
}
