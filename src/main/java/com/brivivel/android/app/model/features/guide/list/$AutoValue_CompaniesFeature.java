/*
 * Adds Jackson JSON reading and writing for CompaniesFeature. JacksonModule registers
 * JacksonSerializer and a deserializer lookup that builds a new JacksonDeserializer carrying the
 * module's current defaults. Jackson must call resolve on that deserializer before deserialize,
 * because resolve looks up the eight per-field deserializers that deserialize relies on. Reading
 * fills eight locals, each seeded from a default, then builds an AutoValue_CompaniesFeature.
 * Writing emits the same eight keys in a fixed order. The sponsors value travels under the JSON
 * key "companies" in both directions, so output can be read back by the same module.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Sponsor;

import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; it only forwards the eight values to its superclass and hosts the
 * Jackson helper classes.
 */
public abstract class $AutoValue_CompaniesFeature extends $$AutoValue_CompaniesFeature {

    public $AutoValue_CompaniesFeature(
            final String type,
            final String id,
            final String name,
            final String icon,
            final String sorting,
            final Map<String, Double> priority,
            final List<Group> levels,
            final List<Sponsor> sponsors) {
        super(type, id, name, icon, sorting, priority, levels, sponsors);
    }

    /**
     * Registering this module on an ObjectMapper routes CompaniesFeature through the serializer
     * and deserializer below. Its setters return the module so calls can be chained before
     * registration.
     */
    public static final class JacksonModule extends com.fasterxml.jackson.databind.module.SimpleModule {
        /**
         * Each default field stays null unless its setter is called. It is passed to every
         * deserializer the lookup creates and becomes the value used when the JSON object lacks
         * that key.
         */
        private String defaultType;

        private String defaultId;

        private String defaultName;

        private String defaultIcon;

        private String defaultSorting;

        private Map<String, Double> defaultPriority;

        private List<Group> defaultLevels;

        private List<Sponsor> defaultSponsors;

        public JacksonModule() {
            super("CompaniesFeature");
            // Writing any CompaniesFeature value goes through JacksonSerializer, which emits all
            // eight keys.
            addSerializer(CompaniesFeature.class, new JacksonSerializer());
            // Overriding findBeanDeserializer means the module's default fields are read each time
            // a deserializer is created. A default set after a deserializer has been created does
            // not reach that instance.
            setDeserializers(new com.fasterxml.jackson.databind.module.SimpleDeserializers() {
                @Override
                public com.fasterxml.jackson.databind.JsonDeserializer findBeanDeserializer(
                        final com.fasterxml.jackson.databind.JavaType type,
                        final com.fasterxml.jackson.databind.DeserializationConfig config,
                        final com.fasterxml.jackson.databind.BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
                    final Class<?> raw = type.getRawClass();
                    // isAssignableFrom also matches subclasses of CompaniesFeature, so a request
                    // for AutoValue_CompaniesFeature gets this deserializer too.
                    if (CompaniesFeature.class.isAssignableFrom(raw)) {
                        return (com.fasterxml.jackson.databind.JsonDeserializer<?>) new JacksonDeserializer()
                                .setDefaultType(defaultType)
                                .setDefaultId(defaultId)
                                .setDefaultName(defaultName)
                                .setDefaultIcon(defaultIcon)
                                .setDefaultSorting(defaultSorting)
                                .setDefaultPriority(defaultPriority)
                                .setDefaultLevels(defaultLevels)
                                .setDefaultSponsors(defaultSponsors);
                    }
                    // Every type that is not CompaniesFeature or one of its subclasses falls back
                    // to the normal SimpleDeserializers lookup.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        public JacksonModule setDefaultType(final String defaultType) {
            this.defaultType = defaultType;
            // Returns the module itself so the setters can be chained, for example new
            // JacksonModule().setDefaultType(a).setDefaultId(b).
            return JacksonModule.this;
        }

        public JacksonModule setDefaultId(final String defaultId) {
            this.defaultId = defaultId;
            return JacksonModule.this;
        }

        public JacksonModule setDefaultName(final String defaultName) {
            this.defaultName = defaultName;
            return JacksonModule.this;
        }

        public JacksonModule setDefaultIcon(final String defaultIcon) {
            this.defaultIcon = defaultIcon;
            return JacksonModule.this;
        }

        public JacksonModule setDefaultSorting(final String defaultSorting) {
            this.defaultSorting = defaultSorting;
            return JacksonModule.this;
        }

        public JacksonModule setDefaultPriority(final Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return JacksonModule.this;
        }

        public JacksonModule setDefaultLevels(final List<Group> defaultLevels) {
            this.defaultLevels = defaultLevels;
            return JacksonModule.this;
        }

        public JacksonModule setDefaultSponsors(final List<Sponsor> defaultSponsors) {
            this.defaultSponsors = defaultSponsors;
            return JacksonModule.this;
        }

    }

    /**
     * Reads a JSON object field by field. It does not depend on Jackson's bean introspection, so
     * only the eight known keys are read and all other keys are ignored.
     */
    public static final class JacksonDeserializer extends com.fasterxml.jackson.databind.deser.std.StdDeserializer<CompaniesFeature> implements com.fasterxml.jackson.databind.deser.ResolvableDeserializer {
        private String defaultType;

        private String defaultId;

        private String defaultName;

        private String defaultIcon;

        private String defaultSorting;

        private Map<String, Double> defaultPriority;

        private List<Group> defaultLevels;

        private List<Sponsor> defaultSponsors;

        /**
         * These per-field deserializers stay null until resolve assigns them. Calling deserialize
         * on an instance that was never resolved fails as soon as it reaches a known key.
         */
        private com.fasterxml.jackson.databind.JsonDeserializer typeDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer idDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer nameDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer iconDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer sortingDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer priorityDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer levelsDeserializer;

        private com.fasterxml.jackson.databind.JsonDeserializer sponsorsDeserializer;

        public JacksonDeserializer() {
            super(CompaniesFeature.class);
        }

        /**
         * Jackson calls this because the class implements ResolvableDeserializer. Each lookup asks
         * the context for the root deserializer of the declared Java type, so String, Map and List
         * values are decoded with the mapper's configuration.
         */
        @Override
        public void resolve(final com.fasterxml.jackson.databind.DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
            final com.fasterxml.jackson.databind.type.TypeFactory tf = ctxt.getTypeFactory();
            typeDeserializer = ctxt.findRootValueDeserializer(tf.constructType(String.class));
            idDeserializer = ctxt.findRootValueDeserializer(tf.constructType(String.class));
            nameDeserializer = ctxt.findRootValueDeserializer(tf.constructType(String.class));
            iconDeserializer = ctxt.findRootValueDeserializer(tf.constructType(String.class));
            sortingDeserializer = ctxt.findRootValueDeserializer(tf.constructType(String.class));
            // Building the full Map<String, Double> type makes JSON numbers in the map come back
            // as Double, not as whatever raw type an untyped map would use.
            priorityDeserializer = ctxt.findRootValueDeserializer(tf.constructParametricType(Map.class, tf.constructType(String.class), tf.constructType(Double.class)));
            // Building List<Group> and List<Sponsor> lets element objects be decoded as those
            // classes instead of generic maps.
            levelsDeserializer = ctxt.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(Group.class)));
            sponsorsDeserializer = ctxt.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(Sponsor.class)));
        }

