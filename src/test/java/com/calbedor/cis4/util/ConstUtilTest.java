/*
 * Prints every ConstUtil value to standard output so it can be inspected by eye, then asserts
 * three of them. The assertions cover the DOS line break, the directory separator and the Java
 * version. Only these three can make the test fail; the printed values are not checked.
 */
package com.calbedor.cis4.util;

import junit.framework.TestCase;

public class ConstUtilTest extends TestCase {
    /**
     * Prints the values and checks the fixed ones and a few read from the system.
     */
    public void testPrintConst() throws Exception {
        System.out.println("DIR_SEPERATOR:" + ConstUtil.DIR_SEPERATOR);
        System.out.println("EXECUTE_PATH:" + ConstUtil.EXECUTE_PATH);
        System.out.println("JAVA_CLASS_PATH:" + ConstUtil.JAVA_CLASS_PATH);
        System.out.println("JAVA_HOME:" + ConstUtil.JAVA_HOME);
        System.out.println("JAVA_VENDOR:" + ConstUtil.JAVA_VENDOR);
        System.out.println("JAVA_VERSION:" + ConstUtil.JAVA_VERSION);
        System.out.println("LINE_FEED:" + ConstUtil.LINE_FEED);
        System.out.println("LOCAL_ENCODING:" + ConstUtil.LOCAL_ENCODING);
        System.out.println("OS_ARCH:" + ConstUtil.OS_ARCH);
        System.out.println("OS_NAME:" + ConstUtil.OS_NAME);
        System.out.println("OS_VERSION:" + ConstUtil.OS_VERSION);
        System.out.println("RETURN_DOS:" + ConstUtil.RETURN_DOS);
        System.out.println("RETURN_MAC:" + ConstUtil.RETURN_MAC);
        System.out.println("RETURN_UNIX:" + ConstUtil.RETURN_UNIX);
        System.out.println("TRSCHAR_FIELD:" + ConstUtil.TRSCHAR_FIELD);
        System.out.println("TRSCHAR_VALUE:" + ConstUtil.TRSCHAR_VALUE);
        // An unset trs.workdir prints as "null".
        System.out.println("WORK_DIR:" + ConstUtil.WORK_DIR);
        // RETURN_DOS is fixed text, so it is compared with a literal carriage return and line
        // feed.
        assertEquals("\r\n", ConstUtil.RETURN_DOS);
        // The separator and the version are compared with what the running JVM reports, so these
        // expectations hold on any platform without naming a fixed value.
        assertEquals(java.io.File.separator, ConstUtil.DIR_SEPERATOR);
        assertEquals(System.getProperty("java.version"), ConstUtil.JAVA_VERSION);
    }
}
