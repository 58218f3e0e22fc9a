package com.calbedor.cis4.socket.impl;

import com.calbedor.cis4.socket.IRobotSocket;
import com.calbedor.cis4.socket.config.RobotBean;
import com.calbedor.cis4.socket.config.RobotConfig;
import com.calbedor.cis4.socket.config.RobotString;
import com.calbedor.cis4.socket.config.RobotValue;
import com.calbedor.cis4.util.ExceptionUtil;
import com.calbedor.cis4.util.FileUtil;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * <p>Title: 数据读写实现类</p>
 * 
 * <p>实现接口类IRobotSocket中，关于数据读写的方法内容</p>
 * 
 * <p>其主要分为以下几个方法:</p>
 * <p>1. 设置采集工具参数</p>
 * <p>2. 获得采集工具参数</p>
 * <p>3. 设置采集命令</p>
 * <p>4. 获得要发送的字节码</p>
 * <p>5. 添加数据类型的发送字节码</p>
 * <p>6. 获得接收（返回码等）字节码</p>
 * <p>7. 获得返回的数据类型对应的字节码值</p>
 */
public class SocketImpl extends SocketConnect implements IRobotSocket {

    /* log, log日志信息文件 */
    private final Logger log = Logger.getLogger(getClass());
    
    /**
     * <p>Title: main</p>
     * <p>Description: 测试方法</p>
     * 
     * @param args 传入参数 */
	public static void main(String[] args) {
    	
    	// Test entry that decodes a captured reply file instead of talking to the socket.
    	String filename = "接收数据-301-(2008-12-15 10-23-12).dat";
    	String folder = "H:\\Program Files\\MyEclipse 6.0\\eclipse\\datas\\";
    	
    	try {
        	RobotBean robotBean = new RobotBean();
        	
	    	byte[] returnAllBytes = FileUtil.getBytesFromFile(new File(new StringBuffer(folder).append(filename).toString()));
	    	// The first 14 bytes of the file are dropped and the rest used as the return bytes; a
	    	// file shorter than 14 bytes makes the size negative and ends in the catch below.
	    	byte[] returnBytes = new byte[returnAllBytes.length - RobotValue.DATA_PACKAGE_LENGTH];
	    	for (int i = 0; i < returnBytes.length; i++) {
	    		returnBytes[i] = returnAllBytes[i + RobotValue.DATA_PACKAGE_LENGTH];
	    	}
	    	
	        robotBean.setReturnBytes(returnBytes);
	        robotBean.setRobotConfig(new RobotConfig());
	        
	        SocketImpl socketImpl = new SocketImpl();
	        socketImpl.setRobotBean(robotBean);
	        
	        // Reads every string in the buffer and moves the read position to its end.
	        String[] beanStrings = socketImpl.getStrings();
	        
	        for (int i= 0; i < beanStrings.length; i++ ) {
	        	System.out.print(beanStrings[i]);
	        	System.out.print("\t");
	        	// Breaks the line after every third value, so indexes 0 to 2 share the first row.
	        	if (i % 3 == 2) System.out.println();
	        }    		
    	} catch (Exception e) {
    		System.out.println(e);
    	}
    }
    
    /* ****************************************************************************
     * 
     *                设置信息参数
     * 
     * **************************************************************************** */
    
    /**
     * <p>Title: setRobotConfig</p>
     * <p>Description: 设置采集工具参数</p>
     * 
     * @param robotConfig 信息参数 */
    public void setRobotConfig(RobotConfig robotConfig) {
        // Like the other setters, fetches the bean, changes it and stores it back through
        // setRobotBean.
        RobotBean robotBean = getRobotBean();
        robotBean.setRobotConfig(robotConfig);
        
        setRobotBean(robotBean);
    }
    
    /**
     * <p>Title: getRobotParams</p>
     * <p>Description: 获得采集工具参数信息</p>
     * 
     * @return 工具参数信息 */
    public RobotBean getRobotParams() {
        return getRobotBean();
    }
    
    /**
     * <p>Title: setCommand</p>
     * <p>Description: 设置采集命令</p>
     * 
     * @param sendCode 命令代码 */
    public void setCommand(int sendCode) {
        // Through the proxy, initData runs before this, so the send code lands on a fresh bean and
        // bytes appended before the command are gone.
        RobotBean robotBean = getRobotBean();
        robotBean.setSendCode(sendCode);
        
        setRobotBean(robotBean);
    }
    
