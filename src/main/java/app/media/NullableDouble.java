/*
 * A double that may be absent, tracked by hasValue; the no-argument form starts absent.
 */
package app.media;

public class NullableDouble {
  public boolean hasValue;
  
  public double amount;
  
  public NullableDouble() {}
  
  public String toString() {
    // An absent value prints as "0.0", the same as a present zero.
    return (new Double(this.hasValue ? this.amount : 0.0D)).toString();
  }
  
  public NullableDouble(double amount) {
    this.hasValue = true;
    this.amount = amount;
  }
  
  public NullableDouble(Double value) {}
}
