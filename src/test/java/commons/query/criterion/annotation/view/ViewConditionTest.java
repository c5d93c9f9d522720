/*
 * Tests that ViewCondition subclasses build SQL from their @ViewClass text plus one clause for
 * each non-null annotated field, with ? placeholders and a matching params array, and that the DAO
 * runs that SQL with paging. viewQuery runs against the saved pets, while the second test only
 * checks the generated text and parameters.
 */
package commons.query.criterion.annotation.view;

import static example.Example.petDao;
import static example.Example.withPets;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import commons.query.criterion.Page;
import commons.query.criterion.annotation.LikeMatchMode;
import commons.query.criterion.annotation.Operator;
import example.PetView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ViewConditionTest {

    @ViewClass("select p.name from pets p where p.age > 1")
    static class AdultPets extends ViewCondition {
        @ViewColumnCondition(column = "p.name", operator = Operator.ilike, likeMatchMode = LikeMatchMode.end)
        String nameEnd;
        @ViewColumnCondition(column = "p.age")
        Integer age;
        @ViewColumnCondition(column = "p.age", operator = Operator.in)
        List<Integer> ages;
    }

    @Test
    public void viewQuery() {
        withPets(() -> {
            PetView view = new PetView();
            view.setMaxAge(5);
            ViewCondition.Sql sql = view.genSql();
            assertEquals("select p.name, p.age from pets p where p.age <= ? order by p.age desc", sql.sqlStr);
            assertArrayEquals(new Object[] { 5 }, sql.params);

            Page page = new Page();
            page.setCount(true);
            page.setCapacity(2);
            // Three pets are aged 5 or less (Rex, Bella, Max), so the count gives 3 while capacity
            // 2 returns only the first two rows, oldest first.
            List<?> rows = petDao.getHtEx().findByViewCondition(view, page);
            assertEquals(3, page.getRecAmt());
            assertEquals(2, rows.size());
            assertArrayEquals(new Object[] { "Bella", 5 }, (Object[]) rows.get(0));
            // Only the age of the second row is checked, because Rex and Max are both 3 and their
            // order is not fixed.
            assertEquals(3, ((Object[]) rows.get(1))[1]);

            AdultPets agedThreeOrSeven = new AdultPets();
            agedThreeOrSeven.ages = Arrays.asList(3, 7);
            // ages in (3, 7) together with the base age > 1 selects Rex, Max and Molly.
            assertEquals(3, petDao.getHtEx().findByViewCondition(agedThreeOrSeven, new Page()).size());
        });
    }

    @Test
    public void continuesWhereSkipsNullAndWrapsLikeValues() {
        // No withPets here: genSql builds text and parameters without touching the database.
        AdultPets adults = new AdultPets();
        adults.nameEnd = "ly";
        ViewCondition.Sql sql = adults.genSql();
        assertEquals("select p.name from pets p where p.age > 1 and p.name like ?", sql.sqlStr);
        assertArrayEquals(new Object[] { "%ly" }, sql.params);

        PetView view = new PetView();
        view.setName("Ma");
        assertArrayEquals(new Object[] { "Ma%" }, view.genSql().params);
    }
}
