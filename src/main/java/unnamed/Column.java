/*
 * One cell of a row or of a header: an icon and the width it takes.
 */
package unnamed;

public final class Column {
    public final Icon icon;
    public final int width;

    public Column(Icon icon) {
        this.icon = icon;
        this.width = (icon == null) ? 0 : icon.width;
    }
}
