/*
 * Maps each query operator to two behaviours: building a Hibernate Criterion from a property name
 * and value, and giving the SQL operator text. Condition uses getCriterion with a field's
 * Expression annotation, and ViewCondition uses getSql for clause text and switches on the like,
 * ilike and in constants. Each constant holds its own anonymous CriterionFactory. The factory's
 * two-argument getCriterion unpacks propertyName and likeMatchMode from the annotation and
 * forwards them to the constant's three-argument form.
 */
package commons.query.criterion.annotation;

import java.util.Collection;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Restrictions;

public enum Operator {
    /**
     * Ignores propertyName and restricts on the entity identifier. In view SQL it still renders as
     * "column = ?".
     */
    idEq(new CriterionFactory() { // 根据主键查询
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            return Restrictions.idEq(value);
        }

        public String getSql() {
            return "=";
        }
    }),
    eq(new CriterionFactory() { // and {propertyName} = value
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            // Like the other comparison constants, this passes the value through uncast, so its
            // type must match the mapped property.
            return Restrictions.eq(propertyName, value);
        }

        public String getSql() {
            return "=";
        }
    }),
    ne(new CriterionFactory() { // and {propertyName} != value
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            return Restrictions.ne(propertyName, value);
        }

        public String getSql() {
            return "!=";
        }
    }),
    like(new CriterionFactory() { // and {propertyName} like
        // value@{matchMode}
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            // The value must be a String, or the cast throws ClassCastException. The match mode is
            // converted to a Hibernate MatchMode, which adds the wildcards around the text.
            return Restrictions.like(propertyName, (String) value, likeMatchMode.hibernateMatchMode());
        }

        public String getSql() {
            return "like";
        }
    }),
    ilike(new CriterionFactory() { // and {propertyName} like
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            // A case-insensitive variant of like. It shares the same String cast and match-mode
            // handling, and its getSql is also "like".
            return Restrictions.ilike(propertyName, (String) value, likeMatchMode.hibernateMatchMode());
        }

        public String getSql() {
            return "like";
        }
    }),
    gt(new CriterionFactory() { // and {propertyName} > value
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            return Restrictions.gt(propertyName, value);
        }

        public String getSql() {
            return ">";
        }
    }),
    lt(new CriterionFactory() { // and {propertyName} < value
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            return Restrictions.lt(propertyName, value);
        }

        public String getSql() {
            return "<";
        }
    }),
    le(new CriterionFactory() { // and {propertyName} <= value
        @Override
        public Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            return Restrictions.le(propertyName, value);
        }

        public String getSql() {
            return "<=";
        }
    }),
    ge(new CriterionFactory() { // and {propertyName} >= value
        @Override
        protected Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            return Restrictions.ge(propertyName, value);
        }

        public String getSql() {
            return ">=";
        }
    }),
    in(new CriterionFactory() { // and {propertyName} in value
        @Override
        protected Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode) {
            // The value must be a Collection; its elements become the candidates of the in
            // restriction.
            return Restrictions.in(propertyName, (Collection<?>) value);
        }

        public String getSql() {
            return "in";
        }
    });

    /**
     * Fixed per constant at enum initialisation, so every call to a given operator reuses one
     * factory.
     */
    private final CriterionFactory criterionFactory;

    private Operator(CriterionFactory criterionFactory) {
        this.criterionFactory = criterionFactory;
    }

    public Criterion getCriterion(Expression expression, Object value) {
        return criterionFactory.getCriterion(expression, value);
    }


    public String getSql() {
        return criterionFactory.getSql();
    }

    /**
     * Private and nested, so only the constants above can supply implementations.
     */
    private static abstract class CriterionFactory {

        /**
         * The two-argument form that Operator.getCriterion calls; it unpacks the annotation so
         * each constant only handles plain arguments.
         */
        protected Criterion getCriterion(Expression expression, Object value) {
            return getCriterion(expression.propertyName(), value, expression.likeMatchMode());
        }

        protected abstract Criterion getCriterion(String propertyName, Object value, LikeMatchMode likeMatchMode);

        public abstract String getSql();

    }
}
