/*
 * Turns bed breaking during a match into scoring. Each break by an in-game player reads both bed
 * positions from the plugin config. Breaking the opponent's bed scores a point for the breaker's
 * team, sends both players to their spawns, refills their sandstone and shows a title to everyone
 * in game. A break on either bed is always cancelled.
 */
package Events;

import hu.torralio.MLGRush;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.inventory.ItemStack;

public class BedBreak implements Listener{
	
	/**
	 * This prefix goes in front of every chat message this listener sends.
	 */
	String prefix = "§6§lMLG RUSH §e§l>> §7";
	
	/**
	 * The plugin instance is used only to read the bed positions from its config.
	 */
	private MLGRush mlg;

	public BedBreak(MLGRush mlgrush) {
		this.mlg = mlgrush;
	}
	

	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		try {
		Player p = e.getPlayer();
		Block b = e.getBlock();
		Location loc = b.getLocation();
		Material m = b.getType();
		if (MLGRush.methods.in_game.contains(p)) {
			
			// Positions are read on each break instead of being cached, so the current config
			// values are used.
			World w1 = Bukkit.getServer().getWorld(mlg.getConfig().getString("blue_bed.world"));
			int x1 = mlg.getConfig().getInt("blue_bed.x");
			int y1 = mlg.getConfig().getInt("blue_bed.y");
			int z1 = mlg.getConfig().getInt("blue_bed.z");
			
			World w2 = Bukkit.getServer().getWorld(mlg.getConfig().getString("red_bed.world"));
			int x2 = mlg.getConfig().getInt("red_bed.x");
			int y2 = mlg.getConfig().getInt("red_bed.y");
			int z2 = mlg.getConfig().getInt("red_bed.z");
			
		
			// This matches the stored block or one of its four horizontal neighbours at the same
			// Y, because a bed spans two blocks and either half may be broken. For example, a
			// stored 10,64,5 accepts 11,64,5 or 10,64,4 but not 11,64,6.
			if (m == Material.BED_BLOCK && loc.getWorld() == w1 && (
					loc.getBlockX() == x1 && loc.getBlockY() == y1 && loc.getBlockZ() == z1 || 
					loc.getBlockX() == x1+1 && loc.getBlockY() == y1 && loc.getBlockZ() == z1 ||
					loc.getBlockX() == x1-1 && loc.getBlockY() == y1 && loc.getBlockZ() == z1 ||
					loc.getBlockX() == x1 && loc.getBlockY() == y1 && loc.getBlockZ() == z1+1 ||
					loc.getBlockX() == x1 && loc.getBlockY() == y1 && loc.getBlockZ() == z1-1
					)) {
				// Only the first player scores on the blue bed, and anyone else is told the bed
				// cannot be broken.
				if (MLGRush.methods.p1 == p) {
					p.sendMessage(prefix + MLGRush.yaml.getString("Broke_Blue_Bed").replace("&", "§"));
		    		 MLGRush.red_point++;
		    		 
		    		 MLGRush.methods.RedTeamTeleport(MLGRush.methods.p1);
		    		 MLGRush.methods.BlueTeamTeleport(MLGRush.methods.p2);
		    		 
		    	     // Slots 2 and 3 of both players are each set to 64 sandstone, replacing
		    	     // whatever those slots held.
		    	     ItemStack is3 = new ItemStack(Material.SANDSTONE, 64);
					 MLGRush.methods.p1.getInventory().setItem(2, is3);
					 
					 ItemStack is4 = new ItemStack(Material.SANDSTONE, 64);
					 MLGRush.methods.p1.getInventory().setItem(3, is4);
					
					 MLGRush.methods.p2.getInventory().setItem(2, is4);
					 
					 MLGRush.methods.p2.getInventory().setItem(3, is3);
					 
					 for (Player inGame : MLGRush.methods.in_game) {
					 inGame.sendTitle(MLGRush.yaml.getString("Red_Scored_Title").replace("&", "§"), MLGRush.yaml.getString("Red_Scored_Subtitle").replace("&", "§"));
					 }
		    		 
		    		// Cancelling keeps the bed in place, so it can be broken again in the next
		    		// round.
		    		e.setCancelled(true);
				}
				else {
					e.setCancelled(true);
					p.sendMessage(prefix + MLGRush.yaml.getString("Cannot_Break_Bed").replace("&", "§"));
				}
			}
			
									
			if (m == Material.BED_BLOCK && loc.getWorld() == w2 && (
					loc.getBlockX() == x2 && loc.getBlockY() == y2 && loc.getBlockZ() == z2 || 
					loc.getBlockX() == x2+1 && loc.getBlockY() == y2 && loc.getBlockZ() == z2 ||
					loc.getBlockX() == x2-1 && loc.getBlockY() == y2 && loc.getBlockZ() == z2 ||
					loc.getBlockX() == x2 && loc.getBlockY() == y2 && loc.getBlockZ() == z2+1 ||
					loc.getBlockX() == x2 && loc.getBlockY() == y2 && loc.getBlockZ() == z2-1
					)) {
				// This mirrors the blue bed case: only the second player scores here, and the blue
				// counter rises.
				if (MLGRush.methods.p2 == p) {
					p.sendMessage(prefix + MLGRush.yaml.getString("Broke_Red_Bed").replace("&", "§"));
		    		 MLGRush.blue_point++;
		    		 
		    		 MLGRush.methods.RedTeamTeleport(MLGRush.methods.p1);
		    		 MLGRush.methods.BlueTeamTeleport(MLGRush.methods.p2);
		    		 
		    		 for (Player inGame : MLGRush.methods.in_game) {
		    		 inGame.sendTitle(MLGRush.yaml.getString("Blue_Scored_Title").replace("&", "§"), MLGRush.yaml.getString("Blue_Scored_Subtitle").replace("&", "§"));
		    		 
		    		 // This refill sits inside the title loop, so it runs once for each in-game
		    		 // player.
		    		 ItemStack is3 = new ItemStack(Material.SANDSTONE, 64);
					 MLGRush.methods.p1.getInventory().setItem(2, is3);
					 
					 ItemStack is4 = new ItemStack(Material.SANDSTONE, 64);
					 MLGRush.methods.p1.getInventory().setItem(3, is4);
					
					 ItemStack is5 = new ItemStack(Material.SANDSTONE, 64);
					 MLGRush.methods.p2.getInventory().setItem(2, is5);
					 
					 ItemStack is6 = new ItemStack(Material.SANDSTONE, 64);
					 MLGRush.methods.p2.getInventory().setItem(3, is6);
		    		 }
		    		e.setCancelled(true);
				}
				else {
					e.setCancelled(true);
					p.sendMessage(prefix + MLGRush.yaml.getString("Cannot_Break_Bed").replace("&", "§"));
				}
			}
		
		}
		} catch(Exception nullex) {
			
		}
	
		
	}
	
	
	
}
