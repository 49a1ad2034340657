package com.cylatia.localserver.mqtt;

import com.alibaba.fastjson2.JSON;
import com.cylatia.kaci.scrm.promotion.sdk.PromotionSdkClient;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkSyncBo;
import com.cylatia.localserver.base.dto.MqttMsgEntity;
import com.cylatia.localserver.base.enums.PosMcToPosTypeEnum;
import com.cylatia.localserver.base.service.basic.PosMcToPosMqttService;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.base.service.dbManager.DbManagerService;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.promotionsdk.SdkInitServiceImpl;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.domain.service.OrderCenterToPosMqttService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.service.basic.GoodsDataSyncService;
import com.cylatia.localserver.service.book.sync.BookOrderSyncService;
import com.cylatia.localserver.service.order.OrderInvoiceService;
import com.cylatia.localserver.service.pay.ScanCardTransService;
import com.cylatia.localserver.service.promotion.OrderAmountSettleService;
import com.cylatia.localserver.service.report.OrderAmountCheckService;
import com.cylatia.localserver.takeout.enums.TakeoutMqttMsgTypeEnum;
import com.cylatia.localserver.takeout.mqtt.TakeoutOrderMsgHandlerService;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.mqtt.MqttConnAckMessage;
import io.netty.handler.codec.mqtt.MqttConnectReturnCode;
import io.netty.handler.codec.mqtt.MqttMessage;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttPublishMessage;
import io.netty.handler.codec.mqtt.MqttQoS;
import io.netty.handler.codec.mqtt.MqttVersion;
import io.netty.handler.timeout.IdleStateEvent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * mqtt连接处理：连接后发送 CONNECT，连接确认后订阅本门店的主题，空闲时发 PINGREQ 保活，
 * 收到的 PUBLISH 按主题和消息类型交给对应的处理方，QoS 1 的消息在处理后回复 PUBACK。
 * <p>
 * 本门店订阅两个主题（orgId 为本门店ID）：
 * <ul>
 * <li>kaci-boh-basic-topic/{orgId}：基础档、支付、订单中心等消息，按消息的 type 分发（见 BASIC_CONSUMERS）；</li>
 * <li>kaci-boh-takeout-topic/{orgId}：外卖订单消息，type 为 order，msgType 见 TakeoutMqttMsgTypeEnum。</li>
 * </ul>
 * 消息正文原样交给处理方；处理失败只记日志，不断开连接；无法识别的消息记日志后忽略。
 */
public class MqttClientHandler extends SimpleChannelInboundHandler<MqttMessage> {

    private static final Logger log = LoggerFactory.getLogger(MqttClientHandler.class);

    /**
     * 门店基础档主题，DbManagerService 重算订单时请求云端向该主题发送 type=order、msgType=10 的消息
     */
    public static final String BASIC_TOPIC = "kaci-boh-basic-topic";

    /**
     * 外卖订单主题
     */
    public static final String TAKEOUT_TOPIC = "kaci-boh-takeout-topic";

    /**
     * 订单消息的 type（TakeoutOrderMessageHandlerDto、ResendMqttDto 的默认值）
     */
    private static final String ORDER_TYPE = "order";

    /**
     * 会话心跳时间（秒）、保持会话、MQTT 3.1.1，与 ConnectionOptionWrapper 的设置相同
     */
    private static final int KEEP_ALIVE_SECONDS = 60;

    private static final int SUBSCRIBE_MESSAGE_ID = 1;

    /**
     * 基础档主题上 type 与处理方的对应关系
     */
    private static final Map<String, Consumer<String>> BASIC_CONSUMERS = new HashMap<>();

