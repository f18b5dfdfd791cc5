package app.crypto;

/** Stand-in for the SDK's custom template ad listener (a type in AdManagerService's signatures; none of its members is called). */
public interface CustomTemplateListener {
}
