/*
 * Reformats Gherkin source text. parse hands the text to the Cucumber Gherkin parser, then walks
 * the resulting document from feature to rules, backgrounds, scenarios, steps, doc strings, tables
 * and examples, adding each output line to one StringJoiner. Source comments are not part of that
 * tree, so they are held in a queue. Each comment is written just before the first element whose
 * source line comes after it, at that element's indent, and any left over are written at the end.
 * Feature, rule and scenario headers are also recorded in a list indexed by their source line.
 */
package me.jvt.cucumber.gherkinformatter;

import io.cucumber.gherkin.GherkinDocumentBuilder;
import io.cucumber.gherkin.Parser;
import io.cucumber.gherkin.Token;
import io.cucumber.messages.IdGenerator;
import io.cucumber.messages.types.Background;
import io.cucumber.messages.types.Comment;
import io.cucumber.messages.types.DataTable;
import io.cucumber.messages.types.DocString;
import io.cucumber.messages.types.Examples;
import io.cucumber.messages.types.Feature;
import io.cucumber.messages.types.FeatureChild;
import io.cucumber.messages.types.GherkinDocument;
import io.cucumber.messages.types.Rule;
import io.cucumber.messages.types.RuleChild;
import io.cucumber.messages.types.Scenario;
import io.cucumber.messages.types.Step;
import io.cucumber.messages.types.TableCell;
import io.cucumber.messages.types.TableRow;
import io.cucumber.messages.types.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.StringJoiner;
import java.util.stream.Collectors;

public class GherkinParser {

    /**
     * One slot per source line, indexed by 1-based line number; parse presizes it with nulls so
     * that set can write at any header's line.
     */
    private final List<Node> nodes = new ArrayList<>();
    /**
     * Comments still waiting to be written, consumed from the front by addComments; by the end of
     * each parse call it is empty again.
     */
    private final List<Comment> comments = new ArrayList<>();

    /**
     * Inside this class the name Node refers to this nested class, not to the top-level Node of
     * the same package; of its fields, only ast is set here.
     */
    public static class Node {
        public Object ast;
        public Token token;
        public List<Node> children = new ArrayList<>();
    }

    /**
     * Comments must be queued before addFeature runs, since each header pulls in the comments
     * above it. The output joins lines with "\n" and has no trailing newline, and a source with no
     * feature gives just its comments.
     */
    public String parse(String source) {
        GherkinDocument document = new Parser<>(new GherkinDocumentBuilder(new IdGenerator.Incrementing())).parse(source);
        // split with limit -1 keeps trailing empty strings, so "a\nb\n" counts 3 lines and the
        // list gets 4 slots: index 0 unused, 1 to 3 for the lines.
        nodes.addAll(Collections.nCopies(source.split("\n", -1).length + 1, null));
        comments.addAll(document.getComments());
        StringJoiner joiner = new StringJoiner("\n");
        addFeature(joiner, 0, document.getFeature());
        // Long.MAX_VALUE is above every line number, so every comment still queued, such as one
        // after the last step, is written here at level 0.
        addComments(joiner, 0, Long.MAX_VALUE);
        return joiner.toString();
    }

