/*
 * Binds the Company value type to Jackson JSON, in both directions. JacksonModule registers a
 * serializer, plus a deserializer lookup that copies its configured defaults into a new
 * JacksonDeserializer each time Jackson asks for one. Jackson must call resolve before
 * deserialize, because resolve looks up one child deserializer for each of the twenty fields.
 * deserialize starts every field at its default, overwrites the fields found in the object and
 * builds an AutoValue_Company. The serializer writes the same twenty keys in a fixed order. Three
 * keys differ from the accessor names, mapping company to "name", profile to "description" and
 * level to "category".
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
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.util.List;
import java.util.Map;

/**
 * Abstract layer between the abstract type and AutoValue_Company. It adds no state of its own and
 * only forwards the values it is given.
 */
public abstract class $AutoValue_Company extends $$AutoValue_Company {

    /**
     * Takes the twenty field values in the same order that JacksonDeserializer.deserialize passes
     * them to AutoValue_Company, so adding or reordering a field means changing both lists
     * together.
     */
    public $AutoValue_Company(
            final String id,
            final String type,
            final Map<String, Double> priority,
            final String website,
            final String email,
            final String phone,
            final String address,
            final String twitter,
            final String facebook,
            final String linkedin,
            final Image logo,
            final List<FileItem> files,
            String featureId,
            String featureName,
            List<String> sponsoredSessions,
            String processedLevel,
            List<MeetNowTeamMember> team,
            String company,
            String profile,
            List<String> level
    ) {
        // Forwards every argument unchanged and in the same positions, so the order here must
        // match the superclass constructor exactly.
        super(id, type, priority, website, email, phone, address, twitter, facebook, linkedin, logo, files, featureId, featureName, sponsoredSessions, processedLevel, team, company, profile, level);
    }

    /**
     * Jackson module that wires the Company serializer and deserializer into a mapper. It holds
     * the default values used for any field missing from incoming JSON.
     */
    public static final class JacksonModule extends SimpleModule {

        /**
         * Default field values, all null until a setter is called. They are only read when
         * findBeanDeserializer builds a new deserializer.
         */
        private String defaultId;
        private String defaultType;
        private Map<String, Double> defaultPriority;
        private String defaultWebsite;
        private String defaultEmail;
        private String defaultPhone;
        private String defaultAddress;
        private String defaultTwitter;
        private String defaultFacebook;
        private String defaultLinkedin;
        private Image defaultLogo;
        private List<FileItem> defaultFiles;
        private String defaultFeatureId;
        private String defaultFeatureName;
        private List<String> defaultSponsoredSessions;
        private String defaultProcessedLevel;
        private List<MeetNowTeamMember> defaultTeam;
        private String defaultCompany;
        private String defaultProfile;
        private List<String> defaultLevel;

