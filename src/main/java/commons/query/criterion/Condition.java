/*
 * Builds a Hibernate DetachedCriteria from a query-object subclass. The subclass's ConditionClass
 * annotation names the entity to query. Each field declared on that subclass that carries an
 * Expression annotation and holds a non-null, non-blank value becomes one restriction through the
 * annotation's operator. getDetachedCriteria adds the stored orders after those restrictions,
 * while getDetachedCriteriaWithoutOrders leaves them out. The orders list is replaced by setOrders
 * and created on demand by addOrders.
 */
package commons.query.criterion;

import commons.query.criterion.annotation.ConditionClass;
import commons.query.criterion.annotation.Expression;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;

public abstract class Condition implements Serializable {
    private static final long serialVersionUID = -5743507820545880711L;
    /**
     * Stays null until setOrders or addOrders runs; null entries are allowed here and skipped when
     * the criteria is built.
     */
    private List<Order> orders;

    public final List<Order> getOrders() {
        return orders;
    }

    public final DetachedCriteria getDetachedCriteria() {
        // Restrictions go in first and orders follow in list order, so the first entry in the list
        // is the primary sort key.
        DetachedCriteria detachedCriteria = getDetachedCriteriaWithoutOrders();
        if (orders != null) {
            for (Order order : orders) {
                if (order != null) {
                    detachedCriteria.addOrder(order);
                }
            }
        }
        return detachedCriteria;
    }

    public final DetachedCriteria getDetachedCriteriaWithoutOrders() {
        // The annotation is read from the runtime subclass with no null check, so a concrete
        // condition class must carry ConditionClass.
        DetachedCriteria detachedCriteria = DetachedCriteria.forClass(getClass().getAnnotation(
                ConditionClass.class).value());
        // Only fields declared on the concrete class are scanned, not those inherited from
        // intermediate superclasses. Any reflection failure is wrapped in a RuntimeException,
        // which aborts the whole build.
        for (Field field : getClass().getDeclaredFields()) {
            try {
                Criterion criterion = genCriterion(field);
                if (criterion != null) {
                    detachedCriteria.add(criterion);
                }
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return detachedCriteria;
    }

    private Criterion genCriterion(Field field) throws IllegalArgumentException, IllegalAccessException,
            SecurityException, NoSuchMethodException, InvocationTargetException {
        Expression annotationConfig = field.getAnnotation(Expression.class);
        if (annotationConfig == null) {
            return null;
        }
        Object value = null;
        // A Field fresh from getDeclaredFields reports false here even when it is public, so
        // values are normally read through a getter.
        if (field.isAccessible()) {
            value = field.get(this);
        } else {
            Class<?> clazz = field.getDeclaringClass();
            String fieldName = field.getName();
            // For a field named "name" this tries getName and then falls back to getname. If
            // neither exists, NoSuchMethodException propagates. Only no-arg methods declared on
            // the same class are looked up, and is-prefixed getters are not tried.
            String methodName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            Method method = null;
            try {
                method = clazz.getDeclaredMethod(methodName);
            } catch (Exception e) {
                methodName = "get" + fieldName;
                method = clazz.getDeclaredMethod(methodName);
            }
            value = method.invoke(this);
        }
        if (value == null) {
            return null;
        }
        // The check also covers whitespace-only text, so "  " adds no restriction, while
        // non-String values such as empty collections pass on.
        if (value instanceof String && StringUtils.isBlank((String) value)) { // 如果是空字符串，返回null不进行拼接条件
            return null;
        }
        // The whole annotation is passed, so the operator itself reads the property name and
        // like-match mode.
        return annotationConfig.operator().getCriterion(annotationConfig, value);
    }

    public final void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * Creates the list on first use and appends in call order.
     */
    public final void addOrders(Order order) {
        if (this.orders == null) {
            this.orders = new ArrayList<Order>();
        }
        this.orders.add(order);
    }
}
