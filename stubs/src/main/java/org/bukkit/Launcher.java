// Stand-in for a Bukkit server's start, not the real one: "/LINE" is typed at the console, "NAME: /LINE" by player NAME,
// "NAME: TEXT" is NAME's chat line; a player named for the first time joins first. The arguments name the operators.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Launcher {
	public static void main(String[] args) throws Exception {
		List<String> operators = Arrays.asList(args);
		Server server = new Server();
		JavaPlugin plugin = server.enablePlugin();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			int colon = line.indexOf(": ");
			if (line.startsWith("/")) {
				server.dispatchCommand(server.getConsoleSender(), line.substring(1));
			} else if (colon > 0) {
				String name = line.substring(0, colon), text = line.substring(colon + 2);
				Player player = server.getPlayerExact(name);
				if (player == null) {
					player = server.join(name, operators.contains(name));
				}
				if (text.startsWith("/")) {
					server.dispatchCommand(player, text.substring(1));
				} else {
					AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player);
					server.getPluginManager().callEvent(chat);
					System.out.println(String.format(chat.getFormat(), player.getDisplayName(), text));
				}
			}
		}
		plugin.onDisable();
	}
}
