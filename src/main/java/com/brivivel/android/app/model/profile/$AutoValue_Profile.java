/*
 * Converts Profile values to and from JSON with Jackson, and passes the ten Profile properties up
 * to the superclass constructor. JacksonModule registers JacksonSerializer for writing and an
 * anonymous deserializer lookup that builds a fresh JacksonDeserializer for Profile types, copying
 * in whatever defaults were set on the module at that moment. The serializer writes all ten fields
 * in a fixed order. The deserializer starts every field from its default, overwrites the fields
 * found in the JSON object, skips unknown ones and builds an AutoValue_Profile. Failures in either
 * direction are wrapped with the failing field name and rethrown without being declared.
 */
package com.brivivel.android.app.model.profile;

import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.ProfileUtils;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * AutoValue generated implementation of {@link Profile}.
 */
@SuppressWarnings({"ChainingConstructorIgnoresParameter", "deprecation", "PMD"})
public abstract class $AutoValue_Profile extends $$AutoValue_Profile {
    // Forwards all ten properties unchanged; no checks or defaults are applied at this level.
    public $AutoValue_Profile(
            String id,
            String rev,
            String inviteStatus,
            ProfileUtils.EmailVerified verified,
            boolean isBanned,
            Date createdAt,
            Badge badge,
            Map<String, String> social,
            Map<String, String> settings,
            List<ProfileSession> activeSessions) {
        // The argument order must match the superclass constructor exactly, because several
        // neighbouring parameters share a type and a swap would still compile.
        super(
                id,
                rev,
                inviteStatus,
                verified,
                isBanned,
                createdAt,
                badge,
                social,
                settings,
                activeSessions);
    }

    @SuppressWarnings({"ObjectEquality", "deprecation"})
    public static final class JacksonModule extends SimpleModule {
        public JacksonModule() {
            super("Profile");

            // Writing uses the single shared JacksonSerializer instance registered here.
            addSerializer(Profile.class, new JacksonSerializer());
            // Deserializers are looked up through an anonymous SimpleDeserializers, so a new
            // JacksonDeserializer is created on each lookup instead of one fixed instance being
            // registered.
            setDeserializers(new SimpleDeserializers() {
                @Override
                public JsonDeserializer<?> findBeanDeserializer(
                        JavaType type,
                        DeserializationConfig deserializationConfig,
                        BeanDescription beanDescription) throws com.fasterxml.jackson.databind.JsonMappingException {
                  // isAssignableFrom matches Profile and any subtype, such as AutoValue_Profile.
                  // The module's default fields are read now, at lookup time, so defaults set
                  // after the module is built still reach deserializers created afterwards.
                  if (Profile.class.isAssignableFrom(type.getRawClass())) {
                      JacksonDeserializer deserializer = new JacksonDeserializer();
                      deserializer.setDefaultId(defaultId);
                      deserializer.setDefaultRev(defaultRev);
                      deserializer.setDefaultInviteStatus(defaultInviteStatus);
                      deserializer.setDefaultVerified(defaultVerified);
                      deserializer.setDefaultIsBanned(defaultIsBanned);
                      deserializer.setDefaultCreatedAt(defaultCreatedAt);
                      deserializer.setDefaultBadge(defaultBadge);
                      deserializer.setDefaultSocial(defaultSocial);
                      deserializer.setDefaultSettings(defaultSettings);
                      deserializer.setDefaultActiveSessions(defaultActiveSessions);
                      return deserializer;
                  }
                // Types that are not Profile fall through to the base lookup; this file adds no
                // class mappings to it.
                return super.findBeanDeserializer(type, deserializationConfig, beanDescription);
                }
            });
        }

        // Module-level defaults, copied into each new deserializer. Until a setter is called they
        // are null, and defaultIsBanned is false.
        private String defaultId;
        private String defaultRev;
        private String defaultInviteStatus;
        private ProfileUtils.EmailVerified defaultVerified;
        private boolean defaultIsBanned;
        private Date defaultCreatedAt;
        private Badge defaultBadge;
        private Map<String, String> defaultSocial;
        private Map<String, String> defaultSettings;
        private List<ProfileSession> defaultActiveSessions;

        // Each setter returns the module so calls can be chained, e.g. new
        // JacksonModule().setDefaultIsBanned(true).setDefaultRev("0").
        public JacksonModule setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public JacksonModule setDefaultRev(String defaultRev) {
            this.defaultRev = defaultRev;
            return this;
        }

        public JacksonModule setDefaultInviteStatus(String defaultInviteStatus) {
            this.defaultInviteStatus = defaultInviteStatus;
            return this;
        }

