/*
 * Converts PhotoGalleryFeature values to and from JSON objects with seven keys: type, id, name,
 * icon, sorting, priority (a String-to-Double map) and photos (a list of Photo). JacksonModule
 * registers JacksonSerializer. For any requested type assignable to PhotoGalleryFeature, it also
 * hands out a new JacksonDeserializer seeded with the module's default values. The serializer
 * writes the keys in a fixed order. The deserializer starts every field at its default, overwrites
 * the fields found in the input, and builds an AutoValue_PhotoGalleryFeature. Its per-field
 * deserializers are looked up in resolve, which must run before deserialize.
 */
package com.brivivel.android.app.model.features.items;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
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

public abstract class $AutoValue_PhotoGalleryFeature extends $$AutoValue_PhotoGalleryFeature {
    public $AutoValue_PhotoGalleryFeature(
            String type,
            String id,
            String name,
            String icon,
            String sorting,
            Map<String, Double> priority,
            List<Photo> photos) {
        // Forwards all seven components, in the same order, to the superclass constructor.
        super(type, id, name, icon, sorting, priority, photos);
    }

    /**
     * Holds fallback values for keys missing from the input and copies them into every
     * deserializer it creates.
     */
    public static final class JacksonModule extends SimpleModule {
        /**
         * Each default stays null until its setter is called.
         */
        private String defaultIcon;

        private String defaultId;

        private String defaultName;

        private List<Photo> defaultPhotos;

        private Map<String, Double> defaultPriority;

        private String defaultSorting;

        private String defaultType;

        public JacksonModule() {
            super("PhotoGalleryFeature");
            addSerializer(PhotoGalleryFeature.class, new JacksonSerializer());
            // The defaults are read when a deserializer is looked up, so setter calls made later
            // reach only deserializers created afterwards.
            setDeserializers(new SimpleDeserializers() {

                @Override
                public JsonDeserializer findBeanDeserializer(JavaType type,
                        DeserializationConfig config, BeanDescription description)
                        throws JsonMappingException {
                    Class<?> clazz = type.getRawClass();
                    // isAssignableFrom also matches subclasses, so a request for
                    // AutoValue_PhotoGalleryFeature itself gets this deserializer too.
                    if (PhotoGalleryFeature.class.isAssignableFrom(clazz)) {
                        JacksonDeserializer deser = new JacksonDeserializer();
                        deser.setDefaultType(defaultType);
                        deser.setDefaultId(defaultId);
                        deser.setDefaultName(defaultName);
                        deser.setDefaultIcon(defaultIcon);
                        deser.setDefaultSorting(defaultSorting);
                        deser.setDefaultPriority(defaultPriority);
                        deser.setDefaultPhotos(defaultPhotos);
                        return deser;
                    }
                    // All other types fall back to SimpleDeserializers' own registered mappings,
                    // and this module adds none.
                    return super.findBeanDeserializer(type, config, description);
                }

            });
        }

        /**
         * Each setter returns the module for chaining. Map and list defaults are stored by
         * reference, so every deserializer and every result built from a default shares that one
         * instance.
         */
        public JacksonModule setDefaultIcon(String v) {
            this.defaultIcon = v;
            return this;
        }

        public JacksonModule setDefaultId(String v) {
            this.defaultId = v;
            return this;
        }

        public JacksonModule setDefaultName(String v) {
            this.defaultName = v;
            return this;
        }

        public JacksonModule setDefaultPhotos(List<Photo> v) {
            this.defaultPhotos = v;
            return this;
        }

        public JacksonModule setDefaultPriority(Map<String, Double> v) {
            this.defaultPriority = v;
            return this;
        }

        public JacksonModule setDefaultSorting(String v) {
            this.defaultSorting = v;
            return this;
        }

        public JacksonModule setDefaultType(String v) {
            this.defaultType = v;
            return this;
        }
    }

