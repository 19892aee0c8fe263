/*
 * Runs a two-player match: it fills two player slots, moves players between the configured lobby,
 * spawn and main-lobby points, and builds their sidebars, items and states. JoinTeams saves a
 * joiner's inventory in map, takes a free slot, sends the player to the waiting lobby and starts
 * the countdown in MLGRush.cd once both slots are filled. LeaveArena and BungeeLeaveArena undo a
 * join: they restore the saved inventory, clear the slot and reset the countdown to -1. RedWins
 * and BlueWins end a round by resetting both point counters, sending both players out and
 * resetting placed and world blocks. The player lists, slots and inventory map are public and
 * shared with the plugin's other classes.
 */
package Short;

import MapReset.PlacedBlocks;
import MapReset.WorldBlocks;

import hu.torralio.MLGRush;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Text read from the yaml files has each "&" replaced by "§" before it is shown, so colour codes
 * written in config become in-game formatting.
 */
public class Methods implements Listener{
	
	public Methods (MLGRush mlgrush) {
		this.mlg = mlgrush;
	}
	private MLGRush mlg;
	/**
	 * Players who have joined and are waiting; its size is the player count on the lobby sidebar
	 * and in join messages.
	 */
	public List<Player> in_lobby = new ArrayList<Player>();
	/**
	 * Players in a running match; the leave methods check whether exactly one of them remains.
	 */
	public List<Player> in_game = new ArrayList<Player>();
	/**
	 * The two match slots; a null slot is free, and JoinTeams keeps one player from holding both.
	 */
	public Player p1;
	public Player p2;
	String prefix = "§6§lMLG RUSH §e§l>> §7";
	/**
	 * Inventory contents saved at join, keyed by player name and given back when that player
	 * leaves.
	 */
	public Map<String, ItemStack[]> map = new HashMap<String, ItemStack[]>();
	
	
	/**
	 * The worlds are read before anyone is sent away, because the leave calls teleport the players
	 * and clear p1 and p2. Any exception is swallowed, so a failure stops the remaining steps
	 * without notice.
	 */
	public void RedWins() {
		try {
			World w1 = p1.getWorld();
			World w2 = p2.getWorld();
			p1.sendTitle(MLGRush.yaml.getString("Red_Wins_Title").replace("&", "§"), MLGRush.yaml.getString("Red_Wins_Subtitle").replace("&", "§"));
			p2.sendTitle(MLGRush.yaml.getString("Red_Wins_Title").replace("&", "§"), MLGRush.yaml.getString("Red_Wins_Subtitle").replace("&", "§"));
			p1.sendMessage(prefix+MLGRush.yaml.getString("Red_Wins").replace("&", "§"));
			p2.sendMessage(prefix+MLGRush.yaml.getString("Red_Wins").replace("&", "§"));
			MLGRush.red_point = 0;
			MLGRush.blue_point = 0;
			// Bungee_Mode picks how players are sent away: LeaveArena moves them to the main lobby
			// here, while MLGRush.BungeeLeaveGame hands them to the plugin class.
			if (MLGRush.yaml2.getBoolean("Bungee_Mode") == false) {
				RemoveScoreboard(p1);
				RemoveScoreboard(p2);
				LeaveArena(p1);
				LeaveArena(p2);
			}
			if (MLGRush.yaml2.getBoolean("Bungee_Mode") == true) {
				RemoveScoreboard(p1);
				RemoveScoreboard(p2);
				MLGRush.BungeeLeaveGame(p1);
				MLGRush.BungeeLeaveGame(p2);
			}
			// Blocks are reset once per player with that player's saved world, so both arenas are
			// cleared even if the two players were in different worlds.
			PlacedBlocks.reset(p1, w1);
			WorldBlocks.reset(p1, w1);
			PlacedBlocks.reset(p2, w2);
			WorldBlocks.reset(p2, w2);
		} catch (Exception e) {
			
		}
		
	}
	
	
	/**
	 * Same flow as RedWins with the blue texts, except that the sidebars are removed after the
	 * block reset.
	 */
	public void BlueWins() {
		try {
			World w1 = p1.getWorld();
			World w2 = p2.getWorld();
			p1.sendTitle(MLGRush.yaml.getString("Blue_Wins_Title").replace("&", "§"), MLGRush.yaml.getString("Blue_Wins_Subtitle").replace("&", "§"));
			p2.sendTitle(MLGRush.yaml.getString("Blue_Wins_Title").replace("&", "§"), MLGRush.yaml.getString("Blue_Wins_Subtitle").replace("&", "§"));
			p1.sendMessage(prefix+MLGRush.yaml.getString("Blue_Wins").replace("&", "§"));
			p2.sendMessage(prefix+MLGRush.yaml.getString("Blue_Wins").replace("&", "§"));
			MLGRush.red_point = 0;
			MLGRush.blue_point = 0;
			if (MLGRush.yaml2.getBoolean("Bungee_Mode") == false) {
				LeaveArena(p1);
				LeaveArena(p2);
			}
			if (MLGRush.yaml2.getBoolean("Bungee_Mode") == true) {
				MLGRush.BungeeLeaveGame(p1);
				MLGRush.BungeeLeaveGame(p2);
			}
			PlacedBlocks.reset(p1, w1);
			WorldBlocks.reset(p1, w1);
			PlacedBlocks.reset(p2, w2);
			WorldBlocks.reset(p2, w2);
			RemoveScoreboard(p1);
			RemoveScoreboard(p2);
		} catch (Exception e) {
			
		}
		
	}
	
	
	/**
	 * Builds a new scoreboard for one player, so players never share a sidebar. The player count
	 * is in_lobby.size(), so it shows how many are waiting when it is built.
	 */
	public void SetScoreboard(Player p) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getNewScoreboard();
        
