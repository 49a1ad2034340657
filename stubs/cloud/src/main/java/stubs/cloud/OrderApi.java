package stubs.cloud;

import static stubs.cloud.CloudStandIn.amount;
import static stubs.cloud.CloudStandIn.fail;
import static stubs.cloud.CloudStandIn.ok;
import static stubs.cloud.CloudStandIn.page;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Plain stand-in of the vendor cloud (runs and tests on this machine): order centre (uploads,
 * day-end via OSS, cash pledges), takeout and delivery, applet orders, booking, wine deposit,
 * cloud print settings, KDS uploads, sold-out settings and the other calls whose caller reads
 * only the envelope. What the server uploads is kept and answered back.
 */
final class OrderApi {

    private final CloudStore store;
    private final List<JSONObject> cashPledges = new ArrayList<>();
    private final List<JSONObject> wineCustomers = new ArrayList<>();
    private final List<JSONObject> deposits = new ArrayList<>();
    /** 存取酒操作记录 */
    private final List<JSONObject> depositRecords = new ArrayList<>();
    private final List<JSONObject> deliveries = new ArrayList<>();

    private OrderApi(CloudStore store) {
        this.store = store;
    }

    static void register(CloudStandIn r, CloudStore store) {
        OrderApi api = new OrderApi(store);
        // order centre and day-end
        r.on("/bohpos/order/uploadOrder", body -> {
            store.uploadedOrders.add(body);
            return ok();
        });
        r.on("/mc/aliyun/sts/getSTSCredentials", api::stsCredentials);
        r.on("/bohpos/order/uploadOrderOss", api::uploadOrderOss);
        r.on("/bohpos/order/queryUploadOrderResult", api::uploadOrderResult);
        r.on("/bohpos/order/queryTestOrderList", body -> list(store.uploadedOrders.stream()
                .filter(order -> order.getIntValue("isTest") == 1).collect(Collectors.toList())));
        r.on("/bohpos/cashPledge/uploadCashPledge", api::uploadCashPledge);
        r.on("/bohpos/cashPledge/syncCashPledge", api::syncCashPledge);
        r.ack("/bohpos/order/updateDayEndStatus", "/bohpos/order/deleteSerialNumber", "/bohpos/order/orderIntegralityCheck",
                "/bohpos/order/historyOrderIntegralityCheck", "/bohpos/uploadData/uploadWorkDate", "/boh/basic/order/uploadOrder",
                "/bohpos/dbManager/return", "/bohpos/order/sendMqttBcMessage");
        // takeout: the platform orders are the data file's takeoutOrders
        r.ack("/bohpos/order/takeout/acceptOrder", "/bohpos/order/takeout/printOrderCallBack", "/bohpos/order/takeout/makeCompleteOrder",
                "/bohpos/order/takeout/orderComplete", "/bohpos/order/takeout/completeOrder", "/bohpos/order/takeout/pushAppletMsg",
                "/bohpos/order/takeout/updateWorkDate", "/bohpos/order/takeout/refundOrderAudit", "/bohpos/order/takeout/refundAppletOrderAudit");
        r.on("/bohpos/order/takeout/takeoutOrderQuery", body -> page(store.rows("takeoutOrders").stream()
                .filter(order -> order.getString("orderNo").equals(body.getString("orderNo"))).map(OrderApi::takeoutTimes)
                .peek(order -> order.putIfAbsent("extOrderNo", order.getString("orderNo"))).collect(Collectors.toList()), body));
        // order download (/order/down): the platform orders named in orderNoList
        r.on("/bohpos/order/orderQueryPageList", body -> page(store.rows("takeoutOrders").stream()
                .filter(order -> body.getJSONArray("orderNoList") != null && body.getJSONArray("orderNoList").contains(order.getString("orderNo")))
                .map(OrderApi::takeoutTimes).peek(order -> order.putIfAbsent("extOrderNo", order.getString("orderNo"))).collect(Collectors.toList()), body));
        r.on("/pos/order/orderQueryDetail", api::takeoutOrderDetail);
        r.on("/bohpos/order/takeout/queryRiderInfo", api::riderInfo);
        // delivery: the couriers authorised for the store are the data file's deliveryPlatforms; created deliveries are kept
        r.on("/delivery/order/checkDeliveryAuth", body -> store.rows("deliveryPlatforms").isEmpty()
                ? fail("060010001", "no delivery platform is authorised") : ok());
        r.on("/delivery/order/calcPrice", body -> {
            JSONObject answer = ok();
            answer.put("logisticPriceList", store.rows("deliveryPlatforms").stream()
                    .map(p -> pick(p, "logistic", "name", "distance", "coupon", "amount", "tag")).collect(Collectors.toList()));
            return answer;
        });
        r.on("/delivery/order/create", api::createDelivery);
        r.on("/delivery/order/dispatch", api::addDeliveryTips);
        r.on("/delivery/order/listPage", body -> page(api.deliveries.stream()
                .filter(d -> body.get("orderNo") == null || d.getString("orderNo").equals(body.getString("orderNo")))
                .filter(d -> body.getJSONArray("deliveryStatusList") == null || CloudStandIn.hasNumber(body.getJSONArray("deliveryStatusList"), d.getLong("deliveryStatus")))
                .map(JSONObject::clone).collect(Collectors.toList()), body));
        r.on("/delivery/order/preCancel", body -> api.cancelDelivery(body, false));
        r.on("/delivery/order/cancel", body -> api.cancelDelivery(body, true));
        r.on("/delivery/order/confirm", api::confirmDelivery);
        r.on("/delivery/order/detail", body -> fail("060010002", "delivery order " + body.get("deliveryOrderNo") + " not found"));
        // applet: orders come by the pusher, the cloud keeps none to query
        r.on("/bohpos/order/wxApplet/queryAppletOrder", body -> list(List.of()));
        r.ack("/bohpos/order/wxApplet/orderHandleCallBack", "/bohpos/order/tableInfoReset", "/bohpos/order/changeTable",
                "/bohpos/order/orderPayFinishNotify");
        // booking
        r.on("/bohpos/book/queryAreaList", api::bookAreas);
        r.on("/bohpos/book/queryTableList", api::bookTables);
        r.on("/bohpos/book/queryBookOrderList", body -> list(api.bookOrders(body)));
        r.on("/bohpos/book/addBookOrder", api::addBookOrder);
        r.on("/bohpos/book/updateBookOrder", body -> api.changeBookOrder(body, body));
        r.on("/bohpos/book/updateBookOrderStatus", body -> api.changeBookOrder(body, pick(body, "orderStatus", "refundReason", "refundBy")));
        r.on("/bohpos/book/updateBookOrderTable", body -> api.changeBookOrder(body, pick(body, "areaId", "areaName", "tableBrand", "tableName", "unionTable")));
        r.on("/bohpos/book/sendSms", body -> body.get("phone") == null && body.get("mobile") == null && body.get("orderUserMobile") == null
                ? fail("070000001", "no phone to send to") : ok());
        r.on("/book/queryBookOrder", api::bookOrderBizData);
        // wine deposit
        r.on("/bohpos/deposit/depositGoods/queryDepositGoodsCategoryList", body -> list(List.of()));
        r.on("/bohpos/deposit/depositGoods/queryDepositGoodsList", body -> list(List.of()));
        r.on("/bohpos/deposit/depositCustomer/addCustomerInfo", api::addWineCustomer);
        r.on("/bohpos/deposit/depositCustomer/queryByLastPhoneNumber", api::wineCustomerByLastNumber);
        r.on("/bohpos/deposit/depositCustomer/queryCustomerInfoByPhone", api::wineCustomerByPhone);
        r.on("/bohpos/deposit/deposit/addDeposit", api::addDeposit);
        r.on("/bohpos/deposit/deposit/takeDeposit", api::takeDeposit);
        r.on("/bohpos/deposit/deposit/queryDepositInfoForPos", body -> {
            JSONObject answer = ok();
            answer.put("depositList", api.depositsOf(body));
            return answer;
        });
        r.on("/bohpos/deposit/deposit/queryDepositDetailPage", body -> api.winePage(api.depositsOf(body), body));
        r.on("/bohpos/deposit/deposit/queryDepositRecordPage", body -> api.winePage(api.recordsOf(body), body));
        r.on("/bohpos/deposit/deposit/queryTakeWinePage", body -> api.winePage(api.taken(body), body));
        r.on("/bohpos/deposit/deposit/queryTakeWineDetailPage", body -> api.winePage(api.taken(body), body));
        // cloud print settings
        r.on("/bohpos/print/insertPrintSet", api::savePrintSet);
        r.on("/bohpos/print/updatePrintSet", api::savePrintSet);
        r.on("/bohpos/print/bindPrint", body -> {
            JSONObject set = body.clone();
            set.put("bindType", 1);
            return api.savePrintSet(set);
        });
        r.on("/bohpos/print/deletePrintSet", api::removePrintSet);
        r.on("/bohpos/print/unbindPrint", api::removePrintSet);
        r.on("/bohpos/print/queryPrintSetList", api::printSets);
        r.on("/bohpos/print/editPrintDeviceSet", api::editPrintDeviceSet);
        r.on("/bohpos/print/pageQueryPrintDeviceSet", body -> page(new ArrayList<>(store.printDeviceSets.values()), body));
        r.on("/pos/posmc/printer/list", body -> list(List.of()));
        r.on("/print/wireless", body -> body.getJSONArray("taskList") == null ? fail("080000001", "taskList is required") : ok());
        r.on("/bohpos/basic/generateShortUrl", body -> {
            JSONObject answer = ok();
            answer.put("shortUrl", "http://127.0.0.1/s/" + Long.toString(store.nextId(), 36));
            return answer;
        });
        r.ack("/bohpos/upload/printPing", "/bohpos/upload/kds/screenMake", "/boh/mc/screen/kds/uploadKdsParam",
                "/boh/mc/screen/detail/saveScreenDetail", "/boh/mc/screen/detail/updateScreenDetailAllot",
                "/pos/basic/orgGoods/batchUpdateOrgPraItemStatus");
        // sold-out settings: the cloud echoes each goods' usable number
        r.on("/bohpos/soldout/saveSoldOutSetting", api::soldOutSetting);
        r.on("/bohpos/soldout/soldOutDailySettlement", body -> list(List.of()));
        r.ack("/bohpos/soldout/deleteSoldOutSetting");
    }

