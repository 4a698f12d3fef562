package unnamed;

import okhttp3.Connection;

/**
 * Holds a single connection reference.
 */
public final class ConnectionHolder {

    /**
     * Package-private and mutable; the holder places no rule on when it is set or cleared.
     */
    Connection connection;
}