        /**
         * Registers the module under the name "Company", adds the serializer, and installs a
         * deserializer lookup that produces a configured JacksonDeserializer.
         */
        public JacksonModule() {
            super("Company");
            // Registered for Company.class only, so Jackson picks this serializer whenever it
            // serializes a Company value.
            addSerializer(Company.class, new JacksonSerializer());
            // An anonymous SimpleDeserializers subclass is used rather than a fixed deserializer
            // instance, so that the module's current defaults can be copied in at lookup time.
            setDeserializers(new SimpleDeserializers() {
                @Override
                public JsonDeserializer<?> findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
                    // isAssignableFrom matches Company and every subtype of it. A request for
                    // AutoValue_Company, for example, also gets this deserializer rather than a
                    // bean deserializer built from its fields.
                    if (Company.class.isAssignableFrom(type.getRawClass())) {
                        // A fresh deserializer is built on each lookup and its defaults are copied
                        // now. A module setter called after this point therefore does not change a
                        // deserializer that has already been returned.
                        final JacksonDeserializer d = new JacksonDeserializer();
                        d.setDefaultId(defaultId);
                        d.setDefaultType(defaultType);
                        d.setDefaultPriority(defaultPriority);
                        d.setDefaultWebsite(defaultWebsite);
                        d.setDefaultEmail(defaultEmail);
                        d.setDefaultPhone(defaultPhone);
                        d.setDefaultAddress(defaultAddress);
                        d.setDefaultTwitter(defaultTwitter);
                        d.setDefaultFacebook(defaultFacebook);
                        d.setDefaultLinkedin(defaultLinkedin);
                        d.setDefaultLogo(defaultLogo);
                        d.setDefaultFiles(defaultFiles);
                        d.setDefaultFeatureId(defaultFeatureId);
                        d.setDefaultFeatureName(defaultFeatureName);
                        d.setDefaultSponsoredSessions(defaultSponsoredSessions);
                        d.setDefaultProcessedLevel(defaultProcessedLevel);
                        d.setDefaultTeam(defaultTeam);
                        d.setDefaultCompany(defaultCompany);
                        d.setDefaultProfile(defaultProfile);
                        d.setDefaultLevel(defaultLevel);
                        return d;
                    }
                    // Any type that is not a Company falls through to the normal
                    // SimpleDeserializers lookup.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        /**
         * Each setter stores the value and returns the module for chaining, for example new
         * JacksonModule().setDefaultType("t").setDefaultLevel(list). The value takes effect for
         * deserializers built after the call.
         */
        public JacksonModule setDefaultId(String id) {
            this.defaultId = id;
            return this;
        }

        public JacksonModule setDefaultType(String type) {
            this.defaultType = type;
            return this;
        }

        /**
         * The map is stored by reference. That same reference goes to every deserializer built
         * afterwards and becomes the starting priority in each parse where the JSON lacks a
         * "priority" key.
         */
        public JacksonModule setDefaultPriority(Map<String, Double> priority) {
            this.defaultPriority = priority;
            return this;
        }

        public JacksonModule setDefaultWebsite(String website) {
            this.defaultWebsite = website;
            return this;
        }

        public JacksonModule setDefaultEmail(String email) {
            this.defaultEmail = email;
            return this;
        }

        public JacksonModule setDefaultPhone(String phone) {
            this.defaultPhone = phone;
            return this;
        }

        public JacksonModule setDefaultAddress(String address) {
            this.defaultAddress = address;
            return this;
        }

        public JacksonModule setDefaultTwitter(String twitter) {
            this.defaultTwitter = twitter;
            return this;
        }

        public JacksonModule setDefaultFacebook(String facebook) {
            this.defaultFacebook = facebook;
            return this;
        }

        public JacksonModule setDefaultLinkedin(String linkedin) {
            this.defaultLinkedin = linkedin;
            return this;
        }

        public JacksonModule setDefaultLogo(Image logo) {
            this.defaultLogo = logo;
            return this;
        }

        public JacksonModule setDefaultFiles(List<FileItem> files) {
            this.defaultFiles = files;
            return this;
        }

        public JacksonModule setDefaultFeatureId(String featureId) {
            this.defaultFeatureId = featureId;
            return this;
        }

        public JacksonModule setDefaultFeatureName(String featureName) {
            this.defaultFeatureName = featureName;
            return this;
        }

        public JacksonModule setDefaultSponsoredSessions(List<String> sponsoredSessions) {
            this.defaultSponsoredSessions = sponsoredSessions;
            return this;
        }

        public JacksonModule setDefaultProcessedLevel(String processedLevel) {
            this.defaultProcessedLevel = processedLevel;
            return this;
        }

        public JacksonModule setDefaultTeam(List<MeetNowTeamMember> team) {
            this.defaultTeam = team;
            return this;
        }

        public JacksonModule setDefaultCompany(String company) {
            this.defaultCompany = company;
            return this;
        }

        public JacksonModule setDefaultProfile(String profile) {
            this.defaultProfile = profile;
            return this;
        }

        public JacksonModule setDefaultLevel(List<String> level) {
            this.defaultLevel = level;
            return this;
        }
    }

    /**
     * Reads one JSON object into an AutoValue_Company. It implements ResolvableDeserializer so
     * that Jackson calls resolve once, before first use, to fill in the child deserializers below.
     */
    public static final class JacksonDeserializer extends StdDeserializer<Company> implements ResolvableDeserializer {

        /**
         * Child deserializers, one per field, typed as JsonDeserializer<Object> so that
         * deserialize can cast each result. They stay null until resolve runs, so deserialize
         * would throw if it were called first.
         */
        private JsonDeserializer<Object> idDeserializer;
        private JsonDeserializer<Object> typeDeserializer;
        private JsonDeserializer<Object> priorityDeserializer;
        private JsonDeserializer<Object> websiteDeserializer;
        private JsonDeserializer<Object> emailDeserializer;
        private JsonDeserializer<Object> phoneDeserializer;
        private JsonDeserializer<Object> addressDeserializer;
        private JsonDeserializer<Object> twitterDeserializer;
        private JsonDeserializer<Object> facebookDeserializer;
        private JsonDeserializer<Object> linkedinDeserializer;
        private JsonDeserializer<Object> logoDeserializer;
        private JsonDeserializer<Object> filesDeserializer;
        private JsonDeserializer<Object> featureIdDeserializer;
        private JsonDeserializer<Object> featureNameDeserializer;
        private JsonDeserializer<Object> sponsoredSessionsDeserializer;
        private JsonDeserializer<Object> processedLevelDeserializer;
        private JsonDeserializer<Object> teamDeserializer;
        private JsonDeserializer<Object> companyDeserializer;
        private JsonDeserializer<Object> profileDeserializer;
        private JsonDeserializer<Object> levelDeserializer;

        /**
         * Per-instance defaults, copied in by JacksonModule. They seed each parse and survive in
         * the result for every key the JSON omits.
         */
        private String defaultId;
        private String defaultType;
        private Map<String, Double> defaultPriority;
        private String defaultWebsite;
        private String defaultEmail;
        private String defaultPhone;
        private String defaultAddress;
        private String defaultTwitter;
        private String defaultFacebook;
        private String defaultLinkedin;
        private Image defaultLogo;
        private List<FileItem> defaultFiles;
        private String defaultFeatureId;
        private String defaultFeatureName;
        private List<String> defaultSponsoredSessions;
        private String defaultProcessedLevel;
        private List<MeetNowTeamMember> defaultTeam;
        private String defaultCompany;
        private String defaultProfile;
        private List<String> defaultLevel;

        public JacksonDeserializer() {
            super(Company.class);
        }

        /**
         * Looks up a root value deserializer for each field's declared type through the context,
         * so that other modules registered on the mapper are honoured.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void resolve(DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
            final TypeFactory tf = ctxt.getTypeFactory();
            final TypeBindings bindings = TypeBindings.emptyBindings();

            idDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            typeDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            // The parametric Map<String, Double> type makes the values come back as Double rather
            // than as whatever number type Jackson would pick by default.
            priorityDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructParametricType(Map.class, tf.constructType(String.class), tf.constructType(Double.class)));
            websiteDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            emailDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            phoneDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            addressDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            twitterDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            facebookDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            linkedinDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            logoDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(Image.class));
            // The element type is given explicitly so that the list is filled with FileItem
            // objects rather than generic maps. The team and sponsoredSessions lists at 281 and
            // 283 rely on the same step.
            filesDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(FileItem.class)));
            featureIdDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            featureNameDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            sponsoredSessionsDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(String.class)));
            processedLevelDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            teamDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(MeetNowTeamMember.class)));
            companyDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            profileDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructType(String.class));
            levelDeserializer = (JsonDeserializer) ctxt.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(String.class)));
        }

        /**
         * Chainable setter used by JacksonModule. Like the other setters below, it only replaces
         * the starting value for later deserialize calls.
         */
        public JacksonDeserializer setDefaultId(String id) {
            this.defaultId = id;
            return this;
        }

        public JacksonDeserializer setDefaultType(String type) {
            this.defaultType = type;
            return this;
        }

        public JacksonDeserializer setDefaultPriority(Map<String, Double> priority) {
            this.defaultPriority = priority;
            return this;
        }

        public JacksonDeserializer setDefaultWebsite(String website) {
            this.defaultWebsite = website;
            return this;
        }

        public JacksonDeserializer setDefaultEmail(String email) {
            this.defaultEmail = email;
            return this;
        }

        public JacksonDeserializer setDefaultPhone(String phone) {
            this.defaultPhone = phone;
            return this;
        }

        public JacksonDeserializer setDefaultAddress(String address) {
            this.defaultAddress = address;
            return this;
        }

        public JacksonDeserializer setDefaultTwitter(String twitter) {
            this.defaultTwitter = twitter;
            return this;
        }

        public JacksonDeserializer setDefaultFacebook(String facebook) {
            this.defaultFacebook = facebook;
            return this;
        }

        public JacksonDeserializer setDefaultLinkedin(String linkedin) {
            this.defaultLinkedin = linkedin;
            return this;
        }

        public JacksonDeserializer setDefaultLogo(Image logo) {
            this.defaultLogo = logo;
            return this;
        }

        public JacksonDeserializer setDefaultFiles(List<FileItem> files) {
            this.defaultFiles = files;
            return this;
        }

        public JacksonDeserializer setDefaultFeatureId(String featureId) {
            this.defaultFeatureId = featureId;
            return this;
        }

        public JacksonDeserializer setDefaultFeatureName(String featureName) {
            this.defaultFeatureName = featureName;
            return this;
        }

        public JacksonDeserializer setDefaultSponsoredSessions(List<String> sponsoredSessions) {
            this.defaultSponsoredSessions = sponsoredSessions;
            return this;
        }

        public JacksonDeserializer setDefaultProcessedLevel(String processedLevel) {
            this.defaultProcessedLevel = processedLevel;
            return this;
        }

        public JacksonDeserializer setDefaultTeam(List<MeetNowTeamMember> team) {
            this.defaultTeam = team;
            return this;
        }

        public JacksonDeserializer setDefaultCompany(String company) {
            this.defaultCompany = company;
            return this;
        }

        public JacksonDeserializer setDefaultProfile(String profile) {
            this.defaultProfile = profile;
            return this;
        }

        public JacksonDeserializer setDefaultLevel(List<String> level) {
            this.defaultLevel = level;
            return this;
        }

        /**
         * Walks the fields of one object token by token. Each known key replaces its local value,
         * unknown keys are skipped, and when END_OBJECT is reached the twenty locals are passed to
         * AutoValue_Company.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Company deserialize(final JsonParser jp, final DeserializationContext ctxt) {
            try {
                // The loop expects the parser to sit on a FIELD_NAME or END_OBJECT, so a leading
                // START_OBJECT is stepped over. For an empty object {} the next token is
                // END_OBJECT, the loop never runs, and the result holds only defaults.
                if ((jp.getCurrentToken() == JsonToken.START_OBJECT)) {
                    jp.nextToken();
                }
                // Start from the configured defaults
                String id = defaultId;
                // A key missing from the JSON keeps its default, while a key that is present
                // always replaces it, even when its value is null.
                String type = defaultType;
                Map<String, Double> priority = defaultPriority;
                String website = defaultWebsite;
                String email = defaultEmail;
                String phone = defaultPhone;
                String address = defaultAddress;
                String twitter = defaultTwitter;
                String facebook = defaultFacebook;
                String linkedin = defaultLinkedin;
                Image logo = defaultLogo;
                List<FileItem> files = defaultFiles;
                String featureId = defaultFeatureId;
                String featureName = defaultFeatureName;
                List<String> sponsoredSessions = defaultSponsoredSessions;
                String processedLevel = defaultProcessedLevel;
                List<MeetNowTeamMember> team = defaultTeam;
                String company = defaultCompany;
                String profile = defaultProfile;
                List<String> level = defaultLevel;
                // Read json fields
                while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    // The parser is on a FIELD_NAME here, so this is the key. The same name is
                    // used for the error path if anything fails while reading the value.
                    final String name = jp.getCurrentName();
                    // Skip field name:
                    try {
                        // Moves from the key onto its value, which every branch below then reads.
                        jp.nextToken();
                        if (name.equals("id")) {
                            // An explicit JSON null does not fall back to defaultId. It takes the
                            // child deserializer's null value instead, so {"id":null} replaces
                            // whatever default was set. A key that appears twice ends up with its
                            // last value.
                            id = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) idDeserializer.getNullValue(ctxt) : (String) idDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("type")) {
                            type = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) typeDeserializer.getNullValue(ctxt) : (String) typeDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("priority")) {
                            // A null priority likewise takes the map deserializer's null value
                            // rather than defaultPriority.
                            priority = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (Map<String, Double>) priorityDeserializer.getNullValue(ctxt) : (Map<String, Double>) priorityDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("website")) {
                            website = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) websiteDeserializer.getNullValue(ctxt) : (String) websiteDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("email")) {
                            email = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) emailDeserializer.getNullValue(ctxt) : (String) emailDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("phone")) {
                            phone = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) phoneDeserializer.getNullValue(ctxt) : (String) phoneDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("address")) {
                            address = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) addressDeserializer.getNullValue(ctxt) : (String) addressDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("twitter")) {
                            twitter = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) twitterDeserializer.getNullValue(ctxt) : (String) twitterDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("facebook")) {
                            facebook = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) facebookDeserializer.getNullValue(ctxt) : (String) facebookDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("linkedin")) {
                            linkedin = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) linkedinDeserializer.getNullValue(ctxt) : (String) linkedinDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("logo")) {
                            // Logo is read as a whole nested object by the Image deserializer,
                            // which leaves the parser on that object's closing token.
                            logo = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (Image) logoDeserializer.getNullValue(ctxt) : (Image) logoDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("files")) {
                            files = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<FileItem>) filesDeserializer.getNullValue(ctxt) : (List<FileItem>) filesDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("featureId")) {
                            featureId = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) featureIdDeserializer.getNullValue(ctxt) : (String) featureIdDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("featureName")) {
                            featureName = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) featureNameDeserializer.getNullValue(ctxt) : (String) featureNameDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("sponsoredSessions")) {
                            sponsoredSessions = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<String>) sponsoredSessionsDeserializer.getNullValue(ctxt) : (List<String>) sponsoredSessionsDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("processedLevel")) {
                            processedLevel = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) processedLevelDeserializer.getNullValue(ctxt) : (String) processedLevelDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("team")) {
                            team = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<MeetNowTeamMember>) teamDeserializer.getNullValue(ctxt) : (List<MeetNowTeamMember>) teamDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("name")) {
                            // The JSON key "name" fills the company field, not any field called
                            // name. The serializer writes company back under "name" as well.
                            company = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) companyDeserializer.getNullValue(ctxt) : (String) companyDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("description")) {
                            // The JSON key "description" fills the profile field, matching the key
                            // the serializer writes.
                            profile = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (String) profileDeserializer.getNullValue(ctxt) : (String) profileDeserializer.deserialize(jp, ctxt);
                        } else if (name.equals("category")) {
                            // The JSON key "category" fills the level list. Any other key goes to
                            // the skip branch, where skipChildren jumps over a nested object or
                            // array and leaves a scalar value as it is.
                            level = (jp.getCurrentToken() == JsonToken.VALUE_NULL) ? (List<String>) levelDeserializer.getNullValue(ctxt) : (List<String>) levelDeserializer.deserialize(jp, ctxt);
                        } else {
                            // Unknown field, skip it
                            jp.skipChildren();
                        }
                    } catch (Exception e) {
                        // Wraps the failure with a path of Company plus the current key, so that
                        // an error in the logo value, for example, is reported against the "logo"
                        // field of Company.
                        throw JsonMappingException.wrapWithPath(e, Company.class, name);
                    }
                    // Every branch leaves the parser on the last token of its value, whether that
                    // is a scalar or a closing brace or bracket. One step therefore reaches the
                    // next FIELD_NAME or the END_OBJECT that ends the loop.
                    jp.nextToken();
                }
                // Argument order must match the AutoValue_Company constructor, which follows the
                // same order as the $AutoValue_Company constructor above.
                return new AutoValue_Company (
                    id,
                    type,
                    priority,
                    website,
                    email,
                    phone,
                    address,
                    twitter,
                    facebook,
                    linkedin,
                    logo,
                    files,
                    featureId,
                    featureName,
                    sponsoredSessions,
                    processedLevel,
                    team,
                    company,
                    profile,
                    level
                );
            } catch (final Throwable t) {
                // Every Throwable, including checked IO and mapping exceptions, is rethrown
                // unchanged even though this override declares no checked exceptions.
                throw rethrow(t);
            }
        }

        /**
         * The cast to T is erased at runtime, so the original throwable is thrown as it is, with
         * no wrapping. The RuntimeException return type only lets callers write "throw
         * rethrow(t)"; the method never returns normally.
         */
        @SuppressWarnings({"unchecked", "TypeParameterExplicitlyExtendsObject"})
        private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            throw (T) t;
        }
    }

    /**
     * Writes a Company as one JSON object with twenty keys, using the same key names that
     * JacksonDeserializer reads.
     */
    public static final class JacksonSerializer extends JsonSerializer<Company> {

        @Override
        public void serialize(final Company src, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) {
            // A plain serialize is the untyped case of serializeWithType, with a null type
            // serializer.
            serializeWithType(src, jsonGenerator, serializerProvider, null);
        }

        @Override
        public void serializeWithType(final Company src, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider, final TypeSerializer typeSer) {
            try {
                // When polymorphic type handling is active, the type serializer opens the object
                // and adds the type id. Otherwise a plain start-object is written, and the
                // matching close at 585 follows the same choice.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(src, jsonGenerator, Company.class);
                } else {
                    jsonGenerator.writeStartObject();
                }
                // Set just before each key is written, so that the error wrapper at 583 can report
                // which field was being written when a failure occurred.
                String name = null;
                try {
                    name = "id";
                    jsonGenerator.writeFieldName("id");
                    jsonGenerator.writeString(src.id());
                    name = "type";
                    jsonGenerator.writeFieldName("type");
                    jsonGenerator.writeString(src.type());
                    name = "priority";
                    jsonGenerator.writeFieldName("priority");
                    // Structured values (the map, image and lists) go through writeObject, which
                    // hands them to the generator's codec. Plain strings use writeString.
                    jsonGenerator.writeObject(src.priority());
                    name = "website";
                    jsonGenerator.writeFieldName("website");
                    jsonGenerator.writeString(src.website());
                    name = "email";
                    jsonGenerator.writeFieldName("email");
                    jsonGenerator.writeString(src.email());
                    name = "phone";
                    jsonGenerator.writeFieldName("phone");
                    jsonGenerator.writeString(src.phone());
                    name = "address";
                    jsonGenerator.writeFieldName("address");
                    jsonGenerator.writeString(src.address());
                    name = "twitter";
                    jsonGenerator.writeFieldName("twitter");
                    jsonGenerator.writeString(src.twitter());
                    name = "facebook";
                    jsonGenerator.writeFieldName("facebook");
                    jsonGenerator.writeString(src.facebook());
                    name = "linkedin";
                    jsonGenerator.writeFieldName("linkedin");
                    jsonGenerator.writeString(src.linkedin());
                    name = "logo";
                    jsonGenerator.writeFieldName("logo");
                    jsonGenerator.writeObject(src.logo());
                    name = "files";
                    jsonGenerator.writeFieldName("files");
                    jsonGenerator.writeObject(src.files());
                    name = "featureId";
                    jsonGenerator.writeFieldName("featureId");
                    jsonGenerator.writeString(src.featureId());
                    name = "featureName";
                    jsonGenerator.writeFieldName("featureName");
                    jsonGenerator.writeString(src.featureName());
                    name = "sponsoredSessions";
                    jsonGenerator.writeFieldName("sponsoredSessions");
                    jsonGenerator.writeObject(src.sponsoredSessions());
                    name = "processedLevel";
                    jsonGenerator.writeFieldName("processedLevel");
                    jsonGenerator.writeString(src.processedLevel());
                    name = "team";
                    jsonGenerator.writeFieldName("team");
                    jsonGenerator.writeObject(src.team());
                    // The company value is written under "name", the key the deserializer maps
                    // back to company.
                    name = "name";
                    jsonGenerator.writeFieldName("name");
                    jsonGenerator.writeString(src.company());
                    // The profile value is written under "description", mirroring the
                    // deserializer.
                    name = "description";
                    jsonGenerator.writeFieldName("description");
                    jsonGenerator.writeString(src.profile());
                    // The level list is written under "category", the last key, so that a round
                    // trip through the deserializer restores all twenty fields.
                    name = "category";
                    jsonGenerator.writeFieldName("category");
                    jsonGenerator.writeObject(src.level());
                } catch (final Exception e) {
                    // Wraps any failure with the Company instance and the key recorded in name, so
                    // that the message points at the field that failed.
                    throw JsonMappingException.wrapWithPath(e, src, name);
                }
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(src, jsonGenerator);
                } else {
                    jsonGenerator.writeEndObject();
                }
            } catch (final Throwable t) {
                // Rethrows unchecked through the same erased-cast helper as the deserializer, so
                // the IOExceptions thrown by the generator pass through unwrapped.
                throw rethrow(t);
            }
        }

        /**
         * Same helper as in JacksonDeserializer. The unchecked cast lets a checked throwable leave
         * a method that declares none.
         */
        @SuppressWarnings({"unchecked", "TypeParameterExplicitlyExtendsObject"})
        private static <T extends Throwable> RuntimeException rethrow(final Throwable t) throws T {
            throw (T) t;
        }
    }
}
