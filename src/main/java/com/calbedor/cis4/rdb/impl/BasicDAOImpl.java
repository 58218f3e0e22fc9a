/*
 * Builds HQL over the entity that the current thread last registered through the inherited
 * getEntity, and runs it through the Hibernate template. Each generated query names the entity by
 * its short class name and uses that same name as the alias, so a property prefixed by
 * processFieldName or processOrderBy, such as User.name, resolves against the alias. Field names
 * and order clauses from callers must pass checkPropertyPath or checkOrderBy before they are
 * concatenated into the HQL, while filter values are bound as positional parameters. An entity
 * must be set on the calling thread before any query method runs, or getEntity throws.
 */
package com.calbedor.cis4.rdb.impl;

import com.calbedor.cis4.rdb.IBasicDAO;
import com.calbedor.cis4.util.ExceptionUtil;
import com.calbedor.cis4.util.StringUtil;

import java.util.List;

import org.springframework.dao.DataAccessException;

/**
 * <p>Description: DAO的基本操作</p>
 */
public class BasicDAOImpl extends StandardDAOImpl implements IBasicDAO {

	/**
	 * 通过主键，删除某个用户，类似session的delete(Object persistentInstance)方法。
	 * @param keyId Object
	 * @throws ExceptionUtil
	 */
	public void delete(Object keyId) throws ExceptionUtil {
		// Loads the instance through get first, so the entity class and the key-type handling
		// apply, then deletes that loaded instance; when no row has the key, the null returned by
		// get is what gets passed on.
		getHibernateTemplate().delete(this.get(keyId));
	}

    /**
     * 获得所有用户的数量
     * 描述：获得所有用户的数量
     * @throws ExceptionUtil
     * @return int
     */
    public int count() throws ExceptionUtil {
        int count = 0;
        String clsName = getEntity().getClassName();

        // With class name User this gives select count(*) from User as User; the single result
        // element is read as a Long and narrowed to int.
        String hql =
                new StringBuffer("select count(*) from ").append(clsName).
                append(" as ").append(clsName).toString();
        count = ( (Long) getHibernateTemplate().find(hql).get(0)).intValue();
        return count;
    }

    /**
     * 询问某个键值对的count总数
     * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
     * @param fieldName String
     * @param value String
     * @return int
     */
    public int count(String fieldName, String value) throws
            ExceptionUtil {
        int count = 0;
        String clsName = getEntity().getClassName();
        // Validates the field and qualifies it with the alias, so name becomes User.name; the
        // value goes to the ? placeholder instead of the text, so any string is accepted as a
        // value.
        fieldName = processFieldName(fieldName);

        StringBuffer bf = new StringBuffer("select count(*) from ");
        bf.append(clsName).append(" as ").append(clsName);
        // value 作为查询参数绑定
        bf.append(" where ").append(fieldName).append(" = ?");

        count = ( (Long) getHibernateTemplate().find(bf.toString(), value).get(0)).intValue();
        return count;
    }

    /**
     * 通过主键，获取某个用户，类似session的get(Object persistentInstance)方法。 返回持久化对象
     * @param keyId Object
     * @throws ExceptionUtil
     * @return Object
     */
    public Object get(Object keyId) throws ExceptionUtil {
        // getObject holds the Class stored by setEntity. A String key is passed as a String; any
        // other key is cast to Integer, so a key of another type, such as Long, fails with
        // ClassCastException.
        Class entityClass = (Class) getEntity().getObject();
        if (keyId instanceof String) {
            return getHibernateTemplate().get(entityClass, (String) keyId);
        }
        else {
            return getHibernateTemplate().get(entityClass,
                                              (Integer) keyId);
        }
    }

    /**
     * 获得所有的用户
     * 描述：获得所有的用户
     * @throws ExceptionUtil
     * @return List
     */
    public List gets() throws ExceptionUtil {
        String clsName = getEntity().getClassName();
        String hql =
                new StringBuffer("from ").append(clsName).append(" as ").
                append(clsName).toString();
        List list = getHibernateTemplate().find(hql);
        return list;
    }

    /**
     * 获得所有用户，同时排序
     * 描述：order by 是关键字，不区分大小写，多个字段间用，号分割
     * @param orderField String
     * @throws ExceptionUtil
     * @return List
     */
    public List gets(String orderField) throws ExceptionUtil {
        String clsName = getEntity().getClassName();
        // Validation and alias prefixing run before the string is appended, so name desc becomes
        // User.name desc.
        orderField = processOrderBy(orderField);

        String hql =
                new StringBuffer("from ").append(clsName).append(" as ").
                append(clsName).append(" order by ").append(orderField).
                toString();
        List list = getHibernateTemplate().find(hql);
        return list;
    }

    /**
     * 获得某个特定键值对的所有用户列表
     * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
     * @param fieldName String
     * @param value String
     * @throws ExceptionUtil
     * @return List
     */
    public List gets(String fieldName, String value) throws
            ExceptionUtil {
        String clsName = getEntity().getClassName();
        fieldName = processFieldName(fieldName);

        String hql =
                new StringBuffer("from ").append(clsName).append(" as ").
                append(clsName).append(" where ").append(fieldName).append(" = ?").
                toString();
        List list = getHibernateTemplate().find(hql, value);
        return list;
    }