    public static final class JacksonSerializer extends JsonSerializer<PhotoGalleryFeature> {
        @Override
        public void serialize(PhotoGalleryFeature value, JsonGenerator generator,
                SerializerProvider provider) throws IOException {
            // A null TypeSerializer selects the plain-object branch below, so no type id is
            // written.
            serializeWithType(value, generator, provider, null);
        }

        @Override
        public void serializeWithType(PhotoGalleryFeature value, JsonGenerator generator,
                SerializerProvider serializerProvider,
                TypeSerializer typeSer) throws IOException {
            // Under polymorphic typing the TypeSerializer writes the opening and the type id. The
            // matching suffix call at the end must close the same form that was opened here.
            if (typeSer != null) {
                typeSer.writeTypePrefixForObject(value, generator, PhotoGalleryFeature.class);
            } else {
                generator.writeStartObject();
            }
            // Records the key being written so a failure is reported at that path. For example, an
            // error while writing photos is wrapped with the path "photos".
            String fieldName = null;
            try {
                fieldName = "type";;
                generator.writeFieldName(fieldName); generator.writeString(value.type());;
                fieldName = "id";;
                generator.writeFieldName(fieldName); generator.writeString(value.id());;
                fieldName = "name";;
                generator.writeFieldName(fieldName); generator.writeString(value.name());;
                fieldName = "icon";;
                generator.writeFieldName(fieldName); generator.writeString(value.icon());;
                fieldName = "sorting";;
                generator.writeFieldName(fieldName); generator.writeString(value.sorting());;
                fieldName = "priority";;
                // writeObject hands the map and the list to the generator's codec, which finds
                // serializers for their element types.
                generator.writeFieldName(fieldName); generator.writeObject(value.priority());;
                fieldName = "photos";;
                generator.writeFieldName(fieldName); generator.writeObject(value.photos());;
            } catch (Exception e) {
                // Wraps any failure as a JsonMappingException that carries the object and the last
                // key started.
                throw JsonMappingException.wrapWithPath(e, value, fieldName);
            }

            if (typeSer != null) {
                typeSer.writeTypeSuffixForObject(value, generator);
            } else {
                generator.writeEndObject();
            }
        }
    }

    /**
     * Reads a JSON object field by field and falls back to the configured defaults for absent
     * keys.
     */
    public static final class JacksonDeserializer extends StdDeserializer<PhotoGalleryFeature> implements ResolvableDeserializer {
        /**
         * Defaults copied from the module and used for keys that do not appear in the input.
         */
        private String defaultIcon;

        private String defaultId;

        private String defaultName;

        private List<Photo> defaultPhotos;

        private Map<String, Double> defaultPriority;

        private String defaultSorting;

        private String defaultType;

        /**
         * Per-field value deserializers. They stay null until resolve fills them in.
         */
        private JsonDeserializer iconDeserializer;

        private JsonDeserializer idDeserializer;

        private JsonDeserializer nameDeserializer;

        private JsonDeserializer photosDeserializer;

        private JsonDeserializer priorityDeserializer;

        private JsonDeserializer sortingDeserializer;

        private JsonDeserializer typeDeserializer;

        public JacksonDeserializer() {
            super(PhotoGalleryFeature.class);
        }

        @Override
        public void resolve(DeserializationContext context) throws JsonMappingException {
            // Jackson calls resolve on a ResolvableDeserializer once it is constructed, so the
            // lookups below are done once and not on every object parsed.
            TypeFactory f = context.getTypeFactory();
            typeDeserializer = context.findRootValueDeserializer(f.constructType(String.class));
            idDeserializer = context.findRootValueDeserializer(f.constructType(String.class));
            nameDeserializer = context.findRootValueDeserializer(f.constructType(String.class));
            iconDeserializer = context.findRootValueDeserializer(f.constructType(String.class));
            sortingDeserializer = context.findRootValueDeserializer(f.constructType(String.class));
            // The full parametric types make map values arrive as Double and list elements as
            // Photo, not as generic maps or numbers.
            priorityDeserializer = context.findRootValueDeserializer(f.constructParametricType(Map.class, f.constructType(String.class), f.constructType(Double.class)));
            photosDeserializer = context.findRootValueDeserializer(f.constructParametricType(List.class, f.constructType(Photo.class)));
        }

