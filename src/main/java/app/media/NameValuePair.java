/*
 * A mutable pair of a string name and a string value.
 */
package app.media;

public class NameValuePair {
  public String name;
  
  public String value;
  
  public NameValuePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
