/*
 * Builds a framed binary request from the current thread's RobotBean, sends it over a direct TCP
 * connection to the configured host and port, then reads and checks a reply in the same frame
 * layout and stores the result back in that bean. Each frame holds a four-byte marker, a CRC32 of
 * the payload, a two-byte command code and a four-byte payload length, all low byte first,
 * followed by the payload. socketConnect packages the data, optionally dumps it to a file and
 * calls callSocket, which opens the socket and runs sendStream before receiveStream. Apart from
 * the streams, all state passes through the per-thread bean, so one instance can serve several
 * threads.
 */
package com.calbedor.cis4.socket.impl;

import com.calbedor.cis4.socket.config.RobotBean;
import com.calbedor.cis4.socket.config.RobotValue;
import com.calbedor.cis4.util.CloseUtil;
import com.calbedor.cis4.util.ConstUtil;
import com.calbedor.cis4.util.DateTimeUtil;
import com.calbedor.cis4.util.ExceptionUtil;
import com.calbedor.cis4.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * 与采集工具进行通信的socket连接
 */

public class SocketConnect {
	
	private final Logger log = Logger.getLogger(getClass());
	
	/**
	 * Holds one RobotBean per thread; every method reads its request data and configuration from
	 * the calling thread's bean and writes its results there.
	 */
	private final ThreadLocal robotLocal = new ThreadLocal();
	
	/**
	 * Creates and binds an empty bean the first time a thread asks, so this never returns null.
	 */
	protected RobotBean getRobotBean(){
		RobotBean robotBean = (RobotBean)robotLocal.get();
		if(robotBean == null){
			robotBean = new RobotBean();
			robotLocal.set(robotBean);
		}
		return robotBean;
	}
	protected void setRobotBean(RobotBean robotBean){
		robotLocal.set(robotBean);
	}
	
	/**
	 * 主流程socket连接
	 */
	protected void socketConnect() throws ExceptionUtil {
		//主要业务流程
		RobotBean robotBean = getRobotBean();
		//采集工具版本号
	    robotBean.setSendCode(robotBean.getRobotConfig().getRobotvalue() + robotBean.getSendCode());
		
		// Replaces the raw payload with the full framed packet, so saveData(1) and sendStream both
		// see the framed bytes. The command code framed here is the sum formed on the line above.
		robotBean.setSendBytes(packageData(robotBean.getSendCode(), robotBean.getSendBytes()));  //将业务命令与传输数据打包成包
		setRobotBean(robotBean);
		saveData(1);//将第一次要发送的流保存到一个文件里面
		log.info(new StringBuffer("Socket信息 ").append(
                SocketUtils.outInfoDetal(robotBean)).toString());

		// callSocket takes the host, port, timeouts and framed bytes from this thread's bean, so
		// it must run after the packaging above.
		callSocket();//与采集工具进行socket连接通信
	}

