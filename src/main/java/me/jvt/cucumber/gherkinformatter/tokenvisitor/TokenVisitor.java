/*
 * Writes one parser token into a shared joiner; the default helpers put two spaces in front of the
 * text for each indent level and add it as one line.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

public interface TokenVisitor {
    void visit(int indent, StringJoiner joiner, Token token);

    default String indent(int indentLevel, String text) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < indentLevel; i++) {
            s.append("  ");
        }

        return s + text;
    }

    default void writeOut(int indent, StringJoiner joiner, String text) {
        joiner.add(indent(indent, text));
    }
}
