/*
 * Exercises the static failure counter of ErrorLoginLogic, kept per account and IP. add records a
 * failure, check refuses once the count reaches the limit inside the time window, and clean resets
 * one pair. The limits are static and shared across tests, so restore sets them back to 10
 * failures and three minutes after each test.
 */
package com.calbedor.cis4.login;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class ErrorLoginLogicTest {
	@After
	public void restore() {
		ErrorLoginLogic.setMaxErrorCount(10);
		ErrorLoginLogic.setMaxErrorLastTime(3 * 60 * 1000);
	}

	private static void fail(String userid, String ip, int times) {
		for (int i = 0; i < times; i++)
			ErrorLoginLogic.add(userid, ip);
	}

	@Test
	public void refusesInsideWindowAndAllowsAfter() throws Exception {
		ErrorLoginLogic.setMaxErrorCount(3);
		ErrorLoginLogic.setMaxErrorLastTime(200);
		assertTrue(ErrorLoginLogic.check("w", "1.1.1.1"));
		fail("w", "1.1.1.1", 2);
		assertTrue(ErrorLoginLogic.check("w", "1.1.1.1"));
		fail("w", "1.1.1.1", 1);
		// The third failure reaches the limit of 3, so check refuses, while the other IP keeps its
		// own count.
		assertFalse(ErrorLoginLogic.check("w", "1.1.1.1"));
		assertTrue("other IP", ErrorLoginLogic.check("w", "2.2.2.2"));
		// Sleeps past the 200 ms window, so the earlier failures no longer block.
		Thread.sleep(250);
		assertTrue(ErrorLoginLogic.check("w", "1.1.1.1"));
		// a failure after the window starts a new count
		fail("w", "1.1.1.1", 1);
		assertTrue(ErrorLoginLogic.check("w", "1.1.1.1"));
		fail("w", "1.1.1.1", 2);
		assertFalse(ErrorLoginLogic.check("w", "1.1.1.1"));
	}

	@Test
	public void concurrentFailuresAllCount() throws Exception {
		// 8 threads times 5000 failures is exactly 40000, so check refuses only if no concurrent
		// add was lost.
		ErrorLoginLogic.setMaxErrorCount(40000);
		Thread[] threads = new Thread[8];
		for (int t = 0; t < threads.length; t++) {
			threads[t] = new Thread() {
				public void run() {
					fail("p", "1.1.1.1", 5000);
				}
			};
			threads[t].start();
		}
		for (int t = 0; t < threads.length; t++)
			threads[t].join();
		assertFalse(ErrorLoginLogic.check("p", "1.1.1.1"));
	}

	@Test
	public void cleanResetsOnePair() {
		ErrorLoginLogic.setMaxErrorCount(2);
		fail("c", "1.1.1.1", 2);
		fail("c", "2.2.2.2", 2);
		ErrorLoginLogic.clean("c", "1.1.1.1");
		assertTrue(ErrorLoginLogic.check("c", "1.1.1.1"));
		assertFalse(ErrorLoginLogic.check("c", "2.2.2.2"));
		fail("c", "1.1.1.1", 1);
		assertTrue(ErrorLoginLogic.check("c", "1.1.1.1"));
	}
}
