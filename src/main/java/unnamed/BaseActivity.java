package unnamed;

/** The Java name of {@link UnhandledExceptionLoggingActivity}. */
public class BaseActivity extends UnhandledExceptionLoggingActivity {
}
