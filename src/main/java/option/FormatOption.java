package option;

/**
 * One entry of a picker list: its id and the label shown (and used as the value).
 */
public class FormatOption {
    public int id;
    /**
     * The label doubles as the value, so two entries with equal labels are one choice.
     */
    public String label;
}
