/*
 * Converts ScheduleFeature values to and from JSON objects with ten named fields through Jackson.
 * JacksonModule registers JacksonSerializer for writing. For reading, its deserializer lookup
 * hands out a new JacksonDeserializer preloaded with the module's default values. resolve must run
 * on that deserializer before deserialize, because resolve fills the per-field deserializers that
 * deserialize calls. Reading starts every field at its default, overwrites only the fields present
 * in the input, then builds the value from the result.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.registration.Registration;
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
 * Holds no state of its own beyond what it forwards to the superclass, and the three static nested
 * classes share nothing with instances.
 */
public abstract class $AutoValue_ScheduleFeature extends $$AutoValue_ScheduleFeature {
    /**
     * Passes every component to the superclass unchanged and in the same order.
     */
    public $AutoValue_ScheduleFeature(java.lang.String type, java.lang.String id, java.lang.String name, java.lang.String icon, java.lang.String sorting, java.util.Map<java.lang.String,java.lang.Double> priority, java.util.List<com.brivivel.android.app.model.features.items.Track> tracks, java.util.List<com.brivivel.android.app.model.features.items.Day> days, com.brivivel.android.app.model.registration.Registration registration, com.brivivel.android.app.model.features.guide.ScheduleFeature.Settings settings) {
        super(type, id, name, icon, sorting, priority, tracks, days, registration, settings);
    }

    /**
     * Its setters choose the value a deserialized ScheduleFeature gets for any field the JSON
     * leaves out. Each setter returns the module so calls can be chained before it is registered
     * with a mapper.
     */
    public static final class JacksonModule extends SimpleModule {
        /**
         * These defaults start as null, so with no setter called a missing field reads as null.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String,java.lang.Double> defaultPriority;
        private List<Track> defaultTracks;
        private List<Day> defaultDays;
        private Registration defaultRegistration;
        private ScheduleFeature.Settings defaultSettings;

        public JacksonModule() {
            super("ScheduleFeature");
            addSerializer(ScheduleFeature.class, new JacksonSerializer());
            // The lookup copies the defaults into a new deserializer each time it is asked. That
            // deserializer sees the defaults as they are at lookup time, and changing them later
            // does not reach a deserializer already handed out.
            setDeserializers(new SimpleDeserializers() {
                @SuppressWarnings("unchecked")
                @Override
                public JsonDeserializer<?> findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws JsonMappingException {
                    Class<?> raw = type.getRawClass();
                    // isAssignableFrom also matches subclasses, so a request for a concrete
                    // subtype of ScheduleFeature gets this deserializer too.
                    if (ScheduleFeature.class.isAssignableFrom(raw)) {
                        JacksonDeserializer result = new JacksonDeserializer();
                        result.setDefaultType(defaultType);
                        result.setDefaultId(defaultId);
                        result.setDefaultName(defaultName);
                        result.setDefaultIcon(defaultIcon);
                        result.setDefaultSorting(defaultSorting);
                        result.setDefaultPriority(defaultPriority);
                        result.setDefaultTracks(defaultTracks);
                        result.setDefaultDays(defaultDays);
                        result.setDefaultRegistration(defaultRegistration);
                        result.setDefaultSettings(defaultSettings);
                        return result;
                    }
                    // Any other type falls through to the types registered on SimpleDeserializers
                    // itself.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        public JacksonModule setDefaultType(String type) {
            this.defaultType = type;
            return this;
        }

        public JacksonModule setDefaultId(String id) {
            this.defaultId = id;
            return this;
        }

        public JacksonModule setDefaultName(String name) {
            this.defaultName = name;
            return this;
        }

        public JacksonModule setDefaultIcon(String icon) {
            this.defaultIcon = icon;
            return this;
        }

        public JacksonModule setDefaultSorting(String sorting) {
            this.defaultSorting = sorting;
            return this;
        }

        public JacksonModule setDefaultPriority(Map<String,java.lang.Double> priority) {
            this.defaultPriority = priority;
            return this;
        }

        public JacksonModule setDefaultTracks(List<Track> tracks) {
            this.defaultTracks = tracks;
            return this;
        }

        public JacksonModule setDefaultDays(List<Day> days) {
            this.defaultDays = days;
            return this;
        }

        public JacksonModule setDefaultRegistration(Registration registration) {
            this.defaultRegistration = registration;
            return this;
        }

        public JacksonModule setDefaultSettings(ScheduleFeature.Settings settings) {
            this.defaultSettings = settings;
            return this;
        }
    }

    /**
     * Writes a ScheduleFeature as one JSON object with the ten fields in a fixed order; every
     * field name is written regardless of its value.
     */
    public static final class JacksonSerializer extends JsonSerializer<ScheduleFeature> {
        @Override
        public void serialize(ScheduleFeature value, JsonGenerator gen, SerializerProvider serializers) {
            // A plain call passes no type serializer, which makes serializeWithType write bare
            // object braces instead of a type prefix and suffix.
            serializeWithType(value, gen, serializers, null);
        }

