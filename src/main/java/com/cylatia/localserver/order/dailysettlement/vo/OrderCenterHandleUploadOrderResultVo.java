package com.cylatia.localserver.order.dailysettlement.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单中心处理上传订单结果
 */
@Data
public class OrderCenterHandleUploadOrderResultVo extends BaseVo {

    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 集团名称
     */
    private String groupName;

   /**
     * 品牌公司ID(组织)
     */
    private Long orgId;

    /**
     * 品牌公司简称(组织)
     */
    private String orgName;

    /**
     * 品牌公司代码(法人代码)
     */
    private String orgCode;

    /**
     * db_data_scope(品牌ID)
     */
    private Long brandId;

    /**
     * 品牌name
     */
    private String brandName;

    /**
     * 上传明细主键 task_id
     */
    private Long taskId;

    /**
     * 关联ID （品牌+门店ID，自动生成）
     */
    private String relationId;

    /**
     * 工作日期 yyyyMMdd/ 20210614 (必须是1天)
     */
    private Long workDate;

    /**
     * 订单数
     */
    private Integer orderNum;

    /**
     * 订单金额总数
     */
    private BigDecimal orderSumAmount;

    /**
     * 文件路径，相对路径,起始基于任务id
     * 例：
     * 文件infoId：D6EBD6CD02385C36384DDBF678454669；任务id：330000000007658055；
     * 动态文件路径：disconf/oc/task_id/2021/6/D6EBD6CD02385C36384DDBF678454669
     * 相对路径：D6EBD6CD02385C36384DDBF678454669/2021/6/D6EBD6CD02385C36384DDBF678454669
     */
    private String filePath;

    /**
     * MD5校验码
     */
    private String checksum;

    /**
     * 任务执行状态：1- 待处理 2- 处理中 3- 失败 4- 成功
     */
    private Integer taskStatus;

    /**
     * yes-上传订单全部成功； no-上传订单有失败或丢失。
     */
    private Integer isAllSuccess;

    /**
     * '失败错误码'
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String errorMessage;

    /**
     * 上传时间yyyyMMddHHmmss 20210614235959 （自动生成）
     */
    private Long uploadTime;

    /**
     * 处理开始时间 yyyyMMddHHmmss 20210614235959 （自动生成）
     */
    private Long processStartTime;

    /**
     * 处理成功/失败时间 yyyyMMddHHmmss 20210614235959 （自动生成）
     */
    private Long finishTime;

    /**
     * 备货是否成功
     */
    private Integer isStockSuccess;

    /**
     * 备货入库/落仓时间 yyyyMMddHHmmss 20210614235959 （自动生成）
     */
    private Long stockTime;

    /**
     * 任务备注（错误说明）
     */
    private String taskRemark;

    /**
     * 任务执行失败的单据号码明细
     */
    private List<OrderSyncTaskDetailBo> failureList;

}
