/*
 * Handles the commandalert command. A player with the alert permission can toggle their own place
 * in the plugin's alert list, toggle another online player's place by exact name, or use an
 * underscore-prefixed argument to reload strings.yml, overwrite it from the bundled copy, or
 * reload the config. If the sender isn't a player or lacks the permission, they only get a
 * message. The list lives in MainClass, and every reply goes through Utils.getString, so replacing
 * MainClass.strings changes all later text.
 */
package xyz.brasatro.commandalert;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class CommandAlertCommand implements CommandExecutor {
	
	private MainClass plugin;
	
	public CommandAlertCommand(MainClass main) {
		this.plugin = main;
	}
	
	/**
	 * Every path returns true, so Bukkit never prints the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if(!(sender instanceof Player)) {
			sender.sendMessage(Utils.getString("only_players"));
			return true;
		}
		
		Player player = (Player) sender;
		
		if(!player.hasPermission(this.plugin.alertPermission)) {
			sender.sendMessage(Utils.getString("no_permission"));
			return true;
		}
		
		if(args.length > 0) {
			// These checks come first and ignore case, so a player named _reload, _update or
			// _reloadConfig can't be toggled by name.
			if(args[0].equalsIgnoreCase("_reload")) {
				try {
					MainClass.strings = YamlConfiguration.loadConfiguration(new File(this.plugin.getDataFolder(), "strings.yml"));
					sender.sendMessage(Utils.getString("reloaded", ChatColor.YELLOW));
				} catch(Exception e) {
					sender.sendMessage(Utils.getString(e.toString(), ChatColor.DARK_RED));
					this.plugin.getLogger().warning(e.toString());
				}
				
			} else if(args[0].equalsIgnoreCase("_update")) {
				try {
					// Passing true overwrites the edited strings.yml in the data folder with the
					// jar's copy, which is then reloaded so the new text applies at once.
					this.plugin.saveResource("strings.yml", true);
					MainClass.strings = YamlConfiguration.loadConfiguration(new File(this.plugin.getDataFolder(), "strings.yml"));
					sender.sendMessage(Utils.getString("updated", ChatColor.YELLOW));
				} catch(Exception e) {
					sender.sendMessage(Utils.getString(e.toString(), ChatColor.DARK_RED));
					this.plugin.getLogger().warning(e.toString());
				}
			} else if(args[0].equalsIgnoreCase("_reloadConfig")) {
				this.plugin.reloadConfig();
				sender.sendMessage(Utils.getString("config_reloaded", ChatColor.YELLOW));
			} else {
				for(Player admin : this.plugin.getServer().getOnlinePlayers()) {
					// Names match case-sensitively and only among online players, and the first
					// match ends the command.
					if(admin.getName().equals(args[0])) {
						// A target without the alert permission is refused, so only permitted
						// players ever enter the list this way.
						if(!admin.hasPermission(this.plugin.alertPermission)) {
							sender.sendMessage(Utils.getString("player_no_permission", ChatColor.RED, null, admin.getName()));
							return true;
						}
						if(!this.plugin.getAlertEnabledPlayers().contains(admin)) {
							sender.sendMessage(Utils.getString("player_success", ChatColor.GREEN, null, admin.getName()));
							admin.sendMessage(Utils.getString("success", ChatColor.GREEN));
							this.plugin.addAlertEnabledPlayer(admin);
						} else {
							sender.sendMessage(Utils.getString("player_removed", ChatColor.LIGHT_PURPLE, null, admin.getName()));
							admin.sendMessage(Utils.getString("removed", ChatColor.LIGHT_PURPLE));
							this.plugin.removeAlertEnabledPlayer(admin);
						}
						return true;
					}
				}
				// Reached only when no online player's name matched.
				sender.sendMessage(Utils.getString("player_not_found", ChatColor.RED, null, args[0]));
			}
			return true;
		}
		
		// With no argument, the sender toggles themself.
		if(!this.plugin.getAlertEnabledPlayers().contains(player)) {
			sender.sendMessage(Utils.getString("success", ChatColor.GREEN));
			this.plugin.addAlertEnabledPlayer(player);
		} else {
			
			sender.sendMessage(Utils.getString("removed", ChatColor.LIGHT_PURPLE));
			this.plugin.removeAlertEnabledPlayer(player);
		}
		
		return true;
	}
	
}
