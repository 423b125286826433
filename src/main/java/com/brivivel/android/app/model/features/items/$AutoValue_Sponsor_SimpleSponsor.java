/*
 * Binds the sponsor value type to JSON through Jackson using four pieces: a constructor that hands
 * all twenty properties to its superclass, a module that registers the serializer and a
 * deserializer lookup, and the serializer and deserializer themselves. JacksonModule holds one
 * default per property, and whenever Jackson asks it for a deserializer for SimpleSponsor or a
 * subtype, it builds a fresh JacksonDeserializer and copies those defaults in. Serialization reads
 * each accessor and writes every property under a fixed key, in a fixed order. Deserialization
 * first resolves one delegate deserializer per property in resolve. It then starts each object
 * from the defaults, overwrites whichever keys appear, and builds the concrete sponsor from the
 * result.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.model.features.items.Sponsor.SimpleSponsor;
import com.brivivel.android.app.model.image.Image;

/**
 * The unchecked warning covers the casts of raw JsonDeserializer results to parameterised Map and
 * List types in deserialize, and the cast to the type variable in both sneakyRethrow methods.
 */
@SuppressWarnings({"unchecked", "CheckReturnValue"})
public abstract class $AutoValue_Sponsor_SimpleSponsor extends $$AutoValue_Sponsor_SimpleSponsor {

  // Forwards the twenty values unchanged to the superclass constructor. Parameter order is the
  // only thing tying each value to its property, and fifteen of them are Strings, so a reordering
  // here or in the super call would compile and silently swap values.
  public $AutoValue_Sponsor_SimpleSponsor(
      String id,
      String type,
      java.util.Map<String,Double> priority,
      String company,
      String website,
      String email,
      String phone,
      String address,
      String profile,
      String twitter,
      String facebook,
      String linkedin,
      com.brivivel.android.app.model.image.Image logo,
      java.util.List<com.brivivel.android.app.model.features.items.FileItem> files,
      String featureId,
      String featureName,
      java.util.List<String> level,
      java.util.List<String> sponsoredSessions,
      String processedLevel,
      java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember> team) {
    // The argument order must stay identical to the parameter list above, because the compiler
    // cannot catch two String arguments that trade places.
    super(id, type, priority, company, website, email, phone, address, profile, twitter, facebook, linkedin, logo, files, featureId, featureName, level, sponsoredSessions, processedLevel, team);
  }

  /** Jackson module that registers the serializer and deserializer for SimpleSponsor. */
  public static final class JacksonModule extends com.fasterxml.jackson.databind.module.SimpleModule {
    /**
     * Module-level defaults, one per property, all null until a setter is called. They are read
     * only when a deserializer is created in findBeanDeserializer, not at module construction
     * time.
     */
    private String defaultId;
    private String defaultType;
    private java.util.Map<String,Double> defaultPriority;
    private String defaultCompany;
    private String defaultWebsite;
    private String defaultEmail;
    private String defaultPhone;
    private String defaultAddress;
    private String defaultProfile;
    private String defaultTwitter;
    private String defaultFacebook;
    private String defaultLinkedin;
    private com.brivivel.android.app.model.image.Image defaultLogo;
    private java.util.List<com.brivivel.android.app.model.features.items.FileItem> defaultFiles;
    private String defaultFeatureId;
    private String defaultFeatureName;
    private java.util.List<String> defaultLevel;
    private java.util.List<String> defaultSponsoredSessions;
    private String defaultProcessedLevel;
    private java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember> defaultTeam;

