/*
 * Instance-level entry point that forwards getting, returning and force-closing connections to the
 * static methods of TrsDbConnectionPool, so every instance uses the one shared pool.
 */
package com.calbedor.cis4.pool;

import com.eprobiti.trs.TRSConnection;
import com.calbedor.cis4.util.ExceptionUtil;

/**
 * 数据库连接池
 */
public class TrsDbConnection {
    private static TrsDbConnectionPool trsdbConnectionPool;

    public TrsDbConnectionPool getTrsdbConnectionPool() {
        return trsdbConnectionPool;
    }

    /**
     * Writes a static field, so the last pool set applies to every instance.
     */
    public void setTrsdbConnectionPool(TrsDbConnectionPool trsdbConnectionPool) {
        this.trsdbConnectionPool = trsdbConnectionPool;
    }

    /**
     * 获取连接
     *
     * @return
     */
    public TRSConnection dbConnect() throws ExceptionUtil {
        return TrsDbConnectionPool.dbConnect();
    }

    /**
     * 与Trs断开连接
     *
     * @param conn
     */
    public void dbDisConnect(TRSConnection conn) {
        TrsDbConnectionPool.dbDisConnect(conn);
    }

    /**
     * 强制释放连接
     *
     * @return
     */
    public int forceDisConnect() {
        return TrsDbConnectionPool.forceDisConnect();
    }
}
