package com.calbedor.cis4.rdb;

import com.calbedor.cis4.util.ExceptionUtil;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * <p>Description: DAO的基本操作</p>
 */
public interface IBasicDAO extends IStandardDAO {

	/**
	 * 删除某个用户，类似session的delete(Object persistentInstance)方法。
	 * @param keyId
	 * @exception ExceptionUtil
	 */
	public void delete(Object keyId) throws ExceptionUtil;

	/**
	 * saveOrUpdate
	 *
	 * @param obj Object
	 */
	public void saveOrUpdate(Object obj) throws ExceptionUtil;

	/**
	 * update
	 *
	 * @param obj Object
	 */
	public void update(Object obj) throws ExceptionUtil;

	/**
	 * save
	 *
	 * @param obj Object
	 */
	public void save(Object obj) throws ExceptionUtil;

	/**
	 * 获得所有用户的数量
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
	 * 通过主键，获取某个用户，类似session的get(Object persistentInstance)方法。 返回持久化对象
	 * @param keyId Object
	 * @return Object
	 * @throws ExceptionUtil
	 */
	public Object get(Object keyId) throws ExceptionUtil;

	/**
	 * 获得所有的用户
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
	 * 获得某个键值对的所有用户列表
	 * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
	 * @param fieldName String
	 * @param value String
	 * @return List
	 * @throws ExceptionUtil
	 */
	public List gets(String fieldName, String value) throws
			ExceptionUtil;

	/**
	 * 获得某个键值对的所有用户列表，同时排序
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
	 * 由Hql语句直接返回满足记录集，类似session的find(String queryString)方法。
	 *
	 * @param hql String
	 * @return List
	 */
	public List find(String hql) throws ExceptionUtil;

	 /**
	  * 返回IBaseDAO层的object实例接口Session.contains(Object object)方法
	  * @param object 需要判断的对象
	  * @return 如果该对象属于该session实例返回true，否则返回false。
	  */
	public boolean contains(Object object) throws DataAccessException;
}
