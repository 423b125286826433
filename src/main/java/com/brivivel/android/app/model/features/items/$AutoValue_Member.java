/*
 * Converts Member values to and from JSON with Jackson, reading and writing each property by name
 * in explicit code rather than by reflection. JacksonModule is the entry point: registering it on
 * an ObjectMapper installs JacksonSerializer for Member, plus a deserializer lookup that builds a
 * fresh JacksonDeserializer for Member or any subtype, seeded with the module's per-property
 * defaults. On read, Jackson calls resolve before deserialize so that each property's value
 * deserializer is ready. deserialize then starts every property at its default, overwrites the
 * ones whose keys appear in the object, and builds an AutoValue_Member. On write, all twenty
 * properties are emitted under the same keys the reader compares against.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;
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

import lombok.SneakyThrows;

/**
 * Adds no state of its own: it holds the three nested Jackson classes and forwards construction to
 * $$AutoValue_Member.
 */
public abstract class $AutoValue_Member extends $$AutoValue_Member {

    /**
     * Takes the twenty properties in the exact order the super call passes them on, and
     * deserialize passes that same order to AutoValue_Member. Adding, removing or reordering a
     * property means changing this parameter list, the super call, that constructor call and the
     * serializer together.
     */
    public $AutoValue_Member(
            Map<String, Double> priority,
            String position,
            String phone,
            String type,
            String id,
            String firstName,
            String lastName,
            String email,
            String description,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            Image photo,
            List<String> scheduleSessions,
            List<FileItem> files,
            String featureId,
            String featureName,
            String groupName,
            List<String> group) {
        super(priority, position, phone, type, id, firstName, lastName, email, description, company, twitter, facebook, linkedin, photo, scheduleSessions, files, featureId, featureName, groupName, group);
    }

    /**
     * Register this on an ObjectMapper. Its default fields are read only inside
     * findBeanDeserializer, so a setter call affects deserializers looked up after it. A
     * deserializer that has already been handed out keeps the values it was given.
     */
    public static final class JacksonModule extends SimpleModule {
        
        /**
         * Per-property fallbacks, all null until a setter runs. A property missing from the JSON
         * object takes this value in each Member built by a deserializer from this module. Map,
         * List and Image defaults are handed on by reference, with no copy made here, so each such
         * Member starts from the same object.
         */
        private Map<String, Double> defaultPriority;
        
        private String defaultPosition;
        
        private String defaultPhone;
        
        private String defaultType;
        
        private String defaultId;
        
        private String defaultFirstName;
        
        private String defaultLastName;
        
        private String defaultEmail;
        
        private String defaultDescription;
        
        private String defaultCompany;
        
        private String defaultTwitter;
        
        private String defaultFacebook;
        
        private String defaultLinkedin;
        
        private Image defaultPhoto;
        
        private List<String> defaultScheduleSessions;
        
        private List<FileItem> defaultFiles;
        
        private String defaultFeatureId;
        
        private String defaultFeatureName;
        
        private String defaultGroupName;
        
        private List<String> defaultGroup;
        
