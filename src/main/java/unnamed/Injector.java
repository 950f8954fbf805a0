package unnamed;

/** The Java name of {@link ActivityInjector}. */
public final class Injector extends ActivityInjector {
}
