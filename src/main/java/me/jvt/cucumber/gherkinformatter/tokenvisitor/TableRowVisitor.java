/*
 * Writes a table row from the token's matched items. Each cell is escaped and joined with "|" and
 * the row is wrapped in "|", with no padding or spaces, so cells a and b|c give |a|b\|c|.
 */
package me.jvt.cucumber.gherkinformatter.tokenvisitor;

import io.cucumber.gherkin.GherkinLineSpan;
import io.cucumber.gherkin.Token;

import java.util.StringJoiner;

import me.jvt.cucumber.gherkinformatter.GherkinParser;

public class TableRowVisitor implements TokenVisitor {

    @Override
    public void visit(int indent, StringJoiner joiner, Token token) {
        StringJoiner tableJoiner = new StringJoiner("|");

        for (GherkinLineSpan item : token.mathcedItems) {
            tableJoiner.add(GherkinParser.escapeCell(item.text));
        }

        joiner.add(indent(indent, String.format("|%s|", tableJoiner)));
    }
}