        Objective objective = scoreboard.registerNewObjective("Title", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(MLGRush.yaml.getString("Scoreboard_Displayname").replace("&", "§"));

        Date now = new Date();
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
        // The date line uses the server clock at the time the sidebar is built and does not change
        // afterwards.
        Score s0 = objective.getScore("§7" + date.format(now));
        
        // Each entry's text must differ from the others, because an objective keys its lines by
        // text; two equal strings would fall onto one line.
        Score s1 = objective.getScore("§a§f§f§f§f§f§f§f§f");
        
        Score score = objective.getScore(MLGRush.yaml.getString("Scoreboard_Map").replace("&", "§")+p.getLocation().getWorld().getName());
        
        Score s4 = objective.getScore("§a§f§f§f§f§a§s");
        Score score3 = objective.getScore(MLGRush.yaml.getString("Scoreboard_Players").replace("&", "§")+in_lobby.size()+"§b/2");
      
        
        Score score5 = objective.getScore(MLGRush.yaml.getString("LobbyScoreboard_Status").replace("&", "§"));
        Score s6 = objective.getScore("§f§b§b§b§e§a§e§e§e§7§9§3§2");
        Score score6 = objective.getScore(MLGRush.yaml.getString("Scoreboard_Footer").replace("&", "§"));

        
        // The sidebar sorts entries by score from highest to lowest, so the date (7) sits at the
        // top and the footer (0) at the bottom.
        s0.setScore(7);
        s1.setScore(6);
        score.setScore(5);
        score3.setScore(4);
        s4.setScore(3);
        score5.setScore(2);
        s6.setScore(1);
        score6.setScore(0);
        
        p.setScoreboard(scoreboard);
    }
	
	/**
	 * Like SetScoreboard, but it counts in_game and adds both teams' points, as they stand when it
	 * is called; it must be called again to show new points.
	 */
	public void SetInGameScoreboard(Player p) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getNewScoreboard();
        
        Objective objective = scoreboard.registerNewObjective("Title", "dummy");
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        objective.setDisplayName(MLGRush.yaml.getString("Scoreboard_Displayname").replace("&", "§"));

