/*
 * Mutable record of failed logins for one account and IP pair: how many failures there were and
 * when the last one happened, in milliseconds.
 */
package com.calbedor.cis4.login;

/**
 * 登录错误记录：帐户、IP、错误次数和最后一次错误时间。
 */
public class ErrorLoginBean {

    private String userid; // 登录ID

    private String loginip; // 登录IP

    private int count; // 错误次数

    private long lasttime; // 最后一次错误时间（毫秒）

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginip() {
        return loginip;
    }

    public void setLoginip(String loginip) {
        this.loginip = loginip;
    }

    public int getCount() {
        return count;
    }

    /**
     * Setters accept any value; nothing here caps count, checks it for negatives or validates
     * lasttime.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public long getLasttime() {
        return lasttime;
    }

    public void setLasttime(long lasttime) {
        this.lasttime = lasttime;
    }
}
