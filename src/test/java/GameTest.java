/*
 * Plays whole matches on the test server and checks the printed log for the countdown, starting
 * items, bed scoring, which blocks may be broken, the map reset, a win, deaths and the void. Each
 * test starts from an empty plugin folder through ServerTest, then drives alice and bob with
 * command lines. has() only checks that each fragment appears somewhere in the output, so the
 * order of lines and any extra lines are not checked.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class GameTest extends ServerTest {

	/**
	 * Hotbar lines that each player's show output must contain once the match starts; the bed
	 * tests expect slots 2 and 3 to refill to these 64-stacks.
	 */
	static final String[] IN_GAME_ITEMS = { "slot 0: STICK x1 \"Knocki\" KNOCKBACK 2", "slot 1: WOOD_PICKAXE x1 \"Miner\" DIG_SPEED 6 DURABILITY 4",
			"slot 2: SANDSTONE x64", "slot 3: SANDSTONE x64" };

	@Test
	public void countdownStartsTheGame() {
		play(ARENA);
		// With only alice joined, no countdown runs, so five seconds pass without any "starts in"
		// line.
		assertFalse(play("alice /mlgrush join", "wait 5").contains("starts in"));
		// bob's join fills the arena; after 20 waited seconds the countdown has gone from 19 down
		// to 1 but has not yet started the game.
		String out = play("bob /mlgrush join", "wait 20");
		has(out, "[bob] MLG RUSH >> The Game starts in: 19", "[alice] MLG RUSH >> The Game starts in: 1");
		assertFalse(out, out.contains("Started"));
		has(play("wait 1"), "[alice] title: The Game | Started!", "[bob] MLG RUSH >> The match successfully started! Good luck!");
		has(play("alice show"), IN_GAME_ITEMS);
		// alice is on red at the red spawn (x 10), and bob is on blue at the blue spawn (x -10).
		has(play("alice show"), "alice in world at 10.0 64.0 0.0");
		has(play("bob show"), IN_GAME_ITEMS);
		has(play("bob show"), "bob in world at -10.0 64.0 0.0");
	}

	@Test
	public void bedsScoreAndRefillSandstone() {
		match();
		// The red bed is at 12 64 0 and alice is red, so her break is cancelled.
		has(play("alice break 12 64 0"), "[alice] MLG RUSH >> You cannot break your own bed!", "alice break: cancelled");
		// Uses up sandstone from slots 2 and 3 so that the refill after a score is visible, and
		// moves bob off his spawn so that his teleport back shows.
		play("alice slot 2", "alice place 9 64 0", "bob slot 2", "bob place -9 64 0", "bob slot 3", "bob place -9 65 0", "bob move -5 64 0");
		has(play("alice break -13 64 0"), "[alice] MLG RUSH >> You broke the blue bed!", "[bob] title: Red Team | Scored!",
				"[bob] teleported to world -10.0 64.0 0.0");
		has(play("alice show"), "slot 2: SANDSTONE x64");
		// A score refills each used slot back to 64.
		has(play("bob show"), "slot 2: SANDSTONE x64", "slot 3: SANDSTONE x64");
		play("bob slot 2", "bob place -8 64 0");
		// 13 64 0 is the other half of the red bed, so either bed block scores.
		has(play("bob break 13 64 0"), "[bob] MLG RUSH >> You broke the red bed!", "[alice] title: Blue Team | Scored!");
		has(play("bob show"), "slot 2: SANDSTONE x64");
		has(play("wait 3", "alice show"), "Red points: 1", "Blue points: 1");
	}

	@Test
	public void onlySandstoneBreaksAndTheMapIsReset() {
		// These blocks are part of the map before the match and are not placed by a player.
		play("setblock 5 63 0 SANDSTONE", "setblock 6 63 0 STONE");
		match();
		has(play("alice break 6 63 0"), "[alice] MLG RUSH >> You can only break sandstone blocks!", "alice break: cancelled");
		play("alice slot 2", "alice place 5 64 0", "alice break 5 63 0");
		// Sandstone breaks whether a player placed it or it belongs to the map.
		has(play("block 5 64 0", "block 5 63 0"), "SANDSTONE\nAIR\n");
		// After stop, the placed block at 5 64 0 is gone, the broken map sandstone is back, and
		// the stone is untouched.
		has(play("stop", "block 5 64 0", "block 5 63 0", "block 6 63 0"), "AIR\nSANDSTONE\nSTONE\n");
	}

	@Test
	public void redWinsAtPointToWin() {
		match();
		play("alice slot 2", "alice place 9 64 0");
		// Each bed break is its own point, including the one at -14, the blue bed's other half, so
		// red has 4 of the default 5.
		play("alice break -13 64 0", "alice break -14 64 0", "alice break -13 64 0", "alice break -13 64 0", "wait 3");
		has(play("alice show"), "Red points: 4", "Blue points: 0");
		// The fifth point wins, and both players are sent to the main lobby at 0 64 0.
		has(play("alice break -13 64 0", "wait 3"), "[alice] title: Red Team | Wins!", "[bob] title: Red Team | Wins!",
				"[bob] MLG RUSH >> Congratulations! The Red Team won the game!", "[alice] teleported to world 0.0 64.0 0.0",
				"[bob] teleported to world 0.0 64.0 0.0");
		// alice gets back the apples from JOIN, and her placed sandstone is removed.
		has(play("alice show", "block 9 64 0"), "slot 0: APPLE x3\nAIR\n");
		has(play("bob show"), "slot 0: BREAD x2");
	}

	@Test
	public void blueWinsAndTheNextMatchStartsFromNothing() throws Exception {
		play(ARENA);
		set("settings.yml", "Point_To_Win", 1);
		play(JOIN);
		play("wait 21");
		has(play("bob break 12 64 0", "wait 3"), "[alice] MLG RUSH >> Congratulations! The Blue Team won the game!", "[bob] title: Blue Team | Wins!");
		play(JOIN);
		has(play("wait 21"), "[alice] title: The Game | Started!");
		// Scores from the finished match do not carry over; both sides start the new match at 0.
		has(play("wait 3", "alice show"), "Red points: 0", "Blue points: 0");
	}

	@Test
	public void lethalHitsSendBackAndDeathsKeepTheInventory() {
		match();
		// Match hits deal damage: 20 - 5 leaves 15.
		has(play("alice hit bob 5", "bob show"), "health 15.0");
		// A 15 hit on 15 health would kill, so it is cancelled and bob is sent to his spawn with
		// full health.
		has(play("alice hit bob 15"), "[bob] teleported to world -10.0 64.0 0.0", "[bob] MLG RUSH >> You died!", "alice hit: cancelled");
		has(play("bob show"), "health 20.0");
		play("alice move 30 64 0");
		// A lethal fall still kills, but alice respawns at the red spawn with full health and
		// still holds her game items.
		has(play("alice fall 25", "alice show"), "alice died", "alice in world at 10.0 64.0 0.0, health 20.0", "slot 0: STICK");
	}

	@Test
	public void theVoidSendsPlayersBack() {
		play(ARENA);
		play(JOIN);
		// Falling below the arena in the lobby sends players back to the lobby point at 0 64 20.
		has(play("alice move 0 -5 20", "bob move 0 -5 20"), "[alice] teleported to world 0.0 64.0 20.0", "[bob] teleported to world 0.0 64.0 20.0");
		play("wait 21");
		// During the match, both y 0.5 and y 0 count as the void and send each player to their
		// team spawn.
		has(play("alice move 10 0.5 0", "bob move -10 0 0"), "[alice] teleported to world 10.0 64.0 0.0", "[bob] teleported to world -10.0 64.0 0.0");
	}
}
