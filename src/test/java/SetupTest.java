/*
 * Checks the plugin's setup side: the default files written on enable, the command usage and
 * permission replies, the arena positions stored by the setup commands, and reloading edited
 * messages. The files are read from plugins/MLGRush with load, and set edits a file and then
 * reloads.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class SetupTest extends ServerTest {

	@Test
	public void enableWritesDefaultsAndStopGivesItemsBack() {
		// Enable writes messages.yml and settings.yml with these defaults before any command runs.
		assertEquals("&cYou don't have permission to do this!", load("messages.yml").getString("No_Permission"));
		YamlConfiguration settings = load("settings.yml");
		assertEquals(20, settings.getInt("Game_Start_Time"));
		assertEquals(5, settings.getInt("Point_To_Win"));
		assertEquals("lobby", settings.getString("Fallback_Server"));
		match();
		// Stopping the server mid-match gives alice back her apples and takes away the game items.
		String out = play("stop", "alice show");
		has(out, "slot 0: APPLE x3");
		assertFalse(out, out.contains("STICK"));
	}

	@Test
	public void usageHelpAndConsole() {
		play("join alice", "op alice", "join bob");
		has(play("alice /mlgrush"), "[alice] Usage: /mlgrush help - List all commmands.");
		has(play("alice /mlgrush help"), "[alice] /mlgrush setbluebed - Sets the location", "[alice] /mlgrush leave - You leave the game.");
		has(play("bob /mlgrush help"), "[bob] MLG RUSH >> You don't have permission to do this!");
		// The console is refused before any permission check.
		has(play("console mlgrush help"), "[console] MLG RUSH >> You are not a player, so you can't do this!");
	}

	@Test
	public void arenaSetupStoresTheOpsPosition() {
		play(ARENA);
		YamlConfiguration config = load("config.yml");
		// The beds are stored as whole block coordinates, while the spawns keep doubles and the
		// yaw set in ARENA.
		assertEquals(12, config.getInt("red_bed.x"));
		assertEquals(-13, config.getInt("blue_bed.x"));
		assertEquals(10.0, config.getDouble("red_spawn.x"), 0);
		assertEquals(90.0, config.getDouble("red_spawn.yaw"), 0);
		assertEquals(-10.0, config.getDouble("blue_spawn.x"), 0);
		assertEquals(20.0, config.getDouble("lobby.z"), 0);
		assertEquals("world", config.getString("mainlobby.world"));
		has(play("bob move 5 64 5", "bob /mlgrush setlobby"), "[bob] MLG RUSH >> You don't have permission to do this!");
		// bob is not an op, so his setlobby is refused and the stored lobby stays at z 20.
		assertEquals(20.0, load("config.yml").getDouble("lobby.z"), 0);
	}

	@Test
	public void reloadShowsChangedMessages() throws Exception {
		play("join alice");
		set("messages.yml", "Not_In_Arena", "&cNowhere to leave");
		has(play("alice /mlgrush leave"), "[alice] MLG RUSH >> Nowhere to leave");
	}
}
