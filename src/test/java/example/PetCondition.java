/*
 * Condition on Pet read from three annotated fields: name is wrapped as %name% for like, minAge
 * becomes age >= and maxAge becomes age <=. ConditionTest shows that a blank name adds no
 * criterion either, so any mix of fields can be set, and orders added to the condition sort the
 * results.
 */
package example;

import commons.query.criterion.Condition;
import commons.query.criterion.annotation.ConditionClass;
import commons.query.criterion.annotation.Expression;
import commons.query.criterion.annotation.LikeMatchMode;
import commons.query.criterion.annotation.Operator;

/**
 * Pets whose name contains name, aged from minAge to maxAge; unset fields add no criterion.
 */
@ConditionClass(Pet.class)
public class PetCondition extends Condition {
    private static final long serialVersionUID = 1L;

    @Expression(propertyName = "name", operator = Operator.like, likeMatchMode = LikeMatchMode.anywhere)
    private String name;
    @Expression(propertyName = "age", operator = Operator.ge)
    private Integer minAge;
    @Expression(propertyName = "age", operator = Operator.le)
    private Integer maxAge;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public void setMinAge(Integer minAge) {
        this.minAge = minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }
}
