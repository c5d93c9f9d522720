/*
 * Turns a subclass's annotated fields into a parameterized SQL string. The ViewClass annotation
 * supplies the base query and an optional order-by. Each ViewColumnCondition field with a non-null
 * value adds one fragment with placeholders, joined by where or and. Bound values are collected in
 * placeholder order and returned with the text in a Sql holder.
 */
package commons.query.criterion.annotation.view;

import commons.query.criterion.annotation.Operator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.reflect.FieldUtils;

public abstract class ViewCondition {

    public Sql genSql() {
        return this.genSql(this);
    }

    /**
     * Reflects on the runtime class of con, which is always this, and scans only the fields that
     * class declares.
     */
    private Sql genSql(Object con) {
        StringBuilder sbu = new StringBuilder();
        List<Condition> listConditions = new ArrayList<>();
        Field[] fieldArr = con.getClass().getDeclaredFields();
        // ViewClass is read without a null check, so every concrete subclass must carry it.
        ViewClass viewClass = con.getClass().getAnnotation(ViewClass.class);
        String sql = viewClass.value();

        try {
            for (Field field : fieldArr) {
                Condition where = this.genWhere(field, con);
                if (where != null) {
                    listConditions.add(where);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

        sbu.append(sql);
        boolean hasWhere = false;// where后是否需要拼接“and”
        // This is a plain, case-sensitive substring test for the lowercase word "where" with a
        // space on each side.
        if (sql.contains(" where ")) {// 本来sql就有where，直接拼接“and”
            hasWhere = true;
        }

        List<Object> vals = new ArrayList<>();
        for (Condition condition : listConditions) {
            if (!hasWhere) {
                sbu.append(" where ");
                hasWhere = true;
            } else {
                sbu.append(" and ");
            }
            sbu.append(condition.clause);
            // Flattening keeps parameters aligned with placeholders. For example, in with [1, 2]
            // gives "col in (?, ?)" and adds 1 then 2.
            if (condition.val instanceof Collection) {// in的集合逐个绑定
                vals.addAll((Collection<?>) condition.val);
            } else {
                vals.add(condition.val);
            }
        }
        // The order-by is appended after every condition, so the base SQL itself should not end
        // with an order by.
        if (!viewClass.orderBy().isEmpty()) {
            sbu.append(" order by ").append(viewClass.orderBy());
        }

        Sql sqlAndParams = new Sql();
        sqlAndParams.sqlStr = sbu.toString();
        sqlAndParams.params = vals.toArray();
        return sqlAndParams;
    }

    private Condition genWhere(Field field, Object con) throws IllegalAccessException {
        ViewColumnCondition annotationConfig = field.getAnnotation(ViewColumnCondition.class);
        if (annotationConfig == null) {
            return null;
        }
        // forceAccess true lets private fields be read without getters. Unlike Condition, a blank
        // string still produces a condition here.
        Object val = FieldUtils.readField(field, con, true);
        if (val == null) { // 如果为null，返回null不进行拼接条件
            return null;
        }

        Condition condition = new Condition();
        Operator operator = annotationConfig.operator();
        // Default shape, for example column "name" with eq gives "name = ?"; in replaces it below.
        condition.clause = annotationConfig.column() + " " + operator.getSql() + " ?";

        switch (operator) {
            case like:
            case ilike:
                // 按匹配模式给参数添加%
                val = annotationConfig.likeMatchMode().hibernateMatchMode().toMatchString((String) val);
                break;
            case in:
                // 集合的每个元素一个?
                condition.clause = annotationConfig.column() + " in ("
                        + StringUtils.repeat("?", ", ", ((Collection<?>) val).size()) + ")";
                break;
            default:
                break;
        }
        condition.val = val;

        return condition;
    }

    /**
     * clause holds the whole fragment: column, operator and placeholders.
     */
    private class Condition {
        String clause;
        /**
         * Holds either a single bound value or, for in, a collection that genSql expands.
         */
        Object val;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the ViewCondition that built
     * it; params follow the order of the placeholders in sqlStr.
     */
    public class Sql {
        public String sqlStr;
        public Object[] params;
    }

}
