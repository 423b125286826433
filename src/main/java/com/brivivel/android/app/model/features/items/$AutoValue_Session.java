/*
 * Converts a Session to and from a JSON object with Jackson. The serializer writes fourteen
 * properties in a fixed order. The deserializer starts each property from a configurable default,
 * overwrites it with each matching JSON key, and builds an AutoValue_Session from the result. The
 * module registers both and copies its own defaults into every deserializer it hands out. Jackson
 * must call resolve on a deserializer before deserialize, because resolve fills the per-property
 * delegate deserializers that deserialize relies on.
 */
package com.brivivel.android.app.model.features.items;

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

import org.threeten.bp.LocalDateTime;

/**
 * Passes Session's fourteen properties up to its superclass and nests the Jackson serializer,
 * deserializer and module for Session.
 */
public abstract class $AutoValue_Session extends $$AutoValue_Session {

    public $AutoValue_Session(
            LocalDateTime startTime,
            LocalDateTime endTime,
            List<String> track,
            List<String> speakers,
            List<String> sponsoredBy,
            List<FileItem> files,
            String location,
            String title,
            String type,
            String id,
            String description,
            Map<String, Double> priority,
            Session.Settings settings,
            SessionStreamList video) {
        // The argument order must match the superclass parameter list. Five parameters are String
        // and three are List<String>, so swapping two of them would still compile but would
        // silently mix up values.
        super(startTime, endTime, track, speakers, sponsoredBy, files, location, title, type, id, description, priority, settings, video);
    }

    /**
     * Writes a Session as one JSON object whose keys are the property names, in declaration order.
     */
    public final static class JacksonSerializer extends JsonSerializer<Session> {

        public JacksonSerializer() {
        }

        @Override
        public void serialize(Session value, JsonGenerator jgen, SerializerProvider provider)
        {
            // Passing a null TypeSerializer makes serializeWithType write a plain object with no
            // type information.
            serializeWithType(value, jgen, provider, null);
        }

