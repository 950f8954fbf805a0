/*
 * Android binder interface offering four lookups, each keyed by a String.
 */
package app.crypto.keys;

import android.os.IInterface;

public interface RemoteKeyService extends IInterface {
    boolean isRegistered(String str);

    er getProvider(String str);

    boolean isAvailable(String str);

    mp findKeyset(String str);
}
