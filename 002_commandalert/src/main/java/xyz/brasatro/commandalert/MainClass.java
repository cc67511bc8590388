/*
 * Plugin entry point. On enable it writes the default config and strings.yml, loads the strings
 * into Utils, reads auto_enable_alert, starts bStats metrics, and registers itself as the listener
 * and the command's executor. It keeps the in-memory list of players who receive alerts, which
 * starts empty on each enable. Each command a player types is relayed to every listed player
 * except the one who typed it.
 */
package xyz.brasatro.commandalert;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

import org.bstats.bukkit.Metrics;

public class MainClass extends JavaPlugin implements Listener {

  public Permission alertPermission = new Permission("commandalert.alert");
  public Permission toggleExemptPermission = new Permission("commandalert.exempt.toggle");
  private ArrayList<Player> alertEnabledPlayers;
  private boolean autoEnable;
  private static Metrics metrics;
  private final int metricsId = 8272;

  @Override
  public void onEnable() {
    saveDefaultConfig();
    // Passing false leaves an existing strings.yml untouched.
    saveResource("strings.yml", false);
    // Utils.strings must be set before the listener or the command executor call getString.
    Utils.strings = YamlConfiguration.loadConfiguration(new File(getDataFolder(), "strings.yml"));
    autoEnable = (getConfig().getBoolean("auto_enable_alert"));
    this.alertEnabledPlayers = new ArrayList<>();
    getLogger().info(Utils.strings.getString("metrics_disclaimer"));
    metrics = new Metrics(this, this.metricsId);
    getServer().getPluginManager().registerEvents(this, this);
    getCommand("commandalert").setExecutor(new CommandAlertCommand(this));
  }

  @EventHandler
  public void onCommandUse(PlayerCommandPreprocessEvent event) {

    // The message holds the leading slash and any arguments, for example "/gamemode creative", and
    // it fills $c.
    String cmd = event.getMessage();
    String player = event.getPlayer().getName();
    for (Player admin : this.alertEnabledPlayers) {
      // Players are not alerted about their own commands.
      if (!(admin.equals(event.getPlayer()))) {
        admin.sendMessage(Utils.getString("alert", ChatColor.GOLD, cmd, player));
      }
    }
  }

  @EventHandler
  public void onAdminLogin(PlayerJoinEvent event) {
    Player player = event.getPlayer();

    // Runs only when auto_enable_alert is true in config.yml, and only for players who hold the
    // alert permission, and not for a player already on the list.
    if (autoEnable && player.hasPermission(this.alertPermission) && !this.alertEnabledPlayers.contains(player)) {
      player.sendMessage(Utils.getString("success", ChatColor.GREEN));
      this.alertEnabledPlayers.add(player);
    }
  }

  public void addAlertEnabledPlayer(Player player) {
    // No duplicate check is made here, so callers check contains first.
    this.alertEnabledPlayers.add(player);
  }

  public void removeAlertEnabledPlayer(Player player) {
    // remove(Object) drops only the first equal entry.
    this.alertEnabledPlayers.remove(player);
  }

  /**
   * Returns the live list itself, not a copy.
   */
  public ArrayList<Player> getAlertEnabledPlayers() {
    return this.alertEnabledPlayers;
  }
  protected static Metrics getMetrics() {
    return metrics;
  }
}
