/*
 * Converts Query values to and from JSON objects through Jackson. The outer class only passes its
 * four fields up to the parent constructor. JacksonModule registers JacksonSerializer for Query.
 * For Query or any subclass, the module hands out a fresh JacksonDeserializer carrying the
 * module's default query, type, id and priority. The deserializer needs resolve to run first to
 * obtain its delegates, then fills each field from the matching JSON key or leaves its default.
 * The serializer writes the four keys the deserializer reads.
 */
package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.module.SimpleDeserializers;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.Map;

public abstract class $AutoValue_Query extends $$AutoValue_Query {
  /**
   * Passes the arguments in the same order the deserializer uses for AutoValue_Query.
   */
  public $AutoValue_Query(
      String query,
      String type,
      String id,
      Map<String, Double> priority) {
    super(query, type, id, priority);
  }

  /**
   * Registers Query handling with Jackson. Its defaults start as null and are changed through the
   * chained setters.
   */
  public static final class JacksonModule extends SimpleModule {
    private String defaultQuery;
    private String defaultType;
    private String defaultId;
    private Map<String, Double> defaultPriority;

    public JacksonModule() {
      super("Query");
      addSerializer(Query.class, new JacksonSerializer());
      // Any requested type whose raw class is Query or a subclass gets a new JacksonDeserializer,
      // and other types go to the normal lookup.
      setDeserializers(new SimpleDeserializers() {
        @Override
        public JsonDeserializer findBeanDeserializer(
            final JavaType type,
            DeserializationConfig config,
            BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
          if (Query.class.isAssignableFrom(type.getRawClass())) {
            // The defaults are copied at lookup time, so later setter calls on the module do not
            // affect deserializers already handed out.
            JacksonDeserializer deser = new JacksonDeserializer();
            deser.setDefaultQuery(defaultQuery);
            deser.setDefaultType(defaultType);
            deser.setDefaultId(defaultId);
            deser.setDefaultPriority(defaultPriority);
            return deser;
          }
          return super.findBeanDeserializer(type, config, beanDesc);
        }
      });
    }

    /**
     * Each setter returns the module so defaults can be chained before registration.
     */
    public JacksonModule setDefaultId(final String value) {
      this.defaultId = value;
      return this;
    }
    public JacksonModule setDefaultPriority(final Map<String, Double> value) {
      this.defaultPriority = value;
      return this;
    }
    public JacksonModule setDefaultQuery(final String value) {
      this.defaultQuery = value;
      return this;
    }
    public JacksonModule setDefaultType(final String value) {
      this.defaultType = value;
      return this;
    }
  }

