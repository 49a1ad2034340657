package stubs.cloud;

import static stubs.cloud.CloudStandIn.fail;
import static stubs.cloud.CloudStandIn.ok;
import static stubs.cloud.CloudStandIn.page;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Plain stand-in of the vendor cloud (runs and tests on this machine): device registration, ping,
 * licences (always granting nothing), the basic-data sync by type and the shop parameters.
 */
final class DeviceApi {

    private final CloudStore store;
    /** 门店参数暂存值：tempSaveSession -> paramDictionaryId -> value */
    private final Map<String, Map<Long, String>> tempParams = new HashMap<>();
    /** 商品档加载时间：增量同步只给这之后改过的商品 */
    private final long goodsVersion = CloudStore.now();
    /** 小票模板文件的下载地址前缀（本 stand-in 自己） */
    private String baseUrl;

    private DeviceApi(CloudStore store) {
        this.store = store;
    }

    static void register(CloudStandIn r, CloudStore store) {
        DeviceApi api = new DeviceApi(store);
        api.baseUrl = r.url();
        // 小票模板文件（V2）：同步 486 给出的下载地址
        for (JSONObject t : store.rows("receiptTemplates")) {
            r.on(receiptTemplatePath(t), body -> t.getJSONObject("template"));
        }
        // POS 场景布局 / 全景菜单模板文件：同步 487、489 给出的下载地址
        for (JSONObject t : store.rows("posuiTemplates")) {
            r.on(posuiTemplatePath(t), body -> t.getJSONObject("template"));
        }
        r.on("/bohpos/posmc/register", api::register);
        r.on("/bohpos/posmc/getRegisterState", api::registerState);
        r.on("/pos/posmc/device/ping/new", api::ping);
        r.on("/pos/posmc/device/get", api::getDevice);
        r.on("/bohpos/posmc/updateDevice", api::updateDevice);
        r.on("/bohpos/posmc/unbindCode", api::unbind);
        r.on("/bohpos/basicInfo/getDeviceBizType", api::deviceBizType);
        r.on("/bohpos/auth/batchGetOrgLicenses", api::licenses);
        r.on("/bohpos/basicInfo/sync", api::sync);
        r.on("/bohpos/param/getParamSettingsByShop", api::paramSettings);
        r.on("/bohpos/param/tempSaveShopParamValue", api::tempSaveParam);
        r.on("/bohpos/param/saveShopParamValue", api::saveParams);
        r.on("/bohpos/account/operateShortAccount", api::operateShortAccount);
        r.ack("/bohpos/table/synCloudTableInfo");
    }

    // ---------------------------------------------------------------- devices

    private JSONObject register(JSONObject body) {
        String identifyCode = body.getString("identifyCode");
        String code = body.getString("registrationCode");
        if (identifyCode == null || identifyCode.isBlank()) {
            return fail("100000003", "identifyCode is required");
        }
        String[] parts = code == null ? new String[0] : code.split("Z");
        if (parts.length < 2 || CloudStore.decodeBase60(parts[0]) != store.groupId || CloudStore.decodeBase60(parts[1]) != store.orgId) {
            return fail("100000001", "registration code " + code + " matches no store");
        }
        JSONObject device = store.devices.get(identifyCode);
        if (device == null) {
            device = store.orgFields(new JSONObject());
            device.put("deviceId", store.nextId());
            device.put("deviceCode", "POS" + (store.devices.size() + 1));
            device.put("identifyCode", identifyCode);
            device.put("bizType", 1);
            store.devices.put(identifyCode, device);
        }
        copy(body, device, "deviceName", "deviceType", "ipAddress", "clientType", "version", "serviceType");
        return registerAnswer(device);
    }

    private JSONObject registerState(JSONObject body) {
        JSONObject device = store.devices.get(body.getString("identifyCode"));
        if (device == null) {
            JSONObject answer = ok();
            answer.put("registerState", 0);
            answer.put("identifyCode", body.getString("identifyCode"));
            return answer;
        }
        return registerAnswer(device);
    }

