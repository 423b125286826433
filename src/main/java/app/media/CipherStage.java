/*
 * Runs input through a crypto engine in one pass: transform builds a CryptoStage from options and
 * key, and apply feeds the buffer's bytes and wraps the final output.
 */
package app.media;

public abstract class CipherStage {

  public CipherStage(CryptoType options) {
  }

  public DataBuffer apply(DataBuffer input) {
    CryptoStage stage = (CryptoStage) this;
    stage.engine.update(input.getBuffer(), input.offset, input.length);
    return DataBuffer.wrap(stage.engine.doFinal());
  }

  public static DataBuffer transform(CryptoType options, DataBuffer key, DataBuffer input) {
    CipherStage stage;

    stage = new CryptoStage(options, key);

    return stage.apply(input);
  }
}
