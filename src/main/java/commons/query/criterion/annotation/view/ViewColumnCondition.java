/*
 * A runtime field annotation read by ViewCondition. column is copied into the where clause
 * verbatim, operator defaults to eq, and likeMatchMode only affects like and ilike.
 */
package commons.query.criterion.annotation.view;

import commons.query.criterion.annotation.LikeMatchMode;
import commons.query.criterion.annotation.Operator;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 视图查询字段条件配置注解
 */
@Target({ ElementType.FIELD })
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewColumnCondition {
    String column();

    Operator operator() default Operator.eq;

    LikeMatchMode likeMatchMode() default LikeMatchMode.exact;

}
