package app.zalletix.common.base;

/**
 * Base of the login screen. It adds nothing to BaseActivity, so the login screen is a
 * BaseActivity wherever one is expected.
 */
public abstract class RealBaseActivity extends BaseActivity {
}
