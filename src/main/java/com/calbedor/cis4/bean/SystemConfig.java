package com.calbedor.cis4.bean;

public class SystemConfig {
    /**
     * These fields start as "" rather than null, so getters return "" until a setter runs.
     */
    private static String systemname = "";

    private static String copyright = "";

    private static String adminemail = "";

    private static String companyname = "";

    public String getAdminemail() {
        return adminemail;
    }

    public void setAdminemail(final String adminemail) {
        SystemConfig.adminemail = adminemail;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(final String companyname) {
        SystemConfig.companyname = companyname;
    }

    public String getCopyright() {
        return copyright;
    }

    public void setCopyright(final String copyright) {
        SystemConfig.copyright = copyright;
    }

    public String getSystemname() {
        return systemname;
    }

    public void setSystemname(final String systemname) {
        SystemConfig.systemname = systemname;
    }
}
