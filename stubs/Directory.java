/*
 * STAND-IN for the directory server, which can't be had here. Run: java stubs/Directory.java
 * [port] [people file] (defaults 8765 and stubs/people.txt). It reads people from the file, one a
 * line of ten tab-separated slots as the program numbers them (0 e-mail, 1 nick, 2 first name,
 * 3 last name, 5 city, 7 gender, 8 online, 9 age; lines starting with # are skipped), and answers
 * POST /search, a line of criteria in the same slots, with the people that match, one a line.
 * POST /submit keeps the person sent (replacing one with the same e-mail) and answers with the
 * line it now holds. It serves localhost only.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class Directory {
    static final List<String[]> people = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/people.txt"))) {
            if (!line.isEmpty() && !line.startsWith("#")) people.add(slots(line));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/search", x -> answer(x, search(slots(body(x)))));
        server.createContext("/submit", x -> answer(x, submit(slots(body(x)))));
        server.start();
        System.out.println("directory stand-in on port " + port + " with " + people.size() + " people");
    }

    static String[] slots(String line) {
        String[] s = new String[10];
        String[] parts = line.split("\t", -1);
        for (int i = 0; i < s.length; i++) s[i] = i < parts.length ? parts[i].trim() : "";
        return s;
    }

    static String body(HttpExchange x) throws java.io.IOException {
        return new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("\n")[0];
    }

    static void answer(HttpExchange x, String text) throws java.io.IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        x.sendResponseHeaders(200, data.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(data);
        }
    }

    static synchronized String search(String[] c) {
        StringBuilder b = new StringBuilder();
        for (String[] p : people) {
            if (matches(p, c)) b.append(String.join("\t", p)).append('\n');
        }
        return b.toString();
    }

    /** Empty criteria, gender "0" and age "-" match anyone; texts match a part, ignoring case. */
    static boolean matches(String[] p, String[] c) {
        if (!c[0].isEmpty() && !p[0].equalsIgnoreCase(c[0])) return false;
        for (int i : new int[] {1, 2, 3, 5}) {
            if (!p[i].toLowerCase().contains(c[i].toLowerCase())) return false;
        }
        if (!c[7].isEmpty() && !c[7].equals("0") && !c[7].equals(p[7])) return false;
        if (c[8].equals("1") && !p[8].equals("1")) return false;
        if (c[9].isEmpty() || c[9].equals("-")) return true;
        if (p[9].isEmpty()) return false;
        int age = Integer.parseInt(p[9]);
        String[] range = c[9].split("-", -1);
        return age >= Integer.parseInt(range[0]) && (range[1].isEmpty() || age <= Integer.parseInt(range[1]));
    }

    static synchronized String submit(String[] p) {
        people.removeIf(q -> q[0].equalsIgnoreCase(p[0]));
        people.add(p);
        return String.join(" ", p).replaceAll(" +", " ").trim();
    }
}
