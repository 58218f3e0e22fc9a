/*
 * Holds the clauses of a query (select, from, where, order by, group by and the rest) plus its
 * positional parameters and paging settings, all as plain strings and fields set through setters.
 * Paging can be seeded from a PageInfo or from explicit page and size values. getCondition joins
 * the from and where clauses, and println dumps the main clauses to standard error. clone returns
 * a field-by-field copy.
 */
package com.calbedor.cis4.bean;

import java.util.List;

/*
 * hql实体数据类
 */
public class HqlData implements Cloneable {
    /**
     * Page size defaults to 20, and getPerPageCount restores 20 whenever this field holds 0.
     */
    private int perPageCount = 20;

    private int curPageCode = 1;

    private String delete;

    private String select;

    private String update;

    private String from;

    private String where;

    private String distinct;

    private List paramList;

    private String orderBy;

    private String groupBy;

    private String stat;

    /**
     * The no-arg constructor sets the current page to 0, overriding the field's initial value of
     * 1.
     */
    public HqlData() {
        this.curPageCode = 0;
    }

    public HqlData(final int curPageCode, final int perPageCount) {
        this.curPageCode = curPageCode;
        this.perPageCount = perPageCount;
    }

    /**
     * Copies only the page number and page size from pageInfo; a null pageInfo throws
     * NullPointerException.
     */
    public HqlData(final PageInfo pageInfo) {
        this.curPageCode = pageInfo.getCurPageCode();
        this.perPageCount = pageInfo.getPerPageCount();
    }

    public int getCurPageCode() {
        return this.curPageCode;
    }

    public void setCurPageCode(final int curPageCode) {
        this.curPageCode = curPageCode;
    }

    public String getDelete() {
        return this.delete;
    }

    public void setDelete(final String delete) {
        this.delete = delete;
    }

    public String getDistinct() {
        return this.distinct;
    }

    public void setDistinct(final String distinct) {
        this.distinct = distinct;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(final String from) {
        this.from = from;
    }

    public String getGroupBy() {
        return this.groupBy;
    }

    public void setGroupBy(final String groupBy) {
        this.groupBy = groupBy;
    }

    public String getOrderBy() {
        return this.orderBy;
    }

    public void setOrderBy(final String orderBy) {
        this.orderBy = orderBy;
    }

    public List getParamList() {
        return this.paramList;
    }

    public void setParamList(final List paramList) {
        this.paramList = paramList;
    }

    /**
     * Reading writes back as well: a stored 0 is replaced by 20 on the first call, but a negative
     * size is returned unchanged.
     */
    public int getPerPageCount() {
        if (this.perPageCount == 0) {
            this.perPageCount = 20;
        }
        return this.perPageCount;
    }

    public void setPerPageCount(final int perPageCount) {
        this.perPageCount = perPageCount;
    }

    public String getSelect() {
        return this.select;
    }

    public void setSelect(final String select) {
        this.select = select;
    }

    public String getStat() {
        return this.stat;
    }

    public void setStat(final String stat) {
        this.stat = stat;
    }

    public String getUpdate() {
        return this.update;
    }

    public void setUpdate(final String update) {
        this.update = update;
    }

    public String getWhere() {
        return this.where;
    }

    public void setWhere(final String where) {
        this.where = where;
    }

    /**
     * Builds from plus a space plus where, e.g. from "User u" and where "where u.id=?" give "User
     * u where u.id=?". With a null from the result is just the where text, and with both null it
     * is "".
     */
    public String getCondition() {
        String ret = "";
        if (getFrom() != null) {
            ret = new StringBuffer(getFrom()).append(" ").toString();
        }
        if (getWhere() != null) {
            ret = new StringBuffer(ret).append(getWhere()).toString();
        }
        return ret;
    }

    /**
     * Prints to System.err; a null clause prints as the text "null".
     */
    public void println() {
        System.err.println(new StringBuffer("HQLData.getSelect : ").append(getSelect()).toString());
        System.err.println(new StringBuffer("HQLData.getFrom : ").append(getFrom()).toString());
        System.err.println(new StringBuffer("HQLData.getWhere : ").append(getWhere()).toString());
        System.err.println(new StringBuffer("HQLData.getOrderBy : ").append(getOrderBy()).toString());
        System.err.println(new StringBuffer("HQLData.getGroupBy : ").append(getGroupBy()).toString());
        System.err.println(new StringBuffer("HQLData.getStat : ").append(getStat()).toString());
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same paramList
     * instance.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