    /**
     * <p>Title: initData</p>
     * <p>Description: 初始化数据
     * 因为有过调用机制，需要初始化数据信息</p> */
    public void initData() {
        RobotConfig robotConfig = getRobotBean().getRobotConfig();
        if (robotConfig == null) {
            // Only logged; the new bean is still built from the null config.
            log.error("错误，采集工具参数robotConfig为空值!");
        }
        
        // Replaces the whole bean; nothing but the config is carried over from the old one.
        RobotBean robotBean = new RobotBean(robotConfig);
        setRobotBean(robotBean);
    }
    
    /**
     * <p>Title: setSendBytes</p>
     * <p>Description: 获得要发送的字节码</p>
     * 
     * @param sendBytes 发送字节码 */
    public void setSendBytes(byte[] sendBytes) {
        // Replaces, not appends to, the bytes built so far.
        RobotBean robotBean = getRobotBean();
        robotBean.setSendBytes(sendBytes);
        
        setRobotBean(robotBean);
    }
    
    /* ****************************************************************************
     * 
     *                添加数据的发送字节码
     * 
     * **************************************************************************** */
    
    /**
     * <p>Title: setString</p>
     * <p>Description: 添加15字节串</p>
     * 
     * @param string 添加字符串 */
    public void setString(String string) {
        // Width 2 here and 4 in setStream are passed along with the text; getStringValue advances
        // by the same width, so both sides must use the same one.
        setStringValue(string, 2);
    }
    
    /**
     * <p>Title: setContent</p>
     * <p>Description: 添加不定长字节串</p>
     * 
     * @param content 添加不定常字节串 */
    public void setContent(String content) {
        // Uses width 0 where setString uses 2; on the read side getContent takes the whole buffer.
        setContentValue(content);
    }
    
    /**
     * <p>Title: setStream</p>
     * <p>Description: 添加字节流</p>
     * 
     * @param stream 添加字节流 */
    public void setStream(String stream) {
        setStringValue(stream, 4);
    }
    /**
     * <p>Description: 添加8位整数</p>
     * 
     * @param _byte 8位整数 */
    public void setByte(int _byte) {
        setIntValue(_byte, 1);
    }
    
    /**
     * <p>Description: 添加16位整数</p>
     * 
     * @param word 16位整数 */
    public void setWord(int word) {
        setIntValue(word, 2);
    }
    
    /**
     * <p>Description: 添加32位整数</p>
     * 
     * @param dword 32位整数 */
    public void setDWord(int dword) {
        setIntValue(dword, 4);
    }
    
    /**
     * <p>Description: 添加48位整数</p>
     * 
     * @param xword 48位整数 */
    public void setXWord(long xword) {
        setLongValue(xword, 6);
    }

    /**
     * <p>Description: 添加64位整数</p>
     * 
     * @param lword 64位整数 */
    public void setLWord(long lword) {
        setLongValue(lword, 8);
    }

    /**
     * <p>Description: 添加值串</p>
     * 
     * @param value 值串
     * @param length 位数 */
    private void setStringValue(String value, int length) {
        // A null value is sent as an empty string; the charset comes from the config, so the
        // config must be set first.
        addByteValues(SocketUtils.addStringValue((value == null ? "" : value), length, getRobotBean().getRobotConfig().getCharset()));
    }
    
    /**
     * <p>Description: 添加不定值串</p>
     * 
     * @param value 不定值串 */
    private void setContentValue(String value) {
        addByteValues(SocketUtils.addStringValue((value == null ? "" : value), 0, getRobotBean().getRobotConfig().getCharset()));
    }
    
    /**
     * <p>Description: 添加多位整数</p>
     * 
     * @param value 多位整数值
     * @param length 位数 */
    private void setIntValue(int value, int length) {
        // The int is widened to long with its sign, so -1 goes in as long -1 before being written
        // at the given width.
        addByteValues(SocketUtils.addLengthByteValue(value, length));
    }
    
    /**
     * <p>Description: 添加多位整数</p>
     * 
     * @param value 多位整数值
     * @param length 位数 */
    private void setLongValue(long value, int length) {
        addByteValues(SocketUtils.addLengthByteValue(value, length));
    }
    
