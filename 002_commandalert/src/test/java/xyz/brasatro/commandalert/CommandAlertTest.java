/*
 * Tests the CommandAlert plugin end to end: each test wipes target/server, builds a Server over
 * target/classes whose printed lines land in a byte buffer, then types console lines and compares
 * the result. start creates the server and runs its lines through type. type empties the buffer
 * before each batch, so each result holds only that batch's output. sent gives the exact prefixed
 * line a player should receive. edit rewrites a data-folder file in place. A config change here
 * takes effect when a second start loads it, not through a reload command.
 */
package xyz.brasatro.commandalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;

import org.bukkit.ChatColor;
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
      // Walking in reverse order deletes files before the folders holding them, so no delete meets
      // a non-empty directory.
      Files.walk(this.folder).sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
    }
  }

  private String start(String... lines) throws Exception {
    // Constructing a Server also makes it the one Bukkit returns and enables the plugin at once,
    // writing its files.
    this.server = new Server(this.folder.toFile(), new File("target/classes"), new PrintStream(this.out, true, "UTF-8"));
    return this.type(lines);
  }

  private String type(String... lines) throws Exception {
    // Clearing first keeps output from start's own lines or earlier calls out of this result.
    this.out.reset();
    for (String line : lines) {
      this.server.handle(line);
    }
    return this.out.toString("UTF-8");
  }

  private static String sent(String name, ChatColor color, String text) {
    // Example: sent("bob", ChatColor.RED, "x") gives "[bob] " + AQUA + "[CommandAlert] " + RED +
    // "x\n".
    return "[" + name + "] " + ChatColor.AQUA + "[CommandAlert] " + color + text + "\n";
  }

  private void edit(String file, String from, String to) throws Exception {
    Path path = this.data.resolve(file);
    Files.writeString(path, Files.readString(path).replace(from, to));
  }

  @Test
  public void startWritesFilesAndTwoArgumentsGiveTheUsage() throws Exception {
    // Enabling the plugin and one permitted join print nothing.
    assertEquals("", this.start("join alice commandalert.alert"));
    assertTrue(Files.exists(this.data.resolve("config.yml")));
    assertTrue(Files.exists(this.data.resolve("strings.yml")));
    assertTrue(Files.exists(this.folder.resolve("plugins/bStats/config.yml")));
    // Two arguments make the command fail, so Command.execute sends the usage with <command>
    // replaced by the label; that line is bare, without the plugin's prefix or colour.
    assertEquals("[alice] /commandalert [player|_reload|_update]\n", this.type("alice /commandalert a b"));
  }

  @Test
  public void togglesSelf() throws Exception {
    this.start("join alice commandalert.alert");
    assertEquals(sent("alice", ChatColor.GREEN, "Command alerts are now on."), this.type("alice /commandalert"));
    assertEquals(sent("alice", ChatColor.LIGHT_PURPLE, "Command alerts are now off."), this.type("alice /commandalert"));
  }

  @Test
  public void togglesAnotherPlayer() throws Exception {
    this.start("join alice commandalert.alert", "join bob commandalert.alert");
    assertEquals(sent("alice", ChatColor.GREEN, "Command alerts are now on for bob.") + sent("bob", ChatColor.GREEN, "Command alerts are now on."),
        this.type("alice /commandalert bob"));
    // The first toggle turned bob on, so this toggle reaches him as an alert before the toggle
    // messages, because the preprocess event fires before dispatch.
    assertEquals(sent("bob", ChatColor.GOLD, "alice typed /commandalert bob") + sent("alice", ChatColor.LIGHT_PURPLE, "Command alerts are now off for bob.")
        + sent("bob", ChatColor.LIGHT_PURPLE, "Command alerts are now off."), this.type("alice /commandalert bob"));
  }

  @Test
  public void refusesConsoleUnpermittedPlayersAndUnknownNames() throws Exception {
    this.start("join alice commandalert.alert", "join carol");
    assertEquals(sent("console", ChatColor.RED, "Only players can use this command."), this.type("/commandalert"));
    assertEquals(sent("carol", ChatColor.RED, "You don't have permission to use this command."), this.type("carol /commandalert"));
    assertEquals(sent("alice", ChatColor.RED, "carol doesn't have permission to get command alerts."), this.type("alice /commandalert carol"));
    assertEquals(sent("alice", ChatColor.RED, "No online player is named dave."), this.type("alice /commandalert dave"));
  }

  @Test
  public void alertsOthersButNotTheTyper() throws Exception {
    this.start("join alice commandalert.alert", "join bob", "alice /commandalert");
    // The dollar signs in the typed command reach the alert unchanged.
    assertEquals(sent("alice", ChatColor.GOLD, "bob typed /say $p and $k"), this.type("bob /say $p and $k"));
    assertEquals("", this.type("alice /say hi"));
  }

  @Test
  public void autoEnablesPermittedPlayersAtJoin() throws Exception {
    this.start();
    this.edit("config.yml", "false", "true");
    // A second Server over the same folder reads the edited config.yml when it enables the plugin.
    // clean runs only before each test, so the files survive, but the first server's players do
    // not.
    this.start();
    assertEquals(sent("alice", ChatColor.GREEN, "Command alerts are now on."), this.type("join alice commandalert.alert"));
    // carol lacks commandalert.alert, so her join prints nothing.
    assertEquals("", this.type("join carol"));
  }

  @Test
  public void reloadsAndUpdatesStringsAndNamesAMissingKey() throws Exception {
    this.start("join alice commandalert.alert");
    this.edit("strings.yml", "success: Command alerts are now on.\n", "");
    assertEquals(sent("alice", ChatColor.YELLOW, "strings.yml reloaded."), this.type("alice /commandalert _reload"));
    assertEquals(sent("alice", ChatColor.RED, "strings.yml has no success."), this.type("alice /commandalert"));
    assertEquals(sent("alice", ChatColor.YELLOW, "strings.yml replaced with the bundled copy."), this.type("alice /commandalert _update"));
    // Off comes first: the toggle that could only report the missing key had still switched alerts
    // on.
    assertEquals(sent("alice", ChatColor.LIGHT_PURPLE, "Command alerts are now off.") + sent("alice", ChatColor.GREEN, "Command alerts are now on."),
        this.type("alice /commandalert", "alice /commandalert"));
  }
}
