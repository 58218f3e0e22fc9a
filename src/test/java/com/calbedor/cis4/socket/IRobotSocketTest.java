/*
 * Exercises an IRobotSocket client against a local RobotServerStub. Each test picks a command,
 * queues typed fields with the setters, then reads the reply through the getters or getCustom and
 * compares it with what was sent. setUp builds a new stub, socket and RobotConfig aimed at the
 * stub for every test, and tearDown closes the stub. Most assertions expect the reply to repeat
 * the request's fields, so they reuse the values given to the setters. testErrorReply puts a relay
 * between client and stub that alters the request, and expects the stub's error text back as an
 * ExceptionUtil.
 */
package com.calbedor.cis4.socket;

import com.calbedor.cis4.socket.config.RobotConfig;
import com.calbedor.cis4.socket.impl.HandlerProxy;
import com.calbedor.cis4.socket.stub.RobotServerStub;
import com.calbedor.cis4.util.ExceptionUtil;

import java.io.DataInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

public class IRobotSocketTest extends TestCase {

    private IRobotSocket robotSocket;
    private RobotConfig robotConfig;
    private RobotServerStub server;

    /**
     * Each test gets a fresh socket and config, so no command or field state carries over between
     * tests. The robot stand-in listens on the settings cis4.robot.host and cis4.robot.port.
     */
    public void setUp() throws Exception {
        String host = System.getProperty("cis4.robot.host", "127.0.0.1");
        // With no cis4.robot.port property the stub is given 0, so the config below takes the
        // stub's reported port rather than the property value.
        server = new RobotServerStub(host, Integer.getInteger("cis4.robot.port", 0));
        robotSocket = new HandlerProxy().getHandlerImpl();
        robotConfig = new RobotConfig();
        robotConfig.setRobothost(host);
        robotConfig.setRobotport(server.getPort());
        robotSocket.setRobotConfig(robotConfig);

    }

    /**
     * Prints a blank line to separate one test's output from the next.
     */
    public void tearDown() throws Exception {
        // Closing the stub frees its port before the next setUp starts another one.
        server.close();
        System.out.println();
    }

    public void testGetString8() {
        System.out.println("testGetString8:");
        try{
            robotSocket.setCommand(8);
            // Echoed back: a row count, then string, string, word.
            robotSocket.setDWord(1);
            robotSocket.setString("新华网");
            robotSocket.setString("");
            robotSocket.setWord(65535);
            // Offset 4 matches the size of the leading row-count DWord, which is not among the
            // returned values.
            int startlength = 4;
            // Here -2 marks a string and 2 a word, giving three values in the order they were set.
            int datasType[] = {-2, -2, 2};
            String receive[] = robotSocket.getCustom(startlength,datasType);
            for (int i = 0; i < receive.length; i++) {
                System.out.println(receive[i]);
            }
            // 65535 comes back unchanged, so the word is read as unsigned, and the empty string
            // survives as an empty entry.
            assertEquals("[新华网, , 65535]", java.util.Arrays.asList(receive).toString());
        }catch(Exception e){
            System.out.println(e);
            // Any failure, including an unreachable robot at the configured host and port, fails
            // the test here.
            assertTrue(false);
        }
    }

    public void testGetString9() {
        System.out.println("testGetString9:");
        try{
            int receive_4;
            int receive_2;
            String receive_s;
            robotSocket.setCommand(9);
            // The negative -5 checks that the DWord keeps its sign on the way back.
            robotSocket.setDWord(-5);
            robotSocket.setWord(300);
            robotSocket.setString("xw");
            // Getters are called in the reply's field order: DWord, then Word, then String.
            receive_4 = robotSocket.getDWord();
            receive_2 = robotSocket.getWord();
            receive_s = robotSocket.getString();

            System.out.println(receive_4);
            System.out.println(receive_2);
            System.out.println(receive_s);
            assertEquals("-5 300 xw", receive_4 + " " + receive_2 + " " + receive_s);
        }catch(Exception e){
            System.out.println(e);
            assertTrue(false);
        }
    }

