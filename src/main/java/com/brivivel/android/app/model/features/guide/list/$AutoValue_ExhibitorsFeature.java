/*
 * Converts ExhibitorsFeature values to and from JSON objects with the keys type, id, name, icon,
 * sorting, priority, exhibitors and categories. Registering JacksonModule on a mapper installs
 * JacksonSerializer for writing. It also installs a lookup that builds a fresh JacksonDeserializer
 * for any ExhibitorsFeature type. The module's per-field defaults are copied into each
 * deserializer as it is built, and Jackson calls resolve() to fetch the per-field delegates before
 * deserialize() reads the object. Fields missing from the input keep those defaults, and unknown
 * keys are skipped.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Group;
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

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Abstract bridge between the generated value class and the concrete AutoValue_ExhibitorsFeature
 * that the deserializer instantiates.
 */
public abstract class $AutoValue_ExhibitorsFeature extends $$AutoValue_ExhibitorsFeature {
    /**
     * Forwards all eight values to the superclass constructor unchanged, in the same order; no
     * checks are made here.
     */
    public $AutoValue_ExhibitorsFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Exhibitor> exhibitors,
            List<Group> categories) {
        super(type, id, name, icon, sorting, priority, exhibitors, categories);
    }

    /**
     * Registers under the name "ExhibitorsFeature" and holds the defaults that deserialized
     * objects receive for fields absent from the JSON.
     */
    public static final class JacksonModule extends SimpleModule {

        /**
         * These defaults start as null, so without setters a missing field deserializes to null.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String, Double> defaultPriority;
        private List<Exhibitor> defaultExhibitors;
        private List<Group> defaultCategories;

        public JacksonModule() {
            super("ExhibitorsFeature");
            addSerializer(ExhibitorsFeature.class, new JacksonSerializer());

            // Overriding the lookup, rather than adding a prebuilt deserializer, means the
            // defaults are read when Jackson asks for a deserializer and not in this constructor.
            // Setters chained after construction therefore still take effect.
            final SimpleDeserializers deserializers = new SimpleDeserializers() {
                @Override
                public JsonDeserializer findBeanDeserializer(final JavaType type, DeserializationConfig config, BeanDescription beanDesc)
            throws JsonMappingException {
                    // isAssignableFrom also matches subclasses, so requests for
                    // AutoValue_ExhibitorsFeature or this abstract class get the same
                    // deserializer.
                    if (ExhibitorsFeature.class.isAssignableFrom(type.getRawClass())) {
                        JacksonDeserializer deserializer = new JacksonDeserializer();
                        deserializer.setDefaultType(defaultType);
                        deserializer.setDefaultId(defaultId);
                        deserializer.setDefaultName(defaultName);
                        deserializer.setDefaultIcon(defaultIcon);
                        deserializer.setDefaultSorting(defaultSorting);
                        deserializer.setDefaultPriority(defaultPriority);
                        deserializer.setDefaultExhibitors(defaultExhibitors);
                        deserializer.setDefaultCategories(defaultCategories);
                        return deserializer;
                    }
                    // No mappings are added to this SimpleDeserializers, so other types get no
                    // deserializer from here and Jackson keeps searching elsewhere.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            };
            setDeserializers(deserializers);
        }

        /**
         * Each setter returns the module so calls chain, for example new
         * JacksonModule().setDefaultSorting(s).setDefaultIcon(i).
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

        /**
         * The map is stored by reference, and every deserializer built afterwards passes this same
         * reference to each object whose JSON lacks "priority".
         */
        public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }

        /**
         * Like the priority default, this list reference is shared by every object built without
         * an "exhibitors" key.
         */
        public JacksonModule setDefaultExhibitors(List<Exhibitor> defaultExhibitors) {
            this.defaultExhibitors = defaultExhibitors;
            return this;
        }

        public JacksonModule setDefaultCategories(List<Group> defaultCategories) {
            this.defaultCategories = defaultCategories;
            return this;
        }
    }

    /**
     * Writes all eight properties in a fixed order on every call; null-valued properties are still
     * written rather than omitted.
     */
    public static final class JacksonSerializer extends JsonSerializer<ExhibitorsFeature> {

        @Override
        public void serialize(ExhibitorsFeature src, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null type serializer makes serializeWithType emit plain object braces with no type
            // information.
            serializeWithType(src, jgen, provider, null);
        }

        @Override
        public void serializeWithType(ExhibitorsFeature src, JsonGenerator jgen, SerializerProvider provider, TypeSerializer typeSer)
                throws IOException {
            // When polymorphic typing is active, the type serializer opens the object and adds the
            // type id, so the start must not be written a second time here.
            if (typeSer != null) {
                typeSer.writeTypePrefixForObject(src, jgen, ExhibitorsFeature.class);
            } else {
                jgen.writeStartObject();
            }

            // Updated before each write so that a failure is reported at the property being
            // written. For example, an exception thrown while writing src.exhibitors() is wrapped
            // with the path ending at "exhibitors".
            String fieldName = null;
            try {
                fieldName = "type";
                jgen.writeFieldName(fieldName);
                jgen.writeString(src.type());

                fieldName = "id";
                jgen.writeFieldName(fieldName);
                jgen.writeString(src.id());

                fieldName = "name";
                jgen.writeFieldName(fieldName);
                jgen.writeString(src.name());

                fieldName = "icon";
                jgen.writeFieldName(fieldName);
                jgen.writeString(src.icon());

                fieldName = "sorting";
                jgen.writeFieldName(fieldName);
                jgen.writeString(src.sorting());

                fieldName = "priority";
                jgen.writeFieldName(fieldName);
                // The map and both lists go through writeObject, which hands them to the
                // generator's codec to find serializers for their contents.
                jgen.writeObject(src.priority());

                fieldName = "exhibitors";
                jgen.writeFieldName(fieldName);
                jgen.writeObject(src.exhibitors());

                fieldName = "categories";
                jgen.writeFieldName(fieldName);
                jgen.writeObject(src.categories());
            } catch (Exception e) {
                // The wrapped exception records src and fieldName as the path, and the object is
                // left unclosed because the throw skips the closing step below.
                throw JsonMappingException.wrapWithPath(e, src, fieldName);
            }

            // The closing step mirrors the opening branch, so typed output is closed by the type
            // serializer and plain output by writeEndObject.
            if (typeSer != null) {
                typeSer.writeTypeSuffixForObject(src, jgen);
            } else {
                jgen.writeEndObject();
            }
        }
    }

    /**
     * One instance is built per lookup with the module's defaults copied in, and resolve() must
     * run before deserialize(). The delegates are used without a null check, so deserializing an
     * unresolved instance fails.
     */
    public static final class JacksonDeserializer extends StdDeserializer<ExhibitorsFeature>
            implements ResolvableDeserializer {

        /**
         * The eight delegate fields are null until resolve(), and each is paired with the default
         * used when its key is missing.
         */
        private JsonDeserializer typeDeserializer;
        private String defaultType;
        private JsonDeserializer idDeserializer;
        private String defaultId;
        private JsonDeserializer nameDeserializer;
        private String defaultName;
        private JsonDeserializer iconDeserializer;
        private String defaultIcon;
        private JsonDeserializer sortingDeserializer;
        private String defaultSorting;
        private JsonDeserializer priorityDeserializer;
        private Map<String, Double> defaultPriority;
        private JsonDeserializer exhibitorsDeserializer;
        private List<Exhibitor> defaultExhibitors;
        private JsonDeserializer categoriesDeserializer;
        private List<Group> defaultCategories;

        public JacksonDeserializer() {
            super(ExhibitorsFeature.class);
        }

        @Override
        public void resolve(DeserializationContext context) throws JsonMappingException {
            final TypeFactory typeFactory = context.getTypeFactory();
            this.typeDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            this.idDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            this.nameDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            this.iconDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            this.sortingDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            // Building the Map<String, Double> type explicitly makes the delegate produce Double
            // values. A raw Map type would yield whatever number type the parser chooses.
            this.priorityDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(Map.class
                    , typeFactory.constructType(String.class)
                        ,typeFactory.constructType(Double.class)
            ));
            // The element type Exhibitor is passed so the list holds Exhibitor objects rather than
            // generic maps; the same holds for Group in categories below.
            this.exhibitorsDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(List.class
                    , typeFactory.constructType(Exhibitor.class)
            ));
            this.categoriesDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(List.class
                    , typeFactory.constructType(Group.class)
            ));
        }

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

        public JacksonDeserializer setDefaultExhibitors(List<Exhibitor> defaultExhibitors) {
            this.defaultExhibitors = defaultExhibitors;
            return this;
        }

        public JacksonDeserializer setDefaultCategories(List<Group> defaultCategories) {
            this.defaultCategories = defaultCategories;
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public ExhibitorsFeature deserialize(JsonParser jp, DeserializationContext context)
                throws IOException {
            // Accepts a parser positioned either on START_OBJECT or already on the first field
            // name. Both cases continue from the first FIELD_NAME or END_OBJECT.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Absent keys keep these values. For {"id":"7"}, id becomes "7" and the other seven
            // fields stay at the module's defaults.
            String type = defaultType;
            String id = defaultId;
            String name = defaultName;
            String icon = defaultIcon;
            String sorting = defaultSorting;
            Map<String, Double> priority = defaultPriority;
            List<Exhibitor> exhibitors = defaultExhibitors;
            List<Group> categories = defaultCategories;

            // Each pass starts on a FIELD_NAME and ends on the token after that field's value. For
            // an empty object {} the loop never runs and every default is returned.
            while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                final String fieldName = jp.getCurrentName();

                try {
                    // Moves from the field name to its value, so the delegate or skipChildren
                    // below starts on the value's first token.
                    jp.nextToken();
                    if (fieldName.equals("type")) {
                        // An explicit JSON null is replaced by the delegate's null value instead
                        // of being parsed. So "type": null overrides a non-null default, whereas
                        // leaving the key out keeps it.
                        type = (String) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? typeDeserializer.getNullValue(context)
                                : typeDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("id")) {
                        id = (String) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? idDeserializer.getNullValue(context)
                                : idDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("name")) {
                        name = (String) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? nameDeserializer.getNullValue(context)
                                : nameDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("icon")) {
                        icon = (String) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? iconDeserializer.getNullValue(context)
                                : iconDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("sorting")) {
                        sorting = (String) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? sortingDeserializer.getNullValue(context)
                                : sortingDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("priority")) {
                        priority = (Map<String, Double>) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? priorityDeserializer.getNullValue(context)
                                : priorityDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("exhibitors")) {
                        exhibitors = (List<Exhibitor>) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? exhibitorsDeserializer.getNullValue(context)
                                : exhibitorsDeserializer.deserialize(jp, context));
                    } else if (fieldName.equals("categories")) {
                        categories = (List<Group>) (jp.getCurrentToken() == JsonToken.VALUE_NULL
                                ? categoriesDeserializer.getNullValue(context)
                                : categoriesDeserializer.deserialize(jp, context));
                    } else {
                        // Unknown keys are ignored. skipChildren jumps to the end of a nested
                        // object or array and leaves a scalar value as it is.
                        jp.skipChildren();
                    }
                } catch (Exception e) {
                    // The error path names the failing key against the class, because no instance
                    // exists yet.
                    throw JsonMappingException.wrapWithPath(e, ExhibitorsFeature.class, fieldName);
                }

                // Each delegate stops on the last token of its value, so this step moves on to the
                // next FIELD_NAME or to END_OBJECT and ends the loop.
                jp.nextToken();
            }
            // The parser is left on END_OBJECT, the object's last token, and the concrete value
            // class receives the fields in constructor order.
            return new AutoValue_ExhibitorsFeature(type
                    , id
                    , name
                    , icon
                    , sorting
                    , priority
                    , exhibitors
                    , categories
            );
        }
    }
}
