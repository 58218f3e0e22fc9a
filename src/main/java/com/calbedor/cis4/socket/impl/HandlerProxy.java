/*
 * Returns a new SocketProxy as the IRobotSocket implementation on each call, so the caller never
 * names the concrete class.
 */
package com.calbedor.cis4.socket.impl;

import com.calbedor.cis4.socket.IRobotSocket;

public class HandlerProxy {

    /**
     * 返回处理类具体实现
     */
    public IRobotSocket getHandlerImpl(){
        return new SocketProxy();
    }

}
