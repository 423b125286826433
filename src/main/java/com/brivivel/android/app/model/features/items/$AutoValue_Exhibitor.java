/*
 * Converts Exhibitor values to and from JSON objects through Jackson. JacksonModule is the piece
 * registered with a mapper: it installs one JacksonSerializer for writing and, whenever Jackson
 * asks for a deserializer for an Exhibitor type, builds a fresh JacksonDeserializer seeded with
 * the module's per-field defaults. Jackson calls the deserializer's resolve before deserialize, so
 * each field's own deserializer is looked up once and then reused for every object read. Reading
 * starts from the defaults and overwrites only the keys present, then builds an
 * AutoValue_Exhibitor. Writing emits all twenty fields in a fixed order, using the JSON key
 * "category" for the group list in both directions.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.image.Image;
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

/**
 * Abstract base that only carries the twenty Exhibitor values up to its superclass and hosts the
 * nested Jackson module, serializer and deserializer.
 */
@SuppressWarnings("ALL")
public abstract class $AutoValue_Exhibitor extends $$AutoValue_Exhibitor {
    /**
     * The parameter order here is the same order in which deserialize passes values to the
     * AutoValue_Exhibitor constructor, so adding, removing or reordering a field means changing
     * every one of these argument lists together.
     */
    public $AutoValue_Exhibitor(
            String id,
            String type,
            String profile,
            String phone,
            String address,
            String booth,
            String website,
            String email,
            String company,
            String twitter,
            String facebook,
            String linkedin,
            Image logo,
            List<FileItem> files,
            Map<String,Double> priority,
            String featureId,
            String featureName,
            List<String> group,
            String groupName,
            List<MeetNowTeamMember> team) {
        // Forwards each value unchanged and in the same position. This constructor does no
        // checking, so nulls are passed on as they are.
        super(
                id,
                type,
                profile,
                phone,
                address,
                booth,
                website,
                email,
                company,
                twitter,
                facebook,
                linkedin,
                logo,
                files,
                priority,
                featureId,
                featureName,
                group,
                groupName,
                team);
    }
    /**
     * Reads one JSON object into an Exhibitor. The module creates one instance per lookup and
     * copies the current defaults into it. The twenty field deserializers are filled in by resolve
     * and then shared by every call to deserialize.
     */
    static public final class JacksonDeserializer extends StdDeserializer<Exhibitor> implements ResolvableDeserializer {
        /**
         * Starting values for fields whose key is missing from the JSON. Each stays null unless
         * its setter is called, which the module does when it creates the deserializer.
         */
        private String defaultId;
        private String defaultType;
        private String defaultProfile;
        private String defaultPhone;
        private String defaultAddress;
        private String defaultBooth;
        private String defaultWebsite;
        private String defaultEmail;
        private String defaultCompany;
        private String defaultTwitter;
        private String defaultFacebook;
        private String defaultLinkedin;
        private Image defaultLogo;
        private List<FileItem> defaultFiles;
        private Map<String,Double> defaultPriority;
        private String defaultFeatureId;
        private String defaultFeatureName;
        private List<String> defaultGroup;
        private String defaultGroupName;
        private List<MeetNowTeamMember> defaultTeam;
        /**
         * Per-field deserializers, all null until resolve runs. deserialize dereferences the
         * matching one whenever its key appears, so deserialize relies on resolve having been
         * called first.
         */
        private JsonDeserializer idDeserializer;
        private JsonDeserializer typeDeserializer;
        private JsonDeserializer profileDeserializer;
        private JsonDeserializer phoneDeserializer;
        private JsonDeserializer addressDeserializer;
        private JsonDeserializer boothDeserializer;
        private JsonDeserializer websiteDeserializer;
        private JsonDeserializer emailDeserializer;
        private JsonDeserializer companyDeserializer;
        private JsonDeserializer twitterDeserializer;
        private JsonDeserializer facebookDeserializer;
        private JsonDeserializer linkedinDeserializer;
        private JsonDeserializer logoDeserializer;
        private JsonDeserializer filesDeserializer;
        private JsonDeserializer priorityDeserializer;
        private JsonDeserializer featureIdDeserializer;
        private JsonDeserializer featureNameDeserializer;
        private JsonDeserializer groupDeserializer;
        private JsonDeserializer groupNameDeserializer;
        private JsonDeserializer teamDeserializer;
        /**
         * Registers Exhibitor as the handled type for StdDeserializer, which Jackson uses in its
         * error messages and type checks.
         */
        public JacksonDeserializer() {
            super(Exhibitor.class);
        }
        /**
         * Jackson calls this once after creating a ResolvableDeserializer and before it is used.
         * Each field gets the root value deserializer for its declared type, so nested values such
         * as the logo and list elements are read by whatever the mapper has configured for those
         * types.
         */
        @Override
        public void resolve(DeserializationContext ctxt) throws JsonMappingException {
                    TypeFactory typeFactory = ctxt.getTypeFactory();
                    idDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            typeDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            profileDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            phoneDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            addressDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            boothDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            websiteDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            emailDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            companyDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            twitterDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            facebookDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            linkedinDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            logoDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(Image.class));
            // The element type is passed explicitly so that list items are bound as FileItem. A
            // raw List type would leave each element as a generic map.
            filesDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class,typeFactory.constructType(FileItem.class)));
            // Keys are bound as String and values as Double, so a JSON object like {"a": 2}
            // becomes a map from "a" to 2.0.
            priorityDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(Map.class,typeFactory.constructType(String.class),typeFactory.constructType(Double.class)));
            featureIdDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            featureNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            // The group field is a list of strings. The loop below fills it from the JSON key
            // "category".
            groupDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class,typeFactory.constructType(String.class)));
            groupNameDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructType(String.class));
            teamDeserializer = ctxt.findRootValueDeserializer(typeFactory.constructParametricType(List.class,typeFactory.constructType(MeetNowTeamMember.class)));
        }
        /**
         * Works whether the parser sits on the object's START_OBJECT or already on its first field
         * name. It returns with the parser on the matching END_OBJECT, which is the position
         * Jackson expects after an object is read.
         */
        @Override
        public Exhibitor deserialize(
            JsonParser p,
            DeserializationContext ctxt) throws IOException, JsonProcessingException {
            // Skipping the opening brace puts the parser on the first FIELD_NAME, or directly on
            // END_OBJECT for "{}". In the second case the loop never runs and every field keeps
            // its default.
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
                    // Each local starts at the configured default. A key that is absent leaves its
                    // default in place. A key that is present replaces it, even with a JSON null.
                    // If the same key appears twice, the later value wins because it is assigned
                    // last.
                    String id = defaultId;
            String type = defaultType;
            String profile = defaultProfile;
            String phone = defaultPhone;
            String address = defaultAddress;
            String booth = defaultBooth;
            String website = defaultWebsite;
            String email = defaultEmail;
            String company = defaultCompany;
            String twitter = defaultTwitter;
            String facebook = defaultFacebook;
            String linkedin = defaultLinkedin;
            Image logo = defaultLogo;
            List<FileItem> files = defaultFiles;
            Map<String,Double> priority = defaultPriority;
            String featureId = defaultFeatureId;
            String featureName = defaultFeatureName;
            List<String> group = defaultGroup;
            String groupName = defaultGroupName;
            List<MeetNowTeamMember> team = defaultTeam;
            // Every pass begins on a FIELD_NAME token. It reads the name, moves to the value,
            // reads or skips the value, and then steps to the next name or to the closing
            // END_OBJECT.
            while (p.getCurrentToken() != JsonToken.END_OBJECT) {
                String _key = p.getCurrentName();
                try {
                    // Moves from the field name to the value's first token. That is the position
                    // the field deserializers and skipChildren expect.
                    p.nextToken();
                    if (_key.equals("id")) {
                        // A VALUE_NULL token is routed to getNullValue instead of deserialize, so
                        // the result for an explicit null is whatever that field deserializer
                        // defines as null, not the configured default.
                        id = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.idDeserializer.getNullValue(ctxt)
                            : (String) this.idDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("type")) {
                        type = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.typeDeserializer.getNullValue(ctxt)
                            : (String) this.typeDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("profile")) {
                        profile = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.profileDeserializer.getNullValue(ctxt)
                            : (String) this.profileDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("phone")) {
                        phone = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.phoneDeserializer.getNullValue(ctxt)
                            : (String) this.phoneDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("address")) {
                        address = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.addressDeserializer.getNullValue(ctxt)
                            : (String) this.addressDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("booth")) {
                        booth = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.boothDeserializer.getNullValue(ctxt)
                            : (String) this.boothDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("website")) {
                        website = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.websiteDeserializer.getNullValue(ctxt)
                            : (String) this.websiteDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("email")) {
                        email = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.emailDeserializer.getNullValue(ctxt)
                            : (String) this.emailDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("company")) {
                        company = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.companyDeserializer.getNullValue(ctxt)
                            : (String) this.companyDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("twitter")) {
                        twitter = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.twitterDeserializer.getNullValue(ctxt)
                            : (String) this.twitterDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("facebook")) {
                        facebook = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.facebookDeserializer.getNullValue(ctxt)
                            : (String) this.facebookDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("linkedin")) {
                        linkedin = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.linkedinDeserializer.getNullValue(ctxt)
                            : (String) this.linkedinDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("logo")) {
                        // The logo is a nested object. Its deserializer consumes the object and
                        // leaves the parser on the object's last token, which is why a single
                        // nextToken after the dispatch is enough.
                        logo = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (Image) this.logoDeserializer.getNullValue(ctxt)
                            : (Image) this.logoDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("files")) {
                        // For {"files": []} the list deserializer returns an empty list, which
                        // differs from the defaults field when no default was set.
                        files = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (List<FileItem>) this.filesDeserializer.getNullValue(ctxt)
                            : (List<FileItem>) this.filesDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("priority")) {
                        priority = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (Map<String,Double>) this.priorityDeserializer.getNullValue(ctxt)
                            : (Map<String,Double>) this.priorityDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("featureId")) {
                        featureId = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.featureIdDeserializer.getNullValue(ctxt)
                            : (String) this.featureIdDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("featureName")) {
                        featureName = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.featureNameDeserializer.getNullValue(ctxt)
                            : (String) this.featureNameDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("category")) {
                        group = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (List<String>) this.groupDeserializer.getNullValue(ctxt)
                            : (List<String>) this.groupDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("groupName")) {
                        groupName = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (String) this.groupNameDeserializer.getNullValue(ctxt)
                            : (String) this.groupNameDeserializer.deserialize(p, ctxt);
                    } else if (_key.equals("team")) {
                        team = (p.getCurrentToken() == JsonToken.VALUE_NULL)
                            ? (List<MeetNowTeamMember>) this.teamDeserializer.getNullValue(ctxt)
                            : (List<MeetNowTeamMember>) this.teamDeserializer.deserialize(p, ctxt);
                    } else {
                        // Unknown keys never fail. skipChildren consumes a whole nested object or
                        // array, so the following nextToken lands on the next field name. For a
                        // scalar value it does nothing.
                        p.skipChildren();
                    }
                }
                catch (Exception e) {
                    // Any failure while reading a value, including a cast failure, becomes a
                    // JsonMappingException whose path names Exhibitor and the key being read. For
                    // example, a string inside "priority" is reported at that key.
                    throw JsonMappingException.wrapWithPath(e, Exhibitor.class, _key);
                }
                // Steps past the value just handled, onto the next FIELD_NAME or onto END_OBJECT,
                // which ends the loop.
                p.nextToken();
            }
            // Builds the concrete value in the same argument order as the locals above. This is
            // the only type this deserializer returns, whichever Exhibitor type was requested.
            return new AutoValue_Exhibitor(
                            id,
                            type,
                            profile,
                            phone,
                            address,
                            booth,
                            website,
                            email,
                            company,
                            twitter,
                            facebook,
                            linkedin,
                            logo,
                            files,
                            priority,
                            featureId,
                            featureName,
                            group,
                            groupName,
                            team);
        }
        /**
         * Each setter stores one default and returns this, so calls can be chained. The module
         * calls all twenty every time it creates a deserializer.
         */
        public JacksonDeserializer setDefaultId(String id) {
            this.defaultId = id;
            return this;
        }
        public JacksonDeserializer setDefaultType(String type) {
            this.defaultType = type;
            return this;
        }
        public JacksonDeserializer setDefaultProfile(String profile) {
            this.defaultProfile = profile;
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
        public JacksonDeserializer setDefaultBooth(String booth) {
            this.defaultBooth = booth;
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
        public JacksonDeserializer setDefaultCompany(String company) {
            this.defaultCompany = company;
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
        public JacksonDeserializer setDefaultPriority(Map<String,Double> priority) {
            this.defaultPriority = priority;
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
        public JacksonDeserializer setDefaultGroup(List<String> group) {
            this.defaultGroup = group;
            return this;
        }
        public JacksonDeserializer setDefaultGroupName(String groupName) {
            this.defaultGroupName = groupName;
            return this;
        }
        public JacksonDeserializer setDefaultTeam(List<MeetNowTeamMember> team) {
            this.defaultTeam = team;
            return this;
        }
    }
    /**
     * Register this module with a mapper to use the custom serializer and deserializer. Its
     * default fields are read at the moment Jackson asks for a deserializer, so a setter called
     * after that lookup affects only deserializers created afterwards.
     */
    static public final class JacksonModule extends SimpleModule {
        private String defaultId;
        private String defaultType;
        private String defaultProfile;
        private String defaultPhone;
        private String defaultAddress;
        private String defaultBooth;
        private String defaultWebsite;
        private String defaultEmail;
        private String defaultCompany;
        private String defaultTwitter;
        private String defaultFacebook;
        private String defaultLinkedin;
        private Image defaultLogo;
        private List<FileItem> defaultFiles;
        private Map<String,Double> defaultPriority;
        private String defaultFeatureId;
        private String defaultFeatureName;
        private List<String> defaultGroup;
        private String defaultGroupName;
        private List<MeetNowTeamMember> defaultTeam;
        public JacksonModule() {
            // The string passed here is the module's name as SimpleModule reports it.
            super("Exhibitor");
            // A single serializer instance is shared for all writes. It keeps no state between
            // calls.
            addSerializer(Exhibitor.class, new JacksonSerializer());
            // Deserializers are supplied through an overridden lookup rather than a fixed
            // registration, so each lookup can produce a new instance carrying the defaults held
            // at that moment.
            setDeserializers(new SimpleDeserializers() {
                @Override
                @SuppressWarnings("unchecked")
                public JsonDeserializer findBeanDeserializer(final JavaType type, final DeserializationConfig config, final BeanDescription beanDesc) throws JsonMappingException {
                    // The match uses isAssignableFrom, so a request for Exhibitor or for any
                    // subtype of it, such as AutoValue_Exhibitor, gets this deserializer. It
                    // always produces an AutoValue_Exhibitor.
                    if (Exhibitor.class.isAssignableFrom(type.getRawClass())) {
                        // A new instance per lookup copies the module's defaults by reference.
                        // Lists and maps given as defaults are therefore shared by every Exhibitor
                        // that falls back to them.
                        JacksonDeserializer deserializer = new JacksonDeserializer();
                        deserializer.setDefaultId(defaultId);
                        deserializer.setDefaultType(defaultType);
                        deserializer.setDefaultProfile(defaultProfile);
                        deserializer.setDefaultPhone(defaultPhone);
                        deserializer.setDefaultAddress(defaultAddress);
                        deserializer.setDefaultBooth(defaultBooth);
                        deserializer.setDefaultWebsite(defaultWebsite);
                        deserializer.setDefaultEmail(defaultEmail);
                        deserializer.setDefaultCompany(defaultCompany);
                        deserializer.setDefaultTwitter(defaultTwitter);
                        deserializer.setDefaultFacebook(defaultFacebook);
                        deserializer.setDefaultLinkedin(defaultLinkedin);
                        deserializer.setDefaultLogo(defaultLogo);
                        deserializer.setDefaultFiles(defaultFiles);
                        deserializer.setDefaultPriority(defaultPriority);
                        deserializer.setDefaultFeatureId(defaultFeatureId);
                        deserializer.setDefaultFeatureName(defaultFeatureName);
                        deserializer.setDefaultGroup(defaultGroup);
                        deserializer.setDefaultGroupName(defaultGroupName);
                        deserializer.setDefaultTeam(defaultTeam);
                        return deserializer;
                    }
                    // Types that are not Exhibitor are handed to the parent lookup, which has
                    // nothing registered on this instance. Jackson then uses its other
                    // deserializer sources for them.
                    return super.findBeanDeserializer(type, config, beanDesc);
                }
            });
        }
        /**
         * Module-level defaults mirror the deserializer's setters and return this for chaining.
         * For example, new JacksonModule().setDefaultPriority(map) makes every object lacking
         * "priority" start with that map.
         */
        public JacksonModule setDefaultId(String id) {
            this.defaultId = id;
            return this;
        }
        public JacksonModule setDefaultType(String type) {
            this.defaultType = type;
            return this;
        }
        public JacksonModule setDefaultProfile(String profile) {
            this.defaultProfile = profile;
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
        public JacksonModule setDefaultBooth(String booth) {
            this.defaultBooth = booth;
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
        public JacksonModule setDefaultCompany(String company) {
            this.defaultCompany = company;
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
        public JacksonModule setDefaultPriority(Map<String,Double> priority) {
            this.defaultPriority = priority;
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
        public JacksonModule setDefaultGroup(List<String> group) {
            this.defaultGroup = group;
            return this;
        }
        public JacksonModule setDefaultGroupName(String groupName) {
            this.defaultGroupName = groupName;
            return this;
        }
        public JacksonModule setDefaultTeam(List<MeetNowTeamMember> team) {
            this.defaultTeam = team;
            return this;
        }
    }
    /**
     * Writes an Exhibitor as one JSON object containing all twenty keys in a fixed order. No field
     * is left out, whatever its value.
     */
    static public final class JacksonSerializer extends JsonSerializer<Exhibitor> {
        @Override
        public void serialize(Exhibitor value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // Plain serialization goes through the typed path with no type serializer, so both
            // entry points share one body.
            this.serializeWithType(value, jgen, provider, null);
        }
        @Override
        public void serializeWithType(Exhibitor value, JsonGenerator jgen, SerializerProvider provider, TypeSerializer typeSer) throws IOException {
            // When the mapper adds polymorphic type information, the type serializer writes the
            // object's opening together with the type id. Otherwise a bare start object is
            // written.
            if (typeSer != null) {
                typeSer.writeTypePrefixForObject(value, jgen, Exhibitor.class);
            } else {
                jgen.writeStartObject();
            }
            // Records the key currently being written so that a failure can report which field
            // caused it. It is null only before the first field.
            String _key = null;
            try {
                _key = "id";
                jgen.writeFieldName("id");
                // String fields are written with writeString. The logo, the lists and the map go
                // through writeObject instead, which hands them to the generator's codec and so to
                // the mapper's own serializers for those types.
                jgen.writeString(value.id());
                _key = "type";
                jgen.writeFieldName("type");
                jgen.writeString(value.type());
                _key = "profile";
                jgen.writeFieldName("profile");
                jgen.writeString(value.profile());
                _key = "phone";
                jgen.writeFieldName("phone");
                jgen.writeString(value.phone());
                _key = "address";
                jgen.writeFieldName("address");
                jgen.writeString(value.address());
                _key = "booth";
                jgen.writeFieldName("booth");
                jgen.writeString(value.booth());
                _key = "website";
                jgen.writeFieldName("website");
                jgen.writeString(value.website());
                _key = "email";
                jgen.writeFieldName("email");
                jgen.writeString(value.email());
                _key = "company";
                jgen.writeFieldName("company");
                jgen.writeString(value.company());
                _key = "twitter";
                jgen.writeFieldName("twitter");
                jgen.writeString(value.twitter());
                _key = "facebook";
                jgen.writeFieldName("facebook");
                jgen.writeString(value.facebook());
                _key = "linkedin";
                jgen.writeFieldName("linkedin");
                jgen.writeString(value.linkedin());
                _key = "logo";
                jgen.writeFieldName("logo");
                // writeObject needs a codec on the generator. This holds when writing goes through
                // an ObjectMapper that has this module registered.
                jgen.writeObject(value.logo());
                _key = "files";
                jgen.writeFieldName("files");
                jgen.writeObject(value.files());
                _key = "priority";
                jgen.writeFieldName("priority");
                jgen.writeObject(value.priority());
                _key = "featureId";
                jgen.writeFieldName("featureId");
                jgen.writeString(value.featureId());
                _key = "featureName";
                jgen.writeFieldName("featureName");
                jgen.writeString(value.featureName());
                // The group list is written under "category", the same key deserialize reads it
                // from, so a written object reads back into the same field.
                _key = "category";
                jgen.writeFieldName("category");
                jgen.writeObject(value.group());
                _key = "groupName";
                jgen.writeFieldName("groupName");
                jgen.writeString(value.groupName());
                _key = "team";
                jgen.writeFieldName("team");
                jgen.writeObject(value.team());
            }
            catch (Exception e) {
                // Wraps the failure with the Exhibitor being written and the last key set, so the
                // error path points at the field that failed.
                throw JsonMappingException.wrapWithPath(e, value, _key);
            }
            // The closing must match the opening chosen above. A type suffix pairs with a type
            // prefix and an end object pairs with a start object, so the two conditions must stay
            // in step.
            if (typeSer != null) {
                typeSer.writeTypeSuffixForObject(value, jgen);
            } else {
                jgen.writeEndObject();
            }
        }
    }
}
