// Stand-in for the Bukkit server API: static access to the one running server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class Bukkit {
  private static Server server;

  public static void setServer(Server server) { Bukkit.server = server; }
  public static Server getServer() { return server; }
  public static Collection<? extends Player> getOnlinePlayers() { return server.getOnlinePlayers(); }
  public static String getName() { return "Bukkit stand-in"; }
  public static String getVersion() { return "1.0"; }
  /** The stand-in signs no one in, so it runs in offline mode. */
  public static boolean getOnlineMode() { return false; }

  public static BukkitScheduler getScheduler() {
    // Runs the task at once, where Bukkit waits for a later tick.
    return (plugin, task) -> {
      task.run();
      return new BukkitTask() {};
    };
  }
}