  /**
   * Reads one JSON object into an AutoValue_Query, starting every field from its default.
   */
  public static final class JacksonDeserializer extends StdDeserializer<Query>
      implements ResolvableDeserializer {
    /**
     * Defaults set by JacksonModule when it builds this deserializer. They are null unless a
     * setter supplied a value.
     */
    private String defaultQuery;
    private String defaultType;
    private String defaultId;
    private Map<String, Double> defaultPriority;

    public JacksonDeserializer() {
      super(Query.class);
    }

    /**
     * Delegates filled by resolve; they are null until Jackson calls it.
     */
    private JsonDeserializer queryDeserializer;
    private JsonDeserializer typeDeserializer;
    private JsonDeserializer idDeserializer;
    private JsonDeserializer priorityDeserializer;

    /**
     * Jackson calls this before the deserializer is used, because the class implements
     * ResolvableDeserializer.
     */
    @Override
    public void resolve(DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
      final com.fasterxml.jackson.databind.type.TypeFactory typeFactory =
          ctxt.getTypeFactory();
      this.queryDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.typeDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.idDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      // priority is read as Map<String, Double>, e.g. {"a": 0.5} gives one entry a mapped to 0.5.
      this.priorityDeserializer = ctxt
          .findRootValueDeserializer(typeFactory
            .constructParametricType(Map.class, typeFactory
          .constructType(String.class), typeFactory
          .constructType(Double.class)));
    }
    public JacksonDeserializer setDefaultId(final String value) {
      this.defaultId = value;
      return this;
    }
    public JacksonDeserializer setDefaultPriority(final Map<String, Double> value) {
      this.defaultPriority = value;
      return this;
    }
    public JacksonDeserializer setDefaultQuery(final String value) {
      this.defaultQuery = value;
      return this;
    }
    public JacksonDeserializer setDefaultType(final String value) {
      this.defaultType = value;
      return this;
    }

    @Override
    public Query deserialize(JsonParser parser, DeserializationContext ctxt) {
      try {
        // Advancing past START_OBJECT puts the parser on the first key, or on END_OBJECT for {},
        // which returns all defaults.
        if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
          parser.nextToken();
        }
        // A missing key keeps its default, and a repeated key keeps the last value read.
        String query = defaultQuery;
        String type = defaultType;
        String id = defaultId;
        Map<String, Double> priority = defaultPriority;
        // Each pass starts on a FIELD_NAME. For {"query":"q","n":{}}, the first pass sets query to
        // "q" and the second skips the unknown object.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
          final String fieldName = parser.getCurrentName();
          try {
            // Moves from the key to its value token.
            parser.nextToken();
            if (fieldName.equals("query")) {
            // An explicit JSON null becomes the delegate's null value rather than going through
            // deserialize. The same holds for the other fields.
            query = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) queryDeserializer.getNullValue(ctxt)
            : (String) queryDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("type")) {
            type = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) typeDeserializer.getNullValue(ctxt)
            : (String) typeDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("id")) {
            id = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) idDeserializer.getNullValue(ctxt)
            : (String) idDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("priority")) {
            priority = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (Map<String, Double>) priorityDeserializer.getNullValue(ctxt)
            : (Map<String, Double>) priorityDeserializer.deserialize(parser, ctxt);
            } else {
              // For an unknown array or object, skipChildren moves to its end token; a scalar is
              // left in place. The nextToken below then reaches the next key.
              parser.skipChildren();
            }
          } catch (Exception e) {
            // Wraps the failure with Query and the key being read.
            throw JsonMappingException.wrapWithPath(e, Query.class, fieldName);
          }
          // Steps past the value onto the next key or END_OBJECT.
          parser.nextToken();
        }
        return new AutoValue_Query(
            query,
            type,
            id,
            priority);
      } catch (Throwable e) {
        // Passes the original exception on unchanged, checked ones included.
        throw rethrow(e);
      }
    }

    // Rethrows the throwable as is, without declaring or wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Never returns. The return type only lets callers write throw rethrow(e), and the erased
      // cast cannot fail.
      throw (T) thrown;
    }
  }

  /**
   * Writes all four Query keys in a fixed order.
   */
  public static final class JacksonSerializer extends JsonSerializer<Query> {
    @Override
    public void serialize(Query input, JsonGenerator generator, SerializerProvider provider) {
      // With no type serializer, the object is framed by writeStartObject and writeEndObject.
      serializeWithType(input, generator, provider, null);
    }

    @Override
    public void serializeWithType(Query input, JsonGenerator generator,
                                  SerializerProvider provider, TypeSerializer typeSerializer) {
      try {
        // With polymorphic typing, the type serializer writes the opening and closing around the
        // fields.
        if (typeSerializer != null) {
          typeSerializer.writeTypePrefixForObject(input, generator, Query.class);
        } else {
          generator.writeStartObject();
        }
        // Set before each write so an error names the key in progress.
        String fieldName = null;
        try {
          fieldName = "query";
          generator.writeFieldName("query");
          // A null string is written as JSON null, so the key is still present.
          generator.writeString(input.query());
          fieldName = "type";
          generator.writeFieldName("type");
          generator.writeString(input.type());
          fieldName = "id";
          generator.writeFieldName("id");
          generator.writeString(input.id());
          fieldName = "priority";
          generator.writeFieldName("priority");
          generator.writeObject(input.priority());
        } catch (Exception e) {
          // Wraps the failure with the Query instance and the current key.
          throw JsonMappingException.wrapWithPath(e, input, fieldName);
        }
        if (typeSerializer != null) {
          typeSerializer.writeTypeSuffixForObject(input, generator);
        } else {
          generator.writeEndObject();
        }
      } catch (Throwable e) {
        // Passes the exception on unchanged, though the method declares none.
        throw rethrow(e);
      }
    }

    // Rethrows the throwable as is, without declaring or wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
