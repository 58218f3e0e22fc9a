/*
 * Per-login record kept for a user's session: the linked SysUser, client IP, session identifiers
 * and times, and the login type, all plain fields set through setters. PageData reads the SysUser
 * from the "user" session attribute to find the rows-per-page setting.
 */
package com.calbedor.cis4.bean;

public class User {
    /**
     * PageData.getRequestParams reads numperpage through this field; if it is null, the default
     * page size of 10 applies.
     */
    private SysUser sysuser;

    private String userip; // 用户机器的ip

    /**
     * The times are stored as plain longs with no conversion or check.
     */
    private long lastaccessedtime; // 上次访问时间

    private long creationtime; // 会话创建时间

    private long maxinactiveinterval; // 会话最大过期时间

    private String sessionid; // 会话ID

    private String logintype; // 登录类型

    /**
     * Leaves every field null or 0 until its setter is called.
     */
    public User() {
    }

    public String getLogintype() {
        return this.logintype;
    }

    public void setLogintype(final String logintype) {
        this.logintype = logintype;
    }

    public long getLastaccessedtime() {
        return this.lastaccessedtime;
    }

    public void setLastaccessedtime(final long lastaccessedtime) {
        this.lastaccessedtime = lastaccessedtime;
    }

    public long getCreationtime() {
        return this.creationtime;
    }

    public void setCreationtime(final long creationtime) {
        this.creationtime = creationtime;
    }

    public long getMaxinactiveinterval() {
        return this.maxinactiveinterval;
    }

    public void setMaxinactiveinterval(final long maxinactiveinterval) {
        this.maxinactiveinterval = maxinactiveinterval;
    }

    public String getSessionid() {
        return this.sessionid;
    }

    public void setSessionid(final String sessionid) {
        this.sessionid = sessionid;
    }

    public String getUserip() {
        return this.userip;
    }

    public void setUserip(final String userip) {
        this.userip = userip;
    }

    public SysUser getSysuser() {
        return this.sysuser;
    }

    public void setSysuser(final SysUser sysuser) {
        this.sysuser = sysuser;
    }

}
