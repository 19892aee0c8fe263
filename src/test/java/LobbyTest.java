/*
 * Checks how players enter and leave the arena: by command, by join sign, by the quit item, by
 * disconnecting, and in Bungee mode. It also checks that damage is off while waiting. Each test
 * reads the server log through play and has from ServerTest, and sets up the arena with ARENA
 * first wherever joining must succeed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class LobbyTest extends ServerTest {

	@Test
	public void joiningByCommand() {
		// Before ARENA runs, no arena is configured, so the join is refused.
		has(play("join carol", "carol /mlgrush join"), "[carol] MLG RUSH >> Arena is not set! Please setup it!");
		play(ARENA);
		String out = play("alice /mlgrush join", "alice /mlgrush join", "bob /mlgrush join", "carol /mlgrush join");
		has(out, "[alice] MLG RUSH >>  alice joined the arena (1/2)", "[alice] MLG RUSH >>  bob joined the arena (2/2)",
				"[bob] teleported to world 0.0 64.0 20.0");
		// The arena holds two, so carol's join after alice and bob is refused.
		assertFalse(out, out.contains("carol joined"));
		has(play("alice show"), "at 0.0 64.0 20.0", "slot 8: SLIME_BALL x1 \"Quit (Right click)\"", "sidebar: MLG Rush", "Status: WAITING");
		// carol is untouched: she keeps her join position and gets no lobby items.
		assertEquals("carol in world at 0.5 64.0 0.5, health 20.0, level 0, SURVIVAL\n", play("carol show"));
	}

	@Test
	public void joinSign() {
		play(ARENA);
		// The first sign's top line marks it as a join sign, and its other text is replaced; the
		// plain sign stays inert.
		play("alice sign 5 64 5 [mlgrush]|anything", "alice sign 6 64 5 hello");
		has(play("block 5 64 5"), "SIGN_POST [[MLGRush], arena1, Join!, ]");
		// Clicking a non-join sign prints nothing at all.
		assertEquals("", play("bob click 6 64 5"));
		has(play("bob click 5 64 5"), "[bob] MLG RUSH >>  bob joined the arena (1/2)");
	}

	@Test
	public void leavingGivesItemsBackAndStopsTheCountdown() {
		play(ARENA);
		has(play("alice /mlgrush leave"), "[alice] MLG RUSH >> You are not in an arena!");
		play(JOIN);
		// The slime ball in slot 8 quits the arena and sends alice to the main lobby at 0 64 0.
		has(play("alice slot 8", "alice use"), "[alice] teleported to world 0.0 64.0 0.0", "[bob] MLG RUSH >>  alice left the arena");
		has(play("alice show"), "slot 0: APPLE x3");
		String out = play("wait 25");
		// With one player left, the countdown never runs, even after 25 seconds.
		assertFalse(out, out.contains("Started"));
		has(play("bob /mlgrush leave", "bob show"), "[bob] teleported to world 0.0 64.0 0.0", "slot 0: BREAD x2");
	}

	@Test
	public void quittingTheServerEndsTheOthersGame() {
		match();
		play("bob slot 2", "bob place -9 64 0");
		// When alice disconnects, bob is sent out with his own items, and his placed sandstone is
		// removed.
		has(play("quit alice", "bob show", "block -9 64 0"), "[bob] teleported to world 0.0 64.0 0.0", "slot 0: BREAD x2", "\nAIR\n");
	}

	@Test
	public void bungeeMode() throws Exception {
		play(ARENA);
		set("settings.yml", "Bungee_Mode", true);
		// In Bungee mode, command and sign joins are refused; players join the arena on connecting
		// to the server instead.
		has(play("alice /mlgrush join"), "[alice] MLG RUSH >> Bungee Mode is active!");
		play("alice sign 5 64 5 [MLGRush]");
		has(play("alice click 5 64 5"), "[alice] MLG RUSH >> Bungee Mode is active!");
		has(play("join carol", "join dave"), "carol joined the arena (1/2)", "dave joined the arena (2/2)");
		play("wait 21");
		// dave is sent to the Fallback_Server, lobby by default, over the BungeeCord channel.
		has(play("quit carol"), "[dave] plugin message on BungeeCord: Connect lobby",
				"[dave] MLG RUSH >> The game shutted down because the other player left the game.");
		// In Bungee mode, the quit item also sends the player to the fallback server.
		has(play("join erin", "erin slot 8", "erin use"), "erin joined the arena (1/2)", "[erin] plugin message on BungeeCord: Connect lobby");
	}

	@Test
	public void noDamageInTheLobbyNorFallDamageWhenOff() throws Exception {
		play(ARENA);
		set("settings.yml", "Fall_Damage", false);
		play(JOIN);
		// Both hits and falls are cancelled while waiting in the lobby.
		has(play("alice hit bob 5", "bob fall 5"), "alice hit: cancelled", "bob fall: cancelled");
		play("wait 21");
		has(play("bob fall 5"), "bob fall: cancelled");
		// With Fall_Damage off, falls stay cancelled in the match, while hits still deal 5 damage.
		has(play("alice hit bob 5", "bob show"), "health 15.0");
	}
}
