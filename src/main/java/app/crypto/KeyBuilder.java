/*
 * Builds KeyProto messages starting from its default instance; the marker constructor keeps no
 * marker.
 */
package app.crypto;

import app.support.AccessMarker;

public final class KeyBuilder extends MessageBuilder<KeyProto, KeyBuilder> {
    public KeyBuilder() {
        super(KeyProto.getDefaultInstance());
    }

    public KeyBuilder(AccessMarker marker) {
        super(KeyProto.getDefaultInstance());
    }
}