	/**
	 * 将命令代码与业务数据打包
	 */
	private byte[] packageData(int paramCode, byte[] paramBuffer) throws ExceptionUtil {
		//数据的标记码-CRC32-命令代码-文件流大小-数据
		if(paramBuffer == null) paramBuffer = new byte[0];
		// The header fields fill offsets 0 to 13, and the payload starts at DATA_PACKAGE_LENGTH. A
		// null payload is treated as empty, which gives a header-only frame.
		byte[] streamData = new byte[RobotValue.DATA_PACKAGE_LENGTH + paramBuffer.length];
		
		//数据的标记码
		int[] startInts = {255,255,255,254}; //标记码
		// Writes the marker reversed, so the frame starts 254, 255, 255, 255; receiveStream checks
		// the reply for the same order.
		for (int i = 0; i < 4; i++) {
		    //按低字节在前的顺序写入，所以要反转
			streamData[i + 0] = (byte) startInts[3-i];
		}
		//CRC32字段
		long icrc32 = rtk_stream_crc32(paramBuffer); //计算CRC32效验码
		// Splits the CRC high byte first, then copies it reversed into offsets 4 to 7, so a CRC of
		// 0x12345678 goes out as 78 56 34 12.
		byte[] crc32Byte = new byte[4];
		crc32Byte[0] = (byte) (icrc32 >> 24);
		crc32Byte[1] = (byte) (icrc32 >> 16);
		crc32Byte[2] = (byte) (icrc32 >> 8);
		crc32Byte[3] = (byte) (icrc32 >> 0);
		for (int i = 0; i < 4; i++) {
			streamData[i + 4] = crc32Byte[3 -i];
		}
		
		//命令代码
		byte[] commandByte = new byte[2];
		// Keeps only the low 16 bits of the command code and stores them low byte first at offsets
		// 8 and 9, so code 0x0102 becomes 02 01.
		commandByte[0] = (byte) (paramCode >> 8);
		commandByte[1] = (byte) (paramCode >> 0);
		for (int i = 0; i < 2; i++) {
			streamData[i + 8] = commandByte[1 - i];
		}
		
		//发送的Buffer长度
		int bufferleng = paramBuffer.length;
		// Stores the payload length low byte first at offsets 10 to 13; a 300-byte payload (0x12C)
		// is written as 2C 01 00 00.
		byte[] lengByte = new byte[4];
		lengByte[0] = (byte) (bufferleng >> 24);
		lengByte[1] = (byte) (bufferleng >> 16);
		lengByte[2] = (byte) (bufferleng >> 8);
		lengByte[3] = (byte) (bufferleng >> 0);
		for (int i = 0; i < 4; i++) {
			streamData[i + 10] = lengByte[3 -i];
		}
		
		//业务数据
		for (int i = 0; i < paramBuffer.length; i++) {
			streamData[i + RobotValue.DATA_PACKAGE_LENGTH] = paramBuffer[i];
		}
		
		return streamData;
	}

	/**
	 * Owns the socket for one request-reply exchange and closes it whether the exchange succeeds
	 * or fails. An IOException from connecting or setup is rethrown as an ExceptionUtil with a
	 * connection-error message. So is any ExceptionUtil from sending or receiving, including
	 * marker and CRC failures, but only that error's root cause is kept.
	 */
	private void callSocket() throws ExceptionUtil {
		//socket使用的基础变量
		Socket socket = null;
		DataOutputStream out = null;
		DataInputStream in = null;
		RobotBean robotBean = getRobotBean() ;
		
		try {
			//初始化socket
			/*进行socket 连接
			通过NO_PROXY的方式，可以使Socket不通过系统的代理，直接与服务器连接*/
			socket = new Socket(Proxy.NO_PROXY);
			
			SocketAddress socketAddress = new InetSocketAddress(robotBean.getRobotConfig().getRobothost(),robotBean.getRobotConfig().getRobotport());
			// linkTimeout and readWriteTimeout are configured in seconds and multiplied by 1000
			// here. A 0 in either means waiting without limit, as Socket defines it.
			socket.connect(socketAddress, robotBean.getRobotConfig().getLinkTimeout() * 1000); //int timeout 应以毫秒为单位进行连接超时设置
			
			socket.setSoTimeout(robotBean.getRobotConfig().getReadWriteTimeout() * 1000);        //响应时间以毫秒为单位，超过该设置抛出异常
			// With Nagle's algorithm off, each flushed block in sendStream goes out without
			// waiting for earlier data to be acknowledged.
			socket.setTcpNoDelay(true);                     //是否延迟消息包，合并后再发送
			
			out = new DataOutputStream(socket.getOutputStream());
			in = new DataInputStream(socket.getInputStream());
			
			//做完初始化工作之后进行数据的发送与接收
			sendAndReceive(out, in);
		} catch (IOException e){
			log.error(new StringBuffer(SocketUtils.outInfoDetal(robotBean)).append(e.getMessage()).append(" IO错误!").toString());
			//本次任务处理失败，错误信息为xxx (请检查主机名和端口是否正确 以及 服务是否已启动)
			throw new ExceptionUtil(0,"连接错误!请检查采集工具地址和端口是否正确以及服务是否已启动!" + SocketUtils.outInfo2(robotBean),e.getMessage() + " IO错误!");
		} catch (ExceptionUtil e) {
			log.error(new StringBuffer(SocketUtils.outInfoDetal(robotBean)).append(e.getRootCause()).toString());
			throw new ExceptionUtil(0,"错误连接!请检查采集工具地址和端口是否正确以及服务是否已启动!" + SocketUtils.outInfo2(robotBean), e.getRootCause());
		} finally {
			// Close errors are only logged, so they never replace an exception already thrown from
			// the try block.
			try {
				//关闭socket
				if (in != null){
					in.close();	
				}
				if (out != null) {
					out.close();
				}
				if (socket != null) {						
					socket.close();		
				}			
			}catch (Exception e) {
				log.error(new StringBuffer("采集工具连接关闭错误!").append(SocketUtils.outInfoDetal(robotBean)).append(e).toString());
				//关掉就算了
			}
		}
		
	}

