package com.calbedor.cis4.pool;

import com.calbedor.cis4.util.ExceptionUtil;
import com.eprobiti.trs.TRSConnection;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import junit.framework.TestCase;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The pool as cis4-context.xml wires it, against a loopback listener standing in for the TRS server.
 */
public class TrsDbConnectionTest extends TestCase {

	public void testPool() throws Exception {
		ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		server.setSoTimeout(3000);
		System.setProperty("cis4.trs.port", String.valueOf(server.getLocalPort()));
		ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("cis4-context.xml");
		try {
			TrsDbConnection db = (TrsDbConnection) context.getBean("trsDbConnection");
			TRSConnection first = db.dbConnect();
			Socket peer = server.accept();
			assertTrue(first.isValid());
			// returned to the pool and handed out again
			db.dbDisConnect(first);
			assertSame(first, db.dbConnect());
			// the server drops it: found invalid, closed and replaced by a new connection
			db.dbDisConnect(first);
			peer.close();
			TRSConnection second = db.dbConnect();
			assertNotSame(first, second);
			assertFalse(first.isValid());
			assertTrue(second.isValid());
			server.accept();
			// forceDisConnect closes the idle ones
			db.dbDisConnect(second);
			assertEquals(1, db.forceDisConnect());
			assertFalse(second.isValid());
			// no server
			server.close();
			try {
				db.dbConnect();
				fail();
			} catch (ExceptionUtil e) {
				assertTrue(e.getRootCause() instanceof com.eprobiti.trs.TRSException);
			}
		} finally {
			context.close();
			System.clearProperty("cis4.trs.port");
		}
	}
}
