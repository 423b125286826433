/*
 * Wraps one required Speaker as an immutable value, and its equality is delegated to that speaker.
 */
package com.brivivel.android.app.ui.navigation.params;

import com.brivivel.android.app.model.features.items.Speaker;

public abstract class $AutoValue_SpeakerParams extends SpeakerParams {
  public final Speaker speaker;

  public $AutoValue_SpeakerParams(
      Speaker speaker) {
    // Rejecting null lets the other methods dereference speaker without guards.
    if (speaker == null) {
      throw new NullPointerException("Null speaker");
    }
    this.speaker = speaker;
  }

  @Override
  public Speaker speaker() {
    return speaker;
  }

  @Override
  public String toString() {
    return "SpeakerParams{"
        + "speaker=" + speaker
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SpeakerParams) {
      SpeakerParams that = (SpeakerParams) o;
      // Two params that hold equal speakers compare equal even when the speakers are different
      // objects.
      return (this.speaker.equals(that.speaker()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    // The result is 1000003 XOR the speaker's hash, so equal speakers always give equal params
    // hashes.
    h ^= this.speaker.hashCode();
    return h;
  }

}