	/**
	 * The whole request is written before any of the reply is read on the same connection.
	 */
	private void sendAndReceive(DataOutputStream out, DataInputStream in) throws ExceptionUtil {
		//文件流发送:
		sendStream(out);
		//文件流接收:
		receiveStream(in);
	}

	/**
	 * Writes the framed packet in chunks of bufferBlock bytes, flushing after each. Example: 114
	 * bytes with bufferBlock 50 gives iBlocks 2, so two 50-byte writes and then a 14-byte tail.
	 * When the length is an exact multiple, the tail write is empty. A bufferBlock of 0 throws
	 * ArithmeticException, which neither this method nor callSocket catches.
	 */
	private void sendStream(DataOutputStream out) throws ExceptionUtil {
		RobotBean robotBean = getRobotBean();
		byte[] requestData = robotBean.getSendBytes(); //要发送过去的数据
		int bufferBlock=robotBean.getRobotConfig().getBufferBlock();
		int iBlocks = requestData.length / bufferBlock;
		byte[] reqBuffer = new byte[0];
		
		try {
			for (int i = 0; i < iBlocks; i++) {
				reqBuffer = new byte[bufferBlock];
				for (int j = 0; j < bufferBlock; j++) {
					reqBuffer[j] = requestData[i * bufferBlock + j];
				}
				out.write(reqBuffer);
				out.flush();
			}

			int iLast = iBlocks * bufferBlock;
			reqBuffer = new byte[requestData.length - iLast];
			for (int j = 0; j < requestData.length - iLast; j++) {
				reqBuffer[j] = requestData[iLast + j];
			}
			out.write(reqBuffer);
			out.flush();
		} catch ( IOException e) {
			log.error(new StringBuffer(SocketUtils.outInfoDetal(robotBean)).append(" ").append(e).toString());
			//本次任务处理失败，错误信息为xxx (请检查主机名和端口是否正确 以及 服务是否已启动)
			throw new ExceptionUtil(0,"向采集工具发送数据时发生错误!" + SocketUtils.outInfo2(robotBean),e);
		}
	}

