/*
 * Holds one organization's record as a serializable bean with no logic of its own: group and brand
 * links, code and names, the parent link and path, address parts, coordinates in three systems,
 * shop figures, managers, licence data and an active flag. Lombok generates the accessors, equals,
 * hashCode and toString at compile time.
 */
package com.cylatia.localserver.biz.common.bean.basic;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Data
public class OrgInfo implements Serializable {

    /**
     * Keeping this value fixed lets earlier serialized instances still deserialize after fields
     * are added. Changing it makes them fail with InvalidClassException. The coordinate fields are
     * typed Object, so serializing succeeds only if the values put in them are themselves
     * Serializable; otherwise a NotSerializableException is thrown.
     */
    private static final long serialVersionUID = -50283865741515160L;
    /**
     * 集团号
     */
    private Long groupId;
    /**
     * 集团名称
     */
    private String groupName;
    /**
     * 机构ID
     */
    private Long orgId;
    /**
     * path
     */
    private String path;
    /**
     * 编码
     */
    private String orgCode;
    /**
     * 名称
     */
    private String orgName;
    /**
     * 别名
     */
    private String orgAlias;
    /**
     * 助记码
     */
    private String orgMnemonicCode;
    /**
     * 开业日期
     */
    private Long openingDate;
    /**
     * 连接
     */
    private String link;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 国家
     */
    private String countryId;
    /**
     * 省份ID
     */
    private String provinceId;
    /**
     * 省
     */
    private String provinceName;
    /**
     * 城市ID
     */
    private String cityId;
    /**
     * 市
     */
    private String cityName;
    /**
     * 地区ID
     */
    private String districtId;
    /**
     * 地区
     */
    private String districtName;
    /**
     * 地址
     */
    private String address;
    /**
     * 完整地址
     */
    private String wholeAddress;
    /**
     * 补充地址
     */
    private String supplementAddress;
    /**
     * 经度
     */
    private Object mapLongitudeValue;
    /**
     * 纬度
     */
    private Object mapLatitudeValue;
    /**
     * 经度 百度
     */
    private Object mapLongitudeValueBaidu;
    /**
     * 纬度 百度
     */
    private Object mapLatitudeValueBaidu;
    /**
     * 经度 高德
     */
    private Object mapLongitudeValueGaode;
    /**
     * 纬度 高德
     */
    private Object mapLatitudeValueGaode;
    /**
     * 经营方式
     */
    private String operationMode;
    /**
     * 商店类型
     */
    private String shopTypeCode;
    /**
     * 平均消耗量
     */
    private BigDecimal avgConsumption;
    /**
     * 店铺面积
     */
    private BigDecimal shopArea;
    /**
     * 图片
     */
    private String imagePath;
    /**
     * 机构描述
     */
    private String orgDesc;
    /**
     * 父机构ID
     */
    private Long parentOrgId;
    /**
     * 公司
     */
    private String corporation;
    /**
     * 机构管理员
     */
    private String orgManager;
    /**
     * 超级管理员
     */
    private String orgSuperManager;
    /**
     * 0:停用 1:启用
     */
    private Integer isActive;
    /**
     * 注册码
     */
    private String registrationCode;
    /**
     * 牌照
     */
    private String license;
    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 品牌名称
     */
    private String brandName;
}
