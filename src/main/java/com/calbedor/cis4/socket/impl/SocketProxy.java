/*
 * Gives callers a plain IRobotSocket whose methods all forward to a dynamic proxy around one
 * SocketImpl, so each call passes through SocketHandler's name-based routing. A typical exchange
 * sets the configuration and then calls setCommand, which resets the bean. It then appends request
 * fields with the set methods. The first get method triggers the socket exchange, and later
 * getters read the reply fields in sequence. All state lives in the single SocketImpl bean, so
 * fields must be read in the order the reply lays them out.
 */
package com.calbedor.cis4.socket.impl;

import com.calbedor.cis4.socket.IRobotSocket;
import com.calbedor.cis4.socket.config.RobotBean;
import com.calbedor.cis4.socket.config.RobotConfig;
import com.calbedor.cis4.util.ExceptionUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

/**
 * <p>Title: Socket代理类</p>
 */
public class SocketProxy implements IRobotSocket {

    /**
     * <p>
     * Title: SocketProxy
     * </p>
     * 
     * <p>
     * Description: 构造函数
     * </p>
     */
    public SocketProxy() {
        SocketImpl rImpl = new SocketImpl();
        InvocationHandler iHandler = new SocketHandler(rImpl);

        Class clazz = rImpl.getClass();
        
        // getInterfaces lists the interfaces SocketImpl itself declares, which include
        // IRobotSocket, so this cast holds.
        this.robotSocket = (IRobotSocket) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(), iHandler);
    }

	public void setRobotConfig(RobotConfig robotConfig) {
		robotSocket.setRobotConfig(robotConfig);
	}

	public void setCommand(int command) {
		robotSocket.setCommand(command);
	}

	public RobotBean getRobotParams() {
		return robotSocket.getRobotParams();
	}

	/**
	 * In the handler this name contains neither "set" nor "get", so the call is only logged and
	 * never reaches SocketImpl.
	 */
	public void initData() {
		robotSocket.initData();
	}

	public void setDWord(int dword) {
		robotSocket.setDWord(dword);
	}

	public void setSendBytes(byte[] sendBytes) {
		robotSocket.setSendBytes(sendBytes);
	}

	public void setStream(String stream) {
		robotSocket.setStream(stream);
	}

	public void setString(String string) {
		robotSocket.setString(string);
	}

	public void setContent(String content) {
		robotSocket.setContent(content);
	}

	public void setWord(int word) {
		robotSocket.setWord(word);
	}

	/**
	 * Like initData, this name matches neither branch in the handler, so it only logs; the
	 * exchange is instead triggered by the first getter.
	 */
	public void checkExecute() throws ExceptionUtil {
		robotSocket.checkExecute();
	}

	public int getDWord() throws ExceptionUtil {
		return robotSocket.getDWord();
	}

	public int[] getDWords() throws ExceptionUtil {
		return robotSocket.getDWords();
	}

	public byte[] getReceiveBytes() throws ExceptionUtil {
		return robotSocket.getReceiveBytes();
	}

	/**
	 * Goes through the handler's getter path, so a nonzero code makes this call throw instead of
	 * returning the code.
	 */
	public int getReturnCode() throws ExceptionUtil {
		return robotSocket.getReturnCode();
	}

	/**
	 * Returns null when the return code is 0, because SocketImpl's own method returns null;
	 * otherwise it returns the reply's error string.
	 */
	public String getReturnLog() throws ExceptionUtil {
		return robotSocket.getReturnLog();
	}

	public String getStream() throws ExceptionUtil {
		return robotSocket.getStream();
	}

    public String[] getStreams() throws ExceptionUtil {
        return robotSocket.getStreams();
    }

	public String getString() throws ExceptionUtil {
		return robotSocket.getString();
	}

    public String getContent() throws ExceptionUtil{
        return robotSocket.getContent();
    }
	
	public String[] getStrings() throws ExceptionUtil {
		return robotSocket.getStrings();
	}

	public int getWord() throws ExceptionUtil {
		return robotSocket.getWord();
	}

	public int[] getWords() throws ExceptionUtil {
        return robotSocket.getWords();
    }

    public int getByte() throws ExceptionUtil {
        return robotSocket.getByte();
    }

    public int[] getBytes() throws ExceptionUtil {
        return robotSocket.getBytes();
    }

    public long getLWord() throws ExceptionUtil {
        return robotSocket.getLWord();
    }

	public long[] getLWords() throws ExceptionUtil {
        return robotSocket.getLWords();
    }
	
    public String[] getCustom(int startLength, int[] datasType) throws ExceptionUtil {
        return robotSocket.getCustom(startLength, datasType);
    }

    public long getXWord() throws ExceptionUtil {
        return robotSocket.getXWord();
    }
    
    public long[] getXWords() throws ExceptionUtil {
        return robotSocket.getXWords();
    }
 
    public void setByte(int _byte) {
        robotSocket.setByte(_byte);
    }

    public void setLWord(long lword) {
        robotSocket.setLWord(lword);
    }
    
    public void setXWord(long xword) {
        robotSocket.setXWord(xword);
    }

	private IRobotSocket robotSocket;
}
