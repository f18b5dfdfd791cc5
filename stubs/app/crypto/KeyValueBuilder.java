package app.crypto;

import app.support.AccessMarker;

/** Stand-in for the protobuf-lite builder of KeyValue. */
public final class KeyValueBuilder extends MessageBuilder<KeyValue, KeyValueBuilder> {
    public KeyValueBuilder(AccessMarker marker) {
        super(KeyValue.getDefaultInstance());
    }
}
