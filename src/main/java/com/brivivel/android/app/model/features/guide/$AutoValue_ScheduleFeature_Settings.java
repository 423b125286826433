/*
 * Converts ScheduleFeature.Settings to and from a JSON object holding a time zone string and three
 * booleans through Jackson. JacksonModule registers the serializer, and each deserializer lookup
 * returns a fresh JacksonDeserializer carrying the module's defaults. resolve must run before
 * deserialize so the time zone deserializer is set. Reading starts from the defaults and
 * overwrites only the fields present.
 */
package com.brivivel.android.app.model.features.guide;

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

/**
 * Only forwards constructor arguments to the superclass; all JSON handling is in the static nested
 * classes.
 */
public abstract class $AutoValue_ScheduleFeature_Settings extends $$AutoValue_ScheduleFeature_Settings {
    public $AutoValue_ScheduleFeature_Settings(java.lang.String timeZone, boolean multiTrack, boolean isPersonalized, boolean forRegistration) {
        super(timeZone, multiTrack, isPersonalized, forRegistration);
    }

    /**
     * Its setters choose defaults for fields missing from the JSON. The booleans default to false
     * and the time zone to null until set.
     */
    public static final class JacksonModule extends SimpleModule {
        private String defaultTimeZone;
        private boolean defaultMultiTrack;
        private boolean defaultIsPersonalized;
        private boolean defaultForRegistration;

