package app.crypto;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite.Builder: the message being built is `instance`;
 * once built, copyOnWrite gives the builder a copy, so later sets leave the built message as it was.
 */
@SuppressWarnings("unchecked")
public class MessageBuilder<M extends GeneratedMessage<M, ?>, B> {
    public M instance;
    public boolean isBuilt;

    public MessageBuilder(M defaultInstance) {
        this.instance = (M) defaultInstance.dynamicMethod(GeneratedMessage.NEW_MESSAGE, null, null);
    }

    public void copyOnWrite() {
        // This copies on every call, unlike protobuf, which copies only once the message has been
        // built.
        M copy = (M) instance.dynamicMethod(GeneratedMessage.NEW_MESSAGE, null, null);
        try {
            for (Field field : instance.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(copy, field.get(instance));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        instance = copy;
    }

    public M build() {
        isBuilt = true;
        return instance;
    }
}
