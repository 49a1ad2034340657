/*
 * Turns a receipt template given as JSON into a TemplateTicket. The JSON is parsed into a
 * ReceiptTemplate, and its header fields are copied, with defaults for width and height. Each
 * setting block is first padded for line spacing, then rendered to rows by a strategy chosen from
 * its category and the ticket type. Rows from all settings are appended in template order. The
 * selector bean is fetched from PosContext when the processor is constructed.
 */
package com.cylatia.localserver.print.processor.impl;

import com.alibaba.fastjson2.JSON;
import com.google.common.base.Objects;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.receipt.ReceiptTemplate;
import com.cylatia.localserver.print.model.template.TemplateRow;
import com.cylatia.localserver.print.model.template.TemplateTicket;
import com.cylatia.localserver.print.processor.AbstractTemplateProcessor;
import com.cylatia.localserver.print.selector.receipt.ReceiptSettingContextHandlerSelector;
import com.cylatia.localserver.print.strategy.impl.setting_handler.StandardSettingHandlerStrategy;
import com.cylatia.localserver.print.strategy.impl.setting_handler.bill.WineGoodsSettingHandlerStrategy;
import com.cylatia.localserver.print.strategy.receipt.ReceiptSettingHandlerStrategy;
import com.cylatia.localserver.print.utils.Receipt2TicketUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 后端小票模板 二次处理
 */
public class ReceiptLabelTemplateProcessor extends AbstractTemplateProcessor<ReceiptTemplate, TemplateTicket> {

    private final static Logger log = LoggerFactory.getLogger(ReceiptLabelTemplateProcessor.class);

    /**
     * Fallbacks used when the template has no width or height. They are stored on the ticket as
     * strings.
     */
    public static final String DEFAULT_RECEIPT_WIDTH = "480";
    public static final String DEFAULT_RECEIPT_HEIGHT = "240";


    /**
     * Looked up once per instance at construction, so the application context must be available
     * before a processor is created.
     */
    private final ReceiptSettingContextHandlerSelector receiptSettingContextHandlerSelector =
            PosContext.getBean(ReceiptSettingContextHandlerSelector.class);


    @Override
    public ReceiptTemplate convertBean(String templateJson) {
        return JSON.parseObject(templateJson, ReceiptTemplate.class);
    }

    @Override
    public TemplateTicket doProcess(ReceiptTemplate receiptTemplate, TicketPrint ticketPrint) throws Exception {
        // Both arguments are required: the template supplies the settings, and the ticket print
        // supplies the ticket type that picks strategies.
        if (ObjectUtils.anyNull(receiptTemplate, ticketPrint)) {
            log.error("模板解析异常,有参数为空.");
            return null;
        }

        TemplateTicket templateTicket = new TemplateTicket();
        templateTicket.setTemplatename(receiptTemplate.getReceiptName());
        // The width goes through String.valueOf, so a width of 576 becomes "576", while a missing
        // width becomes "480".
        templateTicket.setWidth(Optional.ofNullable(receiptTemplate.getWidth()).map(String::valueOf).orElse(DEFAULT_RECEIPT_WIDTH));
        templateTicket.setHeight(Optional.ofNullable(receiptTemplate.getHeight()).map(String::valueOf).orElse(DEFAULT_RECEIPT_HEIGHT));
        templateTicket.setFontAdjustType(receiptTemplate.getFontAdjustType());

        List<ReceiptTemplate.TemplateSetting> settingList = receiptTemplate.getSetting();
        // A null setting list yields a ticket with no rows and a null cellsList.
        for (ReceiptTemplate.TemplateSetting templateSetting : CollectionUtils.emptyIfNull(settingList)) {
            // 处理行距
            setLineSpace(templateSetting);

            // Strategy precedence, from lowest to highest: the standard default, then the
            // selector's match for the category, then the wine strategy for goods settings on
            // deposit-wine or take-wine tickets, and last the standard strategy again for cup
            // stick tickets, which overrides everything else.
            String settingCategory = templateSetting.getCategory();
            ReceiptSettingHandlerStrategy settingHandlerStrategy = new StandardSettingHandlerStrategy();
            if (StringUtils.isNotEmpty(settingCategory)) {
                settingHandlerStrategy = receiptSettingContextHandlerSelector.select(settingCategory);
                if (settingHandlerStrategy == null) {
                    // 若为空,则使用标准渲染策略.
                    settingHandlerStrategy = new StandardSettingHandlerStrategy();
                }
                // 商品类型且为存酒/取酒时,使用酒水的渲染策略
                if (settingCategory.equals("goods") && Arrays.asList(PrintTicketTypeEnum.DEPOSIT_WINE.getType(),
                        PrintTicketTypeEnum.TAKE_WINE.getType()).contains(ticketPrint.getTicketType())) {
                    settingHandlerStrategy = new WineGoodsSettingHandlerStrategy();
                }
            }

            // 判断是否为杯标. 若是,需要走标准渲染策略. 反之使用处理器中匹配的模板行处理器
            if (Objects.equal(ticketPrint.getTicketType(), PrintTicketTypeEnum.CUP_STICK.getType())) {
                settingHandlerStrategy = new StandardSettingHandlerStrategy();
            }


            // Each strategy receives the template's size along with the ticket type. A null or
            // empty result adds nothing.
            List<TemplateRow> cellList = settingHandlerStrategy.handleSettingLabel(templateSetting, ticketPrint, ticketPrint.getTicketType(), receiptTemplate.getSize());
            if (CollectionUtils.isNotEmpty(cellList)) {
                templateTicket.addRows(cellList);
            }

        }
        return templateTicket;
    }

    /**
     * Expands line spacing into blank children: a child with lineSpace n greater than 1 is
     * preceded by n minus 1 empty children, so lineSpace 3 gives two blanks and then the child. A
     * null lineSpace or 1 adds none. The children list is replaced rather than edited in place.
     */
    public void setLineSpace(ReceiptTemplate.TemplateSetting templateSetting) {
        if (CollectionUtils.isEmpty(templateSetting.getChildren())) {
            return;
        }

        List<ReceiptTemplate.TemplateChild> templateChildList = new ArrayList<>();
        for (int i = 0; i < templateSetting.getChildren().size(); i++) {
            ReceiptTemplate.TemplateChild templateChild = templateSetting.getChildren().get(i);
            if (templateChild.getLineSpace() != null && templateChild.getLineSpace() > 1) {
                for (int j = 0; j < templateChild.getLineSpace() - 1; j++) {
                    templateChildList.add(Receipt2TicketUtils.buildEmptyTemplateChild());
                }
            } 
            templateChildList.add(templateChild);
        }
        templateSetting.setChildren(templateChildList);

    }
}
