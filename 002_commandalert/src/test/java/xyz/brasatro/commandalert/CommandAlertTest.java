package xyz.brasatro.commandalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the stand-in server with console lines and reads what each player received.
 */
public class CommandAlertTest {
  private final Path folder = Path.of("target/server");
  private final Path data = this.folder.resolve("plugins/CommandAlert");
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private Server server;

  @Before
  public void clean() throws Exception {
    if (Files.exists(this.folder)) {
      Files.walk(this.folder).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }

  private String start(String... lines) throws Exception {
    this.server = new Server(this.folder.toFile(), new File("target/classes"), new PrintStream(this.out, true, "UTF-8"));
    return this.type(lines);
  }

  private String type(String... lines) throws Exception {
    this.out.reset();
    for (String line : lines) {
      this.server.handle(line);
    }
    return this.out.toString("UTF-8");
  }

  @Test
  public void startWritesFilesAndTwoArgumentsGiveTheUsage() throws Exception {
    assertEquals("", this.start("join alice commandalert.alert"));
    assertTrue(Files.exists(this.data.resolve("config.yml")));
    assertTrue(Files.exists(this.data.resolve("strings.yml")));
    assertTrue(Files.exists(this.folder.resolve("plugins/bStats/config.yml")));
    assertEquals("[alice] /commandalert [player|_reload|_update]\n", this.type("alice /commandalert a b"));
  }
}
