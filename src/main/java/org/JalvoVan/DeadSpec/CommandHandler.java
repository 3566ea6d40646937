/*
 * Handles the deadspec command for players holding the deadspec.* permission. It marks names dead
 * or alive through the plugin's addPlayer and delPlayer, or reloads the saved dead set. Console
 * senders and players without the permission get a short refusal, and a bare command prints the
 * help lines.
 */
package org.JalvoVan.DeadSpec;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {
	private DeadSpec plugin;

	public CommandHandler(DeadSpec plugin){
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){

		if(!(sender instanceof Player)){
			sender.sendMessage("Player only commands!");
			return true;
		}

		Player player = (Player) sender;

		if(!player.hasPermission("deadspec.*")){
			sender.sendMessage("Nope!");
			return true;
		} else {
			if(args.length == 0){
				sender.sendMessage(new String[]{"--- DeadSpec help ----" , "/deadspec add [player] - set somebody dead", "/deadspec del [player]  - set somebody alive","/deadspec reload         - reload the plugin"});

				return true;
			}
			// A failed load, such as a missing file, is swallowed and the current set stays, while
			// visibility is refreshed either way.
			if(args.length == 1 && args[0].equalsIgnoreCase("reload")){
				try {
					DeadSpec.load();
				} catch (Exception e){}
				DeadSpec.resetHiding();
				return true;
			}
			// Three-word form, e.g. /deadspec set Steve dead; a third word other than dead or
			// alive falls through and ends in false.
			if(args.length == 3 && args[0].equalsIgnoreCase("set")){
				if(args[2].equalsIgnoreCase("dead")){
					plugin.addPlayer(args[1]);
					sender.sendMessage(ChatColor.BLUE + "[DeadSpec] Player is set to dead!");
					return true;
				} else if(args[2].equalsIgnoreCase("alive")){
					plugin.delPlayer(args[1]);
					sender.sendMessage(ChatColor.BLUE + "[DeadSpec] Player is set to alive!");
					return true;
				}
			}
			if(args.length == 2){
				if(args[0].equalsIgnoreCase("del") || args[0].equalsIgnoreCase("setalive") || args[0].equalsIgnoreCase("alive") || args[0].equalsIgnoreCase("live")){
					plugin.delPlayer(args[1]);
					sender.sendMessage(ChatColor.BLUE + "[DeadSpec] Player is set to alive!");
					return true;
				}
				if(args[0].equalsIgnoreCase("add") || args[0].equalsIgnoreCase("setdead") || args[0].equalsIgnoreCase("dead")){
					plugin.addPlayer(args[1]);
					sender.sendMessage(ChatColor.BLUE + "[DeadSpec] Player is set to dead!");
					return true;
				}
			}
			// Returning false makes Bukkit reply with the command's usage text.
			return false;
		}
	}

}
