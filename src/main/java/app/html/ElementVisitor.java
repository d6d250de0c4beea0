package app.html;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeVisitor;

/** A jsoup node visitor told of each node when the walk enters it and when it leaves it. */
public interface ElementVisitor extends NodeVisitor {

    void enterNode(Node node, int depth);

    void leaveNode(Node node, int depth);

    @Override
    default void head(Node node, int depth) {
        enterNode(node, depth);
    }

    @Override
    default void tail(Node node, int depth) {
        leaveNode(node, depth);
    }
}
