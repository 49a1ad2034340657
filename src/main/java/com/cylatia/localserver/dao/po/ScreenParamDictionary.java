/*
 * Maps one KDS parameter-dictionary row onto the tbl_screen_param_dictionary table through ORMLite
 * annotations, with Lombok generating the accessors and constructors. Each field's annotation
 * gives its column name, width, nullability, default and optional index, so the same declarations
 * drive table creation as well as reading and writing rows. Data access for this table goes
 * through ScreenParamDictionaryDao, named on the table annotation.
 */
package com.cylatia.localserver.dao.po;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cylatia.localserver.dao.bizdao.ScreenParamDictionaryDao;
import com.cylatia.localserver.dao.config.LocalServerDaoClassSelector;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from every field. The
 * no-argument constructor lets ORMLite build instances when reading rows. The all-arguments
 * constructor takes the fields in declaration order, so reordering or adding fields changes its
 * signature for every caller.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@DatabaseTable(tableName = "tbl_screen_param_dictionary",
  daoClass = ScreenParamDictionaryDao.class,
  daoClassSelector = LocalServerDaoClassSelector.class,
  comment = "KDS参数字典表")
public class ScreenParamDictionary implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after the class changes; altering it makes
     * previously serialized objects fail to deserialize.
     */
    private static final long serialVersionUID = 368716006606592379L;
    /**
     * The database assigns this key on insert, so it is null on a new object until the row is
     * created, after which ORMLite writes the generated value back into the field.
     */
    @DatabaseField(columnName = "id", generatedId = true, comment = "主键ID")
    private Long id;

    /**
     * Indexed under idx_dicId for lookups by this value, which is separate from the generated
     * primary key.
     */
    @DatabaseField(indexName = "idx_dicId", columnName = "dictionary_id", canBeNull = false, index = true, defaultValue = "0", comment = "参数字典ID")
    private Long dictionaryId;

    @DatabaseField(columnName = "first_category_code", width = 128, canBeNull = false, defaultValue = "", comment = "一级分类编码")
    private String firstCategoryCode;

    @DatabaseField(columnName = "first_category_name", width = 128, canBeNull = false, defaultValue = "", comment = "一级分类名称")
    private String firstCategoryName;

    @DatabaseField(columnName = "second_category_code", width = 128, canBeNull = false, defaultValue = "", comment = "一级分类编码")
    private String secondCategoryCode;

    @DatabaseField(columnName = "second_category_name", width = 128, canBeNull = false, defaultValue = "", comment = "一级分类名称")
    private String secondCategoryName;

    @DatabaseField(columnName = "category_name", width = 255, canBeNull = false, defaultValue = "", comment = "分类名称")
    private String categoryName;

    /**
     * Indexed under idx_categoryType so filtering rows by category group can use the index; stored
     * values are the integer codes from the column comment.
     */
    @DatabaseField(indexName = "idx_categoryType", columnName = "category_type", canBeNull = false, index = true, defaultValue = "0", comment = "分类类型，10-业务设置，20-提示与警告，30-配菜屏设置，40-制作屏设置，50-出餐屏设置")
    private Integer categoryType;

    /**
     * Indexed under idx_param_code; the 64-character width matches paramParentCode, so any code
     * stored here also fits that column.
     */
    @DatabaseField(indexName = "idx_param_code", columnName = "param_code", width = 64, canBeNull = false,index = true, defaultValue = "", comment = "参数编码")
    private String paramCode;

    @DatabaseField(columnName = "param_name", width = 255,canBeNull = false, defaultValue = "", comment = "参数名称")
    private String paramName;

    @DatabaseField(columnName = "param_model", canBeNull = false, defaultValue = "0", comment = "参数样式: 0-滑块（switch），1-单选（radio），2-单选（select），3-多选（checkbox），4-多选（select），5-文本（text），6-文本域（textarea），7-数字，8-自定义")
    private Integer paramModel;

    @DatabaseField(columnName = "param_default_value", width = 255,canBeNull = false, defaultValue = "", comment = "参数默认值")
    private String paramDefaultValue;

    @DatabaseField(columnName = "param_desc", width = 255,canBeNull = false, defaultValue = "", comment = "参数说明")
    private String paramDesc;

    @DatabaseField(columnName = "param_parent_dictionary_id", canBeNull = false, defaultValue = "0", comment = "主参数的字典ID")
    private Long paramParentDictionaryId;

    @DatabaseField(columnName = "param_parent_code",width = 64, canBeNull = false, defaultValue = "", comment = "主参数编码")
    private String paramParentCode;

    @DatabaseField(columnName = "ext_flag", canBeNull = false, defaultValue = "0", comment = "当paramValue不等于0时，是否适用于扩展配置，0-不适用，1-适用")
    private Integer extFlag;

    @DatabaseField(columnName = "ext_type", canBeNull = false, defaultValue = "0", comment = "扩展字段的类型，0-整数数字，1-金额（小数数字），2-文本，3-组织弹框，4-选品相弹框，5-选品相分类弹框，6-根据value值自定义弹窗，7-餐品合并扩展弹窗，8-选桌台号弹窗，9-自定义配置")
    private Integer extType;

    //extType等于“6、9”时，此字段有效
    @DatabaseField(columnName = "ext_text", dataType = DataType.LONG_STRING, comment = "当extType=6或9时，此字段有效")
    private String extText;

    @DatabaseField(columnName = "sort_index", canBeNull = false, defaultValue = "0", comment = "参数排序")
    private Integer sortIndex;

    @DatabaseField(columnName = "revision", canBeNull = false, defaultValue = "0", comment = "乐观锁")
    private Integer revision;

    @DatabaseField(columnName = "is_del", canBeNull = false, defaultValue = "0", comment = "是否逻辑删除")
    private Integer isDel;

    @DatabaseField(columnName = "create_by", width = 64, canBeNull = false , defaultValue = "", comment = "创建人")
    private String createBy;

    /**
     * Both create_time and update_time are stored as plain Long values defaulting to 0 rather than
     * as a date type, so callers handle any conversion to a time.
     */
    @DatabaseField(columnName = "create_time", canBeNull = false, defaultValue = "0", comment = "创建时间")
    private Long createTime;

    @DatabaseField(columnName = "update_by", width = 64, canBeNull = false, defaultValue = "", comment = "更新人")
    private String updateBy;

    @DatabaseField(columnName = "update_time", canBeNull = false, defaultValue = "0", comment = "更新时间")
    private Long updateTime;
}
