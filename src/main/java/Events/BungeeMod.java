/*
 * When the config's Bungee_Mode flag is on, every joining player is put straight into the teams;
 * otherwise joins are left alone.
 */
package Events;

import hu.torralio.MLGRush;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class BungeeMod implements Listener{
	
	@EventHandler
	public void Csatlakozz(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		if (MLGRush.yaml2.getBoolean("Bungee_Mode")) {
			MLGRush.methods.JoinTeams(p);
		}
	}
}
