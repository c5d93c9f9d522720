/*
 * A runtime type-level annotation giving a ViewCondition subclass its base SQL and an optional
 * order-by text; an empty orderBy appends no sorting.
 */
package commons.query.criterion.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个视图查询条件类对应的基础SQL
 */
@Target({ ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewClass {
    String value();

    String orderBy() default ""; // 缺省排序

}
