/*
 * Models a tree whose nodes are inner-class instances, so each node belongs to one Tree and holds
 * that tree's data type. Links run both ways only if callers keep them so: addChild does not set
 * the child's parent.
 */
package com.ixvovo.mmrmbase.common;

import java.util.ArrayList;
import java.util.List;

/** A tree of data; subclasses build it from their beans and set root. */
public class Tree<T> {

    /**
     * Null until a subclass sets it.
     */
    protected Node root;

    public Node getRoot() {
        return root;
    }

    public class Node {
        private final T data;
        private Node parent;
        private final List<Node> childList = new ArrayList<>();

        public Node(T data, Node parent) {
            this.data = data;
            this.parent = parent;
        }

        public T getData() {
            return data;
        }

        public Node getParent() {
            return parent;
        }

        public void setParent(Node parent) {
            this.parent = parent;
        }

        public List<Node> getChildList() {
            return childList;
        }

        public void addChild(Node child) {
            childList.add(child);
        }

        /** The root is level 0. */
        public int getLevel() {
            // Counts the steps up to the node that has no parent; for example, a root's grandchild
            // is level 2. Each call walks the whole chain again.
            return (parent == null) ? 0 : parent.getLevel() + 1;
        }
    }
}
