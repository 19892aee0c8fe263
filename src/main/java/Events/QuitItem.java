/*
 * Makes a named slime ball a leave item. Right-clicking it removes the player from the arena, and
 * the Bungee leave path is used when Bungee_Mode is set.
 */
package Events;

import hu.torralio.MLGRush;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.meta.ItemMeta;

public class QuitItem implements Listener{

	@EventHandler
	public void onTouch(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		Action a = e.getAction();
		ItemMeta meta = p.getItemInHand().getItemMeta();
		Material m = p.getItemInHand().getType();
		if (a == Action.RIGHT_CLICK_AIR || a == Action.RIGHT_CLICK_BLOCK) {
		if (m == Material.SLIME_BALL) {
		// The name is compared after turning & into § so it matches a display name with § colour
		// codes, and case is ignored.
		if (meta.hasDisplayName() && meta.getDisplayName().equalsIgnoreCase(MLGRush.yaml.getString("Quit_ItemName").replace("&", "§"))) {
			//Ellenőrzés, hogy BungeeMode On/Off
			if (!MLGRush.yaml2.getBoolean("Bungee_Mode")) {
			MLGRush.methods.LeaveArena(p);
		// Lobby scoreboards are removed and set again so they reflect the player who left.
		for (Player inLobby : MLGRush.methods.in_lobby) {
			MLGRush.methods.RemoveScoreboard(inLobby);
			MLGRush.methods.SetScoreboard(inLobby);
		}
		//Ha a BungeeMode=On, akkor pedig az alábbi rész indul el
		} 
		else {
			MLGRush.methods.BungeeLeaveArena(p);
		}
		}
		}
		}
	}
	
}
