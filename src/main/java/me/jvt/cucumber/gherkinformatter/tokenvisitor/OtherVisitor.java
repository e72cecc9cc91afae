package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

public class OtherVisitor implements TokenVisitor {

    @Override
    public void visit(int indent, StringJoiner joiner, Token token) {
        // Why do we have other with empty text?
        if (token.matchedText != null) {
            // Null text writes no line at all, not an empty one.
            joiner.add(indent(indent, token.matchedText));
        }
    }
}
