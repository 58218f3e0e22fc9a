/*
 * Wraps an idle TRSConnection together with the time it entered the pool, which ConnectionManager
 * compares against Valid_Time.
 */
package com.calbedor.cis4.pool;

import com.eprobiti.trs.TRSConnection;

import org.apache.log4j.Logger;

/**
 * TRSConnection数据库连接池实用类
 */
public class PooledConnection {
    private Logger log = Logger.getLogger(getClass());
    private TRSConnection con;
    private long startIdleTime;

    public PooledConnection(TRSConnection con) {
        this.con = con;
        startIdleTime = System.currentTimeMillis();
    }

    public TRSConnection getConnection() {
        return con;
    }

    public long getStartIdleTime() {
        return startIdleTime;
    }

    /**
     * 释放连接
     */
    public void release() {
        // Close failures are ignored, so the caller carries on with its count either way.
        try {
            con.close();
        } catch (Exception ex) {
        }
    }

    /**
     * 验证连接是否有效
     */
    public boolean isValid() {
        // A null connection or an exception from the check counts as invalid, which leads the pool
        // to drop it.
        try {
            if (con == null) return false;
            return con.isValid();
        } catch (Exception ex) {
            log.error(new StringBuffer("TRSConnection isvalid: ").append(ex).toString());
            return false;
        }
    }
}
