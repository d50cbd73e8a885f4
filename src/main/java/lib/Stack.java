package lib;

import java.util.Vector;

/**
 * Base of the class-reset registry (Static): holds the shared list of registered class ids and
 * leaves re-initializing and clearing a class by its id to the subclass.
 */
public abstract class Stack {
    protected final Vector ids;

    public Stack(final Vector ids) {
        this.ids = ids;
    }

    public abstract void cinitclones(int number);

    public abstract void clears(int number);
}
