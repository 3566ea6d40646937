/*
 * Checks the DeadSpec plug-in end to end by building a new Server for each test, so each test
 * starts with a fresh plug-in and three newly joined players. Every test first deletes
 * deadpeople.bin, the file the dead set is saved to. Several tests then call start again to show
 * that what was saved survives a new enable. Results are read from the messages each sender keeps
 * in arrival order, from player flags, and from the static DeadSpec.isDead rather than from the
 * plugin object.
 */
package org.JalvoVan.DeadSpec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.painting.PaintingBreakByEntityEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerBucketFillEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerShearEntityEvent;
import org.bukkit.event.vehicle.VehicleEntityCollisionEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.Before;
import org.junit.Test;

/**
 * Runs the plug-in as the launcher does: loaded from plugin.yml by the stand-in server, with
 * commands dispatched and events fired through it. Alice is an operator, Bob and Carol are not.
 */
public class DeadSpecTest {
	/**
	 * A relative path, so the file lands in the working directory the tests run from, the same
	 * file the plug-in reads and writes.
	 */
	private static final Path FILE = Path.of("deadpeople.bin");

	private Server server;
	private DeadSpec plugin;
	private Player alice, bob, carol;

	@Before
	public void enable() throws Exception {
		// Without this delete, names saved by one test would come back as dead in the next test's
		// enable.
		Files.deleteIfExists(FILE);
		start();
	}

	/**
	 * The joins come after the enable, so the plug-in's join handling runs for each player.
	 * Calling start again replaces every field without calling onDisable on the old plugin, so a
	 * restart only finds what the commands themselves already wrote.
	 */
	private void start() throws Exception {
		server = new Server();
		plugin = (DeadSpec) server.enablePlugin();
		alice = server.join("Alice", true);
		bob = server.join("Bob", false);
		carol = server.join("Carol", false);
	}

	/**
	 * The line has no leading slash; the server splits it on runs of spaces and the first word
	 * picks the command.
	 */
	private void type(CommandSender sender, String line) {
		server.dispatchCommand(sender, line);
	}

