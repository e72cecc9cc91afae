/*
 * Renders a step as plain text, with no indentation.
 */
package me.jvt.cucumber.gherkinformatter;

import io.cucumber.messages.types.Step;
import io.cucumber.messages.types.TableRow;

public class MessageTypeFactory {
    /**
     * Writes the keyword and text, then each data table row on its own line, padded to the widest
     * escaped cell through GherkinParser's shared helpers.
     */
    public String doIt(Step step) {
        StringBuilder builder = new StringBuilder();
        builder.append(step.getKeyword() + step.getText());
        if (step.getDataTable() != null) {
            int padding = GherkinParser.getMaximumLength(step.getDataTable().getRows());
            for (TableRow row : step.getDataTable().getRows()) {
                builder.append('\n').append(GherkinParser.formatRow(row, padding));
            }
        }

        return builder.toString();
    }

    /**
     * A single-method contract that turns an object into a string.
     */
    @FunctionalInterface
    public interface Do<T> {
        String apply(T object);
    }
}
