/*
 * Converts KDS dish tags field by field between ScreenMakeDetailTag and ScreenMakeDetailTagDo,
 * copies tag lists, and derives a GIVE tag from a ScreenMakeDetail. Each single-object method
 * returns null for null input. Otherwise it fills a new object and copies only the source fields
 * that are non-null. Each list method returns null for a null list. Otherwise it walks the list in
 * order and hands every element to a single-object method, so the result keeps the input's size
 * and order. toGiveTag also stamps the creator from RequestContext and the current time.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.dao.po.ScreenMakeDetailTag;
import com.cylatia.localserver.kds.enums.MakeDetailTagEnum;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;

import java.util.ArrayList;
import java.util.List;

/**
 * KDS 菜品标签转换器实现类
 */
public class ScreenMakeDetailTagConvertImpl implements ScreenMakeDetailTagConvert {

    /**
     * 将 ScreenMakeDetailTagDo 转换为 ScreenMakeDetailTag
     *
     * @param smdtd 要转换的 ScreenMakeDetailTagDo 对象
     * @return 转换后的 ScreenMakeDetailTag 对象
     */
    @Override
    public ScreenMakeDetailTag entityToVo(ScreenMakeDetailTagDo smdtd) {
        // A null source gives null rather than an empty tag. The list methods carry that through
        // as a null element.
        if (smdtd == null) {
            return null;
        }

        ScreenMakeDetailTag screenMakeDetailTag = new ScreenMakeDetailTag();

        // A field is copied only when it is non-null, so a null in the source leaves the new
        // object's initial value for that field. All sixteen fields carry over, id and the
        // create/update audit columns included.
        if (smdtd.getId() != null) {
            screenMakeDetailTag.setId(smdtd.getId());
        }
        if (smdtd.getTagId() != null) {
            screenMakeDetailTag.setTagId(smdtd.getTagId());
        }
        if (smdtd.getMakeDetailId() != null) {
            screenMakeDetailTag.setMakeDetailId(smdtd.getMakeDetailId());
        }
        if (smdtd.getMakeId() != null) {
            screenMakeDetailTag.setMakeId(smdtd.getMakeId());
        }
        if (smdtd.getGroupId() != null) {
            screenMakeDetailTag.setGroupId(smdtd.getGroupId());
        }
        if (smdtd.getOrgId() != null) {
            screenMakeDetailTag.setOrgId(smdtd.getOrgId());
        }
        if (smdtd.getOrgName() != null) {
            screenMakeDetailTag.setOrgName(smdtd.getOrgName());
        }
        if (smdtd.getOrderNo() != null) {
            screenMakeDetailTag.setOrderNo(smdtd.getOrderNo());
        }
        if (smdtd.getTagType() != null) {
            screenMakeDetailTag.setTagType(smdtd.getTagType());
        }
        if (smdtd.getTagName() != null) {
            screenMakeDetailTag.setTagName(smdtd.getTagName());
        }
        if (smdtd.getRevision() != null) {
            screenMakeDetailTag.setRevision(smdtd.getRevision());
        }
        if (smdtd.getIsDel() != null) {
            screenMakeDetailTag.setIsDel(smdtd.getIsDel());
        }
        if (smdtd.getCreateBy() != null) {
            screenMakeDetailTag.setCreateBy(smdtd.getCreateBy());
        }
        if (smdtd.getCreateTime() != null) {
            screenMakeDetailTag.setCreateTime(smdtd.getCreateTime());
        }
        if (smdtd.getUpdateBy() != null) {
            screenMakeDetailTag.setUpdateBy(smdtd.getUpdateBy());
        }
        if (smdtd.getUpdateTime() != null) {
            screenMakeDetailTag.setUpdateTime(smdtd.getUpdateTime());
        }

        return screenMakeDetailTag;
    }

    /**
     * 将 List<ScreenMakeDetailTagDo> 转换为 List<ScreenMakeDetailTag>
     *
     * @param list 要转换的 List<ScreenMakeDetailTagDo> 对象
     * @return 转换后的 List<ScreenMakeDetailTag> 对象
     */
    @Override
    public List<ScreenMakeDetailTag> entityToVoList(List<ScreenMakeDetailTagDo> list) {
        // A null list gives null, not an empty list. An empty list gives a new empty list.
        if (list == null) {
            return null;
        }

        // The list is presized to the input and keeps one entry per element. For example, [a,
        // null, b] gives three entries with the middle one null, because entityToVo returns null
        // for null.
        List<ScreenMakeDetailTag> list1 = new ArrayList<ScreenMakeDetailTag>(list.size());
        for (ScreenMakeDetailTagDo screenMakeDetailTagDo : list) {
            list1.add(entityToVo(screenMakeDetailTagDo));
        }

        return list1;
    }