    /**
     * <p>Description: 添加字节码值</p>
     * 
     * @param addBytes 字节码 */
    private void addByteValues(byte[] addBytes) {
        RobotBean robotBean = getRobotBean();
        
        // A missing buffer counts as empty so the first append works.
        if (robotBean.getSendBytes() == null) {
            robotBean.setSendBytes(new byte[0]);
        }
        // Appends after the existing bytes: 3 held plus 2 added gives 5, the new ones at indexes 3
        // and 4.
        byte[] newdata = new byte[robotBean.getSendBytes().length + addBytes.length];
        for(int i = 0; i < newdata.length; i++) {
            if(i < robotBean.getSendBytes().length) {
                newdata[i] = robotBean.getSendBytes()[i];
            } else {
                newdata[i] = addBytes[i - robotBean.getSendBytes().length];
            }
        }
        robotBean.setSendBytes(newdata);
        
        setRobotBean(robotBean);
    }
    
    /* ****************************************************************************
     * 
     *                接收（返回码等）字节码
     * 
     * **************************************************************************** */
    
    /**
     * <p>Title: checkExecute</p>
     * <p>Description: 检验Socket响应状态</p>
     * 
     * @throws ExceptionUtil 异常 */
    public void checkExecute() throws ExceptionUtil {
        // Connects only when no reply is held, so repeated reads after one exchange reuse the same
        // bytes.
        if (getRobotBean().getReturnBytes() == null) {
            socketConnect();
        }
    }

    /**
     * <p>Title: getReceiveBytes</p>
     * <p>Description: 获得接收（返回）的字节码</p>
     * 
     * @return 字节码 
     * @throws ExceptionUtil 异常 */
    public byte[] getReceiveBytes() throws ExceptionUtil {
        return getRobotBean().getReturnBytes();
    }
    
    /**
     * <p>Title: getReturnCode</p>
     * <p>Description: 返回返回码</p>
     * 
     * @return 返回码
     * @throws ExceptionUtil 异常 */
    public int getReturnCode() throws ExceptionUtil {
        return getRobotBean().getReturnCode();
    }

    /**
     * <p>Title: getReturnLog</p>
     * <p>Description: 获得返回信息，不用该方法，使用下一个方法代替</p>
     * 
     * @return 返回信息
     * @throws ExceptionUtil 异常 */
    public String getReturnLog() throws ExceptionUtil {
        // Always null; through the proxy a nonzero return code is answered with the error text
        // before this is reached.
        return null;
    }
    
    /* ****************************************************************************
     * 
     *                获得返回的数据类型对应的值
     * 
     * **************************************************************************** */
    
    /**
     * <p>Title: getString</p>
     * <p>Description: 获得15字节串</p>
     * 
     * @return 15字节串 
     * @throws ExceptionUtil 异常 */
    public String getString() throws ExceptionUtil {
        return getStringValue(2);
    }
    
    /**
     * <p>Title: getContent</p>
     * <p>Description: 获得不定长字节串</p>
     * 
     * @return 不定长字节串 
     * @throws ExceptionUtil 异常 */
    public String getContent() throws ExceptionUtil{
        return getContentValue();
    }
    
    /**
     * <p>Title: getStream</p>
     * <p>Description: 获得字节流</p>
     * 
     * @return 字节流 
     * @throws ExceptionUtil 异常 */
    public String getStream() throws ExceptionUtil {
        return getStringValue(4);
    }
    
    /**
     * <p>Title: getStrings</p>
     * <p>Description: 获得15字节串</p>
     * 
     * @return 15字节串 
     * @throws ExceptionUtil 异常 */
    public String[] getStrings() throws ExceptionUtil {
        return getStringsValue(2);
    }
    
    /**
     * <p>Title: getStreams</p>
     * <p>Description: 获得字节流</p>
     * 
     * @return 字节流 
     * @throws ExceptionUtil 异常 */
    public String[] getStreams() throws ExceptionUtil {
        return getStringsValue(4);
    }
    
    /**
     * <p>Title: getByte</p>
     * <p>Description: 获得8位整数</p>
     * 
     * @return 8位整数 
     * @throws ExceptionUtil 异常 */
    public int getByte() throws ExceptionUtil {
        return getIntValue(1);
    }
    
