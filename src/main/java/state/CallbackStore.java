package state;

/** What the page keeps in the app between its pages. */
public final class CallbackStore {
    public String viewParam;
}
