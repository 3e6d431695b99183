package provide;

/** Stand-in for the dependency injector's provider. */
public interface Provider {
    Object get();
}