        @Override
        public void serializeWithType(ScheduleFeature value, JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) {
            try {
                // With polymorphic typing the type serializer opens the object and adds the type
                // id; otherwise a plain start-object token is written. The closing branch below
                // must mirror this choice, or the braces would not match.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(value, gen, ScheduleFeature.class);
                } else {
                    gen.writeStartObject();
                }
                // Records the field being written so a failure is wrapped with the JSON path to
                // it; for example, an error inside the Track list is reported under "tracks".
                String currentFieldName = null;
                try {
                    currentFieldName = "type"; gen.writeFieldName(currentFieldName); gen.writeString(value.type());
                    currentFieldName = "id"; gen.writeFieldName(currentFieldName); gen.writeString(value.id());
                    currentFieldName = "name"; gen.writeFieldName(currentFieldName); gen.writeString(value.name());
                    currentFieldName = "icon"; gen.writeFieldName(currentFieldName); gen.writeString(value.icon());
                    currentFieldName = "sorting"; gen.writeFieldName(currentFieldName); gen.writeString(value.sorting());
                    // The map, lists, registration and settings go through writeObject, which
                    // hands them to the generator's codec rather than writing them here.
                    currentFieldName = "priority"; gen.writeFieldName(currentFieldName); gen.writeObject(value.priority());
                    currentFieldName = "tracks"; gen.writeFieldName(currentFieldName); gen.writeObject(value.tracks());
                    currentFieldName = "days"; gen.writeFieldName(currentFieldName); gen.writeObject(value.days());
                    currentFieldName = "registration"; gen.writeFieldName(currentFieldName); gen.writeObject(value.registration());
                    currentFieldName = "settings"; gen.writeFieldName(currentFieldName); gen.writeObject(value.settings());
                } catch (Exception e) { throw JsonMappingException.wrapWithPath(e, value, currentFieldName); }
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(value, gen);
                } else {
                    gen.writeEndObject();
                }
            } catch (Throwable undeclared) {
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast is unchecked and erased, so the original throwable leaves unchanged. The
            // RuntimeException return type only lets callers write throw rethrow$(...) so the
            // compiler sees the statement end.
            throw (T) thrown;
        }
    }

    /**
     * Reads one ScheduleFeature JSON object field by field. Instances get their defaults from
     * JacksonModule, and resolve must run before the first deserialize.
     */
    public static final class JacksonDeserializer extends StdDeserializer<ScheduleFeature> implements ResolvableDeserializer {
        /**
         * Values each field starts from; they become the result for any field absent from the
         * input.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String,java.lang.Double> defaultPriority;
        private List<Track> defaultTracks;
        private List<Day> defaultDays;
        private Registration defaultRegistration;
        private ScheduleFeature.Settings defaultSettings;
        /**
         * Raw-typed deserializers, one per field, null until resolve runs; deserialize casts their
         * results back to the field types.
         */
        private JsonDeserializer typeDeserializer;
        private JsonDeserializer idDeserializer;
        private JsonDeserializer nameDeserializer;
        private JsonDeserializer iconDeserializer;
        private JsonDeserializer sortingDeserializer;
        private JsonDeserializer priorityDeserializer;
        private JsonDeserializer tracksDeserializer;
        private JsonDeserializer daysDeserializer;
        private JsonDeserializer registrationDeserializer;
        private JsonDeserializer settingsDeserializer;

        public JacksonDeserializer() {
            super(ScheduleFeature.class);
        }

