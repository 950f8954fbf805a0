/*
 * Abstract base that records a key class and a primitive class; subclasses build a vo1 from a u_2
 * key.
 */
package app.crypto.keys;

import java.security.GeneralSecurityException;

public abstract class PrimitiveCreator {
  public final Class keyClass;
  public final Class primitiveClass;

  public PrimitiveCreator(Class keyClass, Class primitiveClass) {
    this.keyClass = keyClass;
    this.primitiveClass = primitiveClass;
  }

  public abstract vo1 createPrimitive(u_2 key) throws GeneralSecurityException;
}