    /** The order centre's times of a platform order: created now, due in 30 minutes, today's work date (unless the data gives them). */
    private static JSONObject takeoutTimes(JSONObject order) {
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter time = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
        order.putIfAbsent("orderCreateTime", Long.parseLong(now.format(time)));
        order.putIfAbsent("expectDeliveryTime", Long.parseLong(now.plusMinutes(30).format(time)));
        order.putIfAbsent("workDate", Long.parseLong(now.format(DateTimeFormatter.BASIC_ISO_DATE)));
        return order;
    }

    private static JSONObject list(List<?> rows) {
        JSONObject answer = ok();
        answer.put("list", rows);
        answer.put("total", rows.size());
        return answer;
    }

    private static JSONObject pick(JSONObject body, String... keys) {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            if (body.containsKey(key)) {
                picked.put(key, body.get(key));
            }
        }
        return picked;
    }

    // ---------------------------------------------------------------- day-end

    /**
     * Temporary OSS credentials. The endpoint and bucket are the OSS stand-in's, taken from the
     * settings OSS_ENDPOINT (default http://127.0.0.1:18092, the OSS stand-in's default port) and OSS_BUCKET.
     */
    private JSONObject stsCredentials(JSONObject body) {
        String endpoint = System.getProperty("OSS_ENDPOINT", "http://127.0.0.1:18092");
        String bucket = System.getProperty("OSS_BUCKET", "pos-daily-settlement");
        JSONObject answer = ok();
        answer.put("accessKeyId", "stand-in-" + body.get("groupId"));
        answer.put("accessKeySecret", "stand-in-secret");
        answer.put("securityToken", "stand-in-token-" + store.nextId());
        answer.put("endpoint", endpoint);
        answer.put("bucket", bucket);
        answer.put("publicBucketUrl", endpoint + "/" + bucket);
        answer.put("regionId", "local");
        return answer;
    }

    private JSONObject uploadOrderOss(JSONObject body) {
        if (body.getString("filePath") == null) {
            return fail("090000001", "filePath is required");
        }
        JSONObject task = body.clone();
        long taskId = store.nextId();
        task.put("taskId", taskId);
        task.put("uploadTime", CloudStore.now());
        store.uploadTasks.put(taskId, task);
        JSONObject answer = ok();
        answer.put("taskId", taskId);
        return answer;
    }

    /** The order centre has taken the day's file: done (30), all orders taken. */
    private JSONObject uploadOrderResult(JSONObject body) {
        JSONObject task = store.uploadTasks.get(body.getLong("taskId"));
        if (task == null) {
            return list(List.of());
        }
        JSONObject result = store.orgFields(task.clone());
        result.put("taskStatus", 30);
        result.put("isAllSuccess", 1);
        result.put("processStartTime", task.getLong("uploadTime"));
        result.put("finishTime", CloudStore.now());
        result.put("failureList", new ArrayList<>());
        return list(List.of(result));
    }

    /** {groupId, cashPledgeList}: each deposit (UploadCashPledgeDto) replaces the one kept under its cashPledgeId. */
    private JSONObject uploadCashPledge(JSONObject body) {
        JSONArray list = body.getJSONArray("cashPledgeList");
        for (Object o : list == null ? List.of() : list) {
            JSONObject pledge = (JSONObject) o;
            cashPledges.removeIf(p -> Objects.equals(p.getLong("cashPledgeId"), pledge.getLong("cashPledgeId")));
            cashPledges.add(pledge);
        }
        return ok();
    }

    private JSONObject syncCashPledge(JSONObject body) {
        Long workDate = body.getLong("workDate");
        return page(cashPledges.stream().filter(p -> workDate == null || workDate.equals(p.getLong("workDate"))
                || workDate.equals(p.getLong("modifyWorkDate"))).collect(Collectors.toList()), body);
    }

    // ---------------------------------------------------------------- takeout and delivery

    /** The order centre's latest version of a platform order (the last one kept under its number), or null. */
    private JSONObject takeoutOrder(String orderNo) {
        List<JSONObject> versions = store.rows("takeoutOrders").stream()
                .filter(order -> order.getString("orderNo").equals(orderNo)).collect(Collectors.toList());
        return versions.isEmpty() ? null : versions.get(versions.size() - 1);
    }

    /** OrderQueryVo under "orderVo": the order with its details and pays under the names the order query uses. */
    private JSONObject takeoutOrderDetail(JSONObject body) {
        JSONObject order = takeoutOrder(body.getString("orderNo"));
        if (order == null) {
            return fail("060000001", "order " + body.get("orderNo") + " not found");
        }
        order.putIfAbsent("detailVoList", order.get("details"));
        order.putIfAbsent("payVoList", order.get("paySubjectInfo"));
        JSONObject answer = ok();
        answer.put("orderVo", order);
        return answer;
    }

    /** The rider of the order's last delivery (OrderDelivery fields, local status 1-6); no orderNo when it has none. */
    private JSONObject riderInfo(JSONObject body) {
        if (takeoutOrder(body.getString("orderNo")) == null) {
            return fail("060000001", "order " + body.get("orderNo") + " not found");
        }
        JSONObject answer = ok();
        deliveries.stream().filter(d -> d.getString("orderNo").equals(body.getString("orderNo"))).reduce((a, b) -> b).ifPresent(d -> {
            answer.putAll(pick(d, "orderNo", "deliveryOrderNo", "deliveryType", "isAdd", "logistic", "logisticName"));
            answer.put("shipperName", d.getString("riderName"));
            answer.put("shipperPhone", d.getString("riderPhone"));
            // courier status 10 waiting, 20/30 taken/at the store, 40 on the way, 50 done, 60 cancelled, 70 failed
            int status = d.getIntValue("deliveryStatus") / 10;
            answer.put("deliveryStatus", status <= 1 ? 1 : status <= 3 ? 2 : status - 1);
        });
        return answer;
    }

    /** A delivery of a known order with the asked courier (else the first authorised), waiting for a rider (10). */
    private JSONObject createDelivery(JSONObject body) {
        List<JSONObject> platforms = store.rows("deliveryPlatforms");
        if (platforms.isEmpty()) {
            return fail("060010001", "no delivery platform is authorised");
        }
        if (takeoutOrder(body.getString("orderNo")) == null) {
            return fail("060000001", "order " + body.get("orderNo") + " not found");
        }
        JSONArray asked = body.getJSONArray("logisticList");
        JSONObject platform = platforms.stream().filter(p -> asked == null || asked.isEmpty() || asked.contains(p.getString("logistic")))
                .findFirst().orElse(platforms.get(0));
        JSONObject delivery = store.orgFields(pick(platform, "logistic", "logisticName", "riderName", "riderPhone", "cancelFee"));
        long id = store.nextId();
        delivery.put("orderNo", body.getString("orderNo"));
        delivery.put("deliveryOrderNo", "DO" + id);
        delivery.put("platformDeliveryOrderId", "PD" + id);
        delivery.put("deliveryStatus", 10);
        delivery.put("platform", 1);
        delivery.put("deliveryAmount", platform.get("amount"));
        delivery.put("deliveryType", body.get("deliveryType"));
        delivery.put("isAdd", body.get("isAdd"));
        delivery.put("tipsAmount", amount(body, "tipsAmount"));
        if (body.getString("riderName") != null) {
            delivery.put("riderName", body.getString("riderName"));
        }
        delivery.put("createTime", CloudStore.now());
        deliveries.add(delivery);
        return CloudStandIn.ok(pick(delivery, "deliveryOrderNo", "platformDeliveryOrderId", "deliveryStatus"));
    }

    /** Deliveries of the order still under way (10-40). */
    private List<JSONObject> activeDeliveries(String orderNo) {
        return deliveries.stream().filter(d -> d.getString("orderNo").equals(orderNo) && d.getIntValue("deliveryStatus") <= 40)
                .collect(Collectors.toList());
    }

    /** Adds the tips to the order's deliveries under way: one DispatchResponse per order, one result per courier. */
    private JSONObject addDeliveryTips(JSONObject body) {
        List<JSONObject> results = new ArrayList<>();
        for (JSONObject delivery : activeDeliveries(body.getString("orderNo"))) {
            delivery.put("tipsAmount", amount(delivery, "tipsAmount").add(amount(body, "tips")));
            JSONObject result = pick(delivery, "logistic");
            result.put("status", 1);
            result.put("tipAmount", delivery.getBigDecimal("tipsAmount"));
            results.add(result);
        }
        if (results.isEmpty()) {
            return list(List.of());
        }
        JSONObject dispatched = new JSONObject();
        dispatched.put("originId", body.getString("orderNo"));
        dispatched.put("data", results);
        return list(List.of(dispatched));
    }

    /** The fee of cancelling a delivery under way (CancelDeliveryResponse); cancel also cancels it (60). */
    private JSONObject cancelDelivery(JSONObject body, boolean cancel) {
        JSONObject delivery = activeDeliveries(body.getString("orderNo")).stream()
                .filter(d -> d.getString("deliveryOrderNo").equals(body.getString("deliveryOrderNo"))).findFirst().orElse(null);
        if (delivery == null) {
            return fail("060010002", "delivery order " + body.get("deliveryOrderNo") + " not found");
        }
        if (cancel) {
            delivery.put("deliveryStatus", 60);
            delivery.put("cancelReason", body.getString("cancelReason"));
        }
        JSONObject detail = pick(delivery, "deliveryOrderNo", "platformDeliveryOrderId");
        detail.put("cancelFee", amount(delivery, "cancelFee"));
        detail.put("success", true);
        JSONObject answer = ok();
        answer.put("orderNo", delivery.getString("orderNo"));
        answer.put("deliveryOrderNo", delivery.getString("deliveryOrderNo"));
        answer.put("cancelFee", amount(delivery, "cancelFee"));
        answer.put("list", List.of(detail));
        return answer;
    }

    /** The order's deliveries under way are delivered (50). */
    private JSONObject confirmDelivery(JSONObject body) {
        List<JSONObject> active = activeDeliveries(body.getString("orderNo"));
        if (active.isEmpty()) {
            return fail("060010002", "delivery order of " + body.get("orderNo") + " not found");
        }
        for (JSONObject delivery : active) {
            delivery.put("deliveryStatus", 50);
            delivery.put("deliveryCompleteTime", CloudStore.now());
        }
        return ok();
    }

    // ---------------------------------------------------------------- booking

    private JSONObject bookAreas(JSONObject body) {
        List<JSONObject> areas = store.rows("tableAreas");
        List<JSONObject> tables = store.rows("tables");
        for (JSONObject area : areas) {
            area.put("tableCount", tables.stream().filter(t -> t.getLongValue("areaId") == area.getLongValue("areaId")).count());
        }
        return list(areas);
    }

    /** BookTableResponse: tables reserved by a kept booking of the asked day, the others free. */
    private JSONObject bookTables(JSONObject body) {
        List<JSONObject> tables = store.rows("tables").stream()
                .filter(t -> body.get("areaId") == null || t.getString("areaId").equals(body.getString("areaId")))
                .collect(Collectors.toList());
        long reserved = tables.stream().filter(t -> bookOrders(body).stream()
                .anyMatch(o -> t.getString("tableCode").equals(o.getString("tableBrand")))).count();
        JSONObject answer = ok();
        answer.put("freeIngNum", tables.size() - reserved);
        answer.put("reserveIngNum", reserved);
        answer.put("useIngNum", 0);
        return answer;
    }

    private List<JSONObject> bookOrders(JSONObject body) {
        Predicate<JSONObject> sameDay = o -> body.get("workDate") == null || Objects.equals(o.getString("workDate"), body.getString("workDate"));
        return store.bookOrders.stream()
                .filter(sameDay)
                .filter(o -> body.get("orderStatus") == null || Objects.equals(o.getString("orderStatus"), body.getString("orderStatus")))
                .map(JSONObject::clone)
                .collect(Collectors.toList());
    }

    private JSONObject addBookOrder(JSONObject body) {
        JSONObject order = store.orgFields(body.clone());
        if (order.getString("orderNo") == null) {
            order.put("orderNo", "BK" + store.nextId());
        }
        order.put("orderKey", store.nextId());
        // the reservation system's (易订) number, which the local copy is keyed by
        order.putIfAbsent("extOrderNo", order.getString("orderNo"));
        order.putIfAbsent("orderStatus", 1);
        order.put("orderCreateTime", CloudStore.now());
        order.put("createTime", CloudStore.now());
        order.put("isDel", 0);
        store.bookOrders.add(order);
        JSONObject answer = ok();
        answer.put("orderNo", order.getString("orderNo"));
        return answer;
    }

    private JSONObject changeBookOrder(JSONObject body, JSONObject changes) {
        for (JSONObject order : store.bookOrders) {
            if (Objects.equals(order.getString("orderNo"), body.getString("orderNo"))) {
                order.putAll(changes);
                order.put("updateTime", CloudStore.now());
                return ok();
            }
        }
        return fail("070000002", "booking " + body.get("orderNo") + " not found");
    }

    /** The booking compensation reads "bizData": BookOrderMsgDTO as JSON text. */
    private JSONObject bookOrderBizData(JSONObject body) {
        JSONObject bizData = new JSONObject();
        bizData.put("orderList", bookOrders(new JSONObject()));
        bizData.put("detailList", new ArrayList<>());
        bizData.put("depositList", new ArrayList<>());
        JSONObject answer = ok();
        answer.put("bizData", bizData.toJSONString());
        return answer;
    }

    // ---------------------------------------------------------------- wine deposit

    private JSONObject addWineCustomer(JSONObject body) {
        JSONObject customer = wineCustomer(body.getString("customerPhone"));
        if (customer == null) {
            customer = new JSONObject();
            customer.put("groupId", store.groupId);
            customer.put("customerId", String.valueOf(store.nextId()));
            customer.put("customerPhone", body.getString("customerPhone"));
            customer.put("customerName", body.getString("customerName"));
            wineCustomers.add(customer);
        }
        return CloudStandIn.ok(customer);
    }

    private JSONObject wineCustomer(String phone) {
        return wineCustomers.stream().filter(c -> Objects.equals(c.getString("customerPhone"), phone)).findFirst().orElse(null);
    }

    private JSONObject wineCustomerByLastNumber(JSONObject body) {
        String last = body.getString("lastPhoneNumber");
        JSONObject answer = ok();
        answer.put("customerInfo", wineCustomers.stream()
                .filter(c -> last != null && c.getString("customerPhone") != null && c.getString("customerPhone").endsWith(last))
                .findFirst().orElse(null));
        return answer;
    }

    private JSONObject wineCustomerByPhone(JSONObject body) {
        JSONObject customer = wineCustomer(body.getString("customerPhone"));
        // an unknown phone answers success without a customer (the caller reads a null customerId as none)
        return customer == null ? ok() : CloudStandIn.ok(customer);
    }

    /** One deposit (WineOrderVO) per deposit detail. */
    private JSONObject addDeposit(JSONObject body) {
        JSONArray details = body.getJSONArray("depositDetails");
        if (details == null || details.isEmpty()) {
            return fail("070100002", "depositDetails is required");
        }
        List<Long> ids = new ArrayList<>();
        String depositNo = body.getString("depositNo") != null ? body.getString("depositNo") : "D" + store.nextId();
        for (Object o : details) {
            JSONObject detail = (JSONObject) o;
            JSONObject deposit = store.orgFields(new JSONObject());
            long depositId = store.nextId();
            deposit.put("depositId", depositId);
            deposit.put("depositNo", depositNo);
            deposit.put("skuId", detail.getLong("skuId"));
            deposit.put("customerId", body.getString("customerId"));
            deposit.put("customerName", body.getString("customerName"));
            deposit.put("customerPhone", body.getString("customerPhone"));
            deposit.put("depositDate", body.getLong("depositDate"));
            deposit.put("depositTime", body.getLong("depositTime"));
            deposit.put("storageDays", detail.getInteger("storageDays"));
            deposit.put("depositEndDate", java.time.LocalDate.now().plusDays(detail.getIntValue("storageDays"))
                    .format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
            deposit.put("depositStatus", 1);
            deposit.put("totalNum", amount(detail, "totalNum"));
            deposit.put("takeNum", BigDecimal.ZERO);
            deposit.put("usableNum", amount(detail, "totalNum"));
            deposit.put("remark", detail.getString("remark"));
            deposit.put("open", detail.getInteger("open"));
            deposit.put("serviceUserId", body.getLong("serviceUserId"));
            deposit.put("serviceUserName", body.getString("serviceUserName"));
            deposit.put("createBy", body.getString("createBy"));
            deposit.put("createTime", CloudStore.now());
            deposits.add(deposit);
            addRecord(deposit, 1, amount(detail, "totalNum"), body);
            ids.add(depositId);
        }
        JSONObject answer = ok();
        answer.put("depositIds", ids);
        return answer;
    }

    private JSONObject takeDeposit(JSONObject body) {
        JSONArray takes = body.getJSONArray("takeDetailList");
        if (takes == null || takes.isEmpty()) {
            return fail("070100003", "takeDetailList is required");
        }
        for (Object o : takes) {
            JSONObject take = (JSONObject) o;
            JSONObject deposit = deposits.stream().filter(d -> d.getLongValue("depositId") == take.getLongValue("depositId")).findFirst().orElse(null);
            if (deposit == null || amount(take, "takeNum").compareTo(amount(deposit, "usableNum")) > 0) {
                return fail("070100004", "deposit " + take.get("depositId") + " not found or not enough left");
            }
        }
        for (Object o : takes) {
            JSONObject take = (JSONObject) o;
            JSONObject deposit = deposits.stream().filter(d -> d.getLongValue("depositId") == take.getLongValue("depositId")).findFirst().orElseThrow();
            deposit.put("takeNum", amount(deposit, "takeNum").add(amount(take, "takeNum")));
            deposit.put("usableNum", amount(deposit, "usableNum").subtract(amount(take, "takeNum")));
            // 2: taken out completely
            deposit.put("depositStatus", amount(deposit, "usableNum").signum() == 0 ? 2 : 1);
            deposit.put("updateTime", CloudStore.now());
            addRecord(deposit, 2, amount(take, "takeNum"), body);
        }
        return ok();
    }

    private List<JSONObject> depositsOf(JSONObject body) {
        JSONArray ids = body.getJSONArray("depositIds");
        JSONArray statuses = body.getJSONArray("depositStatusList");
        return deposits.stream()
                .filter(d -> ids == null || ids.isEmpty() || CloudStandIn.hasNumber(ids, d.getLong("depositId")))
                .filter(d -> statuses == null || statuses.isEmpty() || CloudStandIn.hasNumber(statuses, d.getLong("depositStatus")))
                .filter(d -> body.get("customerPhone") == null || Objects.equals(d.getString("customerPhone"), body.getString("customerPhone")))
                .filter(d -> body.get("customerId") == null || Objects.equals(d.getString("customerId"), body.getString("customerId")))
                .map(JSONObject::clone)
                .collect(Collectors.toList());
    }

    /** One operation (DepositRecordVo) of a deposit: operateType 1 存酒, 2 取酒 (WineOperateTypeEnum); goods name and unit from the data file. */
    private void addRecord(JSONObject deposit, int operateType, BigDecimal operateNum, JSONObject body) {
        JSONObject record = pick(deposit, "groupId", "brandId", "orgId", "orgCode", "orgName", "depositId", "depositNo", "customerId",
                "customerName", "customerPhone", "depositDate", "depositTime", "skuId", "open");
        store.rows("goods").stream().filter(g -> g.getLongValue("skuId") == deposit.getLongValue("skuId")).findFirst()
                .ifPresent(g -> record.putAll(pick(g, "goodsId", "goodsCode", "goodsName", "saleUnit", "stdUnit")));
        record.put("depositRecordId", store.nextId());
        record.put("operateType", operateType);
        record.put("operateNum", operateNum);
        record.put("operateDate", CloudStore.now());
        record.put("serviceUserId", body.getLong("serviceUserId"));
        record.put("serviceUserName", body.getString("serviceUserName"));
        record.put("createBy", body.getString("createBy"));
        record.put("createTime", CloudStore.now());
        depositRecords.add(record);
    }

    /** The operations of the asked deposits, on operateDateBegin..operateDateEnd (yyyyMMdd) when given. */
    private List<JSONObject> recordsOf(JSONObject body) {
        List<Long> ids = depositsOf(body).stream().map(d -> d.getLong("depositId")).collect(Collectors.toList());
        long begin = body.getLongValue("operateDateBegin", 0L);
        long end = body.getLongValue("operateDateEnd", Long.MAX_VALUE);
        return depositRecords.stream().filter(r -> ids.contains(r.getLong("depositId")))
                .filter(r -> r.getLongValue("operateDate") / 1_000_000L >= begin && r.getLongValue("operateDate") / 1_000_000L <= end)
                .map(JSONObject::clone).collect(Collectors.toList());
    }

    private List<JSONObject> taken(JSONObject body) {
        return depositsOf(body).stream().filter(d -> amount(d, "takeNum").signum() > 0).collect(Collectors.toList());
    }

    /** WinePageVO: pageNo, pageSize, total, list. */
    private JSONObject winePage(List<JSONObject> rows, JSONObject body) {
        JSONObject answer = page(rows, body);
        answer.put("sum", null);
        return answer;
    }

    // ---------------------------------------------------------------- print settings

    private JSONObject savePrintSet(JSONObject body) {
        Long printId = body.getLong("printId");
        JSONObject set = printId == null ? null : store.printSets.get(printId);
        if (set == null) {
            if (printId == null) {
                printId = store.nextId();
            }
            set = store.orgFields(new JSONObject());
            set.put("id", printId);
            set.put("printId", printId);
            set.put("isDel", 0);
            set.put("onlineStatus", 1);
            set.put("createTime", CloudStore.now());
            store.printSets.put(printId, set);
        }
        for (Map.Entry<String, Object> e : body.entrySet()) {
            if (e.getValue() != null && !"id".equals(e.getKey()) && !"printId".equals(e.getKey())) {
                set.put(e.getKey(), e.getValue());
            }
        }
        set.put("updateTime", CloudStore.now());
        JSONObject answer = ok();
        answer.put("printId", printId);
        return answer;
    }

    private JSONObject removePrintSet(JSONObject body) {
        return store.printSets.remove(body.getLong("printId")) == null
                ? fail("080000002", "printer " + body.get("printId") + " not found") : ok();
    }

    private JSONObject printSets(JSONObject body) {
        return list(store.printSets.values().stream()
                .filter(s -> body.get("printId") == null || body.getLongValue("printId") == s.getLongValue("printId"))
                .filter(s -> body.get("printType") == null || Objects.equals(body.getInteger("printType"), s.getInteger("printType")))
                .filter(s -> body.get("portType") == null || Objects.equals(body.getInteger("portType"), s.getInteger("portType")))
                .filter(s -> body.getString("printName") == null || String.valueOf(s.getString("printName")).contains(body.getString("printName")))
                .map(JSONObject::clone)
                .collect(Collectors.toList()));
    }

    /** The device's print set (CloudPrinterDeviceSetResponse), kept by deviceId. */
    private JSONObject editPrintDeviceSet(JSONObject body) {
        Long deviceId = body.getLong("deviceId");
        if (deviceId == null) {
            return fail("080000003", "deviceId is required");
        }
        JSONObject set = store.printDeviceSets.computeIfAbsent(deviceId, id -> {
            JSONObject created = store.orgFields(new JSONObject());
            created.put("id", store.nextId());
            created.put("devicePrintId", created.getLong("id"));
            created.put("deviceId", id);
            return created;
        });
        for (JSONObject device : store.devices.values()) {
            if (deviceId.equals(device.getLong("deviceId"))) {
                set.put("deviceName", device.getString("deviceName"));
                set.put("deviceType", device.get("deviceType"));
                set.put("ipAddress", device.getString("ipAddress"));
            }
        }
        body.forEach((key, value) -> {
            if (value != null && !"id".equals(key)) {
                set.put(key, value);
            }
        });
        set.put("updateTime", CloudStore.now());
        return ok();
    }

    // ---------------------------------------------------------------- sold out

    private JSONObject soldOutSetting(JSONObject body) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray details = body.getJSONArray("soldOutSettingDetailDtoList");
        for (Object o : details == null ? List.of() : details) {
            JSONObject detail = (JSONObject) o;
            JSONObject row = new JSONObject();
            row.put("skuId", detail.getLong("skuId"));
            row.put("usableNum", detail.getBigDecimal("usableNum"));
            // the store syncs no third-party channel
            row.put("isShopSyncDelivery", 0);
            row.put("channelStockStatus", 0);
            rows.add(row);
        }
        return list(rows);
    }
}
