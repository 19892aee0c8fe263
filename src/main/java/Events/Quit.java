/*
 * Removes a quitting or joining player from the match state shared through MLGRush.methods: the
 * map entry, the lobby and game lists, and the two player slots. After a quit leaves a slot empty,
 * cd is set to -1, and each lobby player's level and scoreboard are reset, as are the slot
 * players' blocks. A lone player left in game is sent out of the arena, or messaged in Bungee
 * mode. Exceptions are swallowed.
 */
package Events;

import MapReset.PlacedBlocks;
import MapReset.WorldBlocks;

import hu.torralio.MLGRush;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener{
	
	String prefix = "§6§lMLG RUSH §e§l>> §7";

	
	
	@EventHandler
	public void onquit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		try {
		MLGRush.methods.map.remove(p.getName());
		MLGRush.methods.in_lobby.remove(p);
		MLGRush.methods.in_game.remove(p);
		// Compared by reference; clearing the slot here lets the null check below see the freed
		// place.
		if (MLGRush.methods.getPlayer1() == p) {
			MLGRush.methods.p1 = null;
		}
		if (MLGRush.methods.getPlayer2() == p) {
			MLGRush.methods.p2 = null;
		}
		if(MLGRush.methods.p1 == null || MLGRush.methods.p2 == null) {
			MLGRush.cd = -1;
			for (Player inLobby : MLGRush.methods.in_lobby) {
				inLobby.setLevel(0);
				MLGRush.methods.RemoveScoreboard(inLobby);
				MLGRush.methods.SetScoreboard(inLobby);
				// The reset calls run once per lobby player and may receive a null slot player,
				// since one slot was just cleared.
				PlacedBlocks.reset(MLGRush.methods.p1, (inLobby.getWorld()));
				WorldBlocks.reset(MLGRush.methods.p1, (inLobby.getWorld()));
				PlacedBlocks.reset(MLGRush.methods.p2, (inLobby.getWorld()));
				WorldBlocks.reset(MLGRush.methods.p2, (inLobby.getWorld()));
			}
		}
		// A single remaining player means their opponent left; for example, with A and B in game,
		// B quits and only A stays.
		if (MLGRush.methods.in_game.size() == 1) {
			for (Player inGame : MLGRush.methods.in_game) {
				inGame.setLevel(0);
				MLGRush.methods.RemoveScoreboard(inGame);
				MLGRush.methods.SetScoreboard(inGame);
				//Ellenőrzés, hogy BungeeMode On/Off
				if (!MLGRush.yaml2.getBoolean("Bungee_Mode")) {
					MLGRush.methods.LeaveArena(inGame);
					PlacedBlocks.reset(MLGRush.methods.p1, (p.getWorld()));
					WorldBlocks.reset(MLGRush.methods.p1, (p.getWorld()));
					PlacedBlocks.reset(MLGRush.methods.p2, (p.getWorld()));
					WorldBlocks.reset(MLGRush.methods.p2, (p.getWorld()));
				}
				
				//Ha a BungeeMode on van akkor az alábbi rész indul el
				if (MLGRush.yaml2.getBoolean("Bungee_Mode")) {
					MLGRush.methods.BungeeLeaveArena(inGame);
					//A bent maradt játékos üzenetet kap a szerver leállásáról
				inGame.sendMessage(prefix + MLGRush.yaml.getString("Bungee_Shutdown_Message").replace("&", "§"));
				}
				
				}
			// Returns inside the loop, after the only remaining player is handled.
			return;
			}
		} catch (Exception e1) {
		
		}
		
		}
	
	
	@EventHandler
	public void onjoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Outside Bungee mode, a joining player is first cleared from the same state as on quit,
		// so no stale entry under their name stays.
		if (!MLGRush.yaml2.getBoolean("Bungee_Mode")) {
		try {
		MLGRush.methods.LeaveArena(p);
		MLGRush.methods.map.remove(p.getName());
		MLGRush.methods.in_lobby.remove(p);
		MLGRush.methods.in_game.remove(p);
		if (MLGRush.methods.getPlayer1() == p) {
			MLGRush.methods.p1 = null;
		}
		if (MLGRush.methods.getPlayer2() == p) {
			MLGRush.methods.p2 = null;
		}
		} catch (Exception e1) {
			
		}
		}
		}

	}