    /**
     * Two spaces per level: level 2 turns "Given x" into "    Given x", and level 0 or below
     * returns the text unchanged.
     */
    private String indent(int indentLevel, String text) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < indentLevel; i++) {
            s.append("  ");
        }

        return s + text;
    }

    /**
     * Writes the tags, the header, the description and a blank line, then each child followed by a
     * blank line, so the feature's part of the output ends with a blank line.
     */
    private void addFeature(StringJoiner joiner, int indent, Feature feature) {
        if (feature == null) {
            return;
        }

        // Any language other than "en" gets a "# language:" line at column 0, ahead of the
        // feature's tags.
        if (!"en".equals(feature.getLanguage())) {
            joiner.add(String.format("# language: %s", feature.getLanguage()));
        }

        addTags(joiner, indent, feature.getTags());

        addSectionHeader(joiner, indent, feature);

        addDescription(joiner, indent, feature.getDescription());

        joiner.add("");
        List<FeatureChild> children = feature.getChildren();

        for (FeatureChild ch : children) {
            // How should I handle the indent level?
            addFeatureChild(joiner, indent + 1, ch);
            joiner.add("");
        }
    }

    /**
     * Every FeatureChild is passed to all three writers, and each one returns at once on a null
     * part, so only the parts present are written, in the order background, scenario, rule.
     */
    private void addFeatureChild(StringJoiner joiner, int indent, FeatureChild child) {
        addBackground(joiner, indent, child.getBackground());
        addScenario(joiner, indent, child.getScenario());
        addRule(joiner, indent, child.getRule());
    }

    /**
     * Rule children sit one level below the rule header: with the feature at level 0, a rule is at
     * 1, its scenarios at 2 and their steps at 3.
     */
    private void addRule(StringJoiner joiner, int indent, Rule rule) {
        if (rule == null) {
            return;
        }
        addTags(joiner, indent, rule.getTags());

        addSectionHeader(joiner, indent, rule);
        addDescription(joiner, 0, rule.getDescription());
        joiner.add("");

        for (RuleChild child : rule.getChildren()) {
            addRuleChild(joiner, indent + 1, child);
            joiner.add("");
        }
    }

    /**
     * The null check here lets a null RuleChild be skipped instead of failing on getBackground.
     */
    private void addRuleChild(StringJoiner joiner, int indent, RuleChild child) {
        if (child == null) {
            return;
        }
        addBackground(joiner, indent, child.getBackground());
        addScenario(joiner, indent, child.getScenario());
    }

    /**
     * All tags go on one line joined by single spaces, even when the source spread them over
     * several lines. Comments before the first tag's line are written first, so they stay above
     * the tags.
     */
    private void addTags(StringJoiner joiner, int indent, List<Tag> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }

        addComments(joiner, indent, tags.get(0).getLocation().getLine());
        String tagString = tags.stream().map(Tag::getName).collect(Collectors.joining(" "));
        joiner.add(indent(indent, tagString));
    }

    /**
     * Steps and examples go one level below the scenario header.
     */
    private void addScenario(StringJoiner joiner, int indent, Scenario scenario) {
        if (scenario == null) {
            return;
        }
        addTags(joiner, indent, scenario.getTags());
        addSectionHeader(joiner, indent, scenario);
        addDescription(joiner, 0, scenario.getDescription());
        addSteps(joiner, indent + 1, scenario.getSteps());
        addExamples(joiner, indent + 1, scenario.getExamples());
    }

    private void addExamples(StringJoiner joiner, int indent, List<Examples> examples) {
        if (examples == null) {
            return;
        }
        for (Examples example : examples) {
            addExample(joiner, indent, example);
        }
    }

    private void addExample(StringJoiner joiner, int indent, Examples example) {
        if (example == null) {
            return;
        }
        // The blank line separates this examples block from the steps or from the previous block.
        joiner.add("");
        addTags(joiner, indent, example.getTags());
        addSectionHeader(joiner, indent, example);
        addDescription(joiner, 0, example.getDescription());
        // The header row and the body rows are merged into one DataTable, so they share one
        // padding width and the same row writer as step tables.
        DataTable table = fromExamples(example);
        addDataTable(joiner, indent, table);
    }

    /**
     * Unlike scenarios and rules, a background's description is offset by indent + 1; a background
     * is written with no tags and no examples.
     */
    private void addBackground(StringJoiner joiner, int indent, Background background) {
        if (background == null) {
            return;
        }
        addSectionHeader(joiner, indent, background);
        addDescription(joiner, indent + 1, background.getDescription());
        addSteps(joiner, indent + 1, background.getSteps());
    }

    // A description keeps the indentation it has in the source; indent adds to its first line.
    private void addDescription(StringJoiner joiner, int indent, String description) {
        if (description == null || description.isEmpty()) {
            return;
        }
        joiner.add(indent(indent, description));
    }

    private void addSteps(StringJoiner joiner, int indent, List<Step> steps) {
        if (steps == null) {
            return;
        }
        for (Step step : steps) {
            addStep(joiner, indent, step);
        }
    }

    /**
     * Comments above the step are written at the step's own level. No space is put between keyword
     * and text, so the keyword is expected to carry its own trailing space, as in "Given " + "a
     * user".
     */
    private void addStep(StringJoiner joiner, int indent, Step step) {
        addComments(joiner, indent, step.getLocation().getLine());
        joiner.add(indent(indent, String.format("%s%s", step.getKeyword(), step.getText())));
        // The doc string gets indent + 1, while a data table gets the step's level and adds one
        // itself, so both end up one level below the step.
        addDocString(joiner, indent + 1, step.getDocString());
        if (step.getDataTable() != null) {
            addDataTable(joiner, indent, step.getDataTable());
        }
    }

    /**
     * Writes the opening delimiter with its media type, each content line indented, then the
     * closing delimiter. Empty lines are written bare with no indentation, and split with -1 keeps
     * trailing empty lines.
     */
    private void addDocString(StringJoiner joiner, int indent, DocString docString) {
        if (docString == null) {
            return;
        }
        String[] lines = docString.getContent().split("\n", -1);
        String mediaType = docString.getMediaType() == null ? "" : docString.getMediaType();
        joiner.add(indent(indent, docString.getDelimiter() + mediaType));
        // Puts a backslash before every character of the delimiter, so """ becomes \"\"\", and a
        // delimiter inside the content is written in escaped form.
        String escapedDelimiter = docString.getDelimiter().replaceAll(".", "\\\\$0");
        for (String line : lines) {
            if (line.isEmpty()) {
                joiner.add("");
                continue;
            }
            joiner.add(indent(indent, line.replace(docString.getDelimiter(), escapedDelimiter)));
        }
        joiner.add(indent(indent, docString.getDelimiter()));
    }

    /**
     * One padding width, the longest escaped cell in the whole table, is used for every column
     * rather than one per column. Comments before each row are written at the row's level.
     */
    private void addDataTable(StringJoiner joiner, int indent, DataTable table) {
        int padding = getMaximumLength(table.getRows());
        for (TableRow row : table.getRows()) {
            addComments(joiner, indent + 1, row.getLocation().getLine());
            joiner.add(indent(indent + 1, formatRow(row, padding)));
        }
    }

    /**
     * Builds "|" + " cell " + "|" + " cell " + "|" for a row, passing each escaped cell and the
     * shared width to StringPadder.rightPad.
     */
    static String formatRow(TableRow row, int padding) {
        StringJoiner tableJoiner = new StringJoiner("|");
        for (TableCell cell : row.getCells()) {
            tableJoiner.add(String.format(" %s ", StringPadder.rightPad(escapeCell(cell.getValue()), padding)));
        }

        return String.format("|%s|", tableJoiner);
    }

    /**
     * Backslashes are escaped first; if done later, the backslashes added before "|" and newlines
     * would be doubled. For example, a|b becomes a\|b, a\b becomes a\\b, and a newline becomes the
     * two characters \n.
     */
    public static String escapeCell(String value) {
        return value.replace("\\", "\\\\").replace("|", "\\|").replace("\n", "\\n");
    }

    /**
     * Writes every queued comment whose line is before line, trimmed and at the given level,
     * removing each one so it is written once. The loop stops at the first comment at or after
     * line, so the queue has to be in source line order.
     */
    private void addComments(StringJoiner joiner, int indent, long line) {
        while (!comments.isEmpty() && comments.get(0).getLocation().getLine() < line) {
            joiner.add(indent(indent, comments.remove(0).getText().trim()));
        }
    }

    private void addSectionHeader(StringJoiner joiner, int indent, Background background) {
        addComments(joiner, indent, background.getLocation().getLine());
        addSectionHeader(joiner, indent, background.getKeyword(), background.getName());
    }

    private void addSectionHeader(StringJoiner joiner, int indent, Examples example) {
        addComments(joiner, indent, example.getLocation().getLine());
        addSectionHeader(joiner, indent, example.getKeyword(), example.getName());
    }

    /**
     * Feature, scenario and rule headers also store a Node at their source line; Math.toIntExact
     * throws ArithmeticException for a line beyond the int range.
     */
    private void addSectionHeader(StringJoiner joiner, int indent, Feature feature) {
        addComments(joiner, indent, feature.getLocation().getLine());
        Node n = new Node();
        n.ast = feature;
        nodes.set(Math.toIntExact(feature.getLocation().getLine()), n);
        addSectionHeader(joiner, indent, feature.getKeyword(), feature.getName());
    }

    private void addSectionHeader(StringJoiner joiner, int indent, Scenario scenario) {
        addComments(joiner, indent, scenario.getLocation().getLine());
        Node n = new Node();
        n.ast = scenario;
        nodes.set(Math.toIntExact(scenario.getLocation().getLine()), n);
        addSectionHeader(joiner, indent, scenario.getKeyword(), scenario.getName());
    }

    private void addSectionHeader(StringJoiner joiner, int indent, Rule rule) {
        addComments(joiner, indent, rule.getLocation().getLine());
        Node n = new Node();
        n.ast = rule;
        nodes.set(Math.toIntExact(rule.getLocation().getLine()), n);
        addSectionHeader(joiner, indent, rule.getKeyword(), rule.getName());
    }

    /**
     * The name is added after a space only when it is non-empty: "Feature" and "" give "Feature:",
     * and "Scenario" and "Login" give "Scenario: Login".
     */
    private void addSectionHeader(StringJoiner joiner, int indent, String keyword, String name) {
        String header = keyword + ":";
        if (name != null && !name.isEmpty()) {
            header += " " + name;
        }
        joiner.add(indent(indent, header));
    }

    /**
     * Returns the longest escaped cell over all rows, or 0 when there are no rows. The escaped
     * length is used because formatRow pads escaped values, so a|b counts as 4.
     */
    static int getMaximumLength(List<TableRow> rows) {
        return rows.stream()
                .map(GherkinParser::getMaximumLength)
                .max(Integer::compareTo)
                .orElse(0);
    }

    private static int getMaximumLength(TableRow row) {
        return row.getCells().stream()
                .map(c -> escapeCell(c.getValue()).length())
                .max(Integer::compareTo)
                .orElse(0);
    }

    /**
     * The header row comes first, then the body rows; the new table takes the location of the
     * Examples block.
     */
    private static DataTable fromExamples(Examples example) {
        List<TableRow> examplesRows = new ArrayList<>();
        examplesRows.add(example.getTableHeader());
        examplesRows.addAll(example.getTableBody());
        return new DataTable(example.getLocation(), examplesRows);
    }
}
