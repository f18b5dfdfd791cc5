package app.crypto;

/** Stand-in for the message type of EciesAeadHkdfKeyFormat's repeated field (named in its schema only). */
public final class FormatParam {
}
