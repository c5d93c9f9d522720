/*
 * A runtime type-level annotation whose value gives the entity class that Condition's criteria are
 * built for.
 */
package commons.query.criterion.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个查询条件类标记对应的entity类
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface ConditionClass {
    Class<?> value();
}
