/*
 * Tests the typed DAO that PetDao inherits: the entity class taken from its type argument,
 * create-read-update-delete round trips, and queries driven by PetCondition. Each test runs inside
 * withPets, so saves and deletes are rolled back afterwards.
 */
package commons.query.support;

import static example.Example.petDao;
import static example.Example.withPets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import example.Pet;
import example.PetCondition;

import org.hibernate.criterion.Order;
import org.junit.Test;

public class GenericDaoExSupportTest {

    @Test
    public void typedCrud() {
        withPets(() -> {
            // entityClass is Pet because PetDao declares GenericDaoExSupport<Pet>.
            assertEquals(Pet.class, petDao.entityClass);
            Pet kitty = new Pet("Kitty", 2);
            petDao.save(kitty);
            assertEquals("Kitty", petDao.get(kitty.getId()).getName());
            petDao.evict(kitty);
            kitty.setAge(4);
            petDao.update(kitty);
            assertEquals(1, petDao.countByHql("from Pet where name = ? and age = ?", "Kitty", 4).intValue());
            petDao.delete(petDao.get(kitty.getId()));
            petDao.deleteById(petDao.getFirstByHql("from Pet where name = ?", "Rex").getId());
            assertEquals(3, petDao.find().size());
            assertNull(petDao.getFirstByHql("from Pet where name in (?, ?)", "Kitty", "Rex"));
            petDao.deleteById(-1L); // an unknown id deletes nothing
            assertEquals(3, petDao.find().size());
        });
    }

    @Test
    public void conditionQueries() {
        withPets(() -> {
            PetCondition withE = new PetCondition();
            withE.setName("e");
            withE.addOrders(Order.asc("name"));
            // A name containing e matches Bella and Rex, in ascending name order.
            assertEquals("[Bella (5), Rex (3)]", petDao.findByCond(withE).toString());
            // Starting at index 1 with room for 5 drops Bella.
            assertEquals("[Rex (3)]", petDao.findByCond(withE, 1, 5).toString());
            assertEquals("Bella", petDao.getFirstByCond(withE).getName());
            withE.setMaxAge(3);
            // maxAge 3 leaves only Rex.
            assertEquals("Rex", petDao.getFirstByCondWithoutOrders(withE).getName());
            assertEquals(1, petDao.count(withE).intValue());
            assertTrue(petDao.getHtEx().hasRecordByCond(withE));
            withE.setMinAge(4);
            // minAge 4 together with maxAge 3 can match no row.
            assertEquals(false, petDao.getHtEx().hasRecordByCond(withE));
        });
    }
}
