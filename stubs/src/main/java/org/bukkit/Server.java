// Stand-in for the Bukkit server API: the server, which loads one plugin and takes console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
  public final File folder;
  public final PluginDescriptionFile description;
  private final PrintStream out;
  private final CommandSender console;
  private final List<Player> players = new CopyOnWriteArrayList<>();
  private final PluginManager pluginManager = new PluginManager();
  private final Map<String, Command> commands = new HashMap<>();

  /** Runs in folder, loads the plugin jar or classes folder by its plugin.yml and enables it. */
  public Server(File folder, File plugin, PrintStream out) throws Exception {
    this.folder = folder;
    this.out = out;
    console = message -> out.println("[console] " + message);
    Bukkit.setServer(this);
    ClassLoader loader = new URLClassLoader(new URL[] {plugin.toURI().toURL()}, getClass().getClassLoader());
    description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
    description.getCommands().forEach((name, command) -> commands.put(name, new Command((String) command.get("usage"))));
    ((JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance()).setEnabled(true);
  }

  public Collection<? extends Player> getOnlinePlayers() { return players; }
  public PluginManager getPluginManager() { return pluginManager; }
  public Command getPluginCommand(String name) { return commands.get(name); }

  /** One console line: "join NAME [PERMISSION...]", "NAME /COMMAND [ARGS...]" or "/COMMAND [ARGS...]". */
  public void handle(String line) throws Exception {
    String[] words = line.split(" ", 2);
    if (words[0].equals("join")) {
      String[] joining = words[1].split(" ");
      Player player = new Player(joining[0], Arrays.asList(joining).subList(1, joining.length), out);
      players.add(player);
      pluginManager.callEvent(new PlayerJoinEvent(player));
    } else if (line.startsWith("/")) {
      dispatch(console, line);
    } else {
      Player player = players.stream().filter(p -> p.getName().equals(words[0])).findFirst().orElseThrow();
      // The command then runs as words[1] whatever the handlers did, unlike Bukkit, which skips a
      // cancelled PlayerCommandPreprocessEvent and runs the message the event holds afterwards.
      pluginManager.callEvent(new PlayerCommandPreprocessEvent(player, words[1]));
      dispatch(player, words[1]);
    }
  }

  private void dispatch(CommandSender sender, String message) {
    String[] words = message.substring(1).split(" ");
    Command command = commands.get(words[0]);
    // An unknown command is silently ignored here, unlike Bukkit, which tells the sender the
    // command is unknown.
    if (command != null) {
      command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }

  /** java -jar stubs.jar PLUGIN_JAR, run in the server's folder; "stop" or the end of input stops it. */
  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("."), new File(args[0]), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
      try {
        server.handle(line);
      } catch (Exception e) {
        System.err.println(e);
      }
    }
    System.exit(0);
  }
}