    /**
     * Registers a single serializer and replaces the module's deserializer lookup with an
     * anonymous SimpleDeserializers, so SimpleSponsor reading goes through JacksonDeserializer.
     */
    public JacksonModule() {
      super("SimpleSponsor");

      // The serializer is registered under SimpleSponsor.class, the type that JacksonSerializer is
      // declared for.
      addSerializer(
          SimpleSponsor.class,
          new JacksonSerializer()
      );

      // A custom findBeanDeserializer is used instead of a fixed registered instance, so that each
      // lookup gets a deserializer that carries the defaults as they stand at that moment.
      setDeserializers(new com.fasterxml.jackson.databind.module.SimpleDeserializers() {
        @Override
        public com.fasterxml.jackson.databind.JsonDeserializer<?> findBeanDeserializer(
            com.fasterxml.jackson.databind.JavaType type,
            com.fasterxml.jackson.databind.DeserializationConfig config,
            com.fasterxml.jackson.databind.BeanDescription beanDesc
        ) throws com.fasterxml.jackson.databind.JsonMappingException {
          // isAssignableFrom accepts SimpleSponsor itself and any subclass, so a request for the
          // concrete class that deserialize builds also resolves here.
          if (SimpleSponsor.class.isAssignableFrom(type.getRawClass())) {
            // A new instance per lookup means defaults changed on the module after this point do
            // not reach a deserializer that was already handed out; set defaults before the mapper
            // first reads a SimpleSponsor.
            JacksonDeserializer deserializer = new JacksonDeserializer();
            deserializer.setDefaultId(defaultId);
            deserializer.setDefaultType(defaultType);
            deserializer.setDefaultPriority(defaultPriority);
            deserializer.setDefaultCompany(defaultCompany);
            deserializer.setDefaultWebsite(defaultWebsite);
            deserializer.setDefaultEmail(defaultEmail);
            deserializer.setDefaultPhone(defaultPhone);
            deserializer.setDefaultAddress(defaultAddress);
            deserializer.setDefaultProfile(defaultProfile);
            deserializer.setDefaultTwitter(defaultTwitter);
            deserializer.setDefaultFacebook(defaultFacebook);
            deserializer.setDefaultLinkedin(defaultLinkedin);
            deserializer.setDefaultLogo(defaultLogo);
            deserializer.setDefaultFiles(defaultFiles);
            deserializer.setDefaultFeatureId(defaultFeatureId);
            deserializer.setDefaultFeatureName(defaultFeatureName);
            deserializer.setDefaultLevel(defaultLevel);
            deserializer.setDefaultSponsoredSessions(defaultSponsoredSessions);
            deserializer.setDefaultProcessedLevel(defaultProcessedLevel);
            deserializer.setDefaultTeam(defaultTeam);
            return deserializer;
          }

          // Any type that is not SimpleSponsor or a subtype falls through to the base lookup.
          return super.findBeanDeserializer(type, config, beanDesc);
        }
      });
    }

    /**
     * Each setter below only stores its value and returns the module so calls can be chained. A
     * value set here is copied into deserializers created by later lookups.
     */
    public JacksonModule setDefaultAddress(String defaultAddress) {
      this.defaultAddress = defaultAddress;
      return this;
    }

    public JacksonModule setDefaultCompany(String defaultCompany) {
      this.defaultCompany = defaultCompany;
      return this;
    }

