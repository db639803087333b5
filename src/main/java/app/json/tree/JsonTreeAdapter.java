package app.json.tree;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;

import java.io.IOException;

/**
 * Bridges a JsonSerializer/JsonDeserializer pair to the streaming TypeAdapter API by going through
 * a JsonElement tree. Either side may be null, and that direction then falls back to the delegate
 * adapter.
 */
public final class JsonTreeAdapter extends DelegatingTypeAdapter {
    /**
     * This is volatile so a delegate resolved on one thread is visible to others. A race only
     * repeats the lookup.
     */
    private volatile TypeAdapter delegate;
    private final JsonSerializer serializer;
    private final JsonDeserializer deserializer;
    final Gson gson;
    private final u6.a_2 typeToken;
    private final TypeAdapterFactory skipPast;
    private final boolean nullSafe;
    private final ContextImpl context = new ContextImpl();

    public JsonTreeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, u6.a_2 typeToken, TypeAdapterFactory skipPast) {
        this(serializer, deserializer, gson, typeToken, skipPast, true);
    }

    public JsonTreeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, u6.a_2 typeToken, TypeAdapterFactory skipPast, boolean nullSafe) {
        this.serializer = serializer;
        this.deserializer = deserializer;
        this.gson = gson;
        this.typeToken = typeToken;
        this.skipPast = skipPast;
        this.nullSafe = nullSafe;
    }

    // Lazily looks up the adapter that would be used without this one.
    private TypeAdapter delegate() {
        TypeAdapter delegateAdapter = this.delegate;
        if (delegateAdapter == null) {
            // Passing skipPast makes Gson pick the adapter that would apply without this factory,
            // so this adapter never resolves to itself.
            delegateAdapter = gson.getDelegateAdapter(skipPast, typeToken);
            this.delegate = delegateAdapter;
        }
        return delegateAdapter;
    }

    public static TypeAdapterFactory newFactory(Class cls, Object obj) {
        // With no exact type, the factory matches cls and every subtype of it.
        return new TypeMatchingFactory(obj, null, false, cls);
    }

    @Override
    public Object read(v6.a_2 in) throws IOException {
        if (deserializer == null) {
            return delegate().read(in);
        }
        JsonElement value = Streams.parse(in);
        // When nullSafe is set and value.k() holds, null is returned and the deserializer is never
        // called.
        if (nullSafe && value.k()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.d(), context);
    }

    @Override
    public void write(v6.b_2 out, Object value) throws IOException {
        JsonSerializer serializer = this.serializer;
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        if (nullSafe && value == null) {
            // With nullSafe, a null value never reaches the serializer.
            out.K();
            return;
        }
        Streams.write(serializer.serialize(value, typeToken.d(), context), out);
    }

    @Override
    public TypeAdapter getSerializationDelegate() {
        // When a serializer is present this adapter does the writing itself, so it is its own
        // serialization delegate.
        return serializer != null ? this : delegate();
    }

    private final class ContextImpl implements com.google.gson.l_2, com.google.gson.f_2 {
    }

    private static final class TypeMatchingFactory implements TypeAdapterFactory {
        private final Class<?> exactClass;
        private final JsonDeserializer deserializer;
        private final u6.a_2 exactType;
        private final boolean matchRawType;
        private final JsonSerializer serializer;

        TypeMatchingFactory(Object obj, u6.a_2 exactType, boolean matchRawType, Class cls) {
            serializer = obj instanceof JsonSerializer ? (JsonSerializer) obj : null;
            deserializer = obj instanceof JsonDeserializer ? (JsonDeserializer) obj : null;
            // At least one of the two roles is required. An object implementing both interfaces
            // fills both.
            $Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.exactClass = cls;
        }

        @Override
        public TypeAdapter create(Gson gson, u6.a_2 type) {
            u6.a_2 exactType = this.exactType;
            // With an exact type, match on equality, or on exactType.d() == type.c() when
            // matchRawType is set. Otherwise match any type whose type.c() is assignable to
            // exactClass. Returning null lets Gson try the next factory.
            return (exactType != null ? exactType.equals(type) || matchRawType && this.exactType.d() == type.c() : exactClass.isAssignableFrom(type.c()))
                    ? new JsonTreeAdapter(serializer, deserializer, gson, type, this) : null;
        }
    }
}
