/*
 * Encodes and decodes the length-prefixed fields of a byte protocol whose integer headers are
 * stored least significant byte first. Writers call addStringValue, which turns text into charset
 * bytes and puts a header built by addLengthByteValue in front. Readers call getLongValue, which
 * reverses a header's bytes so getLongFromBytes can weigh them most significant first.
 * getStringValue, getStringsValue and getLongsValue build on getLongValue to pull single or
 * repeated fields out of a buffer. The header width is passed in by each caller and must match on
 * the writing and reading sides, while the two outInfo methods turn a RobotBean's connection
 * settings into text for log messages.
 */
package com.calbedor.cis4.socket.impl;

import com.calbedor.cis4.socket.config.RobotBean;
import com.calbedor.cis4.socket.config.RobotString;
import com.calbedor.cis4.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SocketUtils {
	private final static Logger log = Logger.getLogger(SocketUtils.class);
	/**
	 * <p>
	 * Title:byte[]转换到长整型的数字
	 * </p>
	 * 
	 * @param byteValue
	 * @return
	 */
	public static long getLongFromBytes(byte[] byteValue) {
		// Reads byteValue as an unsigned big-endian number with index 0 most significant, so {1,
		// 2} gives 1*256 + 2 = 258.
		long retValue = 0;
		int[] intValue = new int[byteValue.length];
		for (int i = byteValue.length - 1; i >= 0; i--) {
			// Java bytes are signed, so a byte such as -1 is lifted to 255 before it is weighted.
			if (byteValue[i] < 0) {
				intValue[i] = 256 + byteValue[i];
			} else {
				intValue[i] = byteValue[i];
			}
			// 256的幂的值
			long y = 1;
			// y ends as 256 raised to the byte's distance from the last index, e.g. 256 for the
			// second-to-last byte and 1 for the last.
			for (int k = 0; k < byteValue.length - 1 - i; k++) {
				y *= 256;
			}
			retValue = retValue + intValue[i] * y;
		}
		return retValue;
	}

	/**
	 * <p>
	 * Title:加入内容头
	 * </p>
	 * 
	 * @param _content
	 * @param length 占用的长度
	 * @return
	 */
	public static byte[] addStringValue(String _content,int length, String charset) {
		// A null string is written as an empty field, which is just a header holding zero.
		if(_content==null) _content="";
		byte[] content = getBytes(_content,charset);
		int contentLen = content.length;
		// The header comes first and is little-endian, so "AB" in UTF-8 with length 2 yields {2,
		// 0, 'A', 'B'}.
		byte[] bufferStream = new byte[length + contentLen];
		byte[] contentLengByte = addLengthByteValue(contentLen, length);
		// 加入内容长度
		for (int i = 0; i < length; i++) {
			bufferStream[i] = contentLengByte[i];
		}
		// 加入内容
		for (int i = 0; i < contentLen; i++) {
			bufferStream[i + length] = content[i];
		}
		return bufferStream;
	}

	/**
	 * <p>
	 * Title:加入内容的头
	 * </p>
	 * 
	 * @param content
	 * @param length
	 * @return
	 */
	public static byte[] addLengthByteValue(long content, int length) {
		byte[] bufferStream = new byte[length];
		byte[] contentLengByte = new byte[length];
		// Only widths 8, 6, 4, 2 and 1 are filled, and any other width returns that many zero
		// bytes; bits above the width are dropped by the byte casts.
		if (length == 8) {
			contentLengByte[0] = (byte) (content >> 56);
			contentLengByte[1] = (byte) (content >> 48);
			contentLengByte[2] = (byte) (content >> 40);
			contentLengByte[3] = (byte) (content >> 32);
			contentLengByte[4] = (byte) (content >> 24);
			contentLengByte[5] = (byte) (content >> 16);
			contentLengByte[6] = (byte) (content >> 8);
			contentLengByte[7] = (byte) (content >> 0);
		} else if (length == 6) {
			contentLengByte[0] = (byte) (content >> 40);
			contentLengByte[1] = (byte) (content >> 32);
			contentLengByte[2] = (byte) (content >> 24);
			contentLengByte[3] = (byte) (content >> 16);
			contentLengByte[4] = (byte) (content >> 8);
			contentLengByte[5] = (byte) (content >> 0);
		} else if (length == 4) {
			contentLengByte[0] = (byte) (content >> 24);
			contentLengByte[1] = (byte) (content >> 16);
			contentLengByte[2] = (byte) (content >> 8);
			contentLengByte[3] = (byte) (content >> 0);
		} else if (length == 2) {
			contentLengByte[0] = (byte) (content >> 8);
			contentLengByte[1] = (byte) (content >> 0);
		} else if (length == 1) {
			contentLengByte[0] = (byte) (content >> 0);
		}
		// 前头预留位数
		for (int i = 0; i < length; i++) {
			// Reverses the big-endian staging array so the least significant byte comes first: 258
			// at width 2 stages {1, 2} and returns {2, 1}.
			bufferStream[i] = contentLengByte[length - 1 - i];
		}
		return bufferStream;
	}

	/**
	 * <p>
	 * Title:从byte数组中获取多个
	 * </p>
	 * 
	 * @param bufferBytes
	 * @param length
	 * @param charset
	 * @return
	 * @throws ExceptionUtil 
	 */
	public static String[] getStringsValue(byte[] bufferBytes,int length,String charset) throws ExceptionUtil {
		// A null or empty buffer, or a header width of zero or less, gives an empty array rather
		// than an error.
		if (bufferBytes == null || bufferBytes.length == 0 || length<=0)
			return new String[0];
		List<String> list = new ArrayList<String>();
		int prePosition = 0;
		do {
			RobotString robotString = getStringValue(prePosition,bufferBytes,length,charset);
			// Each field takes its header plus its declared length, summed in long so a huge
			// declared length cannot wrap before the end check; at width 2, {1,0,'A',2,0,'B','C'}
			// reads "A" at 0 (next 3) and "BC" at 3 (next 7), then stops.
			long nextPosition = (long) prePosition + length + robotString.getLength();
			list.add(robotString.getValue());
			// Reaching or passing the buffer end stops the walk, so a declared length that runs
			// past the end still adds its cut-off text as the last entry.
			if (nextPosition >= bufferBytes.length) {
				break;
			}
			prePosition = (int) nextPosition;
		} while (bufferBytes.length > prePosition);
		String[] ret = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			ret[i] = list.get(i);
		}
		return ret;
	}
	/**
	 * <p>Title:从byte数组中获取多个</p>
	 *
	 * @param bufferBytes
	 * @param length
	 * @return
	 * @throws ExceptionUtil 
	 */
	public static long[] getLongsValue(byte[] bufferBytes,int length) throws ExceptionUtil {		
		if(bufferBytes==null || bufferBytes.length==0 || length<=0) return new long[0];
		List<Long> list = new ArrayList<Long>();
		int prePosition = 0;
		do{
			// Values are read back to back with no gap, so six bytes at width 2 give three values;
			// if the buffer size is not a multiple of length, the last read throws ExceptionUtil
			// from getLongValue.
			long value = getLongValue(prePosition,bufferBytes,length);
			prePosition += length;
			list.add(new Long(value));
		} while(bufferBytes.length > prePosition);
		long[] ret=new long[list.size()];
		for(int i=0;i<list.size();i++){
			ret[i] = list.get(i).longValue();
		}
		return ret;
	}
	/**
	 * <p>
	 * Title:从byte数组中获取内容
	 * </p>
	 * 
	 * @param prePosition
	 * @param bufferBytes
	 * @param length
	 * @param charset
	 * @return
	 * @throws ExceptionUtil 
	 */
	public static RobotString getStringValue(int prePosition,byte[] bufferBytes,int length,String charset) throws ExceptionUtil {
		RobotString robotString = new RobotString();
		// A null or empty buffer yields an empty value with length 0 instead of throwing.
		if (bufferBytes == null || bufferBytes.length == 0) {
			robotString.setValue("");
			robotString.setLength(0);
			return robotString;
		}
		long lenLong = getLongValue(prePosition,bufferBytes,length);
		// Rejects any declared length that cannot be used as an int array size.
		if (lenLong < 0 || lenLong > Integer.MAX_VALUE) {
			throw new ExceptionUtil(0, "数据总长度不正确！", "（字节长度不正确"+lenLong+"/"+bufferBytes.length+"）");
		}
		int lenInt = (int) lenLong;
		// available counts the bytes after the header, and the copy array is cut to it so a
		// declared length past the end never writes outside bytes.
		int available = bufferBytes.length - prePosition - length;
		if (available < 0) {
			available = 0;
		}
		byte[] bytes = new byte[Math.min(lenInt, available)];			
		for(int i=0;i<lenInt;i++){
			int lengthSize = prePosition + length + i;
			if(lengthSize < bufferBytes.length){
				bytes[i] = bufferBytes[lengthSize];
			}else{
				// When the buffer runs short the copy stops and the error is logged, listing the
				// buffer's bytes only when it is under 100 long; the partial text is still
				// returned.
				String logData="";
				if(bufferBytes.length<100){
					for(int j=0;j<bufferBytes.length;j++){
						logData += " "+bufferBytes[j];
					}
				}					
				log.error("数组越界！"+lenInt+" ("+lengthSize+" "+(bufferBytes.length)+") ("+prePosition+" "+length+") "+logData);
				break;
			}
		}		
		String retStr = getString(bytes,charset);
		robotString.setValue(retStr);
		// Reports the declared length, not the number of bytes copied, and getStringsValue adds
		// this value to find the next field.
		robotString.setLength(lenInt);
		return robotString;
	}

	public static String getString(byte[] bytes,String charset) {
		// Null bytes give null and empty bytes give an empty string; a failed decode, such as an
		// unknown charset, is logged and also gives an empty string.
		String retStr = "";
		if (bytes == null)
			return null;
		if (bytes.length == 0)
			return retStr;
		try {
			retStr = new String(bytes, charset);
		} catch (Exception e) {
			log.error("getContentValue:"+e+" charset:"+charset);
		}
		return retStr;
	}

	public static byte[] getBytes(String _content,String charset) {
		// Returns null, after logging, when encoding fails, for instance on an unknown charset
		// name.
		byte[] content = null;
		try {
			content = _content.getBytes(charset);
		} catch (Exception e) {
			log.error("getBytes:"+e+" charset:"+charset);
		}
		return content;
	}
	
	/**
	 * <p>Title:从byte数组中获取长整型数据</p>
	 *
	 * @param prePosition
	 * @param bufferBytes
	 * @param length
	 * @return
	 * @throws ExceptionUtil
	 */
	public static long getLongValue(int prePosition,byte[] bufferBytes,int length) throws ExceptionUtil {
		// A null or empty buffer reads as 0 and skips the range checks.
		if(bufferBytes==null || bufferBytes.length==0) return 0;
		int bufferLength = bufferBytes.length;
		// The whole field must fit, so position 5 at width 4 needs at least 9 bytes or
		// ExceptionUtil is thrown.
		if((prePosition + length)>bufferLength){
			int end = (prePosition + length);
			throw new ExceptionUtil(0, "数据总长度不正确！", "（字节长度不正确"+end+"/"+bufferLength+"）");
		}
		byte[] lenBytes = new byte[length];
		for(int i=0;i<length;i++){
			// 字节顺序与存放顺序相反
			int index = prePosition + length - 1 - i;
			if(index>(bufferLength-1)){
				throw new ExceptionUtil(0, "获取数据长度发生错误！", "（字节长度不正确"+index+"/"+bufferLength+"）");
			}
			lenBytes[i] = bufferBytes[index];
		}		
		return getLongFromBytes(lenBytes);
	}
	/**
		 * <p>Title:输出详细的参数数值，方便调试用</p>
		 *
		 * @param robotBean
		 * @return
		 */
	public static String outInfoDetal(RobotBean robotBean) {
		String retString = "参数："+robotBean.getRobotConfig().getRobothost();
		retString += " "+robotBean.getRobotConfig().getRobotport();/* 远程接口的端口号的 */
		retString += " "+robotBean.getRobotConfig().getRobotvalue();
		retString += " "+robotBean.getRobotConfig().getCharset();
		retString += " "+robotBean.getRobotConfig().getMachineCode();/* 机器码  */
		retString += " "+robotBean.getRobotConfig().getBufferBlock();/* 缓存区块大小 */ 
		retString += " "+robotBean.getRobotConfig().getReadWriteTimeout();/* 读写超时时间 */ 
		retString += " "+robotBean.getRobotConfig().getLinkTimeout();/* 连接超时时间 */ 
		retString += " "+robotBean.getRobotConfig().getSaveData();/*保存的数据类型*/ 
		retString += " 命令码:"+robotBean.getSendCode();/* 命令码的 */ 
		// Only a negative return code adds the reply text, read from the return bytes as a string
		// with a 2-byte header; if that read fails it is logged and left out.
		if(robotBean.getReturnCode()<0){				
			retString += "  返回码："+robotBean.getReturnCode();/* 返回码的 */
			try{
				String errorString = getStringValue(0,robotBean.getReturnBytes(),2,robotBean.getRobotConfig().getCharset()).getValue();			
				retString += "  返回值："+errorString;
			}catch(Exception e){
				log.error("errInfo4:"+e);
			}	
		}
		return "("+retString+") ";
	}
	/**
		 * <p>Title:输出时的DATA</p>
		 *
		 * @param robotBean
		 * @return
		 */
	public static String outInfo2(RobotBean robotBean) {
		// Shorter form holding only host and port, wrapped in parentheses.
		String retString = " (地址："+robotBean.getRobotConfig().getRobothost();
		retString += " 端口："+robotBean.getRobotConfig().getRobotport();/* 远程接口的端口号的 */
		retString += ") ";
		return retString;
	}
}
