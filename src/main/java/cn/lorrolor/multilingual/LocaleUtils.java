/*
 * Builds a Context whose resources use a given Locale, leaving the configuration of the passed
 * context untouched.
 */
package cn.lorrolor.multilingual;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleUtils {

    public static Locale language;

    public static Context UpdateLanguage(Context context, Locale locale) {
        if (context == null || locale == null) {
            return context;
        }
        // The configuration is copied so that setLocale changes only the new context and not the
        // resources the original context shares.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
