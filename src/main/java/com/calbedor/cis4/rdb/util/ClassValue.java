/*
 * Mutable pair holding an entity class name and an entity object; the two fields are set
 * independently and nothing here checks that they agree.
 */
package com.calbedor.cis4.rdb.util;

/**
 * 实体对象：实体类名和实体对象（类）。
 */
public class ClassValue {

    private String className; // 实体类名

    private Object object; // 实体对象

    public String getClassName() {
        return this.className;
    }

    public void setClassName(final String className) {
        this.className = className;
    }

    public Object getObject() {
        return this.object;
    }

    public void setObject(final Object object) {
        this.object = object;
    }

}
