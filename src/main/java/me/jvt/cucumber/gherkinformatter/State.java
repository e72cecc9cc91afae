/*
 * Declares an empty public class with no members of its own.
 */
package me.jvt.cucumber.gherkinformatter;

public class State {
}
