package net.garlavio.kosmetikappv2;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Points the database stand-in at a JSON tree that a test writes.
 */
final class TestDatabase {
    private TestDatabase() {
    }

    static void use(String json) throws IOException {
        File file = File.createTempFile("database", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("kosmetik.database", file.getPath());
    }
}
