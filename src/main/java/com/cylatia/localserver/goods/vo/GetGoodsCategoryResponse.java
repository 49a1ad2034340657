package com.cylatia.localserver.goods.vo;

import java.util.List;

import lombok.Data;

/**
 * One node of a category tree: childrenList and sons hold nodes of this same type, with treeLevel
 * and type marking each node's level and kind. Lombok's generated equals, hashCode and toString
 * walk both lists recursively, so a node reachable from its own lists would recurse without end.
 * Any field added here also becomes part of equality.
 */
@Data
public class GetGoodsCategoryResponse {
  /**
   * 主键id
   */
  private Long id;

  /**
   * 组织id
   */
  private Long orgId;

  /**
   * 商户id
   */
  private Long groupId;

  /**
   * 品牌id
   */
  private Long brandId;

  /**
   * 账簿id
   */
  private Long bookId;

  /**
   * 对内为类目id
   */
  private Long categoryId;

  /**
   * 对外是类目id
   */
  private String categoryCode;

  /**
   * 类目名称
   */
  private String categoryName;

  /**
   * 类目来源
   */
  private Integer categorySource;

  /**
   * 类目助记码
   */
  private String categoryMnemonicCode;

  /**
   * 类目类型:0-普通类目商品 1-普通类目商品（可加料） 2-套餐商品 3-加料类目 4-加料 5
   * -批发类目商品
   */
  private Integer categoryType;

  /**
   * 分类级别 1 2 3
   */
  private Integer categoryLevel;

  /**
   * 类目图片地址
   */
  private String categoryPictureUrl;

  /**
   * 父级类目id
   */
  private Long parentId;

  /**
   * 父级类目编码
   */
  private String parentCode;

  /**
   * 父级类目名称
   */
  private String parentName;

  /**
   * 祖父级类目id
   */
  private Long grandParentId;

  /**
   * 祖父级类目code
   */
  private String grandParentCode;

  /**
   * 祖父级类目名称
   */
  private String grandParentName;

  /**
   * 所属部门id
   */
  private Long departmentId;

  /**
   * 所属部门名称
   */
  private String departmentName;

  /**
   * 收入科目id
   */
  private String incomeSubjectId;

  /**
   * 收入科目名称
   */
  private String incomeSubjectName;

  /**
   * 排序，值越小，排的越前
   */
  private Long sortIndex;

  /**
   * 是否有效,1是0否
   */
  private Integer isActive;

  /**
   * 备注
   */
  private String remark;

  /**
   * 是否逻辑删除 0否 1是
   */
  private Integer isDel;

  /**
   * 更新操作员
   */
  private String updateBy;

  /**
   * 更新时间
   */
  private Long updateTime;

  /**
   * 创建操作员
   */
  private String createBy;

  /**
   * 创建时间
   */
  private Long createTime;

  /**
   * 展示用 用来标记出是哪个级别的数据
   */
  private Integer treeLevel;

  /**
   * 展示用 用来标记出是类目还是商品1类目2商品
   */
  private Integer type;

  /** 二三级子类目 */
  private List<GetGoodsCategoryResponse> childrenList;

  /** 三级商品 */
  private List<GetGoodsCategoryResponse> sons;

}
