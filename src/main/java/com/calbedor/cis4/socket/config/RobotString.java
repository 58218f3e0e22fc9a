/*
 * Mutable result holder for one string read from a byte stream: the text and the byte count from
 * its header, which can differ from value.length() for multibyte text.
 */
package com.calbedor.cis4.socket.config;

/**
 * 从返回字节流中读出的一个串：串值与长度头里给出的字节长度
 */
public class RobotString {

    private String value;  //串值
    private int length;  //长度头给出的字节数

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