        @Override
        public void resolve(DeserializationContext context) throws JsonMappingException {
            // Looks up a deserializer for each field's full generic type, so priority is read as a
            // map of String to Double, and the lists as lists of Track and Day.
            TypeFactory typeFactory = context.getTypeFactory(); TypeBindings emptyBindings = TypeBindings.emptyBindings();
            typeDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            idDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            nameDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            iconDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            sortingDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            priorityDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
            tracksDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Track.class)));
            daysDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Day.class)));
            registrationDeserializer = context.findRootValueDeserializer(typeFactory.constructType(Registration.class));
            settingsDeserializer = context.findRootValueDeserializer(typeFactory.constructType(ScheduleFeature.Settings.class));
        }

        public JacksonDeserializer setDefaultType(String type) {
            this.defaultType = type;
            return this;
        }

        public JacksonDeserializer setDefaultId(String id) {
            this.defaultId = id;
            return this;
        }

        public JacksonDeserializer setDefaultName(String name) {
            this.defaultName = name;
            return this;
        }

        public JacksonDeserializer setDefaultIcon(String icon) {
            this.defaultIcon = icon;
            return this;
        }

        public JacksonDeserializer setDefaultSorting(String sorting) {
            this.defaultSorting = sorting;
            return this;
        }

        public JacksonDeserializer setDefaultPriority(Map<String,java.lang.Double> priority) {
            this.defaultPriority = priority;
            return this;
        }

        public JacksonDeserializer setDefaultTracks(List<Track> tracks) {
            this.defaultTracks = tracks;
            return this;
        }

        public JacksonDeserializer setDefaultDays(List<Day> days) {
            this.defaultDays = days;
            return this;
        }

        public JacksonDeserializer setDefaultRegistration(Registration registration) {
            this.defaultRegistration = registration;
            return this;
        }

        public JacksonDeserializer setDefaultSettings(ScheduleFeature.Settings settings) {
            this.defaultSettings = settings;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public ScheduleFeature deserialize(JsonParser parser, DeserializationContext ctxt) {
            try {
                // Accepts the parser either on the object's opening brace or already on its first
                // field name; in the first case it steps forward to that name.
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    parser.nextToken();
                }
                // Every field begins at its default, so a missing field keeps it, and {} yields a
                // value built purely from the defaults.
                String type = defaultType;
                String id = defaultId;
                String name = defaultName;
                String icon = defaultIcon;
                String sorting = defaultSorting;
                Map<String,java.lang.Double> priority = defaultPriority;
                List<Track> tracks = defaultTracks;
                List<Day> days = defaultDays;
                Registration registration = defaultRegistration;
                ScheduleFeature.Settings settings = defaultSettings;
                String currentFieldName = null;
                // Each pass reads a field name, moves to its value, consumes the value, then steps
                // to the next field name or the closing brace. A repeated field name overwrites
                // the earlier value, so the last one wins.
                while(parser.getCurrentToken() != JsonToken.END_OBJECT) {
                    currentFieldName = parser.getCurrentName();
                    try {
                        parser.nextToken();
                        // Names are compared with equals, so matching is case-sensitive and a
                        // field named "Type" would be skipped as unknown.
                        if (currentFieldName.equals("type")) {
                            // An explicit JSON null asks the field's deserializer for its null
                            // value instead of parsing, so null in the input replaces the default
                            // rather than keeping it.
                            type = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? typeDeserializer.getNullValue(ctxt)
                                    : typeDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("id")) {
                            id = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? idDeserializer.getNullValue(ctxt)
                                    : idDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("name")) {
                            name = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? nameDeserializer.getNullValue(ctxt)
                                    : nameDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("icon")) {
                            icon = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? iconDeserializer.getNullValue(ctxt)
                                    : iconDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("sorting")) {
                            sorting = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? sortingDeserializer.getNullValue(ctxt)
                                    : sortingDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("priority")) {
                            priority = (Map<String, Double>) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? priorityDeserializer.getNullValue(ctxt)
                                    : priorityDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("tracks")) {
                            tracks = (List<Track>) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? tracksDeserializer.getNullValue(ctxt)
                                    : tracksDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("days")) {
                            days = (List<Day>) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? daysDeserializer.getNullValue(ctxt)
                                    : daysDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("registration")) {
                            registration = (Registration) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? registrationDeserializer.getNullValue(ctxt)
                                    : registrationDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("settings")) {
                            settings = (ScheduleFeature.Settings) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? settingsDeserializer.getNullValue(ctxt)
                                    : settingsDeserializer.deserialize(parser, ctxt));
                        } else {
                            // An unknown field is skipped whole: skipChildren jumps past a nested
                            // object or array and does nothing for a scalar. So
                            // {"name":"Guide","extra":[1,2]} sets only name.
                            parser.skipChildren();
                        }
                    } catch (Exception e) { throw JsonMappingException.wrapWithPath(e, ScheduleFeature.class, currentFieldName); }
                    // Steps past the value just consumed; without it the loop would read the same
                    // token again as a field name.
                    parser.nextToken();
                }
                // The loop ends on the closing brace, which stays the current token for the
                // caller.
                return new AutoValue_ScheduleFeature(type, id, name, icon, sorting, priority, tracks, days, registration, settings);
            } catch (Throwable undeclared) {
                // Checked exceptions from the parser are rethrown unchanged, because deserialize
                // declares none.
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // Throws its argument itself; the declared return is never reached and exists only so
            // the call can sit in a throw statement.
            throw (T) thrown;
        }
    }

}