	/**
	 * Reads the fixed header, checks the marker, decodes the command code and length, then reads
	 * exactly that many payload bytes. It saves the combined bytes if configured, then checks the
	 * payload CRC. On success the bean's returnBytes holds only the payload and returnCode holds
	 * the decoded code.
	 */
	private void receiveStream(DataInputStream in) throws ExceptionUtil {
		RobotBean robotBean = getRobotBean();
		
		byte[] bufferBytes = new byte[0];
		byte[] receiveBytes = readDatas(in, RobotValue.DATA_PACKAGE_LENGTH);	//读取命令码用
		int[] startInt = {255,255,255,254}; //标记码与它比较
		
		/*判断返回的数据流的最前面是否是254,255,255,255这4个代码
		 * 注意：java的byte是有符号的，大于127的值读出来是负数，需要加256还原
		*/
		for (int i = 0; i < 4; i++) {
			// Compares offsets 3 down to 0 against 255, 255, 255, 254, matching the order
			// packageData writes. The first mismatching byte aborts with its expected/actual pair.
			int dataInt = receiveBytes[3-i];
			if (dataInt < 0) {
				// Adding 256 turns a signed byte back into the range 0 to 255, so -2 becomes 254
				// and -1 becomes 255.
				dataInt = dataInt + 128 + 128;
			}
			if (startInt[i] != dataInt) {
				log.error(new StringBuffer(SocketUtils.outInfoDetal(robotBean)).append("(").append(startInt[i]).append("/").append(dataInt).append(")").toString());
				throw new ExceptionUtil(0,"接收数据标记码不正确" + SocketUtils.outInfo2(robotBean) + "!","(" + startInt[i] + "/" + dataInt + ")");
			}
		}
		
		//CRC32效验码
		byte[] crc32Stream = new byte[4];
		for (int i = 0; i < 4; i++){
		    // Reading offsets 7 down to 4 puts the CRC high byte first, the same order as
		    // crc32Buffer below, so the two compare byte by byte.
		    crc32Stream[i] = receiveBytes[7 - i];
		}

		//返回命令码
		byte[] commandBytes = new byte[2];
		for (int i = 0; i < 2; i++) {
			// Reverses the command bytes to high byte first before decoding.
			commandBytes[i] = receiveBytes[9 - i];
		}
		int returnCode = (int) SocketUtils.getLongFromBytes(commandBytes); //这个变量保存了命令码，后面有值校验
		// Zero is kept as the success value; any other decoded code has 65536 subtracted, so 65535
		// becomes -1 and 65534 becomes -2.
		if(returnCode!=0){
			returnCode=returnCode-65536;
		}
		robotBean.setReturnCode(returnCode);
		
		//接收数据长度
		byte[] bufferLenBytes = new byte[4];
		for (int i = 0; i < 4; i++){
		    // Reverses the length bytes to high byte first, as with the CRC.
		    bufferLenBytes[i] = receiveBytes[13 - i];
		}
		//接收数据长度
		int bufferLength = (int) SocketUtils.getLongFromBytes(bufferLenBytes);
		
		//读取返回的业务数据
		bufferBytes = readDatas(in, bufferLength);
		
		//从这里开始要判断，这次通信是否成功，保存通信的所有参数
		byte[] paramBuffer = new byte[RobotValue.DATA_PACKAGE_LENGTH + bufferBytes.length];
		// Joins the header and the payload into one array for the saved copy; the first
		// DATA_PACKAGE_LENGTH bytes come from the header.
		for (int i = 0; i < RobotValue.DATA_PACKAGE_LENGTH + bufferBytes.length; i++) {
			if(i < RobotValue.DATA_PACKAGE_LENGTH){
				paramBuffer[i] = receiveBytes[i];
			}else{
				paramBuffer[i] = bufferBytes[i-RobotValue.DATA_PACKAGE_LENGTH];
			}
		}
		//将接收到的包头和业务数据合并保存

		robotBean.setReturnBytes(paramBuffer);
		// The dump is written before the CRC check, so a reply that fails the check is still saved
		// in full.
		saveData(2); //将这次通信的所有字节保存到一个文件里
		
		
		/**************CRC32校验************/
		//对接收到的byte数据进行效验
		long icrc32Buffer = rtk_stream_crc32(bufferBytes);
		byte[] crc32Buffer = new byte[4];
		crc32Buffer[0] = (byte) (icrc32Buffer >> 24);
		crc32Buffer[1] = (byte) (icrc32Buffer >> 16);
		crc32Buffer[2] = (byte) (icrc32Buffer >> 8);
		crc32Buffer[3] = (byte) (icrc32Buffer >> 0);
		for (int i = 0; i < 4; i++) {			
			// On a mismatch the replacement below is skipped, so the bean keeps the combined
			// header and payload as returnBytes.
			if (crc32Buffer[i] != crc32Stream[i]) {				
				throw new ExceptionUtil(0, "接收文件流CRC32效验不正确!" + SocketUtils.outInfo2(robotBean), SocketUtils.outInfoDetal(robotBean) + "("+ crc32Buffer[i] + " / " + crc32Stream[i] + ")");				
			}
		}
		/*CRC32校验正确直接将数据流传给用户处理*/
		robotBean.setReturnBytes(bufferBytes);
		setRobotBean(robotBean);
		
		// A nonzero reply code is only logged and the payload is still stored, so callers must
		// read returnCode to detect failure.
		if(returnCode!=0){
			log.error(new StringBuffer("采集工具命令执行失败!").append(SocketUtils.outInfoDetal(robotBean)).toString());
		}
	}

