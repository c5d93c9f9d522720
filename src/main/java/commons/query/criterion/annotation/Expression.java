package commons.query.criterion.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体查询字段条件配置注解
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface Expression {
    // Entity property handed to the Restrictions builder, e.g. "name" with eq gives name = value.
    String propertyName();

    Operator operator() default Operator.eq;

    // Only consulted for like and ilike, to wrap the value with %.
    LikeMatchMode likeMatchMode() default LikeMatchMode.exact;

}
