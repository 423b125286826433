/*
 * Converts StaffFeature values to and from JSON with Jackson, using a hand-written serializer, a
 * streaming deserializer and a module that registers both. The serializer writes eight keys in a
 * fixed order, storing the speakers value under the JSON key "members", and the deserializer reads
 * the same keys back into the eight constructor arguments of AutoValue_StaffFeature. Defaults for
 * absent keys pass from setters on JacksonModule into each JacksonDeserializer the module creates.
 * A deserializer works only after Jackson has called its resolve method, which looks up the
 * per-field deserializers that deserialize relies on.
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

/**
 * Abstract, so instances come from the concrete AutoValue_StaffFeature subclass, which deserialize
 * constructs directly.
 */
public abstract class $AutoValue_StaffFeature extends $$AutoValue_StaffFeature {
    /**
     * Passes all eight values to the superclass unchanged and in the same order, so argument order
     * here must match the superclass constructor.
     */
    public $AutoValue_StaffFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Group> groups,
            List<Speaker> speakers) {
        super(type, id, name, icon, sorting, priority, groups, speakers);
    }

    /**
     * Implements ResolvableDeserializer so that Jackson calls resolve once after construction,
     * before any deserialize call.
     */
    public static final class JacksonDeserializer extends StdDeserializer<StaffFeature> implements ResolvableDeserializer {
        /**
         * Per-field deserializers filled by resolve; each stays null until then, and deserialize
         * would fail on the first matching key without them.
         */
        private JsonDeserializer typeDeserializer;
        private JsonDeserializer idDeserializer;
        private JsonDeserializer nameDeserializer;
        private JsonDeserializer iconDeserializer;
        private JsonDeserializer sortingDeserializer;
        private JsonDeserializer priorityDeserializer;
        private JsonDeserializer groupsDeserializer;
        private JsonDeserializer speakersDeserializer;
        /**
         * Values used for any key that is absent from the JSON object; they stay null unless a
         * setter is called.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String, Double> defaultPriority;
        private List<Group> defaultGroups;
        private List<Speaker> defaultSpeakers;

        public JacksonDeserializer() {
            super(StaffFeature.class);
        }

        /**
         * Asks the context for a deserializer per declared field type, so nested values go through
         * whatever handling the mapper has registered for those types.
         */
        @Override public void resolve(DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
            final TypeFactory typeFactory = ctxt.getTypeFactory();
            final TypeBindings emptyTypeBindings = TypeBindings.emptyBindings();

            typeDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructType(String.class)
            );

            idDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructType(String.class)
            );

            nameDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructType(String.class)
            );

            iconDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructType(String.class)
            );

            sortingDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructType(String.class)
            );

            // Builds the generic type Map<String, Double> so that keys and values are converted to
            // those types instead of being left as raw JSON values.
            priorityDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructParametricType(Map.class, new JavaType[] {
                            typeFactory.constructType(String.class),
                            typeFactory.constructType(Double.class)
                    })
            );

            // The element type is kept in the list type so each element is deserialized as Group,
            // and likewise as Speaker below.
            groupsDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructParametricType(List.class, new JavaType[] {
                            typeFactory.constructType(Group.class)
                    })
            );

            speakersDeserializer = ctxt.findRootValueDeserializer(
                    typeFactory.constructParametricType(List.class, new JavaType[] {
                            typeFactory.constructType(Speaker.class)
                    })
            );
        }

        /**
         * Each setter returns this so the module can chain the eight calls when it builds a
         * deserializer.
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

        public JacksonDeserializer setDefaultGroups(List<Group> defaultGroups) {
            this.defaultGroups = defaultGroups;
            return this;
        }

        public JacksonDeserializer setDefaultSpeakers(List<Speaker> defaultSpeakers) {
            this.defaultSpeakers = defaultSpeakers;
            return this;
        }

        /**
         * Reads one JSON object field by field and builds the value from whatever was seen,
         * falling back to the defaults. For example, {"id":"a","extra":{"x":1},"members":null}
         * yields id "a", skips "extra" with its nested object, sets speakers to the speakers
         * deserializer's null value and keeps the defaults for the other five.
         */
        @Override public StaffFeature deserialize(JsonParser parser, DeserializationContext context) {
            try {
                // Starting from the defaults means an absent key keeps its default, while a
                // present key replaces it; if a key repeats, the last occurrence wins.
                String type = defaultType;
                String id = defaultId;
                String name = defaultName;
                String icon = defaultIcon;
                String sorting = defaultSorting;
                Map priority = defaultPriority;
                List groups = defaultGroups;
                List speakers = defaultSpeakers;

                // Accepts a parser positioned either on the opening brace or already on the first
                // field name, which is where Jackson may leave it before calling a deserializer.
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    parser.nextToken();
                }

                // At the top of each pass the current token is a field name; an empty object ends
                // the loop at once and gives a value made purely of defaults.
                while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                    String key = parser.getCurrentName();
                    try {
                        // Moves from the field name onto its value, which the chosen branch then
                        // consumes.
                        parser.nextToken();
                        // A JSON null is routed to getNullValue rather than deserialize, so the
                        // field receives the deserializer's null value instead of keeping its
                        // default. Unknown keys are skipped with skipChildren, which passes over a
                        // nested object or array so the parser ends on its closing token.
                        if (key.equals("type"))
                            type = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? typeDeserializer.getNullValue(context) : typeDeserializer.deserialize(parser, context));
                        else if (key.equals("id"))
                            id = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? idDeserializer.getNullValue(context) : idDeserializer.deserialize(parser, context));
                        else if (key.equals("name"))
                            name = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? nameDeserializer.getNullValue(context) : nameDeserializer.deserialize(parser, context));
                        else if (key.equals("icon"))
                            icon = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? iconDeserializer.getNullValue(context) : iconDeserializer.deserialize(parser, context));
                        else if (key.equals("sorting"))
                            sorting = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? sortingDeserializer.getNullValue(context) : sortingDeserializer.deserialize(parser, context));
                        else if (key.equals("priority"))
                            priority = (Map) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? priorityDeserializer.getNullValue(context) : priorityDeserializer.deserialize(parser, context));
                        else if (key.equals("groups"))
                            groups = (List) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? groupsDeserializer.getNullValue(context) : groupsDeserializer.deserialize(parser, context));
                        else if (key.equals("members"))
                            speakers = (List) (parser.getCurrentToken() == JsonToken.VALUE_NULL ? speakersDeserializer.getNullValue(context) : speakersDeserializer.deserialize(parser, context));
                        else parser.skipChildren();
                    } catch (Exception e) {
                        // Adds the StaffFeature type and the current key to the error path, so a
                        // failure on "priority" reports that field.
                        throw JsonMappingException.wrapWithPath(e, StaffFeature.class, key);
                    }
                    // Steps past the value just read onto the next field name or the closing brace
                    // that ends the loop.
                    parser.nextToken();
                }

                // The raw Map and List locals are passed unchecked into the typed constructor
                // parameters.
                return new AutoValue_StaffFeature(
                        type,
                        id,
                        name,
                        icon,
                        sorting,
                        priority,
                        groups,
                        speakers
                );
            } catch (Throwable t) {
                // The method declares no checked exceptions, so JsonProcessingException and
                // IOException from the parser leave through propagate unchanged.
                throw propagate(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException propagate(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class JacksonSerializer extends JsonSerializer<StaffFeature> {
        /**
         * Plain serialization is the typed case with no type information, so both paths share one
         * body.
         */
        @Override public void serialize(StaffFeature object, JsonGenerator generator, SerializerProvider serializers) {
            serializeWithType(object, generator, serializers, null);
        }

        /**
         * Writes all eight properties every time, in a fixed order, whatever their values.
         */
        @Override public void serializeWithType(StaffFeature object, JsonGenerator generator, SerializerProvider serializers, TypeSerializer typeSer) {
            try {
                final String nameField = "type";
                String name = null;
                // With polymorphic typing enabled the type serializer writes the opening brace
                // together with the type id; otherwise a bare object is started.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(object, generator, StaffFeature.class);
                } else {
                    generator.writeStartObject();
                }

                // name records the key being written so the catch below can report which property
                // failed.
                try {
                    name = (nameField + "");
                    generator.writeFieldName(nameField);
                    generator.writeString(object.type());

                    name = ("id" + "");
                    generator.writeFieldName("id");
                    generator.writeString(object.id());

                    name = ("name" + "");
                    generator.writeFieldName("name");
                    generator.writeString(object.name());

                    name = ("icon" + "");
                    generator.writeFieldName("icon");
                    generator.writeString(object.icon());

                    name = ("sorting" + "");
                    generator.writeFieldName("sorting");
                    generator.writeString(object.sorting());

                    name = ("priority" + "");
                    generator.writeFieldName("priority");
                    // The three collection properties go through writeObject, which hands them to
                    // the serializers configured on the generator's codec instead of writing them
                    // as strings.
                    generator.writeObject(object.priority());

                    name = ("groups" + "");
                    generator.writeFieldName("groups");
                    generator.writeObject(object.groups());

                    // The speakers value is written under "members", the same key the deserializer
                    // reads it from, so output round-trips.
                    name = ("members" + "");
                    generator.writeFieldName("members");
                    generator.writeObject(object.speakers());

                } catch (Exception e) {
                    // Wraps the failure with the object and the last key set into name, giving the
                    // JSON path of the property that failed.
                    throw JsonMappingException.wrapWithPath(e, object, name);
                }

                // Closes the object in the same way it was opened, keeping prefix and suffix
                // paired.
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(object, generator);
                } else {
                    generator.writeEndObject();
                }
            } catch (Throwable t) {
                // Like the deserializer, this rethrows IOException from the generator without it
                // appearing in the signature.
                throw propagate(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException propagate(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Registering this module with an ObjectMapper makes it use the two classes above for
     * StaffFeature.
     */
    public static final class JacksonModule extends SimpleModule {
        /**
         * Defaults copied into each deserializer when it is created; changes made after a
         * deserializer exists do not reach that deserializer.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String, Double> defaultPriority;
        private List<Group> defaultGroups;
        private List<Speaker> defaultSpeakers;

        public JacksonModule() {
            // The string passed to the superclass is the module's name.
            super("StaffFeature");

            // One serializer instance is shared by every StaffFeature serialization, which works
            // because JacksonSerializer holds no fields.
            addSerializer(StaffFeature.class, new JacksonSerializer());
            setDeserializers(new SimpleDeserializers() {
                // Reads the module's default fields at lookup time rather than at construction, so
                // setters called after this constructor but before the lookup still apply.
                @Override public JsonDeserializer findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
                    // Matches StaffFeature and any subtype of it; all other types fall through to
                    // the normal lookup.
                    if (StaffFeature.class.isAssignableFrom(type.getRawClass())) {
                        // A fresh deserializer is built on each lookup, and Jackson calls its
                        // resolve before use because it is a ResolvableDeserializer.
                        JacksonDeserializer deserializer = new JacksonDeserializer();
                            deserializer.setDefaultType(defaultType);
                            deserializer.setDefaultId(defaultId);
                            deserializer.setDefaultName(defaultName);
                            deserializer.setDefaultIcon(defaultIcon);
                            deserializer.setDefaultSorting(defaultSorting);
                            deserializer.setDefaultPriority(defaultPriority);
                            deserializer.setDefaultGroups(defaultGroups);
                            deserializer.setDefaultSpeakers(defaultSpeakers);
                        return deserializer;
                    } else return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        /**
         * Module setters also chain, so defaults can be configured in one expression before
         * registering the module.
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

        public JacksonModule setDefaultGroups(List<Group> defaultGroups) {
            this.defaultGroups = defaultGroups;
            return this;
        }

        public JacksonModule setDefaultSpeakers(List<Speaker> defaultSpeakers) {
            this.defaultSpeakers = defaultSpeakers;
            return this;
        }
    }
}
