// Stand-in for the Play store's in-app update library, not served here under this name.
package provide;

/** Stand-in for the dependency injector's provider. */
public interface Provider {
    Object get();
}
