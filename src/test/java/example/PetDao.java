/*
 * Typed DAO for Pet: its type argument gives it entityClass Pet, and all of its methods come from
 * GenericDaoExSupport.
 */
package example;

import commons.query.support.GenericDaoExSupport;

public class PetDao extends GenericDaoExSupport<Pet> {
}
