/*
 * Writes "keyword: text" for a feature line, always at level 0 whatever indent is passed.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

public class FeatureLineVisitor implements TokenVisitor {

    @Override
    public void visit(int indent, StringJoiner joiner, Token token) {
        joiner.add(indent(0, token.matchedKeyword + ": " + token.matchedText));
    }
}
