/*
 * Mutable carrier for one paged listing. Callers set the input fields (page size, current page,
 * window length, total record count), and PageData.calculationPageParams fills in the derived page
 * numbers, record range, page-link list and display flags on the same object. listItems and the
 * link, sort and search strings are plain fields the paging code does not compute.
 */
package com.calbedor.cis4.bean;

import java.util.List;

/*
 * 分页信息实体
 */
public class PageInfo {
    /*
     * 需要设置的属性
     */
    private int perPageCount = 10; // 每页显示的条数

    private int curPageCode = 1; // 当前页码

    /**
     * Number of page links shown on each side of the current page; with 3, at most 7 links appear.
     */
    private int pageCodeLength = 3; // 斜边页码个数

    /**
     * Must hold the real total before calculation; the default of 0 yields an empty paging result.
     */
    private int allRecords = 0; // 总条数

    /**
     * Not read or written by the paging calculation; it only carries the rows for the current
     * page.
     */
    private List listItems; // 显示的实体list

    /*
     * 以下是计算出来的属性
     */
    private int prePageCode = 1; // 上页页码

    /**
     * The derived fields start at 1 but are overwritten whenever calculationPageParams runs.
     */
    private int nextPageCode = 1; // 下页页码

    private int allPageCodes = 1; // 总页数

    private int startRecord = 1; // 起始条数

    private int endRecord = 1; // 结尾条数

    private int curRecords = 1; // 当页总条数

    /**
     * Stays null until calculationPageParams assigns a new list of page-number strings, so readers
     * must handle null before that call.
     */
    private List pageCode; // 显示的页码集合

    /*
     * 是否显示的属性
     */
    private boolean haveHomePageCode = false; // 是否显示首页页码

    private boolean havePrePageCode = false; // 是否显示上页页码

    /**
     * Set by calculationPageParams only when there is more than one page.
     */
    private boolean haveMiddlePageCode = false;

    private boolean haveNextPageCode = false; // 是否显示下页页码

    private boolean haveEndPageCode = false; // 是否显示末页页码

    /**
     * Uses the same more-than-one-page rule as haveMiddlePageCode.
     */
    private boolean haveGoPage = false; // 是否显示跳页选项

    /**
     * calculationPageParams sets this to true unconditionally, as it does showPageCode.
     */
    private boolean showRecord = false; // 是否显示当前记录起始信息

    private boolean showPageCode = false; // 是否显示页码信息

    /*
     * 设置一些可选属性
     */
    private boolean haveAddressParam = false; // 地址中是否有参数

    /**
     * getRequestParams fills this with the last URI segment, e.g. "list.do", or with "" if that
     * segment cannot be read.
     */
    private String linkAddress = ""; // 链接地址

    /**
     * Sort and search strings default to "" rather than null.
     */
    private String orderby = ""; // 排序字段

    private String orderdesc = ""; // 排序顺序

    private String searchCondition = ""; // 查询条件

    private String other = ""; // 其他条件

    /**
     * 获取检索条件
     */
    public String getSearchCondition() {
        return this.searchCondition;
    }

    /**
     * 设置检索条件
     */
    public void setSearchCondition(final String searchCondition) {
        this.searchCondition = searchCondition;
    }

    /**
     * 获取其他条件
     */
    public String getOther() {
        return this.other;
    }

    /**
     * 设置其他条件
     */
    public void setOther(final String other) {
        this.other = other;
    }

    /**
     * 获取总页数
     */
    public int getAllPageCodes() {
        return this.allPageCodes;
    }

    /**
     * 设置总页数
     */
    public void setAllPageCodes(final int allPageCodes) {
        this.allPageCodes = allPageCodes;
    }

    /**
     * 获取结束信息记录
     */
    public int getEndRecord() {
        return this.endRecord;
    }

    /**
     * 设置结束信息记录
     */
    public void setEndRecord(final int endRecord) {
        this.endRecord = endRecord;
    }

    /**
     * 获取下页页码
     */
    public int getNextPageCode() {
        return this.nextPageCode;
    }

    /**
     * 设置下页页码
     */
    public void setNextPageCode(final int nextPageCode) {
        this.nextPageCode = nextPageCode;
    }

    /**
     * 获取上页页码
     */
    public int getPrePageCode() {
        return this.prePageCode;
    }

    /**
     * 设置上页页码
     */
    public void setPrePageCode(final int prePageCode) {
        this.prePageCode = prePageCode;
    }

    /**
     * 获取起始信息记录
     */
    public int getStartRecord() {
        return this.startRecord;
    }