    /**
     * 获得某个特定键值对的所有用户列表，同时排序
     * 描述：本操作只对String类型的字段进行处理，暂不考虑数值类型。
     *       order by 是关键字，不区分大小写，多个字段间用，号分割
     * @param fieldName String
     * @param value String
     * @param orderField String
     * @throws ExceptionUtil
     * @return List
     */
    public List gets(String fieldName, String value, String orderField) throws
            ExceptionUtil {
        String clsName = getEntity().getClassName();
        fieldName = processFieldName(fieldName);
        // The field and the order list are processed separately: the field is qualified once, and
        // the order list is qualified per comma.
        orderField = processOrderBy(orderField);

        String hql =
                new StringBuffer("from ").append(clsName).append(" as ").
                append(clsName).append(" where ").append(fieldName).append(" = ?").
                append(" order by ").append(orderField).toString();
        List list = getHibernateTemplate().find(hql, value);
        return list;
    }


	/**
	 * The persistence calls go straight to the template and never read the thread's entity, so
	 * they work even when setEntity was never called.
	 */
	public void save(Object po) throws ExceptionUtil {
		getHibernateTemplate().save(po);
	}

	public void update(Object po) throws ExceptionUtil {
		getHibernateTemplate().update(po);
	}

	public void saveOrUpdate(Object po) throws ExceptionUtil {
		getHibernateTemplate().saveOrUpdate(po);
	}

    /**
     * 由Hql语句直接返回满足记录集，类似session的find(String queryString)方法。
     * @param hql String
     * @return List
     */
    public List find(String hql) throws ExceptionUtil {
        // The HQL runs as given, with no validation or prefixing.
        return getHibernateTemplate().find(hql);
    }

    /**
     * 返回IBaseDAO层的object实例接口Session.contains(Object object)方法
     * @param object 需要判断的对象
     * @return 如果该对象属于该session实例返回true，否则返回false。
     */
    public boolean contains(Object object) throws DataAccessException {
        return getHibernateTemplate().contains(object);
    }

    /**
     * 私有方法，处理字段名称
     * @param fieldName String
     * @throws ExceptionUtil
     * @return String
     */
    private String processFieldName(String fieldName) throws
            ExceptionUtil {
        checkPropertyPath(fieldName);
        String clsName = getEntity().getClassName();
        // Prefixing is skipped whenever the class name occurs anywhere in the string, not only as
        // a leading qualifier, so a path that is already qualified, such as User.name, stays
        // unchanged.
        if (fieldName.indexOf(clsName) == -1) {
            fieldName = new StringBuffer(clsName).append(".").append(fieldName).
                    toString();
        }
        return fieldName;
    }

    /**
     * 用于针对多个字段排序的问题
     * @param orderField String
     * @throws ExceptionUtil
     * @return String
     */
    private String processOrderBy(String orderField) throws
            ExceptionUtil {
        checkOrderBy(orderField);
        String clsName = getEntity().getClassName();
        if (orderField.indexOf(clsName) == -1) {
            // A single field gets one prefix. For several fields a comma is put in front so that
            // every field follows a comma, each comma becomes ,User. and the first character is
            // dropped: name desc,age becomes ,name desc,age, then ,User.name desc,User.age, then
            // User.name desc,User.age.
            if (orderField.indexOf(",") == -1) {
                orderField = new StringBuffer(clsName).append(".").
                        append(orderField).toString();
            }
            else {
                orderField = new StringBuffer(",").append(orderField).toString();
                orderField = StringUtil.replaceString(orderField, ",",
                        new StringBuffer(",").append(clsName).append(".").
                        toString());
                orderField = orderField.substring(1);
            }
        }
        return orderField;
    }

    /**
     * 检查属性路径，只允许由"."连接的标识符
     * @param path String
     * @throws ExceptionUtil
     */
    private static void checkPropertyPath(String path) throws ExceptionUtil {
        if (path == null || path.length() == 0) {
            throw new ExceptionUtil(0, "字段名称不合法：" + path);
        }
        // The -1 limit keeps empty segments, so name. or a..b yields an empty segment and is
        // rejected, as are null and empty paths. Each segment must be a Java identifier: User.name
        // passes, while 1name or name;x fails.
        String[] segments = path.split("\\.", -1);
        for (int i = 0; i < segments.length; i++) {
            String seg = segments[i];
            if (seg.length() == 0 ||
                !Character.isJavaIdentifierStart(seg.charAt(0))) {
                throw new ExceptionUtil(0, "字段名称不合法：" + path);
            }
            for (int j = 1; j < seg.length(); j++) {
                if (!Character.isJavaIdentifierPart(seg.charAt(j))) {
                    throw new ExceptionUtil(0, "字段名称不合法：" + path);
                }
            }
        }
    }

    /**
     * 检查排序字段，多个字段间用，号分割，每个字段后可带asc或desc
     * @param orderField String
     * @throws ExceptionUtil
     */
    private static void checkOrderBy(String orderField) throws ExceptionUtil {
        if (orderField == null) {
            throw new ExceptionUtil(0, "排序字段不合法：" + orderField);
        }
        String[] parts = orderField.split(",", -1);
        for (int i = 0; i < parts.length; i++) {
            // Each trimmed part must be one property path, optionally followed by asc or desc in
            // any letter case. An empty part, such as one after a trailing comma, leaves an empty
            // first token that checkPropertyPath rejects.
            String[] tokens = parts[i].trim().split("\\s+");
            if (tokens.length > 2 || (tokens.length == 2 &&
                !"asc".equalsIgnoreCase(tokens[1]) &&
                !"desc".equalsIgnoreCase(tokens[1]))) {
                throw new ExceptionUtil(0, "排序字段不合法：" + orderField);
            }
            checkPropertyPath(tokens[0]);
        }
    }
}