	/***
	 * 从数据流中读取指定长度的数据
	 */
	private byte[] readDatas(DataInputStream in, int bufferLength) throws ExceptionUtil {
		// Returns exactly bufferLength bytes or throws. A negative length is rejected, and zero
		// returns an empty array without touching the stream.
		byte[] bufferBytes = new byte[0];
		if (bufferLength < 0) {
			throw new ExceptionUtil(0, "从采集工具读取数据发生错误(数据长度不正确)!", String.valueOf(bufferLength));
		}
		if (bufferLength > 0) {				
			try {
				// Reads at most 8192 bytes per call and never past the requested length, so bytes
				// meant for a later read stay in the stream. For example, 20000 bytes take at
				// least three reads, of up to 8192, 8192 and 3616 bytes.
				int blockSize = Math.min(bufferLength, 8192);
				ByteArrayOutputStream received = new ByteArrayOutputStream(blockSize);
				byte[] block = new byte[blockSize];
				int compart = 0;					
				//当计数器等于接受的长度的时候代表已经读完了。
				while (compart < bufferLength) {
					int count = in.read(block, 0, Math.min(block.length, bufferLength - compart));
					// read returns -1 when the peer closes early. The EOFException records bytes
					// received against bytes expected and is wrapped by the IOException handler
					// below, as is a socket read timeout.
					if (count < 0) {
						throw new EOFException(compart + "/" + bufferLength);
					}
					received.write(block, 0, count);
					compart = compart + count;
				}
				bufferBytes = received.toByteArray();
			} catch (IOException e) {	
				throw new ExceptionUtil(0, "从采集工具读取数据发生错误(IO错误)!", e);
			} catch (Exception e) {
				throw new ExceptionUtil(0, "从采集工具读取数据发生错误(异常错误)!", e);
			}
		}
		return bufferBytes;
	}
	
