package app.model;

/**
 * One output format of the cutter's format list: its code and the label shown, which also names the
 * codec and the file extension.
 */
public class FormatOption {
    /**
     * There is no constructor, so code is 0 and label null until they are set.
     */
    public int code;
    public String label;
}
