/*
 * Holds the state of one exchange: its configuration, the command code, the bytes to send, the
 * return code, the received bytes and a read cursor into those bytes. Every member is a plain
 * accessor with no validation.
 */
package com.calbedor.cis4.socket.config;

public class RobotBean {

    private RobotConfig robotConfig;  //扫描器配置类
    private int sendCode;  //功能编号
    private byte sendBytes[];  //扫描器命令字的二进制内容
    private int returnCode; //返回参数
    private byte[] returnBytes;//接收内容 包含(响应码 参数内容)
    /**
     * Starts at 0 and changes only through its setter; nothing here keeps it within the length of
     * returnBytes, so callers must keep it in range.
     */
    private int curBytePosition; //returnBytes的数据流指针

    /**
     * Leaves robotConfig null and every other field at 0 or null until the setters run.
     */
    public RobotBean() {
    }

    public RobotBean(RobotConfig robotConfig) {
        this.robotConfig = robotConfig;
    }

    public int getCurBytePosition() {
        return curBytePosition;
    }

    public void setCurBytePosition(int curBytePosition) {
        this.curBytePosition = curBytePosition;
    }

    public RobotConfig getRobotConfig() {
        return robotConfig;
    }

    public void setRobotConfig(RobotConfig robotConfig) {
        this.robotConfig = robotConfig;
    }

    public int getSendCode() {
        return sendCode;
    }

    public void setSendCode(int sendCode) {
        this.sendCode = sendCode;
    }

    public byte[] getSendBytes() {
        return sendBytes;
    }

    /**
     * Stores the caller's array reference as given, so later edits to that array show up here.
     */
    public void setSendBytes(byte[] sendBytes) {
        this.sendBytes = sendBytes;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public byte[] getReturnBytes() {
        return returnBytes;
    }

    /**
     * Replacing the received bytes does not reset curBytePosition, so a reader must rewind it
     * before parsing new content.
     */
    public void setReturnBytes(byte[] returnBytes) {
        this.returnBytes = returnBytes;
    }
}
