/*
 * String constants for fixed line-ending sequences and for JVM and operating system properties.
 * The property values are read once, when the interface is initialized, so later
 * System.setProperty calls do not change them.
 */
package com.calbedor.cis4.util;

/**
 * 系统环境常用系统变量常量集合
 */
public interface ConstUtil {
    public static final String TRSCHAR_FIELD = "\u00FF";
    public static final String TRSCHAR_VALUE = ";";

    /**
     * 返回符定义
     */
    public static final String RETURN_DOS = "\r\n";
    /**
     * These return sequences are fixed, unlike LINE_FEED, which is whatever the running platform
     * reports.
     */
    public static final String RETURN_UNIX = "\n";
    public static final String RETURN_MAC = "\r";

    /**
     * 操作系统相关属性
     */
    public static final String DIR_SEPERATOR = System
            .getProperty("file.separator");
    public static final String LINE_FEED = System.getProperty("line.separator");
    public static final String EXECUTE_PATH = System.getProperty("user.dir");
    /**
     * This stays null unless the JVM was started with the trs.workdir system property set.
     */
    public static final String WORK_DIR = System.getProperty("trs.workdir");
    public static final String LOCAL_ENCODING = System
            .getProperty("file.encoding");
    public static final String JAVA_VERSION = System
            .getProperty("java.version");
    public static final String JAVA_HOME = System.getProperty("java.home");
    public static final String JAVA_VENDOR = System.getProperty("java.vendor");
    public static final String JAVA_CLASS_PATH = System
            .getProperty("java.class.path");
    public static final String OS_NAME = System.getProperty("os.name");
    public static final String OS_VERSION = System.getProperty("os.version");
    public static final String OS_ARCH = System.getProperty("os.arch");

}