    /**
     * 设置起始信息记录
     */
    public void setStartRecord(final int startRecord) {
        this.startRecord = startRecord;
    }

    /**
     * 获取页码集合
     */
    public List getPageCode() {
        // Returns the live list, not a copy, so changes made through it alter this PageInfo.
        return this.pageCode;
    }

    /**
     * 设置页码集合
     */
    public void setPageCode(final List pageCode) {
        this.pageCode = pageCode;
    }

    /**
     * 获取条数集合
     */
    public List getListItems() {
        return this.listItems;
    }

    /**
     * 设置条数集合
     */
    public void setListItems(final List listItems) {
        this.listItems = listItems;
    }

    /**
     * 是否显示末页页码
     */
    public boolean isHaveEndPageCode() {
        return this.haveEndPageCode;
    }

    /**
     * 设置是否显示末页页码
     */
    public void setHaveEndPageCode(final boolean haveEndPageCode) {
        this.haveEndPageCode = haveEndPageCode;
    }

    /**
     * 是否显示首页页码
     * @return boolean
     */
    public boolean isHaveHomePageCode() {
        return this.haveHomePageCode;
    }

    public void setHaveHomePageCode(final boolean haveHomePageCode) {
        this.haveHomePageCode = haveHomePageCode;
    }

    public boolean isHaveNextPageCode() {
        return this.haveNextPageCode;
    }

    public void setHaveNextPageCode(final boolean haveNextPageCode) {
        this.haveNextPageCode = haveNextPageCode;
    }

    public boolean isHavePrePageCode() {
        return this.havePrePageCode;
    }

    public void setHavePrePageCode(final boolean havePrePageCode) {
        this.havePrePageCode = havePrePageCode;
    }

    public int getAllRecords() {
        return this.allRecords;
    }

    /**
     * No check is made here; a negative total makes the page count 0 or negative during
     * calculation.
     */
    public void setAllRecords(final int allRecords) {
        this.allRecords = allRecords;
    }

    public int getPageCodeLength() {
        return this.pageCodeLength;
    }

    public void setPageCodeLength(final int pageCodeLength) {
        this.pageCodeLength = pageCodeLength;
    }

    public int getCurPageCode() {
        return this.curPageCode;
    }

    /**
     * Accepts any value; only calculationPageParams clamps it to the range 1..allPageCodes, or to
     * 0 when there are no records.
     */
    public void setCurPageCode(final int curPageCode) {
        this.curPageCode = curPageCode;
    }

    public int getPerPageCount() {
        return this.perPageCount;
    }

    /**
     * Values below 1 are stored as given and replaced by 10 only during calculation.
     */
    public void setPerPageCount(final int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public int getCurRecords() {
        return this.curRecords;
    }

    /**
     * For the last page of 25 records at 10 per page, calculation sets this to 5.
     */
    public void setCurRecords(final int curRecords) {
        this.curRecords = curRecords;
    }

    public String getLinkAddress() {
        return this.linkAddress;
    }

    public void setLinkAddress(final String linkAddress) {
        this.linkAddress = linkAddress;
    }

    public String getOrderby() {
        return this.orderby;
    }

    public void setOrderby(final String orderby) {
        this.orderby = orderby;
    }

    public String getOrderdesc() {
        return this.orderdesc;
    }

    public void setOrderdesc(final String orderdesc) {
        this.orderdesc = orderdesc;
    }

    public boolean isHaveMiddlePageCode() {
        return this.haveMiddlePageCode;
    }

    public void setHaveMiddlePageCode(final boolean haveMiddlePageCode) {
        this.haveMiddlePageCode = haveMiddlePageCode;
    }

    public boolean isHaveGoPage() {
        return this.haveGoPage;
    }

    public void setHaveGoPage(final boolean haveGoPage) {
        this.haveGoPage = haveGoPage;
    }

    public boolean isShowPageCode() {
        return this.showPageCode;
    }

    public void setShowPageCode(final boolean showPageCode) {
        this.showPageCode = showPageCode;
    }

    public boolean isShowRecord() {
        return this.showRecord;
    }

    /**
     * Once set to true, calculation never resets this flag to false.
     */
    public void setShowRecord(final boolean showRecord) {
        this.showRecord = showRecord;
    }

    public boolean isHaveAddressParam() {
        return this.haveAddressParam;
    }

    /**
     * The shown paging code neither reads nor writes this flag.
     */
    public void setHaveAddressParam(final boolean haveAddressParam) {
        this.haveAddressParam = haveAddressParam;
    }
}