    /**
     * <p>Title: getBytes</p>
     * <p>Description: 获得8位整数</p>
     * 
     * @return 8位整数 
     * @throws ExceptionUtil 异常 */
    public int[] getBytes() throws ExceptionUtil {
        return getIntsValue(1);
    }
    
    /**
     * <p>Title: getWord</p>
     * <p>Description: 获得16位整数</p>
     * 
     * @return 16位整数 
     * @throws ExceptionUtil 异常 */
    public int getWord() throws ExceptionUtil {
        return getIntValue(2);
    }
    
    /**
     * <p>Title: getWords</p>
     * <p>Description: 获得16位整数</p>
     * 
     * @return 16位整数 
     * @throws ExceptionUtil 异常 */
    public int[] getWords() throws ExceptionUtil {
        return getIntsValue(2);
    }
    
    /**
     * <p>Title: getDWord</p>
     * <p>Description: 获得32位整数</p>
     * 
     * @return 32位整数 
     * @throws ExceptionUtil 异常 */
    public int getDWord() throws ExceptionUtil {
        return getIntValue(4);
    }
    
    /**
     * <p>Title: getDWords</p>
     * <p>Description: 获得32位整数</p>
     * 
     * @return 32位整数 
     * @throws ExceptionUtil 异常 */
    public int[] getDWords() throws ExceptionUtil {
        return getIntsValue(4);
    }
    
    /**
     * <p>Title: getXWord</p>
     * <p>Description: 获得48位整数</p>
     * 
     * @return 48位整数 
     * @throws ExceptionUtil 异常 */
    public long getXWord() throws ExceptionUtil {
        return getLongValue(6);
    }
    
    /**
     * <p>Title: getXWords</p>
     * <p>Description: 获得48位整数</p>
     * 
     * @return 48位整数 
     * @throws ExceptionUtil 异常 */
    public long[] getXWords() throws ExceptionUtil {
        return getLongsValue(6);
    }

    /**
     * <p>Title: getLWord</p>
     * <p>Description: 获得64位整数</p>
     * 
     * @return 64位整数 
     * @throws ExceptionUtil 异常 */
    public long getLWord() throws ExceptionUtil {
        return getLongValue(8);
    }
    
    /**
     * <p>Title: getLWords</p>
     * <p>Description: 获得64位整数</p>
     * @return 64位整数 
     * @throws ExceptionUtil 异常 */
    public long[] getLWords() throws ExceptionUtil {
        return getLongsValue(8);
    }
    
    /**
     * <p>Title: getCustom</p>
     * <p>Description: 获得数据</p>
     * 
     * @param startLength 开始长度
     * @param datasType 数据类型
     * @return 数组类型
     * @throws ExceptionUtil 异常 */
    public String[] getCustom(int startLength, int[] datasType) throws ExceptionUtil {
        // A negative startLength, or no types, gives an empty array; datasType must not be null.
        if (startLength >= 0 && datasType.length != 0) {
            int colNum = 1;
            // A startLength above 0 reads a count field of that many bytes giving the number of
            // rows; 0 means one row.
            if (startLength > 0) {
                colNum = (int) getLongValue(startLength);
            }
            
            // Row-major: with 3 rows and 2 types the result has 6 entries, row 1 type 0 at index
            // 2.
            String[] retStrings = new String[colNum * datasType.length];
            for (int n = 0; n < colNum; n++) {
                for (int i = 0; i < datasType.length; i++) {
                    String value = "";
                    // A positive type is a byte width read as an integer and stored as decimal
                    // text; -2 reads a string, -4 a stream.
                    if (datasType[i] > 0) {
                        value = String.valueOf(getLongValue(datasType[i]));
                    } else {
                        if (datasType[i] == -2) {
                            value = getString();
                        } else if (datasType[i] == -4) {
                            value = getStream();
                        } else {
                            // Any other type leaves "" in that slot without moving the read
                            // position.
                            log.error(new StringBuffer("传入的获取字节流参数不正确！第").append(i).append("个：").append(datasType[i]).toString());
                        }
                    }
                    retStrings[n * datasType.length + i] = value;
                }
            }
            
            return retStrings;
        }
        
        return new String[0];
    }
    
    /* ****************************************************************************
     * 
     *                获得返回的数据类型对应的字节码值
     * 
     * ****************************************************************************   */
    