        @Override
        public void serializeWithType(Session value, JsonGenerator jgen, SerializerProvider provider, TypeSerializer typeSer)
        {
            try {
                // When polymorphic typing is active, the type serializer opens the object with its
                // type prefix instead of a bare start. It must be paired with
                // writeTypeSuffixForObject below so the object's braces balance.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(value, jgen, Session.class);
                } else {
                    jgen.writeStartObject();
                }
                // Holds the key currently being written, so a failure can report which property it
                // was.
                String fieldName = null;
                try {
                    // This sequence fixes the key order in the output: startTime first, video
                    // last. A reader that depends on position would break if the steps were
                    // reordered.
                    fieldName = "startTime";
                    jgen.writeFieldName(fieldName);
                    // writeObject hands the value to whatever serializer the generator's codec has
                    // for its runtime type. That covers LocalDateTime, the lists, the map and the
                    // nested settings and video objects.
                    jgen.writeObject(value.startTime());
                    fieldName = "endTime";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.endTime());
                    fieldName = "track";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.track());
                    fieldName = "speakers";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.speakers());
                    fieldName = "sponsoredBy";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.sponsoredBy());
                    fieldName = "files";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.files());
                    fieldName = "location";
                    jgen.writeFieldName(fieldName);
                    // The five String properties go straight to writeString instead of through
                    // writeObject.
                    jgen.writeString(value.location());
                    fieldName = "title";
                    jgen.writeFieldName(fieldName);
                    jgen.writeString(value.title());
                    fieldName = "type";
                    jgen.writeFieldName(fieldName);
                    jgen.writeString(value.type());
                    fieldName = "id";
                    jgen.writeFieldName(fieldName);
                    jgen.writeString(value.id());
                    fieldName = "description";
                    jgen.writeFieldName(fieldName);
                    jgen.writeString(value.description());
                    fieldName = "priority";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.priority());
                    fieldName = "settings";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.settings());
                    fieldName = "video";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.video());
                } catch (Exception e) {
                    // Adds a path reference of (value, fieldName) to the failure. For example, an
                    // error while writing files reports the files property.
                    throw JsonMappingException.wrapWithPath(e, value, fieldName);
                }
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(value, jgen);
                } else {
                    jgen.writeEndObject();
                }
            } catch (Throwable thrown) {
                // Routes every failure, including the IOException a generator can throw, through
                // sneakyThrow. The method can then omit a throws clause while callers still
                // receive the original exception unchanged.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    /**
     * Reads a Session from a JSON object. As a ResolvableDeserializer it gets resolve called once
     * after construction, and that call supplies the delegate deserializers each property needs.
     */
    public final static class JacksonDeserializer extends StdDeserializer<Session> implements ResolvableDeserializer {

        /**
         * The default fields give the starting value for each property when the JSON omits it.
         * They stay null unless a setter, or the module, assigns them.
         */
        private LocalDateTime defaultStartTime;

        private LocalDateTime defaultEndTime;

        private List<String> defaultTrack;

        private List<String> defaultSpeakers;

        private List<String> defaultSponsoredBy;

        private List<FileItem> defaultFiles;

        private String defaultLocation;

        private String defaultTitle;

        private String defaultType;

        private String defaultId;

        private String defaultDescription;

        private Map<String, Double> defaultPriority;

        private Session.Settings defaultSettings;

        private SessionStreamList defaultVideo;

        /**
         * Delegate deserializers, one per property. They stay null until resolve runs. They are
         * raw JsonDeserializer, so deserialize casts each result to the property's type.
         */
        private JsonDeserializer startTimeDeserializer;

        private JsonDeserializer endTimeDeserializer;

        private JsonDeserializer trackDeserializer;

        private JsonDeserializer speakersDeserializer;

        private JsonDeserializer sponsoredByDeserializer;

        private JsonDeserializer filesDeserializer;

        private JsonDeserializer locationDeserializer;

        private JsonDeserializer titleDeserializer;

        private JsonDeserializer typeDeserializer;

        private JsonDeserializer idDeserializer;

        private JsonDeserializer descriptionDeserializer;

        private JsonDeserializer priorityDeserializer;

        private JsonDeserializer settingsDeserializer;

        private JsonDeserializer videoDeserializer;

        public JacksonDeserializer() {
            // Registers Session as the handled type reported by StdDeserializer.
            super(Session.class);
        }

        @Override
        public void resolve(DeserializationContext ctxt)
                throws JsonMappingException {
            // Looks up a deserializer from the current context for each property's declared type.
            // Any modules registered for LocalDateTime, FileItem and the other types are therefore
            // used.
            TypeFactory typeFactory = ctxt.getTypeFactory();
            startTimeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(LocalDateTime.class));
            endTimeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(LocalDateTime.class));
            // A parametric type keeps the element type. The files list below is then read as
            // FileItem objects rather than generic maps.
            trackDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
            speakersDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
            sponsoredByDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
            filesDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(FileItem.class)));
            locationDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            titleDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            descriptionDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            // Reads priority as a map with String keys and Double values. JSON numbers under those
            // keys are read as doubles.
            priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
            settingsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(Session.Settings.class));
            videoDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(SessionStreamList.class));
        }

        /**
         * Each setter stores one default and returns this, so calls can be chained. A default only
         * affects Session objects built by later deserialize calls.
         */
        public JacksonDeserializer setDefaultDescription(String defaultDescription) {
            this.defaultDescription = defaultDescription;
            return this;
        }

        public JacksonDeserializer setDefaultEndTime(LocalDateTime defaultEndTime) {
            this.defaultEndTime = defaultEndTime;
            return this;
        }

        public JacksonDeserializer setDefaultFiles(List<FileItem> defaultFiles) {
            this.defaultFiles = defaultFiles;
            return this;
        }

        public JacksonDeserializer setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public JacksonDeserializer setDefaultLocation(String defaultLocation) {
            this.defaultLocation = defaultLocation;
            return this;
        }

        public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }

        public JacksonDeserializer setDefaultSettings(Session.Settings defaultSettings) {
            this.defaultSettings = defaultSettings;
            return this;
        }

        public JacksonDeserializer setDefaultSpeakers(List<String> defaultSpeakers) {
            this.defaultSpeakers = defaultSpeakers;
            return this;
        }

        public JacksonDeserializer setDefaultSponsoredBy(List<String> defaultSponsoredBy) {
            this.defaultSponsoredBy = defaultSponsoredBy;
            return this;
        }

        public JacksonDeserializer setDefaultStartTime(LocalDateTime defaultStartTime) {
            this.defaultStartTime = defaultStartTime;
            return this;
        }

        public JacksonDeserializer setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
            return this;
        }

        public JacksonDeserializer setDefaultTrack(List<String> defaultTrack) {
            this.defaultTrack = defaultTrack;
            return this;
        }

        public JacksonDeserializer setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        public JacksonDeserializer setDefaultVideo(SessionStreamList defaultVideo) {
            this.defaultVideo = defaultVideo;
            return this;
        }

        @Override
        public Session deserialize(JsonParser jp, DeserializationContext ctxt)
        {
            try {
                // The parser may arrive on the object's opening brace or already on its first
                // field name. Advancing once in the first case means both paths continue on a
                // FIELD_NAME, or on END_OBJECT for {}.
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }
                // Locals start from the defaults, so an absent key keeps its default. For example,
                // {"title":"A"} with no defaults set yields title "A" and null for the other
                // thirteen properties.
                LocalDateTime startTime = defaultStartTime;
                LocalDateTime endTime = defaultEndTime;
                List<String> track = defaultTrack;
                List<String> speakers = defaultSpeakers;
                List<String> sponsoredBy = defaultSponsoredBy;
                List<FileItem> files = defaultFiles;
                String location = defaultLocation;
                String title = defaultTitle;
                String type = defaultType;
                String id = defaultId;
                String description = defaultDescription;
                Map<String, Double> priority = defaultPriority;
                Session.Settings settings = defaultSettings;
                SessionStreamList video = defaultVideo;
                // Each pass starts on a FIELD_NAME token and ends one token past that field's
                // value. The loop stops at the END_OBJECT that closes this Session.
                while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    // The name is taken before advancing, because after nextToken the current
                    // token is the value rather than the key.
                    String fieldName = jp.getCurrentName();
                    try {
                        // Moves onto the value, so the null check and the delegate both see the
                        // value's first token.
                        jp.nextToken();
                        // A key that appears twice is assigned twice, so the later value wins.
                        if (fieldName.equals("startTime")) {
                            // An explicit JSON null goes to getNullValue instead of deserialize.
                            // "startTime": null therefore replaces a configured default with the
                            // delegate's null value rather than keeping the default.
                            startTime = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (LocalDateTime) startTimeDeserializer.getNullValue(ctxt)
                                    : (LocalDateTime) startTimeDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("endTime")) {
                            endTime = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (LocalDateTime) endTimeDeserializer.getNullValue(ctxt)
                                    : (LocalDateTime) endTimeDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("track")) {
                            track = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (List<String>) trackDeserializer.getNullValue(ctxt)
                                    : (List<String>) trackDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("speakers")) {
                            speakers = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (List<String>) speakersDeserializer.getNullValue(ctxt)
                                    : (List<String>) speakersDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("sponsoredBy")) {
                            sponsoredBy = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (List<String>) sponsoredByDeserializer.getNullValue(ctxt)
                                    : (List<String>) sponsoredByDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("files")) {
                            files = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (List<FileItem>) filesDeserializer.getNullValue(ctxt)
                                    : (List<FileItem>) filesDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("location")) {
                            location = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (String) locationDeserializer.getNullValue(ctxt)
                                    : (String) locationDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("title")) {
                            title = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (String) titleDeserializer.getNullValue(ctxt)
                                    : (String) titleDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("type")) {
                            type = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (String) typeDeserializer.getNullValue(ctxt)
                                    : (String) typeDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("id")) {
                            id = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (String) idDeserializer.getNullValue(ctxt)
                                    : (String) idDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("description")) {
                            description = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (String) descriptionDeserializer.getNullValue(ctxt)
                                    : (String) descriptionDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("priority")) {
                            priority = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (Map<String, Double>) priorityDeserializer.getNullValue(ctxt)
                                    : (Map<String, Double>) priorityDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("settings")) {
                            settings = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (Session.Settings) settingsDeserializer.getNullValue(ctxt)
                                    : (Session.Settings) settingsDeserializer.deserialize(jp, ctxt);
                        }
                        else if (fieldName.equals("video")) {
                            video = jp.getCurrentToken() == JsonToken.VALUE_NULL
                                    ? (SessionStreamList) videoDeserializer.getNullValue(ctxt)
                                    : (SessionStreamList) videoDeserializer.deserialize(jp, ctxt);
                        } else {
                            // An unrecognised key is ignored instead of raising an error.
                            // skipChildren jumps over a whole nested object or array and leaves
                            // the parser on its closing token; on a scalar it does nothing.
                            jp.skipChildren();
                        }
                    } catch (Exception e) {
                        // Tags the failure with Session and the key being read, so an error inside
                        // speakers reports that property.
                        throw JsonMappingException.wrapWithPath(e, Session.class, fieldName);
                    }
                    // Delegates leave the parser on the last token of their value. This step moves
                    // on to the next FIELD_NAME or to the closing END_OBJECT.
                    jp.nextToken();
                }
                // The arguments must stay in the same order as the constructor parameters, for the
                // same reason as in the superclass call above.
                return new AutoValue_Session(
                        startTime,
                        endTime,
                        track,
                        speakers,
                        sponsoredBy,
                        files,
                        location,
                        title,
                        type,
                        id,
                        description,
                        priority,
                        settings,
                        video);
            } catch (Throwable thrown) {
                // Rethrows parse failures, including checked IOExceptions, without wrapping them,
                // so deserialize needs no throws clause.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Because of erasure the cast to T is never checked at run time, so any Throwable
            // passes through unchanged. The method never returns normally; its RuntimeException
            // return type only lets callers write throw in front of it.
            throw (T) thrown;
        }
    }

    /**
     * A Jackson module that, once registered on an ObjectMapper, supplies the serializer and a
     * default-carrying deserializer for Session.
     */
    public static final class JacksonModule extends SimpleModule {

        /**
         * The module-level defaults are copied into each new JacksonDeserializer when Jackson asks
         * this module for one.
         */
        private LocalDateTime defaultStartTime;

        private LocalDateTime defaultEndTime;

        private List<String> defaultTrack;

        private List<String> defaultSpeakers;

        private List<String> defaultSponsoredBy;

        private List<FileItem> defaultFiles;

        private String defaultLocation;

        private String defaultTitle;

        private String defaultType;

        private String defaultId;

        private String defaultDescription;

        private Map<String, Double> defaultPriority;

        private Session.Settings defaultSettings;

        private SessionStreamList defaultVideo;

        public JacksonModule() {
            // Passes "Session" to SimpleModule as the module's name.
            super("Session");
            // Registers the serializer for Session; Jackson uses it whenever it writes a value
            // handled as a Session.
            this.addSerializer(Session.class, new JacksonSerializer());
            // Overrides the deserializer lookup instead of registering one fixed instance, so each
            // lookup builds a deserializer carrying the module's current defaults.
            this.setDeserializers(new SimpleDeserializers() {
                @SuppressWarnings("unchecked")
                @Override
                public JsonDeserializer<?> findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
                    // Matches Session and any subtype. A request for AutoValue_Session, for
                    // instance, also receives this deserializer, which returns an
                    // AutoValue_Session in every case.
                    if (Session.class.isAssignableFrom(type.getRawClass())) {
                        // Each lookup makes a new deserializer and copies the defaults into it at
                        // that moment. Changing a module default later does not reach a
                        // deserializer that was already handed out.
                        JacksonDeserializer deserializer = new JacksonDeserializer();
                        deserializer.setDefaultStartTime(defaultStartTime);
                        deserializer.setDefaultEndTime(defaultEndTime);
                        deserializer.setDefaultTrack(defaultTrack);
                        deserializer.setDefaultSpeakers(defaultSpeakers);
                        deserializer.setDefaultSponsoredBy(defaultSponsoredBy);
                        deserializer.setDefaultFiles(defaultFiles);
                        deserializer.setDefaultLocation(defaultLocation);
                        deserializer.setDefaultTitle(defaultTitle);
                        deserializer.setDefaultType(defaultType);
                        deserializer.setDefaultId(defaultId);
                        deserializer.setDefaultDescription(defaultDescription);
                        deserializer.setDefaultPriority(defaultPriority);
                        deserializer.setDefaultSettings(defaultSettings);
                        deserializer.setDefaultVideo(defaultVideo);
                        return deserializer;
                    }
                    // Any other type falls through to the base SimpleDeserializers lookup.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        /**
         * Module setters only store values for later lookups and return this for chaining. They
         * should be called before the mapper first needs a Session deserializer.
         */
        public JacksonModule setDefaultDescription(String defaultDescription) {
            this.defaultDescription = defaultDescription;
        return this;
        }

        public JacksonModule setDefaultEndTime(LocalDateTime defaultEndTime) {
            this.defaultEndTime = defaultEndTime;
        return this;
        }

        public JacksonModule setDefaultFiles(List<FileItem> defaultFiles) {
            this.defaultFiles = defaultFiles;
        return this;
        }

        public JacksonModule setDefaultId(String defaultId) {
            this.defaultId = defaultId;
        return this;
        }

        public JacksonModule setDefaultLocation(String defaultLocation) {
            this.defaultLocation = defaultLocation;
        return this;
        }

        public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
        return this;
        }

        public JacksonModule setDefaultSettings(Session.Settings defaultSettings) {
            this.defaultSettings = defaultSettings;
        return this;
        }

        public JacksonModule setDefaultSpeakers(List<String> defaultSpeakers) {
            this.defaultSpeakers = defaultSpeakers;
        return this;
        }

        public JacksonModule setDefaultSponsoredBy(List<String> defaultSponsoredBy) {
            this.defaultSponsoredBy = defaultSponsoredBy;
        return this;
        }

        public JacksonModule setDefaultStartTime(LocalDateTime defaultStartTime) {
            this.defaultStartTime = defaultStartTime;
        return this;
        }

        public JacksonModule setDefaultTitle(String defaultTitle) {
            this.defaultTitle = defaultTitle;
        return this;
        }

        public JacksonModule setDefaultTrack(List<String> defaultTrack) {
            this.defaultTrack = defaultTrack;
        return this;
        }

        public JacksonModule setDefaultType(String defaultType) {
            this.defaultType = defaultType;
        return this;
        }

        public JacksonModule setDefaultVideo(SessionStreamList defaultVideo) {
            this.defaultVideo = defaultVideo;
        return this;
        }
    }

}
