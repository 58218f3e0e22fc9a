/*
 * Shared int constants for the value ranges, the storage modes and the data widths, which
 * RobotConfig and the socket code use.
 */
package com.calbedor.cis4.socket.config;

public interface RobotValue {

    int ROBOTVALUE_MAIL = 1000;  //取值范围(邮件)
    int ROBOTVALUE_FILE = 2000; //取值范围(文件)
    int ROBOTVALUE_CIS = 3000; //取值范围(CIS)
    int ROBOTVALUE_GATEWAY = 4000; //取值范围(网关)
    int ROBOTVALUE_RADAR = 5000; //取值范围(雷达)

    int SAVEDATA_NONE = 0; //不保存
    int SAVEDATA_SEND = 1; //存储发送数据
    int SAVEDATA_RECEIVE = 2; //存储接收数据
    /**
     * 3 equals SAVEDATA_SEND | SAVEDATA_RECEIVE (1 | 2), so it covers both directions.
     */
    int SAVEDATA_ALL = 3; //存储全部

    int DATA_LENGTH_1BYTE = 1;
    int DATA_LENGTH_2BYTE = 2;
    int DATA_LENGTH_4BYTE = 4;
    int DATA_LENGTH_6BYTE = 6;
    int DATA_LENGTH_8BYTE = 8;
    int DATA_PACKAGE_LENGTH = 14;

}