    static {
        // 商户中心下发：设备删除、支付科目、数据字典
        Consumer<String> mcToPos = msg -> PosContext.getBean(PosMcToPosMqttService.class).mqttClear(msg);
        for (PosMcToPosTypeEnum typeEnum : PosMcToPosTypeEnum.values()) {
            BASIC_CONSUMERS.put(typeEnum.getCode(), mcToPos);
        }
        // 菜品数据：type 为逗号分隔的数据种类，按第一个种类分发
        Consumer<String> goods = msg -> PosContext.getBean(GoodsDataSyncService.class).syncHandler(msg);
        for (String goodsType : new String[]{"goods", "cat", "practice", "tag", "giveTagRel"}) {
            BASIC_CONSUMERS.put(goodsType, goods);
        }
        BASIC_CONSUMERS.put("org_param", msg -> PosContext.getBean(OrgBasicInfoSyncService.class).syncOrgParamHandler(msg));
        BASIC_CONSUMERS.put("boh_basic_change_notice", msg -> PosContext.getBean(OrgBasicInfoSyncService.class).syncTableInfoHandler(msg));
        BASIC_CONSUMERS.put("menu_template", msg -> PosContext.getBean(OrgBasicInfoSyncService.class).syncPadTemplate(msg));
        BASIC_CONSUMERS.put("pay_success", msg -> PosContext.getBean(ScanCardTransService.class).processPaySuccess(msg));
        BASIC_CONSUMERS.put("book_order", msg -> PosContext.getBean(BookOrderSyncService.class).sync(msg));
        BASIC_CONSUMERS.put("invoice", msg -> PosContext.getBean(OrderInvoiceService.class).updateInvoiceStatus(msg));
        BASIC_CONSUMERS.put("order_upload", msg -> PosContext.getBean(OrderMasterService.class).updateIsUploaded(msg));
        BASIC_CONSUMERS.put("test_order", msg -> PosContext.getBean(OrderDetailService.class).mqttMarkTestOrder(msg));
        BASIC_CONSUMERS.put("daily_settlement", msg -> PosContext.getBean(OrderCenterToPosMqttService.class).handleDailySettlement(msg));
        BASIC_CONSUMERS.put("check_data", msg -> PosContext.getBean(OrderAmountCheckService.class).checkData(msg));
        BASIC_CONSUMERS.put("db_manager", msg -> PosContext.getBean(DbManagerService.class).operate(msg));
        BASIC_CONSUMERS.put("promotion", MqttClientHandler::syncPromotion);
    }

    private final MqttClient mqttClient;

    /**
     * MqttClient 每次连接新建一个处理器；连接断开后由它重新连接
     */
    public MqttClientHandler(MqttClient mqttClient) {
        this.mqttClient = mqttClient;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // 门店设置中没有 mqtt 的 accessKey/secretKey/instanceId，故 CONNECT 不带用户名和密码；
        // clientId 带上服务端口：同一 clientId 的连接会被 broker 互相踢下线
        ctx.writeAndFlush(MqttMessageBuilders.connect()
                .clientId("localserver_" + BizBaseUtil.getOrgInfo().getOrgId() + "_" + SaasIniProperties.getServerPort())
                .protocolVersion(MqttVersion.MQTT_3_1_1)
                .cleanSession(false)
                .keepAlive(KEEP_ALIVE_SECONDS)
                .build());
        super.channelActive(ctx);
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, MqttMessage msg) {
        if (!msg.decoderResult().isSuccess()) {
            log.error("mqtt 消息解码失败：{}", msg.decoderResult().cause().getMessage());
            return;
        }
        switch (msg.fixedHeader().messageType()) {
            case CONNACK:
                MqttConnectReturnCode returnCode = ((MqttConnAckMessage) msg).variableHeader().connectReturnCode();
                if (returnCode != MqttConnectReturnCode.CONNECTION_ACCEPTED) {
                    log.error("mqtt 连接被拒绝：{}", returnCode);
                    return;
                }
                subscribe(ctx);
                break;
            case SUBACK:
                log.info("mqtt 订阅完成");
                break;
            case PUBLISH:
                handlePublish(ctx, (MqttPublishMessage) msg);
                break;
            case PINGRESP:
                break;
            default:
                log.info("mqtt 忽略消息：{}", msg.fixedHeader().messageType());
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            ctx.writeAndFlush(MqttMessage.PINGREQ);
            return;
        }
        super.userEventTriggered(ctx, evt);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        log.warn("mqtt 连接已断开，重新连接");
        // start() 会阻塞到连接关闭，不能在 IO 线程里执行
        ThreadPoolConfig.taskScheduledThreadPool.execute(mqttClient::start);
        super.channelInactive(ctx);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        log.error("mqtt 连接异常", cause);
        ctx.close();
    }