    /** DeviceRegisterResponse */
    private JSONObject registerAnswer(JSONObject device) {
        JSONObject org = store.org();
        JSONObject answer = ok();
        answer.put("groupId", store.groupId);
        answer.put("groupName", org.getString("groupName"));
        answer.put("brandId", org.getLong("brandId"));
        answer.put("brandName", org.getString("brandName"));
        answer.put("orgId", store.orgId);
        answer.put("orgCode", org.getString("orgCode"));
        answer.put("orgName", org.getString("orgName"));
        answer.put("address", org.getString("address"));
        answer.put("wholeAddress", org.getString("wholeAddress"));
        answer.put("linkTel", org.getString("link"));
        answer.put("orgPath", org.getString("path"));
        answer.put("registrationCode", store.registrationCode);
        answer.put("registerState", 1);
        answer.put("deviceId", device.getLong("deviceId"));
        answer.put("deviceCode", device.getString("deviceCode"));
        answer.put("identifyCode", device.getString("identifyCode"));
        answer.put("deviceName", device.getString("deviceName"));
        answer.put("deviceType", device.getString("deviceType"));
        answer.put("ipAddress", device.getString("ipAddress"));
        answer.put("clientType", device.getString("clientType"));
        answer.put("version", device.getString("version"));
        answer.put("serviceType", device.getString("serviceType"));
        return answer;
    }

    private JSONObject ping(JSONObject body) {
        JSONObject device = deviceById(body.getLong("deviceId"));
        if (device != null) {
            device.put("lastLoginTime", CloudStore.now());
            copy(body, device, "version");
        }
        JSONObject answer = ok();
        // the server sets its clock from this: only ever this machine's own time
        answer.put("systemTime", CloudStore.now());
        return answer;
    }

    private JSONObject getDevice(JSONObject body) {
        JSONObject device = store.devices.get(body.getString("identifyCode"));
        if (device == null) {
            return ok();
        }
        return CloudStandIn.ok(device);
    }

    private JSONObject updateDevice(JSONObject body) {
        JSONObject device = deviceById(body.getLong("deviceId"));
        if (device == null) {
            return fail("100000002", "device " + body.getLong("deviceId") + " is not registered");
        }
        copy(body, device, "deviceName", "ipAddress", "version", "screenWidth", "screenHeight");
        return ok();
    }

    private JSONObject unbind(JSONObject body) {
        if (store.devices.remove(body.getString("identifyCode")) == null) {
            return fail("100000002", "device is not bound");
        }
        return ok();
    }

