package unnamed;

/**
 * A command run by a soft key, a popup row, a dialog button or a finished background job.
 */
public interface Action {
    void execute();
}