        Date now = new Date();
        SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd");
        Score s0 = objective.getScore("§7" + date.format(now));
        Score s1 = objective.getScore("§a§f§f§f§f§f§f§f§f");
        Score score = objective.getScore(MLGRush.yaml.getString("Scoreboard_Map").replace("&", "§")+p.getLocation().getWorld().getName());
        Score s4 = objective.getScore("§a§f§f§f§f§a§s");
        Score score3 = objective.getScore(MLGRush.yaml.getString("Scoreboard_Players").replace("&", "§")+in_game.size()+"§b/2");
        Score score5 = objective.getScore(MLGRush.yaml.getString("IngameScoreboard_Status").replace("&", "§"));
        Score s6 = objective.getScore("§f§b§b§b§e§a§e§e§e§7§9§3§2");
        Score s7 = objective.getScore(MLGRush.yaml.getString("IngameScoreboard_BluePoints").replace("&", "§")+MLGRush.blue_point);
        Score s8 = objective.getScore(MLGRush.yaml.getString("IngameScoreboard_RedPoints").replace("&", "§")+MLGRush.red_point);
        Score s9 = objective.getScore("§f§b§l§l§l§l§e§6");
        Score score9 = objective.getScore(MLGRush.yaml.getString("Scoreboard_Footer").replace("&", "§"));
        
        // Scores 10 down to 0 give eleven lines, with the blue points above the red ones.
        s0.setScore(10);
        s1.setScore(9);
        score.setScore(8);
        score3.setScore(7);
        s4.setScore(6);
        score5.setScore(5);
        s6.setScore(4);
        s7.setScore(3);
        s8.setScore(2);
        s9.setScore(1);
        score9.setScore(0);
        
