/*
 * Writes a step line as the matched keyword followed directly by the matched text, at the given
 * indent.
 */
package me.jvt.cucumber.gherkinformatter;

import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

import me.jvt.cucumber.gherkinformatter.tokenvisitor.TokenVisitor;

public class StepLineVisitor implements TokenVisitor {

    @Override
    public void visit(int indent, StringJoiner joiner, Token token) {
        joiner.add(indent(indent, token.matchedKeyword + token.matchedText));
    }
}
