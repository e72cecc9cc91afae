/*
 * Maps each Gherkin token type to a visitor that writes that token's line to a StringJoiner,
 * creating a new visitor on every call. Table rows, steps, features, comments, scenarios and Other
 * tokens get named classes. Rule, background, examples, tag, doc string separator and language
 * lines get anonymous visitors built around writeOut. Empty tokens become a bare blank line, and
 * any type without a case gets a NoOpVisitor.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.Parser;
import io.cucumber.gherkin.Token;

import java.util.StringJoiner;
import java.util.stream.Collectors;

import me.jvt.cucumber.gherkinformatter.ScenarioLineVisitor;
import me.jvt.cucumber.gherkinformatter.StepLineVisitor;

public class TokenVisitorFactory {
    public TokenVisitor create(Parser.TokenType tokenType) {
        switch (tokenType) {
            case TableRow: return new TableRowVisitor();
            case StepLine: return new StepLineVisitor();
            case FeatureLine: return new FeatureLineVisitor();
            case Comment: return new CommentVisitor();
            case ScenarioLine: return new ScenarioLineVisitor();
            // Rule and background lines share one format: the keyword, a colon, and " text" when
            // matched text is present, e.g. "Background:" or "Rule: Name".
            case RuleLine:
            case BackgroundLine: {
                return new TokenVisitor() {
                    @Override
                    public void visit(int indent, StringJoiner joiner, Token token) {
                        String s = token.matchedKeyword + ':';

                        if (token.matchedText != null) {
                            s += " " + token.matchedText;
                        }

                        writeOut(indent, joiner, s);
                    }
                };
            }
            // For examples lines the matched text is appended straight after the colon, without
            // the space that the rule and background format adds.
            case ExamplesLine: {
                return new TokenVisitor() {
                    @Override
                    public void visit(int indent, StringJoiner joiner, Token token) {
                        String s = token.matchedKeyword + ':';
                        if (token.matchedText != null) {
                            s += token.matchedText;
                        }

                        writeOut(indent, joiner, s);
                    }
                };
            }
            // All tags matched on the line are written on one line, joined by single spaces.
            case TagLine: {
                return new TokenVisitor() {
                    @Override
                    public void visit(int indent, StringJoiner joiner, Token token) {
                        writeOut(indent, joiner, token.mathcedItems.stream().map(i -> i.text).collect(Collectors.joining(" ")));
                    }
                };
            }
            // Writes the separator keyword, followed by the matched text when it is present.
            case DocStringSeparator: {
                return new TokenVisitor() {
                    @Override
                    public void visit(int indent, StringJoiner joiner, Token token) {
                        String s = token.matchedKeyword;
                        if (token.matchedText != null) {
                            s += token.matchedText;
                        }
                        writeOut(indent, joiner, s);
                    }
                };
            }
            // Rebuilds the language header from the matched text.
            case Language: {
                return new TokenVisitor() {
                    @Override
                    public void visit(int indent, StringJoiner joiner, Token token) {
                        writeOut(indent, joiner, String.format("# language: %s", token.matchedText));
                    }
                };
            }
            case Other: return new OtherVisitor();
            // The indent is ignored, so an empty line is written with no spaces.
            case Empty: return (indent, joiner, token) -> joiner.add("");
        }

        // Reached for any token type not listed above; the line it stands for is dropped.
        return new NoOpVisitor();
    }
}
