/*
 * Labels of the HUD: the battle (state 14) uses the pause label, the other states the resume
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

    public String getResumeLabel() {
        return "Resume";
    }

    public String getPauseLabel() {
        return "Pause";
    }
}
