/*
 * Plain holder for a kind, identifier, name and value, all public and mutable.
 */
package app.media;

public class Descriptor {
    public Listing kind;
    public String identifier;
    public String name;
    public String value;

    public Descriptor() {
    }

    public Descriptor(DescriptorSource source) {
    }
}