        public JacksonModule() {
            super("Member");
            // SimpleSerializers also matches subtypes of a registered type, so instances of
            // Member's concrete subclasses are written by JacksonSerializer as well.
            addSerializer(Member.class, new JacksonSerializer());
            // The bean lookup is overridden so that each lookup builds a new JacksonDeserializer
            // carrying the module's defaults as they stand at that moment.
            setDeserializers(new SimpleDeserializers() {
                @Override
                public JsonDeserializer<?> findBeanDeserializer(JavaType type, DeserializationConfig deserConfig, BeanDescription beanDesc) throws JsonMappingException {
                    Class<?> clazz = type.getRawClass();
                    // isAssignableFrom matches Member itself and any subtype of it. A request for
                    // either type therefore gets a deserializer that builds AutoValue_Member.
                    if (Member.class.isAssignableFrom(clazz)) {
                        $AutoValue_Member.JacksonDeserializer deserializer = new $AutoValue_Member.JacksonDeserializer();
                        // Copies every module default into the new deserializer. Jackson calls
                        // resolve on the returned ResolvableDeserializer before using it, so the
                        // per-property deserializers are filled in afterwards.
                        deserializer.setDefaultPriority(defaultPriority);
                        deserializer.setDefaultPosition(defaultPosition);
                        deserializer.setDefaultPhone(defaultPhone);
                        deserializer.setDefaultType(defaultType);
                        deserializer.setDefaultId(defaultId);
                        deserializer.setDefaultFirstName(defaultFirstName);
                        deserializer.setDefaultLastName(defaultLastName);
                        deserializer.setDefaultEmail(defaultEmail);
                        deserializer.setDefaultDescription(defaultDescription);
                        deserializer.setDefaultCompany(defaultCompany);
                        deserializer.setDefaultTwitter(defaultTwitter);
                        deserializer.setDefaultFacebook(defaultFacebook);
                        deserializer.setDefaultLinkedin(defaultLinkedin);
                        deserializer.setDefaultPhoto(defaultPhoto);
                        deserializer.setDefaultScheduleSessions(defaultScheduleSessions);
                        deserializer.setDefaultFiles(defaultFiles);
                        deserializer.setDefaultFeatureId(defaultFeatureId);
                        deserializer.setDefaultFeatureName(defaultFeatureName);
                        deserializer.setDefaultGroupName(defaultGroupName);
                        deserializer.setDefaultGroup(defaultGroup);
                        return deserializer;
                    }
                    // Every other type falls through to the standard lookup. With no deserializers
                    // added to this SimpleDeserializers, that returns null, and Jackson goes on
                    // searching elsewhere.
                    return super.findBeanDeserializer(type, deserConfig, beanDesc);
                }
            });
        }
        
        /**
         * Each setter stores the value and returns the module, so configuration calls can be
         * chained. Passing null restores the plain null fallback for that property.
         */
        public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }
                
        public JacksonModule setDefaultPosition(String defaultPosition) {
            this.defaultPosition = defaultPosition;
            return this;
        }
                
        public JacksonModule setDefaultPhone(String defaultPhone) {
            this.defaultPhone = defaultPhone;
            return this;
        }
                