    /**
     * 将 List<ScreenMakeDetailTag> 转换为 List<ScreenMakeDetailTagDo>
     *
     * @param let 要转换的 List<ScreenMakeDetailTag> 对象
     * @return 转换后的 List<ScreenMakeDetailTagDo> 对象
     */
    @Override
    public List<ScreenMakeDetailTagDo> poListToDoList(List<ScreenMakeDetailTag> let) {
        // A null list gives null. Each element goes through the protected helper below, so null
        // elements become null entries.
        if (let == null) {
            return null;
        }

        List<ScreenMakeDetailTagDo> list = new ArrayList<ScreenMakeDetailTagDo>(let.size());
        for (ScreenMakeDetailTag screenMakeDetailTag : let) {
            list.add(screenMakeDetailTagToScreenMakeDetailTagDo(screenMakeDetailTag));
        }

        return list;
    }

    /**
     * 将 List<ScreenMakeDetailTagDo> 转换为 List<ScreenMakeDetailTag>
     *
     * @param list 要转换的 List<ScreenMakeDetailTagDo> 对象
     * @return 转换后的 List<ScreenMakeDetailTag> 对象
     */
    @Override
    public List<ScreenMakeDetailTag> doListToPoList(List<ScreenMakeDetailTagDo> list) {
        // This takes the same steps as entityToVoList and gives the same result, since both hand
        // every element to entityToVo.
        if (list == null) {
            return null;
        }

        List<ScreenMakeDetailTag> list1 = new ArrayList<ScreenMakeDetailTag>(list.size());
        for (ScreenMakeDetailTagDo screenMakeDetailTagDo : list) {
            list1.add(entityToVo(screenMakeDetailTagDo));
        }

        return list1;
    }

    /**
     * 将 List<ScreenMakeDetail> 转换为 List<ScreenMakeDetailTag> 对象
     *
     * @param details 要转换的 List<ScreenMakeDetail> 对象
     * @return 转换后的 List<ScreenMakeDetailTag> 对象
     */
    @Override
    public List<ScreenMakeDetailTag> toGiveTagList(List<ScreenMakeDetail> details) {
        // Each detail becomes exactly one tag in the same position, so this list lines up index by
        // index with the input. A null detail gives a null entry.
        if (details == null) {
            return null;
        }

        List<ScreenMakeDetailTag> list = new ArrayList<ScreenMakeDetailTag>(details.size());
        for (ScreenMakeDetail screenMakeDetail : details) {
            list.add(toGiveTag(screenMakeDetail));
        }

        return list;
    }

    /**
     * 将 ScreenMakeDetail 转换为 ScreenMakeDetailTag 对象
     *
     * @param detail 要转换的 ScreenMakeDetail 对象
     * @return 转换后的 ScreenMakeDetailTag 对象
     */
    @Override
    public ScreenMakeDetailTag toGiveTag(ScreenMakeDetail detail) {
        // A null detail gives null without reading RequestContext.
        if (detail == null) {
            return null;
        }

        ScreenMakeDetailTag screenMakeDetailTag = new ScreenMakeDetailTag();

        // Only the linking, organisation and order fields, plus revision, isDel, updateBy and
        // updateTime, come from the detail. id and tagId are never set here, and
        // createBy/createTime are not taken from the detail but set below.
        if (detail.getMakeDetailId() != null) {
            screenMakeDetailTag.setMakeDetailId(detail.getMakeDetailId());
        }
        if (detail.getMakeId() != null) {
            screenMakeDetailTag.setMakeId(detail.getMakeId());
        }
        if (detail.getGroupId() != null) {
            screenMakeDetailTag.setGroupId(detail.getGroupId());
        }
        if (detail.getOrgId() != null) {
            screenMakeDetailTag.setOrgId(detail.getOrgId());
        }
        if (detail.getOrgName() != null) {
            screenMakeDetailTag.setOrgName(detail.getOrgName());
        }
        if (detail.getOrderNo() != null) {
            screenMakeDetailTag.setOrderNo(detail.getOrderNo());
        }
        if (detail.getRevision() != null) {
            screenMakeDetailTag.setRevision(detail.getRevision());
        }
        if (detail.getIsDel() != null) {
            screenMakeDetailTag.setIsDel(detail.getIsDel());
        }
        if (detail.getUpdateBy() != null) {
            screenMakeDetailTag.setUpdateBy(detail.getUpdateBy());
        }
        if (detail.getUpdateTime() != null) {
            screenMakeDetailTag.setUpdateTime(detail.getUpdateTime());
        }

        // Tag type and name always come from MakeDetailTagEnum.GIVE, whatever the detail holds, so
        // every tag built here is a GIVE tag.
        screenMakeDetailTag.setTagType(MakeDetailTagEnum.GIVE.getTagType());
        screenMakeDetailTag.setTagName(MakeDetailTagEnum.GIVE.getTagName());
        // The creator is the name of the user that RequestContext.getUser() returns. That call
        // must yield a user, because calling getUserName on null throws NullPointerException. The
        // creation time is the time of conversion, not the detail's own createTime.
        screenMakeDetailTag.setCreateBy(RequestContext.getUser().getUserName());
        screenMakeDetailTag.setCreateTime(TimeUtil.currentDateTime());

        return screenMakeDetailTag;
    }

