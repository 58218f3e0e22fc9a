/*
 * Keeps, per thread, the entity the DAO methods query. setEntity wraps the given object and its
 * short name in a ClassValue stored in a ThreadLocal, and getEntity returns it, throwing
 * ExceptionUtil when nothing was set on this thread or either part is null.
 */
package com.calbedor.cis4.rdb.impl;

import com.calbedor.cis4.rdb.IEntityDAO;
import com.calbedor.cis4.rdb.util.ClassValue;
import com.calbedor.cis4.util.ExceptionUtil;

import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

/**
 * 
 * <p>
 * Description: 用于处理实体对象，一个ClassValue对象用于存储实体对象。
 * 要注意，该对象是以本地线程的方式存储的。
 */

public class EntityDAOImpl extends HibernateDaoSupport implements IEntityDAO {

    private final ThreadLocal entityLocal = new ThreadLocal();

    public ClassValue getEntity() throws ExceptionUtil {
        ClassValue bean = (ClassValue) entityLocal.get();

        if (bean == null) {
            throw new ExceptionUtil(0, "注意：实体对象classValue为空！");
        }
        if (bean.getObject() == null) {
            throw new ExceptionUtil(0, "注意：实体对象classValue.object为空！");
        }
        if (bean.getClassName() == null) {
            throw new ExceptionUtil(0, "注意：实体对象classValue.calssName为空！");
        }
        return bean;
    }

    public void setEntity(Object object) throws ExceptionUtil {
        String name = object.toString();
        // Keeps the text after the last dot of toString; for a Class that text is class
        // com.x.User, which gives User.
        String className = name.substring(name.lastIndexOf(".") + 1);
        ClassValue va = new ClassValue();
        va.setClassName(className);
        va.setObject(object);
        // 存入线程缓存中
        entityLocal.set(va);
    }
}
