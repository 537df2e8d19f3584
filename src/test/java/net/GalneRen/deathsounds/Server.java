package net.GalneRen.deathsounds;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Properties;
import java.util.stream.Stream;
import net.minecraft.server.Main;

/**
 * The mod as the stand-in server loads it, once per test JVM, in surefire's working directory target/run.
 */
final class Server {
    /**
     * Relative to the working directory, like the config folder FabricLoader gives here.
     */
    static final Path CONFIG = Path.of("config", "DeathSoundsConfig");
    private static Main main;

    /**
     * Clears the config folder, writes the given (file name, content) pairs into it, and starts the server, the
     * singleplayer host's own where host is not null.
     */
    static void start(String host, String... files) throws Exception {
        if (Files.exists(CONFIG)) {
            try (Stream<Path> paths = Files.walk(CONFIG)) {
                // Reverse order deletes each file before the folder holding it, since a folder
                // must be empty to be deleted.
                for (Path path : paths.sorted(Comparator.reverseOrder()).toList()) Files.delete(path);
            }
        }
        for (int i = 0; i < files.length; i += 2) {
            // With no files the folder stays absent, so the mod meets a first start.
            Files.createDirectories(CONFIG);
            Files.writeString(CONFIG.resolve(files[i]), files[i + 1]);
        }
        main = new Main(host);
    }

    /** Types the console lines and returns what the server printed. */
    static String run(String... lines) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Feedback is printed to System.out, so it is captured here and restored even if a line
        // throws.
        System.setOut(new PrintStream(printed, true, UTF_8));
        try {
            for (String line : lines) main.console(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString(UTF_8);
    }

    static Properties properties(String file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = Files.newInputStream(CONFIG.resolve(file))) {
            properties.load(in);
        }
        return properties;
    }
}
