/*
 * Mutable holder pairing one query parameter value with its java.sql.Types code; tests build lists
 * of these in the same order as the ? placeholders.
 */
package com.calbedor.cis4.bean;

/**
 * HQL查询参数：参数值和参数类型（java.sql.Types）。
 */
public class HqlParamlist {

    private Object pName; // 参数值

    private int typeNo; // 参数类型，java.sql.Types

    public Object getPName() {
        return this.pName;
    }

    public void setPName(final Object pName) {
        this.pName = pName;
    }

    public int getTypeNo() {
        return this.typeNo;
    }

    public void setTypeNo(final int typeNo) {
        this.typeNo = typeNo;
    }

}
