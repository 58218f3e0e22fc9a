package com.calbedor.cis4.rdb;

import com.calbedor.cis4.rdb.util.ClassValue;
import com.calbedor.cis4.util.ExceptionUtil;

/**
 *  <p>Title: DAO的基本操作 </p>
 * <p>Description: DAO的实体对象处理</p>
 */
public interface IEntityDAO {

    /**
     * 返回实体对象 ，以本地线程方式处理
     * 
     * @throws ExceptionUtil
     */
    public ClassValue getEntity() throws ExceptionUtil;

    /**
     * 设置实体，以本地线程方式处理
     * 
     * @param object
     *            实体对象
     */
    public void setEntity(Object object) throws ExceptionUtil;
}
