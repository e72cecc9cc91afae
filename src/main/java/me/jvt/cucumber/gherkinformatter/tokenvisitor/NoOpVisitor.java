/*
 * Writes nothing for the token; the factory returns it for token types it has no case for.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

public class NoOpVisitor implements TokenVisitor {

    @Override
    public void visit(int indent, StringJoiner joiner, Token item) {

    }
}
