package org.JalvoVan.DeadSpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plug-in as the launcher does: loaded from plugin.yml by the stand-in server, with
 * commands dispatched and events fired through it. Alice is an operator, Bob and Carol are not.
 */
public class DeadSpecTest {
	private static final Path FILE = Path.of("deadpeople.bin");

	private Server server;
	private DeadSpec plugin;
	private Player alice, bob, carol;

	@Before
	public void enable() throws Exception {
		Files.deleteIfExists(FILE);
		start();
	}

	private void start() throws Exception {
		server = new Server();
		plugin = (DeadSpec) server.enablePlugin();
		alice = server.join("Alice", true);
		bob = server.join("Bob", false);
		carol = server.join("Carol", false);
	}

	private void type(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
	}

	private void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	private static String last(CommandSender receiver) {
		List<String> messages = receiver.getMessages();
		return messages.get(messages.size() - 1);
	}

	@Test
	public void enableStartsEmptyWhenTheSetCannotBeRead() throws Exception {
		assertFalse(DeadSpec.isDead("Bob"));
		Files.write(FILE, new byte[] { 1, 2, 3 });
		start();
		assertFalse(DeadSpec.isDead("Bob"));
	}

	@Test
	public void disableSavesTheSetForTheNextEnable() throws Exception {
		type(alice, "deadspec add Bob");
		Files.delete(FILE);
		plugin.onDisable();
		start();
		assertTrue(DeadSpec.isDead("Bob"));
	}

	@Test
	public void helpAnswersFourLines() {
		type(alice, "deadspec");
		List<String> messages = alice.getMessages();
		assertEquals("--- DeadSpec help ----", messages.get(messages.size() - 4));
		assertEquals("/deadspec reload         - reload the plugin", last(alice));
	}

	@Test
	public void everyFormMarksDeadSavesAndRefreshes() throws Exception {
		type(alice, "deadspec add Bob");
		assertEquals(ChatColor.BLUE + "[DeadSpec] Player is set to dead!", last(alice));
		assertEquals(ChatColor.BLUE + "[DeadSpec] You felt like dieing was an awesome idea!", last(bob));
		assertEquals(ChatColor.BLUE + "Bob", bob.getPlayerListName());
		assertFalse(carol.canSee(bob));
		assertTrue(bob.getAllowFlight());
		for (String line : new String[] { "setdead Dave", "dead Eve", "set Finn dead" }) {
			type(alice, "deadspec " + line);
		}
		start();
		for (String name : new String[] { "Bob", "Dave", "Eve", "Finn" }) {
			assertTrue(name, DeadSpec.isDead(name));
		}
	}

	@Test
	public void everyFormMarksAliveSavesAndRefreshes() throws Exception {
		for (String name : new String[] { "Bob", "Dave", "Eve", "Finn", "Gus" }) {
			type(alice, "deadspec add " + name);
		}
		type(alice, "deadspec del Bob");
		assertEquals(ChatColor.BLUE + "[DeadSpec] Player is set to alive!", last(alice));
		assertEquals(ChatColor.BLUE + "[DeadSpec] You finally breathe again!", last(bob));
		assertEquals("Bob", bob.getPlayerListName());
		assertTrue(carol.canSee(bob));
		assertFalse(bob.getAllowFlight());
		for (String line : new String[] { "setalive Dave", "alive Eve", "live Finn", "set Gus alive" }) {
			type(alice, "deadspec " + line);
		}
		start();
		for (String name : new String[] { "Bob", "Dave", "Eve", "Finn", "Gus" }) {
			assertFalse(name, DeadSpec.isDead(name));
		}
	}

	@Test
	public void reloadReadsTheFileAndKeepsTheSetWhenItCannot() throws Exception {
		type(alice, "deadspec add Bob");
		byte[] saved = Files.readAllBytes(FILE);
		type(alice, "deadspec del Bob");
		Files.write(FILE, saved);
		type(alice, "deadspec reload");
		assertTrue(DeadSpec.isDead("Bob"));
		assertFalse(carol.canSee(bob));
		Files.delete(FILE);
		type(alice, "deadspec reload");
		assertTrue(DeadSpec.isDead("Bob"));
	}

	@Test
	public void guardsAnswerConsoleOutsidersAndOtherForms() {
		type(server.getConsoleSender(), "deadspec add Bob");
		assertEquals("Player only commands!", last(server.getConsoleSender()));
		type(carol, "deadspec add Bob");
		assertEquals("Nope!", last(carol));
		type(alice, "deadspec set Bob sideways");
		assertEquals("/deadspec [add|del|reload] [player], or /deadspec set <player> dead|alive", last(alice));
		assertFalse(DeadSpec.isDead("Bob"));
		assertFalse(Files.exists(FILE));
	}

	@Test
	public void chatIsPrefixedAliveOrDead() {
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(bob);
		fire(chat);
		assertEquals(ChatColor.BLUE + "(Alive) " + ChatColor.WHITE + "<%1$s> %2$s", chat.getFormat());
		type(alice, "deadspec add Bob");
		chat = new AsyncPlayerChatEvent(bob);
		fire(chat);
		assertEquals(ChatColor.BLUE + "(Dead) " + ChatColor.WHITE + "<%1$s> %2$s", chat.getFormat());
	}

	@Test
	public void deadPlayersJoinAndChangeWorldWithBlueNames() {
		type(alice, "deadspec add Dave");
		Player dave = server.join("Dave", false);
		assertEquals(ChatColor.YELLOW + "Dave, who seems to be already dead, joined the game.", last(server.getConsoleSender()));
		assertEquals(ChatColor.BLUE + "Dave", dave.getDisplayName());
		assertEquals(ChatColor.BLUE + "Dave", dave.getPlayerListName());
		type(alice, "deadspec add Bob");
		fire(new PlayerChangedWorldEvent(bob));
		assertEquals(ChatColor.BLUE + "Bob", bob.getDisplayName());
	}
}
