/*
 * Declares Hibernate session operations in the style of Spring's HibernateTemplate. execute runs a
 * HibernateCallback, and the other methods cover get and load, refresh, locking, saving, updating,
 * merging, replication, deletion, flushing, and criteria or example queries. Each method declares
 * Spring's unchecked DataAccessException except enableFilter, which declares
 * IllegalStateException. Most operations come in pairs, one resolving the entity from the object's
 * class and one taking an explicit entity name; many also accept a LockMode.
 */
package commons.query.dao;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

import org.hibernate.Filter;
import org.hibernate.LockMode;
import org.hibernate.ReplicationMode;
import org.hibernate.criterion.DetachedCriteria;
import org.springframework.dao.DataAccessException;
import org.springframework.lang.Nullable;
import org.springframework.orm.hibernate5.HibernateCallback;

public interface HibernateOperationsEx {
    /**
     * Marked Nullable, so a callback's result may come back as null.
     */
    @Nullable
    <T> T execute(HibernateCallback<T> action) throws DataAccessException;

    /**
     * Also marked Nullable, so callers must handle a missing row; the load methods below carry no
     * such mark.
     */
    @Nullable
    <T> T get(Class<T> entityClass, Serializable id) throws DataAccessException;

    @Nullable
    <T> T get(Class<T> entityClass, Serializable id, LockMode lockMode) throws DataAccessException;

    @Nullable
    Object get(String entityName, Serializable id) throws DataAccessException;

    @Nullable
    Object get(String entityName, Serializable id, LockMode lockMode) throws DataAccessException;


    <T> T load(Class<T> entityClass, Serializable id) throws DataAccessException;

    <T> T load(Class<T> entityClass, Serializable id, LockMode lockMode) throws DataAccessException;

    Object load(String entityName, Serializable id) throws DataAccessException;

    Object load(String entityName, Serializable id, LockMode lockMode) throws DataAccessException;

    <T> List<T> loadAll(Class<T> entityClass) throws DataAccessException;

    /**
     * Returns nothing, so the result can only come back through the entity argument.
     */
    void load(Object entity, Serializable id) throws DataAccessException;


    void refresh(Object entity) throws DataAccessException;

    void refresh(Object entity, LockMode lockMode) throws DataAccessException;


    /**
     * Reports membership as a boolean instead of returning the entity.
     */
    boolean contains(Object entity) throws DataAccessException;

    void evict(Object entity) throws DataAccessException;

    void initialize(Object proxy) throws DataAccessException;

    /**
     * @param filterName the name of the filter
     * @return the Filter instance for the given filter name
     */
    Filter enableFilter(String filterName) throws IllegalStateException;


    void lock(Object entity, LockMode lockMode) throws DataAccessException;

    void lock(String entityName, Object entity, LockMode lockMode) throws DataAccessException;


    /**
     * Returns a Serializable, the same type the id parameters above accept.
     */
    Serializable save(Object entity) throws DataAccessException;

    Serializable save(String entityName, Object entity) throws DataAccessException;


    void update(Object entity) throws DataAccessException;

    void update(Object entity, LockMode lockMode) throws DataAccessException;

    void update(String entityName, Object entity) throws DataAccessException;

    void update(String entityName, Object entity, LockMode lockMode) throws DataAccessException;


    void saveOrUpdate(Object entity) throws DataAccessException;

    void saveOrUpdate(String entityName, Object entity) throws DataAccessException;


    /**
     * The ReplicationMode is passed through to Hibernate's replicate.
     */
    void replicate(Object entity, ReplicationMode replicationMode) throws DataAccessException;

    void replicate(String entityName, Object entity, ReplicationMode replicationMode) throws DataAccessException;


    void persist(Object entity) throws DataAccessException;

    void persist(String entityName, Object entity) throws DataAccessException;


    <T> T merge(T entity) throws DataAccessException;

    <T> T merge(String entityName, T entity) throws DataAccessException;


    void delete(Object entity) throws DataAccessException;

    void delete(Object entity, LockMode lockMode) throws DataAccessException;

    void delete(String entityName, Object entity) throws DataAccessException;

    void delete(String entityName, Object entity, LockMode lockMode) throws DataAccessException;

    /**
     * Accepts a collection of mixed entity types, since its element type is a wildcard.
     */
    void deleteAll(Collection<?> entities) throws DataAccessException;


    void flush() throws DataAccessException;

    void clear() throws DataAccessException;


    /**
     * Returns an untyped list, so callers cast the elements to the entity named in the criteria.
     */
    List<?> findByCriteria(DetachedCriteria criteria) throws DataAccessException;

    /**
     * firstResult and maxResults bound the rows returned, the same pairing the example finders
     * use.
     */
    List<?> findByCriteria(DetachedCriteria criteria, int firstResult, int maxResults) throws DataAccessException;

    <T> List<T> findByExample(T exampleEntity) throws DataAccessException;

    <T> List<T> findByExample(String entityName, T exampleEntity) throws DataAccessException;

    <T> List<T> findByExample(T exampleEntity, int firstResult, int maxResults) throws DataAccessException;

    <T> List<T> findByExample(String entityName, T exampleEntity, int firstResult, int maxResults) throws DataAccessException;

}
