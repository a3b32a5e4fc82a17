/*
 * A setting's value.
 */
package unnamed;

public class Setting {
    public int value;
}
