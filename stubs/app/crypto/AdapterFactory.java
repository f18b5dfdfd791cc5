package app.crypto;

/** Stand-in for the SDK's mediation adapter creator (passed along; none of its members is called). */
public interface AdapterFactory {
}
