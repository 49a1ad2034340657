/*
 * Carries a tag-to-goods binding by SKU code and validates it before use. The SKU rules depend on
 * the equipment type code taken from EnumEquipmentType. Two length limits default to 6 and 8.
 */
package com.cylatia.localserver.tripartite.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.tripartite.enums.EnumEquipmentType;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class BindTagsRequest extends BaseRequest {
    /**
     * 标签
     */
    private String tags;
    /**
     * 标签类型
     */
    private String equipmentType;
    /**
     * 商品编码
     */
    private String skuCode;
    /**
     * 联信标签长度
     */
    private Integer lianXinLength = 6;
    /**
     * 其他标签长度
     */
    private Integer otherLength = 8;

    /**
     * Checks run in order and throw on the first failure, so a blank tags field is reported before
     * anything else.
     */
    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(tags)) {
            throw new BusinessException("0101010712");
        }
        if (StringUtils.isBlank(equipmentType)) {
            throw new BusinessException("0101010706");
        }
        if (StringUtils.isBlank(skuCode)) {
            throw new BusinessException("0101010702");
        }
        // Only the EAM13 type requires an all-digit SKU code.
        if (equipmentType.equals(EnumEquipmentType.LIANXIN.getType()) && !StringUtils.isNumeric(skuCode)) {
            throw new BusinessException("0101010703");
        }
        // A leading zero is rejected for the EAM13, XunPan and LanKai_410L types. LanKai_A1,
        // LanKai_L1 and YiChuangDa accept it.
        if ((equipmentType.equals(EnumEquipmentType.LIANXIN.getType())
                || equipmentType.equals(EnumEquipmentType.XUNPAN.getType())
                || equipmentType.equals(EnumEquipmentType.LANKAI_410L.getType())) && skuCode.startsWith("0")) {
            throw new BusinessException("0101010705");
        }

        // The length cap depends on the type: EAM13 uses lianXinLength, and XunPan and LanKai_410L
        // use otherLength. The cap is also passed into the localized message. With the defaults,
        // "1234567" fails for EAM13 (7 > 6) but passes for XunPan (7 ≤ 8). The remaining types
        // have no length cap.
        if (equipmentType.equals(EnumEquipmentType.LIANXIN.getType())) {
            if (skuCode.length() > lianXinLength) {
                String message = MessagesProperties.getMessage("0101010704",//Id_0101010704
                        new Integer[]{this.lianXinLength});
                throw new BusinessException("0101010704", message);
            }
        } else if (equipmentType.equals(EnumEquipmentType.XUNPAN.getType()) || equipmentType.equals(EnumEquipmentType.LANKAI_410L.getType())) {
            if (skuCode.length() > otherLength) {
                String message = MessagesProperties.getMessage("0101010704", //Id_0101010704
                        new Integer[]{this.otherLength});
                throw new BusinessException("0101010704", message);
            }
        }
    }
}
