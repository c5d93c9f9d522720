package example;

import commons.query.criterion.annotation.LikeMatchMode;
import commons.query.criterion.annotation.Operator;
import commons.query.criterion.annotation.view.ViewClass;
import commons.query.criterion.annotation.view.ViewColumnCondition;
import commons.query.criterion.annotation.view.ViewCondition;

/**
 * Name and age rows of pets aged at most maxAge whose name starts with name, oldest first.
 */
@ViewClass(value = "select p.name, p.age from pets p", orderBy = "p.age desc")
public class PetView extends ViewCondition {
    @ViewColumnCondition(column = "p.age", operator = Operator.le)
    private Integer maxAge;
    @ViewColumnCondition(column = "p.name", operator = Operator.like, likeMatchMode = LikeMatchMode.start)
    private String name;

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setName(String name) {
        this.name = name;
    }
}
