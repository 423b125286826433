/*
 * Provides Jackson JSON reading and writing for PartnersFeature. An abstract middle class passes
 * eight values to its superclass. The serializer writes them as one JSON object, with sponsors
 * under "partners" and levels under "categories". The deserializer reads those same names back
 * into an AutoValue_PartnersFeature, and any field missing from the input takes a configurable
 * default. The module registers both and copies its defaults into each new deserializer when
 * Jackson looks one up, so module setters called after that lookup do not change deserializers
 * already built.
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

@SuppressWarnings({"ALL", "unchecked"})
public abstract class $AutoValue_PartnersFeature extends $$AutoValue_PartnersFeature {

    // Hands all eight values to the superclass unchanged and in the same order. The deserializer
    // builds AutoValue_PartnersFeature with this same argument order.
    public $AutoValue_PartnersFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Sponsor> sponsors,
            List<Group> levels) {
        super(
                type,
                id,
                name,
                icon,
                sorting,
                priority,
                sponsors,
                levels);
    }

    /**
     * Jackson serializer for the parent class
     */
    static public final class JacksonSerializer extends JsonSerializer<PartnersFeature> {

        /**
         * Passing a null type serializer makes the output a plain object that opens with
         * writeStartObject and closes with writeEndObject.
         */
        @Override
        public void serialize(PartnersFeature obj, JsonGenerator jgen, SerializerProvider ctxt) {
            serializeWithType(obj, jgen, ctxt, null);
        }

        @Override
        public void serializeWithType(PartnersFeature obj, JsonGenerator jgen, SerializerProvider ctxt, TypeSerializer typeSerializer) {
            // Catches every Throwable, including IOException from the generator, and rethrows it
            // unchanged through rethrow$. Neither override declares a checked exception.
            try {
                // When polymorphic type handling is active, the type prefix and suffix take the
                // place of the plain object braces, so the type id surrounds or sits beside the
                // eight fields.
                if (typeSerializer != null) {
                    typeSerializer.writeTypePrefixForObject(obj, jgen, PartnersFeature.class);
                } else {
                    jgen.writeStartObject();
                }
                // Holds the name of the property being written so that a failure is reported at
                // that JSON path. For example, an error while writing the sponsors list is wrapped
                // with the path "partners".
                String fieldName = null;
                try {
                    fieldName = "type";
                    // Fields are always written in the order type, id, name, icon, sorting,
                    // priority, partners, categories.
                    jgen.writeFieldName("type");
                    jgen.writeString(obj.type());
                    fieldName = "id";
                    jgen.writeFieldName("id");
                    jgen.writeString(obj.id());
                    fieldName = "name";
                    jgen.writeFieldName("name");
                    jgen.writeString(obj.name());
                    fieldName = "icon";
                    jgen.writeFieldName("icon");
                    jgen.writeString(obj.icon());
                    fieldName = "sorting";
                    jgen.writeFieldName("sorting");
                    jgen.writeString(obj.sorting());
                    fieldName = "priority";
                    jgen.writeFieldName("priority");
                    // The map and both lists go through writeObject, so their contents come from
                    // whatever serializers the generator's codec finds for Map, Sponsor and Group.
                    jgen.writeObject(obj.priority());
                    // The JSON names "partners" and "categories" differ from the accessors
                    // sponsors() and levels(). The deserializer matches on these same JSON names,
                    // so changing one side without the other breaks round trips.
                    fieldName = "partners";
                    jgen.writeFieldName("partners");
                    jgen.writeObject(obj.sponsors());
                    fieldName = "categories";
                    jgen.writeFieldName("categories");
                    jgen.writeObject(obj.levels());
                } catch (Exception e) {
                    throw JsonMappingException.wrapWithPath(e, obj, fieldName);
                }
                // The closing suffix or brace is written only after all eight fields succeed. On
                // failure the exception leaves before this point.
                if (typeSerializer != null) {
                    typeSerializer.writeTypeSuffixForObject(obj, jgen);
                } else {
                    jgen.writeEndObject();
                }
            } catch (Throwable $ex) {
                throw rethrow$($ex);
            }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            // The cast to T is unchecked and erased, so the original throwable leaves as it is.
            // The RuntimeException return type lets callers write "throw rethrow$(...)" so the
            // compiler sees the method end.
            throw (T) thrown;
        }
    }

    /**
     * Jackson deserializer for the parent class
     */
    static public final class JacksonDeserializer extends StdDeserializer<PartnersFeature> implements ResolvableDeserializer {

        /**
         * Each default field starts as null and is paired with a deserializer that resolve looks
         * up. Fields absent from the JSON keep the default value.
         */
        private String defaultType;

        private JsonDeserializer typeDeserializer;
        private String defaultId;

        private JsonDeserializer idDeserializer;
        private String defaultName;

        private JsonDeserializer nameDeserializer;
        private String defaultIcon;

        private JsonDeserializer iconDeserializer;
        private String defaultSorting;

        private JsonDeserializer sortingDeserializer;
        private Map<String, Double> defaultPriority;

        private JsonDeserializer priorityDeserializer;
        private List<Sponsor> defaultSponsors;

        private JsonDeserializer sponsorsDeserializer;
        private List<Group> defaultLevels;

        private JsonDeserializer levelsDeserializer;

        /**
         * The deserializer fields stay null until resolve runs. Jackson calls resolve on a
         * ResolvableDeserializer before using it, and deserialize depends on that call.
         */
        public JacksonDeserializer() { super(PartnersFeature.class); }

        @Override
        public void resolve(DeserializationContext ctxt) throws JsonMappingException {
            // All eight lookups go through the context, so custom deserializers registered
            // elsewhere for String, Map, Sponsor or Group are used here.
            TypeFactory typeFactory = ctxt.getTypeFactory();

            typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            nameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            iconDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            sortingDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            // Parametric types are used so that map values are read as Double and list elements as
            // Sponsor or Group, rather than as generic maps.
            priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class,typeFactory.constructType(String.class),typeFactory.constructType(Double.class)));
            sponsorsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class,typeFactory.constructType(Sponsor.class)));
            levelsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class,typeFactory.constructType(Group.class)));
        }

        @Override
        public PartnersFeature deserialize(JsonParser jp, DeserializationContext ctxt) {
            // Accepts a parser sitting either on START_OBJECT or already on the first field name.
            // In both cases the loop begins on a FIELD_NAME token or on END_OBJECT for an empty
            // object.
            try {if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Locals start from the configured defaults. For example, JSON without "sorting"
            // yields defaultSorting, which is null unless a setter supplied a value.
            String type = defaultType;
            String id = defaultId;
            String name = defaultName;
            String icon = defaultIcon;
            String sorting = defaultSorting;
            Map<String, Double> priority = defaultPriority;
            List<Sponsor> sponsors = defaultSponsors;
            List<Group> levels = defaultLevels;

            while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                String fieldName = jp.getCurrentName();
                try {
                    // Moves from the field name onto its value token before dispatching on the
                    // name.
                    jp.nextToken();

                    if (fieldName.equals("type")) {
                        // An explicit JSON null calls getNullValue instead of deserialize. An
                        // explicit null therefore replaces the default, while an absent field
                        // keeps it.
                        type = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) typeDeserializer.getNullValue(ctxt) : (String) typeDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("id")) {
                        id = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) idDeserializer.getNullValue(ctxt) : (String) idDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("name")) {
                        name = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) nameDeserializer.getNullValue(ctxt) : (String) nameDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("icon")) {
                        icon = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) iconDeserializer.getNullValue(ctxt) : (String) iconDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("sorting")) {
                        sorting = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) sortingDeserializer.getNullValue(ctxt) : (String) sortingDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("priority")) {
                        priority = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (Map<String,Double>) priorityDeserializer.getNullValue(ctxt) : (Map<String,Double>) priorityDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("partners")) {
                        sponsors = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<Sponsor>) sponsorsDeserializer.getNullValue(ctxt) : (List<Sponsor>) sponsorsDeserializer.deserialize(jp, ctxt);
                    }
                    else if (fieldName.equals("categories")) {
                        levels = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<Group>) levelsDeserializer.getNullValue(ctxt) : (List<Group>) levelsDeserializer.deserialize(jp, ctxt);
                    }
                    else {
                        // Unknown fields are ignored. skipChildren moves past a whole nested
                        // object or array, and leaves a scalar value where it is.
                        jp.skipChildren();
                    }
                }
                catch (Exception e) {
                    // Wraps any failure with the class and the JSON field name, such as
                    // "categories", so the error points to the field that failed.
                    throw JsonMappingException.wrapWithPath(e, PartnersFeature.class, fieldName);
                }
                // Moves from the last token of the value to the next FIELD_NAME or END_OBJECT. If
                // a field name repeats, its later value overwrites the earlier one.
                jp.nextToken();
            }

            // Every field ends up either read from the JSON or taken from its default, and then
            // goes to the concrete class constructor.
            return new AutoValue_PartnersFeature(
                    type,
                    id,
                    name,
                    icon,
                    sorting,
                    priority,
                    sponsors,
                    levels);
        } catch (Throwable $ex) {
            throw rethrow$($ex);
                }
        }

        // Rethrows checked exceptions without declaring them
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Each setter returns this so calls can be chained. Defaults are read at the start of
         * every deserialize call, so a change applies to later calls.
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
    }

    /**
     * Jackson module for this type.
     */
    static public final class JacksonModule extends SimpleModule {

        /**
         * These mirror the deserializer's defaults and are copied into each deserializer this
         * module creates.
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
            super("PartnersFeature");
            // The serializer is registered against PartnersFeature.class, so it handles the
            // concrete AutoValue subclass too.
            addSerializer(PartnersFeature.class, new JacksonSerializer());
            // Overrides findBeanDeserializer to match with isAssignableFrom instead of by exact
            // class. This lets PartnersFeature and each of its subclasses, including
            // AutoValue_PartnersFeature, get this deserializer.
            setDeserializers(new SimpleDeserializers(){
                @Override
                public JsonDeserializer findBeanDeserializer(
                        JavaType type,
                        DeserializationConfig config,
                        BeanDescription beanDesc) throws JsonMappingException {

                    if (PartnersFeature.class.isAssignableFrom(type.getRawClass())) {
                        // A new deserializer is built on each matching lookup, taking the module's
                        // default values at that moment.
                        JacksonDeserializer deser = new JacksonDeserializer();

                        deser.setDefaultType(defaultType);
                        deser.setDefaultId(defaultId);
                        deser.setDefaultName(defaultName);
                        deser.setDefaultIcon(defaultIcon);
                        deser.setDefaultSorting(defaultSorting);
                        deser.setDefaultPriority(defaultPriority);
                        deser.setDefaultSponsors(defaultSponsors);
                        deser.setDefaultLevels(defaultLevels);

                        return deser;
                    }

                    // Any type that is not a PartnersFeature falls back to the normal
                    // SimpleDeserializers lookup.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        /**
         * Module setters return this for chaining. They must run before the mapper first asks for
         * a PartnersFeature deserializer, or that deserializer keeps the earlier defaults.
         */
        public JacksonModule setDefaultIcon(String defaultIcon) {
            this.defaultIcon = defaultIcon;
            return this;
        }

        public JacksonModule setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public JacksonModule setDefaultLevels(List<Group> defaultLevels) {
            this.defaultLevels = defaultLevels;
            return this;
        }

        public JacksonModule setDefaultName(String defaultName) {
            this.defaultName = defaultName;
            return this;
        }

        public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }

        public JacksonModule setDefaultSorting(String defaultSorting) {
            this.defaultSorting = defaultSorting;
            return this;
        }

        public JacksonModule setDefaultSponsors(List<Sponsor> defaultSponsors) {
            this.defaultSponsors = defaultSponsors;
            return this;
        }

        public JacksonModule setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }
    }
}
