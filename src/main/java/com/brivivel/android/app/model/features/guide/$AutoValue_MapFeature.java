/*
 * Converts a MapFeature value with eight fields (type, id, name, icon, sorting, priority, places
 * and groups) to and from JSON with Jackson. JacksonSerializer writes the eight fields under fixed
 * keys in a fixed order. JacksonModule registers that serializer and, whenever Jackson looks up a
 * deserializer for MapFeature or a subtype, builds a JacksonDeserializer carrying the module's
 * current default values. JacksonDeserializer starts every field at its default and overwrites it
 * with each key found in the object. Its per-field deserializers are looked up in resolve, so
 * resolve must run before deserialize is called.
 */
package com.brivivel.android.app.model.features.guide;

import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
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
 * Sits between the generated base class and the concrete AutoValue_MapFeature that deserialize
 * constructs, and holds the nested Jackson types.
 */
public abstract class $AutoValue_MapFeature extends $$AutoValue_MapFeature {

    /**
     * Passes all eight values to the superclass unchanged and in the same order; five of them are
     * Strings, so swapping two would still compile but would store values in the wrong fields.
     */
    public $AutoValue_MapFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Place> places, List<Group> groups) {
        super(type, id, name, icon, sorting, priority, places, groups);
    }

    public static final class JacksonSerializer extends JsonSerializer<MapFeature> {
        public JacksonSerializer() {}

        @Override
        public void serialize(MapFeature value, JsonGenerator jgen, SerializerProvider
                provider) throws IOException {
            // Passing a null TypeSerializer makes serializeWithType write plain object braces with
            // no type id.
            serializeWithType(value, jgen, provider, null);
        }

        @Override
        public void serializeWithType(MapFeature value, JsonGenerator jgen, SerializerProvider
                provider, TypeSerializer typeSer) throws IOException {
            // When polymorphic typing is active, the TypeSerializer writes the opening along with
            // the type id. The matching branch after the fields closes it the same way, so the two
            // branches must stay paired.
            if (typeSer != null) {
                typeSer.writeTypePrefixForObject(value, jgen, MapFeature.class);
            }else {
                jgen.writeStartObject();
            }
            // Holds the key currently being written so a failure can be reported with its JSON
            // path. Each key is assigned before writeFieldName, so an error from the name or the
            // value is attributed to that key: if serializing value.places() throws, the wrapped
            // exception's path ends at "places".
            String fieldName = null;
            try {
                fieldName = "type";
                jgen.writeFieldName("type");
                jgen.writeString(value.type());
                fieldName = "id";
                jgen.writeFieldName("id");
                jgen.writeString(value.id());
                fieldName = "name";
                jgen.writeFieldName("name");
                jgen.writeString(value.name());
                fieldName = "icon";
                jgen.writeFieldName("icon");
                jgen.writeString(value.icon());
                fieldName = "sorting";
                jgen.writeFieldName("sorting");
                jgen.writeString(value.sorting());
                fieldName = "priority";
                jgen.writeFieldName("priority");
                // writeObject hands the map and the two lists to the generator's codec, so Place
                // and Group elements are written by whatever serializers the mapper has for those
                // types.
                jgen.writeObject(value.priority());
                fieldName = "places";
                jgen.writeFieldName("places");
                jgen.writeObject(value.places());
                fieldName = "groups";
                jgen.writeFieldName("groups");
                jgen.writeObject(value.groups());
            } catch (Exception e) {
                // Wraps any failure in a JsonMappingException with a path entry for this value and
                // the recorded key, so callers see which field broke.
                throw JsonMappingException.wrapWithPath(e, value, fieldName);
            }
            if (typeSer != null) {
                typeSer.writeTypeSuffixForObject(value, jgen);
            }else {
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Jackson module that ties the serializer and deserializer together and keeps the defaults the
     * deserializer starts from.
     */
    @SuppressWarnings("deprecation")
    public static final class JacksonModule extends SimpleModule {
        /**
         * Defaults copied into each deserializer the module creates. They stay null unless a
         * setter is called, and a missing key then yields null.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String, Double> defaultPriority;
        private List<Place> defaultPlaces;
        private List<Group> defaultGroups;
        public JacksonModule() {
            super("MapFeature");
            addSerializer(MapFeature.class, new JacksonSerializer());
            // This SimpleDeserializers has no entries of its own; only the overridden lookup below
            // adds behaviour.
            setDeserializers(new SimpleDeserializers() {
                @Override
                @SuppressWarnings("unchecked")
                public JsonDeserializer findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws JsonMappingException {
                    Class<?> raw = type.getRawClass();
                    // isAssignableFrom also matches subclasses, so a lookup for
                    // AutoValue_MapFeature gets this deserializer too. Other types fall through to
                    // the superclass lookup, which has nothing registered here.
                    if (MapFeature.class.isAssignableFrom(raw)) {
                        // A new deserializer is built on every lookup and receives the module's
                        // defaults as they are at that moment. A deserializer that has already
                        // been created does not see later setter calls.
                        JacksonDeserializer deserializer = new JacksonDeserializer();
                        deserializer.setDefaultType(JacksonModule.this.defaultType);
                        deserializer.setDefaultId(JacksonModule.this.defaultId);
                        deserializer.setDefaultName(JacksonModule.this.defaultName);
                        deserializer.setDefaultIcon(JacksonModule.this.defaultIcon);
                        deserializer.setDefaultSorting(JacksonModule.this.defaultSorting);
                        deserializer.setDefaultPriority(JacksonModule.this.defaultPriority);
                        deserializer.setDefaultPlaces(JacksonModule.this.defaultPlaces);
                        deserializer.setDefaultGroups(JacksonModule.this.defaultGroups);
                        return deserializer;
                    }
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }
        /**
         * The setters return the module so calls can be chained. Set defaults before the module is
         * used, because they are only read when a deserializer is created.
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
        public JacksonModule setDefaultPlaces(List<Place> defaultPlaces) {
            this.defaultPlaces = defaultPlaces;
            return this;
        }
        public JacksonModule setDefaultGroups(List<Group> defaultGroups) {
            this.defaultGroups = defaultGroups;
            return this;
        }

    }


    /**
     * Reads one JSON object into a MapFeature. It implements ResolvableDeserializer so Jackson
     * calls resolve to fill the field deserializers before any deserialize call.
     */
    public static  final class JacksonDeserializer extends StdDeserializer<MapFeature> implements ResolvableDeserializer {
        /**
         * These stay null until resolve runs, and deserialize uses them without checking.
         */
        private JsonDeserializer typeDeserializer;
        private JsonDeserializer idDeserializer;
        private JsonDeserializer nameDeserializer;
        private JsonDeserializer iconDeserializer;
        private JsonDeserializer sortingDeserializer;
        private JsonDeserializer priorityDeserializer;
        private JsonDeserializer placesDeserializer;
        private JsonDeserializer groupsDeserializer;
        /**
         * Starting values for each field. The module fills them, or a caller can set them directly
         * through the chained setters.
         */
        private String defaultType;
        private String defaultId;
        private String defaultName;
        private String defaultIcon;
        private String defaultSorting;
        private Map<String, Double> defaultPriority;
        private List<Place> defaultPlaces;
        private List<Group> defaultGroups;
        public JacksonDeserializer() {
            super(MapFeature.class);
        }
        @Override
        public void resolve(DeserializationContext context) throws JsonMappingException {
            TypeFactory typeFactory = context.getTypeFactory();
            typeDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            idDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            nameDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            iconDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            sortingDeserializer = context.findRootValueDeserializer(typeFactory.constructType(String.class));
            priorityDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
            placesDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Place.class)));
            groupsDeserializer = context.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(Group.class)));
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
        public JacksonDeserializer setDefaultPlaces(List<Place> defaultPlaces) {
            this.defaultPlaces = defaultPlaces;
            return this;
        }
        public JacksonDeserializer setDefaultGroups(List<Group> defaultGroups) {
            this.defaultGroups = defaultGroups;
            return this;
        }
        @Override
        public MapFeature deserialize(JsonParser parser, DeserializationContext context) throws
                IOException {
            // Accepts a parser placed either on the opening brace or already on the first field
            // name; in the first case this step moves to the first name.
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }
            // Every field starts at its default, so a key absent from the JSON keeps it. With
            // defaultName "x", the input {"id":"a"} gives id "a" and name "x", and the other six
            // fields take their defaults.
            String type = defaultType;
            String id = defaultId;
            String name = defaultName;
            String icon = defaultIcon;
            String sorting = defaultSorting;
            Map<String, Double> priority = defaultPriority;
            List<Place> places = defaultPlaces;
            List<Group> groups = defaultGroups;
            // Each pass reads a field name, moves to its value and consumes it. The update step
            // then moves past the value's last token to the next name or to the closing brace. An
            // empty object ends the loop at once and returns all defaults.
            for (;
                    parser.getCurrentToken() != JsonToken.END_OBJECT;
                    parser.nextToken()) {
                String fieldName = parser.getCurrentName();
                try {
                    // Moves from the field name to its value token, which the branches below read.
                    parser.nextToken();
                    // If a key appears twice, the later value overwrites the earlier one.
                    if (fieldName.equals("type")) {
                        // An explicit JSON null takes the field deserializer's null value instead
                        // of the default, so {"type":null} replaces defaultType rather than
                        // keeping it.
                        type = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) typeDeserializer.getNullValue(context) : (String) typeDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("id")) {
                        id = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) idDeserializer.getNullValue(context) : (String) idDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("name")) {
                        name = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) nameDeserializer.getNullValue(context) : (String) nameDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("icon")) {
                        icon = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) iconDeserializer.getNullValue(context) : (String) iconDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("sorting")) {
                        sorting = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) sortingDeserializer.getNullValue(context) : (String) sortingDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("priority")) {
                        // The casts are unchecked. They rely on resolve having built
                        // priorityDeserializer for Map of String to Double.
                        priority = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (Map<String, Double>) priorityDeserializer.getNullValue(context) : (Map<String, Double>) priorityDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("places")) {
                        places = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<Place>) placesDeserializer.getNullValue(context) : (List<Place>) placesDeserializer.deserialize(parser, context);
                    }else if (fieldName.equals("groups")) {
                        groups = (parser.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<Group>) groupsDeserializer.getNullValue(context) : (List<Group>) groupsDeserializer.deserialize(parser, context);
                    }else {
                        // Unknown field: skip its value
                        parser.skipChildren();
                    }
                } catch (Exception e) {
                    // Failures are rethrown with MapFeature and the field name in the path;
                    // unknown keys are skipped, not rejected, so they never reach this point.
                    throw JsonMappingException.wrapWithPath(e, MapFeature.class, fieldName);
                }
            }
            // Builds the value from the eight collected fields in constructor order. Fields with
            // no default and no key in the JSON are passed as null.
            return new AutoValue_MapFeature(type, id, name, icon, sorting, priority,
                    places, groups);
        }
    }
}
