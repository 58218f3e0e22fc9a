/*
 * Keeps a pool of TRSConnection objects: dbConnect and dbConnectAgain reuse an idle connection or
 * open a new one while fewer than MAX_CON are open, and dbDisConnect appends a returned connection
 * to the idle list. The run loop, started as a thread by TrsDbConnectionPool, periodically closes
 * idle connections that are invalid or have been idle longer than Valid_Time. All access to the
 * shared count and idle list is synchronized on ConnectionManager.class. That is also the monitor
 * on which returns and cleanup call notify to wake a waiting dbConnectAgain.
 */
package com.calbedor.cis4.pool;

import com.eprobiti.trs.TRSConnection;
import com.eprobiti.trs.TRSException;
import com.calbedor.cis4.util.ExceptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * 连接池控制器
 */
public class ConnectionManager implements Runnable {
    private Logger log = Logger.getLogger(getClass());

    /**
     * These are static, so every ConnectionManager instance shares the count and the idle list, and
     * all of them lock ConnectionManager.class. The total counts connections opened and not yet
     * closed, whether idle or handed out.
     */
    private static long connectionTotal = 0;
    private static List idleConnections = new ArrayList();

    //连接池中最大的连接数
    private static int MAX_CON = 200;

    //连接超时 等待时间
    private static int TIMEOUT = 1500;

    //刷新连接池时间间隔
    private static int Refresh_Interval = 60 * 1000;

    //无效连接时间
    private static long Valid_Time = 10 * 60 * 1000;

    /**
     * getConnection reads host, port, user, password and charset from it whenever it opens a new
     * connection.
     */
    private TrsDbConfig trsdbConfig;

    public ConnectionManager() {
    }

    public TrsDbConfig getTrsdbConfig() {
        return trsdbConfig;
    }

    public void setTrsdbConfig(TrsDbConfig trsdbConfig) {
        this.trsdbConfig = trsdbConfig;
    }

    /**
     * These setters write static fields, so a value set through any instance affects every
     * instance and the cleanup loop.
     */
    public void setMAX_CON(int max_con) {
        MAX_CON = max_con;
    }

    public void setTIMEOUT(int timeout) {
        TIMEOUT = timeout;
    }

    public void setRefresh_Interval(int refresh_Interval) {
        Refresh_Interval = refresh_Interval;
    }

    public void setValid_Time(long valid_Time) {
        Valid_Time = valid_Time;
    }

    /**
     * 线程运行
     */
    public void run() {
        while (true) {
            //定时扫描连接池中无用的连接并删除
            try {
                Thread.sleep(Refresh_Interval);
            } catch (Exception ex) {
            }

            synchronized (ConnectionManager.class) {
                // Walks from the end so that removing index i shifts no unchecked entry. With
                // Valid_Time at 600000 ms, a connection idle for 700000 ms is closed.
                for (int i = idleConnections.size() - 1; i >= 0; i--) {
                    PooledConnection con = (PooledConnection) idleConnections.get(i);
                    if ((!con.isValid()) || ((System.currentTimeMillis() - con.getStartIdleTime()) > Valid_Time)) {
                        removeFromPool(i);
                        // Lowering the count lets getConnection open a replacement, and notify
                        // wakes one thread waiting in dbConnectAgain.
                        this.connectionTotal--;
                        ConnectionManager.class.notify();
                    }
                }

                if (this.connectionTotal >= 10) {
                    log.error(new StringBuffer("当前TRSDB连接池大小：").append(this.connectionTotal).toString());
                }
            }
        }
    }

    /**
     * 获取连接
     *
     * @return TRSConnection
     */
    public TRSConnection dbConnect() throws ExceptionUtil {
        synchronized (ConnectionManager.class) {
            return getConnection();
        }
    }

    /**
     * 获取连接（重试）
     *
     * @return TRSConnection
     */
    public TRSConnection dbConnectAgain() throws ExceptionUtil {
        synchronized (ConnectionManager.class) {
            long startTime = System.currentTimeMillis();
            TRSConnection conn = null;
            // wait releases the lock until a notify arrives or TIMEOUT ms pass. TIMEOUT also
            // bounds the whole loop: with 1500, one full 1500 ms wait ends it, and the last
            // attempt returns null if the pool is still full.
            do {
                if ((conn = getConnection()) != null) {
                    return conn;
                }
                try {
                    ConnectionManager.class.wait(TIMEOUT);
                } catch (InterruptedException e) {
                }
            } while ((System.currentTimeMillis() - startTime) < TIMEOUT);

            return getConnection();
        }
    }

    /**
     * 与Trs释放连接
     */
    public int dbDisConnect(TRSConnection conn) {
        try {
            if (conn == null) {
                return 0;
            }
            synchronized (ConnectionManager.class) {
                // The count already includes this connection from when it was opened. The new
                // wrapper restarts its idle clock.
                idleConnections.add(new PooledConnection(conn));
                ConnectionManager.class.notify();
            }
        } catch (Exception ex) {
            return -1;
        }
        return 0;
    }

    /**
     * 强制释放所有连接
     */
    public int forceDisConnect() {
        try {
            int count = 0;

            synchronized (ConnectionManager.class) {
                count = idleConnections.size();
                // Only idle connections are closed and counted in the result. Connections handed
                // out stay in the total.
                for (int i = count - 1; i >= 0; i--) {
                    removeFromPool(i);
                    this.connectionTotal--;
                    ConnectionManager.class.notify();
                }
            }
            return count;
        } catch (Exception ex) {
            return -1;
        }
    }


    /**
     * 获取至TrsDB的连接
     */
    private TRSConnection getConnection() throws ExceptionUtil {
        // Callers hold the class lock. Returns null without waiting when nothing idle is usable
        // and MAX_CON connections are already open.
        TRSConnection conn = getConnectionFromPool();
        if ((conn == null) && (this.connectionTotal < MAX_CON)) {
            TRSConnection trscon;
            try {
                trscon = new TRSConnection();
                trscon.connect(trsdbConfig.getServerhost(), trsdbConfig.getServerport(), trsdbConfig.getUsername(), trsdbConfig.getPassword());
                TRSConnection.setCharset(trsdbConfig.getTrsserverCharsetInt(), true);
                conn = trscon;
                this.connectionTotal++;
            } catch (TRSException e) {
                // A failed connect leaves the total unchanged and surfaces as ExceptionUtil
                // carrying the TRS error code.
                log.error(new StringBuffer(String.valueOf(e.getErrorString())).append(" ").append(e.toString()).toString());
                throw new ExceptionUtil(e.getErrorCode(), "连接数据库失败！", e);
            }
        }
        return conn;
    }

    /**
     * 从连接池中获取可用的连接,如果没有则返回null
     */
    private TRSConnection getConnectionFromPool() {
        while (idleConnections.size() > 0) {
            // Returns are appended at the end, so the longest idle connection is reused first.
            // Invalid ones are closed and uncounted as the loop continues.
            PooledConnection pcon = (PooledConnection) idleConnections.remove(0);
            if (pcon.isValid()) {
                return (pcon.getConnection());
            } else {
                pcon.release();
                this.connectionTotal--;
            }
        }
        return null;
    }

    /**
     * 从连接池中删除一个连接
     */
    private void removeFromPool(int index) {
        // Only closes the connection; callers lower connectionTotal themselves.
        PooledConnection pcon = (PooledConnection) idleConnections.remove(index);
        pcon.release();
    }
}
