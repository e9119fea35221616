package apex.jorje.services;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Looks up user-facing text in the messages bundle and fills in its arguments.
 */
public final class I18nSupport {
    private static final String BUNDLE = "apex.jorje.services.messages";

    private I18nSupport() {
    }

    /**
     * The key must exist in the bundle, or ResourceBundle throws MissingResourceException; args
     * fill placeholders such as {0}.
     */
    public static String getLabel(String key, Object... args) {
        return MessageFormat.format(ResourceBundle.getBundle(BUNDLE).getString(key), args);
    }
}
