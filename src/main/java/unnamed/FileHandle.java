/*
 * A file or folder of the phone's file system, opened through a JSR-75 FileConnection, and the
 * listing of a folder; "/" lists the file system's roots.
 */
package unnamed;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileHandle {
    private FileConnection connection;

    public static FileHandle create() {
        return new FileHandle();
    }

    public final void open(String path) throws Exception {
        connection = (FileConnection) Connector.open("file://" + path, Connector.READ);
    }

    public final long fileSize() throws Exception {
        return connection.fileSize();
    }

    public final long totalSize() {
        return connection.totalSize();
    }

    public final void close() throws Exception {
        if (connection != null) connection.close();
    }

    /** Returns the names in the folder at path, folders ending in "/". */
    public static Enumeration list(String path) throws Exception {
        if (path.equals("/")) return FileSystemRegistry.listRoots();
        FileHandle h = create();
        h.open(path);
        try {
            return h.connection.list();
        } finally {
            h.close();
        }
    }
}