	/**
	 * Optionally dumps bytes to a file. Stat 1 writes the framed request when saveData is
	 * SAVEDATA_SEND or SAVEDATA_ALL, and stat 2 writes the received header plus payload when it is
	 * SAVEDATA_RECEIVE or SAVEDATA_ALL; any other case returns at once. Write errors are only
	 * logged, so a failed dump never stops the exchange.
	 */
	private void saveData(int curProcessStat){
		//curProcessStat 1:正在发送数据;2:数据接收完毕
		RobotBean robotBean = getRobotBean();
		byte[] paramBuffer = new byte[0];
		String type = "";
		int saveData=robotBean.getRobotConfig().getSaveData();
		if(curProcessStat == 1 && (saveData == RobotValue.SAVEDATA_SEND || saveData == RobotValue.SAVEDATA_ALL)){
		    type = "发送数据";
		    paramBuffer = robotBean.getSendBytes(); 
		}else if(curProcessStat == 2 && (saveData == RobotValue.SAVEDATA_RECEIVE || saveData == RobotValue.SAVEDATA_ALL)){
		    type = "接收数据";
		    paramBuffer = robotBean.getReturnBytes();
		}else{
		    return;
		}
		// This is the send code after socketConnect added the configured value to it.
		int command = robotBean.getSendCode();
		
		String nowtime=DateTimeUtil.getYMDHMSFromDate(new Date());
		// Turns spaces and colons in the timestamp into dashes so it can be part of a file name.
		nowtime=StringUtil.replaceString(nowtime, " ", "-");
		nowtime=StringUtil.replaceString(nowtime, ":", "-");
		
		String sep = ConstUtil.DIR_SEPERATOR; 
		String folder = new StringBuffer(String.valueOf(ConstUtil.EXECUTE_PATH)).append(sep).append("datas").toString();
		File dir = new File(folder);
		// mkdir creates only the last folder level, so if EXECUTE_PATH itself is missing, the
		// write below fails and is only logged.
		if(!dir.isDirectory()) dir.mkdir();
		// Names take the form type-command-(timestamp).dat, so two dumps of the same type and
		// command with the same timestamp text overwrite each other.
		String savefilename = new StringBuffer(folder).append(sep).append(type).append("-").append(command).append("-(").append(nowtime).append(").dat").toString();
		System.out.println(new StringBuffer("通讯数据文件名:").append(savefilename).append(" 数据长度：").append(paramBuffer.length).toString());
		FileOutputStream fos = null;
		try{
			fos = new FileOutputStream(savefilename);	
			fos.write(paramBuffer);
		}catch(Exception e){
			log.error(new StringBuffer(type).append("保存字节发生错误!").append(paramBuffer.length).append(SocketUtils.outInfoDetal(robotBean)).append(e).toString());
		}finally{
			CloseUtil.closeOutputStream(fos);
		}
	}

