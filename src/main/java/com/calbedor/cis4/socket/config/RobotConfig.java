/*
 * Holds the connection, timeout, buffer and encoding settings for one endpoint. The constructor
 * fills usable defaults for a local host. Every accessor is a plain getter or setter with no
 * checks, so any value set later is taken as is.
 */
package com.calbedor.cis4.socket.config;

public class RobotConfig {

    private String robotid; //扫描器唯一标识
    private int sortid; //扫描器排序id
    private String servername; //扫描器连接串
    /**
     * Defaults to 0; the nonzero values match the ROBOTVALUE constants in RobotValue.
     */
    private int robotvalue; //取值范围 (0=所有, 1000=邮件, 2000=文件, 3000=CIS, 4000=网关, 5000=雷达)
    private String robothost;  //扫描器主机IP
    private int robotport;  //扫描器主机端口
    private int linkTimeout;  //扫描器连接超时
    private int readWriteTimeout; //扫描器读写超时
    private int bufferBlock;  //扫描器每次缓冲块大小
    private String charset;  //扫描器采用的字符集
    private String machineCode;  //扫描器的机器码
    /**
     * Meant to take one of the SAVEDATA constants in RobotValue, but setSaveData accepts any int.
     */
    private int saveData;  //存储字节数组的命令

    public RobotConfig() {
        robotvalue = 0;
        robothost = "127.0.0.1";
        robotport = 8300;
        servername = new StringBuffer(robothost).append(":").append(robotport).toString();
        linkTimeout = 3;
        readWriteTimeout = 10;
        // Defaults to 8192; setBufferBlock accepts any value, including zero or negatives.
        bufferBlock = 8192;
        // GB18030 is the standard Chinese character set whose name Java charset lookups accept; a
        // replacement name must also be one the runtime supports.
        charset = "GB18030";
        // With SAVEDATA_NONE, neither sent nor received data is stored unless a caller changes it.
        saveData = RobotValue.SAVEDATA_NONE;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public int getBufferBlock() {
        return bufferBlock;
    }

    public void setBufferBlock(int bufferBlock) {
        this.bufferBlock = bufferBlock;
    }

    public String getRobothost() {
        return robothost;
    }

    public void setRobothost(String robothost) {
        this.robothost = robothost;
    }

    public int getRobotport() {
        return robotport;
    }

    public void setRobotport(int robotport) {
        this.robotport = robotport;
    }

    public int getSaveData() {
        return saveData;
    }

    public void setSaveData(int saveData) {
        this.saveData = saveData;
    }

    public int getLinkTimeout() {
        return linkTimeout;
    }

    public void setLinkTimeout(int linkTimeout) {
        this.linkTimeout = linkTimeout;
    }

    public int getReadWriteTimeout() {
        return readWriteTimeout;
    }

    public void setReadWriteTimeout(int readWriteTimeout) {
        this.readWriteTimeout = readWriteTimeout;
    }

    public int getRobotvalue() {
        return robotvalue;
    }

    public void setRobotvalue(int robotvalue) {
        this.robotvalue = robotvalue;
    }

    public String getRobotid() {
        return robotid;
    }

    public void setRobotid(String robotid) {
        this.robotid = robotid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public int getSortid() {
        return sortid;
    }

    public void setSortid(int sortid) {
        this.sortid = sortid;
    }


}
