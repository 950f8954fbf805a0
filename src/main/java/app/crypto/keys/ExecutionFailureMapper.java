/*
 * Maps an ExecutionException to an ai1.n result, unwrapping it to its cause when there is one.
 */
package app.crypto.keys;

import java.util.concurrent.ExecutionException;

public final class ExecutionFailureMapper implements qh1 {
  public static final ExecutionFailureMapper INSTANCE = new ExecutionFailureMapper();

  @Override
  public final fi1 apply(Object obj) {
    // Any other input type throws ClassCastException here.
    ExecutionException executionException = (ExecutionException) obj;
    return ai1.n(executionException.getCause() != null ? executionException.getCause() : executionException);
  }
}