    private JSONObject deviceBizType(JSONObject body) {
        JSONArray ids = body.getJSONArray("deviceIds");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject device : store.devices.values()) {
            if (ids == null || CloudStandIn.hasNumber(ids, device.getLong("deviceId"))) {
                JSONObject row = new JSONObject();
                row.put("deviceId", device.getLong("deviceId"));
                row.put("orgId", store.orgId);
                row.put("bizType", device.getInteger("bizType"));
                list.add(row);
            }
        }
        JSONObject answer = ok();
        answer.put("list", list);
        return answer;
    }

    private JSONObject deviceById(Long deviceId) {
        for (JSONObject device : store.devices.values()) {
            if (deviceId != null && deviceId.equals(device.getLong("deviceId"))) {
                return device;
            }
        }
        return null;
    }

    private static void copy(JSONObject from, JSONObject to, String... keys) {
        for (String key : keys) {
            if (from.get(key) != null) {
                to.put(key, from.get(key));
            }
        }
    }

    // ---------------------------------------------------------------- licences

    /** Grants nothing: one entry per asked org, each with an empty product list. */
    private JSONObject licenses(JSONObject body) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray orgIds = body.getJSONArray("orgIdSet");
        for (Object orgId : orgIds == null ? List.of() : orgIds) {
            JSONObject entry = new JSONObject();
            entry.put("groupId", body.getLong("groupId"));
            entry.put("orgId", orgId);
            entry.put("productList", new ArrayList<>());
            list.add(entry);
        }
        JSONObject answer = ok();
        answer.put("message", "no licence granted");
        answer.put("list", list);
        return answer;
    }

    // ---------------------------------------------------------------- basic data

    private JSONObject sync(JSONObject body) {
        Integer type = body.getInteger("type");
        if (type == null) {
            return fail("100000004", "type is required");
        }
        if (!store.isStore(body.getLong("groupId"), body.getLong("orgId"))) {
            return fail("100000005", "unknown group or org");
        }
        switch (type) {
            case 401: return list(List.of(store.org()));
            case 402: return list(store.rows("shiftTimeSlots"));
            case 403: return list(store.rows("mealTimeSlots"));
            case 404: return list(store.rows("businessTimeSlots"));
            case 405: return list(devices());
            case 406: return orgParams();
            case 407: return list(store.rows("deviceAreas"));
            case 408: return list(store.rows("groupParams"));
            case 410: return page(goods(body), body);
            case 411: return list(store.rows("goodsCategories"));
            case 412: return combos();
            case 413: return page(practices(), body);
            case 415: return tags(body);
            case 430: return tables();
            case 440: return list(accounts(body.getString("loginName")));
            case 441: return list(store.rows("userAuths"));
            case 442: return list(accountRights(body.getJSONArray("accountIdSet")));
            case 443: return list(store.rows("shortAccounts"));
            case 460: return list(store.rows("paySubjects"));
            case 461: return list(store.rows("paySubjectCategories"));
            case 418: return buffets();
            case 491: return page(store.rows("goodsPictures"), body);
            case 486: return list(store.rows("receiptTemplates").stream().map(t -> {
                JSONObject address = new JSONObject();
                address.put("receiptCode", t.getInteger("receiptCode"));
                address.put("receiptWidth", t.getLong("receiptWidth"));
                address.put("url", baseUrl + receiptTemplatePath(t));
                return address;
            }).collect(Collectors.toList()));
            case 487: return list(posuiTemplates("POS"));
            case 489: return list(posuiTemplates("PAD"));
            case 490: return list(store.rows("dictionaries"));
            // print sets and device print sets (the data file's, then /bohpos/print/*), the goods'
            // kitchen printers, the kitchen print groups' printers by table area
            case 450: return list(new ArrayList<>(store.printSets.values()));
            case 451: return list(new ArrayList<>(store.printDeviceSets.values()));
            case 452: return list(store.rows("printGoodsSets"));
            case 455: return list(store.rows("printGoodsGroupSets"));
            // KDS: the kitchen print groups with their goods, the screens with their windows, the screen parameters
            case 457: return list(store.rows("kdsPrintGroups"));
            case 480: return list(List.of(kdsPart("list", "kdsScreens", "scopeList", "kdsScreenAllots")));
            case 481: return list(List.of(kdsPart("paramList", "kdsScreenParams", "dictionaryList", "kdsParamDictionary", "dictionaryOptionList", "kdsParamOptions")));
            // no data of these kinds in the store: must-order dishes, tag relations,
            // templates, old KDS pick-up windows, special goods
            case 416: case 417: case 453: case 454: case 456:
            case 458: case 459: case 482: case 483:
                return list(List.of());
            default:
                return fail("100000006", "unknown basic data type " + type);
        }
    }

    /** One entry of named lists, each from the data file: key, data key, key, data key... */
    private JSONObject kdsPart(String... keys) {
        JSONObject part = new JSONObject();
        for (int i = 0; i < keys.length; i += 2) {
            part.put(keys[i], store.rows(keys[i + 1]));
        }
        return part;
    }

    /** PosuiTemplateAddress of one template type (POS / PAD) */
    private List<JSONObject> posuiTemplates(String templateType) {
        return store.rows("posuiTemplates").stream().filter(t -> templateType.equals(t.getString("templateType"))).map(t -> {
            JSONObject address = new JSONObject();
            address.put("templateId", t.getLong("templateId"));
            address.put("screenType", t.getString("screenType"));
            address.put("width", t.getInteger("width"));
            address.put("height", t.getInteger("height"));
            address.put("url", baseUrl + posuiTemplatePath(t));
            return address;
        }).collect(Collectors.toList());
    }

    private static String posuiTemplatePath(JSONObject template) {
        return "/posuiTemplate/" + template.getString("templateId") + ".json";
    }

    private static String receiptTemplatePath(JSONObject template) {
        return "/receiptTemplate/" + template.getString("receiptCode") + "_" + template.getString("receiptWidth") + ".json";
    }

    private static JSONObject list(List<?> rows) {
        JSONObject answer = ok();
        answer.put("list", rows);
        answer.put("total", rows.size());
        return answer;
    }

    private List<JSONObject> devices() {
        return store.devices.values().stream().map(JSONObject::clone).collect(Collectors.toList());
    }

    private JSONObject orgParams() {
        JSONObject params = new JSONObject();
        params.put("orgId", store.orgId);
        params.put("shopParams", store.rows("orgParams"));
        return list(List.of(params));
    }

    private List<JSONObject> goods(JSONObject body) {
        Map<Long, JSONObject> categories = new HashMap<>();
        for (JSONObject category : store.rows("goodsCategories")) {
            categories.put(category.getLong("categoryId"), category);
        }
        boolean changedOnly = "update".equals(body.getString("syncType"));
        Long since = body.getLong("updateTime");
        List<JSONObject> goods = new ArrayList<>();
        for (JSONObject item : store.rows("goods")) {
            item.put("updateTime", goodsVersion);
            if (changedOnly && since != null && goodsVersion < since) {
                continue;
            }
            JSONObject category = categories.get(item.getLong("catId"));
            if (category != null) {
                item.put("catCode", category.getString("categoryCode"));
                item.put("catName", category.getString("categoryName"));
            }
            item.put("id", item.getLong("skuId"));
            goods.add(item);
        }
        return goods;
    }

    private List<JSONObject> practices() {
        List<JSONObject> practices = new ArrayList<>();
        for (JSONObject practice : store.rows("practices")) {
            JSONArray sons = practice.getJSONArray("sons");
            List<JSONObject> details = new ArrayList<>();
            for (Object o : sons == null ? List.of() : sons) {
                JSONObject detail = store.orgFields(((JSONObject) o).clone());
                detail.put("goodsId", practice.getLong("goodsId"));
                detail.put("practiceId", practice.getLong("practiceId"));
                details.add(detail);
            }
            // GoodsPractice.sons is stored as JSON text
            practice.put("sons", JSON.toJSONString(details));
            practices.add(practice);
        }
        return practices;
    }

    private static JSONObject combos() {
        JSONObject answer = ok();
        answer.put("combineGroups", new ArrayList<>());
        answer.put("combineDetails", new ArrayList<>());
        answer.put("combineGroupTotal", 0);
        answer.put("combineDetailTotal", 0);
        return answer;
    }

    /** The data file's goodsTags: the tags (tagList) and their goods (tagDetailList, each with its tag's goodsId and tagId). */
    private JSONObject tags(JSONObject body) {
        List<JSONObject> tags = store.rows("goodsTags");
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject tag : tags) {
            for (Object o : tag.getJSONArray("sons")) {
                JSONObject detail = ((JSONObject) o).clone();
                detail.put("goodsId", tag.getLong("goodsId"));
                detail.put("tagId", tag.getLong("tagId"));
                details.add(detail);
            }
            tag.remove("sons");
        }
        JSONObject answer = ok();
        answer.put("tagList", tags);
        answer.put("tagDetailList", details);
        answer.put("total", tags.size());
        answer.put("pageSize", body.getIntValue("pageSize", 200) <= 0 ? 200 : body.getIntValue("pageSize"));
        return answer;
    }

    private static JSONObject buffets() {
        JSONObject answer = ok();
        answer.put("buffetList", new ArrayList<>());
        answer.put("detailList", new ArrayList<>());
        return answer;
    }

    private JSONObject tables() {
        List<JSONObject> areas = store.rows("tableAreas");
        Map<Long, String> areaNames = new HashMap<>();
        areas.forEach(area -> areaNames.put(area.getLong("areaId"), area.getString("areaName")));
        List<JSONObject> tables = store.rows("tables");
        tables.forEach(table -> table.put("areaName", areaNames.get(table.getLong("areaId"))));
        JSONObject entry = new JSONObject();
        entry.put("tableAreaVos", areas);
        entry.put("tableInfoVos", tables);
        return list(List.of(entry));
    }

    private List<JSONObject> accounts(String loginName) {
        return store.rows("accounts").stream()
                .filter(account -> loginName == null || loginName.equals(account.getString("loginName")))
                .collect(Collectors.toList());
    }

    private List<JSONObject> accountRights(JSONArray accountIds) {
        return store.rows("accountRights").stream()
                .filter(right -> accountIds == null || accountIds.isEmpty() || CloudStandIn.hasNumber(accountIds, right.getLong("accountId")))
                .collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- shop parameters

    private JSONObject paramSettings(JSONObject body) {
        Map<Long, String> temp = tempParams.getOrDefault(body.getString("tempSaveSession"), Map.of());
        JSONArray codes = body.getJSONArray("paramCodeSet");
        String searchKey = body.getString("searchKey");
        List<JSONObject> settings = new ArrayList<>();
        JSONArray params = store.data.getJSONArray("orgParams");
        for (int i = 0; i < params.size(); i++) {
            JSONObject param = params.getJSONObject(i);
            long dictionaryId = 800_001L + i;
            if (codes != null && !codes.isEmpty() && !codes.contains(param.getString("paramCode"))) {
                continue;
            }
            if (searchKey != null && !searchKey.isBlank() && !param.getString("paramName").contains(searchKey)
                    && !param.getString("paramCode").contains(searchKey)) {
                continue;
            }
            JSONObject setting = new JSONObject();
            setting.put("firstCategoryCode", "ZC-POS");
            setting.put("paramDictionaryId", dictionaryId);
            setting.put("paramCode", param.getString("paramCode"));
            setting.put("paramName", param.getString("paramName"));
            setting.put("paramValue", temp.getOrDefault(dictionaryId, param.getString("paramValue")));
            setting.put("extJson", param.getString("extJson"));
            settings.add(setting);
        }
        return page(settings, new JSONObject());
    }

    private JSONObject tempSaveParam(JSONObject body) {
        String session = body.getString("tempSaveSession");
        Long dictionaryId = body.getLong("paramDictionaryId");
        JSONArray params = store.data.getJSONArray("orgParams");
        if (session == null || dictionaryId == null || dictionaryId < 800_001L || dictionaryId - 800_001L >= params.size()) {
            return fail("100000007", "unknown tempSaveSession or paramDictionaryId");
        }
        tempParams.computeIfAbsent(session, k -> new HashMap<>()).put(dictionaryId, body.getString("paramValue"));
        return ok();
    }

    private JSONObject saveParams(JSONObject body) {
        Map<Long, String> temp = tempParams.remove(body.getString("tempSaveSession"));
        JSONArray params = store.data.getJSONArray("orgParams");
        if (temp != null) {
            temp.forEach((dictionaryId, value) -> params.getJSONObject((int) (dictionaryId - 800_001L)).put("paramValue", value));
        }
        return ok();
    }

    private JSONObject operateShortAccount(JSONObject body) {
        for (Object o : store.data.getJSONArray("shortAccounts")) {
            JSONObject account = (JSONObject) o;
            if (account.getLongValue("accountId") == body.getLongValue("accountId")) {
                copy(body, account, "shortLoginName");
                // 云端存的是密码的 MD5（本地登录按 MD5 比对）
                account.put("shortLoginPwd", org.apache.commons.codec.digest.DigestUtils.md5Hex(body.getString("shortLoginPwd")));
                return ok();
            }
        }
        return fail("100000008", "no short account for account " + body.getLong("accountId"));
    }
}
