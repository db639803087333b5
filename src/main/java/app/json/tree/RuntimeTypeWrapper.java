/*
 * Wraps the adapter for a declared type and, when writing, may switch to the adapter for the
 * value's runtime class; reading always uses the declared adapter. The runtime adapter wins unless
 * it is reflective while the declared one is not, which keeps a custom declared adapter from being
 * bypassed.
 */
package app.json.tree;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

final class RuntimeTypeWrapper extends TypeAdapter {
    private final Gson context;
    private final TypeAdapter delegate;
    private final Type type;

    RuntimeTypeWrapper(Gson context, TypeAdapter delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    private static Type getRuntimeTypeIfMoreSpecific(Type type, Object value) {
        // Parameterized and array types keep their declared form; example: declared Object with an
        // Integer value yields Integer.class.
        if (value != null && ((type instanceof Class) || (type instanceof TypeVariable))) {
            return value.getClass();
        }
        return type;
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        TypeAdapter chosen = this.delegate;
        // When the value is null or the type is not narrowed, runtimeType equals this.type and the
        // delegate is used unchanged.
        Type runtimeType = getRuntimeTypeIfMoreSpecific(this.type, value);
        // Prefer the declared adapter over a reflective runtime one unless the declared one is reflective too.
        if (runtimeType != this.type && (chosen = this.context.getAdapter(TypeToken.get(runtimeType))) instanceof ReflectiveTypeAdapterFactory.Adapter && !isReflective(this.delegate)) {
            chosen = this.delegate;
        }
        chosen.write(out, value);
    }

    private static boolean isReflective(TypeAdapter typeAdapter) {
        // Unwraps delegating adapters until one reports itself as its own delegate or is not
        // delegating, then checks the innermost one.
        while (typeAdapter instanceof SerializationDelegatingTypeAdapter) {
            TypeAdapter delegate = ((SerializationDelegatingTypeAdapter) typeAdapter).getSerializationDelegate();
            if (delegate == typeAdapter) {
                break;
            }
            typeAdapter = delegate;
        }
        return typeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }
}
