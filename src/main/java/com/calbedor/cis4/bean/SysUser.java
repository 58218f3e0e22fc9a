/*
 * Mutable holder for a login account and its page size; PageDataTest places one on the session
 * user so numperpage sets the records shown per page.
 */
package com.calbedor.cis4.bean;

/**
 * 系统用户：登录账号和每页显示的记录数。
 */
public class SysUser {

    private String userid; // 用户帐号

    private int numperpage; // 每页显示的记录数

    public String getUserid() {
        return this.userid;
    }

    public void setUserid(final String userid) {
        this.userid = userid;
    }

    public int getNumperpage() {
        return this.numperpage;
    }

    public void setNumperpage(final int numperpage) {
        this.numperpage = numperpage;
    }

}
