/*
 * Exercises HibernateTemplateEx queries and their Page handling over the four pets saved by
 * withPets. page builds a counted Page with capacity 3 at a given page offset, and assertPage
 * checks the four values a query writes back into it. checkOutOfRangePageOffsets runs the same
 * offset cases through a criteria query and a native SQL query, showing that both paths fill Page
 * the same way.
 */
package commons.query.dao.impl;

import static example.Example.petDao;
import static example.Example.withPets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import commons.query.criterion.Page;
import commons.query.dao.HibernateTemplateEx;
import example.Pet;
import example.PetCondition;

import java.util.List;
import java.util.function.Function;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.junit.Test;

public class HibernateTemplateExImplTest {

    /**
     * pageOffset counts pages from 0: offset 1 with capacity 3 starts at record 3.
     */
    private static Page page(int pageOffset, boolean autoFix) {
        Page page = new Page();
        page.setCount(true);
        page.setCapacity(3);
        page.setPageOffset(pageOffset);
        page.setAutoFix(autoFix);
        return page;
    }

    /**
     * size is the number of rows read, recOffset the index of the first one, recAmt the total
     * count and pageAmt the number of pages.
     */
    private static void assertPage(Page page, int size, int recOffset, int recAmt, int pageAmt) {
        assertEquals(size, page.getSize());
        assertEquals(recOffset, page.getRecOffset());
        assertEquals(recAmt, page.getRecAmt());
        assertEquals(pageAmt, page.getPageAmt());
    }

    @Test
    public void paging() {
        withPets(() -> {
            Page byCond = page(1, true);
            assertEquals(1, petDao.findByCond(new PetCondition(), byCond).size());
            // With four pets and capacity 3, page offset 1 starts at record 1*3=3 and holds 4-3=1
            // row, and pageAmt is 4/3 rounded up, which is 2.
            assertPage(byCond, 1, 3, 4, 2);
            Page bySql = page(1, true);
            assertEquals(1, petDao.getHtEx().findBySql(bySql, "select name from pets where age > ?", 1).size());
            assertPage(bySql, 1, 3, 4, 2);
        });
    }

    @Test
    public void outOfRangePageOffsets() {
        withPets(() -> {
            checkOutOfRangePageOffsets(page -> petDao.findByCond(new PetCondition(), page));
            checkOutOfRangePageOffsets(page -> petDao.getHtEx().findBySql(page, "select name from pets"));
        });
    }

    private static void checkOutOfRangePageOffsets(Function<Page, List<?>> query) {
        Page pastEnd = page(5, true);
        assertEquals(1, query.apply(pastEnd).size());
        assertEquals(1, pastEnd.getPageOffset());
        assertPage(pastEnd, 1, 3, 4, 2);
        // A negative offset is fixed to page 0: three rows from record 0.
        Page negative = page(-1, true);
        assertEquals(3, query.apply(negative).size());
        assertPage(negative, 3, 0, 4, 2);
        // With autoFix off the offset is kept, so recOffset is offset*3 (15 or -3) and no rows
        // come back, yet the count still sets recAmt 4 and pageAmt 2.
        for (int pageOffset : new int[] { 5, -1 }) {
            Page unfixed = page(pageOffset, false);
            assertTrue(query.apply(unfixed).isEmpty());
            assertPage(unfixed, 0, pageOffset * 3, 4, 2);
        }
        // Without counting, recAmt and pageAmt stay 0 while the one row at record 3 is still read.
        Page uncounted = page(1, false);
        uncounted.setCount(false);
        assertEquals(1, query.apply(uncounted).size());
        assertPage(uncounted, 1, 3, 0, 0);
    }

    @Test
    public void hql() {
        withPets(() -> {
            HibernateTemplateEx ex = petDao.getHtEx();
            assertEquals(2, ex.findByHql("from Pet where age = ?", 3).size());
            // Starting at index 1 with at most 2 rows skips Bella in name order.
            assertEquals("[Max (3), Molly (7)]", ex.findByHqlWithRange("from Pet order by name", 1, 2).toString());
            assertEquals("Molly", ((Pet) ex.getFirst("from Pet where age > ?", 5)).getName());
            assertEquals(4, ex.countByHql("  from Pet").intValue());
            // The distinct ages below 6 are 3 and 5, so the count is 2 rather than the three
            // matching rows.
            assertEquals(2, ex.countByHql("select distinct age from Pet where age < ?", 6).intValue());
            // Rex becomes age 8 inside the same transaction, which the hasRecord checks below rely
            // on.
            assertEquals(1, ex.executeUpdate("update Pet set age = ? where name = ?", 8, "Rex"));
            assertTrue(ex.hasRecord("from Pet where age = ?", 8));
            assertFalse(ex.hasRecord("from Pet where age = ?", 9));
            assertTrue(ex.hasRecord("select name from Pet where age = ?", 8));
        });
    }

    @Test
    public void nativeSql() {
        withPets(() -> {
            HibernateTemplateEx ex = petDao.getHtEx();
            assertEquals("[Max, Rex]", ex.findBySql("select name from pets where age = ? order by name", 3).toString());
            assertEquals("[Bella]", ex.findBySqlWithRange("select name from pets order by name", 0, 1).toString());
            assertEquals("Molly", ex.getFirstBySql("select name from pets where age > ?", 5));
            assertEquals(2, ex.countBySql("select name from pets where age < ?", 4).intValue());
            assertEquals(2, ex.executeUpdateBySql("update pets set age = ? where age = ?", 9, 3));
            assertTrue(ex.hasRecordBySql("select name from pets where age = ?", 9));
            assertFalse(ex.hasRecordBySql("select name from pets where age = ?", 3));
        });
    }

    @Test
    public void queryByExample() {
        withPets(() -> {
            // The null name adds no criterion, so the example matches on age alone: Rex and Max.
            Pet aged3 = new Pet(null, 3);
            assertEquals(2, petDao.findByExample(aged3).size());
            assertEquals(3, (int) petDao.getFirstByExample(aged3).getAge());
            assertEquals(2, petDao.countByExample(Pet.class.getName(), aged3).intValue());
            assertTrue(petDao.getHtEx().hasRecordByExample(aged3));
            // Both properties of the example must match, and Rex is not aged 5.
            assertFalse(petDao.getHtEx().hasRecordByExample(new Pet("Rex", 5)));
        });
    }

    @Test
    public void detachedCriteria() {
        withPets(() -> {
            HibernateTemplateEx ex = petDao.getHtEx();
            assertEquals("Rex", ((Pet) ex.getFirstByDetachedCriteria(
                    DetachedCriteria.forClass(Pet.class).add(Restrictions.eq("name", "Rex")))).getName());
            // ge 5 counts Bella and Molly.
            assertEquals(2, ex.count(DetachedCriteria.forClass(Pet.class).add(Restrictions.ge("age", 5))).intValue());
        });
    }
}
