/*
 * Converts Partner values to and from JSON through Jackson. JacksonModule registers the serializer
 * for Partner and builds a deserializer for Partner or any subclass, handing it per-field defaults
 * set on the module. JacksonDeserializer looks up one deserializer per field in resolve, then
 * reads an object key by key into locals seeded with those defaults. It builds an
 * AutoValue_Partner from the locals. JacksonSerializer writes all twenty fields in a fixed order,
 * with the keys name, description and category standing for company, profile and level on both
 * sides.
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

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Abstract layer over $$AutoValue_Partner that adds no state of its own and carries the nested
 * Jackson module, deserializer and serializer; the deserializer builds AutoValue_Partner
 * instances, so that type is the concrete end of this chain.
 */
abstract public class $AutoValue_Partner extends $$AutoValue_Partner {

    /**
     * Forwards all twenty values unchanged and in the same order to the superclass constructor;
     * the deserializer passes its locals in this exact order, so a reordering here must be
     * mirrored there.
     */
    public $AutoValue_Partner(String id, String type, Map<String, Double> priority, String website, String email, String phone, String address, String twitter, String facebook, String linkedin, Image logo, List<FileItem> files, String featureId, String featureName, List<String> sponsoredSessions, String processedLevel, List<MeetNowTeamMember> team, String company, String profile, List<String> level) {
        super(id, type, priority, website, email, phone, address, twitter, facebook, linkedin, logo, files, featureId, featureName, sponsoredSessions, processedLevel, team, company, profile, level);
    }

