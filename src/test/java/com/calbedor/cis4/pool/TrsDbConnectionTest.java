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

	/** The configured manager hands back connections while another manager's cleanup thread scans. */
	public void testCleanupBesideConfiguredManager() throws Exception {
		final Throwable[] error = new Throwable[1];
		ConnectionManager cleaner = new ConnectionManager();
		cleaner.setRefresh_Interval(0);
		Thread thread = new Thread(cleaner);
		thread.setDaemon(true);
		thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				error[0] = e;
			}
		});
		thread.start();
		final ConnectionManager manager = new ConnectionManager();
		Thread[] returns = new Thread[4];
		try {
			for (int t = 0; t < returns.length; t++) {
				returns[t] = new Thread() {
					public void run() {
						for (int i = 0; i < 100000 && error[0] == null; i++)
							if (manager.dbDisConnect(new TRSConnection()) != 0)
								error[0] = new Exception("dbDisConnect");
					}
				};
				returns[t].start();
			}
			for (int t = 0; t < returns.length; t++)
				returns[t].join();
		} finally {
			cleaner.setRefresh_Interval(60 * 1000);
		}
		assertNull(String.valueOf(error[0]), error[0]);
		manager.forceDisConnect();
	}
}
