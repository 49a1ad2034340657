/*
 * Registers the local server's background jobs on one shared scheduled pool when init() is called.
 * These are a device online check, one-shot start-ups of the MQTT client and of the WebSocket
 * server and client, and periodic sync, compensation, payment, log upload, shift, backup and order
 * validation jobs. Initial delays range from 5 seconds to 12 minutes, so the jobs begin at
 * different times after start. Periodic jobs use a fixed delay, so each next run is timed from the
 * end of the previous one. SQLite maintenance is registered only when the configured database type
 * is SQLite.
 */
package com.cylatia.localserver.task;

import com.cylatia.localserver.base.service.health.PingTask;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.client.ws.WsClientManager;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.datasource.config.DatabaseHelper;
import com.cylatia.localserver.common.enums.platform.DatabaseType;
import com.cylatia.localserver.kds.service.ScreenMakeDetailService;
import com.cylatia.localserver.mqtt.MqttClient;
import com.cylatia.localserver.order.service.HistoryOrderWholeValidService;
import com.cylatia.localserver.order.service.OrderWholeValidService;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.soldout.task.SoldOutSyncTask;
import com.cylatia.localserver.table.task.SyncCloudTableInfoTask;
import com.cylatia.localserver.takeout.task.AdvanceOrderTakeoutTask;
import com.cylatia.localserver.takeout.task.CompensateOrderTakeoutTask;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleTask {

	private static final Logger log = LoggerFactory.getLogger(ScheduleTask.class);

	/**
	 * Each call schedules a complete new set of jobs on the shared pool, and nothing records
	 * earlier registrations, so a second call would run every job twice. Example: the mini-program
	 * order poll first runs 5 minutes after this call, then again 1 minute after each run
	 * finishes. The order data backup, by contrast, waits 10 minutes and then repeats every 5.
	 */
	public void init() {

		//设备在线状态检查
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(() -> {
			// Unlike the method references below, this job catches its own exceptions and logs
			// them with a message specific to the device check.
			try {
				new PingTask().checkDeviceIsOnline();
			} catch (Exception e) {
				log.error("设备在线状态检查异常:", e);
			}
		}, 10, 60, TimeUnit.SECONDS);

		// 启动Mqtt客户端
		ThreadPoolConfig.taskScheduledThreadPool.schedule((new MqttClient())::start, 20, TimeUnit.SECONDS);
		//ws服务端启动
		ThreadPoolConfig.taskScheduledThreadPool.schedule(WsServerManager::start, 5, TimeUnit.SECONDS);
		//ws服务客户端启动
		ThreadPoolConfig.taskScheduledThreadPool.schedule((new WsClientManager())::start, 20, TimeUnit.SECONDS);

		//同步云端桌台信息
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(SyncCloudTableInfoTask::start, 2, 2, TimeUnit.MINUTES);

		//同步手动沽清
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(SoldOutSyncTask::start, 1, 1, TimeUnit.MINUTES);

		//预点单退单云同步任务
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(AdvanceOrderTakeoutTask::start,2,1,TimeUnit.MINUTES);

		//外卖云同步补偿任务
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(CompensateOrderTakeoutTask::start,2,1,TimeUnit.MINUTES);

		//云订单补偿
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(CompensateBookOrderTask::start, 10, 60, TimeUnit.MINUTES);

		//小程序点单补偿
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(QueryAppletOrderTask::query, 5, 1, TimeUnit.MINUTES);

		//支付相关任务
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(CsbPayTask::start, 1, 1, TimeUnit.MINUTES);

		//上报SLS日志
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(UploadLog2SlsTask::run, 3, 1, TimeUnit.MINUTES);

		//自动日结算
		ThreadPoolConfig.taskScheduledThreadPool.schedule(AutoDailySettlementTask::run, 30, TimeUnit.SECONDS);

		//异步任务失败重试
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(FailTaskRecordsTryTask::tryFail, 7, 7, TimeUnit.MINUTES);

		//换班自动交班
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(AutoShiftClassesTask::start, 4, 4, TimeUnit.MINUTES);

		//订单数据备份
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay((new OrderDataBakService())::orderDataBak, 10, 5, TimeUnit.MINUTES);

		//更新屏幕状态
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay((new ScreenMakeDetailService())::scheduleUpdateScreenStatus, 10, 120, TimeUnit.MINUTES);

		//订单接口幂等补偿
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay((new OrderWholeValidService())::execute, 4, 5, TimeUnit.MINUTES);

		//历史订单接口幂等补偿
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay((new HistoryOrderWholeValidService())::execute, 8, 60, TimeUnit.MINUTES);

		//上报订单信息到Sls
		ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay(OrderUploadRecords2SlsTask::run, 15, 30, TimeUnit.MINUTES);

		//上报押金数据
		ThreadPoolConfig.taskScheduledThreadPool.schedule(UploadCashPledgeTask::start, 12, TimeUnit.MINUTES);

		//SQLite数据库维护（优化、WAL检查点、增量清理），仅SQLite
		if (DatabaseHelper.getInstance().getDatabaseType() == DatabaseType.SQLITE) {
			// A single SqliteMonitorTask instance is bound here, so its last-maintenance and
			// last-vacuum fields persist across the 5-minute runs.
			ThreadPoolConfig.taskScheduledThreadPool.scheduleWithFixedDelay((new SqliteMonitorTask())::monitorAndMaintain, 5, 5, TimeUnit.MINUTES);
		}

	}
}
