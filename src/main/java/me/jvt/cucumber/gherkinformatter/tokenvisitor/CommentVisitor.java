/*
 * Writes a comment token's line as returned by getRestTrimmed(0) at the given indent; nothing is
 * written when the token has no line or that text is null.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

public class CommentVisitor implements TokenVisitor {

    @Override
    public void visit(int indent, StringJoiner joiner, Token token) {
        if (token.line == null || token.line.getRestTrimmed(0) == null) {
            return;
        }
        joiner.add(indent(indent, token.line.getRestTrimmed(0)));
    }
}