        public JacksonDeserializer setDefaultIcon(String v) {
            this.defaultIcon = v;
            return this;
        }

        public JacksonDeserializer setDefaultId(String v) {
            this.defaultId = v;
            return this;
        }

        public JacksonDeserializer setDefaultName(String v) {
            this.defaultName = v;
            return this;
        }

        public JacksonDeserializer setDefaultPhotos(List<Photo> v) {
            this.defaultPhotos = v;
            return this;
        }

        public JacksonDeserializer setDefaultPriority(Map<String, Double> v) {
            this.defaultPriority = v;
            return this;
        }

        public JacksonDeserializer setDefaultSorting(String v) {
            this.defaultSorting = v;
            return this;
        }

        public JacksonDeserializer setDefaultType(String v) {
            this.defaultType = v;
            return this;
        }

        @Override
        public PhotoGalleryFeature deserialize(JsonParser jp, DeserializationContext ctx) throws IOException, JsonProcessingException {
            // Starting each local at its default means a key missing from the input keeps the
            // configured fallback.
            String type = defaultType;
            String id = defaultId;
            String name = defaultName;
            String icon = defaultIcon;
            String sorting = defaultSorting;
            Map<String, Double> priority = defaultPriority;
            List<Photo> photos = defaultPhotos;
            // When called at START_OBJECT, this steps to the first key. Otherwise the parser must
            // already sit on a key or on END_OBJECT. For an empty object {}, this step lands on
            // END_OBJECT, the loop never runs, and every field keeps its default.
            if (jp.getCurrentToken()==JsonToken.START_OBJECT) { jp.nextToken(); }
            // Each pass starts on a key: it reads the name, advances to the value, consumes the
            // value, and then moves to the next key or END_OBJECT.
            while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                String fieldName = jp.getCurrentName();
                try {
                    jp.nextToken();
                    // An explicit JSON null takes the field deserializer's null value instead of
                    // the default. So {"icon":null} does not fall back to defaultIcon. If a key
                    // repeats, its last value wins.
                    if (fieldName.equals("type")) { type = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (String)typeDeserializer.getNullValue(ctx) : (String)typeDeserializer.deserialize(jp, ctx); }
                    else if (fieldName.equals("id")) { id = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (String)idDeserializer.getNullValue(ctx) : (String)idDeserializer.deserialize(jp, ctx); }
                    else if (fieldName.equals("name")) { name = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (String)nameDeserializer.getNullValue(ctx) : (String)nameDeserializer.deserialize(jp, ctx); }
                    else if (fieldName.equals("icon")) { icon = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (String)iconDeserializer.getNullValue(ctx) : (String)iconDeserializer.deserialize(jp, ctx); }
                    else if (fieldName.equals("sorting")) { sorting = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (String)sortingDeserializer.getNullValue(ctx) : (String)sortingDeserializer.deserialize(jp, ctx); }
                    else if (fieldName.equals("priority")) { priority = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (Map<String, Double>)priorityDeserializer.getNullValue(ctx) : (Map<String, Double>)priorityDeserializer.deserialize(jp, ctx); }
                    else if (fieldName.equals("photos")) { photos = jp.getCurrentToken() == JsonToken.VALUE_NULL ? (List<Photo>)photosDeserializer.getNullValue(ctx) : (List<Photo>)photosDeserializer.deserialize(jp, ctx); }
                    else { jp.skipChildren(); }
                } catch (Exception e) {
                    // Failures are reported with the key being read, for example "priority" when a
                    // map value is not numeric.
                    throw JsonMappingException.wrapWithPath(e, PhotoGalleryFeature.class, fieldName);
                }
                // Moves from the last token of the value to the next key or to the closing
                // END_OBJECT.
                jp.nextToken();
            }
            // Every field is passed as it stands, so a key that is both absent from the input and
            // has no default arrives here as null.
            return new AutoValue_PhotoGalleryFeature(type, id, name, icon, sorting, priority, photos);
        }
    }
}