        public JacksonModule setDefaultVerified(ProfileUtils.EmailVerified defaultVerified) {
            this.defaultVerified = defaultVerified;
            return this;
        }

        public JacksonModule setDefaultIsBanned(boolean defaultIsBanned) {
            this.defaultIsBanned = defaultIsBanned;
            return this;
        }

        public JacksonModule setDefaultCreatedAt(Date defaultCreatedAt) {
            this.defaultCreatedAt = defaultCreatedAt;
            return this;
        }

        public JacksonModule setDefaultBadge(Badge defaultBadge) {
            this.defaultBadge = defaultBadge;
            return this;
        }

        public JacksonModule setDefaultSocial(Map<String, String> defaultSocial) {
            this.defaultSocial = defaultSocial;
            return this;
        }

        public JacksonModule setDefaultSettings(Map<String, String> defaultSettings) {
            this.defaultSettings = defaultSettings;
            return this;
        }

        public JacksonModule setDefaultActiveSessions(List<ProfileSession> defaultActiveSessions) {
            this.defaultActiveSessions = defaultActiveSessions;
            return this;
        }
    }

    // Writes a Profile as a JSON object holding all ten properties, with or without a polymorphic
    // type wrapper.
    @SuppressWarnings({"ObjectEquality", "deprecation"})
    public static final class JacksonSerializer extends JsonSerializer<Profile> {

        @Override
        public void serialize(
                Profile value,
                JsonGenerator jgen,
                SerializerProvider provider) {
            // A null type serializer makes serializeWithType write plain object braces with no
            // type information.
            serializeWithType(value, jgen, provider, null);
        }