        public JacksonDeserializer setDefaultType(final String defaultType) {
            this.defaultType = defaultType;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultId(final String defaultId) {
            this.defaultId = defaultId;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultName(final String defaultName) {
            this.defaultName = defaultName;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultIcon(final String defaultIcon) {
            this.defaultIcon = defaultIcon;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultSorting(final String defaultSorting) {
            this.defaultSorting = defaultSorting;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultPriority(final Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultLevels(final List<Group> defaultLevels) {
            this.defaultLevels = defaultLevels;
            return JacksonDeserializer.this;
        }

        public JacksonDeserializer setDefaultSponsors(final List<Sponsor> defaultSponsors) {
            this.defaultSponsors = defaultSponsors;
            return JacksonDeserializer.this;
        }

        @Override
        public CompaniesFeature deserialize(
                com.fasterxml.jackson.core.JsonParser j,
                com.fasterxml.jackson.databind.DeserializationContext ctxt) {
            try {
                // Accepts a parser positioned either on the opening brace or already on the first
                // field name. In both cases the loop below starts on a FIELD_NAME, or on
                // END_OBJECT for an empty object.
                if (j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
                    j.nextToken();
                }
                // Each local starts as the configured default. A key missing from the JSON keeps
                // that default. If a key appears twice, the later value wins because it is simply
                // assigned again.
                String type = defaultType;
                String id = defaultId;
                String name = defaultName;
                String icon = defaultIcon;
                String sorting = defaultSorting;
                Map<String, Double> priority = defaultPriority;
                List<Group> levels = defaultLevels;
                List<Sponsor> sponsors = defaultSponsors;
                while (j.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
                    // The loop relies on the parser sitting on a field name here. The key is read
                    // before advancing so it can be matched and used in any error path.
                    final String t = j.getCurrentName();
                    try {
                        // Moves from the field name to its value token, which is what the branches
                        // below test and decode.
                        j.nextToken();
                        if (t.equals("type")) {
                            // An explicit JSON null does not keep the default. It is replaced with
                            // the String deserializer's null value, so {"type": null} overrides a
                            // configured defaultType.
                            type = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (String) typeDeserializer.getNullValue(ctxt) :
                                    (String) typeDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("id")) {
                            id = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (String) idDeserializer.getNullValue(ctxt) :
                                    (String) idDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("name")) {
                            name = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (String) nameDeserializer.getNullValue(ctxt) :
                                    (String) nameDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("icon")) {
                            icon = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (String) iconDeserializer.getNullValue(ctxt) :
                                    (String) iconDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("sorting")) {
                            sorting = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (String) sortingDeserializer.getNullValue(ctxt) :
                                    (String) sortingDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("priority")) {
                            // A priority object such as {"a": 1.5} becomes a Map with key "a" and
                            // value 1.5 as a Double. A JSON null takes the map deserializer's null
                            // value.
                            priority = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (Map<String, Double>) priorityDeserializer.getNullValue(ctxt) :
                                    (Map<String, Double>) priorityDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("levels")) {
                            levels = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (List<Group>) levelsDeserializer.getNullValue(ctxt) :
                                    (List<Group>) levelsDeserializer.deserialize(j, ctxt);
                        } else if (t.equals("companies")) {
                            // The JSON key "companies", not "sponsors", fills the sponsors value.
                            // This mirrors the key the serializer writes.
                            sponsors = j.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL ?
                                (List<Sponsor>) sponsorsDeserializer.getNullValue(ctxt) :
                                    (List<Sponsor>) sponsorsDeserializer.deserialize(j, ctxt);
                        } else {
                            // Unknown keys are ignored. skipChildren moves past a nested object or
                            // array, and for a scalar value it leaves the parser where it is, so
                            // the nextToken below reaches the next key in both cases.
                            j.skipChildren();
                        }
                    } catch (final Exception e) {
                        // Any failure while decoding one value is rethrown with the key added to
                        // the path. A bad "priority" value is therefore reported against
                        // CompaniesFeature and the key "priority".
                        throw com.fasterxml.jackson.databind.JsonMappingException.wrapWithPath(e, CompaniesFeature.class, t);
                    }
                    // Advances past the value just read or skipped, to the next field name or to
                    // the closing END_OBJECT that ends the loop.
                    j.nextToken();
                }
                // Values are passed through as decoded or defaulted. No check here rejects null or
                // empty values; whatever the AutoValue constructor enforces applies at this point.
                return new AutoValue_CompaniesFeature(
                        type,
                        id,
                        name,
                        icon,
                        sorting,
                        priority,
                        levels,
                        sponsors);
            } catch (final Throwable undeclared) {
                // deserialize declares no checked exceptions, so parser IOExceptions and
                // JsonMappingExceptions are rethrown unchanged through sneakyThrow without being
                // wrapped.
                throw sneakyThrow(undeclared);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            // The unchecked cast is erased at runtime, so the original throwable is thrown as is.
            // The RuntimeException return type only lets callers write throw sneakyThrow(e).
            throw (T) thrown;
        }
    }

    public static final class JacksonSerializer extends com.fasterxml.jackson.databind.JsonSerializer<CompaniesFeature> {
        @Override
        public void serialize(
                final CompaniesFeature value,
                final com.fasterxml.jackson.core.JsonGenerator jgen,
                final com.fasterxml.jackson.databind.SerializerProvider serializers) {
            // A plain serialize call has no type information to add, so it passes a null
            // TypeSerializer and gets ordinary start and end object markers.
            serializeWithType(value, jgen, serializers, null);
        }

        @Override
        public void serializeWithType(
                final CompaniesFeature value,
                final com.fasterxml.jackson.core.JsonGenerator jgen,
                final com.fasterxml.jackson.databind.SerializerProvider serializers,
                final com.fasterxml.jackson.databind.jsontype.TypeSerializer typeSer) {
            try {
                // When the mapper applies polymorphic typing, the TypeSerializer writes the object
                // start together with its type id. Otherwise only a plain opening brace is
                // written.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(value, jgen, CompaniesFeature.class);
                } else {
                    jgen.writeStartObject();
                }
                // Records which key is being written, so an error in any step is reported at that
                // key. It stays null only if writing the first key itself fails.
                String __fieldName = null;
                try {
                    __fieldName = "type";
                    jgen.writeFieldName("type");
                    // Strings are written directly. A null accessor value is written by the
                    // generator as a JSON null under its key, not skipped.
                    jgen.writeString(value.type());
                    __fieldName = "id";
                    jgen.writeFieldName("id");
                    jgen.writeString(value.id());
                    __fieldName = "name";
                    jgen.writeFieldName("name");
                    jgen.writeString(value.name());
                    __fieldName = "icon";
                    jgen.writeFieldName("icon");
                    jgen.writeString(value.icon());
                    __fieldName = "sorting";
                    jgen.writeFieldName("sorting");
                    jgen.writeString(value.sorting());
                    __fieldName = "priority";
                    jgen.writeFieldName("priority");
                    // writeObject hands the map to the generator's codec, which picks a serializer
                    // for the map and its values.
                    jgen.writeObject(value.priority());
                    __fieldName = "levels";
                    jgen.writeFieldName("levels");
                    jgen.writeObject(value.levels());
                    // The sponsors list is written under "companies", the key the deserializer
                    // reads, so serialized output can be read back.
                    __fieldName = "companies";
                    jgen.writeFieldName("companies");
                    jgen.writeObject(value.sponsors());
                } catch (final Exception e) {
                    throw com.fasterxml.jackson.databind.JsonMappingException.wrapWithPath(e, value, __fieldName);
                }
                // Must match the prefix choice above. When typing is active, the TypeSerializer
                // closes the object and any type wrapper it opened.
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(value, jgen);
                } else {
                    jgen.writeEndObject();
                }
            } catch (final Throwable undeclared) {
                // The overridden serialize methods declare no IOException, so generator failures
                // pass through sneakyThrow unchanged.
                throw sneakyThrow(undeclared);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
