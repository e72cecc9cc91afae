/*
 * A tree node that holds a fixed ast object and a list of children.
 */
package me.jvt.cucumber.gherkinformatter;

import java.util.ArrayList;
import java.util.List;

public class Node {
    private final Object ast;
    private final List<Node> children = new ArrayList<>();

    public Node(Object ast) {
        this.ast = ast;
    }

    public void addChild(Node node) {
        children.add(node);
    }

    public Object getAst() {
        return ast;
    }

    /**
     * Returns the live list, so changes made by callers change this node.
     */
    public List<Node> getChildren() {
        return children;
    }
}
