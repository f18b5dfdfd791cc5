/*
 * Tests EciesAeadHkdfPrivateKeyManager and the generated messages around it. They cover the key
 * type and factory it reports, how newKey packs salt, a DEM key template and a point format into a
 * key format, which private keys validateKey refuses, the dynamicMethod answers and builders of
 * four message types, and the output-prefix range check.
 */
package app.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.security.GeneralSecurityException;

import org.junit.Test;

public class EciesKeyManagerTest {
  private static final String AES_GCM = "type.googleapis.com/google.crypto.tink.AesGcmKey";
  private final EciesAeadHkdfPrivateKeyManager manager = new EciesAeadHkdfPrivateKeyManager();

  /**
   * Builds a DEM template whose type, value bytes {1, 2} and output prefix are fixed or given by
   * the caller, then asks newKey for a key format with salt {7, 8, 9}. Of the plain numbers
   * passed, 1 comes back as the point format and 5 as the holder's output prefix type.
   */
  private static KeyFormatHolder<?> newKey(int prefix) {
    MessageBuilder<?, ?> b = KeyTemplateProto.newBuilder();
    // The setters write into the builder's instance directly, before build is called.
    KeyTemplateProto.setTypeUrl((KeyTemplateProto) b.instance, AES_GCM);
    KeyTemplateProto.setValue((KeyTemplateProto) b.instance, Bytes.wrap(new byte[] {1, 2}));
    KeyTemplateProto.setOutputPrefixType((KeyTemplateProto) b.instance, prefix);
    TemplateHolder template = new TemplateHolder((KeyTemplateProto) b.build());
    return EciesAeadHkdfPrivateKeyManager.newKey(2, 3, 1, template, new byte[] {7, 8, 9}, 5);
  }

  @Test
  public void namesItsKeysAndGivesTheEciesKeyFactory() {
    assertEquals("type.googleapis.com/google.crypto.tink.EciesAeadHkdfPrivateKey", manager.getKeyType());
    assertEquals(4, manager.keyMaterialType());
    EciesKeyFactory factory = (EciesKeyFactory) manager.keyFactory();
    // The factory keeps a reference to this same manager and names EciesKeyFormat as its format
    // class.
    assertSame(manager, factory.manager);
    assertSame(EciesKeyFormat.class, factory.formatClass);
  }

  @Test
  public void newKeyHoldsKemParamsDemTemplateAndPointFormat() {
    // Prefixes 3 to 6 are accepted and copied unchanged into the DEM template.
    for (int prefix = 3; prefix <= 6; prefix++) {
      KeyFormatHolder<?> holder = newKey(prefix);
      EciesParams params = ((EciesKeyFormat) holder.format).params;
      assertArrayEquals(new byte[] {7, 8, 9}, params.kemParams.salt.toByteArray());
      KeyTemplateProto dem = params.demParams.aeadDem;
      assertEquals(AES_GCM, dem.typeUrl);
      assertArrayEquals(new byte[] {1, 2}, dem.value.toByteArray());
      assertEquals(prefix, dem.outputPrefixType);
      assertEquals(1, params.pointFormat);
      assertEquals(5, holder.outputPrefixType);
    }
    // Prefixes 2 and 7 just outside that range throw the same message.
    for (int prefix : new int[] {2, 7}) {
      assertEquals("Unknown output prefix type",
          assertThrows(IllegalArgumentException.class, () -> newKey(prefix)).getMessage());
    }
  }

  @Test
  public void validateKeyRefusesEmptyValueNewerVersionAndBadParams() throws Exception {
    // A key with a one-byte value, the version it was constructed with and parameters from a valid
    // template passes validation.
    EciesPrivateKey key = new EciesPrivateKey();
    key.keyValue = Bytes.wrap(new byte[] {1});
    key.publicKey.params = ((EciesKeyFormat) newKey(3).format).params;
    manager.validateKey(key);
    // Only version 0 is accepted, so version 1 is refused with the allowed range in the message.
    key.version = 1;
    assertEquals("key has version 1; only keys with version in range [0..0] are supported",
        assertThrows(GeneralSecurityException.class, () -> manager.validateKey(key)).getMessage());
    key.version = 0;
    // A point format of 0 makes validation fail.
    key.publicKey.params.pointFormat = 0;
    assertThrows(GeneralSecurityException.class, () -> manager.validateKey(key));
    // The point format is still 0 here, yet the message is about the key value, so the empty-value
    // check runs before the parameter check.
    key.keyValue = Bytes.EMPTY;
    assertEquals("invalid ECIES private key",
        assertThrows(GeneralSecurityException.class, () -> manager.validateKey(key)).getMessage());
  }

  @Test
  public void messagesAnswerDynamicMethodAndBuildersKeepWhatIsSet() {
    GeneratedMessage<?, ?>[] defaults = {DeprecatedKeyMetadata.getDefaultInstance(),
        EciesAeadHkdfKeyFormat.getDefaultInstance(), EciesKeyTemplate.getDefaultInstance(), KeyValue.getDefaultInstance()};
    Class<?>[] builders = {KeyMetadataBuilder.class, KeyFormatBuilder.class, EciesKeyTemplateBuilder.class, KeyValueBuilder.class};
    // Each default message answers dynamicMethod by code: 1 gives the byte 1, 3 a RawMessageInfo
    // over itself, 4 a new instance of its class, 5 its own builder type, 6 itself, and 2 and 7
    // null.
    for (int i = 0; i < defaults.length; i++) {
      GeneratedMessage<?, ?> d = defaults[i];
      assertEquals((byte) 1, d.dynamicMethod(1, null, null));
      assertSame(d, ((RawMessageInfo) d.dynamicMethod(3, null, null)).defaultInstance);
      Object fresh = d.dynamicMethod(4, null, null);
      assertSame(d.getClass(), fresh.getClass());
      assertNotSame(d, fresh);
      MessageBuilder<?, ?> builder = (MessageBuilder<?, ?>) d.dynamicMethod(5, null, null);
      assertSame(builders[i], builder.getClass());
      assertSame(d.getClass(), builder.build().getClass());
      assertSame(d, d.dynamicMethod(6, null, null));
      assertNull(d.dynamicMethod(2, null, null));
      assertNull(d.dynamicMethod(7, null, null));
    }
    KeyValueBuilder builder = KeyValue.newBuilder();
    Bytes bytes = Bytes.wrap(new byte[] {4});
    // The built message keeps the exact Bytes object that was set and is a new message, not the
    // default instance.
    KeyValue.setKeyBytes(builder.instance, bytes);
    KeyValue built = builder.build();
    assertSame(bytes, built.getKeyBytes());
    assertNotSame(KeyValue.getDefaultInstance(), built);
    assertSame(KeyProto.class, new KeyBuilder().build().getClass());
  }

  @Test
  public void outputPrefixValidatorAcceptsTheKnownNumbersOnly() {
    // Values 0 to 4 are in range, and -1 and 5, just outside it, are not.
    for (int n = 0; n <= 4; n++) {
      assertTrue(OutputPrefixValidator.INSTANCE.isInRange(n));
    }
    assertFalse(OutputPrefixValidator.INSTANCE.isInRange(-1));
    assertFalse(OutputPrefixValidator.INSTANCE.isInRange(5));
  }
}
