/*
 * Tests GherkinParser.parse end to end, feeding in Gherkin source and comparing the whole
 * formatted string it returns. The expectations fix the layout: two spaces per nesting level, a
 * blank line before each Background, Scenario, Examples and Rule, aligned table cells, and
 * doc-string content re-indented under its step.
 */
package me.jvt.cucumber.gherkinformatter;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class GherkinParserTest {

    @Test
    void formatsAWholeDocument() {
        // The source mixes badly indented lines, tags, a description, a doc string with a blank
        // line inside it, a data table, an outline with tagged examples and a Rule, so one pass
        // covers many nesting levels.
        String source = String.join("\n",
                "@shop",
                "Feature:   Basket",
                "  Customers buy things.",
                "Background:",
                "Given an empty basket",
                "  Scenario: Add",
                "  When I add tea",
                "  \"\"\"",
                "  Earl",
                "",
                "  Grey",
                "  \"\"\"",
                "    Then the basket holds",
                "    | item | count |",
                "    | tea | 1 |",
                "@slow",
                "Scenario Outline: Many",
                "Given <n> items",
                "@few",
                "Examples: Few",
                "| n |",
                "| 2 |",
                "Rule: Limits",
                "Scenario: Too many",
                "Then I am told",
                "");

        // Every cell is padded to the widest cell of the whole table, not just its column: "count"
        // is five wide, so "item", "tea" and "1" also become five wide. The blank line inside the
        // doc string stays empty, and the output ends with a newline.
        assertEquals(String.join("\n",
                "@shop",
                "Feature: Basket",
                "  Customers buy things.",
                "",
                "  Background:",
                "    Given an empty basket",
                "",
                "  Scenario: Add",
                "    When I add tea",
                "      \"\"\"",
                "      Earl",
                "",
                "      Grey",
                "      \"\"\"",
                "    Then the basket holds",
                "      | item  | count |",
                "      | tea   | 1     |",
                "",
                "  @slow",
                "  Scenario Outline: Many",
                "    Given <n> items",
                "",
                "    @few",
                "    Examples: Few",
                "      | n |",
                "      | 2 |",
                "",
                "  Rule: Limits",
                "",
                "    Scenario: Too many",
                "      Then I am told",
                "",
                ""), new GherkinParser().parse(source));
    }

    @Test
    void writesTheLanguageOfANonEnglishFeatureEmptyCellsAndNothingForNoFeature() {
        // A non-English feature keeps its language header line and gets no trailing blank line.
        assertEquals("# language: fr\nFonctionnalité: Panier\n",
                new GherkinParser().parse("# language: fr\nFonctionnalité: Panier\n"));
        // A row holding one empty cell pads to width zero, giving "|  |".
        assertEquals("Feature: F\n\n  Scenario: S\n    Given x\n      |  |\n",
                new GherkinParser().parse("Feature: F\nScenario: S\nGiven x\n| |\n"));
        // Empty source yields an empty string, not a newline.
        assertEquals("", new GherkinParser().parse(""));
    }

    @Test
    void keepsCommentsDescriptionsAndEscapedText() {
        String source = String.join("\n",
                "# top",
                "Feature: F",
                "Rule: R",
                "  About R.",
                "Scenario Outline: S",
                "  About S.",
                "# before step",
                "Given <x>",
                "  \"\"\"json",
                "  \\\"\\\"\\\"",
                "",
                "  \"\"\"",
                "Examples:",
                "  About E.",
                "  | x \\| y |",
                "# end");

        // Comments keep their place, at column zero outside the feature and at the step's level
        // inside it. Description lines keep their two-space source indent instead of following
        // their block. The escaped doc-string quotes and the escaped table pipe come back still
        // escaped, and the closing comment follows two blank lines.
        assertEquals(String.join("\n",
                "# top",
                "Feature: F",
                "",
                "  Rule: R",
                "  About R.",
                "",
                "    Scenario Outline: S",
                "  About S.",
                "      # before step",
                "      Given <x>",
                "        \"\"\"json",
                "        \\\"\\\"\\\"",
                "",
                "        \"\"\"",
                "",
                "      Examples:",
                "  About E.",
                "        | x \\| y |",
                "",
                "",
                "# end"), new GherkinParser().parse(source));
    }
}