    /**
     * <p>Description: 获得字符串类型值</p>
     * 
     * @param length 位数
     * @return 字符串类型值
     * @throws ExceptionUtil 异常 */
    private String[] getStringsValue(int length) throws ExceptionUtil {
    	RobotBean robotBean = getRobotBean();
        // No position is passed, and the position is set to the end of the buffer, so any
        // positional read after this starts past the data.
        String[] receiveStrings = SocketUtils.getStringsValue(robotBean.getReturnBytes(), length, robotBean.getRobotConfig().getCharset());
        int curBytePosition = robotBean.getReturnBytes().length;
        robotBean.setCurBytePosition(curBytePosition);
        
        setRobotBean(robotBean);
        
        return receiveStrings;
    }
    
    /**
     * <p>Description: 获得多位整数值</p>
     * 
     * @param length 位数
     * @return 多位整数值
     * @throws ExceptionUtil 异常 */
    private int getIntValue(int length) throws ExceptionUtil {
        // The cast keeps the low 32 bits: a value of 4294967297 becomes 1.
        return (int) getLongValue(length);
    }
    
    /**
     * <p>Description: 获得多位整数值</p>
     * 
     * @param length 位数
     * @return 多位整数值
     * @throws ExceptionUtil 异常 */
    private long getLongValue(int length) throws ExceptionUtil {
    	RobotBean robotBean = getRobotBean();
        // Reads at the current position, then advances by the width: from 4 with width 6 the next
        // read starts at 10.
        long dataInt = SocketUtils.getLongValue(robotBean.getCurBytePosition(), robotBean.getReturnBytes(), length);
        int curBytePosition = robotBean.getCurBytePosition() + length;
        robotBean.setCurBytePosition(curBytePosition);
        
        setRobotBean(robotBean);
        
        return dataInt;
    }
    
    /**
     * <p>Description: 获得多位整数值</p>
     * 
     * @param length 位数
     * @return 多位整数值
     * @throws ExceptionUtil 异常 */
    private int[] getIntsValue(int length) throws ExceptionUtil {
        long[] dataInt = getLongsValue(length);
        int[] retInt = new int[dataInt.length];
        for (int i = 0; i < retInt.length; i++) {
            retInt[i] = (int) dataInt[i];
        }
        
        return retInt;
    }
    
    /**
     * <p>Description: 获得多位整数值</p>
     * 
     * @param length 位数
     * @return 多位整数值
     * @throws ExceptionUtil 异常 */
    private long[] getLongsValue(int length) throws ExceptionUtil {
    	RobotBean robotBean = getRobotBean();
        // Like getStringsValue: reads without a position and moves it to the end.
        long[] dataInt = SocketUtils.getLongsValue(robotBean.getReturnBytes(), length);
        int curBytePosition = robotBean.getReturnBytes().length;
        robotBean.setCurBytePosition(curBytePosition);
        
        setRobotBean(robotBean);
        
        return dataInt;
    }
    
    /**
     * <p>Description: 获得字符值</p>
     * 
     * @param length 位数
     * @return 字符值
     * @throws ExceptionUtil 异常 */
    private String getStringValue(int length) throws ExceptionUtil {
    	RobotBean robotBean = getRobotBean();
    	
        RobotString robotString = SocketUtils.getStringValue(robotBean.getCurBytePosition(), robotBean.getReturnBytes(), length, getRobotBean().getRobotConfig().getCharset());
        // Advances past the width and the length RobotString reports: from 10 with width 2 and
        // length 5 the next read starts at 17.
        int curBytePosition = robotBean.getCurBytePosition() + length + robotString.getLength();
        robotBean.setCurBytePosition(curBytePosition);
        
        setRobotBean(robotBean);
        return robotString.getValue();
    }
    
    /**
     * <p>Description: 获得字符值</p>
     * 
     * @return 字符值
     * @throws ExceptionUtil 异常 */
    private String getContentValue() throws ExceptionUtil {
    	RobotBean robotBean = getRobotBean();
    	
        // Decodes the whole buffer regardless of position and leaves the position at the end.
        String value = SocketUtils.getString(robotBean.getReturnBytes(), getRobotBean().getRobotConfig().getCharset());
        int curBytePosition = robotBean.getReturnBytes().length;
        robotBean.setCurBytePosition(curBytePosition);
        
        setRobotBean(robotBean);
        return value;
    }
}
