/*
 * Converts SponsorsFeature.SimpleSponsorsFeature values to and from JSON objects with eight keys:
 * type, id, name, icon, sorting, priority, sponsors and levels. JacksonModule registers
 * JacksonSerializer for the class and returns a new JacksonDeserializer whenever Jackson looks up
 * a deserializer for the class or a subclass. When it creates that deserializer, the module copies
 * its own defaults into it. The deserializer needs resolve to run before deserialize, because
 * resolve sets up the per-field delegates that deserialize reads values through. Keys missing from
 * the input keep their defaults, and unknown keys are skipped.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Sponsor;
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

/**
 * Adds no state of its own and passes all eight values unchanged to the superclass constructor, in
 * the same order as the JSON keys.
 */
public abstract class $AutoValue_SponsorsFeature_SimpleSponsorsFeature
    extends $$AutoValue_SponsorsFeature_SimpleSponsorsFeature {

  public $AutoValue_SponsorsFeature_SimpleSponsorsFeature(
      String type,
      String id,
      String name,
      String icon,
      String sorting,
      Map<String, Double> priority,
      List<Sponsor> sponsors,
      List<Group> levels) {
    super(type, id, name, icon, sorting, priority, sponsors, levels);
  }

  /**
   * Holds one default per field and hands them to each deserializer it creates. Call the setters
   * before Jackson looks up the deserializer, because values are copied at lookup time and later
   * changes do not reach a deserializer that already exists.
   */
  public static final class JacksonModule extends SimpleModule {

    /**
     * Every default is null until its setter is called, so a missing key then yields null.
     */
    private String defaultType;
    private String defaultId;
    private String defaultName;
    private String defaultIcon;
    private String defaultSorting;
    private Map<String, Double> defaultPriority;
    private List<Sponsor> defaultSponsors;
    private List<Group> defaultLevels;

    public JacksonModule() {
      super("SimpleSponsorsFeature");
      addSerializer(SponsorsFeature.SimpleSponsorsFeature.class, new JacksonSerializer());
      setDeserializers(new SimpleDeserializers() {
        @SuppressWarnings("unchecked")
        @Override
        public JsonDeserializer<?> findBeanDeserializer(final JavaType type,
            DeserializationConfig config,
            BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
          // isAssignableFrom matches the class itself and any subclass, so a lookup for either
          // gets this deserializer.
          if (SponsorsFeature.SimpleSponsorsFeature.class.isAssignableFrom(type.getRawClass())) {
            JacksonDeserializer result = new JacksonDeserializer();
            result.setDefaultType(defaultType);
            result.setDefaultId(defaultId);
            result.setDefaultName(defaultName);
            result.setDefaultIcon(defaultIcon);
            result.setDefaultSorting(defaultSorting);
            result.setDefaultPriority(defaultPriority);
            result.setDefaultSponsors(defaultSponsors);
            result.setDefaultLevels(defaultLevels);
            return result;
          }
          // No entries were added to this set, so other types go to the base lookup unchanged.
          return super.findBeanDeserializer(type, config, beanDesc);
        }
      });
    }

    /**
     * Each setter returns the module, so calls can be chained, for example new
     * JacksonModule().setDefaultType("t").setDefaultId("x").
     */
    public JacksonModule setDefaultType(String defaultType) {
      this.defaultType = defaultType;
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

    public JacksonModule setDefaultSorting(String defaultSorting) {
      this.defaultSorting = defaultSorting;
      return this;
    }

    public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonModule setDefaultSponsors(List<Sponsor> defaultSponsors) {
      this.defaultSponsors = defaultSponsors;
      return this;
    }

    public JacksonModule setDefaultLevels(List<Group> defaultLevels) {
      this.defaultLevels = defaultLevels;
      return this;
    }
  }

  /**
   * Writes every field in a fixed order. A null accessor result is written as a JSON null rather
   * than left out, so the output always has all eight keys.
   */
  public static final class JacksonSerializer extends JsonSerializer<SponsorsFeature.SimpleSponsorsFeature> {
    @Override
    public void serialize(SponsorsFeature.SimpleSponsorsFeature value, JsonGenerator jgen,
        SerializerProvider provider) {
      // Passing a null type serializer makes serializeWithType write plain object braces with no
      // type information.
      serializeWithType(value, jgen, provider, null);
    }

    @Override
    public void serializeWithType(SponsorsFeature.SimpleSponsorsFeature value, JsonGenerator jgen,
        SerializerProvider provider, TypeSerializer typeSer) {
      try {
        // When Jackson uses polymorphic typing, the type serializer's prefix and suffix take the
        // place of the braces, so the type information surrounds the fields.
        if (typeSer != null) {
          typeSer.writeTypePrefixForObject(value, jgen, SponsorsFeature.SimpleSponsorsFeature.class);
        } else {
          jgen.writeStartObject();
        }
        // Holds the name of the key being written, so a failure is reported against that key; an
        // error while writing the sponsors list is wrapped with path "sponsors".
        String fieldName = null;
        try {
          fieldName = "type";
          jgen.writeFieldName(fieldName);
          jgen.writeString(value.type());
          fieldName = "id";
          jgen.writeFieldName(fieldName);
          jgen.writeString(value.id());
          fieldName = "name";
          jgen.writeFieldName(fieldName);
          jgen.writeString(value.name());
          fieldName = "icon";
          jgen.writeFieldName(fieldName);
          jgen.writeString(value.icon());
          fieldName = "sorting";
          jgen.writeFieldName(fieldName);
          jgen.writeString(value.sorting());
          fieldName = "priority";
          jgen.writeFieldName(fieldName);
          // Map and list values go through writeObject, so their contents are handed to the
          // generator's own serialization instead of being written by hand.
          jgen.writeObject(value.priority());
          fieldName = "sponsors";
          jgen.writeFieldName(fieldName);
          jgen.writeObject(value.sponsors());
          fieldName = "levels";
          jgen.writeFieldName(fieldName);
          jgen.writeObject(value.levels());
        } catch (Exception cause) {
          throw JsonMappingException.wrapWithPath(cause, value, fieldName);
        }
        if (typeSer != null) {
          typeSer.writeTypeSuffixForObject(value, jgen);
        } else {
          jgen.writeEndObject();
        }
      } catch (Throwable cause) {
        throw sneakyThrow(cause);
      }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the cast is unchecked and nothing
      // is declared. The RuntimeException return type only lets callers write "throw
      // sneakyThrow(...)" so the compiler sees that control ends there.
      throw (T) thrown;
    }
  }

  /**
   * Reads one JSON object into a value. Keys may come in any order, and each known key is read
   * through a delegate chosen in resolve.
   */
  public static final class JacksonDeserializer extends StdDeserializer<SponsorsFeature.SimpleSponsorsFeature>
      implements ResolvableDeserializer {
    /**
     * Start values for each field, used for any key the input leaves out.
     */
    private String defaultType;
    private String defaultId;
    private String defaultName;
    private String defaultIcon;
    private String defaultSorting;
    private Map<String, Double> defaultPriority;
    private List<Sponsor> defaultSponsors;
    private List<Group> defaultLevels;
    /**
     * Delegates for each field, null until resolve runs; deserialize calls them for every known
     * key with a non-null value.
     */
    @SuppressWarnings("rawtypes")
    private JsonDeserializer typeDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer idDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer nameDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer iconDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer sortingDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer priorityDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer sponsorsDeserializer;
    @SuppressWarnings("rawtypes")
    private JsonDeserializer levelsDeserializer;

    public JacksonDeserializer() {
      super(SponsorsFeature.SimpleSponsorsFeature.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void resolve(DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
      // Looks up a delegate for each field's declared type. The five string fields get the String
      // delegate, priority gets Map<String, Double>, sponsors gets List<Sponsor> and levels gets
      // List<Group>, so the generic element types are kept.
      TypeFactory typeFactory = ctxt.getTypeFactory();
      try {
        typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
        idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
        nameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
        iconDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
        sortingDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
        priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
        sponsorsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Sponsor.class)));
        levelsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Group.class)));
      } catch (Throwable cause) {
        // Rethrows the lookup failure unchanged, so Jackson gets it as it was raised.
        throw sneakyThrow(cause);
      }
    }

    /**
     * Each setter returns the deserializer, so the module can chain all eight copies onto a new
     * instance.
     */
    public JacksonDeserializer setDefaultType(String defaultType) {
      this.defaultType = defaultType;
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

    public JacksonDeserializer setDefaultSorting(String defaultSorting) {
      this.defaultSorting = defaultSorting;
      return this;
    }

    public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonDeserializer setDefaultSponsors(List<Sponsor> defaultSponsors) {
      this.defaultSponsors = defaultSponsors;
      return this;
    }

    public JacksonDeserializer setDefaultLevels(List<Group> defaultLevels) {
      this.defaultLevels = defaultLevels;
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public SponsorsFeature.SimpleSponsorsFeature	deserialize(JsonParser jp, DeserializationContext ctxt) {
      try {
        // Accepts a parser placed either on the opening brace or already on the first field name.
        // Afterwards the current token is a field name, or END_OBJECT for "{}".
        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
          jp.nextToken();
        }
        // Seeding from the defaults means {"id":"a"} yields id "a" with every other field left at
        // its default.
        String type = defaultType;
        String id = defaultId;
        String name = defaultName;
        String icon = defaultIcon;
        String sorting = defaultSorting;
        Map<String, Double> priority = defaultPriority;
        List<Sponsor> sponsors = defaultSponsors;
        List<Group> levels = defaultLevels;
        // At the top of each pass the current token is a field name. A repeated key is read again
        // and its last value wins.
        while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
          String name_ = jp.getCurrentName();
          try {
            // Moves from the field name onto its value, which is what the delegates and the null
            // check read.
            jp.nextToken();
            if (name_.equals("type")) {
              // An explicit JSON null takes the delegate's null value, not the default, so "type":
              // null overrides defaultType.
              type = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (String) typeDeserializer.deserialize(jp, ctxt) : (String) typeDeserializer.getNullValue(ctxt);
            } else if (name_.equals("id")) {
              id = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (String) idDeserializer.deserialize(jp, ctxt) : (String) idDeserializer.getNullValue(ctxt);
            } else if (name_.equals("name")) {
              name = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (String) nameDeserializer.deserialize(jp, ctxt) : (String) nameDeserializer.getNullValue(ctxt);
            } else if (name_.equals("icon")) {
              icon = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (String) iconDeserializer.deserialize(jp, ctxt) : (String) iconDeserializer.getNullValue(ctxt);
            } else if (name_.equals("sorting")) {
              sorting = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (String) sortingDeserializer.deserialize(jp, ctxt) : (String) sortingDeserializer.getNullValue(ctxt);
            } else if (name_.equals("priority")) {
              priority = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (Map<String, Double>) priorityDeserializer.deserialize(jp, ctxt) : (Map<String, Double>) priorityDeserializer.getNullValue(ctxt);
            } else if (name_.equals("sponsors")) {
              sponsors = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (List<Sponsor>) sponsorsDeserializer.deserialize(jp, ctxt) : (List<Sponsor>) sponsorsDeserializer.getNullValue(ctxt);
            } else if (name_.equals("levels")) {
              levels = (jp.getCurrentToken() != JsonToken.VALUE_NULL)
                  ? (List<Group>) levelsDeserializer.deserialize(jp, ctxt) : (List<Group>) levelsDeserializer.getNullValue(ctxt);
            } else {
              // Unknown keys are ignored. skipChildren jumps past a nested object or array to its
              // closing token and leaves a scalar where it is.
              jp.skipChildren();
            }
          } catch (Exception cause) {
            // Wraps the failure with the key being read, so an error inside "levels" reports that
            // key in the path.
            throw JsonMappingException.wrapWithPath(cause, SponsorsFeature.SimpleSponsorsFeature.class, name_);
          }
          // Steps past the value's last token to the next field name or the closing END_OBJECT,
          // which ends the loop.
          jp.nextToken();
        }
        // Builds the concrete value from whatever each field ended up holding: a parsed value, the
        // delegate's null value, or the default.
        return new AutoValue_SponsorsFeature_SimpleSponsorsFeature(type, id, name, icon, sorting, priority, sponsors, levels);
      } catch (Throwable cause) {
        // Rethrows parse and mapping failures unchanged, because this override declares no checked
        // exceptions.
        throw sneakyThrow(cause);
      }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }

}
