/*
 * A typed DAO contract for a single entity type T. It covers save, update, delete and lookup by
 * id, plus queries by HQL, SQL, example instance and Condition objects. Paged variants take either
 * a Page or a start index and size. Count methods return BigInteger, and the getFirst methods
 * return one T instead of a list.
 */
package commons.query.dao;

import commons.query.criterion.Condition;
import commons.query.criterion.Page;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.List;

public interface GenericHibernateTemplateEx<T> {
    public void save(T entity);

    public void update(T entity);

    public void delete(T entity);

    public void saveList(List<T> list);

    public void evict(T entity);

    public T get(Serializable id);

    public void deleteById(Serializable id);

    public List<T> find();

    public List<?> findByHql(String hql, Object... params);

    public List<?> findByHqlWithRange(String hql, int startIndex, int size, final Object... params);

    /**
     * Takes the Condition query object, whose criteria carry both the restrictions and the stored
     * orders.
     */
    public List<T> findByCond(Condition cond);

    public List<T> findByCond(Condition cond, Page page);

    public List<T> findByCond(Condition cond, int startIndex, int size);

    public List<T> findByExample(T instance);

    public List<T> findByExample(String entityName, T instance);

    public List<T> findByExample(T instance, int startIndex, int size);

    public T getFirstByHql(String hql, Object... params);

    public T getFirstBySql(String sql, Object... params);

    public T getFirstByExample(T instance);

    public T getFirstByCond(Condition cond);

    /**
     * The name matches Condition's criteria build that leaves out orders.
     */
    public T getFirstByCondWithoutOrders(Condition cond);

    public BigInteger countByHql(String hql, Object... params);

    public BigInteger countBySql(String sql, Object... params);

    public BigInteger count(Condition cond);

    /**
     * Takes an untyped instance plus an entity name, unlike the typed example finders above.
     */
    public BigInteger countByExample(String entityName, Object instance);

}
