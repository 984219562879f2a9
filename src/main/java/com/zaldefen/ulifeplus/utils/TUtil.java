package com.zaldefen.ulifeplus.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Makes a screen's presenter from the type argument of its base class.
 */
public class TUtil {

    private TUtil() {
    }

    /**
     * Walks up from o's class to the first superclass that carries type arguments and makes an
     * instance of its i-th argument with the public no-argument constructor. A ...CM screen is a
     * plain subclass of its screen, so the arguments sit one level higher there.
     *
     * @return the new instance, or null when there is no such argument or it cannot be made
     */
    @SuppressWarnings("unchecked")
    public static <T> T getT(Object o, int i) {
        if (o == null) {
            return null;
        }
        Class<?> cls = o.getClass();
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) type).getActualTypeArguments();
                if (i < 0 || i >= args.length) {
                    return null;
                }
                Type arg = args[i];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (!(arg instanceof Class)) {
                    return null;
                }
                try {
                    return (T) ((Class<?>) arg).newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }
}
