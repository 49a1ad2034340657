/*
 * Fills the show text of each template cell for one print data object by resolving the cell's link
 * field to a text strategy picked by ReceiptTemplateLabelShowTextSelector. Cells are changed in
 * place, so the caller reads the results from the list it passed in. For order detail objects, the
 * cell's double font size may first be set from the goods font settings before the text is
 * produced.
 */
package com.cylatia.localserver.print.utils;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.enums.PrintTicketTypeEnum;
import com.cylatia.localserver.print.model.template.ElementGoodsFonts;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.selector.receipt.ReceiptTemplateLabelShowTextSelector;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TemplateReceiptUtils {


    private static final Logger log = LoggerFactory.getLogger(TemplateReceiptUtils.class);

    /**
     * Looked up once in the static initialiser and shared by every call.
     */
    private static final ReceiptTemplateLabelShowTextSelector receiptLabelShowTextSelector;

    static {
        receiptLabelShowTextSelector = PosContext.getBean(ReceiptTemplateLabelShowTextSelector.class);
    }

    /**
     * 后台模板数据添加到打印队列
     *
     * @param templateCelllist 模板数据
     * @param obj              数据对象
     * @param printTicketType  小票种类
     */
    public static void addTemplateTicketCell(List<TemplateCell> templateCelllist, Object obj, Integer printTicketType) {
        String str;
        for (TemplateCell cell : templateCelllist) {
            // Hidden cells get an empty text rather than keeping old text, and skip all further
            // work.
            if (!cell.isVisible()) {
                cell.setShowtext("");
                continue;
            }
            // 杯贴小票过滤无x、y坐标数据
            if (PrintTicketTypeEnum.CUP_STICK.getType().equals(printTicketType) && !(cell.getX() != null && cell.getY() != null)) {
                continue;
            }
            // str holds the link field first and is later overwritten with the show text.
            str = cell.getLinkfield();
            // 餐饮商品分项控制字号(小票/厨打)
            if (obj instanceof PrintOrderDetail) {
                // 餐饮商品分项信息
                PrintOrderDetail orderDetail = (PrintOrderDetail) obj;
                ElementGoodsFonts elementGoodsFonts = cell.getGoodsFonts();
                if (elementGoodsFonts != null) {
                    // 厨打：主餐/附菜double字号模式
                    if ((YesNoEnum.YES.getCode().equals(orderDetail.getIsMainDish()) || YesNoEnum.YES.getCode().equals(orderDetail.getIsSetmealDetailFixings()) || GoodsTypeEnum.GOODS_PC.getCode().equals(orderDetail.getGoodsType())) && YesNoEnum.YES.getCode().equals(orderDetail.getIsAppend())) {
                        List<Integer> main = elementGoodsFonts.getMain();
                        if (CollectionUtils.isNotEmpty(main)) {
                            // A non-empty main list is read as width at index 0 and height at
                            // index 1, so it must hold at least two entries.
                            Integer mainWidth = main.get(0);
                            Integer mainHeight = main.get(1);
                            cell.setFontwidth2(mainWidth);
                            cell.setFontheight2(mainHeight);
                        }
                    }
                }
                // 厨打：Double字号模式
                else {
                    // Without goods fonts, the cell keeps its own double width and height.
                    cell.setFontwidth2(cell.getFontwidth2());
                    cell.setFontheight2(cell.getFontheight2());
                }
            }

            // 关联字段非空时获取展示文本
            if (StringUtils.isNotEmpty(str)) {
                TemplateLabelShowTextStrategy strategy = receiptLabelShowTextSelector.select(str);
                if (strategy == null) {
                    log.warn("未匹配到对应的code,过滤. ticketType={},linkField={}", printTicketType, str);
                    // An unmatched link field is logged and the cell is skipped, leaving its
                    // previous show text.
                    continue;
                }
                try {
                    str = strategy.getShowText(obj, printTicketType, cell);
                } catch (Exception e) {
                    // str still holds the link field here because the failed call never assigned
                    // it; the cell then shows a single space.
                    log.error("获取模板数据异常,过滤. linkField={}", str, e);
                    str = " ";
                }
                cell.setShowtext(str);
            }
        }
    }

}