    /**
     * 将 List<ScreenMakeDetailTag> 拷贝 转换为 List<ScreenMakeDetailTag>
     *
     * @param tags 要转换的 List<ScreenMakeDetailTag> 对象
     * @return 拷贝的 List<ScreenMakeDetailTag> 对象
     */
    @Override
    public List<ScreenMakeDetailTag> copyList(List<ScreenMakeDetailTag> tags) {
        // A null list gives null, and an empty list gives a new empty list.
        if (tags == null) {
            return null;
        }

        // This is a shallow copy: the new list holds the same tag instances. A change made to a
        // tag through either list shows in both; only adding or removing elements stays
        // independent.
        List<ScreenMakeDetailTag> list = new ArrayList<ScreenMakeDetailTag>(tags.size());
        for (ScreenMakeDetailTag screenMakeDetailTag : tags) {
            list.add(screenMakeDetailTag);
        }

        return list;
    }

    /**
     * 将 ScreenMakeDetailTag 转换为 ScreenMakeDetailTagDo 对象
     *
     * @param tag 要转换的 ScreenMakeDetailTag 对象
     * @return 转换后的 ScreenMakeDetailTagDo 对象
     */
    protected ScreenMakeDetailTagDo screenMakeDetailTagToScreenMakeDetailTagDo(ScreenMakeDetailTag tag) {
        // A null tag gives null, so poListToDoList keeps null elements in place.
        if (tag == null) {
            return null;
        }

        ScreenMakeDetailTagDo screenMakeDetailTagDo = new ScreenMakeDetailTagDo();

        // This mirrors entityToVo in the other direction, with the same sixteen fields and the
        // same rule of skipping nulls.
        if (tag.getId() != null) {
            screenMakeDetailTagDo.setId(tag.getId());
        }
        if (tag.getTagId() != null) {
            screenMakeDetailTagDo.setTagId(tag.getTagId());
        }
        if (tag.getMakeDetailId() != null) {
            screenMakeDetailTagDo.setMakeDetailId(tag.getMakeDetailId());
        }
        if (tag.getMakeId() != null) {
            screenMakeDetailTagDo.setMakeId(tag.getMakeId());
        }
        if (tag.getGroupId() != null) {
            screenMakeDetailTagDo.setGroupId(tag.getGroupId());
        }
        if (tag.getOrgId() != null) {
            screenMakeDetailTagDo.setOrgId(tag.getOrgId());
        }
        if (tag.getOrgName() != null) {
            screenMakeDetailTagDo.setOrgName(tag.getOrgName());
        }
        if (tag.getOrderNo() != null) {
            screenMakeDetailTagDo.setOrderNo(tag.getOrderNo());
        }
        if (tag.getTagType() != null) {
            screenMakeDetailTagDo.setTagType(tag.getTagType());
        }
        if (tag.getTagName() != null) {
            screenMakeDetailTagDo.setTagName(tag.getTagName());
        }
        if (tag.getRevision() != null) {
            screenMakeDetailTagDo.setRevision(tag.getRevision());
        }
        if (tag.getIsDel() != null) {
            screenMakeDetailTagDo.setIsDel(tag.getIsDel());
        }
        if (tag.getCreateBy() != null) {
            screenMakeDetailTagDo.setCreateBy(tag.getCreateBy());
        }
        if (tag.getCreateTime() != null) {
            screenMakeDetailTagDo.setCreateTime(tag.getCreateTime());
        }
        if (tag.getUpdateBy() != null) {
            screenMakeDetailTagDo.setUpdateBy(tag.getUpdateBy());
        }
        if (tag.getUpdateTime() != null) {
            screenMakeDetailTagDo.setUpdateTime(tag.getUpdateTime());
        }

        return screenMakeDetailTagDo;
    }

}