	/**
	 * crc32校验程序
	 */
	private long rtk_stream_crc32(byte[] stream) {
		// allf is 32 one-bits, kept in a long so the CRC stays an unsigned 32-bit value.
		long allf = 4294967295L;
		long crc32 = 0L;

		long[] crcTable32 = { 0L, 1996959894L, 3993919788L, 2567524794L,
				124634137L, 1886057615L, 3915621685L, 2657392035L,
				249268274L, 2044508324L, 3772115230L, 2547177864L,
				162941995L, 2125561021L, 3887607047L, 2428444049L,
				498536548L, 1789927666L, 4089016648L, 2227061214L,
				450548861L, 1843258603L, 4107580753L, 2211677639L,
				325883990L, 1684777152L, 4251122042L, 2321926636L,
				335633487L, 1661365465L, 4195302755L, 2366115317L,
				997073096L, 1281953886L, 3579855332L, 2724688242L,
				1006888145L, 1258607687L, 3524101629L, 2768942443L,
				901097722L, 1119000684L, 3686517206L, 2898065728L,
				853044451L, 1172266101L, 3705015759L, 2882616665L,
				651767980L, 1373503546L, 3369554304L, 3218104598L,
				565507253L, 1454621731L, 3485111705L, 3099436303L,
				671266974L, 1594198024L, 3322730930L, 2970347812L,
				795835527L, 1483230225L, 3244367275L, 3060149565L,
				1994146192L, 31158534L, 2563907772L, 4023717930L,
				1907459465L, 112637215L, 2680153253L, 3904427059L,
				2013776290L, 251722036L, 2517215374L, 3775830040L,
				2137656763L, 141376813L, 2439277719L, 3865271297L,
				1802195444L, 476864866L, 2238001368L, 4066508878L,
				1812370925L, 453092731L, 2181625025L, 4111451223L,
				1706088902L, 314042704L, 2344532202L, 4240017532L,
				1658658271L, 366619977L, 2362670323L, 4224994405L,
				1303535960L, 984961486L, 2747007092L, 3569037538L,
				1256170817L, 1037604311L, 2765210733L, 3554079995L,
				1131014506L, 879679996L, 2909243462L, 3663771856L,
				1141124467L, 855842277L, 2852801631L, 3708648649L,
				1342533948L, 654459306L, 3188396048L, 3373015174L,
				1466479909L, 544179635L, 3110523913L, 3462522015L,
				1591671054L, 702138776L, 2966460450L, 3352799412L,
				1504918807L, 783551873L, 3082640443L, 3233442989L,
				3988292384L, 2596254646L, 62317068L, 1957810842L,
				3939845945L, 2647816111L, 81470997L, 1943803523L,
				3814918930L, 2489596804L, 225274430L, 2053790376L,
				3826175755L, 2466906013L, 167816743L, 2097651377L,
				4027552580L, 2265490386L, 503444072L, 1762050814L,
				4150417245L, 2154129355L, 426522225L, 1852507879L,
				4275313526L, 2312317920L, 282753626L, 1742555852L,
				4189708143L, 2394877945L, 397917763L, 1622183637L,
				3604390888L, 2714866558L, 953729732L, 1340076626L,
				3518719985L, 2797360999L, 1068828381L, 1219638859L,
				3624741850L, 2936675148L, 906185462L, 1090812512L,
				3747672003L, 2825379669L, 829329135L, 1181335161L,
				3412177804L, 3160834842L, 628085408L, 1382605366L,
				3423369109L, 3138078467L, 570562233L, 1426400815L,
				3317316542L, 2998733608L, 733239954L, 1555261956L,
				3268935591L, 3050360625L, 752459403L, 1541320221L,
				2607071920L, 3965973030L, 1969922972L, 40735498L,
				2617837225L, 3943577151L, 1913087877L, 83908371L,
				2512341634L, 3803740692L, 2075208622L, 213261112L,
				2463272603L, 3855990285L, 2094854071L, 198958881L,
				2262029012L, 4057260610L, 1759359992L, 534414190L,
				2176718541L, 4139329115L, 1873836001L, 414664567L,
				2282248934L, 4279200368L, 1711684554L, 285281116L,
				2405801727L, 4167216745L, 1634467795L, 376229701L,
				2685067896L, 3608007406L, 1308918612L, 956543938L,
				2808555105L, 3495958263L, 1231636301L, 1047427035L,
				2932959818L, 3654703836L, 1088359270L, 936918000L,
				2847714899L, 3736837829L, 1202900863L, 817233897L,
				3183342108L, 3401237130L, 1404277552L, 615818150L,
				3134207493L, 3453421203L, 1423857449L, 601450431L,
				3009837614L, 3294710456L, 1567103746L, 711928724L,
				3020668471L, 3272380065L, 1510334235L, 755167117L };
		// A null stream returns 0 at once; an empty array also returns 0, because the two XORs
		// with allf cancel.
		if (stream == null || stream.equals("")) {
			return crc32;
		}
		crc32 = crc32 ^ allf;
		// Table-driven update: starting from all ones, each byte picks a table entry by the low 8
		// bits of crc XOR byte, and that entry is XORed with crc shifted right by 8. The result is
		// inverted at the end.
		for (int i = 0; i < stream.length; i++) {
			// stream[i] is sign-extended here, but the mask on the next line keeps only the low 8
			// bits, so the sign does not matter.
			int mixed = (int) crc32 ^ stream[i];
			int tableIndex = mixed & 0xff;
			// crc32 never exceeds 32 bits, so crc32 >>> 8 fits in 24 bits and stays non-negative
			// as an int. The XOR with a table entry therefore stays within 0 to 4294967295.
			int shifted = (int) (crc32 >>> 8);
			crc32 = crcTable32[tableIndex] ^ shifted;
		}
		return crc32 ^ allf;
	}
}
