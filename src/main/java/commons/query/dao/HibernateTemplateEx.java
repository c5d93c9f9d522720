/*
 * An untyped DAO contract that works across entities and returns Object or List<?>. It adds update
 * statements returning an int, boolean existence checks, and queries by HQL, SQL,
 * DetachedCriteria, Condition, example instance and ViewCondition. Several reads take paging
 * either as a Page or as a start index and size.
 */
package commons.query.dao;

import commons.query.criterion.Condition;
import commons.query.criterion.Page;
import commons.query.criterion.annotation.view.ViewCondition;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;

public interface HibernateTemplateEx {

    public void saveList(List<?> list);

    /**
     * Returns an int count where the find methods return lists.
     */
    public int executeUpdateBySql(String query, Object... params);

    public int executeUpdate(String query, Object... params);

    public Object getFirstBySql(String sql, Object... params);

    public Object getFirst(String hql, Object... params);

    /**
     * Accepts an already built criteria, the same type that a Condition produces.
     */
    public Object getFirstByDetachedCriteria(DetachedCriteria detachedCriteria);

    public Object getFirstByCond(Condition condition);

    public Object getFirstByCondWithoutOrders(Condition condition);

    public <T> T getFirstByExample(T instance);

    public <T> List<T> find(Class<T> entityClass);

    public List<?> findByCond(Condition cond);

    public List<?> findByCond(Condition cond, Page page);

    public List<?> findByCond(Condition cond, int startIndex, int size);

    public List<?> findByHql(String hql, Object... params);

    public List<?> findByHqlWithRange(String hql, int startIndex, int size, final Object... params);

    public List<?> findBySql(String sql, Object... params);

    public List<?> findBySql(Page page, String sql, Object... params);

    public List<?> findBySqlWithRange(String sql, int startIndex, int size, final Object... params);

    /**
     * ViewCondition exposes its query only as genSql's SQL text and parameter array, so this is
     * the route for those view classes; the Page carries the paging settings.
     */
    public List<?> findByViewCondition(ViewCondition con, Page page);

    public BigInteger count(Condition cond);

    /**
     * Counts over a prebuilt criteria, alongside the Condition-based count above.
     */
    public BigInteger count(DetachedCriteria detachedCriteria);

    public BigInteger countByHql(String hql, Object... params);

    public BigInteger countBySql(String sql, Object... params);

    public BigInteger countByExample(String entityName, Object instance);

    /**
     * The two deleteById variants pick the entity either by name or by class.
     */
    public void deleteById(String entityName, Serializable id);

    public void deleteById(Class<?> clazz, Serializable id);

    public boolean hasRecord(String hql, Object... params);

    /**
     * Answers existence as a boolean, using the same Condition objects as findByCond.
     */
    public boolean hasRecordByCond(Condition cond);

    public boolean hasRecordByExample(Object instance);

    public boolean hasRecordBySql(String sql, Object... params);

}
