package app.json.tree;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Wraps a delegate so writes can switch to the adapter for the value's runtime class. Reads always
 * go to the delegate.
 */
final class RuntimeTypeWrapper extends TypeAdapter {
    private final Gson context;
    private final TypeAdapter delegate;
    private final Type type;

    RuntimeTypeWrapper(Gson context, TypeAdapter delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    /**
     * Only a Class or TypeVariable is replaced. Other declared types keep their type arguments. A
     * null value keeps the declared type.
     */
    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        if (value != null && ((type instanceof Class) || (type instanceof TypeVariable))) {
            return value.getClass();
        }
        return type;
    }

    @Override
    public Object read(v6.a_2 in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(v6.b_2 out, Object value) throws IOException {
        TypeAdapter chosen = this.delegate;
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // Prefer the declared adapter over a reflective runtime one unless the declared one is reflective too.
        if (runtimeType != this.type && (chosen = this.context.getAdapter(u6.a_2.b(runtimeType))) instanceof ReflectiveAdapterFactory.Adapter && !isReflective(this.delegate)) {
            chosen = this.delegate;
        }
        chosen.write(out, value);
    }

    private static boolean isReflective(TypeAdapter typeAdapter) {
        // Follows serialization delegates down to a non-delegating adapter. It stops at one that
        // returns itself, so the loop cannot spin.
        while (typeAdapter instanceof DelegatingTypeAdapter) {
            TypeAdapter delegate = ((DelegatingTypeAdapter) typeAdapter).getSerializationDelegate();
            if (delegate == typeAdapter) {
                break;
            }
            typeAdapter = delegate;
        }
        return typeAdapter instanceof ReflectiveAdapterFactory.Adapter;
    }
}
