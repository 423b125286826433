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

/**
 * Holds the Jackson serializer, deserializer and module for TeamMember. The constructor only
 * forwards the twenty properties to the parent unchanged.
 */
@SuppressWarnings("all")
public abstract class $AutoValue_TeamMember extends $$AutoValue_TeamMember {

  public $AutoValue_TeamMember(Map<String, Double> priority, String position, String phone, String type,
      String id, String firstName, String lastName, String email, String description, String company,
      String twitter, String facebook, String linkedin, Image photo, List<String> scheduleSessions,
      List<FileItem> files, String featureId, String featureName, String groupName, List<String> group) {
    // Arguments are forwarded positionally and most of them are Strings. Reordering them here or
    // in the parent constructor still compiles, but it silently moves values between properties.
    super(priority, position, phone, type, id, firstName, lastName, email, description, company, twitter,
        facebook, linkedin, photo, scheduleSessions, files, featureId, featureName, groupName, group);
  }

  /**
   * Generated JsonSerializer for {@link TeamMember}
   */
  public static final class JacksonSerializer extends JsonSerializer<TeamMember> {

    /**
     * Writes a plain JSON object. Passing a null type serializer selects the start and end object
     * branch below.
     */
    @Override
    public void serialize(TeamMember value, JsonGenerator jgen, SerializerProvider provider)
    throws java.io.IOException {
      serializeWithType(value, jgen, provider, null);
    }

    /**
     * Writes every property of value as one JSON object, or inside a type wrapper when typeSer is
     * given. Any exception while writing properties is rethrown as JsonMappingException with the
     * failing property name in its path.
     */
    @Override
    public void serializeWithType(
      TeamMember value,
      JsonGenerator jgen,
      SerializerProvider provider,
      TypeSerializer typeSer
    ) throws java.io.IOException {
      // With polymorphic typing, the type prefix replaces the opening brace, and the matching
      // suffix below must close it. The prefix and suffix choices have to stay paired with the
      // start and end object calls.
      if (typeSer != null) {
        typeSer.writeTypePrefixForObject(value, jgen, TeamMember.class);
      } else {
        jgen.writeStartObject();
      }
      // Tracks the property being written so wrapWithPath can name it in the error path. It stays
      // null if the failure comes before the first field name.
      String fieldName = null;
      try {
        fieldName = "priority";
        jgen.writeFieldName("priority");
        // Maps, lists and Image go through writeObject, so the provider picks their serializers.
        // Strings are written directly.
        jgen.writeObject(value.priority());
        fieldName = "position";
        jgen.writeFieldName("position");
        // A null string is emitted by the generator as JSON null, so the key is still present in
        // the output.
        jgen.writeString(value.position());
        fieldName = "phone";
        jgen.writeFieldName("phone");
        jgen.writeString(value.phone());
        fieldName = "type";
        jgen.writeFieldName("type");
        jgen.writeString(value.type());
        fieldName = "id";
        jgen.writeFieldName("id");
        jgen.writeString(value.id());
        fieldName = "firstName";
        jgen.writeFieldName("firstName");
        jgen.writeString(value.firstName());
        fieldName = "lastName";
        jgen.writeFieldName("lastName");
        jgen.writeString(value.lastName());
        fieldName = "email";
        jgen.writeFieldName("email");
        jgen.writeString(value.email());
        fieldName = "description";
        jgen.writeFieldName("description");
        jgen.writeString(value.description());
        fieldName = "company";
        jgen.writeFieldName("company");
        jgen.writeString(value.company());
        fieldName = "twitter";
        jgen.writeFieldName("twitter");
        jgen.writeString(value.twitter());
        fieldName = "facebook";
        jgen.writeFieldName("facebook");
        jgen.writeString(value.facebook());
        fieldName = "linkedin";
        jgen.writeFieldName("linkedin");
        jgen.writeString(value.linkedin());
        fieldName = "photo";
        jgen.writeFieldName("photo");
        jgen.writeObject(value.photo());
        fieldName = "scheduleSessions";
        jgen.writeFieldName("scheduleSessions");
        jgen.writeObject(value.scheduleSessions());
        fieldName = "files";
        jgen.writeFieldName("files");
        jgen.writeObject(value.files());
        fieldName = "featureId";
        jgen.writeFieldName("featureId");
        jgen.writeString(value.featureId());
        fieldName = "featureName";
        jgen.writeFieldName("featureName");
        jgen.writeString(value.featureName());
        fieldName = "groupName";
        jgen.writeFieldName("groupName");
        jgen.writeString(value.groupName());
        fieldName = "group";
        jgen.writeFieldName("group");
        jgen.writeObject(value.group());
      } catch (Exception e) {
        // Only failures inside this block gain a path; errors from writing the type suffix or end
        // object propagate unwrapped. Every property is written on each call, null or not, in this
        // fixed order.
        throw JsonMappingException.wrapWithPath(e, value, fieldName);
      }
      if (typeSer != null) {
        typeSer.writeTypeSuffixForObject(value, jgen);
      } else {
        jgen.writeEndObject();
      }
    }
  }

