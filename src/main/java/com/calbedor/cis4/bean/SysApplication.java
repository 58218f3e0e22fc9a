/*
 * Global configuration held in static fields: the servlet context, the deployment folder,
 * user-validation settings, the application server name, the session timeout and an address
 * mapping list. Some setters are instance methods, but they still write the shared static fields,
 * so a configured instance changes the values every static getter returns. The folder getters
 * build fixed subpaths under the deployment folder, using the separator from ConstUtil.
 */
package com.calbedor.cis4.bean;

import com.calbedor.cis4.util.ConstUtil;

import java.util.List;

import javax.servlet.ServletContext;

/*
 * 系统环境变量
 */
public class SysApplication {
    /**
     * Stays null until setServletContext is called; getServletContext returns null before that.
     */
    private static ServletContext servletContext = null;

    /**
     * Starts as "", so before the folder is set the path getters return paths that begin with the
     * separator.
     */
    private static String systemExecuteFolder = "";

    private static String userValidateFilters = null;

    private static String userValidateDefaults = null;

    private static String applicationServer = null;

    /**
     * Reads as 0 until the instance setter is called.
     */
    private static int sessionMaxInactiveInterval = 0;

    /**
     * Null until set, so callers of getRightAddrMapping receive null before configuration.
     */
    private static List rightAddrMapping = null;

    public static List getRightAddrMapping() {
        return SysApplication.rightAddrMapping;
    }

    /**
     * Instance setter over a static field: any instance, or a bean container calling it,
     * overwrites the one shared list.
     */
    public void setRightAddrMapping(final List rightAddrMapping) {
        SysApplication.rightAddrMapping = rightAddrMapping;
    }

    public static String getSystemExecuteFolder() {
        return SysApplication.systemExecuteFolder;
    }

    /**
     * Appends jsp, data and file to the folder, e.g. "/opt/app" with a "/" separator gives
     * "/opt/app/jsp/data/file". String.valueOf turns a null folder into the text "null".
     */
    public static String getSystemExecuteFolder_File() {
        return new StringBuffer(String.valueOf(SysApplication.systemExecuteFolder)).append(ConstUtil.DIR_SEPERATOR)
                .append("jsp").append(ConstUtil.DIR_SEPERATOR).append("data").append(ConstUtil.DIR_SEPERATOR).append(
                        "file").toString();
    }

    /**
     * Same layout as the file path, ending in the temp directory.
     */
    public static String getSystemExecuteFolder_Temp() {
        return new StringBuffer(String.valueOf(SysApplication.systemExecuteFolder)).append(ConstUtil.DIR_SEPERATOR)
                .append("jsp").append(ConstUtil.DIR_SEPERATOR).append("data").append(ConstUtil.DIR_SEPERATOR).append(
                        "temp").toString();
    }

    public static String getSystemExecuteFolder_Image() {
        return new StringBuffer(String.valueOf(SysApplication.systemExecuteFolder)).append(ConstUtil.DIR_SEPERATOR)
                .append("jsp").append(ConstUtil.DIR_SEPERATOR).append("data").append(ConstUtil.DIR_SEPERATOR).append(
                        "image").toString();
    }

    public static String getSystemExecuteFolder_Htm() {
        return new StringBuffer(String.valueOf(SysApplication.systemExecuteFolder)).append(ConstUtil.DIR_SEPERATOR)
                .append("jsp").append(ConstUtil.DIR_SEPERATOR).append("data").append(ConstUtil.DIR_SEPERATOR).append(
                        "htm").toString();
    }

    public static String getSystemExecuteFolder_Ckm() {
        return new StringBuffer(String.valueOf(SysApplication.systemExecuteFolder)).append(ConstUtil.DIR_SEPERATOR)
                .append("jsp").append(ConstUtil.DIR_SEPERATOR).append("data").append(ConstUtil.DIR_SEPERATOR).append(
                        "ckm").toString();
    }

    /**
     * Each of these folder getters differs only in its final directory name.
     */
    public static String getSystemExecuteFolder_Chart() {
        return new StringBuffer(String.valueOf(SysApplication.systemExecuteFolder)).append(ConstUtil.DIR_SEPERATOR)
                .append("jsp").append(ConstUtil.DIR_SEPERATOR).append("data").append(ConstUtil.DIR_SEPERATOR).append(
                        "chart").toString();
    }

    /**
     * Static setter; every path getter reads this value afresh on each call, so changes take
     * effect at once.
     */
    public static void setSystemExecuteFolder(final String systemExecuteFolder) {
        SysApplication.systemExecuteFolder = systemExecuteFolder;
    }

    public static ServletContext getServletContext() {
        return SysApplication.servletContext;
    }

    public static void setServletContext(final ServletContext servletContext) {
        SysApplication.servletContext = servletContext;
    }

    public static String getUserValidateFilters() {
        return SysApplication.userValidateFilters;
    }

    /**
     * Like the other instance setters, this writes the static field that is shared by all
     * instances.
     */
    public void setUserValidateFilters(final String userValidateFilters) {
        SysApplication.userValidateFilters = userValidateFilters;
    }

    public static String getUserValidateDefaults() {
        return SysApplication.userValidateDefaults;
    }

    public void setUserValidateDefaults(final String userValidateDefaults) {
        SysApplication.userValidateDefaults = userValidateDefaults;
    }

    public static int getSessionMaxInactiveInterval() {
        return SysApplication.sessionMaxInactiveInterval;
    }

    /**
     * Shared session timeout. It is stored as given, with no check on sign or range.
     */
    public void setSessionMaxInactiveInterval(final int sessionMaxInactiveInterval) {
        SysApplication.sessionMaxInactiveInterval = sessionMaxInactiveInterval;
    }

    public static String getApplicationServer() {
        return SysApplication.applicationServer;
    }

    public void setApplicationServer(final String applicationServer) {
        SysApplication.applicationServer = applicationServer;
    }
}
