/*
 * Checks MessageTypeFactory.doIt on Step messages built by the Gherkin parser: a step renders as
 * its keyword and text, followed by its table rows when it has a table.
 */
package me.jvt.cucumber.gherkinformatter;

import io.cucumber.gherkin.GherkinDocumentBuilder;
import io.cucumber.gherkin.Parser;
import io.cucumber.messages.IdGenerator;
import io.cucumber.messages.types.Step;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MessageTypeFactoryTest {

    @Test
    void rendersAStepWithItsTableAndAStepWithout() {
        List<Step> steps = new Parser<>(new GherkinDocumentBuilder(new IdGenerator.Incrementing()))
                .parse("Feature: F\n  Scenario: S\n    Given a table\n      | a | bb |\n      | ccc | d |\n    Then no table\n    And an escaped pipe\n      | a \\| b |\n")
                .getFeature().getChildren().get(0).getScenario().getSteps();

        MessageTypeFactory factory = new MessageTypeFactory();
        // Cells pad to the widest cell in the table, so "ccc" makes "a", "bb" and "d" three wide.
        assertEquals("Given a table\n| a   | bb  |\n| ccc | d   |", factory.doIt(steps.get(0)));
        assertEquals("Then no table", factory.doIt(steps.get(1)));
        // The escaped pipe stays escaped, and the row is read as a single cell.
        assertEquals("And an escaped pipe\n| a \\| b |", factory.doIt(steps.get(2)));
    }
}
