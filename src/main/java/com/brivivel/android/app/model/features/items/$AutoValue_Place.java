/*
 * Converts Place values to and from JSON objects through Jackson. The outer class only passes
 * twelve field values up to its parent constructor, and the nested classes do the conversion.
 * JacksonModule registers JacksonSerializer for Place. Whenever Jackson asks for a deserializer of
 * Place or a subclass, the module builds a JacksonDeserializer seeded with the module's default
 * values. Jackson must call the deserializer's resolve before deserialize, since resolve fills the
 * per-field delegate deserializers that deserialize uses. The serializer writes the same twelve
 * key names the deserializer reads, so its output can be read back by the deserializer.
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

import java.util.List;
import java.util.Map;

public abstract class $AutoValue_Place extends $$AutoValue_Place {
  /**
   * Passes every argument unchanged to the parent constructor, in the same order the deserializer
   * uses when it builds AutoValue_Place.
   */
  public $AutoValue_Place(
      double lat,
      double lng,
      String address,
      String description,
      String name,
      String type,
      String id,
      Map<String, Double> priority,
      String featureId,
      String placeholderIcon,
      List<String> group,
      Group placeGroup) {
    super(lat, lng, address, description, name, type, id, priority, featureId, placeholderIcon, group, placeGroup);
  }

  /**
   * Registers Place handling with Jackson. The default fields start as 0.0 or null and change only
   * through the chained setters below.
   */
  public static final class JacksonModule extends SimpleModule {
    private double defaultLat;
    private double defaultLng;
    private String defaultAddress;
    private String defaultDescription;
    private String defaultName;
    private String defaultType;
    private String defaultId;
    private Map<String, Double> defaultPriority;
    private String defaultFeatureId;
    private String defaultPlaceholderIcon;
    private List<String> defaultGroup;
    private Group defaultPlaceGroup;

    public JacksonModule() {
      super("Place");
      addSerializer(Place.class, new JacksonSerializer());
      // Replaces the module's deserializer lookup. Any requested type whose raw class is Place or
      // a subclass gets a new JacksonDeserializer, and other types fall through to the normal
      // SimpleDeserializers lookup.
      setDeserializers(new SimpleDeserializers() {
        @Override
        public JsonDeserializer findBeanDeserializer(
            final JavaType type,
            DeserializationConfig config,
            BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
          if (Place.class.isAssignableFrom(type.getRawClass())) {
            // The defaults are copied into the new deserializer at lookup time. Setter calls made
            // on the module after a deserializer has been built do not reach that deserializer.
            JacksonDeserializer deser = new JacksonDeserializer();
            deser.setDefaultLat(defaultLat);
            deser.setDefaultLng(defaultLng);
            deser.setDefaultAddress(defaultAddress);
            deser.setDefaultDescription(defaultDescription);
            deser.setDefaultName(defaultName);
            deser.setDefaultType(defaultType);
            deser.setDefaultId(defaultId);
            deser.setDefaultPriority(defaultPriority);
            deser.setDefaultFeatureId(defaultFeatureId);
            deser.setDefaultPlaceholderIcon(defaultPlaceholderIcon);
            deser.setDefaultGroup(defaultGroup);
            deser.setDefaultPlaceGroup(defaultPlaceGroup);
            return deser;
          }
          return super.findBeanDeserializer(type, config, beanDesc);
        }
      });
    }

    /**
     * Each setter stores one default and returns the module so calls can be chained, e.g. new
     * JacksonModule().setDefaultName("x").setDefaultLat(1.0), before the module is registered.
     */
    public JacksonModule setDefaultAddress(final String value) {
      this.defaultAddress = value;
      return this;
    }
    public JacksonModule setDefaultDescription(final String value) {
      this.defaultDescription = value;
      return this;
    }
    public JacksonModule setDefaultFeatureId(final String value) {
      this.defaultFeatureId = value;
      return this;
    }
    public JacksonModule setDefaultGroup(final List<String> value) {
      this.defaultGroup = value;
      return this;
    }
    public JacksonModule setDefaultId(final String value) {
      this.defaultId = value;
      return this;
    }
    public JacksonModule setDefaultLat(final double value) {
      this.defaultLat = value;
      return this;
    }
    public JacksonModule setDefaultLng(final double value) {
      this.defaultLng = value;
      return this;
    }
    public JacksonModule setDefaultName(final String value) {
      this.defaultName = value;
      return this;
    }
    public JacksonModule setDefaultPlaceGroup(final Group value) {
      this.defaultPlaceGroup = value;
      return this;
    }
    public JacksonModule setDefaultPlaceholderIcon(final String value) {
      this.defaultPlaceholderIcon = value;
      return this;
    }
    public JacksonModule setDefaultPriority(final Map<String, Double> value) {
      this.defaultPriority = value;
      return this;
    }
    public JacksonModule setDefaultType(final String value) {
      this.defaultType = value;
      return this;
    }
  }

  /**
   * Reads one JSON object into an AutoValue_Place. Each field starts from its default and is
   * overwritten only when the matching key appears.
   */
  public static final class JacksonDeserializer extends StdDeserializer<Place>
      implements ResolvableDeserializer {
    /**
     * Defaults copied in by JacksonModule. lat and lng are 0.0 if never set, and the others are
     * null.
     */
    private double defaultLat;
    private double defaultLng;
    private String defaultAddress;
    private String defaultDescription;
    private String defaultName;
    private String defaultType;
    private String defaultId;
    private Map<String, Double> defaultPriority;
    private String defaultFeatureId;
    private String defaultPlaceholderIcon;
    private List<String> defaultGroup;
    private Group defaultPlaceGroup;

    public JacksonDeserializer() {
      super(Place.class);
    }

    /**
     * Delegates for the non-primitive fields, filled by resolve. lat and lng have none because
     * they are parsed directly as primitive doubles.
     */
    private JsonDeserializer addressDeserializer;
    private JsonDeserializer descriptionDeserializer;
    private JsonDeserializer nameDeserializer;
    private JsonDeserializer typeDeserializer;
    private JsonDeserializer idDeserializer;
    private JsonDeserializer priorityDeserializer;
    private JsonDeserializer featureIdDeserializer;
    private JsonDeserializer placeholderIconDeserializer;
    private JsonDeserializer groupDeserializer;
    private JsonDeserializer placeGroupDeserializer;

    /**
     * Jackson calls this after construction and before the deserializer is used, because the class
     * implements ResolvableDeserializer. Until it runs, every delegate is null and deserialize
     * would call a null delegate for the first non-null object field.
     */
    @Override
    public void resolve(DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
      final com.fasterxml.jackson.databind.type.TypeFactory typeFactory =
          ctxt.getTypeFactory();
      this.addressDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.descriptionDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.nameDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.typeDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.idDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      // The priority delegate is built for Map<String, Double>, so a JSON object such as {"a":
      // 0.5} becomes a map with the single entry a mapped to 0.5.
      this.priorityDeserializer = ctxt
          .findRootValueDeserializer(typeFactory
            .constructParametricType(Map.class, typeFactory
          .constructType(String.class), typeFactory
          .constructType(Double.class)));
      this.featureIdDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      this.placeholderIconDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(String.class));
      // group is read as List<String>, so a JSON array of strings becomes a list with its elements
      // in array order.
      this.groupDeserializer = ctxt
          .findRootValueDeserializer(typeFactory
            .constructParametricType(List.class, typeFactory
          .constructType(String.class)));
      this.placeGroupDeserializer = ctxt
          .findRootValueDeserializer(typeFactory.constructType(Group.class));
    }
    /**
     * These setters mirror the module's. The module calls every one of them when it builds this
     * deserializer.
     */
    public JacksonDeserializer setDefaultAddress(final String value) {
      this.defaultAddress = value;
      return this;
    }
    public JacksonDeserializer setDefaultDescription(final String value) {
      this.defaultDescription = value;
      return this;
    }
    public JacksonDeserializer setDefaultFeatureId(final String value) {
      this.defaultFeatureId = value;
      return this;
    }
    public JacksonDeserializer setDefaultGroup(final List<String> value) {
      this.defaultGroup = value;
      return this;
    }
    public JacksonDeserializer setDefaultId(final String value) {
      this.defaultId = value;
      return this;
    }
    public JacksonDeserializer setDefaultLat(final double value) {
      this.defaultLat = value;
      return this;
    }
    public JacksonDeserializer setDefaultLng(final double value) {
      this.defaultLng = value;
      return this;
    }
    public JacksonDeserializer setDefaultName(final String value) {
      this.defaultName = value;
      return this;
    }
    public JacksonDeserializer setDefaultPlaceGroup(final Group value) {
      this.defaultPlaceGroup = value;
      return this;
    }
    public JacksonDeserializer setDefaultPlaceholderIcon(final String value) {
      this.defaultPlaceholderIcon = value;
      return this;
    }
    public JacksonDeserializer setDefaultPriority(final Map<String, Double> value) {
      this.defaultPriority = value;
      return this;
    }
    public JacksonDeserializer setDefaultType(final String value) {
      this.defaultType = value;
      return this;
    }

    @Override
    public Place deserialize(JsonParser parser, DeserializationContext ctxt) {
      try {
        // The parser may arrive on START_OBJECT or already on the first FIELD_NAME. Stepping past
        // START_OBJECT puts both cases on a field name, or on END_OBJECT for {}, which then
        // returns all defaults.
        if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
          parser.nextToken();
        }
        // Locals start from the defaults, so a key missing from the JSON keeps its default. A key
        // given twice keeps the last value read.
        double lat = defaultLat;
        double lng = defaultLng;
        String address = defaultAddress;
        String description = defaultDescription;
        String name = defaultName;
        String type = defaultType;
        String id = defaultId;
        Map<String, Double> priority = defaultPriority;
        String featureId = defaultFeatureId;
        String placeholderIcon = defaultPlaceholderIcon;
        List<String> group = defaultGroup;
        Group placeGroup = defaultPlaceGroup;
        // Each pass begins on a FIELD_NAME token. For example, with {"lat":1.5,"x":[1,2]} the
        // first pass sets lat to 1.5 and the second skips the unknown array. The loop then ends on
        // END_OBJECT with every other field at its default.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
          final String fieldName = parser.getCurrentName();
          try {
            // Moves from the key to its value token, which the branches below read.
            parser.nextToken();
            if (fieldName.equals("lat")) {
              // Parsed straight to a primitive double by the StdDeserializer helper, with no
              // delegate involved.
              lat = _parseDoublePrimitive(parser, ctxt);
            } else if (fieldName.equals("lng")) {
              lng = _parseDoublePrimitive(parser, ctxt);
            } else if (fieldName.equals("address")) {
            // An explicit JSON null is turned into the delegate's null value instead of being
            // passed to deserialize. The same pattern repeats for every object field below.
            address = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) addressDeserializer.getNullValue(ctxt)
            : (String) addressDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("description")) {
            description = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) descriptionDeserializer.getNullValue(ctxt)
            : (String) descriptionDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("name")) {
            name = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) nameDeserializer.getNullValue(ctxt)
            : (String) nameDeserializer.deserialize(parser, ctxt);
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
            } else if (fieldName.equals("featureId")) {
            featureId = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) featureIdDeserializer.getNullValue(ctxt)
            : (String) featureIdDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("placeholderIcon")) {
            placeholderIcon = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (String) placeholderIconDeserializer.getNullValue(ctxt)
            : (String) placeholderIconDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("group")) {
            group = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (List<String>) groupDeserializer.getNullValue(ctxt)
            : (List<String>) groupDeserializer.deserialize(parser, ctxt);
            } else if (fieldName.equals("placeGroup")) {
            placeGroup = parser.getCurrentToken() == JsonToken.VALUE_NULL
            ? (Group) placeGroupDeserializer.getNullValue(ctxt)
            : (Group) placeGroupDeserializer.deserialize(parser, ctxt);
            } else {
              // Unknown keys are ignored. For an array or object value, skipChildren moves to its
              // matching end token; for a scalar it leaves the parser in place. Either way, the
              // nextToken below lands on the next key.
              parser.skipChildren();
            }
          } catch (Exception e) {
            // Wraps the failure with Place and the key being read, so the error path names the
            // field that failed.
            throw JsonMappingException.wrapWithPath(e, Place.class, fieldName);
          }
          // Steps past the value's last token onto the next FIELD_NAME or the closing END_OBJECT.
          parser.nextToken();
        }
        return new AutoValue_Place(
            lat,
            lng,
            address,
            description,
            name,
            type,
            id,
            priority,
            featureId,
            placeholderIcon,
            group,
            placeGroup);
      } catch (Throwable e) {
        // rethrow passes the original exception on unchanged. This includes checked IOExceptions
        // from the parser, even though deserialize declares none.
        throw rethrow(e);
      }
    }

    // Rethrows the throwable as is, without declaring or wrapping checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // Never returns normally. The RuntimeException return type only lets callers write throw
      // rethrow(e). The cast to T is erased, so it cannot fail at run time.
      throw (T) thrown;
    }
  }

  /**
   * Writes a Place as a JSON object with all twelve keys in a fixed order.
   */
  public static final class JacksonSerializer extends JsonSerializer<Place> {
    @Override
    public void serialize(Place input, JsonGenerator generator, SerializerProvider provider) {
      // Plain serialization is the typed path with no type information, so the object is framed by
      // writeStartObject and writeEndObject.
      serializeWithType(input, generator, provider, null);
    }

    @Override
    public void serializeWithType(Place input, JsonGenerator generator,
                                  SerializerProvider provider, TypeSerializer typeSerializer) {
      try {
        // When Jackson supplies polymorphic type handling, the type serializer writes both the
        // opening and the closing of the object. Type metadata therefore surrounds the fields.
        if (typeSerializer != null) {
          typeSerializer.writeTypePrefixForObject(input, generator, Place.class);
        } else {
          generator.writeStartObject();
        }
        // Updated before each write so that a failure is reported with the key that was being
        // written.
        String fieldName = null;
        try {
          fieldName = "lat";
          generator.writeFieldName("lat");
          // The doubles and collections go through writeObject, while strings go through
          // writeString. A null string is written as JSON null, so every key is always present.
          generator.writeObject(input.lat());
          fieldName = "lng";
          generator.writeFieldName("lng");
          generator.writeObject(input.lng());
          fieldName = "address";
          generator.writeFieldName("address");
          generator.writeString(input.address());
          fieldName = "description";
          generator.writeFieldName("description");
          generator.writeString(input.description());
          fieldName = "name";
          generator.writeFieldName("name");
          generator.writeString(input.name());
          fieldName = "type";
          generator.writeFieldName("type");
          generator.writeString(input.type());
          fieldName = "id";
          generator.writeFieldName("id");
          generator.writeString(input.id());
          fieldName = "priority";
          generator.writeFieldName("priority");
          generator.writeObject(input.priority());
          fieldName = "featureId";
          generator.writeFieldName("featureId");
          generator.writeString(input.featureId());
          fieldName = "placeholderIcon";
          generator.writeFieldName("placeholderIcon");
          generator.writeString(input.placeholderIcon());
          fieldName = "group";
          generator.writeFieldName("group");
          generator.writeObject(input.group());
          fieldName = "placeGroup";
          generator.writeFieldName("placeGroup");
          generator.writeObject(input.placeGroup());
        } catch (Exception e) {
          // Wraps the failure with the Place instance and the current key to give the error a
          // path.
          throw JsonMappingException.wrapWithPath(e, input, fieldName);
        }
        if (typeSerializer != null) {
          typeSerializer.writeTypeSuffixForObject(input, generator);
        } else {
          generator.writeEndObject();
        }
      } catch (Throwable e) {
        // Passes the exception on unchanged, including checked IOExceptions from the generator,
        // although the method declares none.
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