        public JacksonModule setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }
                
        public JacksonModule setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }
                
        public JacksonModule setDefaultFirstName(String defaultFirstName) {
            this.defaultFirstName = defaultFirstName;
            return this;
        }
                
        public JacksonModule setDefaultLastName(String defaultLastName) {
            this.defaultLastName = defaultLastName;
            return this;
        }
                
        public JacksonModule setDefaultEmail(String defaultEmail) {
            this.defaultEmail = defaultEmail;
            return this;
        }
                
        public JacksonModule setDefaultDescription(String defaultDescription) {
            this.defaultDescription = defaultDescription;
            return this;
        }
                
        public JacksonModule setDefaultCompany(String defaultCompany) {
            this.defaultCompany = defaultCompany;
            return this;
        }
                
        public JacksonModule setDefaultTwitter(String defaultTwitter) {
            this.defaultTwitter = defaultTwitter;
            return this;
        }
                
        public JacksonModule setDefaultFacebook(String defaultFacebook) {
            this.defaultFacebook = defaultFacebook;
            return this;
        }
                
        public JacksonModule setDefaultLinkedin(String defaultLinkedin) {
            this.defaultLinkedin = defaultLinkedin;
            return this;
        }
                
        public JacksonModule setDefaultPhoto(Image defaultPhoto) {
            this.defaultPhoto = defaultPhoto;
            return this;
        }
                
        public JacksonModule setDefaultScheduleSessions(List<String> defaultScheduleSessions) {
            this.defaultScheduleSessions = defaultScheduleSessions;
            return this;
        }
                
        public JacksonModule setDefaultFiles(List<FileItem> defaultFiles) {
            this.defaultFiles = defaultFiles;
            return this;
        }
                
        public JacksonModule setDefaultFeatureId(String defaultFeatureId) {
            this.defaultFeatureId = defaultFeatureId;
            return this;
        }
                
        public JacksonModule setDefaultFeatureName(String defaultFeatureName) {
            this.defaultFeatureName = defaultFeatureName;
            return this;
        }
                
        public JacksonModule setDefaultGroupName(String defaultGroupName) {
            this.defaultGroupName = defaultGroupName;
            return this;
        }
                
        public JacksonModule setDefaultGroup(List<String> defaultGroup) {
            this.defaultGroup = defaultGroup;
            return this;
        }
                
    }
    
    /**
     * Reads one JSON object into a Member. It holds two groups of state: value deserializers
     * filled by resolve, and defaults filled by the setters. resolve must run before deserialize;
     * otherwise the first property present hits a null deserializer, and the NullPointerException
     * is thrown wrapped with that key's path.
     */
    public static final class JacksonDeserializer extends StdDeserializer<Member> implements ResolvableDeserializer {
        
        /**
         * One deserializer per property, chosen in resolve from the property's declared Java type.
         * All of them stay null until resolve runs.
         */
        private JsonDeserializer<?> priorityDeserializer;
        
        private JsonDeserializer<?> positionDeserializer;
        
        private JsonDeserializer<?> phoneDeserializer;
        
        private JsonDeserializer<?> typeDeserializer;
        
        private JsonDeserializer<?> idDeserializer;
        
        private JsonDeserializer<?> firstNameDeserializer;
        
        private JsonDeserializer<?> lastNameDeserializer;
        
        private JsonDeserializer<?> emailDeserializer;
        
        private JsonDeserializer<?> descriptionDeserializer;
        
        private JsonDeserializer<?> companyDeserializer;
        
        private JsonDeserializer<?> twitterDeserializer;
        
        private JsonDeserializer<?> facebookDeserializer;
        
        private JsonDeserializer<?> linkedinDeserializer;
        
        private JsonDeserializer<?> photoDeserializer;
        
        private JsonDeserializer<?> scheduleSessionsDeserializer;
        
        private JsonDeserializer<?> filesDeserializer;
        
        private JsonDeserializer<?> featureIdDeserializer;
        
        private JsonDeserializer<?> featureNameDeserializer;
        
        private JsonDeserializer<?> groupNameDeserializer;
        
        private JsonDeserializer<?> groupDeserializer;
        
        /**
         * Starting values for each property. A key absent from the JSON leaves the property at
         * this value, while an explicit JSON null replaces it with the null value of that
         * property's deserializer.
         */
        private Map<String, Double> defaultPriority;
        
        private String defaultPosition;
        
        private String defaultPhone;
        
        private String defaultType;
        
        private String defaultId;
        
        private String defaultFirstName;
        
        private String defaultLastName;
        
        private String defaultEmail;
        
        private String defaultDescription;
        
        private String defaultCompany;
        
        private String defaultTwitter;
        
        private String defaultFacebook;
        
        private String defaultLinkedin;
        
        private Image defaultPhoto;
        
        private List<String> defaultScheduleSessions;
        
        private List<FileItem> defaultFiles;
        
        private String defaultFeatureId;
        
        private String defaultFeatureName;
        
        private String defaultGroupName;
        
        private List<String> defaultGroup;
        
        /**
         * Declares Member as the handled type, which StdDeserializer reports through handledType.
         */
        public JacksonDeserializer() {
            super(Member.class);
        }
        
        @Override
        public void resolve(DeserializationContext ctxt) throws JsonMappingException {
            // Looks up a root value deserializer for each property's full generic type, for
            // example Map<String, Double> for priority and List<FileItem> for files. Element types
            // are thus handled by whatever deserializers the mapper has, including any registered
            // for Image or FileItem. Because these are root lookups, none is bound to a bean
            // property, so contextual deserializers see no property.
            TypeFactory typeFactory = ctxt.getTypeFactory();
            priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class, typeFactory.constructType(String.class), typeFactory.constructType(Double.class)));
            positionDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            phoneDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            firstNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            lastNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            emailDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            descriptionDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            companyDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            twitterDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            facebookDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            linkedinDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            // photo, scheduleSessions, files and group use the mapper's deserializers for Image,
            // List<String>, List<FileItem> and List<String>; the remaining fields all use the
            // String deserializer.
            photoDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(Image.class));
            scheduleSessionsDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
            filesDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(FileItem.class)));
            featureIdDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            featureNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            groupNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            groupDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class, typeFactory.constructType(String.class)));
        }
        
        /**
         * Same chaining pattern as the module setters. JacksonModule calls all of them once for
         * each lookup; they can also be used to configure a deserializer built directly.
         */
        public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }
                
        public JacksonDeserializer setDefaultPosition(String defaultPosition) {
            this.defaultPosition = defaultPosition;
            return this;
        }
                
        public JacksonDeserializer setDefaultPhone(String defaultPhone) {
            this.defaultPhone = defaultPhone;
            return this;
        }
                
        public JacksonDeserializer setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }
                
        public JacksonDeserializer setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }
                
        public JacksonDeserializer setDefaultFirstName(String defaultFirstName) {
            this.defaultFirstName = defaultFirstName;
            return this;
        }
                
        public JacksonDeserializer setDefaultLastName(String defaultLastName) {
            this.defaultLastName = defaultLastName;
            return this;
        }
                
        public JacksonDeserializer setDefaultEmail(String defaultEmail) {
            this.defaultEmail = defaultEmail;
            return this;
        }
                
        public JacksonDeserializer setDefaultDescription(String defaultDescription) {
            this.defaultDescription = defaultDescription;
            return this;
        }
                
        public JacksonDeserializer setDefaultCompany(String defaultCompany) {
            this.defaultCompany = defaultCompany;
            return this;
        }
                
        public JacksonDeserializer setDefaultTwitter(String defaultTwitter) {
            this.defaultTwitter = defaultTwitter;
            return this;
        }
                
        public JacksonDeserializer setDefaultFacebook(String defaultFacebook) {
            this.defaultFacebook = defaultFacebook;
            return this;
        }
                
        public JacksonDeserializer setDefaultLinkedin(String defaultLinkedin) {
            this.defaultLinkedin = defaultLinkedin;
            return this;
        }
                
        public JacksonDeserializer setDefaultPhoto(Image defaultPhoto) {
            this.defaultPhoto = defaultPhoto;
            return this;
        }
                
        public JacksonDeserializer setDefaultScheduleSessions(List<String> defaultScheduleSessions) {
            this.defaultScheduleSessions = defaultScheduleSessions;
            return this;
        }
                
        public JacksonDeserializer setDefaultFiles(List<FileItem> defaultFiles) {
            this.defaultFiles = defaultFiles;
            return this;
        }
                
        public JacksonDeserializer setDefaultFeatureId(String defaultFeatureId) {
            this.defaultFeatureId = defaultFeatureId;
            return this;
        }
                
        public JacksonDeserializer setDefaultFeatureName(String defaultFeatureName) {
            this.defaultFeatureName = defaultFeatureName;
            return this;
        }
                
        public JacksonDeserializer setDefaultGroupName(String defaultGroupName) {
            this.defaultGroupName = defaultGroupName;
            return this;
        }
                
        public JacksonDeserializer setDefaultGroup(List<String> defaultGroup) {
            this.defaultGroup = defaultGroup;
            return this;
        }
                
        @Override
        @SneakyThrows
        public Member deserialize(JsonParser p, DeserializationContext ctxt) {
            // Steps past the opening brace, so the loop below starts on a field name or, for an
            // empty object, on END_OBJECT.
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            // Every property starts at its default, and only keys found in the loop overwrite it.
            Map<String, Double> priority = defaultPriority;
            String position = defaultPosition;
            String phone = defaultPhone;
            String type = defaultType;
            String id = defaultId;
            String firstName = defaultFirstName;
            String lastName = defaultLastName;
            String email = defaultEmail;
            String description = defaultDescription;
            String company = defaultCompany;
            String twitter = defaultTwitter;
            String facebook = defaultFacebook;
            String linkedin = defaultLinkedin;
            Image photo = defaultPhoto;
            List<String> scheduleSessions = defaultScheduleSessions;
            List<FileItem> files = defaultFiles;
            String featureId = defaultFeatureId;
            String featureName = defaultFeatureName;
            String groupName = defaultGroupName;
            List<String> group = defaultGroup;
            // Each pass starts on a FIELD_NAME. The update step moves from the last token of the
            // value just read to the next field name or to the closing END_OBJECT. Example: for {}
            // the body never runs and every property keeps its default.
            for (; p.getCurrentToken() != JsonToken.END_OBJECT; p.nextToken()) {
                // Captured before the try, so the catch block can name the key that was being
                // read.
                String fieldName = p.getCurrentName();
                try {
                    // Moves onto the value token. Each deserializer below starts there and leaves
                    // the parser on that value's last token, which the loop's nextToken then steps
                    // past.
                    p.nextToken();
                    // Keys are compared exactly and case-sensitively, one after another. The first
                    // match reads the value, and continue skips the remaining comparisons. A
                    // repeated key is read again and the later value wins. Example:
                    // {"id":"a","id":"b"} gives id "b".
                    if (fieldName.equals("priority")) {
                        // A JSON null does not keep the default: it is replaced by whatever the
                        // property deserializer's getNullValue returns. The unchecked cast relies
                        // on resolve having chosen a deserializer for Map<String, Double>.
                        priority = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (Map<String, Double>) priorityDeserializer.getNullValue(ctxt) : (Map<String, Double>) priorityDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("position")) {
                        position = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) positionDeserializer.getNullValue(ctxt) : (String) positionDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("phone")) {
                        phone = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) phoneDeserializer.getNullValue(ctxt) : (String) phoneDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("type")) {
                        type = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) typeDeserializer.getNullValue(ctxt) : (String) typeDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("id")) {
                        id = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) idDeserializer.getNullValue(ctxt) : (String) idDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("firstName")) {
                        firstName = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) firstNameDeserializer.getNullValue(ctxt) : (String) firstNameDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("lastName")) {
                        lastName = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) lastNameDeserializer.getNullValue(ctxt) : (String) lastNameDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("email")) {
                        email = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) emailDeserializer.getNullValue(ctxt) : (String) emailDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("description")) {
                        description = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) descriptionDeserializer.getNullValue(ctxt) : (String) descriptionDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("company")) {
                        company = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) companyDeserializer.getNullValue(ctxt) : (String) companyDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("twitter")) {
                        twitter = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) twitterDeserializer.getNullValue(ctxt) : (String) twitterDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("facebook")) {
                        facebook = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) facebookDeserializer.getNullValue(ctxt) : (String) facebookDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("linkedin")) {
                        linkedin = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) linkedinDeserializer.getNullValue(ctxt) : (String) linkedinDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("photo")) {
                        // Image values go through whatever deserializer the mapper has for Image,
                        // so a failure inside it is reported here under the photo key.
                        photo = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (Image) photoDeserializer.getNullValue(ctxt) : (Image) photoDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("scheduleSessions")) {
                        scheduleSessions = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (List<String>) scheduleSessionsDeserializer.getNullValue(ctxt) : (List<String>) scheduleSessionsDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("files")) {
                        // The list deserializer reads each element with the mapper's FileItem
                        // deserializer; a JSON null for the whole key goes through getNullValue
                        // like every other property.
                        files = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (List<FileItem>) filesDeserializer.getNullValue(ctxt) : (List<FileItem>) filesDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("featureId")) {
                        featureId = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) featureIdDeserializer.getNullValue(ctxt) : (String) featureIdDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("featureName")) {
                        featureName = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) featureNameDeserializer.getNullValue(ctxt) : (String) featureNameDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("groupName")) {
                        groupName = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (String) groupNameDeserializer.getNullValue(ctxt) : (String) groupNameDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    if (fieldName.equals("group")) {
                        group = (p.getCurrentToken() == JsonToken.VALUE_NULL ? (List<String>) groupDeserializer.getNullValue(ctxt) : (List<String>) groupDeserializer.deserialize(p, ctxt));
                        continue;
                    }
                    // Unknown keys are ignored, not rejected. skipChildren moves past a nested
                    // object or array to its closing token and does nothing for a scalar, so the
                    // loop's nextToken lands on the next key either way. Example: in
                    // {"extra":{"a":1},"id":"x"} the extra object is skipped and id is still read.
                    p.skipChildren();
                } catch (Exception e) {
                    // Wraps any failure, including a NullPointerException from an unresolved
                    // deserializer, as a JsonMappingException whose path adds Member and the key
                    // being read. Errors from the loop's own nextToken fall outside the try and
                    // are not wrapped this way.
                    throw JsonMappingException.wrapWithPath(e, Member.class, fieldName);
                }
            }
            // Builds the result with the arguments in the constructor's order. A key never seen
            // leaves its default reference in place, so the Member may share a default Map, List
            // or Image with other instances.
            return new AutoValue_Member(
                    priority,
                    position,
                    phone,
                    type,
                    id,
                    firstName,
                    lastName,
                    email,
                    description,
                    company,
                    twitter,
                    facebook,
                    linkedin,
                    photo,
                    scheduleSessions,
                    files,
                    featureId,
                    featureName,
                    groupName,
                    group);
        }
    }
    
    /**
     * Writes a Member as one JSON object with all twenty keys, always in the same order and always
     * present, even when a value is null.
     */
    public static final class JacksonSerializer extends JsonSerializer<Member> {
        @Override
        public void serialize(Member value, JsonGenerator gen, SerializerProvider serializers) {
            // Plain serialization takes the typed path with no type serializer, so both entry
            // points share one body.
            serializeWithType(value, gen, serializers, null);
        }
        
        @Override
        @SneakyThrows
        public void serializeWithType(Member value, JsonGenerator gen, SerializerProvider serializers, TypeSerializer typeSer) {
            // With polymorphic type handling on, the type serializer writes the object's opening
            // along with the type id; otherwise a bare object is started. The closing step at the
            // end uses the same test, so the two stay matched.
            if (typeSer != null) {
                typeSer.writeTypePrefixForObject(value, gen, Member.class);
            } else {
                gen.writeStartObject();
            }
            // Updated before each write, so an exception is reported under the key that was being
            // written.
            String fieldName = null;
            try {
                fieldName = "priority";
                // writeObject hands maps, lists and Image values to the generator's codec, so the
                // generator must have one, as those created by an ObjectMapper do. Both
                // writeString and writeObject write JSON null for a null value, so a null property
                // appears as an explicit null rather than being left out.
                gen.writeFieldName("priority");
                gen.writeObject(value.priority());
                fieldName = "position";
                gen.writeFieldName("position");
                // Strings are written directly. Each key written here must equal the one compared
                // in deserialize, or the value will be skipped as unknown when read back.
                gen.writeString(value.position());
                fieldName = "phone";
                gen.writeFieldName("phone");
                gen.writeString(value.phone());
                fieldName = "type";
                gen.writeFieldName("type");
                gen.writeString(value.type());
                fieldName = "id";
                gen.writeFieldName("id");
                gen.writeString(value.id());
                fieldName = "firstName";
                gen.writeFieldName("firstName");
                gen.writeString(value.firstName());
                fieldName = "lastName";
                gen.writeFieldName("lastName");
                gen.writeString(value.lastName());
                fieldName = "email";
                gen.writeFieldName("email");
                gen.writeString(value.email());
                fieldName = "description";
                gen.writeFieldName("description");
                gen.writeString(value.description());
                fieldName = "company";
                gen.writeFieldName("company");
                gen.writeString(value.company());
                fieldName = "twitter";
                gen.writeFieldName("twitter");
                gen.writeString(value.twitter());
                fieldName = "facebook";
                gen.writeFieldName("facebook");
                gen.writeString(value.facebook());
                fieldName = "linkedin";
                gen.writeFieldName("linkedin");
                gen.writeString(value.linkedin());
                fieldName = "photo";
                gen.writeFieldName("photo");
                // photo, scheduleSessions, files and group go through writeObject, so their JSON
                // shape comes from whatever serializers the mapper has for Image, List and
                // FileItem.
                gen.writeObject(value.photo());
                fieldName = "scheduleSessions";
                gen.writeFieldName("scheduleSessions");
                gen.writeObject(value.scheduleSessions());
                fieldName = "files";
                gen.writeFieldName("files");
                gen.writeObject(value.files());
                fieldName = "featureId";
                gen.writeFieldName("featureId");
                gen.writeString(value.featureId());
                fieldName = "featureName";
                gen.writeFieldName("featureName");
                gen.writeString(value.featureName());
                fieldName = "groupName";
                gen.writeFieldName("groupName");
                gen.writeString(value.groupName());
                fieldName = "group";
                gen.writeFieldName("group");
                gen.writeObject(value.group());
            } catch (Exception e) {
                // Wraps the failure with the Member instance and the current key as the path
                // reference. On this path the closing token of the object is not written.
                throw JsonMappingException.wrapWithPath(e, value, fieldName);
            }
            // Closes what was opened above: the type serializer's suffix when it wrote the prefix,
            // otherwise a plain END_OBJECT.
            if (typeSer != null) {
                typeSer.writeTypeSuffixForObject(value, gen);
            } else {
                gen.writeEndObject();
            }
        }
    }
}
