/*
 * Declares what a cipher context provides: its profile and key material, readiness and direction,
 * encrypting data, verifying a digest, and making a copy.
 */
package app.media;

public abstract class CipherContext
{
	abstract public CipherParameters getProfile();

	abstract public KeyMaterial getKeyMaterial();

	abstract public boolean isReady();

	abstract public boolean isEncrypting();

	abstract public byte[] encrypt(byte[] unencrypted, CipherParameters unencryptedParameters);

	abstract public KeyAlgorithm getParameters();

	abstract public boolean verify(byte[] data, byte[] digest, CipherParameters parameters);

	abstract public CipherContext copy();
}