	private void fire(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/**
	 * The result is true only if some handler set the flag while the event was being called.
	 */
	private boolean cancelled(Event event) {
		fire(event);
		return event.isCancelled();
	}

	/**
	 * Throws IndexOutOfBoundsException when the receiver has had no message yet.
	 */
	private static String last(CommandSender receiver) {
		List<String> messages = receiver.getMessages();
		return messages.get(messages.size() - 1);
	}

	@Test
	public void enableStartsEmptyWhenTheSetCannotBeRead() throws Exception {
		assertFalse(DeadSpec.isDead("Bob"));
		// Three bytes that are not a saved set: the enable that follows must not throw, because
		// start would fail the test.
		Files.write(FILE, new byte[] { 1, 2, 3 });
		start();
		assertFalse(DeadSpec.isDead("Bob"));
	}

	@Test
	public void disableSavesTheSetForTheNextEnable() throws Exception {
		type(alice, "deadspec add Bob");
		// With the file gone, only onDisable can have written the copy the restart reads.
		Files.delete(FILE);
		plugin.onDisable();
		start();
		assertTrue(DeadSpec.isDead("Bob"));
	}

	@Test
	public void helpAnswersFourLines() {
		type(alice, "deadspec");
		List<String> messages = alice.getMessages();
		// The header sits fourth from the end and reload is the last line, so help is exactly four
		// lines.
		assertEquals("--- DeadSpec help ----", messages.get(messages.size() - 4));
		assertEquals("/deadspec reload         - reload the plugin", last(alice));
	}

	@Test
	public void everyFormMarksDeadSavesAndRefreshes() throws Exception {
		type(alice, "deadspec add Bob");
		// One add both confirms to the operator and tells the target, then colours Bob's list
		// name, hides him from non-operator Carol and lets him fly.
		assertEquals(ChatColor.BLUE + "[DeadSpec] Player is set to dead!", last(alice));
		assertEquals(ChatColor.BLUE + "[DeadSpec] You felt like dieing was an awesome idea!", last(bob));
		assertEquals(ChatColor.BLUE + "Bob", bob.getPlayerListName());
		assertFalse(carol.canSee(bob));
		assertTrue(bob.getAllowFlight());
		// The other three spellings of marking dead; Dave, Eve and Finn never join, so the target
		// does not need to be online.
		for (String line : new String[] { "setdead Dave", "dead Eve", "set Finn dead" }) {
			type(alice, "deadspec " + line);
		}
		// There is no onDisable before this restart, so all four names must already have been
		// written by the commands.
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
		// The list name goes back to the plain name, with no colour code left.
		assertEquals("Bob", bob.getPlayerListName());
		assertTrue(carol.canSee(bob));
		assertFalse(bob.getAllowFlight());
		// Each of the four alive spellings must undo an earlier add that was also saved.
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
		// The saved bytes still hold Bob as dead, while the live set no longer does after the del.
		Files.write(FILE, saved);
		// Reload both reads the file and re-applies hiding, so Carol loses sight of Bob again.
		type(alice, "deadspec reload");
		assertTrue(DeadSpec.isDead("Bob"));
		assertFalse(carol.canSee(bob));
		Files.delete(FILE);
		// With no file, reload leaves the current set as it is instead of emptying it.
		type(alice, "deadspec reload");
		assertTrue(DeadSpec.isDead("Bob"));
	}

	@Test
	public void guardsAnswerConsoleOutsidersAndOtherForms() {
		type(server.getConsoleSender(), "deadspec add Bob");
		assertEquals("Player only commands!", last(server.getConsoleSender()));
		type(carol, "deadspec add Bob");
		assertEquals("Nope!", last(carol));
		// A fourth word other than dead or alive makes the executor return false, and the server
		// then answers with the usage from plugin.yml.
		type(alice, "deadspec set Bob sideways");
		assertEquals("/deadspec [add|del|reload] [player], or /deadspec set <player> dead|alive", last(alice));
		assertFalse(DeadSpec.isDead("Bob"));
		// None of the refused commands wrote the file that the @Before step deleted.
		assertFalse(Files.exists(FILE));
	}

	@Test
	public void chatIsPrefixedAliveOrDead() {
		AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(bob);
		fire(chat);
		// The plug-in puts a coloured tag in front of the format and keeps the original format
		// after WHITE.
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
		// The console gets the broadcast after every player, so its last message is the rewritten
		// join line.
		assertEquals(ChatColor.YELLOW + "Dave, who seems to be already dead, joined the game.", last(server.getConsoleSender()));
		assertEquals(ChatColor.BLUE + "Dave", dave.getDisplayName());
		assertEquals(ChatColor.BLUE + "Dave", dave.getPlayerListName());
		type(alice, "deadspec add Bob");
		// Only the display name is checked here; the world change re-applies the blue name.
		fire(new PlayerChangedWorldEvent(bob));
		assertEquals(ChatColor.BLUE + "Bob", bob.getDisplayName());
	}

	@Test
	public void deathMarksDeadAnnouncesTheFirstAndStrikesLightning() {
		World world = bob.getWorld();
		// Bob is moved to y 70 so the lightning position can be told apart from the spawn height
		// of 64.
		bob.teleport(new Location(world, 5, 70, 5));
		fire(new EntityDeathEvent(bob));
		assertTrue(DeadSpec.isDead("Bob"));
		assertEquals(ChatColor.BLUE + "[DeadSpec] Bob died, how sad :(", last(carol));
		fire(new EntityDeathEvent(bob));
		// The second death of an already dead player is not announced again.
		assertEquals(1, carol.getMessages().stream().filter(m -> m.contains("died")).count());
		// Lightning still strikes on both deaths, giving two effects.
		assertEquals(2, world.getLightningEffects().size());
		assertEquals(70, world.getLightningEffects().get(0).getY(), 0);
	}

	@Test
	public void deadPlayersAreShieldedHarmlessAndKeepTheirHandsOff() {
		// Nothing was set at this cell, so the block is air.
		Block air = bob.getWorld().getBlockAt(bob.getLocation());
		// Before Bob is marked dead, damage to him goes through.
		assertFalse(cancelled(new EntityDamageByEntityEvent(carol, bob)));
		type(alice, "deadspec add Bob");
		// Bob takes the acting or affected role in each event; in the second event he is the
		// damager, so a dead player cannot deal damage either.
		for (Event event : new Event[] { new EntityDamageEvent(bob), new EntityDamageByEntityEvent(bob, carol),
				new EntityTargetEvent(bob), new VehicleEntityCollisionEvent(bob), new FoodLevelChangeEvent(bob),
				new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK, air), new PlayerInteractEntityEvent(bob),
				new PlayerBucketFillEvent(bob), new PlayerDropItemEvent(bob), new PlayerPickupItemEvent(bob),
				new PlayerShearEntityEvent(bob), new PaintingBreakByEntityEvent(bob) }) {
			// The class name in the failure message names which event was not cancelled.
			assertTrue(event.getClass().getSimpleName(), cancelled(event));
		}
	}

