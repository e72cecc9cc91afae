/*
 * Tests TokenVisitorFactory and IndentIncrementer together by driving the Gherkin parser with a
 * builder. For each token, the builder asks the incrementer for the line's level, has the
 * factory's visitor for that token type write the line, then updates the running level. The
 * expected text records how each token type is written; for example, table rows lose their
 * padding.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Parser;
import io.cucumber.gherkin.Token;
import me.jvt.cucumber.gherkinformatter.IndentIncrementer;
import org.junit.jupiter.api.Test;

import java.util.StringJoiner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

class TokenVisitorFactoryTest {

    private final TokenVisitorFactory factory = new TokenVisitorFactory();
    private final IndentIncrementer incrementer = new IndentIncrementer();

    @Test
    void writesEachTokenOfAFeatureAtTheLevelTheIncrementerGives() {
        String source = String.join("\n",
                "# language: en",
                "@smoke @slow",
                "Feature: Basket",
                "",
                "  # a comment",
                "  Scenario: Add",
                "    Given a table",
                "      | a | bb |",
                "      | c \\| d |",
                "    When a doc string",
                "      \"\"\"json",
                "      {}",
                "      \"\"\"",
                "  Rule: Limits",
                "    Background:",
                "    Scenario Outline: Many",
                "      Examples: Few",
                "        | n |",
                "");
        StringJoiner joiner = new StringJoiner("\n");
        new Parser<Void>(new Parser.Builder<Void>() {
            // The running level is carried between tokens; indent reads it before each write and
            // decrement replaces it afterwards.
            private int level = 0;

            @Override
            public void build(Token token) {
                int current = incrementer.indent(level, token.matchedType);
                factory.create(token.matchedType).visit(current, joiner, token);
                // decrement gets the old level and this token's level, so a token's own level does
                // not carry over unless the incrementer chooses it.
                level = incrementer.decrement(level, current, token.matchedType);
            }

            // Rule events are ignored here; only tokens drive the output.
            @Override
            public void startRule(Parser.RuleType ruleType) {
            }

            @Override
            public void endRule(Parser.RuleType ruleType) {
            }

            @Override
            public Void getResult() {
                return null;
            }

            @Override
            public void reset() {
            }
        }).parse(source);

        // Rows are written with no spaces around cells ("|a|bb|"), and the Background line keeps a
        // trailing space. EOF writes nothing, so the output ends at the last row.
        assertEquals(String.join("\n",
                "  # language: en",
                "  @smoke @slow",
                "Feature: Basket",
                "",
                "# a comment",
                "    Scenario: Add",
                "  Given a table",
                "  |a|bb|",
                "  |c \\| d|",
                "  When a doc string",
                "  \"\"\"json",
                "  {}",
                "  \"\"\"",
                "  Rule: Limits",
                "  Background: ",
                "    Scenario Outline: Many",
                "  Examples:Few",
                "  |n|"), joiner.toString());
    }

    @Test
    void keepsOrRaisesOrResetsTheLevelAndWritesNothingAtTheEnd() {
        // A Comment keeps the current level of 2, while a StepLine raises it by one, from 2 to 3.
        assertEquals(2, incrementer.indent(2, Parser.TokenType.Comment));
        assertEquals(3, incrementer.indent(2, Parser.TokenType.StepLine));
        // After a token at level 4, Empty resets the running level to 0, while StepLine leaves it
        // at the old 3.
        assertEquals(0, incrementer.decrement(3, 4, Parser.TokenType.Empty));
        assertEquals(3, incrementer.decrement(3, 4, Parser.TokenType.StepLine));

        // EOF maps to NoOpVisitor, which writes nothing even when given a null token, so the
        // joiner stays empty.
        TokenVisitor visitor = factory.create(Parser.TokenType.EOF);
        StringJoiner joiner = new StringJoiner("\n");
        visitor.visit(1, joiner, null);
        assertInstanceOf(NoOpVisitor.class, visitor);
        assertEquals(0, joiner.length());
    }
}
