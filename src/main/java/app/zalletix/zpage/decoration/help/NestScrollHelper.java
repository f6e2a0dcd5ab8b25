package app.zalletix.zpage.decoration.help;

/**
 * The lock the decoration helpers' singletons are created under.
 */
public class NestScrollHelper {
}
