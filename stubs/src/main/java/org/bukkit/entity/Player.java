// Stand-in for the Bukkit server API: a player, holding the permissions it joined with.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.Collection;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;

public class Player implements CommandSender {
  private final String name;
  private final Collection<String> permissions;
  private final PrintStream out;

  public Player(String name, Collection<String> permissions, PrintStream out) {
    this.name = name;
    this.permissions = permissions;
    this.out = out;
  }

  public String getName() { return name; }
  /**
   * Only the names given at join count; Bukkit falls back to the permission's default when none is
   * set.
   */
  public boolean hasPermission(Permission permission) { return permissions.contains(permission.getName()); }
  @Override
  public void sendMessage(String message) { out.println("[" + name + "] " + message); }
}
