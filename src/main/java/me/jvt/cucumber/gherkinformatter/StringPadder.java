/*
 * Right-pads a string with spaces to a minimum length; input already that long or longer comes
 * back unchanged.
 */
package me.jvt.cucumber.gherkinformatter;

public class StringPadder {
    public static String rightPad(String value, int length) {
        StringBuilder s = new StringBuilder(value);
        while (s.length() < length) {
            s.append(' ');
        }

        return s.toString();
    }
}