    public void testSendBytes() {
        System.out.println("testSendBytes:");
        try{
            robotSocket.setCommand(1);
            //1(去重字段) + 2(去重途径) + 3 + 4 + 5 + 6 + 7(当前采集时间)
            robotSocket.setDWord(1);
            robotSocket.setDWord(2);
            robotSocket.setDWord(3);
            robotSocket.setLWord(4);
            robotSocket.setDWord(5);
            robotSocket.setWord(6);
            robotSocket.setLWord(7);
            //8(内容类型) + 9(链接格式) + 10 + 11 + 12 + 13 + 14(快速复采) + 15 + 16(字符集) + 17(图片相关) + 18 + 19(不存储) + 20
            robotSocket.setWord(1);
            robotSocket.setWord(8);
            robotSocket.setDWord(9);
            robotSocket.setDWord(10);
            robotSocket.setDWord(11);
            robotSocket.setDWord(12);
            robotSocket.setDWord(13);
            // Sixteen single-byte fields are sent for item 14.
            for (int i = 0; i < 16; i++) {
                robotSocket.setByte(14);
            }
            robotSocket.setWord(15);
            robotSocket.setByte(16);
            robotSocket.setByte(17);
            robotSocket.setWord(18);
            robotSocket.setWord(19);
            robotSocket.setWord(20);
            //21(图片断点) + 22(生存期) + 23(设定上次复采时间)
            robotSocket.setByte(1);
            robotSocket.setByte(1);
            robotSocket.setXWord(21);
            robotSocket.setWord(22);
            //24(NULL) + 25(URL地址) + 26(导航站点名称) + 27(网站地址)
            robotSocket.setString("www.xinhuanet.com/politics/xw.htm");
            robotSocket.setString("23");
            robotSocket.setString("24");

	    robotSocket.setStream("<list name=\"4\" value=\"0;15;\"\";0\">\"www.xinhuanet.com/politics/xw.htm\";\"xinhua\";\"\";1;1;\"\";0;\"\";\"\";\"\";\"\";0;3;\"\";\"\";-1;1;\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";1;1;\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";\"\";80;\"\";\"\";1;1;1;0</list>");
            String receive = robotSocket.getString();
            System.out.println(receive);
            // The echoed DWord 1 reads as length 1, then the byte 0.
            assertEquals("\0", receive);
            byte[] sent = robotSocket.getRobotParams().getSendBytes();
            // Everything after the first 14 bytes of the sent packet, decoded as GB18030, must
            // equal what getContent reports.
            assertEquals(new String(sent, 14, sent.length - 14, "GB18030"), robotSocket.getContent());
        }catch(Exception e){
            System.out.println(e);
            assertTrue(false);
        }
    }

    // A relay spoils the request's CRC-32.
    public void testErrorReply() throws Exception {
        // Port 0 with a backlog of 1 gives a relay on a free port of the same host, meant for the
        // single client connection.
        final ServerSocket relay = new ServerSocket(0, 1, InetAddress.getByName(robotConfig.getRobothost()));
        new Thread() {
            public void run() {
                try {
                    // The relay opens its own connection to the stub at the relay's host address.
                    Socket from = relay.accept(), to = new Socket(relay.getInetAddress(), server.getPort());
                    // 18 bytes is the whole request here: the 14 bytes ahead of the content plus
                    // the 4-byte DWord 7 set below.
                    byte[] packet = new byte[18];
                    new DataInputStream(from.getInputStream()).readFully(packet);
                    // Raising one byte makes the request no longer match its CRC-32, while its
                    // length stays 18.
                    packet[4]++;
                    to.getOutputStream().write(packet);
                    // The stub's reply is copied back to the client byte by byte until the stub
                    // closes its end.
                    for (int b; (b = to.getInputStream().read()) >= 0; ) from.getOutputStream().write(b);
                } catch (Exception e) {
                }
            }
        }.start();
        // Only the port changes, so the client connects to the relay, which forwards to the stub.
        robotConfig.setRobotport(relay.getLocalPort());
        robotSocket.setCommand(9);
        robotSocket.setDWord(7);
        try {
            robotSocket.getDWord();
            // Reaching this line means no error was raised for the spoiled request.
            fail();
        } catch (ExceptionUtil e) {
            // The stub's ERROR text is expected to arrive as the exception's message.
            assertEquals(RobotServerStub.ERROR, e.getMyMessage());
        }
        // Closing the relay after the check releases its port.
        relay.close();
    }

}
