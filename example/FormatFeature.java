/*
 * Reads the file named by the first argument as UTF-8 text and prints the formatted Gherkin that
 * GherkinParser.parse returns.
 */
import me.jvt.cucumber.gherkinformatter.GherkinParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FormatFeature {
    public static void main(String[] args) throws Exception {
        String source = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        System.out.println(new GherkinParser().parse(source));
    }
}
