/*
 * Describes List<cls> at runtime, so Gson can read a JSON array into a typed list when the element
 * class is known only as a Class value.
 */
package com.example.threelibrary.util;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** The type List&lt;cls&gt;, for Gson. */
public class ListParameterizedType implements ParameterizedType {
    private final Class<?> cls;

    public ListParameterizedType(Class<?> cls) {
        this.cls = cls;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return new Type[]{cls};
    }

    @Override
    public Type getRawType() {
        return List.class;
    }

    /**
     * List is a top-level type, so it has no owner.
     */
    @Override
    public Type getOwnerType() {
        return null;
    }
}
