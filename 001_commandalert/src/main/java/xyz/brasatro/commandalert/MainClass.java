/*
 * Runs the plugin. It keeps an in-memory list of players who get alerts, and for each command a
 * player types it sends every listed player except the typer a line with the command and the
 * typer's name. onEnable must run first: it writes default files, loads the strings Utils reads,
 * creates the list, starts metrics, and registers the listener and the command executor.
 */
package xyz.brasatro.commandalert;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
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
	
	/**
	 * Static so Utils can log without holding the plugin; it is set in onEnable.
	 */
	public static Logger logger;
	
	/**
	 * Holds Player objects and starts empty on every enable.
	 */
	private ArrayList<Player> alertEnabledPlayers;
	private static Metrics metrics;
	private final int metricsId = 8272;
	
	/**
	 * Static so Utils can read it; CommandAlertCommand replaces it on _reload and _update.
	 */
	public static FileConfiguration strings;
	
	public void onEnable() {
		this.saveDefaultConfig();
		// false keeps an existing strings.yml, so admin edits survive restarts.
		this.saveResource("strings.yml", false);
		
		logger = this.getLogger();
		
		strings = YamlConfiguration.loadConfiguration(new File(this.getDataFolder(), "strings.yml"));
		this.alertEnabledPlayers = new ArrayList<Player>();
		// Needs strings loaded first, since it reads metrics_disclaimer.
		this.getLogger().info(strings.getString("metrics_disclaimer"));
		metrics = new Metrics(this, metricsId);
		
		this.getServer().getPluginManager().registerEvents(this, this);
		
		this.getCommand("commandalert").setExecutor(new CommandAlertCommand(this));
	}
	
	@EventHandler
	public void onCommandUse(PlayerCommandPreprocessEvent event) {
		// The message is the full typed line, slash and arguments included.
		String cmd = event.getMessage();
		String player = event.getPlayer().getName();
		
		for (Player admin: this.alertEnabledPlayers) {
			if(!admin.equals(event.getPlayer()))
				admin.sendMessage(Utils.getString("alert", ChatColor.GOLD, cmd, player));
		}
	}
	
	@EventHandler
	public void onAdminLogin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		
		// A player already listed isn't added again, so they get no duplicate alerts.
		if(this.getConfig().getBoolean("auto_enable_alert") && player.hasPermission(this.alertPermission) && !this.alertEnabledPlayers.contains(player)) {
			player.sendMessage(Utils.getString("success", ChatColor.GREEN));
			this.alertEnabledPlayers.add(player);
		}
	}
	
	/**
	 * Adds without a duplicate check; callers test contains first.
	 */
	public void addAlertEnabledPlayer(Player player) {
		this.alertEnabledPlayers.add(player);
	}
	public void removeAlertEnabledPlayer(Player player) {
		this.alertEnabledPlayers.remove(player);
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public ArrayList<Player> getAlertEnabledPlayers() {
		return this.alertEnabledPlayers;
	}
	protected static Metrics getMetrics() {
		return metrics;
	}
}
