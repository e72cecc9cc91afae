package me.jvt.cucumber.gherkinformatter;

import io.cucumber.messages.types.Step;

public class MessageTypeFactory {
    public String doIt(Step step) {
        StringBuilder builder = new StringBuilder();
        builder.append(step.getKeyword() + step.getText());
        if (step.getDataTable() != null) {

        }

        return builder.toString();
    }

    @FunctionalInterface
    public interface Do<T> {
        String apply(T object);
    }
}
