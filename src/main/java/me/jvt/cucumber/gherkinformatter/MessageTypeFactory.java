package me.jvt.cucumber.gherkinformatter;

import io.cucumber.messages.types.Step;
import io.cucumber.messages.types.TableCell;
import io.cucumber.messages.types.TableRow;

import java.util.StringJoiner;

public class MessageTypeFactory {
    public String doIt(Step step) {
        StringBuilder builder = new StringBuilder();
        builder.append(step.getKeyword() + step.getText());
        if (step.getDataTable() != null) {
            int padding = GherkinParser.getMaximumLength(step.getDataTable().getRows());
            for (TableRow row : step.getDataTable().getRows()) {
                StringJoiner tableJoiner = new StringJoiner("|");
                for (TableCell cell : row.getCells()) {
                    tableJoiner.add(String.format(" %s ", StringPadder.rightPad(cell.getValue(), padding)));
                }
                builder.append(String.format("\n|%s|", tableJoiner));
            }
        }

        return builder.toString();
    }

    @FunctionalInterface
    public interface Do<T> {
        String apply(T object);
    }
}