        public JacksonModule() {
            super("Settings");
            addSerializer(ScheduleFeature.Settings.class, new JacksonSerializer());
            // Defaults are copied into each new deserializer at lookup time, so later setter calls
            // do not reach one already returned.
            setDeserializers(new SimpleDeserializers() {
                @SuppressWarnings("unchecked")
                @Override
                public JsonDeserializer<?> findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws JsonMappingException {
                    Class<?> raw = type.getRawClass();
                    // Matches Settings and any subclass of it; every other type falls back to the
                    // base lookup.
                    if (ScheduleFeature.Settings.class.isAssignableFrom(raw)) {
                        JacksonDeserializer result = new JacksonDeserializer();
                        result.setDefaultTimeZone(defaultTimeZone);
                        result.setDefaultMultiTrack(defaultMultiTrack);
                        result.setDefaultIsPersonalized(defaultIsPersonalized);
                        result.setDefaultForRegistration(defaultForRegistration);
                        return result;
                    }
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        public JacksonModule setDefaultTimeZone(String timeZone) {
            this.defaultTimeZone = timeZone;
            return this;
        }

        public JacksonModule setDefaultMultiTrack(boolean multiTrack) {
            this.defaultMultiTrack = multiTrack;
            return this;
        }

        public JacksonModule setDefaultIsPersonalized(boolean isPersonalized) {
            this.defaultIsPersonalized = isPersonalized;
            return this;
        }

        public JacksonModule setDefaultForRegistration(boolean forRegistration) {
            this.defaultForRegistration = forRegistration;
            return this;
        }
    }

    /**
     * Writes the four fields in a fixed order; the booleans use writeBoolean, so they appear as
     * JSON true or false rather than strings.
     */
    public static final class JacksonSerializer extends JsonSerializer<ScheduleFeature.Settings> {
        @Override
        public void serialize(ScheduleFeature.Settings value, JsonGenerator gen, SerializerProvider serializers) {
            serializeWithType(value, gen, serializers, null);
        }

        @Override
        public void serializeWithType(ScheduleFeature.Settings value, JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) {
            try {
                // Writes a type prefix when polymorphic typing is active and a plain brace
                // otherwise; the closing branch below mirrors this choice.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(value, gen, ScheduleFeature.Settings.class);
                } else {
                    gen.writeStartObject();
                }
                // Tracks the field being written so a failure is reported with its path, such as
                // "multiTrack".
                String currentFieldName = null;
                try {
                    currentFieldName = "timeZone"; gen.writeFieldName(currentFieldName); gen.writeString(value.timeZone());
                    currentFieldName = "multiTrack"; gen.writeFieldName(currentFieldName); gen.writeBoolean(value.multiTrack());
                    currentFieldName = "isPersonalized"; gen.writeFieldName(currentFieldName); gen.writeBoolean(value.isPersonalized());
                    currentFieldName = "forRegistration"; gen.writeFieldName(currentFieldName); gen.writeBoolean(value.forRegistration());
                } catch (Exception e) { throw JsonMappingException.wrapWithPath(e, value, currentFieldName); }
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(value, gen);
                } else {
                    gen.writeEndObject();
                }
            } catch (Throwable undeclared) {
                // Rethrows generator exceptions, checked ones included, without wrapping, since
                // the method declares none.
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The unchecked cast is erased, so the same throwable is thrown; the return type only
            // lets the call appear after throw.
            throw (T) thrown;
        }
    }

    /**
     * Reads a Settings object field by field. Only the time zone uses a looked-up deserializer;
     * the booleans are parsed directly from the token.
     */
    public static final class JacksonDeserializer extends StdDeserializer<ScheduleFeature.Settings> implements ResolvableDeserializer {
        private String defaultTimeZone;
        private boolean defaultMultiTrack;
        private boolean defaultIsPersonalized;
        private boolean defaultForRegistration;
        /**
         * Stays null until resolve runs; deserialize calls it for timeZone, so it must be set
         * before any read.
         */
        private JsonDeserializer timeZoneDeserializer;

        public JacksonDeserializer() {
            super(ScheduleFeature.Settings.class);
        }

        @Override
        public void resolve(DeserializationContext context) throws JsonMappingException {
            TypeFactory typeFactory = context.getTypeFactory(); TypeBindings emptyBindings = TypeBindings.emptyBindings();
            // Only the String field needs a looked-up deserializer; the primitive booleans are
            // read by the StdDeserializer helper instead.
            timeZoneDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
        }

        public JacksonDeserializer setDefaultTimeZone(String timeZone) {
            this.defaultTimeZone = timeZone;
            return this;
        }

        public JacksonDeserializer setDefaultMultiTrack(boolean multiTrack) {
            this.defaultMultiTrack = multiTrack;
            return this;
        }

        public JacksonDeserializer setDefaultIsPersonalized(boolean isPersonalized) {
            this.defaultIsPersonalized = isPersonalized;
            return this;
        }

        public JacksonDeserializer setDefaultForRegistration(boolean forRegistration) {
            this.defaultForRegistration = forRegistration;
            return this;
        }

        @Override
        public ScheduleFeature.Settings deserialize(JsonParser parser, DeserializationContext ctxt) {
            try {
                // Steps off the opening brace if present, so the method also works when the parser
                // already sits on the first field name.
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    parser.nextToken();
                }
                // Absent fields keep these defaults, so {} yields the module's defaults, which are
                // false for the booleans unless set.
                String timeZone = defaultTimeZone;
                boolean multiTrack = defaultMultiTrack;
                boolean isPersonalized = defaultIsPersonalized;
                boolean forRegistration = defaultForRegistration;
                String currentFieldName = null;
                // Each pass reads a name, advances to its value, consumes it, then advances to the
                // next name or the closing brace. A repeated name overwrites the earlier one, so
                // the last wins.
                while(parser.getCurrentToken() != JsonToken.END_OBJECT) {
                    currentFieldName = parser.getCurrentName();
                    try {
                        parser.nextToken();
                        if (currentFieldName.equals("timeZone")) {
                            // A JSON null becomes the String deserializer's null value, replacing
                            // any configured default time zone.
                            timeZone = (String) (parser.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? timeZoneDeserializer.getNullValue(ctxt)
                                    : timeZoneDeserializer.deserialize(parser, ctxt));
                        } else if (currentFieldName.equals("multiTrack")) {
                            // _parseBooleanPrimitive turns the current token into a primitive
                            // boolean; for example, {"multiTrack":true} sets multiTrack to true.
                            multiTrack = _parseBooleanPrimitive(parser, ctxt);
                        } else if (currentFieldName.equals("isPersonalized")) {
                            isPersonalized = _parseBooleanPrimitive(parser, ctxt);
                        } else if (currentFieldName.equals("forRegistration")) {
                            forRegistration = _parseBooleanPrimitive(parser, ctxt);
                        } else {
                            // Unknown fields are skipped, including any nested object or array
                            // under them.
                            parser.skipChildren();
                        }
                    } catch (Exception e) { throw JsonMappingException.wrapWithPath(e, ScheduleFeature.Settings.class, currentFieldName); }
                    // Moves past the consumed value so the next pass starts on a field name or the
                    // closing brace.
                    parser.nextToken();
                }
                // Builds the value from the gathered fields and leaves the parser on the closing
                // brace.
                return new AutoValue_ScheduleFeature_Settings(timeZone, multiTrack, isPersonalized, forRegistration);
            } catch (Throwable undeclared) {
                throw rethrow$(undeclared);
            }
        }

        // Rethrows any throwable, checked or not, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
