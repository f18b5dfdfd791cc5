/*
 * Deprecated key-metadata message holding an enabled flag and name, version and description
 * strings. A shared default instance is registered when the class loads, and dynamicMethod answers
 * the message runtime's requests for new instances, builders, message info and that default
 * instance.
 */
package app.crypto;

@Deprecated
public final class DeprecatedKeyMetadata extends GeneratedMessage<DeprecatedKeyMetadata, KeyMetadataBuilder> implements MessageOrBuilder {
    private static final DeprecatedKeyMetadata DEFAULT_INSTANCE;
    private int bitField;
    private boolean enabled_;
    /**
     * String fields start as empty strings rather than null.
     */
    private String name_ = "";
    private String version_ = "";
    private String description_ = "";

    static {
        // Registration happens once, at class initialization, so getDefaultInstance and the
        // runtime share this one object.
        DeprecatedKeyMetadata deprecatedKeyMetadata = new DeprecatedKeyMetadata();
        DEFAULT_INSTANCE = deprecatedKeyMetadata;
        GeneratedMessage.registerDefaultInstance(DeprecatedKeyMetadata.class, deprecatedKeyMetadata);
    }

    public static DeprecatedKeyMetadata getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isEnabled() {
        return enabled_;
    }

    public final String getDescription() {
        return description_;
    }

    public final String getName() {
        return name_;
    }

    public final String getVersion() {
        return version_;
    }

    // Runtime dispatch: 0 initialized flag, 2 message info, 3 new message, 4 new builder, 5 default instance.
    @Override
    public final Object dynamicMethod(int i, Object input, Object extra) {
        // Request codes are one above the indexes in the comment above: i = 4 gives index 3 and a
        // fresh message, while i = 2 or any i above 6 returns null.
        int index = i - 1;
        if (index == 0) {
            return (byte) 1;
        }
        if (index != 2) {
            if (index == 3) {
                return new DeprecatedKeyMetadata();
            }
            if (index == 4) {
                return new KeyMetadataBuilder(1);
            }
            if (index != 5) {
                return null;
            }
            return DEFAULT_INSTANCE;
        }
        return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
    }
}
