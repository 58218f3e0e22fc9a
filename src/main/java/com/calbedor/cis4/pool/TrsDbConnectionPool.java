/*
 * Static front for the connection pool: loading the class creates one ConnectionManager and starts
 * its cleanup loop, and the static methods forward to that manager. dbConnect turns a null result
 * into an error message.
 */
package com.calbedor.cis4.pool;

import com.eprobiti.trs.TRSConnection;
import com.calbedor.cis4.util.ExceptionUtil;

/**
 * 数据库连接池
 */
public class TrsDbConnectionPool {
    private static String m_sDriver;
    private static ConnectionManager connectionManager = null;

    static {
        try {
            m_sDriver = "com.eprobiti.trs.TRSConnection";
            Class.forName(m_sDriver);
        } catch (ClassNotFoundException e) {
            System.out.println(e);
        }

        connectionManager = new ConnectionManager();
        //启动连接池清理线程
        Thread t = new Thread(connectionManager, "DBManager");
        // A daemon thread, so the endless cleanup loop does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    /**
     * 测试
     */
    public static void main(String[] args) {
        try {
            // Opens one connection, prints whether it is valid and returns it to the pool.
            TRSConnection conn = dbConnect();
            System.out.println(conn.isValid());
            dbDisConnect(conn);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    /**
     * 获取连接
     *
     * @return
     */
    public static TRSConnection dbConnect() throws ExceptionUtil {
        TRSConnection conn = connectionManager.dbConnect();
        // Null means no idle connection was usable and MAX_CON connections are already open. The
        // manager's dbConnect does not wait.
        if (conn == null) {
            // A new TrsDbConfig reads the shared static settings, so the message shows the
            // configured host, port and instance.
            TrsDbConfig bean = new TrsDbConfig();
            throw new ExceptionUtil(0, "连接TRSServer失败，请联系系统管理员！", new StringBuffer("HOST:").append(bean.getServerhost()).append(" PORT:").append(bean.getServerport()).append(" INSTANCE:").append(bean.getInstance()).toString());
        }
        return conn;
    }

    /**
     * 释放连接
     *
     * @param conn
     * @return
     */
    public static int dbDisConnect(TRSConnection conn) {
        return connectionManager.dbDisConnect(conn);
    }

    /**
     * 强制释放连接
     *
     * @return
     */
    public static int forceDisConnect() {
        return connectionManager.forceDisConnect();
    }


    public ConnectionManager getConnectionManager() {
        return connectionManager;
    }

    public void setConnectionManager(ConnectionManager connectionManager) {
        // Replaces the shared manager. The cleanup thread keeps the one created at class load, which
        // scans the same static idle list under the same lock.
        this.connectionManager = connectionManager;
    }
}
