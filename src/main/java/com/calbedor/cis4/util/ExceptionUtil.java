/*
 * Checked exception carrying an integer error number and a root cause kept in its own field rather
 * than in Throwable's cause. toString renders "[ERR-n] message" and getMessage adds the root cause
 * on the following lines. Both printStackTrace overloads walk a chain of nested ExceptionUtil
 * causes before printing the innermost full trace. The static getStackTraceText renders any
 * throwable's trace as a string.
 */
package com.calbedor.cis4.util;

import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * <p>Title: 统一异常处理类 </p>
 * <p>Description: 可以设置自己的一个错误号，也可以关联一个错误或者异常</p>
 */
public class ExceptionUtil extends Exception{
    
	private static final long serialVersionUID = 1L;
	
	///错误号
    protected int errNo = 0;

    ///原来的异常
    protected Throwable rootCause = null;

    /**
     * 构造，存在某个错误导致的原来的异常抛出
     * @param _errNo    错误号
     * @param _sMsg     错误信息
     * @param _rootCause 原来的异常
     */
    public ExceptionUtil(int _errNo, String _sMsg, Throwable _rootCause) {
        super(_sMsg);
        this.errNo = _errNo;
        this.rootCause = _rootCause;
    }

    /**
     * 构造，存在某个错误号
     * @param _errNo    错误号
     * @param _sMsg     错误信息
     */
    public ExceptionUtil(int _errNo, String _sMsg) {
        super(_sMsg);
        this.errNo = _errNo;
    }

    /**
     * 构造，只指定异常的信息，但是自己不设置错误号
     * @param _sMsg     错误信息
     */
    public ExceptionUtil(String _sMsg) {
        super(_sMsg);
    }
    
    /**
     * 构造，指定发生的原来的错误
     * @param _sMsg         错误信息
     * @param _rootCause    原来的异常
     */
    public ExceptionUtil(String _sMsg, Throwable _rootCause) {
        super(_sMsg);
        this.rootCause = _rootCause;
    }    
    
    /**
	 * 构造 参数: errNo 错误号码; errMsg 错误信息; exClass 原来的异常信息
	 * @param _errNo
	 * @param _errMsg
	 * @param _exClass
	 */
	public ExceptionUtil(int _errNo, String _errMsg, String _exClass) {
		super(_errMsg);
		errNo = _errNo;
		// Only the text is kept: the root cause is a new Exception with _exClass as its message,
		// so its stack trace points to this constructor.
		rootCause = new Exception(_exClass);
	}
    
    /**
     * 构造，只指定错误号<br>
     * @param _errNo    错误号
     */
    public ExceptionUtil(int _errNo) {
    	// No message is passed, so toString shows "[ERR-n] null".
    	this.errNo = _errNo;
    }
    
    public int getErrNo() {
    	return this.errNo;
    }
    
    public Throwable getRootCause() {
    	return this.rootCause;
    }

    public String getErrNoMsg(){
        return new StringBuffer("ERR NO：").append(this.errNo).toString();
    }
    
    /**
     * 返回异常信息
     */
    public String getLocalizedMessage() {    
        // Delegating means the localized message also carries the root cause lines.
        return getMessage();
    }

    /**
     * 返回异常信息，换行处理<br>
     */
    public String getMessage() {
        // Starts from toString, which uses the raw message, then adds the root cause on a new
        // line, plus the root's own cause message on a third line when it has one. E.g. errNo 3,
        // message "x" and root IOException("y") give "[ERR-3] x\r\n<-- java.io.IOException: y".
        String sMessage = this.toString();
        if (rootCause != null) { 
        	if(rootCause.getCause() != null) { 
        		sMessage += "\r\n<-- " +  rootCause.toString() + "\r\n<-- "+rootCause.getCause().getMessage(); 
 			} else { 
 				sMessage += "\r\n<-- " + rootCause.toString() ; 
 			} 
         } 
        return sMessage;
    }

    public String toString() {
    	return new StringBuffer("[ERR-")
    						.append(this.errNo)
    						.append("] ")
    						.append(getMyMessage()).toString();
    }

    /**
     * This must keep calling super.getMessage: toString calls this method and getMessage calls
     * toString, so going through the overridden getMessage would recurse without end.
     */
    public String getMyMessage() {
        return super.getMessage();
    }

    /**
     * 取得异常消息堆栈信息
     * @return      异常堆栈字符串
     */
    public String getStackTraceText() {
    	return getStackTraceText(this);
    }
    
    /**
     * 静态表面相关异常堆栈信息<br>
     * 与getStackTraceText不同在于，可以处理所有的异常
     * @param _ex   相关的例外
     * @return      异常堆栈字符串
     */
    public static String getStackTraceText(Throwable _ex){        
        // Prints the trace into a StringWriter and returns the text; if printing throws, the
        // throwable's message is returned instead.
        StringWriter    strWriter = null;
        PrintWriter     prtWriter = null;
        String sResult = null;
        try{ 
            strWriter = new StringWriter();   
            prtWriter = new PrintWriter(strWriter);
            _ex.printStackTrace(prtWriter);
            prtWriter.flush();
            sResult = strWriter.toString();
        }catch (Exception ex2){
            sResult = _ex.getMessage();
        }finally{
            if (strWriter != null){
                try {strWriter.close();}catch (IOException e) {e.printStackTrace();}
            }
            if (prtWriter != null){
                prtWriter.close();
            }                
        }

        return sResult;
    }
    
    /**
     * Prints this exception's line, then one "<-- " line for each nested ExceptionUtil root. If
     * the chain ends in null, the last ExceptionUtil prints its own full trace; if it ends in
     * another throwable, that throwable's full trace follows a "<-- " prefix. With no root cause
     * this is the normal trace. Locking the stream keeps the lines together while other threads
     * lock it too.
     */
    public void printStackTrace(PrintStream _ps) {
        //当存在错误原因的时候，将依次循环对原因进行打印。从而形成异常的传递链
        if (rootCause != null) {
        	Throwable root = rootCause;
            synchronized(_ps) {
            	_ps.println(toString());                     
	            while(root instanceof ExceptionUtil) {
	            	_ps.println(new StringBuffer("<-- ")
	            						.append(root.toString()).toString());
	            	Throwable preRoot = root;
	            	root = ((ExceptionUtil)root).getRootCause();
	            	if(root == null) {
	            		preRoot.printStackTrace(_ps);
	            		return;
	            	}
	            }
	            if(root != null) {
	            	_ps.print("<-- ");	            	
	            	root.printStackTrace(_ps);                    
	            }
            }
        } else {
            super.printStackTrace(_ps);
        }
    }

    /**
     * Same walk as the PrintStream form, but "<-- " is printed before the next root is known. That
     * prefixed line then holds either an intermediate root's toString or, at the end of the chain,
     * the innermost ExceptionUtil's full trace.
     */
    public void printStackTrace(PrintWriter _pw) {
        //当存在错误原因的时候，将依次循环对原因进行打印。从而形成异常的传递链
        if (rootCause != null) {
        	Throwable root = rootCause;
        	synchronized(_pw) {
            _pw.println(toString());
            while(root instanceof ExceptionUtil) {
            		_pw.print("<-- ");
            		Throwable preRoot = root;
                    root = ((ExceptionUtil)root).getRootCause();
                    if(root == null){
                    	preRoot.printStackTrace(_pw);
                    	return;
                    }
                    _pw.println(preRoot.toString());
                }
                if(root != null) {
                    _pw.print("<-- ");
                    root.printStackTrace(_pw);
                }
            }
        } else {
            super.printStackTrace(_pw);
        }
    }       
}