	@Test
	public void deadPlayersPeekIntoChestsWithoutEditing() {
		type(alice, "deadspec add Bob");
		Block block = bob.getWorld().getBlockAt(bob.getLocation());
		block.setType(Material.CHEST);
		Inventory chest = ((Chest) block.getState()).getInventory();
		chest.setContents(new ItemStack[] { new ItemStack() });
		fire(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK, block));
		// Bob is shown a separate inventory with the same items, so nothing he does in it can
		// reach the chest.
		assertNotSame(chest, bob.getOpenInventory());
		assertArrayEquals(chest.getContents(), bob.getOpenInventory().getContents());
		assertEquals(ChatColor.BLUE + "[DeadSpec] Opening chest silently. Can not edit.", last(bob));
		// Clicks are blocked only while the peek is open and are free again after the close.
		assertTrue(cancelled(new InventoryClickEvent(bob)));
		fire(new InventoryCloseEvent(bob));
		assertFalse(cancelled(new InventoryClickEvent(bob)));
	}

	/**
	 * Puts a wooden door with the given data at (10, doorY, 10), stands Bob at the origin facing
	 * yaw, right-clicks the door and returns where Bob ends up. The door is far from Bob, so any
	 * move is measured from the door, not from Bob.
	 */
	private Location passDoor(float yaw, int doorY, int data) {
		World world = bob.getWorld();
		Block door = world.getBlockAt(new Location(world, 10, doorY, 10));
		door.setType(Material.WOODEN_DOOR);
		door.setData((byte) data);
		Location start = new Location(world, 0, 64, 0);
		start.setYaw(yaw);
		bob.teleport(start);
		fire(new PlayerInteractEvent(bob, Action.RIGHT_CLICK_BLOCK, door));
		return bob.getLocation();
	}

	@Test
	public void deadPlayersPassDoorsTheWayTheyFace() {
		type(alice, "deadspec add Bob");
		// Each row is yaw, then the expected x and z. For yaw 0 the door cell (10, 64, 10) leads
		// to cell (10, 64, 11), whose centre is 10.5, 11.5; yaw 90 goes to x 9, 180 to z 9 and 270
		// to x 11.
		double[][] beyond = { { 0, 10.5, 11.5 }, { 90, 9.5, 10.5 }, { 180, 10.5, 9.5 }, { 270, 11.5, 10.5 } };
		for (double[] way : beyond) {
			Location at = passDoor((float) way[0], 64, 0);
			assertEquals(way[1], at.getX(), 0);
			assertEquals(64, at.getY(), 0);
			assertEquals(way[2], at.getZ(), 0);
			assertEquals(way[0], at.getYaw(), 0);
		}
	}

	@Test
	public void doorPassStepsDownFromATopHalfAndStopsAtABlockedCell() {
		type(alice, "deadspec add Bob");
		// With data 8 on a door at y 65, Bob lands at y 64, one cell below the clicked block.
		assertEquals(64, passDoor(0, 65, 8).getY(), 0);
		World world = bob.getWorld();
		// This fills the upper cell of the yaw 0 destination (10, 64..65, 11); that alone stops
		// the pass and leaves Bob at his start, z 0.
		world.getBlockAt(new Location(world, 10, 65, 11)).setType(Material.CHEST);
		assertEquals(0, passDoor(0, 64, 0).getZ(), 0);
	}

	@Test
	public void visibilityAndFlightFollowLifeAndPermission() {
		type(alice, "deadspec add Dave");
		Player dave = server.join("Dave", false);
		// Operator Alice sees dead Dave, while Bob, still alive and not an operator, does not.
		assertTrue(alice.canSee(dave));
		assertFalse(bob.canSee(dave));
		type(alice, "deadspec add Bob");
		assertTrue(bob.canSee(dave));
		assertFalse(carol.canSee(bob));
		assertTrue(bob.getAllowFlight() && bob.isSleepingIgnored());
		// setGameMode here only stores the mode, so Carol's flight after the del below shows that
		// the refresh reaches her and grants flight to a creative player.
		carol.setGameMode(GameMode.CREATIVE);
		type(alice, "deadspec del Bob");
		assertTrue(carol.getAllowFlight());
		assertFalse(bob.getAllowFlight() || bob.isSleepingIgnored());
	}
}
