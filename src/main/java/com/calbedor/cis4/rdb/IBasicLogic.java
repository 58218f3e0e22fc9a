package com.calbedor.cis4.rdb;

import com.calbedor.cis4.util.ExceptionUtil;

import java.util.List;

/**
 * Only get, gets, count and delete work on one entity class. save, update, saveOrUpdate and
 * contains take the object itself, and find and execute take the HQL itself. In count and gets,
 * fieldName names a property compared with a String value. orderField lists properties separated
 * by commas, each one optionally followed by asc or desc.
 */
public interface IBasicLogic {
	/**
	 * 获得某个实体对象
	 * 描述：通过主键，获取某个用户，类似session的get(Object persistentInstance)方法。 返回持久化对象
	 * @param keyId Object
	 * @return Object
	 * @throws ExceptionUtil
	 */
	public Object get(Object keyId) throws ExceptionUtil;

	/**
	 * 保存某个用户
	 * 描述：save
	 *
	 * @param obj Object
	 */
	public void save(Object obj) throws
			ExceptionUtil;

	/**
	 * 更新某个实体对象
	 * 描述：update
	 *
	 * @param obj Object
	 * @throws ExceptionUtil
	 */
	public void update(Object obj) throws
			ExceptionUtil;

	/**
	 * 保存或者更新某个实体
	 * 描述：saveOrUpdate
	 *
	 * @param obj Object
	 * @throws ExceptionUtil
	 */
	public void saveOrUpdate(Object obj) throws
			ExceptionUtil;

	/**
	 * 删除某个实体对象
	 * 描述：删除某个用户，类似session的delete(Object persistentInstance)方法。
	 * @param keyId
	 * @exception ExceptionUtil
	 */
	public void delete(Object keyId) throws
			ExceptionUtil;

	/**
	 * 询问所有实体对象的数量
	 * 描述：获得所有用户的数量
	 * @throws ExceptionUtil
	 * @return int
	 */
	public int count() throws ExceptionUtil;

	/**
	 * 询问某个键值对的count总数
	 * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
	 * @param fieldName String
	 * @param value String
	 * @return int
	 */
	public int count(String fieldName, String value) throws ExceptionUtil;

	/**
	 * 获得所有实体对象
	 * 描述：获得所有的用户
	 * @throws ExceptionUtil
	 * @return List
	 */
	public List gets() throws ExceptionUtil;

	/**
	 * 获得所有用户，同时排序
	 * 描述：order by 是关键字，不区分大小写，多个字段间用，号分割
	 * @param orderField String
	 * @return List
	 */
	public List gets(String orderField) throws ExceptionUtil;

	/**
	 * 获得所有对象
	 * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
	 * @param fieldName String
	 * @param value String
	 * @return List
	 * @throws ExceptionUtil
	 */
	public List gets(String fieldName, String value) throws ExceptionUtil;

	/**
	 * 获得某个特定键值对的所有用户列表，同时排序
	 * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
	 *       order by 是关键字，不区分大小写，多个字段间用，号分割
	 * @param fieldName String
	 * @param value String
	 * @param orderField String
	 * @return List
	 */
	public List gets(String fieldName, String value, String orderField) throws
			ExceptionUtil;

	 /**
	 * 由Hql语句返回满足记录集
	 *
	 * @param hql String
	 * @return List
	 */
	public List find(String hql) throws ExceptionUtil;

	 /**
	  * 判断实体对象与会话实例是否为同一个实例
	  * @param object 需要判断的对象
	  * @return 如果该对象属于该session实例返回true，否则返回false。
	  */
	public boolean contains(Object object) throws ExceptionUtil;

	/**
	 * 只执行HQL语句，不返回
	 *
	 * @param hql String
	 */
	public void execute(String hql) throws ExceptionUtil;

}
