/*
 * Labels of the HUD: the battle (state 14) uses the alternate label, the other states the plain
 * one.
 */
package locale;

public final class LocaleStrings {

    private static LocaleStrings instance = null;

    public static LocaleStrings getInstance() {
        if (instance == null) {
            instance = new LocaleStrings();
        }
        return instance;
    }

    public String getLabel() {
        return "Resume";
    }

    public String getAlternateLabel() {
        return "Pause";
    }
}
