/*
 * Text lookup for the rating screens. The keys are the English text, and no translation tables
 * ship with the suite, so localize returns the key itself.
 */
package com.nokia.example.rma;

public class Localizer {

    private Localizer() {
    }

    /** Returns the strings for the given locale; null means the device's default. */
    public static Localizer load(String locale) {
        return new Localizer();
    }

    public String localize(String key) {
        return key;
    }
}
