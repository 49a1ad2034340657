/*
 * Pages a list in memory and records the page numbers in a PageInfo, which the caller reads after
 * each call through getPageInfo. Each call replaces pageInfo, so it reflects only the latest call
 * on this instance.
 */
package com.cylatia.localserver.common.util;

import com.cylatia.localserver.common.common.PageInfo;

import java.util.List;
import java.util.stream.Collectors;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

@Data
public class PageUtils<T> {
    private PageInfo pageInfo;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /**
     * 真实分页
     */
    public List<T> getPagedList(List<T> list, Integer pageSize, Integer pageNo) {
        // pageNo and pageSize are recorded as passed, before any clamping below; for an empty list
        // or a pageNo of 0 or less, the totals stay unset.
        pageInfo = new PageInfo();
        pageInfo.setPageNo(pageNo);
        pageInfo.setPageSize(pageSize);
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        int totalRecord = list.size();
        // Ceiling division: 23 records with a page size of 10 gives 3 pages.
        int totalPage = totalRecord % pageSize == 0 ? totalRecord / pageSize : totalRecord / pageSize + 1;

        if (pageNo <= 0) {
            return list;
        }

        // A page past the end shows the last page; with 23 records and size 10, page 5 becomes
        // page 3, with start 20 and end 23, giving 3 items.
        if (pageNo > totalPage) {
            pageNo = totalPage;
        }

        int start = (pageNo-1) * pageSize;
        int end = start + pageSize;
        end = Math.min(end, totalRecord);

        List<T> pagedList = list.stream().skip(start).limit(end - start).collect(Collectors.toList());

        pageInfo.setTotalRecord(totalRecord);
        pageInfo.setTotalPage(totalPage);
        return pagedList;
    }


    /**
     * 客户端分页
     */
    public List<T> getPagedList(List<T> list, Integer pageSize, Integer pageNo, Integer totalRecord) {
        pageInfo = new PageInfo();
        pageInfo.setPageNo(pageNo);
        pageInfo.setPageSize(pageSize);
        if (CollectionUtils.isEmpty(list)) {
            return list;
        }

        int totalPage = totalRecord % pageSize == 0 ? totalRecord / pageSize : totalRecord / pageSize + 1;

        if (pageNo <= 0) {
            return list;
        }

        // The whole list is returned as a new list; only the totals come from totalRecord, so 45
        // records at size 10 give 5 pages.
        List<T> pagedList = list.stream().collect(Collectors.toList());


        pageInfo.setTotalRecord(totalRecord);
        pageInfo.setTotalPage(totalPage);
        return pagedList;
    }

}
