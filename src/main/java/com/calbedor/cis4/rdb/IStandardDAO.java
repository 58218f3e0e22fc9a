package com.calbedor.cis4.rdb;

import com.calbedor.cis4.bean.HqlData;
import com.calbedor.cis4.util.ExceptionUtil;

import java.util.List;
import java.util.Vector;

/**
 *  <p>Title: DAO的基本操作 </p>
 * <p>Description: DAO的基本操作</p>
 */
public interface IStandardDAO extends IEntityDAO {

    /**
     * 根据硬编码的HQL返回记录总条数
     * 
     * @param hd
     *            硬编码的HQL语句
     */
    public int getCountByQuery(HqlData hd) throws ExceptionUtil;

    /**
     * 根据检索条件进行检索 ，可以进行分页
     * 
     * @param hd
     *            硬编码的HQL语句
     */
    public List getListByQuery(HqlData hd) throws ExceptionUtil;

    /**
     * 根据硬编码的HQL语句删除相应记录
     * 
     * @param hd
     *            硬编码的HQL语句
     */
    public int deleteByQuery(HqlData hd) throws ExceptionUtil;

    /**
     * 根据硬编码的HQL语句更新相应记录
     * 
     * @param hd
     *            硬编码的HQL语句
     */
    public int updateByQuery(HqlData hd) throws ExceptionUtil;

    /**
     * 增加sql语句操作。由于采用Hibernate方式取得的List容器中，每个item为实体对象。
     * 所以如果想成批读取其中某些字段的值，必须循环遍历，给每个字段赋值后压入新的数组。 该方法为根据SQL语句，取得匹配条件的记录
     * 返回值为二维字符数组的形式，每个数组中，包含所有字段值。
     *
     * @param sqlWhere String
     * @throws ExceptionUtil
     * @return String[][]
     */
    public String[][] select(String sqlWhere) throws ExceptionUtil;

    /**
     * 该方法为根据SQL语句，取得匹配条件的记录，并且分批获得 返回值为二维字符数组的形式，每个数组中，包含所有字段值。
     *
     * @param sqlWhere String
     * @throws ExceptionUtil
     * @param startRow
     *            int 开始的行数
     * @param rows
     *            int 读取的总行数
     * @return String[][]
     */
    public String[][] select(String sqlWhere, int startRow, int rows) throws
            ExceptionUtil;

    /**
     * 该方法为根据SQL语句，去取得匹配条件的记录
     *
     * @param sqlWhere String
     * @param sqlOrderBy
     *            String
     * @return List
     */
    public List select(String sqlWhere,
                       String sqlOrderBy) throws ExceptionUtil;

    /**
     * select
     *
     * @param sqlWhere String
     * @param sqlOrderBy
     *            String
     * @param startRow
     *            int
     * @param rows
     *            int
     * @return List
     * @throws ExceptionUtil
     */
    public List select(String sqlWhere,
                       String sqlOrderBy,
                       int startRow,
                       int rows) throws ExceptionUtil;

    /**
     * 批量处理记录(根据ID)
     *
     * @param ids
     *            String[] 多个记录的keyId
     * @return boolean
     */
    public boolean batchDB(String ids[]) throws ExceptionUtil;

    /**
     * 批量保存或者更新，或者删除
     *
     * @param core
     *            集合
     * @return Boolean
     * @throws ExceptionUtil
     */
    public boolean batchDB(Vector core) throws ExceptionUtil;

    /**
     * 批量保存或者更新，或者删除
     *
     * @param core
     *            集合
     * @return Boolean
     * @throws ExceptionUtil
     */
    public boolean batchDB(List core) throws ExceptionUtil;

    /**
     * 直接运行HQL语句
     *
     * @param hql
     *            String
     * @throws ExceptionUtil void
     */
    public void execute(String hql) throws ExceptionUtil;
}
