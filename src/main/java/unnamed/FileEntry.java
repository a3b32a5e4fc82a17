/*
 * Represents one entry of a file listing, built from a parent path and a name. A trailing slash in
 * the name marks a directory, and the exact name "../" marks a link to the parent. The size is
 * read lazily through a FileHandle and then cached. The full path is built from the parent path
 * and the name.
 */
package unnamed;

public final class FileEntry extends TreeNode {
    private static final IconStrip iconSet = IconStrip.load("/fs.png");
    private final String parentPath;
    private final String name;

    /**
     * -1 means the size has not been read yet. A failed read returns 0 but leaves this at -1, so
     * the next call tries again.
     */
    private long cachedSize = -1;
    public static Icon getIcon() { return iconSet.get(0);}

    public FileEntry(String path, String name) {
        this.parentPath = path;
        this.name = name;
    }

    public final String getLabel() {
        return this.name;
    }

    /**
     * The parent link sorts first (0), then directories (10), then files (20).
     */
    public final int getSortRank() {
        if (isParentLink()) return 0;
        if (isDirectory()) return 10;
        return 20;
    }

    public final boolean isDirectory() {
        return name.endsWith("/");
    }

    public final boolean isParentLink() {
        return name.equals("../");
    }

    public final boolean isFile() {
        return !isDirectory();
    }

    public final long getSize() {
        // Sizes are read only for files or for entries directly under "/". Any other directory
        // reports 0. A directory under the root takes its size from totalSize.
        if (parentPath.equals("/") || isFile()) {
            if (-1 == cachedSize) {
                FileHandle h = null;
                try {
                    h = FileHandle.create();
                    h.open(getFullPath());
                    cachedSize = isFile() ? h.fileSize() : h.totalSize();
                    h.close();
                } catch (Exception ex) {
                    try { h.close(); } catch (Exception e) { }
                    return 0;
                }
            }
            return cachedSize;
        }
        return 0;
    }

    private static Icon[] iconCache = new Icon[1];
    public final Icon[] getIcons() {
        iconCache[0] = iconSet.get(1);
        if (this.isDirectory() || this.isParentLink()) {
            iconCache[0] = iconSet.get(0);
        }
        return iconCache;
    }

    public final String getFullPath() {
        if (isParentLink()){
            // The search starts before the trailing slash. For parentPath "/a/b/" it finds index 2
            // and returns "/a/". With no earlier slash the result is "/".
            int lastIndex = parentPath.lastIndexOf('/', parentPath.length()-2);
            if (lastIndex != -1){
                return parentPath.substring(0, lastIndex+1);
            }
            return "/";
        }
        return parentPath + name;
    }
}