    public JacksonModule setDefaultEmail(String defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    public JacksonModule setDefaultFacebook(String defaultFacebook) {
      this.defaultFacebook = defaultFacebook;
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

    public JacksonModule setDefaultFiles(java.util.List<com.brivivel.android.app.model.features.items.FileItem> defaultFiles) {
      this.defaultFiles = defaultFiles;
      return this;
    }

    /**
     * A default is used only when the key is absent from the JSON. An explicit null in the input
     * replaces it with the delegate's null value instead.
     */
    public JacksonModule setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public JacksonModule setDefaultLevel(java.util.List<String> defaultLevel) {
      this.defaultLevel = defaultLevel;
      return this;
    }

    public JacksonModule setDefaultLinkedin(String defaultLinkedin) {
      this.defaultLinkedin = defaultLinkedin;
      return this;
    }

    public JacksonModule setDefaultLogo(com.brivivel.android.app.model.image.Image defaultLogo) {
      this.defaultLogo = defaultLogo;
      return this;
    }

    public JacksonModule setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    /**
     * The map is stored by reference and later passed by reference into the deserializer, so
     * mutating it afterwards changes what deserializers created later receive.
     */
    public JacksonModule setDefaultPriority(java.util.Map<String,Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonModule setDefaultProcessedLevel(String defaultProcessedLevel) {
      this.defaultProcessedLevel = defaultProcessedLevel;
      return this;
    }

    public JacksonModule setDefaultProfile(String defaultProfile) {
      this.defaultProfile = defaultProfile;
      return this;
    }

    public JacksonModule setDefaultSponsoredSessions(java.util.List<String> defaultSponsoredSessions) {
      this.defaultSponsoredSessions = defaultSponsoredSessions;
      return this;
    }

    public JacksonModule setDefaultTeam(java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember> defaultTeam) {
      this.defaultTeam = defaultTeam;
      return this;
    }

    public JacksonModule setDefaultTwitter(String defaultTwitter) {
      this.defaultTwitter = defaultTwitter;
      return this;
    }

    public JacksonModule setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public JacksonModule setDefaultWebsite(String defaultWebsite) {
      this.defaultWebsite = defaultWebsite;
      return this;
    }
  }

  /**
   * Writes a SimpleSponsor as a JSON object, field by field.
   */
  public static final class JacksonSerializer extends com.fasterxml.jackson.databind.JsonSerializer<SimpleSponsor> {

    /**
     * Delegates to serializeWithType with no type serializer, so the plain and the polymorphic
     * paths share one field-writing sequence.
     */
    @Override
    public void serialize(
        SimpleSponsor value,
        com.fasterxml.jackson.core.JsonGenerator jgen,
        com.fasterxml.jackson.databind.SerializerProvider provider)  {
      serializeWithType(value, jgen, provider, null);
    }

    /**
     * Writes either a plain JSON object or, when Jackson supplies a TypeSerializer for polymorphic
     * handling, an object wrapped in that serializer's type prefix and suffix.
     */
    @Override
    public void serializeWithType(
        SimpleSponsor value,
        com.fasterxml.jackson.core.JsonGenerator jgen,
        com.fasterxml.jackson.databind.SerializerProvider provider,
        com.fasterxml.jackson.databind.jsontype.TypeSerializer typeSer) {
      try {
        // The prefix and suffix calls must pair up: an object opened with writeTypePrefixForObject
        // is closed with writeTypeSuffixForObject, and one opened with writeStartObject is closed
        // with writeEndObject.
        if (typeSer != null) {
          typeSer.writeTypePrefixForObject(value, jgen, SimpleSponsor.class);
        } else {
          jgen.writeStartObject();
        }

        // Tracks the property being written so a failure can be reported with its key. For
        // example, an exception while writing the logo image is rethrown with the path entry
        // "logo".
        String fieldName = null;
        try {
          // Every key is written unconditionally. A null accessor result is handed to the
          // generator as is rather than skipped, so the output always contains all twenty keys.
          fieldName = "id";
          jgen.writeFieldName("id");
          jgen.writeString(value.id());
          fieldName = "type";
          jgen.writeFieldName("type");
          jgen.writeString(value.type());
          fieldName = "priority";
          jgen.writeFieldName("priority");
          // Map, Image and List values go through writeObject, which lets the mapper pick a
          // serializer for the runtime value. String properties use writeString directly.
          jgen.writeObject(value.priority());
          fieldName = "company";
          jgen.writeFieldName("company");
          jgen.writeString(value.company());
          fieldName = "website";
          jgen.writeFieldName("website");
          jgen.writeString(value.website());
          fieldName = "email";
          jgen.writeFieldName("email");
          jgen.writeString(value.email());
          fieldName = "phone";
          jgen.writeFieldName("phone");
          jgen.writeString(value.phone());
          fieldName = "address";
          jgen.writeFieldName("address");
          jgen.writeString(value.address());
          fieldName = "profile";
          jgen.writeFieldName("profile");
          jgen.writeString(value.profile());
          fieldName = "twitter";
          jgen.writeFieldName("twitter");
          jgen.writeString(value.twitter());
          fieldName = "facebook";
          jgen.writeFieldName("facebook");
          jgen.writeString(value.facebook());
          fieldName = "linkedin";
          jgen.writeFieldName("linkedin");
          jgen.writeString(value.linkedin());
          fieldName = "logo";
          jgen.writeFieldName("logo");
          jgen.writeObject(value.logo());
          fieldName = "files";
          jgen.writeFieldName("files");
          // The files, level, sponsoredSessions and team lists are each written as a whole through
          // writeObject. Their element types are left to the mapper's own serializers.
          jgen.writeObject(value.files());
          fieldName = "featureId";
          jgen.writeFieldName("featureId");
          jgen.writeString(value.featureId());
          fieldName = "featureName";
          jgen.writeFieldName("featureName");
          jgen.writeString(value.featureName());
          fieldName = "level";
          jgen.writeFieldName("level");
          jgen.writeObject(value.level());
          fieldName = "sponsoredSessions";
          jgen.writeFieldName("sponsoredSessions");
          jgen.writeObject(value.sponsoredSessions());
          fieldName = "processedLevel";
          jgen.writeFieldName("processedLevel");
          jgen.writeString(value.processedLevel());
          fieldName = "team";
          jgen.writeFieldName("team");
          jgen.writeObject(value.team());
        } catch (Exception e) {
          // wrapWithPath attaches the sponsor and the failing key to the exception, so the error
          // report names the property that could not be written.
          throw com.fasterxml.jackson.databind.JsonMappingException.wrapWithPath(
              e, value, fieldName
          );
        }

        // Runs only when every field was written, closing the object in the same style it was
        // opened.
        if (typeSer != null) {
          typeSer.writeTypeSuffixForObject(value, jgen);
        } else {
          jgen.writeEndObject();
        }
      } catch (Throwable t) {
        // serialize does not declare IOException, so any failure, including the
        // JsonMappingException from the path-wrapping step, is rethrown unchanged through
        // sneakyRethrow rather than wrapped again.
        throw JacksonSerializer.<RuntimeException>sneakyRethrow(t);
      }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so no cast check happens at run time. Callers
      // choose RuntimeException for T, and the compiler then asks for no throws clause.
      throw (T) thrown;
    }
  }

  /**
   * Reads a SimpleSponsor from a JSON object, starting from the configured default values.
   */
  public static final class JacksonDeserializer
      extends com.fasterxml.jackson.databind.deser.std.StdDeserializer<com.brivivel.android.app.model.features.items.Sponsor.SimpleSponsor>
      implements com.fasterxml.jackson.databind.deser.ResolvableDeserializer {

    /**
     * Per-instance defaults, copied from the module when this deserializer is created. Each
     * deserialize call starts its local values from these.
     */
    private String defaultId;
    private String defaultType;
    private java.util.Map<String,Double> defaultPriority;
    private String defaultCompany;
    private String defaultWebsite;
    private String defaultEmail;
    private String defaultPhone;
    private String defaultAddress;
    private String defaultProfile;
    private String defaultTwitter;
    private String defaultFacebook;
    private String defaultLinkedin;
    private com.brivivel.android.app.model.image.Image defaultLogo;
    private java.util.List<com.brivivel.android.app.model.features.items.FileItem> defaultFiles;
    private String defaultFeatureId;
    private String defaultFeatureName;
    private java.util.List<String> defaultLevel;
    private java.util.List<String> defaultSponsoredSessions;
    private String defaultProcessedLevel;
    private java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember> defaultTeam;

    /**
     * Delegate deserializers, one per property. They stay null until resolve runs, and deserialize
     * depends on them for every key it recognises.
     */
    private com.fasterxml.jackson.databind.JsonDeserializer idDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer typeDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer priorityDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer companyDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer websiteDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer emailDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer phoneDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer addressDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer profileDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer twitterDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer facebookDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer linkedinDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer logoDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer filesDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer featureIdDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer featureNameDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer levelDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer sponsoredSessionsDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer processedLevelDeserializer;
    private com.fasterxml.jackson.databind.JsonDeserializer teamDeserializer;


    /**
     * Declares SimpleSponsor as the handled type for StdDeserializer. The defaults and delegates
     * are filled in afterwards by the setters and by resolve.
     */
    public JacksonDeserializer() {
      super(SimpleSponsor.class);
    }

    /**
     * Jackson calls resolve on a ResolvableDeserializer after creating it and before using it.
     * Without this step every delegate field would be null and the first recognised key would
     * throw a NullPointerException.
     */
    @Override
    public void resolve(com.fasterxml.jackson.databind.DeserializationContext context) throws com.fasterxml.jackson.databind.JsonMappingException {
      // The type factory builds full generic types, so the delegates know element and value types
      // and not just raw Map or List.
      com.fasterxml.jackson.databind.type.TypeFactory factory = context.getTypeFactory();

      // findRootValueDeserializer returns a deserializer for the type as a standalone value,
      // without property-specific annotations from the sponsor class.
      idDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      typeDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      // Builds Map<String,Double>, so a JSON object such as {"a":1} comes back as a map from
      // String to Double, with the number 1 becoming 1.0.
      priorityDeserializer = context.findRootValueDeserializer(
          factory.constructParametricType(java.util.Map.class, factory.constructType(String.class), factory.constructType(Double.class))
      );
      companyDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      websiteDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      emailDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      phoneDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      addressDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      profileDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      twitterDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      facebookDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      linkedinDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      // The logo is read with whatever deserializer the mapper has for Image.
      logoDeserializer = context.findRootValueDeserializer(
          factory.constructType(Image.class)
      );
      // Builds List<FileItem>, so each array element is converted to a FileItem by that type's own
      // deserializer.
      filesDeserializer = context.findRootValueDeserializer(
          factory.constructParametricType(java.util.List.class, factory.constructType(FileItem.class))
      );
      featureIdDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      featureNameDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      // level and sponsoredSessions share the same List<String> type, yet each still gets its own
      // lookup and field.
      levelDeserializer = context.findRootValueDeserializer(
          factory.constructParametricType(java.util.List.class, factory.constructType(String.class))
      );
      sponsoredSessionsDeserializer = context.findRootValueDeserializer(
          factory.constructParametricType(java.util.List.class, factory.constructType(String.class))
      );
      processedLevelDeserializer = context.findRootValueDeserializer(
          factory.constructType(String.class)
      );
      // The team list is typed by its element class, so each element is converted through that
      // class's deserializer.
      teamDeserializer = context.findRootValueDeserializer(
          factory.constructParametricType(java.util.List.class, factory.constructType(MeetNowTeamMember.class))
      );

    }

    /**
     * Each setter below only stores its value and returns this for chaining. The module calls all
     * twenty right after construction.
     */
    public JacksonDeserializer setDefaultAddress(String defaultAddress) {
      this.defaultAddress = defaultAddress;
      return this;
    }

    public JacksonDeserializer setDefaultCompany(String defaultCompany) {
      this.defaultCompany = defaultCompany;
      return this;
    }

    public JacksonDeserializer setDefaultEmail(String defaultEmail) {
      this.defaultEmail = defaultEmail;
      return this;
    }

    public JacksonDeserializer setDefaultFacebook(String defaultFacebook) {
      this.defaultFacebook = defaultFacebook;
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

    public JacksonDeserializer setDefaultFiles(java.util.List<com.brivivel.android.app.model.features.items.FileItem> defaultFiles) {
      this.defaultFiles = defaultFiles;
      return this;
    }

    public JacksonDeserializer setDefaultId(String defaultId) {
      this.defaultId = defaultId;
      return this;
    }

    public JacksonDeserializer setDefaultLevel(java.util.List<String> defaultLevel) {
      this.defaultLevel = defaultLevel;
      return this;
    }

    public JacksonDeserializer setDefaultLinkedin(String defaultLinkedin) {
      this.defaultLinkedin = defaultLinkedin;
      return this;
    }

    public JacksonDeserializer setDefaultLogo(com.brivivel.android.app.model.image.Image defaultLogo) {
      this.defaultLogo = defaultLogo;
      return this;
    }

    public JacksonDeserializer setDefaultPhone(String defaultPhone) {
      this.defaultPhone = defaultPhone;
      return this;
    }

    /**
     * Stored by reference. The same map instance is passed to the constructor for every object
     * whose JSON lacks a priority key.
     */
    public JacksonDeserializer setDefaultPriority(java.util.Map<String,Double> defaultPriority) {
      this.defaultPriority = defaultPriority;
      return this;
    }

    public JacksonDeserializer setDefaultProcessedLevel(String defaultProcessedLevel) {
      this.defaultProcessedLevel = defaultProcessedLevel;
      return this;
    }

    public JacksonDeserializer setDefaultProfile(String defaultProfile) {
      this.defaultProfile = defaultProfile;
      return this;
    }

    public JacksonDeserializer setDefaultSponsoredSessions(java.util.List<String> defaultSponsoredSessions) {
      this.defaultSponsoredSessions = defaultSponsoredSessions;
      return this;
    }

    public JacksonDeserializer setDefaultTeam(java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember> defaultTeam) {
      this.defaultTeam = defaultTeam;
      return this;
    }

    public JacksonDeserializer setDefaultTwitter(String defaultTwitter) {
      this.defaultTwitter = defaultTwitter;
      return this;
    }

    public JacksonDeserializer setDefaultType(String defaultType) {
      this.defaultType = defaultType;
      return this;
    }

    public JacksonDeserializer setDefaultWebsite(String defaultWebsite) {
      this.defaultWebsite = defaultWebsite;
      return this;
    }

    @Override
    public SimpleSponsor deserialize(
        com.fasterxml.jackson.core.JsonParser jp,
        com.fasterxml.jackson.databind.DeserializationContext ctxt) {
      try {
        // Skips the opening brace when present, leaving the parser on the first FIELD_NAME, or on
        // END_OBJECT for {}. The check also lets the method start when the parser is already on a
        // field name.
        if (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.START_OBJECT) { jp.nextToken(); }

        // Every property starts at its default, so absent keys keep it. For example, with the
        // default phone set to "n/a", the input {"id":"s1"} yields id "s1", phone "n/a", and every
        // other property at its default.
        String id = defaultId;
        String type = defaultType;
        java.util.Map<String,Double> priority = defaultPriority;
        String company = defaultCompany;
        String website = defaultWebsite;
        String email = defaultEmail;
        String phone = defaultPhone;
        String address = defaultAddress;
        String profile = defaultProfile;
        String twitter = defaultTwitter;
        String facebook = defaultFacebook;
        String linkedin = defaultLinkedin;
        com.brivivel.android.app.model.image.Image logo = defaultLogo;
        java.util.List<com.brivivel.android.app.model.features.items.FileItem> files = defaultFiles;
        String featureId = defaultFeatureId;
        String featureName = defaultFeatureName;
        java.util.List<String> level = defaultLevel;
        java.util.List<String> sponsoredSessions = defaultSponsoredSessions;
        String processedLevel = defaultProcessedLevel;
        java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember> team = defaultTeam;

        // Each pass consumes one key and its value. The loop ends with the parser on this object's
        // closing END_OBJECT, where Jackson expects a deserializer to stop.
        while (jp.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
          // Read while the parser still sits on the FIELD_NAME token, before nextToken moves it to
          // the value.
          String propertyName = jp.getCurrentName();
          try {
            // Advances from the key to its value, which is what the delegates and skipChildren
            // expect as their current token.
            jp.nextToken();

            // The keys are matched exactly and case-sensitively. If a key repeats, the later value
            // wins because each match simply reassigns its local.
            if (propertyName.equals("id")) {
              // A JSON null is not handed to the delegate. It takes getNullValue instead, which
              // replaces the default, so {"id":null} does not keep the default id.
              id = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) idDeserializer.getNullValue(ctxt) : (String) idDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("type")) {
              type = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) typeDeserializer.getNullValue(ctxt) : (String) typeDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("priority")) {
              // The delegate returns an untyped object, which is cast to the generic map type. The
              // cast is unchecked, so element types rely on the delegate built in resolve.
              priority = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (java.util.Map<java.lang.String,java.lang.Double>) priorityDeserializer.getNullValue(ctxt) : (java.util.Map<java.lang.String,java.lang.Double>) priorityDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("company")) {
              company = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) companyDeserializer.getNullValue(ctxt) : (String) companyDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("website")) {
              website = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) websiteDeserializer.getNullValue(ctxt) : (String) websiteDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("email")) {
              email = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) emailDeserializer.getNullValue(ctxt) : (String) emailDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("phone")) {
              phone = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) phoneDeserializer.getNullValue(ctxt) : (String) phoneDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("address")) {
              address = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) addressDeserializer.getNullValue(ctxt) : (String) addressDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("profile")) {
              profile = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) profileDeserializer.getNullValue(ctxt) : (String) profileDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("twitter")) {
              twitter = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) twitterDeserializer.getNullValue(ctxt) : (String) twitterDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("facebook")) {
              facebook = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) facebookDeserializer.getNullValue(ctxt) : (String) facebookDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("linkedin")) {
              linkedin = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) linkedinDeserializer.getNullValue(ctxt) : (String) linkedinDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("logo")) {
              // Same null rule as the other properties: an explicit null logo takes the Image
              // delegate's null value, and only an absent key keeps the default.
              logo = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (com.brivivel.android.app.model.image.Image) logoDeserializer.getNullValue(ctxt) : (com.brivivel.android.app.model.image.Image) logoDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("files")) {
              files = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (java.util.List<com.brivivel.android.app.model.features.items.FileItem>) filesDeserializer.getNullValue(ctxt) : (java.util.List<com.brivivel.android.app.model.features.items.FileItem>) filesDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("featureId")) {
              featureId = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) featureIdDeserializer.getNullValue(ctxt) : (String) featureIdDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("featureName")) {
              featureName = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) featureNameDeserializer.getNullValue(ctxt) : (String) featureNameDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("level")) {
              level = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (java.util.List<java.lang.String>) levelDeserializer.getNullValue(ctxt) : (java.util.List<java.lang.String>) levelDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("sponsoredSessions")) {
              sponsoredSessions = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (java.util.List<java.lang.String>) sponsoredSessionsDeserializer.getNullValue(ctxt) : (java.util.List<java.lang.String>) sponsoredSessionsDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("processedLevel")) {
              processedLevel = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (String) processedLevelDeserializer.getNullValue(ctxt) : (String) processedLevelDeserializer.deserialize(jp, ctxt));
            } else if (propertyName.equals("team")) {
              // Last recognised key. Any key not listed above reaches the else branch below.
              team = (jp.getCurrentToken() == com.fasterxml.jackson.core.JsonToken.VALUE_NULL
                  ? (java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember>) teamDeserializer.getNullValue(ctxt) : (java.util.List<com.brivivel.android.app.model.features.items.MeetNowTeamMember>) teamDeserializer.deserialize(jp, ctxt));
            } else {
              // Unknown keys are ignored. skipChildren jumps past a nested object or array value
              // and does nothing for a scalar, so {"extra":{"a":1}} leaves the parser on the
              // value's closing token.
              jp.skipChildren();
            }

          } catch (Exception e) {
            // Wraps any failure with the sponsor class and the key being read, so an error in,
            // say, the files array is reported under "files".
            throw com.fasterxml.jackson.databind.JsonMappingException.wrapWithPath(
                e, SimpleSponsor.class, propertyName
            );
          }
          // Moves from the end of the current value to the next FIELD_NAME, or to END_OBJECT,
          // which stops the loop.
          jp.nextToken();
        }

        // The concrete class's constructor takes the values positionally in the same order as the
        // constructor at the top of this class. Keeping these twenty arguments in that order is
        // what keeps same-typed Strings on the right properties.
        return new AutoValue_Sponsor_SimpleSponsor (
            id,
            type,
            priority,
            company,
            website,
            email,
            phone,
            address,
            profile,
            twitter,
            facebook,
            linkedin,
            logo,
            files,
            featureId,
            featureName,
            level,
            sponsoredSessions,
            processedLevel,
            team);
      } catch (Throwable t) {
        // deserialize declares no checked exceptions, so IOException and the path-wrapped
        // JsonMappingException leave through sneakyRethrow unchanged.
        throw JacksonDeserializer.<RuntimeException>sneakyRethrow(t);
      }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
      // The type variable erases to Throwable, so this cast never fails at run time, and the
      // original exception object propagates as is.
      throw (T) thrown;
    }
  }
}
