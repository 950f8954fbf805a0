/*
 * Named output-prefix variants, each of which holds only a name string that toString returns. The
 * constructor is public, so instances beyond these four constants can be created.
 */
package app.crypto.keys;

public final class OutputPrefixVariant {
  public static final OutputPrefixVariant TINK = new OutputPrefixVariant("TINK");
  public static final OutputPrefixVariant CRUNCHY = new OutputPrefixVariant("CRUNCHY");
  public static final OutputPrefixVariant LEGACY = new OutputPrefixVariant("LEGACY");
  public static final OutputPrefixVariant NO_PREFIX = new OutputPrefixVariant("NO_PREFIX");
  public final String name;

  public OutputPrefixVariant(String name) {
    this.name = name;
  }

  @Override
  public final String toString() {
    return this.name;
  }
}
