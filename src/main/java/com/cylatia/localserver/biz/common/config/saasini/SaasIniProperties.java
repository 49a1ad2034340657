/*
 * Holds the local server's settings in a static two-level map, keyed first by a section code and
 * then by an entry code, and answers typed questions from it such as the server port, test mode or
 * the checkout number range. Values enter through refreshCache or putSaasProperty and are read
 * back through getSaasProperties, whose two-argument form returns null and whose three-argument
 * form falls back to a default. The map must be filled before it is read, since the getters that
 * read it return null, false or a default while it is empty. A static initializer also records the
 * first non-loopback IPv4 address of the host in localHost when the class loads.
 */
package com.cylatia.localserver.biz.common.config.saasini;

import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.KdsSubType;
import com.cylatia.localserver.biz.common.enums.LocalSetSubType;
import com.cylatia.localserver.biz.common.enums.SaasIniType;
import com.cylatia.localserver.common.enums.IEnum;
import com.cylatia.localserver.common.enums.PlatformType;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaasIniProperties {

    private static final Logger log = LoggerFactory.getLogger(SaasIniProperties.class);

    /**
     * Outer key is a section code (a SaasIniType code, or a raw string such as "OrgInfo"), inner
     * key an entry code; it is a plain HashMap with no locking in this class.
     */
    private static Map<String, Map<String, String>> propertyMap = Maps.newHashMap();

    private static String rootDir;
    public static final String SAAS_DEFAULT_SERVER_ADDRESS = "127.0.0.1";
    public static final String SAAS_DEFAULT_SERVER_PORT = "8080";
    private static final int START_CHECKOUT_NO = 1;
    private static final int END_CHECKOUT_NO = 9999;

    public static PlatformType platformType;
    /**
     * 本地服务的IP地址
     */
    public static String localHost = "";

    public static String dataPath = "";

    static {
        // Any exception from the interface lookup is logged and localHost stays empty.
        try {
            Enumeration<NetworkInterface> allNetInterfaces = NetworkInterface.getNetworkInterfaces();
            // The outer loop stops once localHost is set, so the first qualifying address wins;
            // with no non-loopback IPv4 address on any interface, localHost stays "".
            while (allNetInterfaces.hasMoreElements() && StringUtils.isEmpty(localHost)) {
                NetworkInterface netInterface = allNetInterfaces.nextElement();
                Enumeration<InetAddress> addresses = netInterface.getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (inetAddress instanceof Inet4Address && !inetAddress.isLoopbackAddress()
                            && !inetAddress.getHostAddress().contains(":")) {
                        localHost = inetAddress.getHostAddress();
                        break;
                    }
                }
            }
        } catch (Exception e) {
            log.error("获取本机IP地址失败" , e);
        }
    }

    /**
     * Returns null when the section is absent or its map is empty, and also when the entry key is
     * absent.
     */
    public static String getSaasProperties(SaasIniType code, IEnum subCode) {
        Map<String, String> map = propertyMap.get(code.getCode());
        if (MapUtils.isNotEmpty(map)) {
            return map.get(subCode.getCode());
        }
        return null;
    }

	/**
	 * An empty string counts as missing, so a stored "" also returns defaultValue.
	 */
	public static String getSaasProperties(SaasIniType code, IEnum subCode, String defaultValue) {
        String saasProperties = getSaasProperties(code, subCode);
        if (!StringUtils.isEmpty(saasProperties)) {
            return saasProperties;
        }
        return defaultValue;
    }

    /**
     * 是否是测试环境
     */
    public static boolean isTestActive() {
        // Only the exact string "1" counts; null, "" or "true" give false.
        return StringUtils.equals("1", getSaasProperties(SaasIniType.LOCALSET, LocalSetSubType.HOST_TYPE));
    }

    /**
     * Creates the section map on its first write, then overwrites any existing value for the key;
     * unlike refreshCache it takes raw strings instead of enum codes.
     */
    public static void putSaasProperty(String type, String propertyKey, String propertyValue) {
        Map<String, String> map = propertyMap.get(type);
        if (Objects.isNull(map)) {
            map = Maps.newHashMap();
            propertyMap.put(type, map);
        }
        map.put(propertyKey, propertyValue);
    }

    public static void writeShopInfo2SaasIni(OrgInfo orgInfo) {
        // Throws NullPointerException if getGroupId or getOrgId returns null; if only getOrgId is
        // null, groupId has already been stored.
        putSaasProperty("OrgInfo", "groupId", orgInfo.getGroupId().toString());
        putSaasProperty("OrgInfo", "orgId", orgInfo.getOrgId().toString());
    }

    public static String getServerPort() {

        String saasProperties = getSaasProperties(SaasIniType.LOCALSET, LocalSetSubType.SERVER_PORT);

        // Falls back to 8080 when SERVER_PORT is null or empty; the value is returned unparsed, so
        // a non-numeric string passes through.
        return StringUtils.isNotEmpty(saasProperties) ? saasProperties : SAAS_DEFAULT_SERVER_PORT;
    }

    /**
     * 通过SaasIni获取PrintServerPort，未配置时使用默认端口
     */
    public static String getPrintServerPort() {
        String saasPrintPort = getSaasProperties(SaasIniType.LOCALSET, LocalSetSubType.PRINT_SERVER_PORT);
        // Shares the 8080 default with getServerPort, so both ports are equal when neither is
        // configured.
        return StringUtils.isNotEmpty(saasPrintPort) ? saasPrintPort : SAAS_DEFAULT_SERVER_PORT;
    }

    public static boolean isPrintDebug() {
        return "1".equals(getSaasProperties(SaasIniType.LOCALSET, LocalSetSubType.DEBUG));
    }

    /**
     * 获取本地服务版本号
     */
    public static String getLServerVersion() {
        return getSaasProperties(SaasIniType.LOCALSET, LocalSetSubType.SERVER_VERSION);
    }

    /**
     * 始终使用本地模板打印
     */
    public static boolean isLocalTemplatePrint() {
        return true;
    }

	/**
	 * Returns a two-element array, index 0 the first and index 1 the last checkout number, read
	 * from the KDS section with defaults 1 and 9999; each bound is parsed in its own try, so one
	 * bad value does not reset the other.
	 */
	public static Integer[] checkoutOrderNoRange() {
		Integer checkoutStartNo = 1;
		Integer checkoutEndNo = 9999;

		try {
			// A missing or empty entry yields the default "1"; a non-numeric value throws
			// NumberFormatException, which is logged, and checkoutStartNo stays 1.
			Integer startCheckoutNo = Integer.valueOf(getSaasProperties(SaasIniType.KDS,
					KdsSubType.START_CHECKOUT_NO,
					String.valueOf(START_CHECKOUT_NO)));
			// Values below 1 are raised to 1: "0" or "-5" gives 1, while "100" stays 100.
			checkoutStartNo = startCheckoutNo.compareTo(START_CHECKOUT_NO) >= 0 ? startCheckoutNo : START_CHECKOUT_NO;
		} catch (Exception e) {
			log.error("结账流水号读取失败：startCheckoutNo", e);
		}

		try {
			Integer endCheckoutNo = Integer.valueOf(getSaasProperties(SaasIniType.KDS,
					KdsSubType.END_CHECKOUT_NO,
					String.valueOf(END_CHECKOUT_NO)));
			// The end value is compared with the lower bound 1: "500" stays 500 and "0" becomes
			// 9999; no ordering between start and end is enforced, so start 100 and end 50 come
			// back as [100, 50].
			checkoutEndNo = endCheckoutNo.compareTo(START_CHECKOUT_NO) >= 0 ? endCheckoutNo : END_CHECKOUT_NO;
		} catch (Exception e) {
			log.error("结账流水号读取失败：endCheckoutNo", e);
		}

		return new Integer[]{checkoutStartNo, checkoutEndNo};
	}

	public static boolean enableFoodUnitSerialNo() {
		String result = getSaasProperties(SaasIniType.KDS, KdsSubType.ENABLE_FOOD_UNIT_SERIAL_NO);
		return StringUtils.equalsIgnoreCase("1", result);
	}

	/**
	 * 直接刷新缓存
	 */
	public static void refreshCache(SaasIniType iniType, IEnum subCode, String value){
		// An existing section map is updated in place; otherwise a new map is created, filled and
		// stored by the put below. A null iniType or subCode throws NullPointerException.
		Map<String, String> iniMap = propertyMap.getOrDefault(iniType.getCode(), new HashMap<>());
		iniMap.put(subCode.getCode(), value);
		propertyMap.put(iniType.getCode(), iniMap);
	}

    public static String getRootDir() {
        // The first call reads the system property saas.root-dir, falling back to the relative
        // path "target/", and later calls return the cached value without rereading the property.
        if (StringUtils.isEmpty(rootDir)) {
            rootDir = System.getProperty("saas.root-dir");
            if (StringUtils.isEmpty(rootDir)) {
                // 未配置时使用默认目录
                rootDir = "target/";
            }
        }
        return rootDir;
    }

}