    private void subscribe(ChannelHandlerContext ctx) {
        Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
        String basicTopic = BASIC_TOPIC + "/" + orgId;
        String takeoutTopic = TAKEOUT_TOPIC + "/" + orgId;
        ctx.writeAndFlush(MqttMessageBuilders.subscribe()
                .messageId(SUBSCRIBE_MESSAGE_ID)
                .addSubscription(MqttQoS.AT_LEAST_ONCE, basicTopic)
                .addSubscription(MqttQoS.AT_LEAST_ONCE, takeoutTopic)
                .build());
        log.info("mqtt 订阅主题：{}, {}", basicTopic, takeoutTopic);
    }

    /**
     * 消息在消息线程池中处理，不占用 IO 线程；QoS 1 的消息处理完后回复 PUBACK（处理失败或无法识别也回复，避免重复投递）。
     */
    private void handlePublish(ChannelHandlerContext ctx, MqttPublishMessage msg) {
        String topic = msg.variableHeader().topicName();
        int packetId = msg.variableHeader().packetId();
        boolean needAck = msg.fixedHeader().qosLevel() == MqttQoS.AT_LEAST_ONCE;
        String content = msg.payload().toString(StandardCharsets.UTF_8);
        ThreadPoolConfig.msgTaskThreadPool.execute(() -> {
            MDCUtils.putTraceId();
            try {
                Consumer<String> consumer = select(topic, content);
                if (consumer == null) {
                    log.warn("mqtt 无法识别的消息，已忽略：topic={}, message={}", topic, content);
                } else {
                    consumer.accept(content);
                }
            } catch (Exception e) {
                log.error("mqtt 消息处理失败：topic={}, message={}", topic, content, e);
            } finally {
                if (needAck) {
                    ctx.writeAndFlush(MqttMessageBuilders.pubAck().packetId(packetId).build());
                }
                MDCUtils.clearTraceId();
            }
        });
    }

    /**
     * 按主题和消息的 type/msgType 选择处理方，无法识别时返回 null。
     */
    private static Consumer<String> select(String topic, String content) {
        MqttMsgEntity entity = JSON.parseObject(content, MqttMsgEntity.class);
        if (entity == null || entity.getType() == null) {
            return null;
        }
        String type = entity.getType();
        if (topic.startsWith(TAKEOUT_TOPIC + "/")) {
            return ORDER_TYPE.equals(type)
                    ? msg -> PosContext.getBean(TakeoutOrderMsgHandlerService.class).msgHandler(msg) : null;
        }
        if (!topic.startsWith(BASIC_TOPIC + "/")) {
            return null;
        }
        if (ORDER_TYPE.equals(type)) {
            // 基础档主题上的订单消息只有订单金额重算（DbManagerService 的 reCalOrder）
            return String.valueOf(TakeoutMqttMsgTypeEnum.UPDATE_WM_ORDER_MONEY.getCode()).equals(entity.getMsgType())
                    ? msg -> PosContext.getBean(OrderAmountSettleService.class).syncHandler(msg) : null;
        }
        return BASIC_CONSUMERS.get(type.split(",")[0]);
    }

    /**
     * 营销活动及礼品变更，按本门店构造同步参数
     */
    private static void syncPromotion(String message) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        PromotionSdkClient promotionSdkClient = PromotionSdkClient.getInstance(PosContext.getBean(SdkInitServiceImpl.class));
        SdkSyncBo sdkSyncBo = promotionSdkClient.getSdkSyncBo(CloudUrlInfo.lsPosShopHost,
                orgInfo.getGroupId(), orgInfo.getOrgId(), orgInfo.getPath(), SaasIniProperties.isTestActive(), MDCUtils.getTraceId());
        promotionSdkClient.syncMqtt(message, sdkSyncBo);
    }
}
