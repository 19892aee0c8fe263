/*
 * Heals any player whose move would take them below Y 1. If in game, the first or second match
 * player goes back to their own team spawn. If in the lobby, either of them goes to the lobby.
 */
package Events;

import hu.torralio.MLGRush;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiVoid implements Listener {		
	
	
	@EventHandler
	public void onMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		// The check uses the destination, so the rescue happens on the move that crosses below Y
		// 1.
		if (e.getTo().getY() < 1) {
			if (MLGRush.methods.in_game.contains(p)) {
				if (MLGRush.methods.getPlayer1() == p) {
					p.setHealth(20.0);
					MLGRush.methods.RedTeamTeleport(MLGRush.methods.p1);
					p.setHealth(20.0);
				}
				if (MLGRush.methods.getPlayer2() == p) {
					p.setHealth(20.0);
					MLGRush.methods.BlueTeamTeleport(MLGRush.methods.p2);
					p.setHealth(20.0);
				}
			}
			if (MLGRush.methods.in_lobby.contains(p)) {
				if (MLGRush.methods.getPlayer1() == p || MLGRush.methods.getPlayer2() == p) {
					p.setHealth(20.0);
					MLGRush.methods.TeleportToLobby(p);
					p.setHealth(20.0);
				}
			}
		}
	}
}