        p.setScoreboard(scoreboard);
    }
	
	/**
	 * Clears the sidebar by giving the player a new, empty scoreboard.
	 */
	public void RemoveScoreboard(Player p) {
        ScoreboardManager manager = Bukkit.getScoreboardManager();
        Scoreboard scoreboard = manager.getNewScoreboard();
        p.setScoreboard(scoreboard);
	}
	
	/**
	 * Brings the player back to full health and food with no experience, fire or flight, in
	 * survival, and clears the inventory. JoinTeams saves the inventory before calling this.
	 * Exceptions are swallowed.
	 */
	public void ResetPlayer(Player p) {
		try {
			p.setHealth(20);
	        p.setFoodLevel(20);
	        p.setExp(0F);
	        p.setLevel(0);
	        p.setFallDistance(0F);
	        p.setFlying(false);
	        p.setFlySpeed(0.1f);
	        p.setFireTicks(0);
	        p.setGameMode(GameMode.SURVIVAL);
	        p.getInventory().clear();
		} catch (Exception e) {}
	}

	
	/**
	 * A player may join only when all six locations (both beds, both spawns, the waiting lobby and
	 * the main lobby) have config sections; otherwise the player is told the arena is not set up.
	 */
	public void StartGames(Player p) {
		if(mlg.getConfig().getConfigurationSection("red_bed") != null && mlg.getConfig().getConfigurationSection("blue_bed") != null && mlg.getConfig().getConfigurationSection("lobby") != null && mlg.getConfig().getConfigurationSection("mainlobby") != null && mlg.getConfig().getConfigurationSection("blue_spawn") != null && mlg.getConfig().getConfigurationSection("red_spawn") != null) {
			JoinTeams(p);
		} else {
			p.sendMessage(prefix+MLGRush.yaml.getString("Arena_Not_Setuped").replace("&", "§"));
		}
	}
	
	
	/**
	 * x, y and z are read with getInt, so they are whole numbers, while yaw and pitch keep their
	 * fractions through getDouble. The three other teleport methods read their own section the
	 * same way.
	 */
	public void TeleportToLobby(Player p) {
		World w = Bukkit.getServer().getWorld(mlg.getConfig().getString("lobby.world"));
		double x = mlg.getConfig().getInt("lobby.x");
        double y = mlg.getConfig().getInt("lobby.y");
        double z = mlg.getConfig().getInt("lobby.z");
        float yaw = (float) mlg.getConfig().getDouble("lobby.yaw");
        float pitch = (float) mlg.getConfig().getDouble("lobby.pitch");
        Location loc = new Location(w, x, y, z);
        loc.setYaw(yaw);
        loc.setPitch(pitch);
        p.teleport(loc);
	}
	
	/**
	 * Puts the leave item in slot 8, the last hotbar slot, with its name and two lore lines taken
	 * from the yaml file.
	 */
	public void GiveLobbyItems(Player p) {
		//Leave Item
		ItemStack is = new ItemStack(Material.SLIME_BALL, 1);
	    ItemMeta ismeta = is.getItemMeta();
	    ismeta.setDisplayName(MLGRush.yaml.getString("Quit_ItemName").replace("&", "§"));
	    ArrayList<String> islore = new ArrayList<String>();
	    islore.add(MLGRush.yaml.getString("Quit_ItemLore1").replace("&", "§"));
	    islore.add(MLGRush.yaml.getString("Quit_ItemLore2").replace("&", "§"));
	    ismeta.setLore(islore);
	    is.setItemMeta(ismeta);
	    p.getInventory().setItem(8, is);
	}
	
	/**
	 * Removes each active effect by its type.
	 */
	public void RemovePotionEffects(Player p) {
		  for (PotionEffect effect : p.getActivePotionEffects()) {
	            p.removePotionEffect(effect.getType());
		  }
	}
	
	
	public void TeleportToMainLobby(Player p) {
		World w = Bukkit.getServer().getWorld(mlg.getConfig().getString("mainlobby.world"));
		double x = mlg.getConfig().getInt("mainlobby.x");
        double y = mlg.getConfig().getInt("mainlobby.y");
        double z = mlg.getConfig().getInt("mainlobby.z");
        float yaw = (float) mlg.getConfig().getDouble("mainlobby.yaw");
        float pitch = (float) mlg.getConfig().getDouble("mainlobby.pitch");
        Location loc = new Location(w, x, y, z);
        loc.setYaw(yaw);
        loc.setPitch(pitch);
        p.teleport(loc);
	}
	
	
	public void RedTeamTeleport(Player p) {
		World w = Bukkit.getServer().getWorld(mlg.getConfig().getString("red_spawn.world"));
		double x = mlg.getConfig().getInt("red_spawn.x");
        double y = mlg.getConfig().getInt("red_spawn.y");
        double z = mlg.getConfig().getInt("red_spawn.z");
        float yaw = (float) mlg.getConfig().getDouble("red_spawn.yaw");
        float pitch = (float) mlg.getConfig().getDouble("red_spawn.pitch");
        Location loc = new Location(w, x, y, z);
        loc.setYaw(yaw);
        loc.setPitch(pitch);
        p.teleport(loc);
	}

	public void BlueTeamTeleport(Player p) {
		World w = Bukkit.getServer().getWorld(mlg.getConfig().getString("blue_spawn.world"));
		double x = mlg.getConfig().getInt("blue_spawn.x");
        double y = mlg.getConfig().getInt("blue_spawn.y");
        double z = mlg.getConfig().getInt("blue_spawn.z");
        float yaw = (float) mlg.getConfig().getDouble("blue_spawn.yaw");
        float pitch = (float) mlg.getConfig().getDouble("blue_spawn.pitch");	
        Location loc = new Location(w, x, y, z);
        loc.setYaw(yaw);
        loc.setPitch(pitch);
        p.teleport(loc);
	}
	
	/**
	 * Fills hotbar slots 0 to 3. addUnsafeEnchantment is used because it allows levels above the
	 * normal limits, such as Efficiency 6. The two sandstone stacks give 128 blocks.
	 */
	public void InGameItems(Player p) {
		//Stick
			ItemStack is = new ItemStack(Material.STICK, 1);
			is.addUnsafeEnchantment(Enchantment.KNOCKBACK, 2);
			ItemMeta ismeta = is.getItemMeta();
			ismeta.setDisplayName("§2§lKnocki");
			is.setItemMeta(ismeta);
			p.getInventory().setItem(0, is);
		//Pickaxe
			ItemStack is2 = new ItemStack(Material.WOOD_PICKAXE, 1);
			is2.addUnsafeEnchantment(Enchantment.DIG_SPEED, 6);
			is2.addUnsafeEnchantment(Enchantment.DURABILITY, 4);
			ItemMeta is2meta = is2.getItemMeta();
			is2meta.setDisplayName("§2§lMiner");
			is2.setItemMeta(is2meta);
			p.getInventory().setItem(1, is2);
		//Sandstone
			ItemStack is3 = new ItemStack(Material.SANDSTONE, 64);
			p.getInventory().setItem(2, is3);
			
			ItemStack is4 = new ItemStack(Material.SANDSTONE, 64);
			p.getInventory().setItem(3, is4);
	}
	
	/**
	 * The inventory is copied before ResetPlayer clears it; if this order were reversed, the saved
	 * copy would be empty. If both slots are taken, the call does nothing.
	 */
	public void JoinTeams(Player p) {
		ItemStack[] items = p.getInventory().getContents();
			if(p1 != null && p2 != null) {
				
			} else {
				// The getPlayer2() != p check keeps a player who already holds slot 2 from also
				// taking slot 1, and the p2 branch has the matching check.
				if(p1 == null && getPlayer2() != p) {
					p1 = p;
					in_lobby.add(p);
					map.put(p.getName(), items);
					TeleportToLobby(p);
					ResetPlayer(p);
					GiveLobbyItems(p);
					for(Player inLobby : in_lobby) {
						// The count uses in_lobby after the add, so the first joiner sees "1/2"
						// and the second "2/2".
						inLobby.sendMessage(prefix+" §a"+p1.getName()+" "+MLGRush.yaml.getString("User_Joined").replace("&", "§")+" §8(§c"+in_lobby.size()+"§7/§42§8)");
			        }
					SetScoreboard(p);
					RemovePotionEffects(p);
					// Only the second join fills both slots. At that point the countdown is set
					// from Game_Start_Time in yaml2.
					if(MLGRush.methods.p1 != null && MLGRush.methods.p2 != null) {
						MLGRush.cd = MLGRush.yaml2.getInt("Game_Start_Time");
					}
				} else if(p2 == null && getPlayer1() != p) {
					p2 = p;
					in_lobby.add(p);
					map.put(p.getName(), items);
					TeleportToLobby(p);
					ResetPlayer(p);
					for(Player inLobby : in_lobby) {
						inLobby.sendMessage(prefix+" §a"+p2.getName()+" "+MLGRush.yaml.getString("User_Joined").replace("&", "§")+" §8(§c"+in_lobby.size()+"§7/§42§8)");
					}
					GiveLobbyItems(p);
					SetScoreboard(p);
					RemovePotionEffects(p);
					if(MLGRush.methods.p1 != null && MLGRush.methods.p2 != null) {
						MLGRush.cd = MLGRush.yaml2.getInt("Game_Start_Time");
					}
				}
			}
	}
	
	public Player getPlayer1() {
		return p1;
	}
	
	
	public Player getPlayer2() {
		return p2;
	}
	
	/**
	 * Sends the fixed list of /mlgrush subcommands.
	 */
	public void HelpCommands(Player sender) {
		sender.sendMessage("§8----------------");
		sender.sendMessage("§bMLGRUSH §8- §3Developer: §bExampleDev");
		sender.sendMessage("§3/mlgrush setbluebed §8- §7Sets the location of the blue team's bed.");
		sender.sendMessage("§3/mlgrush setredbed §8- §7Sets the location of the red team's bed.");
		sender.sendMessage("§3/mlgrush setlobby §8- §7Sets the waiting location of the arena.");
		sender.sendMessage("§3/mlgrush setmainlobby §8- §7Sets the main lobby, where the players can join the game.");
		sender.sendMessage("§3/mlgrush setredspawn §8- §7Sets the spawnpoint of the red team.");
		sender.sendMessage("§3/mlgrush setbluespawn §8- §7Sets the spawnpoint of the blue team.");
		sender.sendMessage("§3/mlgrush reload §8- §7Reloads the configurations.");
		sender.sendMessage("§3/mlgrush join §8- §7Joins you to the game.");
		sender.sendMessage("§3/mlgrush leave §8- §7You leave the game.");
		sender.sendMessage("§8----------------");
	}
	/**
	 * Same steps as LeaveArena, but MLGRush.BungeeLeaveGame(p) is called after the try block, so
	 * it runs even if an earlier step throws.
	 */
	public void BungeeLeaveArena(Player p) {
		try {
		ResetPlayer(p);
		TeleportToMainLobby(p);
		for(Player inLobby : in_lobby) {
			// The count in this message is the literal "1", not the list size. It is sent before
			// the player is removed from in_lobby, so the leaver also gets it.
			inLobby.sendMessage(prefix+" §a"+p.getName()+" "+MLGRush.yaml.getString("User_Left").replace("&", "§")+" §8(§c"+"1"+"§7/§42§8)");
		}
		RemoveScoreboard(p);
		in_lobby.remove(p);
		in_game.remove(p);
		// Any leave cancels the countdown, and waiting players' levels are set back to 0.
		MLGRush.cd = -1;
		for(Player inLobby : in_lobby) {
			inLobby.setLevel(0);
		}
		// Both slots are checked one after the other. Only the slot the leaver held gets its
		// inventory back and is cleared, and the map entry is removed so a later join stores a new
		// copy.
		if(getPlayer1() == p) {
			p.getInventory().setContents(map.get(p.getName()));
			map.remove(p.getName());
			p1 = null;
		} 
		if(getPlayer2() == p) {
			p.getInventory().setContents(map.get(p.getName()));
			map.remove(p.getName());
			p2 = null;
		}
		// If exactly one player is left in the match, that player is also sent to the main lobby,
		// gets the saved inventory back and frees the slot.
		if(MLGRush.methods.in_game.size() == 1) {
			for(Player inGamee : in_game) {
					inGamee.setLevel(0);
					RemoveScoreboard(inGamee);
					ResetPlayer(inGamee);
					TeleportToMainLobby(inGamee);
					RemoveScoreboard(inGamee);
					in_game.remove(inGamee);
					if(getPlayer1() == inGamee) {
						inGamee.getInventory().setContents(map.get(inGamee.getName()));
						map.remove(inGamee.getName());
						p1 = null;
					} 
					if(getPlayer2() == inGamee) {
						inGamee.getInventory().setContents(map.get(inGamee.getName()));
						map.remove(inGamee.getName());
						p2 = null;
					}
			}
		}
		} catch (Exception e) {}
		MLGRush.BungeeLeaveGame(p);
	}
	
	/**
	 * Sends a player out of the arena in non-Bungee mode: it resets the player, teleports them to
	 * the main lobby, announces the leave, drops the sidebar and removes them from both lists. All
	 * exceptions are swallowed, so a failure leaves any remaining steps undone.
	 */
	public void LeaveArena(Player p) {
		try {
		ResetPlayer(p);
		TeleportToMainLobby(p);
		for(Player inLobby : in_lobby) {
			inLobby.sendMessage(prefix+" §a"+p.getName()+" "+MLGRush.yaml.getString("User_Left").replace("&", "§")+" §8(§c"+"1"+"§7/§42§8)");
		}
		RemoveScoreboard(p);
		in_lobby.remove(p);
		in_game.remove(p);
		// Setting cd to -1 stops a countdown that was started when both slots were filled.
		MLGRush.cd = -1;
		for(Player inLobby : in_lobby) {
			inLobby.setLevel(0);
		}
		// A player who never took a slot passes both checks without effect, and their inventory is
		// left as ResetPlayer cleared it.
		if(getPlayer1() == p) {
			p.getInventory().setContents(map.get(p.getName()));
			map.remove(p.getName());
			p1 = null;
		} 
		if(getPlayer2() == p) {
			p.getInventory().setContents(map.get(p.getName()));
			map.remove(p.getName());
			p2 = null;
		}
		// This check runs after the leaver was removed from in_game. A match of two that loses one
		// player ends with the last player sent back too.
		if(MLGRush.methods.in_game.size() == 1) {
			for(Player inGamee : in_game) {
					inGamee.setLevel(0);
					RemoveScoreboard(inGamee);
					ResetPlayer(inGamee);
					TeleportToMainLobby(inGamee);
					RemoveScoreboard(inGamee);
					in_game.remove(inGamee);
					if(getPlayer1() == inGamee) {
						inGamee.getInventory().setContents(map.get(inGamee.getName()));
						map.remove(inGamee.getName());
						p1 = null;
					} 
					if(getPlayer2() == inGamee) {
						inGamee.getInventory().setContents(map.get(inGamee.getName()));
						map.remove(inGamee.getName());
						p2 = null;
					}
			}
		}
		} catch (Exception e) {}
	}	
}
