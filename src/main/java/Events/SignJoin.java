/*
 * Creates join signs and handles clicks on them. Writing [MLGRush] on the first line swaps in
 * three configured lines. Right-clicking a sign whose first line matches starts a game unless
 * Bungee mode is on.
 */
package Events;

import hu.torralio.MLGRush;

import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class SignJoin implements Listener{
	
	
	String prefix = "§6§lMLG RUSH §e§l>> §7";
	
	@EventHandler
	public void onSignChange(SignChangeEvent e) {
		// Case is ignored, so [mlgrush] also works, and the fourth line is left as typed.
		if (e.getLine(0).equalsIgnoreCase("[MLGRush]")) {
			e.setLine(0, MLGRush.yaml.getString("Sign_First_Line").replace("&", "§"));
			e.setLine(1, MLGRush.yaml.getString("Sign_Second_Line").replace("&", "§"));
			e.setLine(2, MLGRush.yaml.getString("Sign_Third_Line").replace("&", "§"));
		}
		}
	
	
	
	@EventHandler
	public void onPlayer(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		// Only right-clicks on a block pass this point, so the clicked block used below is
		// present.
		if (e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
		if (e.getClickedBlock().getState() instanceof Sign) {
			Sign s = (Sign)e.getClickedBlock().getState();
			if (s.getLine(0).equalsIgnoreCase(MLGRush.yaml.getString("Sign_First_Line").replace("&", "§"))) {
				// Ellenőrzés, hogy a Bungeemode=On/Off
				if (!MLGRush.yaml2.getBoolean("Bungee_Mode")) {
			MLGRush.methods.StartGames(p);
		}
				else
					p.sendMessage(prefix + MLGRush.yaml.getString("When_Bungee_Mode_Active").replace("&", "§"));
			}
		}
	}
	
}