  /**
   * Generated JsonDeserializer for {@link TeamMember}
   */
  public static final class JacksonDeserializer extends StdDeserializer<TeamMember> implements ResolvableDeserializer {


    /**
     * These stay null until resolve runs. deserialize dereferences them for every known field, so
     * it relies on Jackson calling resolve first, which it does for a ResolvableDeserializer.
     */
    private JsonDeserializer priorityDeserializer;
    private JsonDeserializer positionDeserializer;
    private JsonDeserializer phoneDeserializer;
    private JsonDeserializer typeDeserializer;
    private JsonDeserializer idDeserializer;
    private JsonDeserializer firstNameDeserializer;
    private JsonDeserializer lastNameDeserializer;
    private JsonDeserializer emailDeserializer;
    private JsonDeserializer descriptionDeserializer;
    private JsonDeserializer companyDeserializer;
    private JsonDeserializer twitterDeserializer;
    private JsonDeserializer facebookDeserializer;
    private JsonDeserializer linkedinDeserializer;
    private JsonDeserializer photoDeserializer;
    private JsonDeserializer scheduleSessionsDeserializer;
    private JsonDeserializer filesDeserializer;
    private JsonDeserializer featureIdDeserializer;
    private JsonDeserializer featureNameDeserializer;
    private JsonDeserializer groupNameDeserializer;
    private JsonDeserializer groupDeserializer;
    /**
     * Defaults are null unless set. A property missing from the input keeps this value, so an
     * unset default leaves it null.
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
     * Registers TeamMember as the type this deserializer handles.
     */
    public JacksonDeserializer() {
      super(TeamMember.class);
    }

