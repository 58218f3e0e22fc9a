/*
 * Holds the TRS server connection settings that ConnectionManager reads when it opens a
 * connection. Every field is static, so each instance sees the same settings, including one
 * created just to read values for an error message.
 */
package com.calbedor.cis4.pool;

/**
 * TRSServer数据库连接配置信息，包括端口，地址，用户名，密码，实例名
 */
public class TrsDbConfig {
    private static String serverport = "";
    private static String serverhost = "";
    private static String username = "";
    private static String password = "";
    private static String instance = "";
    private static String instance_info = "";
    private static String owner = "";
    private static String trsserverCharset = "UTF-8"; //CIS字符集

    /**
     * 获取TRSServer字符集
     *
     * @return
     */
    public int getTrsserverCharsetInt() {
        int charset;
        // Matching is by substring on the trimmed, upper-cased name, with GB tested before BIG.
        // "gb18030" gives 1, "Big5-HKSCS" gives 2, and any other name, such as ISO-8859-1, falls
        // back to 3.
        String upperCharset = trsserverCharset.trim().toUpperCase();
        //字符集：1 GBK，2 BIG5，3 UTF-8
        if (upperCharset.indexOf("GB") >= 0) {
            charset = 1;
        } else if (upperCharset.indexOf("BIG") >= 0) {
            charset = 2;
        } else {
            charset = 3;
        }

        return charset;
    }

    /**
     * 获取TRSServer字符集
     *
     * @return
     */
    public String getTrsserverCharset() {
        String charsetStr;
        // Uses the same matching as getTrsserverCharsetInt, so the name and number stay paired: 1
        // with GBK, 2 with BIG5, 3 with UTF-8.
        String upperCharset = trsserverCharset.trim().toUpperCase();
        //字符集
        if (upperCharset.indexOf("GB") >= 0) {
            charsetStr = "GBK";
        } else if (upperCharset.indexOf("BIG") >= 0) {
            charsetStr = "BIG5";
        } else {
            charsetStr = "UTF-8";
        }
        return charsetStr;
    }

    public void setTrsserverCharset(String trsserverCharset) {
        // Null or empty falls back to UTF-8, so the getters never meet a null. Whitespace-only
        // text is kept and later maps to UTF-8.
        if (trsserverCharset == null || trsserverCharset.equals("")) { //采用默认编码
            trsserverCharset = "UTF-8";
        }
        // Writes the static field, so it changes the charset for every instance.
        this.trsserverCharset = trsserverCharset;
    }

    public String getInstance_info() {
        return instance_info;
    }

    public void setInstance_info(String instance_info) {
        this.instance_info = instance_info;
    }

    public String getInstance() {
        return instance;
    }

    public void setInstance(String instance) {
        this.instance = instance;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerhost() {
        return serverhost;
    }

    public void setServerhost(String serverhost) {
        this.serverhost = serverhost;
    }

    public String getServerport() {
        return serverport;
    }

    public void setServerport(String serverport) {
        this.serverport = serverport;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
