/*
 * Handles the commandalert command for players who hold the alert permission. With no argument it
 * toggles the sender on or off the plugin's alert list. With "_reload" or "_update" it reloads
 * strings.yml, and "_update" first overwrites that file with the bundled copy. Any other single
 * argument toggles the online player whose name matches it. Every reply goes through
 * Utils.getString, and two or more arguments return false.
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
  public CommandAlertCommand(MainClass plugin) {
    this.plugin = plugin;
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

    // Console and command blocks are turned away here, before the cast to Player below.
    if (!(sender instanceof Player)) {
      sender.sendMessage(Utils.getString("only_players"));
      return true;
    }

    Player player = (Player) sender;
    if (!(player.hasPermission(this.plugin.alertPermission))) {
      sender.sendMessage(Utils.getString("no_permission"));
      return true;
    }

    switch (args.length) {
      case 0:
        // Toggling uses the plugin's shared list: a player not on it is added, and one already on
        // it is removed.
        if (!this.plugin.getAlertEnabledPlayers().contains(player)) {
          sender.sendMessage(Utils.getString("success", ChatColor.GREEN));
          this.plugin.addAlertEnabledPlayer(player);
        } else {
          sender.sendMessage(Utils.getString("removed", ChatColor.LIGHT_PURPLE));
          this.plugin.removeAlertEnabledPlayer(player);
        }
        return true;
      case 1:
        // Lowercasing affects only the keyword match, so "_RELOAD" still reloads, while the
        // default branch compares the original args[0].
        switch (args[0].toLowerCase()) {
          case "_reload":
            try {
              // Replacing the static Utils.strings makes every later getString call, including the
              // reply on the next line, read the newly loaded file.
              Utils.strings = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "strings.yml"));
              sender.sendMessage(Utils.getString("reloaded", ChatColor.YELLOW));
            } catch (Exception e) {
              // The exception text is passed as a key, so unless strings.yml happens to hold that
              // key, getString falls back to the null_string message with $k set to the exception
              // text.
              sender.sendMessage(Utils.getString(e.toString(), ChatColor.DARK_RED));
              plugin.getLogger().warning(e.toString());
            }
            break;
          case "_update":
            try {
              // Passing true overwrites the strings.yml in the data folder with the copy bundled
              // in the plugin jar, so any local edits are lost.
              plugin.saveResource("strings.yml", true);
              Utils.strings = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "strings.yml"));
              sender.sendMessage(Utils.getString("updated", ChatColor.YELLOW));
            } catch (Exception e) {
              sender.sendMessage(Utils.getString(e.toString(), ChatColor.DARK_RED));
              plugin.getLogger().warning(e.toString());
            }
            break;
          default:
            // Names are compared exactly and case-sensitively, and the first match ends the
            // command.
            for (Player admin : plugin.getServer().getOnlinePlayers()) {
              if (admin.getName().equals(args[0])) {
                // The target must also hold the alert permission, otherwise nothing is changed.
                if (!admin.hasPermission(this.plugin.alertPermission)) {
                  sender.sendMessage(Utils.getString("player_no_permission", ChatColor.RED, null, admin.getName()));
                  return true;
                }
                if (!this.plugin.getAlertEnabledPlayers().contains(admin)) {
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
            // Reached only when no online player's name equals the argument.
            sender.sendMessage(Utils.getString("player_not_found", ChatColor.RED, null, args[0]));
            break;
        }
        // Returning false would make Bukkit show the command's usage; that is kept for two or more
        // arguments, below.
        return true;
      default:
        return false;
    }
  }
}
