/*
 * Routes every call made through a dynamic proxy over a SocketImpl by its method name. Names
 * containing "set" run directly, and setCommand first calls initData so that a new command starts
 * from a fresh bean that keeps only the configuration. Names containing "get", apart from
 * getRobotParams, first let checkExecute perform the socket exchange. They then run only when the
 * reply's return code is 0, and otherwise the reply's error text is returned or thrown.
 */
package com.calbedor.cis4.socket.impl;

import com.calbedor.cis4.socket.IRobotSocket;
import com.calbedor.cis4.util.ExceptionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.apache.log4j.Logger;

public class SocketHandler implements InvocationHandler {

    /* log, log日志信息文件 */
    private final Logger log = Logger.getLogger(getClass());
    
    /* (非 Javadoc)
     * <p>Title: 构造函数</p>
     * <p>Description: 目的是标识出需要拦截的类</p>
     * 
     * @param object 需要拦截的类 */
    public SocketHandler(Object object) {
        this.object = object;
    }
    
    /**
     * <p>Title: invoke</p>
     * <p>Description: 循环跳转到readContent等读符方法中,非读符方法直接执行,该方法最主要就是执行读符操作时,先从socket中读一次数据(包括异常等)
     * ,然后每次读符都会跳转到这里   执行读符方法</p>
     * 
     * @param proxy 动态代理类
     * @param method 动态代理类的方法 
     * @param args 方法额外附加的参数
     * @return 最终方法的执行结果值
     * @throws Throwable 异常信息 */
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        IRobotSocket socketImpl = (IRobotSocket)object;
        
        String methodName = method.getName();        
        
        // This is a substring test, not a prefix test: a name containing "set" anywhere takes this
        // branch.
        if (methodName.indexOf("set") >= 0) {
            if (methodName.indexOf("setCommand") >= 0) {
                socketImpl.initData();
            }
            return method.invoke(object, args);
        } else if (methodName.indexOf("get") >= 0) {
                  
            if (methodName.indexOf("getRobotParams") >= 0) {
                return method.invoke(object, args);
            } else {
                // Connects only while no reply bytes are held, so later getters reuse the same
                // reply and read on from its cursor.
                socketImpl.checkExecute();
                
                long returnCode = socketImpl.getReturnCode(); // 获取返回信息
        
                if (returnCode == 0) { // 表示执行成功
                    try {
                        return method.invoke(object, args);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Reflection wraps an exception thrown by the target, so the message is
                        // taken from its cause.
                        throwsExceptionUtil(args, methodName, e.getCause().getMessage());
                    }
                } else {
                    // On failure, the reply's next string field holds the error text, and reading
                    // it advances the cursor.
                    String returnLog = socketImpl.getString();
                    // Here indexOf equal to 0 means the name must start with getReturnLog.
                    if (methodName.indexOf("getReturnLog") == 0) {
                        return returnLog;
                    } else {
                        throwsExceptionUtil(args, methodName, returnLog);
                    }
                }
            }
        }
        
        // Only names containing neither "set" nor "get" reach this line, such as initData and
        // checkExecute, and these are never run on the target.
        log.error(new StringBuffer("没有可执行的方法！").append(methodName).toString());
        return null;
    }

    /**
     * <p>Title: throwsExceptionUtil</p>
     * <p>Description: 抛出异常</p>
     * @param args 参数
     * @param methodName 方法名称
     * @param returnLog 返回日志
     * @throws ExceptionUtil 抛出异常信息 */
    private void throwsExceptionUtil(Object[] args, String methodName, String returnLog) throws ExceptionUtil {
        String argString = "";
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                argString = new StringBuffer(argString).append(args[i]).append("\t").toString();
            }
        }
        
        log.error(new StringBuffer("方法名：").append(methodName).append("\t参数列表：").append(argString).append("\t异常：").append(returnLog).toString());
        throw new ExceptionUtil(1, returnLog);
    }
    
    /* 需要拦截的类 */
    private Object object;
}
