/*
 * Looks up the program's numbered messages. They stay hidden, so the message's number is returned
 * with its argument.
 */
package unnamed;

public final class Messages {
    public static String get(int id, int arg) {
        return id + " " + arg;
    }
}
