/*
 * Holds paging input for list requests: page number (default 1), page size (default 20), a total
 * record count and a start offset. toPageInfo copies size, number and record count into a PageInfo
 * and computes the page count itself instead of reading the stored totalPage field.
 */
package com.cylatia.localserver.biz.common.request;

import com.cylatia.localserver.common.common.PageInfo;

public abstract class PageRequest extends BaseRequest{

    /**
     * 页码
     */
    private Integer pageNo = 1;
    /**
     * 每页显示条数
     */
    private Integer pageSize = 20;
    /**
     * 总页数
     */
    private Integer totalPage;

    /**
     * 总记录数
     */
    private Integer totalRecord = 0;

    /**
     * 用于存放开始的位置
     */
    private Integer startSize;

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setStartSize(Integer startSize) { this.startSize = startSize; }

    public void setTotalPage(Integer totalPage) {
        this.totalPage = totalPage;
    }

    public void setTotalRecord(Integer totalRecord) {
        this.totalRecord = totalRecord;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalPage() {
        return totalPage;
    }

    public Integer getTotalRecord() {
        return totalRecord;
    }

    public PageInfo toPageInfo() {
        PageInfo pg = new PageInfo();
        pg.setPageSize(this.pageSize);
        pg.setPageNo(this.pageNo);
        // Ceiling division: 45 records at size 20 gives 45 % 20 = 5, so 45 / 20 + 1 = 3 pages; 40
        // records gives exactly 2. A zero pageSize throws ArithmeticException, and a null pageSize
        // or totalRecord throws NullPointerException on unboxing.
        int tp = this.totalRecord % this.pageSize == 0 ? this.totalRecord / this.pageSize : this.totalRecord / this.pageSize + 1;
        pg.setTotalRecord(this.totalRecord);
        pg.setTotalPage(tp);
        return pg;
    }

    public Integer getStartSize() { return startSize; }
}