        @Override
        public void serializeWithType(
                Profile value,
                JsonGenerator jgen,
                SerializerProvider provider,
                TypeSerializer typeSer) {
            try {
                // With polymorphic typing active, the type serializer writes the opening brace
                // plus type id; otherwise a bare start-object is written.
                if (typeSer != null) {
                    typeSer.writeTypePrefixForObject(value, jgen, Profile.class);
                } else {
                    jgen.writeStartObject();
                }

                // Holds the name of the field being written so that a failure can be reported
                // against it, e.g. an exception while writing the badge carries the path "badge".
                String fieldName = null;
                try {
                    fieldName = "id";
                    jgen.writeFieldName(fieldName);
                    // String fields go through writeString, which writes JSON null for a null
                    // value, so a missing id still appears as "id": null.
                    jgen.writeString(value.id());
                    fieldName = "rev";
                    jgen.writeFieldName(fieldName);
                    jgen.writeString(value.rev());
                    fieldName = "inviteStatus";
                    jgen.writeFieldName(fieldName);
                    jgen.writeString(value.inviteStatus());
                    fieldName = "verified";
                    jgen.writeFieldName(fieldName);
                    // Object-valued fields are handed to writeObject, which uses the generator's
                    // codec to find a serializer for the runtime type; a null value is written as
                    // JSON null.
                    jgen.writeObject(value.verified());
                    fieldName = "isBanned";
                    jgen.writeFieldName(fieldName);
                    // isBanned is a primitive and is always written as true or false.
                    jgen.writeBoolean(value.isBanned());
                    fieldName = "createdAt";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.createdAt());
                    fieldName = "badge";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.badge());
                    fieldName = "social";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.social());
                    fieldName = "settings";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.settings());
                    fieldName = "activeSessions";
                    jgen.writeFieldName(fieldName);
                    jgen.writeObject(value.activeSessions());
                } catch (Exception e) {
                    // Wraps the cause in a JsonMappingException whose path points at the Profile
                    // value and the current field name.
                    JsonMappingException jsonMappingException = JsonMappingException.wrapWithPath(
                            e, value, fieldName);
                    throw rethrow(jsonMappingException);
                }

                // The closing part must mirror the opening choice so a type prefix is paired with
                // its matching suffix.
                if (typeSer != null) {
                    typeSer.writeTypeSuffixForObject(value, jgen);
                } else {
                    jgen.writeEndObject();
                }
            } catch (Throwable t) {
                // Catches everything, including the wrapped mapping exception and generator I/O
                // errors, and rethrows it unchanged without a checked-exception declaration.
                throw rethrow(t);
            }
        }

        // Throws the given exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to T is unchecked; because T is inferred as an unchecked type at the call
            // site, the original throwable propagates with its real type. The RuntimeException
            // return type lets callers write throw rethrow(t) so the compiler sees the branch end.
            throw (T) thrown;
        }
    }

    @SuppressWarnings({"ObjectEquality", "deprecation"})
    public static final class JacksonDeserializer
      extends StdDeserializer<Profile>
      implements ResolvableDeserializer {
        // Per-instance defaults, set by JacksonModule right after construction and used as the
        // starting value of each field.
        private String defaultId;
        private String defaultRev;
        private String defaultInviteStatus;
        private ProfileUtils.EmailVerified defaultVerified;
        private boolean defaultIsBanned;
        private Date defaultCreatedAt;
        private Badge defaultBadge;
        private Map<String, String> defaultSocial;
        private Map<String, String> defaultSettings;
        private List<ProfileSession> defaultActiveSessions;

        // Deserializers for each non-primitive field. They stay null until resolve runs, and
        // deserialize depends on them for the fields read through them. isBanned has none because
        // it is parsed as a primitive directly.
        private JsonDeserializer<?> idDeserializer;
        private JsonDeserializer<?> revDeserializer;
        private JsonDeserializer<?> inviteStatusDeserializer;
        private JsonDeserializer<?> verifiedDeserializer;
        private JsonDeserializer<?> createdAtDeserializer;
        private JsonDeserializer<?> badgeDeserializer;
        private JsonDeserializer<?> socialDeserializer;
        private JsonDeserializer<?> settingsDeserializer;
        private JsonDeserializer<?> activeSessionsDeserializer;

        public JacksonDeserializer() {
            super(Profile.class);
        }

        @Override
        public void resolve(DeserializationContext deserializationContext) throws JsonMappingException {
            TypeFactory typeFactory = deserializationContext.getTypeFactory();
            TypeBindings typeBindings = TypeBindings.emptyBindings();
            idDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructType(String.class));
            revDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructType(String.class));
            inviteStatusDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructType(String.class));
            verifiedDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructType(ProfileUtils.EmailVerified.class));
            createdAtDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructType(Date.class));
            badgeDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructType(Badge.class));
            // social and settings need a full Map<String, String> type so that keys and values are
            // read as strings rather than as untyped objects.
            socialDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructParametricType(Map.class,
                            typeFactory.constructType(String.class),
                            typeFactory.constructType(String.class)));
            settingsDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructParametricType(Map.class,
                            typeFactory.constructType(String.class),
                            typeFactory.constructType(String.class)));
            // The element type is included so that list entries are read as ProfileSession
            // objects.
            activeSessionsDeserializer = deserializationContext.findRootValueDeserializer(
                    typeFactory.constructParametricType(List.class,
                            typeFactory.constructType(ProfileSession.class)));
        }

        // Chained setters, called by JacksonModule with the module's current defaults.
        public JacksonDeserializer setDefaultId(String defaultId) {
            this.defaultId = defaultId;
            return this;
        }

        public JacksonDeserializer setDefaultRev(String defaultRev) {
            this.defaultRev = defaultRev;
            return this;
        }

        public JacksonDeserializer setDefaultInviteStatus(String defaultInviteStatus) {
            this.defaultInviteStatus = defaultInviteStatus;
            return this;
        }

        public JacksonDeserializer setDefaultVerified(ProfileUtils.EmailVerified defaultVerified) {
            this.defaultVerified = defaultVerified;
            return this;
        }

        public JacksonDeserializer setDefaultIsBanned(boolean defaultIsBanned) {
            this.defaultIsBanned = defaultIsBanned;
            return this;
        }

        public JacksonDeserializer setDefaultCreatedAt(Date defaultCreatedAt) {
            this.defaultCreatedAt = defaultCreatedAt;
            return this;
        }

        public JacksonDeserializer setDefaultBadge(Badge defaultBadge) {
            this.defaultBadge = defaultBadge;
            return this;
        }

        public JacksonDeserializer setDefaultSocial(Map<String, String> defaultSocial) {
            this.defaultSocial = defaultSocial;
            return this;
        }

        public JacksonDeserializer setDefaultSettings(Map<String, String> defaultSettings) {
            this.defaultSettings = defaultSettings;
            return this;
        }

        public JacksonDeserializer setDefaultActiveSessions(List<ProfileSession> defaultActiveSessions) {
            this.defaultActiveSessions = defaultActiveSessions;
            return this;
        }

        @Override
        public Profile deserialize(
                JsonParser parser,
                DeserializationContext deserializationContext) {
            try {
                // Accepts a parser positioned either on START_OBJECT or already on the first
                // FIELD_NAME, as happens when Jackson has already consumed the opening brace.
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    parser.nextToken();
                }

                // Each field starts from its default, so a field absent from the JSON keeps the
                // default value (null or false when none was set).
                String id = defaultId;
                String rev = defaultRev;
                String inviteStatus = defaultInviteStatus;
                ProfileUtils.EmailVerified verified = defaultVerified;
                boolean isBanned = defaultIsBanned;
                Date createdAt = defaultCreatedAt;
                Badge badge = defaultBadge;
                Map<String, String> social = defaultSocial;
                Map<String, String> settings = defaultSettings;
                // Without a default, activeSessions starts as a new empty list on each call, so a
                // JSON object with no activeSessions key still yields a non-null list.
                List<ProfileSession> activeSessions = defaultActiveSessions != null ? defaultActiveSessions : new ArrayList<>();

                // Each loop pass starts on a FIELD_NAME token and ends on the last token of that
                // field's value. Example: {"id":"a","extra":[1,2],"isBanned":true} sets id to "a",
                // skips extra, sets isBanned to true and keeps defaults for the other fields.
                while (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                    String fieldName = parser.getCurrentName();
                    try {
                        // Moves from the field name onto its value token before dispatching on the
                        // name.
                        parser.nextToken();

                      switch (fieldName) {
                          case "id":
                              // An explicit JSON null is mapped through the deserializer's own
                              // null value instead of calling deserialize on the null token.
                              id = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (String) idDeserializer.getNullValue(deserializationContext)
                                      : (String) idDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "rev":
                              rev = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (String) revDeserializer.getNullValue(deserializationContext)
                                      : (String) revDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "inviteStatus":
                              inviteStatus = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (String) inviteStatusDeserializer.getNullValue(deserializationContext)
                                      : (String) inviteStatusDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "verified":
                              // verified is always read through a new
                              // ProfileUtils.EmailVerifiedDeserializer instance, including when
                              // the token is null, so the null-value check used by other fields
                              // does not apply here.
                              verified = (ProfileUtils.EmailVerified) deserializationContext
                                      .deserializerInstance(null, (Class) ProfileUtils.EmailVerifiedDeserializer.class)
                                      .deserialize(parser, deserializationContext);
                              break;
                          case "isBanned":
                              // Uses StdDeserializer's primitive boolean parsing, so the context's
                              // coercion settings decide how tokens other than true and false are
                              // treated.
                              isBanned = _parseBooleanPrimitive(parser, deserializationContext);
                              break;
                          case "createdAt":
                              createdAt = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (Date) createdAtDeserializer.getNullValue(deserializationContext)
                                      : (Date) createdAtDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "badge":
                              badge = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (Badge) badgeDeserializer.getNullValue(deserializationContext)
                                      : (Badge) badgeDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "social":
                              social = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (Map) socialDeserializer.getNullValue(deserializationContext)
                                      : (Map) socialDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "settings":
                              settings = parser.getCurrentToken() == JsonToken.VALUE_NULL
                                      ? (Map) settingsDeserializer.getNullValue(deserializationContext)
                                      : (Map) settingsDeserializer.deserialize(
                                              parser, deserializationContext);
                              break;
                          case "activeSessions":
                              // activeSessions is read by JsonUtils.ProfileSessionsDeserializer,
                              // whose result replaces the default or empty list set above, even
                              // when the JSON value is null.
                              activeSessions = (List) deserializationContext
                                      .deserializerInstance(null, (Class) JsonUtils.ProfileSessionsDeserializer.class)
                                      .deserialize(parser, deserializationContext);
                              break;
                          default:
                              // Unknown fields are ignored: skipChildren moves past a nested
                              // object or array and leaves a scalar where it is, so the nextToken
                              // below lands on the next field either way.
                              parser.skipChildren();
                              break;
                      }
                    } catch (Exception e) {
                    // Any failure inside one field is reported with Profile.class and that field
                    // name as its path, e.g. a malformed createdAt is reported under "createdAt".
                    JsonMappingException jsonMappingException = JsonMappingException.wrapWithPath(
                              e, Profile.class, fieldName);
                      throw rethrow(jsonMappingException);
                    }

                  // Advances past the value just read to the next FIELD_NAME or the closing
                  // END_OBJECT; this relies on every branch above leaving the parser on the
                  // value's last token.
                  parser.nextToken();
                }

                // When a key appears more than once, the last occurrence wins, because each case
                // simply overwrites its local variable.
                return new AutoValue_Profile(
                        id,
                        rev,
                        inviteStatus,
                        verified,
                        isBanned,
                        createdAt,
                        badge,
                        social,
                        settings,
                        activeSessions);
            } catch (Throwable t) {
                // Rethrows any throwable unchanged, including the wrapped mapping exceptions,
                // since deserialize declares no checked exceptions.
                throw rethrow(t);
            }
        }

        // Throws the given exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Same undeclared rethrow as in the serializer: the unchecked cast lets a checked
            // exception leave the method with its original type.
            throw (T) thrown;
        }
    }
}
