package stubs.cloud;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * State of the plain stand-in of the vendor cloud (for runs and tests on this machine): the one
 * store read from cloud-data.json, plus what the local server has sent since the start (registered
 * devices, member transactions, payments waiting for a test's markPaid, uploaded orders, ...).
 * Callers hold the stand-in's lock, so nothing here synchronizes on its own.
 */
final class CloudStore {

    /** 云端 Base60 数字：0-9、a-y、A-Y（大写 Z 为授权码分隔符） */
    private static final String BASE60 = "0123456789abcdefghijklmnopqrstuvwxyABCDEFGHIJKLMNOPQRSTUVWXY";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");

    final JSONObject data;
    final long groupId;
    final long orgId;
    final String registrationCode;

    /** 已注册设备，按 identifyCode */
    final Map<String, JSONObject> devices = new LinkedHashMap<>();
    /** 会员卡交易（充值、消费、退款...），即卡的余额流水 */
    final List<JSONObject> memberTrans = new ArrayList<>();
    /** 礼品卡交易（消费、消费退款） */
    final List<JSONObject> giftCardTrans = new ArrayList<>();
    /** 支付单（扫码、会员卡、挂账），按支付单号及其别名 */
    final Map<String, Payment> payments = new LinkedHashMap<>();
    /** 日结上传任务，按 taskId */
    final Map<Long, JSONObject> uploadTasks = new LinkedHashMap<>();
    /** 上传的订单（uploadOrder 的请求体） */
    final List<JSONObject> uploadedOrders = new ArrayList<>();
    /** 预订单 */
    final List<JSONObject> bookOrders = new ArrayList<>();
    /** 打印机设置：数据文件里的，及 /bohpos/print/* 新增的 */
    final Map<Long, JSONObject> printSets = new LinkedHashMap<>();
    /** 设备打印设置（CloudPrinterDeviceSetResponse），按 deviceId：数据文件里的，及后来编辑的 */
    final Map<Long, JSONObject> printDeviceSets = new LinkedHashMap<>();

    private long nextId = 900_000_001L;

    CloudStore(JSONObject data) {
        this.data = data;
        this.groupId = data.getJSONObject("group").getLongValue("groupId");
        this.orgId = data.getJSONObject("org").getLongValue("orgId");
        this.registrationCode = base60(groupId) + "Z" + base60(orgId);
        for (Object o : data.getJSONArray("devices")) {
            JSONObject device = (JSONObject) o;
            devices.put(device.getString("identifyCode"), orgFields(device));
        }
        for (JSONObject printSet : rows("printSets")) {
            printSets.put(printSet.getLong("printId"), printSet);
        }
        for (JSONObject printDeviceSet : rows("printDeviceSets")) {
            printDeviceSets.put(printDeviceSet.getLong("deviceId"), printDeviceSet);
        }
    }

    /** Reads the data file: the given path, else stubs/cloud/cloud-data.json under the working directory. */
    static CloudStore load(String dataFile) throws IOException {
        Path path = Path.of(dataFile != null ? dataFile : "stubs/cloud/cloud-data.json");
        return new CloudStore(JSON.parseObject(Files.readString(path, StandardCharsets.UTF_8)));
    }

    static String base60(long value) {
        StringBuilder sb = new StringBuilder();
        do {
            sb.insert(0, BASE60.charAt((int) (value % 60)));
            value /= 60;
        } while (value > 0);
        return sb.toString();
    }

    /** Decodes one Base60 segment; -1 for a bad one. */
    static long decodeBase60(String text) {
        if (text == null || text.isEmpty()) {
            return -1;
        }
        long value = 0;
        for (char c : text.toCharArray()) {
            int digit = BASE60.indexOf(c);
            if (digit < 0) {
                return -1;
            }
            value = value * 60 + digit;
        }
        return value;
    }

    long nextId() {
        return nextId++;
    }

    static long now() {
        return Long.parseLong(LocalDateTime.now().format(DATE_TIME));
    }

    JSONObject org() {
        JSONObject org = data.getJSONObject("org").clone();
        org.put("groupId", groupId);
        org.put("groupName", data.getJSONObject("group").getString("groupName"));
        org.put("brandId", data.getJSONObject("brand").getLongValue("brandId"));
        org.put("brandName", data.getJSONObject("brand").getString("brandName"));
        org.put("registrationCode", registrationCode);
        return org;
    }

    /** Copies of a data-file list, each row stamped with the store's group, brand and org. */
    List<JSONObject> rows(String key) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray array = data.getJSONArray(key);
        if (array != null) {
            for (Object o : array) {
                rows.add(orgFields(((JSONObject) o).clone()));
            }
        }
        return rows;
    }

    JSONObject orgFields(JSONObject row) {
        row.put("groupId", groupId);
        row.put("brandId", data.getJSONObject("brand").getLongValue("brandId"));
        row.put("brandName", data.getJSONObject("brand").getString("brandName"));
        row.put("orgId", orgId);
        row.put("orgCode", data.getJSONObject("org").getString("orgCode"));
        row.put("orgName", data.getJSONObject("org").getString("orgName"));
        return row;
    }

    boolean isStore(Long groupIdOrNull, Long orgIdOrNull) {
        return (groupIdOrNull == null || groupIdOrNull == groupId) && (orgIdOrNull == null || orgIdOrNull == orgId);
    }

    // ---------------------------------------------------------------- members

    JSONObject card(Long cardId, String cardNo) {
        for (Object o : data.getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            if ((cardId != null && cardId == card.getLongValue("cardId")) || (cardNo != null && cardNo.equals(card.getString("cardNo")))) {
                return card;
            }
        }
        return null;
    }

    JSONObject customer(Long customerId, String phone) {
        for (Object o : data.getJSONArray("customers")) {
            JSONObject customer = (JSONObject) o;
            if ((customerId != null && customerId == customer.getLongValue("customerId"))
                    || (phone != null && phone.equals(customer.getString("customerPhone")))) {
                return customer;
            }
        }
        return null;
    }

    List<JSONObject> cardsOf(long customerId) {
        List<JSONObject> cards = new ArrayList<>();
        for (Object o : data.getJSONArray("cards")) {
            JSONObject card = (JSONObject) o;
            if (card.getLongValue("customerId") == customerId) {
                cards.add(card);
            }
        }
        return cards;
    }

    /** Card as CardInfoVo: stored fields plus customer, totals and the group. */
    JSONObject cardInfo(JSONObject card) {
        JSONObject info = card.clone();
        info.put("id", card.getLongValue("cardId"));
        info.put("groupId", groupId);
        JSONObject customer = customer(card.getLong("customerId"), null);
        if (customer != null) {
            info.put("customerName", customer.getString("customerName"));
            info.put("customerPhone", customer.getString("customerPhone"));
            info.put("customerSex", customer.getInteger("customerSex"));
            info.put("birthday", customer.getString("birthday"));
            info.put("countryCode", customer.getString("countryCode"));
        }
        info.put("totalBalance", money(card).add(give(card)));
        info.remove("cardPwd");
        return info;
    }

    /** Card as CardBalanceVo. */
    JSONObject cardBalance(JSONObject card) {
        JSONObject balance = new JSONObject();
        balance.put("cardBalanceId", card.getLongValue("cardId"));
        balance.put("cardId", card.getLongValue("cardId"));
        balance.put("customerId", card.getLong("customerId"));
        balance.put("cardSchemeId", card.getLong("cardSchemeId"));
        balance.put("groupId", groupId);
        balance.put("moneyBalance", money(card));
        balance.put("giveBalance", give(card));
        balance.put("totalBalance", money(card).add(give(card)));
        balance.put("pointBalance", points(card));
        balance.put("frozenAmount", BigDecimal.ZERO);
        balance.put("frozenMoneyBalance", BigDecimal.ZERO);
        balance.put("frozenGiveBalance", BigDecimal.ZERO);
        balance.put("frozenPointBalance", BigDecimal.ZERO);
        BigDecimal recharge = BigDecimal.ZERO;
        BigDecimal consume = BigDecimal.ZERO;
        int rechargeCount = 0;
        int consumeCount = 0;
        for (JSONObject trans : memberTrans) {
            if (trans.getLongValue("cardId") != card.getLongValue("cardId")) {
                continue;
            }
            if (trans.getIntValue("transType") == TRANS_RECHARGE) {
                recharge = recharge.add(trans.getBigDecimal("transMoneyAmount"));
                rechargeCount++;
            } else if (trans.getIntValue("transType") == TRANS_CONSUME) {
                consume = consume.add(trans.getBigDecimal("transAmount"));
                consumeCount++;
            }
        }
        balance.put("totalRechargeAmount", recharge);
        balance.put("totalRechargeCount", rechargeCount);
        balance.put("totalConsumeAmount", consume);
        balance.put("totalConsumeCount", consumeCount);
        return balance;
    }

    static BigDecimal money(JSONObject card) {
        return Objects.requireNonNullElse(card.getBigDecimal("moneyBalance"), BigDecimal.ZERO);
    }

    static BigDecimal give(JSONObject card) {
        return Objects.requireNonNullElse(card.getBigDecimal("giveBalance"), BigDecimal.ZERO);
    }

    static BigDecimal points(JSONObject card) {
        return Objects.requireNonNullElse(card.getBigDecimal("pointBalance"), BigDecimal.ZERO);
    }

    /** 交易类型（本地服务端 MemberTransTypeEnum）：储值 */
    static final int TRANS_RECHARGE = 20;
    /** 交易类型：储值退款 */
    static final int TRANS_RECHARGE_REFUND = 21;
    /** 交易类型：余额退款 */
    static final int TRANS_BALANCE_REFUND = 22;
    /** 交易类型：余额转出/转入（MemberTransTypeEnum 无此类型，补打走通用明细单） */
    static final int TRANS_TRANSFER = 24;
    /** 交易类型：会员消费（本地服务端发 transType=30） */
    static final int TRANS_CONSUME = 30;
    /** 交易类型：消费撤销/退款 */
    static final int TRANS_CONSUME_REFUND = 31;

    /**
     * Moves a card's balances by the given deltas and records the transaction the way the member
     * centre answers it (before/after balances included). Returns the transaction.
     */
    JSONObject moveBalance(JSONObject card, int transType, BigDecimal moneyDelta, BigDecimal giveDelta, BigDecimal pointDelta,
                           String transOrderNo, String remark) {
        BigDecimal beforeMoney = money(card);
        BigDecimal beforeGive = give(card);
        BigDecimal beforePoint = points(card);
        card.put("moneyBalance", beforeMoney.add(moneyDelta));
        card.put("giveBalance", beforeGive.add(giveDelta));
        card.put("pointBalance", beforePoint.add(pointDelta));
        JSONObject trans = new JSONObject();
        trans.put("transId", nextId());
        trans.put("groupId", groupId);
        trans.put("groupName", data.getJSONObject("group").getString("groupName"));
        trans.put("transOrgId", orgId);
        trans.put("transOrgCode", data.getJSONObject("org").getString("orgCode"));
        trans.put("transOrgName", data.getJSONObject("org").getString("orgName"));
        trans.put("transType", transType);
        trans.put("cardId", card.getLongValue("cardId"));
        trans.put("cardNo", card.getString("cardNo"));
        trans.put("cardSchemeId", card.getLong("cardSchemeId"));
        trans.put("customerId", card.getLong("customerId"));
        JSONObject customer = customer(card.getLong("customerId"), null);
        if (customer != null) {
            trans.put("customerName", customer.getString("customerName"));
        }
        trans.put("transMoneyAmount", moneyDelta.abs());
        trans.put("transGiveAmount", giveDelta.abs());
        trans.put("transAmount", moneyDelta.add(giveDelta).abs());
        trans.put("transPoint", pointDelta.abs());
        trans.put("transBeforeMoneyBalance", beforeMoney);
        trans.put("transBeforeGiveBalance", beforeGive);
        trans.put("transBeforePoint", beforePoint);
        trans.put("transAfterMoneyBalance", money(card));
        trans.put("transAfterGiveBalance", give(card));
        trans.put("transAfterPoint", points(card));
        trans.put("transOrderNo", transOrderNo);
        trans.put("transRemark", remark);
        trans.put("transStatus", 1);
        trans.put("transTime", now());
        trans.put("createTime", now());
        memberTrans.add(trans);
        return trans;
    }

    JSONObject trans(Long transId) {
        for (JSONObject trans : memberTrans) {
            if (transId != null && transId == trans.getLongValue("transId")) {
                return trans;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- payments

    /** Kinds of payments the stand-in keeps until a test marks them paid. */
    enum PayKind { SCAN, CARD, HOLD, GIFT_CARD }

    /**
     * One payment. It stays unpaid until a test in the same process calls
     * CloudStandIn.markPaid with one of its numbers; only then do its queries answer paid.
     */
    static final class Payment {
        final PayKind kind;
        final String transSn;
        final JSONObject request;
        final List<String> numbers = new ArrayList<>();
        boolean paid;
        boolean refunded;
        Long payTime;
        /** Card consumption: the balance transaction made when the test marks it paid. */
        JSONObject cardTrans;

        Payment(PayKind kind, String transSn, JSONObject request) {
            this.kind = kind;
            this.transSn = transSn;
            this.request = request;
        }
    }

    Payment addPayment(PayKind kind, JSONObject request, String... numbers) {
        Payment payment = new Payment(kind, String.valueOf(nextId()), request);
        payment.numbers.add(payment.transSn);
        for (String number : numbers) {
            if (number != null && !number.isEmpty()) {
                payment.numbers.add(number);
            }
        }
        for (String number : payment.numbers) {
            payments.put(number, payment);
        }
        return payment;
    }

    Payment payment(String... numbers) {
        for (String number : numbers) {
            if (number != null && payments.containsKey(number)) {
                return payments.get(number);
            }
        }
        return null;
    }
}