    /**
     * Jackson module named "Partner" that holds fallback values for fields absent from the input.
     * The defaults are read only when findBeanDeserializer builds a deserializer, so setters
     * called after that lookup do not reach a deserializer that already exists.
     */
    public static final class JacksonModule extends SimpleModule {
        /**
         * Each default field starts as null and stays null unless its setter is called, so by
         * default a missing JSON key yields a null component.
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
         * Registers the serializer right away, but creates the deserializer lazily inside the
         * lookup below, so the defaults it receives are whatever the fields hold at lookup time.
         */
        public JacksonModule() {
            super("Partner");
            addSerializer(Partner.class, new JacksonSerializer());
            // Anonymous SimpleDeserializers that claims Partner types itself instead of mapping
            // them by exact class in a table.
            setDeserializers(new SimpleDeserializers() {
                @SuppressWarnings("unchecked")
                @Override
                public JsonDeserializer findBeanDeserializer(JavaType type, DeserializationConfig config, BeanDescription beanDesc) throws com.fasterxml.jackson.databind.JsonMappingException {
                    // Uses the raw class so generic parameters on the requested type play no part
                    // in the match.
                    Class<?> raw = type.getRawClass();
                    // isAssignableFrom matches Partner and any of its subclasses; a request for
                    // AutoValue_Partner, for example, also gets this deserializer.
                    if (Partner.class.isAssignableFrom(raw)) {
                        // Builds a fresh deserializer for each lookup and copies every module
                        // default into it through the chained setters, which each return the
                        // deserializer.
                        JsonDeserializer result = new JacksonDeserializer()
                                .setDefaultId(defaultId)
                                .setDefaultType(defaultType)
                                .setDefaultPriority(defaultPriority)
                                .setDefaultWebsite(defaultWebsite)
                                .setDefaultEmail(defaultEmail)
                                .setDefaultPhone(defaultPhone)
                                .setDefaultAddress(defaultAddress)
                                .setDefaultTwitter(defaultTwitter)
                                .setDefaultFacebook(defaultFacebook)
                                .setDefaultLinkedin(defaultLinkedin)
                                .setDefaultLogo(defaultLogo)
                                .setDefaultFiles(defaultFiles)
                                .setDefaultFeatureId(defaultFeatureId)
                                .setDefaultFeatureName(defaultFeatureName)
                                .setDefaultSponsoredSessions(defaultSponsoredSessions)
                                .setDefaultProcessedLevel(defaultProcessedLevel)
                                .setDefaultTeam(defaultTeam)
                                .setDefaultCompany(defaultCompany)
                                .setDefaultProfile(defaultProfile)
                                .setDefaultLevel(defaultLevel)
                        ;
                        return result;
                    }
                    // Any type outside the Partner hierarchy goes to the normal
                    // SimpleDeserializers lookup.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }

        /**
         * Every setter on the module stores one default and returns this, so calls can be chained,
         * for example new JacksonModule().setDefaultType("x").setDefaultLevel(list), before the
         * module is registered.
         */
        public JacksonModule setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public JacksonModule setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        /**
         * The map is stored by reference, and the deserializer later hands that same reference to
         * each Partner that lacks a priority key.
         */
        public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }

        public JacksonModule setDefaultWebsite(String defaultWebsite) {
            this.defaultWebsite = defaultWebsite;
            return this;
        }

        public JacksonModule setDefaultEmail(String defaultEmail) {
            this.defaultEmail = defaultEmail;
            return this;
        }

        public JacksonModule setDefaultPhone(String defaultPhone) {
            this.defaultPhone = defaultPhone;
            return this;
        }

        public JacksonModule setDefaultAddress(String defaultAddress) {
            this.defaultAddress = defaultAddress;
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

        public JacksonModule setDefaultLogo(Image defaultLogo) {
            this.defaultLogo = defaultLogo;
            return this;
        }

        /**
         * List defaults such as files are kept by reference; every Partner built without the
         * matching key shares this one list instance.
         */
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

        public JacksonModule setDefaultSponsoredSessions(List<String> defaultSponsoredSessions) {
            this.defaultSponsoredSessions = defaultSponsoredSessions;
            return this;
        }

        public JacksonModule setDefaultProcessedLevel(String defaultProcessedLevel) {
            this.defaultProcessedLevel = defaultProcessedLevel;
            return this;
        }

        public JacksonModule setDefaultTeam(List<MeetNowTeamMember> defaultTeam) {
            this.defaultTeam = defaultTeam;
            return this;
        }

        public JacksonModule setDefaultCompany(String defaultCompany) {
            this.defaultCompany = defaultCompany;
            return this;
        }

        public JacksonModule setDefaultProfile(String defaultProfile) {
            this.defaultProfile = defaultProfile;
            return this;
        }

        public JacksonModule setDefaultLevel(List<String> defaultLevel) {
            this.defaultLevel = defaultLevel;
            return this;
        }
    }

    /**
     * Reads one JSON object into a Partner. It carries its own copy of the defaults plus one
     * cached deserializer per field, and those deserializer fields are filled only by resolve,
     * which has to run before deserialize.
     */
    public static final class JacksonDeserializer extends StdDeserializer<Partner> implements ResolvableDeserializer {
        /**
         * Per-instance defaults, copied from the module when the deserializer is created; they
         * seed the locals at the start of each deserialize call.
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
         * Field deserializers stay null until resolve runs; deserialize calls them without a null
         * check.
         */
        private JsonDeserializer idDeserializer;
        private JsonDeserializer typeDeserializer;
        private JsonDeserializer priorityDeserializer;
        private JsonDeserializer websiteDeserializer;
        private JsonDeserializer emailDeserializer;
        private JsonDeserializer phoneDeserializer;
        private JsonDeserializer addressDeserializer;
        private JsonDeserializer twitterDeserializer;
        private JsonDeserializer facebookDeserializer;
        private JsonDeserializer linkedinDeserializer;
        private JsonDeserializer logoDeserializer;
        private JsonDeserializer filesDeserializer;
        private JsonDeserializer featureIdDeserializer;
        private JsonDeserializer featureNameDeserializer;
        private JsonDeserializer sponsoredSessionsDeserializer;
        private JsonDeserializer processedLevelDeserializer;
        private JsonDeserializer teamDeserializer;
        private JsonDeserializer companyDeserializer;
        private JsonDeserializer profileDeserializer;
        private JsonDeserializer levelDeserializer;
        

        /**
         * Declares Partner as the handled type for StdDeserializer; the instance is not usable
         * until resolve has filled the field deserializers.
         */
        public JacksonDeserializer() {
            super(Partner.class);
        }

        /**
         * Because the class implements ResolvableDeserializer, Jackson calls this once after
         * construction. It looks up each field's value deserializer a single time, so deserialize
         * does no type lookups per object.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void resolve(DeserializationContext context) throws com.fasterxml.jackson.databind.JsonMappingException {
            // The type factory builds the full generic types below, so that lists and maps get
            // element-aware deserializers rather than raw ones.
            TypeFactory tf = context.getTypeFactory();
            TypeBindings bindings = TypeBindings.emptyBindings();
            // Every String field gets its own lookup of the same String type; the separate fields
            // keep each key's handler independent in deserialize.
            idDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            typeDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            // Builds Map<String, Double> so map values are read as Double; a priority object such
            // as {"a": 1} yields the entry a -> 1.0.
            priorityDeserializer = context.findRootValueDeserializer(tf.constructParametricType(Map.class, tf.constructType(String.class), tf.constructType(Double.class)));
            websiteDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            emailDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            phoneDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            addressDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            twitterDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            facebookDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            linkedinDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            logoDeserializer = context.findRootValueDeserializer(tf.constructType(Image.class));
            // The List<FileItem> type lets the list deserializer hand each array element to the
            // FileItem deserializer.
            filesDeserializer = context.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(FileItem.class)));
            featureIdDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            featureNameDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            sponsoredSessionsDeserializer = context.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(String.class)));
            processedLevelDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            // Team entries are read as MeetNowTeamMember through the deserializer that context
            // returns for that type.
            teamDeserializer = context.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(MeetNowTeamMember.class)));
            companyDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            profileDeserializer = context.findRootValueDeserializer(tf.constructType(String.class));
            levelDeserializer = context.findRootValueDeserializer(tf.constructParametricType(List.class, tf.constructType(String.class)));
            
        }

        /**
         * Each deserializer setter replaces one default and returns this; the module calls them
         * all in one chain when it builds the instance.
         */
        public JacksonDeserializer setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public JacksonDeserializer setDefaultType(String defaultType) {
            this.defaultType = defaultType;
            return this;
        }

        public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
            this.defaultPriority = defaultPriority;
            return this;
        }

        public JacksonDeserializer setDefaultWebsite(String defaultWebsite) {
            this.defaultWebsite = defaultWebsite;
            return this;
        }

        public JacksonDeserializer setDefaultEmail(String defaultEmail) {
            this.defaultEmail = defaultEmail;
            return this;
        }

        public JacksonDeserializer setDefaultPhone(String defaultPhone) {
            this.defaultPhone = defaultPhone;
            return this;
        }

        public JacksonDeserializer setDefaultAddress(String defaultAddress) {
            this.defaultAddress = defaultAddress;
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

        public JacksonDeserializer setDefaultLogo(Image defaultLogo) {
            this.defaultLogo = defaultLogo;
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

        public JacksonDeserializer setDefaultSponsoredSessions(List<String> defaultSponsoredSessions) {
            this.defaultSponsoredSessions = defaultSponsoredSessions;
            return this;
        }

        public JacksonDeserializer setDefaultProcessedLevel(String defaultProcessedLevel) {
            this.defaultProcessedLevel = defaultProcessedLevel;
            return this;
        }

        public JacksonDeserializer setDefaultTeam(List<MeetNowTeamMember> defaultTeam) {
            this.defaultTeam = defaultTeam;
            return this;
        }

        public JacksonDeserializer setDefaultCompany(String defaultCompany) {
            this.defaultCompany = defaultCompany;
            return this;
        }

        public JacksonDeserializer setDefaultProfile(String defaultProfile) {
            this.defaultProfile = defaultProfile;
            return this;
        }

        public JacksonDeserializer setDefaultLevel(List<String> defaultLevel) {
            this.defaultLevel = defaultLevel;
            return this;
        }

        /**
         * Walks the object's fields one at a time with the parser and assembles a Partner at the
         * closing brace. Keys may come in any order; a repeated key is read again and the last
         * value wins.
         */
        @SuppressWarnings("unchecked")
        @Override
        public Partner deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // When called on the opening brace, this steps to the first field name, or straight to
            // END_OBJECT for {}; when called already on a field name, the loop starts from it as
            // is.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Each local starts at its default, so a key missing from the JSON keeps the default.
            // An empty object {} therefore produces a Partner built entirely from the defaults.
            String _id = defaultId;
            String _type = defaultType;
            Map<String, Double> _priority = defaultPriority;
            String _website = defaultWebsite;
            String _email = defaultEmail;
            String _phone = defaultPhone;
            String _address = defaultAddress;
            String _twitter = defaultTwitter;
            String _facebook = defaultFacebook;
            String _linkedin = defaultLinkedin;
            Image _logo = defaultLogo;
            List<FileItem> _files = defaultFiles;
            String _featureId = defaultFeatureId;
            String _featureName = defaultFeatureName;
            List<String> _sponsoredSessions = defaultSponsoredSessions;
            String _processedLevel = defaultProcessedLevel;
            List<MeetNowTeamMember> _team = defaultTeam;
            String _company = defaultCompany;
            String _profile = defaultProfile;
            List<String> _level = defaultLevel;
            
            // Each pass begins on a FIELD_NAME token and consumes the key with its whole value;
            // the loop stops once the parser sits on the closing brace.
            while (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                // Captured before advancing, because after nextToken the parser points at the
                // value and the name is also needed for the error path.
                String fieldName = jp.getCurrentName();
                try {
                    // Moves onto the value token so the checks below can test for VALUE_NULL and
                    // the field deserializers start at the value's first token.
                    jp.nextToken();
                    if (fieldName.equals("id")) {
                        // An explicit JSON null goes through the field deserializer's null value
                        // rather than keeping the default, so "id": null replaces a default id;
                        // any other token is decoded by the String deserializer.
                        _id = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) idDeserializer.getNullValue(ctxt) :
                                (String) idDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("type")) {
                        _type = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) typeDeserializer.getNullValue(ctxt) :
                                (String) typeDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("priority")) {
                        // A nested object is consumed in full by the map deserializer, which
                        // leaves the parser on its closing brace for the nextToken at the end of
                        // the loop.
                        _priority = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (Map<String, Double>) priorityDeserializer.getNullValue(ctxt) :
                                (Map<String, Double>) priorityDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("website")) {
                        _website = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) websiteDeserializer.getNullValue(ctxt) :
                                (String) websiteDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("email")) {
                        _email = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) emailDeserializer.getNullValue(ctxt) :
                                (String) emailDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("phone")) {
                        _phone = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) phoneDeserializer.getNullValue(ctxt) :
                                (String) phoneDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("address")) {
                        _address = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) addressDeserializer.getNullValue(ctxt) :
                                (String) addressDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("twitter")) {
                        _twitter = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) twitterDeserializer.getNullValue(ctxt) :
                                (String) twitterDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("facebook")) {
                        _facebook = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) facebookDeserializer.getNullValue(ctxt) :
                                (String) facebookDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("linkedin")) {
                        _linkedin = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) linkedinDeserializer.getNullValue(ctxt) :
                                (String) linkedinDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("logo")) {
                        // The logo value is handed to the Image deserializer, which consumes the
                        // whole nested value it is given.
                        _logo = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (Image) logoDeserializer.getNullValue(ctxt) :
                                (Image) logoDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("files")) {
                        _files = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (List<FileItem>) filesDeserializer.getNullValue(ctxt) :
                                (List<FileItem>) filesDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("featureId")) {
                        _featureId = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) featureIdDeserializer.getNullValue(ctxt) :
                                (String) featureIdDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("featureName")) {
                        _featureName = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) featureNameDeserializer.getNullValue(ctxt) :
                                (String) featureNameDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("sponsoredSessions")) {
                        _sponsoredSessions = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (List<String>) sponsoredSessionsDeserializer.getNullValue(ctxt) :
                                (List<String>) sponsoredSessionsDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("processedLevel")) {
                        _processedLevel = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) processedLevelDeserializer.getNullValue(ctxt) :
                                (String) processedLevelDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("team")) {
                        _team = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (List<MeetNowTeamMember>) teamDeserializer.getNullValue(ctxt) :
                                (List<MeetNowTeamMember>) teamDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("name")) {
                        // The JSON key "name" fills the company component, and the serializer
                        // writes company back under "name", so both directions agree.
                        _company = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) companyDeserializer.getNullValue(ctxt) :
                                (String) companyDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("description")) {
                        // The JSON key "description" fills the profile component.
                        _profile = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (String) profileDeserializer.getNullValue(ctxt) :
                                (String) profileDeserializer.deserialize(jp, ctxt);
                    } else
                    if (fieldName.equals("category")) {
                        // The JSON key "category" fills the level component, read as a list of
                        // strings; for example "category": ["gold", "silver"] yields a two-element
                        // level list.
                        _level = jp.getCurrentToken() == JsonToken.VALUE_NULL ?
                                (List<String>) levelDeserializer.getNullValue(ctxt) :
                                (List<String>) levelDeserializer.deserialize(jp, ctxt);
                    } else
                    {
                        // Keys not listed above are ignored. skipChildren jumps over a nested
                        // object or array to its closing token and leaves a scalar where it is, so
                        // the nextToken below lands on the next key in both cases. For example,
                        // with {"id": "a", "extra": [1, 2], "name": "b"}, id becomes "a", extra is
                        // skipped, and company becomes "b".
                        jp.skipChildren();
                    }
                } catch (Exception e) {
                    // Any failure while reading a value is rethrown as a JsonMappingException
                    // whose path names Partner and the key being read, such as files, so the
                    // message points at the failing field.
                    throw JsonMappingException.wrapWithPath(e, Partner.class, fieldName);
                }
                // Steps past the value just read, landing on the next field name or on END_OBJECT,
                // which ends the loop.
                jp.nextToken();
            }
            // Passes the twenty locals positionally in constructor order; note that company,
            // profile and level come last even though their JSON keys are name, description and
            // category.
            return new AutoValue_Partner(
                    _id, _type, _priority, _website, _email, _phone, _address, _twitter, _facebook, _linkedin, _logo, _files, _featureId, _featureName, _sponsoredSessions, _processedLevel, _team, _company, _profile, _level
            );
        }
    }

    /**
     * Writes a Partner as a flat JSON object with the same key names the deserializer reads, so
     * output from this serializer can be read back by JacksonDeserializer.
     */
    public static final class JacksonSerializer extends JsonSerializer<Partner> {

        /**
         * A plain call passes a null TypeSerializer, which makes serializeWithType open and close
         * an ordinary object with no type information.
         */
        @Override
        public void serialize(Partner o, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            serializeWithType(o, jgen, provider, null);
        }

        /**
         * Writes every field in a fixed order between either type-aware wrappers or plain braces.
         * The field keys are the same in both modes; only the opening and closing differ.
         */
        @SuppressWarnings("unchecked")
        @Override
        public void serializeWithType(Partner o, JsonGenerator jgen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
            // With a TypeSerializer present, it writes the type prefix (which opens the object)
            // instead of a bare opening brace, so polymorphic output carries type information
            // around the fields.
            if (typeSer != null) {
                typeSer.writeTypePrefixForObject(o, jgen, Partner.class);
            } else {
                jgen.writeStartObject();
            }
            // Tracks the key currently being written so that a failure can be reported with the
            // right path.
            String fieldName = null;
            try {
                // Each fieldName assignment comes before its write, so an exception thrown while
                // writing, say, logo is reported against "logo" and not the previous key.
                fieldName = "id";
                jgen.writeFieldName("id");
                // Strings are written with writeString, while maps, lists and the logo below go
                // through writeObject, which hands them to the serializers the provider finds for
                // their runtime types.
                jgen.writeString(o.id());
                fieldName = "type";
                jgen.writeFieldName("type");
                jgen.writeString(o.type());
                fieldName = "priority";
                jgen.writeFieldName("priority");
                // The priority map is written as a nested object with its String keys and Double
                // values.
                jgen.writeObject(o.priority());
                fieldName = "website";
                jgen.writeFieldName("website");
                jgen.writeString(o.website());
                fieldName = "email";
                jgen.writeFieldName("email");
                jgen.writeString(o.email());
                fieldName = "phone";
                jgen.writeFieldName("phone");
                jgen.writeString(o.phone());
                fieldName = "address";
                jgen.writeFieldName("address");
                jgen.writeString(o.address());
                fieldName = "twitter";
                jgen.writeFieldName("twitter");
                jgen.writeString(o.twitter());
                fieldName = "facebook";
                jgen.writeFieldName("facebook");
                jgen.writeString(o.facebook());
                fieldName = "linkedin";
                jgen.writeFieldName("linkedin");
                jgen.writeString(o.linkedin());
                fieldName = "logo";
                jgen.writeFieldName("logo");
                // The logo Image is serialized by whatever serializer the generator's codec finds
                // for it.
                jgen.writeObject(o.logo());
                fieldName = "files";
                jgen.writeFieldName("files");
                jgen.writeObject(o.files());
                fieldName = "featureId";
                jgen.writeFieldName("featureId");
                jgen.writeString(o.featureId());
                fieldName = "featureName";
                jgen.writeFieldName("featureName");
                jgen.writeString(o.featureName());
                fieldName = "sponsoredSessions";
                jgen.writeFieldName("sponsoredSessions");
                jgen.writeObject(o.sponsoredSessions());
                fieldName = "processedLevel";
                jgen.writeFieldName("processedLevel");
                jgen.writeString(o.processedLevel());
                fieldName = "team";
                jgen.writeFieldName("team");
                jgen.writeObject(o.team());
                // company() is written under "name", matching the deserializer, which reads "name"
                // into company.
                fieldName = "name";
                jgen.writeFieldName("name");
                jgen.writeString(o.company());
                fieldName = "description";
                jgen.writeFieldName("description");
                // profile() goes out under "description", the key the deserializer maps back to
                // profile.
                jgen.writeString(o.profile());
                fieldName = "category";
                jgen.writeFieldName("category");
                // level() is written last as "category"; all twenty keys are emitted on each
                // successful call, in the same order as the constructor parameters.
                jgen.writeObject(o.level());
                
            } catch (Exception e) {
                // Wraps any failure with the Partner instance and the key that was being written,
                // adding that key to the exception path.
                throw JsonMappingException.wrapWithPath(e, o, fieldName);
            }
            // Closes the object to match the opening: the type suffix when a TypeSerializer wrote
            // the prefix, otherwise a plain closing brace, so the two branches must stay paired.
            if (typeSer != null) {
                typeSer.writeTypeSuffixForObject(o, jgen);
            } else {
                jgen.writeEndObject();
            }
        }
    }
}
