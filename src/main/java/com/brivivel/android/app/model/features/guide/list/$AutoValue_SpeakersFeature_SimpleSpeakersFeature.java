/*
 * Converts SpeakersFeature.SimpleSpeakersFeature values to and from JSON objects with eight
 * fields: type, id, name, icon, sorting, priority, speakers and groups. JacksonModule registers
 * JacksonSerializer for the type and supplies a JacksonDeserializer whenever Jackson looks up a
 * deserializer for the type or a subtype of it. Per-field defaults set on the module are copied
 * into each deserializer it creates, and fields missing from the input keep those defaults.
 * Jackson must call resolve on the deserializer before deserialize, because resolve looks up the
 * delegate deserializers used for each field.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Speaker;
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
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.List;
import java.util.Map;

public abstract class $AutoValue_SpeakersFeature_SimpleSpeakersFeature extends $$AutoValue_SpeakersFeature_SimpleSpeakersFeature {

  /**
   * Hands all eight values to the superclass constructor unchanged, in the order used by the
   * serializer and deserializer below.
   */
  public $AutoValue_SpeakersFeature_SimpleSpeakersFeature(
      String type,
      String id,
      String name,
      String icon,
      String sorting,
      Map<String, Double> priority,
      List<Speaker> speakers,
      List<Group> groups) {
    super(type, id, name, icon, sorting, priority, speakers, groups);
  }

  /**
   * Holds the default field values and registers this type's serializer and deserializer under the
   * module name "SimpleSpeakersFeature".
   */
  public static final class JacksonModule extends SimpleModule {

    /**
     * These defaults start as null, so a field absent from the JSON ends up null unless its setter
     * was called first.
     */
    private String defaultType;
    private String defaultSorting;
    private Map<String, Double> defaultPriority;
    private List<Speaker> defaultSpeakers;

    private List<Group> defaultGroups;
    private String defaultId;
    private String defaultName;
    private String defaultIcon;

    public JacksonModule() {
      super("SimpleSpeakersFeature");
      addSerializer(SpeakersFeature.SimpleSpeakersFeature.class, new JacksonSerializer());
      // Deserializers are built on lookup, not at registration, so each lookup sees the module's
      // defaults as they stand at that moment.
      setDeserializers(new SimpleDeserializers() {
        @Override
        public JsonDeserializer findBeanDeserializer(JavaType type,
                                                     DeserializationConfig deserializationConfig,
                                                     BeanDescription beanDescription) throws com.fasterxml.jackson.databind.JsonMappingException {
          // The check uses isAssignableFrom, so a lookup for a subtype also gets this
          // deserializer, which still builds the base value type.
          if (SpeakersFeature.SimpleSpeakersFeature.class.isAssignableFrom(type.getRawClass())) {
            JacksonDeserializer deserializer = new JacksonDeserializer();
            deserializer.setDefaultType(defaultType);
            deserializer.setDefaultId(defaultId);
            deserializer.setDefaultName(defaultName);
            deserializer.setDefaultIcon(defaultIcon);
            deserializer.setDefaultSorting(defaultSorting);
            deserializer.setDefaultPriority(defaultPriority);
            deserializer.setDefaultSpeakers(defaultSpeakers);
            deserializer.setDefaultGroups(defaultGroups);
            return deserializer;
          }
          // Any other type falls through to the normal SimpleDeserializers lookup.
          return super.findBeanDeserializer(type, deserializationConfig, beanDescription);
        }
      });
    }

    /**
     * Each setter returns the module so calls can be chained, for example new
     * JacksonModule().setDefaultType("x").setDefaultId("y").
     */
    public JacksonModule setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public JacksonModule setDefaultSorting(String defaultSorting) {
      this.defaultSorting = defaultSorting;
      return this;
    }

    public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonModule setDefaultSpeakers(List<Speaker> defaultSpeakers) {
      this.defaultSpeakers = defaultSpeakers;
      return this;
    }

    public JacksonModule setDefaultGroups(List<Group> defaultGroups) {
      this.defaultGroups = defaultGroups;
      return this;
    }

    public JacksonModule setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public JacksonModule setDefaultName(String defaultName) {
      this.defaultName = defaultName;
      return this;
    }

    public JacksonModule setDefaultIcon(String defaultIcon) {
      this.defaultIcon = defaultIcon;
      return this;
    }
  }

  /**
   * Reads one JSON object field by field, delegating each known field's value to a deserializer
   * found in resolve.
   */
  public static final class JacksonDeserializer
      extends StdDeserializer<SpeakersFeature.SimpleSpeakersFeature>
      implements ResolvableDeserializer {
    /**
     * These defaults are copies taken from the module when this deserializer was created, so later
     * changes to the module do not reach it.
     */
    private String defaultType;
    private String defaultSorting;

    private Map<String, Double> defaultPriority;
    private List<Speaker> defaultSpeakers;

    private List<Group> defaultGroups;
    private String defaultId;
    private String defaultName;
    private String defaultIcon;

    /**
     * These stay null until resolve runs, and deserialize uses them for every known field.
     */
    private JsonDeserializer typeDeserializer;
    private JsonDeserializer idDeserializer;
    private JsonDeserializer nameDeserializer;
    private JsonDeserializer iconDeserializer;
    private JsonDeserializer sortingDeserializer;
    private JsonDeserializer priorityDeserializer;
    private JsonDeserializer speakersDeserializer;
    private JsonDeserializer groupsDeserializer;


    public JacksonDeserializer() {
      super(SpeakersFeature.SimpleSpeakersFeature.class);
    }

    /**
     * Looks up the delegate for each field's declared type: String for the five text fields,
     * Map<String, Double> for priority, and List<Speaker> or List<Group> for the two lists.
     */
    @Override
    public void resolve(DeserializationContext ctxt) throws JsonMappingException {
      TypeFactory typeFactory = ctxt.getTypeFactory();
      TypeBindings bindings = TypeBindings.emptyBindings();
      typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      nameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      iconDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      sortingDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
      priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
      speakersDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Speaker.class)));
      groupsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Group.class)));
    }

    public JacksonDeserializer setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public JacksonDeserializer setDefaultSorting(String defaultSorting) {
      this.defaultSorting = defaultSorting;
      return this;
    }

    public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonDeserializer setDefaultSpeakers(List<Speaker> defaultSpeakers) {
      this.defaultSpeakers = defaultSpeakers;
      return this;
    }

    public JacksonDeserializer setDefaultGroups(List<Group> defaultGroups) {
      this.defaultGroups = defaultGroups;
      return this;
    }

    public JacksonDeserializer setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public JacksonDeserializer setDefaultName(String defaultName) {
      this.defaultName = defaultName;
      return this;
    }

    public JacksonDeserializer setDefaultIcon(String defaultIcon) {
      this.defaultIcon = defaultIcon;
      return this;
    }

    /**
     * Missing fields keep their defaults and a repeated key keeps its last value; for example
     * {"id":"a","id":"b"} yields id "b" with every other field at its default.
     */
    @Override
    public SpeakersFeature.SimpleSpeakersFeature deserialize(JsonParser parser, DeserializationContext context) {
      try {
        // When called on the object's opening brace, this moves to the first field name or, for
        // "{}", straight to END_OBJECT, so the loop never runs and all defaults are returned.
        if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
          parser.nextToken();
        }
        String _type = defaultType;
        String _id = defaultId;
        String _name = defaultName;
        String _icon = defaultIcon;
        String _sorting = defaultSorting;
        Map<String, Double> _priority = defaultPriority;
        List<Speaker> _speakers = defaultSpeakers;
        List<Group> _groups = defaultGroups;

        // Each pass starts on a FIELD_NAME token and ends on the last token of that field's value;
        // the closing nextToken then moves to the next field name or to END_OBJECT.
        while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
          String fieldName;
          fieldName = parser.getCurrentName();
          try {
            // Moves from the field name to its value, which is where the delegate deserializers
            // and skipChildren expect the parser to be.
            parser.nextToken();
            if (fieldName.equals("type")) {
              // An explicit JSON null takes the delegate's null value rather than the default, so
              // {"type":null} replaces a default type.
              _type = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (String) typeDeserializer.getNullValue(context) : (String) typeDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("id")) {
              _id = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (String) idDeserializer.getNullValue(context) : (String) idDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("name")) {
              _name = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (String) nameDeserializer.getNullValue(context) : (String) nameDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("icon")) {
              _icon = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (String) iconDeserializer.getNullValue(context) : (String) iconDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("sorting")) {
              _sorting = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (String) sortingDeserializer.getNullValue(context) : (String) sortingDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("priority")) {
              _priority = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (Map<String, Double>) priorityDeserializer.getNullValue(context) : (Map<String, Double>) priorityDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("speakers")) {
              _speakers = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (List<Speaker>) speakersDeserializer.getNullValue(context) : (List<Speaker>) speakersDeserializer.deserialize(parser, context);
            } else if (fieldName.equals("groups")) {
              _groups = parser.getCurrentToken() == JsonToken.VALUE_NULL ? (List<Group>) groupsDeserializer.getNullValue(context) : (List<Group>) groupsDeserializer.deserialize(parser, context);
            } else {
              // For an unknown field with an object or array value, this skips to the matching
              // close token; for a scalar it leaves the parser where it is, so {"extra":{"x":1}}
              // is consumed whole.
              parser.skipChildren();
            }
          } catch (Exception e) {
            // Wraps the failure with a path entry naming the field, so the error shows which
            // property could not be read.
            throw JsonMappingException.wrapWithPath(e, SpeakersFeature.SimpleSpeakersFeature.class, fieldName);
          }
          // Without this step the loop would stay on the same value token and read the next field
          // name wrongly.
          parser.nextToken();
        }
        // Builds the value from the collected locals, either parsed or default, in the
        // constructor's parameter order.
        return new AutoValue_SpeakersFeature_SimpleSpeakersFeature(_type, _id, _name, _icon, _sorting, _priority, _speakers, _groups);
      } catch (Throwable exc) {
        throw rethrow(exc);
      }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

  /**
   * Writes every field on every call, in the fixed order type, id, name, icon, sorting, priority,
   * speakers, groups, without skipping null values.
   */
  public static final class JacksonSerializer extends JsonSerializer<SpeakersFeature.SimpleSpeakersFeature> {
    public JacksonSerializer() {
    }

    @Override
    public void serialize(SpeakersFeature.SimpleSpeakersFeature value, JsonGenerator generator, SerializerProvider provider) {
      // Passing a null TypeSerializer makes serializeWithType write a plain object with no type
      // information.
      serializeWithType(value, generator, provider, null);
    }

    @Override
    public void serializeWithType(SpeakersFeature.SimpleSpeakersFeature value, JsonGenerator generator, SerializerProvider provider,
                                  TypeSerializer typeSer) {
      try {
        // With a TypeSerializer, Jackson's polymorphic type handling writes the opening and
        // closing, adding type information around the same field list.
        boolean _customTypeSerializer = typeSer != null;
        if (_customTypeSerializer) {
          typeSer.writeTypePrefixForObject(value, generator, SpeakersFeature.SimpleSpeakersFeature.class);
        } else {
          generator.writeStartObject();
        }
        // Updated before each field is written so that a failure can be tagged with the field
        // being written at that moment.
        String fieldName = null;
        try {

          // The five text fields go through writeString, which writes JSON null for a null value.
          fieldName = "type";
          generator.writeFieldName("type");
          generator.writeString(value.type());

          fieldName = "id";
          generator.writeFieldName("id");
          generator.writeString(value.id());

          fieldName = "name";
          generator.writeFieldName("name");
          generator.writeString(value.name());

          fieldName = "icon";
          generator.writeFieldName("icon");
          generator.writeString(value.icon());

          fieldName = "sorting";
          generator.writeFieldName("sorting");
          generator.writeString(value.sorting());

          fieldName = "priority";
          generator.writeFieldName("priority");
          // The map and the two lists go through writeObject, which relies on the generator's
          // codec to serialize their contents, for example a Speaker list as an array of objects.
          generator.writeObject(value.priority());
          fieldName = "speakers";
          generator.writeFieldName("speakers");
          generator.writeObject(value.speakers());
          fieldName = "groups";
          generator.writeFieldName("groups");
          generator.writeObject(value.groups());

        } catch (Exception e) {
          // Wraps any failure with the value and the current field name, so the error path points
          // at the property being written.
          throw JsonMappingException.wrapWithPath(e, value, fieldName);
        }
        // The closing must match the opening chosen above: a type suffix after a type prefix, or
        // an end-object after a start-object.
        if (_customTypeSerializer) {
          typeSer.writeTypeSuffixForObject(value, generator);
        } else {
          generator.writeEndObject();
        }
      } catch (Throwable exc) {
        throw rethrow(exc);
      }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
