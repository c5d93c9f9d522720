package commons.query.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ReflectionUtils {

    /**
     * The first type argument of clazz's generic superclass: Pet.class for
     * "class PetDao extends GenericDaoExSupport<Pet>". Object.class when the superclass names no
     * class there.
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getSuperClassGenericType(Class<?> clazz) {
        Type type = clazz.getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type argument = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (argument instanceof Class) {
                return (Class<T>) argument;
            }
        }
        return (Class<T>) Object.class;
    }
}
