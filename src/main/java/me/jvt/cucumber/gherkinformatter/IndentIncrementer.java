/*
 * Computes indent levels from token types: a Comment keeps the previous level and any other type
 * adds one, while decrement resets to 0 on Empty.
 */
package me.jvt.cucumber.gherkinformatter;

import io.cucumber.gherkin.Parser;

public class IndentIncrementer {
    public int indent(int previous, Parser.TokenType tokenType) {
        switch (tokenType) {
            case Comment: return previous;
        }

        return previous + 1;
    }

    public int decrement(int previous, int current, Parser.TokenType tokenType) {
        if (tokenType.equals(Parser.TokenType.Empty)) {
            return 0;
        }

        return previous;
    }
}
