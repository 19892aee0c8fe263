/*
 * Cancels any damage to a player held in the lobby set, and cancels fall damage to a player held
 * in the game set when yaml2's Fall_Damage flag is false; other entities are ignored.
 */
package Events;

import hu.torralio.MLGRush;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

public class PlayersInLobby implements Listener{
	
	@EventHandler
	public void onDamage(EntityDamageEvent e) {
		if (!(e.getEntity() instanceof Player)) return;
		Player p = (Player)e.getEntity();
		if (MLGRush.methods.in_lobby.contains(p)) {
			e.setCancelled(true);
		}
		if (MLGRush.methods.in_game.contains(p) && e.getCause() == DamageCause.FALL && !MLGRush.yaml2.getBoolean("Fall_Damage")) {
			e.setCancelled(true);
		}
	}
}