    /**
     * Looks up one value deserializer per property from the context, so deserialize does no
     * per-call lookups. It must complete before deserialize is used.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void resolve(DeserializationContext ctxt) throws com.fasterxml.jackson.databind.JsonMappingException {
      JavaType type;
      TypeFactory typeFactory = ctxt.getTypeFactory();
      // Generic types are erased at runtime, so Map<String, Double> has to be built explicitly to
      // get a deserializer that yields Double values rather than untyped numbers.
      type = typeFactory.constructParametricType(
        Map.class,
        typeFactory.constructType(String.class),
        typeFactory.constructType(Double.class)
      );
      // Each property gets a root-value deserializer for its declared type, with priority as
      // Map<String, Double>.
      priorityDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      positionDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      phoneDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      typeDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      idDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      firstNameDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      lastNameDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      emailDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      descriptionDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      companyDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      twitterDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      facebookDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      linkedinDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(Image.class);
      photoDeserializer = ctxt.findRootValueDeserializer(type);
      // List<String> is likewise built as a parametric type so elements come back as Strings.
      type = typeFactory.constructParametricType(
          List.class,
          typeFactory.constructType(String.class));
      scheduleSessionsDeserializer = ctxt.findRootValueDeserializer(type);
      // Builds List<FileItem> so each element goes through FileItem's own deserializer instead of
      // becoming a generic map.
      type = typeFactory.constructParametricType(
          List.class,
          typeFactory.constructType(FileItem.class));
      filesDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      featureIdDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      featureNameDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructType(String.class);
      groupNameDeserializer = ctxt.findRootValueDeserializer(type);
      type = typeFactory.constructParametricType(
          List.class,
          typeFactory.constructType(String.class));
      groupDeserializer = ctxt.findRootValueDeserializer(type);
    }

    /** Sets the default value of {@code company} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultCompany(String defaultCompany) {
      this.defaultCompany = defaultCompany;
      return this;
    }

    /** Sets the default value of {@code description} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultDescription(String defaultDescription) {
      this.defaultDescription = defaultDescription;
      return this;
    }

    /** Sets the default value of {@code email} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultEmail(String defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    /** Sets the default value of {@code facebook} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultFacebook(String defaultFacebook) {
      this.defaultFacebook = defaultFacebook;
      return this;
    }

    /** Sets the default value of {@code featureId} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultFeatureId(String defaultFeatureId) {
      this.defaultFeatureId = defaultFeatureId;
      return this;
    }

    /** Sets the default value of {@code featureName} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultFeatureName(String defaultFeatureName) {
      this.defaultFeatureName = defaultFeatureName;
      return this;
    }

    /** Sets the default value of {@code files} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultFiles(List<FileItem> defaultFiles) {
      this.defaultFiles = defaultFiles;
      return this;
    }

    /** Sets the default value of {@code firstName} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultFirstName(String defaultFirstName) {
      this.defaultFirstName = defaultFirstName;
      return this;
    }

    /** Sets the default value of {@code group} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultGroup(List<String> defaultGroup) {
      this.defaultGroup = defaultGroup;
      return this;
    }

    /** Sets the default value of {@code groupName} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultGroupName(String defaultGroupName) {
      this.defaultGroupName = defaultGroupName;
      return this;
    }

    /** Sets the default value of {@code id} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    /** Sets the default value of {@code lastName} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultLastName(String defaultLastName) {
      this.defaultLastName = defaultLastName;
      return this;
    }

    /** Sets the default value of {@code linkedin} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultLinkedin(String defaultLinkedin) {
      this.defaultLinkedin = defaultLinkedin;
      return this;
    }

    /** Sets the default value of {@code phone} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    /** Sets the default value of {@code photo} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultPhoto(Image defaultPhoto) {
      this.defaultPhoto = defaultPhoto;
      return this;
    }

    /** Sets the default value of {@code position} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultPosition(String defaultPosition) {
      this.defaultPosition = defaultPosition;
      return this;
    }

    /** Sets the default value of {@code priority} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    /** Sets the default value of {@code scheduleSessions} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultScheduleSessions(List<String> defaultScheduleSessions) {
      this.defaultScheduleSessions = defaultScheduleSessions;
      return this;
    }

    /** Sets the default value of {@code twitter} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultTwitter(String defaultTwitter) {
      this.defaultTwitter = defaultTwitter;
      return this;
    }

    /** Sets the default value of {@code type} to use when it's not included in the deserialized object. */
    public JacksonDeserializer setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    /**
     * Reads one JSON object into a TeamMember. Missing keys use the defaults, JSON null uses each
     * property's null value, and unknown keys are skipped. Any failure on a field is rethrown with
     * that field in the path.
     */
    @Override
    public TeamMember deserialize(JsonParser jp, DeserializationContext ctxt) {
      try {
        // Each local starts from its configured default, so a key absent from the input keeps the
        // default. A key present with JSON null takes getNullValue instead, which means absent and
        // explicit null can differ. If a key repeats, the last occurrence wins.
        Map<String, Double> priority = this.defaultPriority;
        String position = this.defaultPosition;
        String phone = this.defaultPhone;
        String type = this.defaultType;
        String id = this.defaultId;
        String firstName = this.defaultFirstName;
        String lastName = this.defaultLastName;
        String email = this.defaultEmail;
        String description = this.defaultDescription;
        String company = this.defaultCompany;
        String twitter = this.defaultTwitter;
        String facebook = this.defaultFacebook;
        String linkedin = this.defaultLinkedin;
        Image photo = this.defaultPhoto;
        List<String> scheduleSessions = this.defaultScheduleSessions;
        List<FileItem> files = this.defaultFiles;
        String featureId = this.defaultFeatureId;
        String featureName = this.defaultFeatureName;
        String groupName = this.defaultGroupName;
        List<String> group = this.defaultGroup;
        // Accepts a parser positioned either on START_OBJECT or already on the first field name,
        // as happens when a type-info wrapper has consumed the opening brace. Either way the loop
        // below starts on a FIELD_NAME, or on END_OBJECT for an empty object.
        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
          jp.nextToken();
        }
        // For an empty object this loop never runs and all properties keep their defaults.
        for (; jp.getCurrentToken() != JsonToken.END_OBJECT; jp.nextToken()) {
          String fieldName = jp.getCurrentName();
          try {
      // Moves from the field name onto its value. Each branch leaves the parser on the value's
      // last token, so the loop's nextToken lands on the next field name or END_OBJECT.
      jp.nextToken();
      if (fieldName.equals("priority")) {
        // JSON null is not passed to the property deserializer. The property gets that
        // deserializer's null value instead.
        priority = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (Map<String, Double>) priorityDeserializer.getNullValue(ctxt)
          : (Map<String, Double>) priorityDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("position")) {
        position = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) positionDeserializer.getNullValue(ctxt)
          : (String) positionDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("phone")) {
        phone = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) phoneDeserializer.getNullValue(ctxt)
          : (String) phoneDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("type")) {
        type = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) typeDeserializer.getNullValue(ctxt)
          : (String) typeDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("id")) {
        id = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) idDeserializer.getNullValue(ctxt)
          : (String) idDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("firstName")) {
        firstName = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) firstNameDeserializer.getNullValue(ctxt)
          : (String) firstNameDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("lastName")) {
        lastName = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) lastNameDeserializer.getNullValue(ctxt)
          : (String) lastNameDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("email")) {
        email = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) emailDeserializer.getNullValue(ctxt)
          : (String) emailDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("description")) {
        description = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) descriptionDeserializer.getNullValue(ctxt)
          : (String) descriptionDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("company")) {
        company = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) companyDeserializer.getNullValue(ctxt)
          : (String) companyDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("twitter")) {
        twitter = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) twitterDeserializer.getNullValue(ctxt)
          : (String) twitterDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("facebook")) {
        facebook = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) facebookDeserializer.getNullValue(ctxt)
          : (String) facebookDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("linkedin")) {
        linkedin = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) linkedinDeserializer.getNullValue(ctxt)
          : (String) linkedinDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("photo")) {
        photo = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (Image) photoDeserializer.getNullValue(ctxt)
          : (Image) photoDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("scheduleSessions")) {
        scheduleSessions = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (List<String>) scheduleSessionsDeserializer.getNullValue(ctxt)
          : (List<String>) scheduleSessionsDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("files")) {
        files = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (List<FileItem>) filesDeserializer.getNullValue(ctxt)
          : (List<FileItem>) filesDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("featureId")) {
        featureId = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) featureIdDeserializer.getNullValue(ctxt)
          : (String) featureIdDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("featureName")) {
        featureName = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) featureNameDeserializer.getNullValue(ctxt)
          : (String) featureNameDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("groupName")) {
        groupName = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (String) groupNameDeserializer.getNullValue(ctxt)
          : (String) groupNameDeserializer.deserialize(jp, ctxt);
        continue;
      }
      if (fieldName.equals("group")) {
        group = jp.getCurrentToken() == JsonToken.VALUE_NULL
          ? (List<String>) groupDeserializer.getNullValue(ctxt)
          : (List<String>) groupDeserializer.deserialize(jp, ctxt);
        continue;
      }
            // Unknown fields are ignored, never rejected. skipChildren jumps past a whole object
            // or array value and does nothing for a scalar, keeping the loop aligned on field
            // names.
            jp.skipChildren();
          } catch (Exception e) {
            // The error path names the TeamMember class and the offending key, so a bad value is
            // reported against its field rather than as a bare parse error.
            throw JsonMappingException.wrapWithPath(e, TeamMember.class, fieldName);
          }
        }
        // Arguments go positionally in the same order as the parent constructor, and adjacent
        // String parameters would accept a swap without a compile error.
        return new AutoValue_TeamMember(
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
      } catch (Throwable t) {
        // deserialize declares no checked exceptions, so IOExceptions from the parser are rethrown
        // unchecked through this helper rather than wrapped. rethrow never returns; its return
        // type only lets this line be a throw statement.
        throw rethrow(t);
      }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast to T is erased, so it never fails at runtime. The original throwable, checked or
      // not, propagates unchanged.
      throw (T) thrown;
    }
  }

  /**
   * Generated JacksonModule for {@link TeamMember}. Register via
   * {@code mapper.registerModule(new $AutoValue_TeamMember.JacksonModule());} in order to enable
   * {@link TeamMember} serialization and deserialization.
   */
  public static final class JacksonModule extends SimpleModule {

    /**
     * Module-level defaults, copied into each deserializer at lookup time. They start null.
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
     * Registers the serializer for TeamMember and a deserializer lookup under the module name
     * TeamMember. Register the module with a mapper to use both.
     */
    public JacksonModule() {
      super("TeamMember");
      // Serialization uses the same JacksonSerializer instance for every TeamMember.
      addSerializer(TeamMember.class, new JacksonSerializer());
      // setDeserializers replaces any deserializer set previously held by this module rather than
      // adding to it.
      setDeserializers(new SimpleDeserializers() {
        @SuppressWarnings("unchecked")
        @Override
        public JsonDeserializer<?> findBeanDeserializer(
            JavaType type, DeserializationConfig config, BeanDescription beanDesc
        ) throws com.fasterxml.jackson.databind.JsonMappingException {
          Class<?> raw = type.getRawClass();
          // isAssignableFrom also matches subtypes of TeamMember, so a request for a concrete
          // implementation gets this deserializer too.
          if (TeamMember.class.isAssignableFrom(raw)) {
            // Defaults are copied from the module each time Jackson looks up a deserializer, not
            // when the module is built. Module setters only affect lookups made after they are
            // called. List, map and Image defaults are handed over by reference, so every
            // deserializer built here shares the same instances.
            return new JacksonDeserializer()
              .setDefaultPriority(defaultPriority)
              .setDefaultPosition(defaultPosition)
              .setDefaultPhone(defaultPhone)
              .setDefaultType(defaultType)
              .setDefaultId(defaultId)
              .setDefaultFirstName(defaultFirstName)
              .setDefaultLastName(defaultLastName)
              .setDefaultEmail(defaultEmail)
              .setDefaultDescription(defaultDescription)
              .setDefaultCompany(defaultCompany)
              .setDefaultTwitter(defaultTwitter)
              .setDefaultFacebook(defaultFacebook)
              .setDefaultLinkedin(defaultLinkedin)
              .setDefaultPhoto(defaultPhoto)
              .setDefaultScheduleSessions(defaultScheduleSessions)
              .setDefaultFiles(defaultFiles)
              .setDefaultFeatureId(defaultFeatureId)
              .setDefaultFeatureName(defaultFeatureName)
              .setDefaultGroupName(defaultGroupName)
              .setDefaultGroup(defaultGroup);
          }
          // Types other than TeamMember fall through to the base lookup.
          return super.findBeanDeserializer(type, config, beanDesc);
        }
      });
    }

    /** Sets the default value of {@code company} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultCompany(String defaultCompany) {
      this.defaultCompany = defaultCompany;
      return this;
    }

    /** Sets the default value of {@code description} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultDescription(String defaultDescription) {
      this.defaultDescription = defaultDescription;
      return this;
    }

    /** Sets the default value of {@code email} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultEmail(String defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    /** Sets the default value of {@code facebook} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultFacebook(String defaultFacebook) {
      this.defaultFacebook = defaultFacebook;
      return this;
    }

    /** Sets the default value of {@code featureId} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultFeatureId(String defaultFeatureId) {
      this.defaultFeatureId = defaultFeatureId;
      return this;
    }

    /** Sets the default value of {@code featureName} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultFeatureName(String defaultFeatureName) {
      this.defaultFeatureName = defaultFeatureName;
      return this;
    }

    /** Sets the default value of {@code files} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultFiles(List<FileItem> defaultFiles) {
      this.defaultFiles = defaultFiles;
      return this;
    }

    /** Sets the default value of {@code firstName} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultFirstName(String defaultFirstName) {
      this.defaultFirstName = defaultFirstName;
      return this;
    }

    /** Sets the default value of {@code group} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultGroup(List<String> defaultGroup) {
      this.defaultGroup = defaultGroup;
      return this;
    }

    /** Sets the default value of {@code groupName} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultGroupName(String defaultGroupName) {
      this.defaultGroupName = defaultGroupName;
      return this;
    }

    /** Sets the default value of {@code id} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    /** Sets the default value of {@code lastName} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultLastName(String defaultLastName) {
      this.defaultLastName = defaultLastName;
      return this;
    }

    /** Sets the default value of {@code linkedin} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultLinkedin(String defaultLinkedin) {
      this.defaultLinkedin = defaultLinkedin;
      return this;
    }

    /** Sets the default value of {@code phone} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    /** Sets the default value of {@code photo} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultPhoto(Image defaultPhoto) {
      this.defaultPhoto = defaultPhoto;
      return this;
    }

    /** Sets the default value of {@code position} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultPosition(String defaultPosition) {
      this.defaultPosition = defaultPosition;
      return this;
    }

    /** Sets the default value of {@code priority} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultPriority(Map<String, Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    /** Sets the default value of {@code scheduleSessions} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultScheduleSessions(List<String> defaultScheduleSessions) {
      this.defaultScheduleSessions = defaultScheduleSessions;
      return this;
    }

    /** Sets the default value of {@code twitter} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultTwitter(String defaultTwitter) {
      this.defaultTwitter = defaultTwitter;
      return this;
    }

    /** Sets the default value of {@code type} to use when it's not included in the deserialized object. */
    public JacksonModule setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }
  }
}
