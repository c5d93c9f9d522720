/*
 * Checks that a Condition subclass turns its annotated fields into restrictions on Pet and its
 * added orders into sorting, with every query run inside withPets against the four saved pets.
 * EachOperator has one field for each operator under test. assertFinds builds a fresh instance,
 * sets one field through a lambda and compares the found list's toString with the expected text,
 * so every other field stays null and adds nothing.
 */
package commons.query.criterion;

import static example.Example.petDao;
import static example.Example.withPets;
import static org.junit.Assert.assertEquals;

import commons.query.criterion.annotation.ConditionClass;
import commons.query.criterion.annotation.Expression;
import commons.query.criterion.annotation.LikeMatchMode;
import commons.query.criterion.annotation.Operator;
import example.Pet;
import example.PetCondition;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Consumer;

import org.hibernate.criterion.Order;
import org.junit.Test;

public class ConditionTest {

    @ConditionClass(Pet.class)
    public static class EachOperator extends Condition {
        private static final long serialVersionUID = 1L;
        @Expression(propertyName = "id", operator = Operator.idEq)
        Long id;
        @Expression(propertyName = "name")
        String name;
        @Expression(propertyName = "name", operator = Operator.ne)
        String notName;
        @Expression(propertyName = "name", operator = Operator.like)
        String nameLike;
        @Expression(propertyName = "name", operator = Operator.like, likeMatchMode = LikeMatchMode.start)
        String nameStart;
        /**
         * ilike with end turns "LA" into %LA matched ignoring case, which leaves only Bella.
         */
        @Expression(propertyName = "name", operator = Operator.ilike, likeMatchMode = LikeMatchMode.end)
        String nameEndIgnoringCase;
        @Expression(propertyName = "age", operator = Operator.gt)
        Integer olderThan;
        @Expression(propertyName = "age", operator = Operator.lt)
        Integer youngerThan;
        @Expression(propertyName = "name", operator = Operator.in)
        Collection<String> names;

        public Long getId() { return id; }
        public String getName() { return name; }
        public String getNotName() { return notName; }
        public String getNameLike() { return nameLike; }
        public String getNameStart() { return nameStart; }
        public String getNameEndIgnoringCase() { return nameEndIgnoringCase; }
        public Integer getOlderThan() { return olderThan; }
        public Integer getYoungerThan() { return youngerThan; }
        public Collection<String> getNames() { return names; }

        /**
         * Every EachOperator query sorts by ascending name, so the expected strings in
         * eachOperatorGivesItsRestriction do not depend on row order.
         */
        EachOperator() {
            addOrders(Order.asc("name"));
        }
    }

    @Test
    public void skipsNullAndBlankValuesAndOrdersInCallOrder() {
        withPets(() -> {
            PetCondition condition = new PetCondition();
            // A blank name adds no like criterion: all four pets come back. Descending age puts
            // Molly 7 and Bella 5 first, and the tie between Max and Rex at age 3 is broken by the
            // second order, ascending name.
            condition.setName("  ");
            condition.addOrders(Order.desc("age"));
            condition.addOrders(Order.asc("name"));
            assertEquals("[Molly (7), Bella (5), Max (3), Rex (3)]", petDao.findByCond(condition).toString());
        });
    }

    @Test
    public void eachOperatorGivesItsRestriction() {
        withPets(() -> {
            // The id is generated on insert, so it is read back by name rather than written into
            // the test.
            Long maxId = petDao.getFirstByHql("from Pet where name = ?", "Max").getId();
            assertFinds("[Max (3)]", c -> c.id = maxId);
            assertFinds("[Rex (3)]", c -> c.name = "Rex");
            assertFinds("[Bella (5), Max (3), Molly (7)]", c -> c.notName = "Rex");
            assertFinds("[]", c -> c.nameLike = "M");
            assertFinds("[Max (3), Molly (7)]", c -> c.nameStart = "M");
            assertFinds("[Bella (5)]", c -> c.nameEndIgnoringCase = "LA");
            assertFinds("[Molly (7)]", c -> c.olderThan = 5);
            assertFinds("[Max (3), Rex (3)]", c -> c.youngerThan = 5);
            assertFinds("[Bella (5), Molly (7)]", c -> c.names = Arrays.asList("Bella", "Molly"));
        });
    }

    /**
     * Each call starts from a new condition, so one assertion's field never leaks into the next.
     */
    private static void assertFinds(String pets, Consumer<EachOperator> setOneField) {
        EachOperator condition = new EachOperator();
        setOneField.accept(condition);
        assertEquals(pets, petDao.findByCond(condition).toString());
    }
}
