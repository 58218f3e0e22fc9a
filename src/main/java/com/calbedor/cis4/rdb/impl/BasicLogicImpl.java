package com.calbedor.cis4.rdb.impl;

import com.calbedor.cis4.rdb.IBasicDAO;
import com.calbedor.cis4.rdb.IBasicLogic;
import com.calbedor.cis4.util.ExceptionUtil;

import java.lang.reflect.Method;
import java.util.List;

/**
 * <p>Description: 流程控制和业务逻辑最基本的封装类</p>
 */
public class BasicLogicImpl implements IBasicLogic {
    private IBasicDAO basicDAO;

    /**
     * This must be set before any call, because every method delegates to basicDAO.
     */
    public void setBasicDAO(IBasicDAO bdao) {
        this.basicDAO = bdao;
    }

    /**
     * 获得实体对象的数量
     * @throws ExceptionUtil
     * @return int
     */
    public int count() throws ExceptionUtil {
        // The entity is stored per thread, so it is set again on every entity-scoped call, just
        // before the DAO reads it.
        setDAOEntityName();
        return basicDAO.count();
    }

    /**
     * 获得与对象相关的某个specProperty与参数值value相等的对象的数量
     * 描述：对参数的要求，本参数只对String类型的字段进行操作。
     * @param fieldName String
     * @param value String
     * @throws ExceptionUtil
     * @return int
     */
    public int count(String fieldName, String value) throws
            ExceptionUtil {
        //保证不出现设置错误(null)
        setDAOEntityName();
        return basicDAO.count(fieldName, value);
    }

    /**
     * 根据指定的属性specProperty的指定值value返回相应对象
     * 描述：获得与对象相关的某个specProperty与参数值value相等的对象
     * @param fieldName String
     * @param value String
     * @throws ExceptionUtil
     * @return List
     */
    public List gets(String fieldName, String value) throws
            ExceptionUtil {
        //保证不出现设置错误(null)
        setDAOEntityName();
        return basicDAO.gets(fieldName, value);
    }

    /**
     * 根据指定的属性specProperty的指定值value返回相应对象并排序
     * 描述：获得与对象相关的某个specProperty与参数值value相等的对象，并根据orderField排序
     * @param fieldName String
     * @param value String
     * @param orderField String
     * @throws ExceptionUtil
     * @return List
     */
    public List gets(String fieldName, String value, String orderField) throws
            ExceptionUtil {
        //保证不出现设置错误(null)
        setDAOEntityName();
        return basicDAO.gets(fieldName, value, orderField);
    }

    /**
     * 根据ID获得实体的一个对象
     * @param id Object
     * @throws ExceptionUtil
     * @return Object
     */
    public Object get(Object id) throws ExceptionUtil {
        //保证不出现设置错误(null)
        setDAOEntityName();
        return basicDAO.get(id);
    }

    /**
     * 获取实体的所有object
     * @throws ExceptionUtil
     * @return List
     */
    public List gets() throws ExceptionUtil {
        //保证不出现设置错误(null)
        setDAOEntityName();
        return basicDAO.gets();
    }

    /**
     * 获取Entity表的所有object
     * @throws ExceptionUtil
     * @return List
     */
    public List gets(String orderField) throws ExceptionUtil {
        //保证不出现设置错误(null)
        setDAOEntityName();
        return basicDAO.gets(orderField);
    }

    /**
     * 删除实体的一个object
     * @param id Object
     * @throws ExceptionUtil
     */
    public void delete(Object id) throws ExceptionUtil {
        setDAOEntityName();
        basicDAO.delete(id);
    }

    /**
     * There is no setDAOEntityName here, because save, update and saveOrUpdate take the object
     * itself and the DAO reads no entity class.
     */
    public void save(Object obj) throws ExceptionUtil {
        basicDAO.save(obj);
    }

    public void saveOrUpdate(Object obj) throws ExceptionUtil {
        basicDAO.saveOrUpdate(obj);
    }

    public void update(Object obj) throws ExceptionUtil {
        basicDAO.update(obj);
    }

    /**
     * 判断实体对象与会话实例是否为同一个实例
     * @param object 需要判断的对象
     * @return 如果该对象属于该session实例返回true，否则返回false。
     */
    public boolean contains(Object object) throws ExceptionUtil {
        return basicDAO.contains(object);
    }

    /**
     * 由Hql语句直接返回满足记录集，类似basicDAO的find(String queryString)方法。
     *
     * @param hql String
     * @return List
     */
    public List find(String hql) throws ExceptionUtil {
        return basicDAO.find(hql);
    }

    /**
     * 只执行HQL语句，不返回
     *
     * @param hql String
     */

    public void execute(String hql) throws ExceptionUtil {
        basicDAO.execute(hql);
    }

    /**
     * 通过子类的getEntityClass方法取得实体类，并设置到DAO中
     */
    private void setDAOEntityName() throws ExceptionUtil {
        Class cls = this.getClass();

        Class entityClass = null;
        try {
            // Only methods declared on the runtime subclass are searched, not inherited ones. The
            // order of getDeclaredMethods is unspecified, so only one method name should contain
            // "getEntityClass".
            Method methods[] = cls.getDeclaredMethods();
            Object noArgs[] = null;
            for (int i = 0; i < methods.length; i++) {
                if (methods[i].getName().indexOf("getEntityClass") >= 0) {
                    // The method is invoked with no arguments, and its result must be a Class.
                    entityClass = (Class) methods[i].invoke(this, noArgs);
                    break;
                }
            }
            // If no method is found or the call fails, the problem is only printed, and null is
            // still passed to setEntity.
            if (entityClass == null) {
                System.out.println("错误：" + cls.getName() +
                                   "中没有设置getEntityClass方法，请增加getEntityClass方法！");
            }
        }
        catch (Exception e) {
            System.out.println("getEntityName " + e); //debug info
        }
        // setEntity calls toString on its argument, so it needs a non-null class.
        basicDAO.setEntity(entityClass);
    }

}
