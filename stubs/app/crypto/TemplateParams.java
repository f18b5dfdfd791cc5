package app.crypto;

/** Stand-in for the message type of EciesKeyTemplate's params field (named only). */
public final class TemplateParams {
}
