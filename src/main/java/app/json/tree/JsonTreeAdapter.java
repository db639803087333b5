/*
 * Adapts JsonSerializer and JsonDeserializer callbacks to Gson's streaming TypeAdapter. Reading
 * parses the stream into a JsonElement tree and hands it to the deserializer. Writing asks the
 * serializer for a tree and streams it out. When either callback is absent, that direction goes to
 * the adapter Gson would pick with this factory skipped, which is looked up once and cached.
 * TypeMatchingFactory decides which requested types receive this adapter, and ContextImpl routes
 * nested calls from the callbacks back into the same Gson instance.
 */
package app.json.tree;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.internal.bind.SerializationDelegatingTypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Preconditions;
import com.google.gson.internal.Streams;

import java.io.IOException;
import java.lang.reflect.Type;

public final class JsonTreeAdapter extends SerializationDelegatingTypeAdapter {
    /**
     * Volatile so a delegate cached by one thread is seen by others; two threads may both look it
     * up, and the later store just replaces the earlier one.
     */
    private volatile TypeAdapter delegate;
    private final JsonSerializer serializer;
    private final JsonDeserializer deserializer;
    final Gson gson;
    private final TypeToken typeToken;
    /**
     * Passed to getDelegateAdapter so the lookup starts after this factory and cannot hand back
     * this adapter again.
     */
    private final TypeAdapterFactory skipPast;
    /**
     * When true, JSON null on read and Java null on write are handled here without calling the
     * callbacks.
     */
    private final boolean nullSafe;
    private final ContextImpl context = new ContextImpl();

    public JsonTreeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken typeToken, TypeAdapterFactory skipPast) {
        this(serializer, deserializer, gson, typeToken, skipPast, true);
    }

    public JsonTreeAdapter(JsonSerializer serializer, JsonDeserializer deserializer, Gson gson, TypeToken typeToken, TypeAdapterFactory skipPast, boolean nullSafe) {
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
            delegateAdapter = gson.getDelegateAdapter(skipPast, typeToken);
            this.delegate = delegateAdapter;
        }
        return delegateAdapter;
    }

    /**
     * The factory matches cls and every type whose raw type is assignable to it. obj must
     * implement JsonSerializer, JsonDeserializer or both, otherwise the precondition check in the
     * factory constructor fails.
     */
    public static TypeAdapterFactory newFactory(Class cls, Object obj) {
        return new TypeMatchingFactory(obj, null, false, cls);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        if (deserializer == null) {
            return delegate().read(in);
        }
        // Consumes exactly one complete JSON value from the reader, leaving the stream positioned
        // after it for the caller.
        JsonElement value = Streams.parse(in);
        // When nullSafe is set and value.isJsonNull() holds, null is returned and the deserializer is never
        // called.
        if (nullSafe && value.isJsonNull()) {
            return null;
        }
        return deserializer.deserialize(value, typeToken.getType(), context);
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        JsonSerializer serializer = this.serializer;
        if (serializer == null) {
            delegate().write(out, value);
            return;
        }
        if (nullSafe && value == null) {
            out.nullValue();
            return;
        }
        Streams.write(serializer.serialize(value, typeToken.getType(), context), out);
    }

    @Override
    public TypeAdapter getSerializationDelegate() {
        // Tells RuntimeTypeWrapper.isReflective which adapter actually writes: this one when a
        // serializer exists, otherwise the delegate it forwards to.
        return serializer != null ? this : delegate();
    }

    /**
     * Nested calls go through the whole Gson instance, so a callback that serializes a value of
     * its own type can re-enter this adapter.
     */
    private final class ContextImpl implements JsonSerializationContext, JsonDeserializationContext {
        @Override
        public JsonElement serialize(Object src) {
            return gson.toJsonTree(src);
        }

        @Override
        public JsonElement serialize(Object src, Type typeOfSrc) {
            return gson.toJsonTree(src, typeOfSrc);
        }

        @Override
        public <R> R deserialize(JsonElement json, Type typeOfT) throws JsonParseException {
            return gson.fromJson(json, typeOfT);
        }
    }

    private static final class TypeMatchingFactory implements TypeAdapterFactory {
        private final Class<?> exactClass;
        private final JsonDeserializer deserializer;
        private final TypeToken exactType;
        private final boolean matchRawType;
        private final JsonSerializer serializer;

        TypeMatchingFactory(Object obj, TypeToken exactType, boolean matchRawType, Class cls) {
            serializer = obj instanceof JsonSerializer ? (JsonSerializer) obj : null;
            deserializer = obj instanceof JsonDeserializer ? (JsonDeserializer) obj : null;
            $Gson$Preconditions.checkArgument(serializer != null || deserializer != null);
            this.exactType = exactType;
            this.matchRawType = matchRawType;
            this.exactClass = cls;
        }

        @Override
        public TypeAdapter create(Gson gson, TypeToken type) {
            // Example via newFactory(Number.class, obj): exactType is null, so a request for
            // Integer matches because Number.isAssignableFrom(Integer) holds, while a request for
            // String gets null.
            TypeToken exactType = this.exactType;
            // With an exact type, match on equality, or on exactType.getType() == type.getRawType() when
            // matchRawType is set. Otherwise match any type whose type.getRawType() is assignable to
            // exactClass. Returning null lets Gson try the next factory.
            return (exactType != null ? exactType.equals(type) || matchRawType && this.exactType.getType() == type.getRawType() : exactClass.isAssignableFrom(type.getRawType()))
                    ? new JsonTreeAdapter(serializer, deserializer, gson, type, this) : null;
        }
    }
}
