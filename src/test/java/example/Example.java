/*
 * Builds the shared fixture once in a static initializer and offers withPets to run code against
 * the same four pets each time. The initializer has to finish before any test uses petDao, since
 * it gives the DAO its SessionFactory and calls afterPropertiesSet. transactions wraps each body
 * so saves and changes are rolled back. main shows a paged condition query and a view query on
 * that data.
 */
package example;

import commons.query.criterion.Page;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * The calling application's part: an H2 database in memory, a SessionFactory with the Pet entity,
 * transactions, and a PetDao given the SessionFactory.
 */
public class Example {
    public static final PetDao petDao = new PetDao();
    public static final TransactionTemplate transactions;

    static {
        LocalSessionFactoryBean factoryBean = new LocalSessionFactoryBean();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database open after its last connection closes, so
        // the schema created at startup outlives each transaction.
        factoryBean.setDataSource(new DriverManagerDataSource("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1"));
        factoryBean.setAnnotatedClasses(Pet.class);
        Properties properties = new Properties();
        properties.setProperty("hibernate.dialect", "org.hibernate.dialect.H2Dialect");
        // create builds the pets table from the Pet mapping when the factory starts.
        properties.setProperty("hibernate.hbm2ddl.auto", "create");
        factoryBean.setHibernateProperties(properties);
        try {
            // No container runs this bean, so afterPropertiesSet is called here, before getObject
            // reads the factory.
            factoryBean.afterPropertiesSet();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SessionFactory sessionFactory = factoryBean.getObject();
        transactions = new TransactionTemplate(new HibernateTransactionManager(sessionFactory));
        petDao.setSessionFactory(sessionFactory);
        // The DAO is likewise initialised by hand, after it has its SessionFactory.
        petDao.afterPropertiesSet();
    }

    /**
     * Saves four pets and runs body in one transaction, then rolls it back, so that every run
     * starts from the same rows.
     */
    public static void withPets(Runnable body) {
        transactions.executeWithoutResult(status -> {
            petDao.saveList(Arrays.asList(new Pet("Rex", 3), new Pet("Bella", 5), new Pet("Max", 3),
                    new Pet("Molly", 7)));
            body.run();
            // Marking rollback undoes the four saves and whatever body changed.
            status.setRollbackOnly();
        });
    }

    public static void main(String[] args) {
        withPets(() -> {
            PetCondition condition = new PetCondition();
            condition.setMinAge(3);
            condition.addOrders(Order.asc("name"));
            Page page = new Page();
            page.setCount(true);
            page.setCapacity(2);
            // minAge 3 matches all four pets, so capacity 2 gives 2 pages and 4 in all, and this
            // page holds Bella and Max by name.
            List<Pet> pets = petDao.findByCond(condition, page);
            System.out.println("Pets aged 3 or more, page 1 of " + page.getPageAmt() + " (" + page.getRecAmt()
                    + " in all): " + pets);

            PetView view = new PetView();
            view.setMaxAge(5);
            Page viewPage = new Page();
            // Counting is not switched on here; the rows are Bella 5, then Rex and Max aged 3.
            viewPage.setCapacity(10);
            System.out.println("Pets aged 5 or less, oldest first:");
            for (Object row : petDao.getHtEx().findByViewCondition(view, viewPage)) {
                System.out.println("  " + Arrays.toString((Object[]) row));
            }
        });
    }
}
