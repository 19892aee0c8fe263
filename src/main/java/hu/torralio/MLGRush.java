/*
 * Runs a two-player MLG Rush arena on Bukkit, with text and settings read from two YAML files and
 * positions from the plugin config. A one-second countdown driven by the static cd field moves
 * lobby players into the game, and a three-second task refreshes in-game scoreboards and ends the
 * match when a team's static point counter reaches Point_To_Win. The arena slots p1 and p2 and the
 * lobby, game and saved-inventory collections live in the shared Methods instance; listeners here
 * treat p1 as red and p2 as blue. Admin commands store bed, spawn and lobby positions that the
 * respawn handler reads back.
 */
package hu.torralio;

import Events.AntiVoid;
import Events.BedBreak;
import Events.BungeeMod;
import Events.PlayersInLobby;
import Events.Quit;
import Events.QuitItem;
import Events.SignJoin;

import MapReset.Break;
import MapReset.Place;
import MapReset.PlacedBlocks;
import MapReset.WorldBlocks;

import Short.Methods;

import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

/**
 * Acts as the plugin entry point, its own event listener and the executor for the mlgrush command,
 * so one instance owns the config, the scheduled tasks and the command handling.
 */
public class MLGRush extends JavaPlugin implements Listener, CommandExecutor {
	
	/**
	 * Raw section-sign colour codes, prepended to every chat line the plugin sends; configurable
	 * messages are translated from ampersand codes with replace before being appended.
	 */
	static String prefix = "§6§lMLG RUSH §e§l>> §7";
	
	private static MLGRush plugin;
	
	public static Methods methods;
	
	/**
	 * Team scores shared as statics with other classes; they are zeroed on enable and disable, and
	 * the scoreboard task compares them against Point_To_Win.
	 */
	public static int red_point = 0;
	public static int blue_point = 0;
	
	/**
	 * Both YAML files are loaded during class initialisation, before onEnable runs, so a missing
	 * file simply yields an empty configuration that onEnable then fills with defaults.
	 */
	public static File file = new File("plugins/MLGRush/messages.yml");
	public static YamlConfiguration yaml = YamlConfiguration.loadConfiguration(file);
	public static File file2 = new File("plugins/MLGRush/settings.yml");
	public static YamlConfiguration yaml2 = YamlConfiguration.loadConfiguration(file2);
	
	public void onEnable() {
		
	plugin = this;
	
	methods = new Methods(plugin);
	
//Header
	yaml.options().header("If you want you can rewrite every text \n whatever language you want");
//Addons
	yaml.addDefault("No_Permission", "&cYou don't have permission to do this!");
	yaml.addDefault("Arena_Not_Setuped", "&cArena is not set! Please setup it!");
	yaml.addDefault("Not_In_Arena", "&cYou are not in an arena!");
	yaml.addDefault("User_Joined", "&7joined the arena");
	yaml.addDefault("User_Left", "&7left the arena");
	yaml.addDefault("Quit_ItemName", "&cQuit &8(&7Right click&8)");
	yaml.addDefault("Quit_ItemLore1", "&7You can leave");
	yaml.addDefault("Quit_ItemLore2", "&7the game with this");
	yaml.addDefault("Scoreboard_Displayname", "&6MLG Rush");
	yaml.addDefault("Scoreboard_Map", "&aMap: &b");
	yaml.addDefault("Scoreboard_Players", "&aPlayers: &b");
	yaml.addDefault("LobbyScoreboard_Status", "&aStatus: &bWAITING");
	yaml.addDefault("Scoreboard_Footer", "&awww.servername.com");
	yaml.addDefault("Game_Starting", "The Game starts in: &b");
	yaml.addDefault("IngameScoreboard_Status", "&aStatus: &bIN GAME");
	yaml.addDefault("IngameScoreboard_BluePoints", "&bBlue points: &a");
	yaml.addDefault("IngameScoreboard_RedPoints", "&cRed points: &a");
	yaml.addDefault("LobbyScoreboard_Counter", "&aGame starts in: &b");
	yaml.addDefault("Game_Success_Start", "The match successfully started! Good luck!");
	yaml.addDefault("Game_Started_Title", "&a&lThe Game");
	yaml.addDefault("Game_Started_Subtitle", "&a&lStarted!");
	yaml.addDefault("Cannot_Break_Bed", "You cannot break your own bed!");
	yaml.addDefault("Broke_Blue_Bed", "You broke the blue bed!");
	yaml.addDefault("Broke_Red_Bed", "You broke the red bed!");
	yaml.addDefault("Red_Scored_Title", "&c&lRed Team");
	yaml.addDefault("Red_Scored_Subtitle", "&a&lScored!");
	yaml.addDefault("Blue_Scored_Title", "&b&lBlue Team");
	yaml.addDefault("Blue_Scored_Subtitle", "&a&lScored!");
	yaml.addDefault("Blue_Wins", "&eCongratulations! The Blue Team won the game!");
	yaml.addDefault("Red_Wins", "&eCongratulations! The Red Team won the game!");
	yaml.addDefault("Red_Wins_Title", "&c&lRed Team");
	yaml.addDefault("Red_Wins_Subtitle", "&e&lWins!");
	yaml.addDefault("Blue_Wins_Title", "&b&lBlue Team");
	yaml.addDefault("Blue_Wins_Subtitle", "&e&lWins!");
	yaml.addDefault("Sign_First_Line", "&6[MLGRush]");
	yaml.addDefault("Sign_Second_Line", "&0arena1");
	yaml.addDefault("Sign_Third_Line", "&aJoin!");
	yaml.addDefault("When_Bungee_Mode_Active", "&cBungee Mode is active!");
	yaml.addDefault("Bungee_Shutdown_Message", "&cThe game shutted down because the other player left the game.");
	yaml.addDefault("Death_Message", "&cYou died!");
	yaml.addDefault("Cannot_Break_Map", "&cYou can only break sandstone blocks!");
	
	yaml2.options().header("You can turn off/on BungeeCord support, \n set the time for start, etc. \n (very important settings)");
	yaml2.addDefault("Debug_Mode", false);
	yaml2.addDefault("Fall_Damage", true);
	yaml2.addDefault("Game_Start_Time", 20);
	yaml2.addDefault("Point_To_Win", 5);
	yaml2.addDefault("Bungee_Mode", false);
	yaml2.addDefault("Fallback_Server", "lobby");

	try {
	// copyDefaults must be set before save, otherwise the defaults added above would stay in
	// memory only and never be written, and existing edited values in the file are kept because
	// defaults only fill absent keys.
	yaml.options().copyDefaults(true);
	yaml.save(file);	
	} catch (IOException e1) {
	e1.printStackTrace();
	}
	
	try {
	yaml2.options().copyDefaults(true);
	yaml2.save(file2);
} catch (IOException e1) {
		e1.printStackTrace();
	}
	

	//EVENTS
	Bukkit.getServer().getPluginManager().registerEvents(this, this);
	// The event and map-reset classes are registered with this plugin as owner; BedBreak is the
	// only one handed the plugin instance.
	Bukkit.getServer().getPluginManager().registerEvents(new BedBreak(this), this);
	Bukkit.getServer().getPluginManager().registerEvents(new BungeeMod(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new PlayersInLobby(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new Quit(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new QuitItem(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new AntiVoid(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new PlacedBlocks(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new WorldBlocks(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new Place(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new Break(), this);
	Bukkit.getServer().getPluginManager().registerEvents(new SignJoin(), this);
	
	//OUTGOING PLUGIN
	Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
		
	System.out.println("MLG RUSH>> -----------------------------");
	System.out.println("MLG RUSH>> -----------------------------");
	System.out.println("MLG RUSH>> -----------------------------");
	System.out.println("MLG RUSH>> The plugin has been started!");
	System.out.println("MLG RUSH>> -----------------------------");
	System.out.println("MLG RUSH>> -----------------------------");
	System.out.println("MLG RUSH>> -----------------------------");
	
	saveConfig();
	
	// -1 parks the countdown task in its idle branch; the countdown only runs once cd is set to a
	// non-negative value.
	cd = -1;
	
	//POINTS
	blue_point = 0;
	red_point = 0;
	
	//TIMER
	StartCountdown();
	
//Reset all users
    for(Player p : Bukkit.getOnlinePlayers()) {
    	   // Clears any arena state left on online players: world blocks are reset for each
    	   // player, and a player in slot p1 or p2 gets back the inventory saved under their name,
    	   // leaves the lobby set, loses the scoreboard and has the slot emptied.
    	   WorldBlocks.reset(p, p.getWorld());
		if(methods.getPlayer1() == p) {
			p.getInventory().setContents(methods.map.get(p.getName()));
			methods.map.remove(p.getName());
			methods.in_lobby.remove(p);
			methods.RemoveScoreboard(p);
			methods.p1 = null;
		}
		if(methods.getPlayer2() == p) {
			p.getInventory().setContents(methods.map.get(p.getName()));
			methods.map.remove(p.getName());
			methods.in_lobby.remove(p);
			methods.RemoveScoreboard(p);
			methods.p2 = null;
			}
		}
    
    // Placed-block resets run in a separate pass, so every player's world-block reset in the loop
    // above happens first.
    for(Player p : Bukkit.getOnlinePlayers()) {
 	   PlacedBlocks.reset(p, p.getWorld());
 	}
    
//Scoreboard task
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {

				// Scheduled with a 20-tick delay and a 60-tick period, so it first runs after one
				// second and then every three seconds; any exception thrown inside the loop is
				// caught here and ends that run early.
				try {
				for(Player p : methods.in_game) {	
					methods.SetInGameScoreboard(p);
					
				// Equality, not greater-or-equal, decides the win: with Point_To_Win at 5, red
				// wins on the tick its counter reads exactly 5. The check runs once per in-game
				// player, each time resetting that player's world.
				if(red_point == yaml2.getInt("Point_To_Win")) {
					
					methods.RedWins();
					PlacedBlocks.reset(p, p.getWorld());
					WorldBlocks.reset(p, p.getWorld());
					
				}
				
				if(blue_point == yaml2.getInt("Point_To_Win")) {
					
					methods.BlueWins();
					PlacedBlocks.reset(p, p.getWorld());
					WorldBlocks.reset(p, p.getWorld());
					
				}
				
				}
				} catch (Exception e) {
			}
				
			}
			
	}, 1*20l, 3*20l);
		
	} //End of enable method
	
	/**
	 * Repeats the onEnable cleanup so players leaving with the plugin stopped get their saved
	 * inventories back and the arena slots are empty on the next start.
	 */
	public void onDisable() {
		super.onDisable();
		
		System.out.println("MLG RUSH>> -----------------------------");
		System.out.println("MLG RUSH>> -----------------------------");
		System.out.println("MLG RUSH>> -----------------------------");
		System.out.println("MLG RUSH>> The plugin is shutting down!");
		System.out.println("MLG RUSH>> -----------------------------");
		System.out.println("MLG RUSH>> -----------------------------");
		System.out.println("MLG RUSH>> -----------------------------");
		
		saveConfig();
		
		//POINTS
		blue_point = 0;
		red_point = 0;

//Reset all users
	    for(Player p : Bukkit.getOnlinePlayers()) {
	        WorldBlocks.reset(p, p.getWorld());
			if(methods.getPlayer1() == p) {
				p.getInventory().setContents(methods.map.get(p.getName()));
				methods.map.remove(p.getName());
				methods.in_lobby.remove(p);
				methods.RemoveScoreboard(p);
				methods.p1 = null;
			}
			if(methods.getPlayer2() == p) {
					p.getInventory().setContents(methods.map.get(p.getName()));
					methods.map.remove(p.getName());
					methods.in_lobby.remove(p);
					methods.RemoveScoreboard(p);
					methods.p2 = null;
				}
			}
	    for(Player p : Bukkit.getOnlinePlayers()) {
	    	   PlacedBlocks.reset(p, p.getWorld());
	    	}
		}
	
	//BLOCK BREAK IN GAME EVENT
	@EventHandler
	public void Tores(BlockBreakEvent e) {
	Player p = e.getPlayer();
	
	if(methods.in_game.contains(p)) {
		// In-game players may break only sandstone and bed blocks; breaking any other block is
		// cancelled and the Cannot_Break_Map message is sent, while players not in game are not
		// restricted here.
		if(e.getBlock().getType() != Material.SANDSTONE && e.getBlock().getType() != Material.BED_BLOCK) {
			e.setCancelled(true);
			p.sendMessage(prefix + yaml.getString("Cannot_Break_Map").replace("&", "§"));
		}	
	}	
	}
	
	//DAMAGE IN GAME EVENT
	@EventHandler
	public void Faszom(EntityDamageByEntityEvent e) {
	    // Only player-versus-player hits are handled; damage from mobs, projectiles or the
	    // environment passes through untouched.
	    if (!(e.getEntity() instanceof Player))
	      return;
	    if (!(e.getDamager() instanceof Player))
	      return;
	    
	    Player entity = (Player)e.getEntity();
	    
	    // A hit that would bring health to zero or below is cancelled instead, so a death never
	    // happens: with 4 health and 6 damage, p1 is sent to the red spawn and healed to 20, p2
	    // likewise to the blue spawn.
	    if (entity.getHealth() <= e.getDamage()) {
	        if(methods.getPlayer1() == entity) {
	            e.setCancelled(true);
	        	methods.RedTeamTeleport(entity);
	        	entity.setHealth(20D);
	        	entity.sendMessage(prefix + yaml.getString("Death_Message").replace("&", "§"));      
	        }
	        if(methods.getPlayer2() == entity) {
	            e.setCancelled(true);
	        	methods.BlueTeamTeleport(entity);
	        	entity.setHealth(20D);
	        	entity.sendMessage(prefix + yaml.getString("Death_Message").replace("&", "§"));      
	            }
	    }
	}
	
	//DEATH
	@EventHandler
	public void Meghalas(PlayerDeathEvent e) {
		// Keeping the inventory means an in-game player who does die keeps the items given by
		// InGameItems.
		if(e.getEntity() instanceof Player && methods.in_game.contains(e.getEntity())) {
			e.setKeepInventory(true);
		}
	}
	
	//RESPAWN
	@EventHandler
	public void Ujraeled(PlayerRespawnEvent e) {
		Player p = e.getPlayer();
		
		// The spawn section names a world plus coordinates and rotation written by setbluespawn;
		// yaw and pitch are applied on a new Location since its four-argument constructor leaves
		// them at zero.
		if(methods.in_game.contains(p) && methods.getPlayer2() == p) {
			World w = Bukkit.getServer().getWorld(getConfig().getString("blue_spawn.world"));
			double x = getConfig().getInt("blue_spawn.x");
			double y = getConfig().getInt("blue_spawn.y");
			double z = getConfig().getInt("blue_spawn.z");
			float yaw = (float) getConfig().getDouble("blue_spawn.yaw");
			float pitch = (float) getConfig().getDouble("blue_spawn.pitch");
			
			Location loc = new Location(w,x,y,z);
					 loc.setYaw(yaw);
					 loc.setPitch(pitch);
					 
			e.setRespawnLocation(loc);
		}	
		
		// Same lookup for the red slot p1, using the section written by setredspawn.
		if(methods.in_game.contains(p) && methods.getPlayer1() == p) {
			World w = Bukkit.getServer().getWorld(getConfig().getString("red_spawn.world"));
			double x = getConfig().getInt("red_spawn.x");
			double y = getConfig().getInt("red_spawn.y");
			double z = getConfig().getInt("red_spawn.z");
			float yaw = (float) getConfig().getDouble("red_spawn.yaw");
			float pitch = (float) getConfig().getDouble("red_spawn.pitch");
			
			Location loc = new Location(w,x,y,z);
					 loc.setYaw(yaw);
					 loc.setPitch(pitch);
					 
		    e.setRespawnLocation(loc);	 
		}	
	}

	//LEAVE ARENA METHOD TO FALLBACK SERVER
	public static void BungeeLeaveGame(Player p) {
		// Builds a BungeeCord plugin message of two UTF strings, the Connect subcommand and the
		// Fallback_Server name, which the proxy uses to move the player to that server.
		ByteArrayDataOutput out = ByteStreams.newDataOutput();
		try {
		out.writeUTF("Connect");
		out.writeUTF(yaml2.getString("Fallback_Server"));

		}catch (Exception ex) {
		System.err.println("Cannot joined!");
		ex.printStackTrace();
		}
		// The message travels over the player's own connection, so the player must be online, and
		// the channel registered in onEnable.
		p.sendPluginMessage(plugin, "BungeeCord", out.toByteArray());	
		}
	
	/**
	 * Initialised after yaml2 in textual order, so it reads Game_Start_Time from the settings file
	 * at class load (0 if the key is absent); onEnable then overwrites it with -1.
	 */
	public static int cd = yaml2.getInt("Game_Start_Time");
	
	//TIMER METHOD
	public void StartCountdown() {
		// Runs every 20 ticks with no initial delay, so cd acts as a seconds counter shared with
		// the leave command and any other code that sets it.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {	
			
			@Override
			public void run() {
				
				// Chat announcements go out only at 19, 15, 10, 5, 3, 2 and 1 seconds; other
				// values only update the level bar and scoreboard below.
				if(cd == 19) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}
				
				if(cd == 15) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}
				
				if(cd == 10) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}
				
				if(cd == 5) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}
				
				if(cd == 3) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}

				if(cd == 2) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}
				
				if(cd == 1) {
					for(Player inLobby : methods.in_lobby) {
						inLobby.sendMessage(prefix + yaml.getString("Game_Starting").replace("&", "§") + cd);
					}
				}
				
				// -1 is the idle state and does nothing, which also stops the game start from
				// firing repeatedly once it has run.
				if(cd == -1)	{

			}else if(cd == 0) {
				
				// Decrementing first puts cd at -1, so the start logic below runs only once per
				// countdown.
				cd--;
				
			    for(Player in_lobby : methods.in_lobby){
			    in_lobby.setLevel(0);
			    in_lobby.setExp(0F);
			    methods.RemoveScoreboard(in_lobby);
				in_lobby.sendMessage(prefix + yaml.getString("Game_Success_Start").replace("&", "§"));
				in_lobby.sendTitle(yaml.getString("Game_Started_Title").replace("&", "§"), yaml.getString("Game_Started_Subtitle").replace("&", "§"));
				methods.in_game.add(in_lobby);
				methods.ResetPlayer(in_lobby);
				methods.InGameItems(in_lobby);
				WorldBlocks.reset(in_lobby, in_lobby.getWorld());
				PlacedBlocks.reset(in_lobby, in_lobby.getWorld());
			}
				
			// After every lobby player has been moved into the game set, slot p2 goes to the blue
			// spawn and p1 to the red spawn, and both slots are taken out of the lobby set.
			methods.BlueTeamTeleport(methods.p2);
			methods.RedTeamTeleport(methods.p1);
			methods.in_lobby.remove(methods.p1);
			methods.in_lobby.remove(methods.p2);
			}else {
				for(Player in_lobby : methods.in_lobby) {
					
					// The experience level shows the remaining seconds, e.g. cd 12 shows level 12.
					in_lobby.setLevel(cd);
				
					ScoreboardManager manager1 = Bukkit.getScoreboardManager();
					// A new scoreboard is built for each lobby player every second rather than
					// updating one, so the player count and counter lines always show the current
					// values.
					Scoreboard scoreboard1 = manager1.getNewScoreboard();
					Objective objective1 = scoreboard1.registerNewObjective("Title", "dummy");
					
					objective1.setDisplaySlot(DisplaySlot.SIDEBAR);
					objective1.setDisplayName(yaml.getString("Scoreboard_Displayname").replace("&", "§")); //MLG Rush
					Date now = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
					Score s = objective1.getScore("§7" + format.format(now));	
					Score s2 = objective1.getScore("§a§f§f§f§f§f§f§f§f");	
					Score s3 = objective1.getScore(yaml.getString("Scoreboard_Map").replace("&", "§") + in_lobby.getLocation().getWorld().getName()); //Map: world name
					Score s4 = objective1.getScore("§a§f§f§f§f§a§s"); //Spacer
					Score s5 = objective1.getScore(yaml.getString("Scoreboard_Players").replace("&", "§") + methods.in_lobby.size() + "§b/2"); //Pl:
					Score s7 = objective1.getScore(yaml.getString("LobbyScoreboard_Counter").replace("&", "§") + cd); //Start:
					Score s8 = objective1.getScore("§f§b§b§b§e§a§e§e§e§7§9§3§2"); //Spacer
					Score s6 = objective1.getScore(yaml.getString("Scoreboard_Footer").replace("&", "§")); //Footer
					//Set Score
					s.setScore(7);
					s2.setScore(6);
					s3.setScore(5);
					s5.setScore(4);	
					s4.setScore(3);
					s7.setScore(2);
					s8.setScore(1);
					s6.setScore(0);
					//Set Scoreboard
					in_lobby.setScoreboard(scoreboard1);

					}
				// Decrementing only after the scoreboard is drawn means the value shown is the one
				// for this second; from 20, the game starts on the run where cd has reached 0.
				cd--; 
				}
			}
		}, 0*20L, 1*20L);
	}

	//COMMANDS
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args) {
					
			// Every command from the console or other non-player senders is refused, since all
			// subcommands cast the sender to Player.
			if(sender instanceof Player) {


	// Each branch below is a separate if, so one call can match several of them, such as a usage
	// message plus nothing else for no arguments; unknown single arguments produce no reply.
	if (cmd.getName().equalsIgnoreCase("mlgrush")) {
				if (args.length == 0) {
					sender.sendMessage("§cUsage: /mlgrush help - List all commmands.");
				}
				if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
					if(sender.hasPermission("mlgrush.admin")) {	
						methods.HelpCommands((Player)sender);
					}else {
						sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
					}
				}
				
				if (args.length == 1) {	
					if(args[0].equalsIgnoreCase("setbluebed")) {
						if(sender.hasPermission("mlgrush.admin")) {	
							// Bed positions are stored as block coordinates, since a bed is
							// identified by its block, while spawns and lobbies below store exact
							// coordinates with yaw and pitch.
							getConfig().set("blue_bed.world", ((Player) sender).getLocation().getWorld().getName());
							getConfig().set("blue_bed.x", ((Player) sender).getLocation().getBlockX());
							getConfig().set("blue_bed.y", ((Player) sender).getLocation().getBlockY());
							getConfig().set("blue_bed.z", ((Player) sender).getLocation().getBlockZ());
							saveConfig();
							sender.sendMessage(prefix + "§aSuccessfully set §b§lBLUE BED§a.");
						}else{
							sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
						} 	
					}
					if(args[0].equalsIgnoreCase("setredbed")) {
						if(sender.hasPermission("mlgrush.admin")) {	
							getConfig().set("red_bed.world", ((Player) sender).getLocation().getWorld().getName());
							getConfig().set("red_bed.x", ((Player) sender).getLocation().getBlockX());
							getConfig().set("red_bed.y", ((Player) sender).getLocation().getBlockY());
							getConfig().set("red_bed.z", ((Player) sender).getLocation().getBlockZ());
							saveConfig();
							sender.sendMessage(prefix + "§aSuccessfully set §c§lRED BED§a.");
						}else{
							sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
						}	
					}
					if(args[0].equalsIgnoreCase("setredspawn")) {
						if(sender.hasPermission("mlgrush.admin")) {	
							getConfig().set("red_spawn.world", ((Player) sender).getLocation().getWorld().getName());
							// The full-precision position and rotation saved here are read back by
							// the respawn handler for the red slot.
							getConfig().set("red_spawn.x", ((Player) sender).getLocation().getX());
							getConfig().set("red_spawn.y", ((Player) sender).getLocation().getY());
							getConfig().set("red_spawn.z", ((Player) sender).getLocation().getZ());
							getConfig().set("red_spawn.yaw", ((Player) sender).getLocation().getYaw());
							getConfig().set("red_spawn.pitch", ((Player) sender).getLocation().getPitch());
							saveConfig();
							sender.sendMessage(prefix + "§aSuccessfully set §c§lRED SPAWN§a.");
						}else{
							sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
						} 
					}
					if(args[0].equalsIgnoreCase("setbluespawn")) {
						if(sender.hasPermission("mlgrush.admin")) {	
							getConfig().set("blue_spawn.world", ((Player) sender).getLocation().getWorld().getName());
							getConfig().set("blue_spawn.x", ((Player) sender).getLocation().getX());
							getConfig().set("blue_spawn.y", ((Player) sender).getLocation().getY());
							getConfig().set("blue_spawn.z", ((Player) sender).getLocation().getZ());
							getConfig().set("blue_spawn.yaw", ((Player) sender).getLocation().getYaw());
							getConfig().set("blue_spawn.pitch", ((Player) sender).getLocation().getPitch());
							saveConfig();
							sender.sendMessage(prefix + "§aSuccessfully set §b§lBLUE SPAWN§a.");
						}else{
							sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
						} 	
					}
					if(args[0].equalsIgnoreCase("setlobby")) {
						if(sender.hasPermission("mlgrush.admin")) {	
							getConfig().set("lobby.world", ((Player) sender).getLocation().getWorld().getName());
							getConfig().set("lobby.x", ((Player) sender).getLocation().getX());
							getConfig().set("lobby.y", ((Player) sender).getLocation().getY());
							getConfig().set("lobby.z", ((Player) sender).getLocation().getZ());
							getConfig().set("lobby.yaw", ((Player) sender).getLocation().getYaw());
							getConfig().set("lobby.pitch", ((Player) sender).getLocation().getPitch());
							saveConfig();
							sender.sendMessage(prefix + "§aSuccessfully set §3§lLOBBY§a.");
						}else{
							sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
						} 	
					}
					if(args[0].equalsIgnoreCase("setmainlobby")) {
						if(sender.hasPermission("mlgrush.admin")) {	
							getConfig().set("mainlobby.world", ((Player) sender).getLocation().getWorld().getName());
							getConfig().set("mainlobby.x", ((Player) sender).getLocation().getX());
							getConfig().set("mainlobby.y", ((Player) sender).getLocation().getY());
							getConfig().set("mainlobby.z", ((Player) sender).getLocation().getZ());
							getConfig().set("mainlobby.yaw", ((Player) sender).getLocation().getYaw());
							getConfig().set("mainlobby.pitch", ((Player) sender).getLocation().getPitch());
							saveConfig();
							sender.sendMessage(prefix + "§aSuccessfully set §3§lMAIN LOBBY§a.");
						}else{
							sender.sendMessage(prefix + yaml.getString("No_Permission").replace("&", "§"));
						} 	
					}
					if(args[0].equalsIgnoreCase("join")) {
						// Direct joining is only allowed outside Bungee_Mode; with it on, the
						// command answers with the When_Bungee_Mode_Active message.
						if(!yaml2.getBoolean("Bungee_Mode")) {	
						methods.StartGames((Player)sender);
						}else {
							sender.sendMessage(prefix + yaml.getString("When_Bungee_Mode_Active").replace("&", "§"));
						}
					}
					
					if(args[0].equalsIgnoreCase("reload")) {
						// Reassigning the static yaml and yaml2 fields makes later reads in this
						// class and any code reading these fields see the edited files.
						reloadConfig();
						yaml = YamlConfiguration.loadConfiguration(file);
						yaml2 = YamlConfiguration.loadConfiguration(file2);			
						sender.sendMessage(prefix + "The plugin successfully reloaded!");
					}
					if(args[0].equalsIgnoreCase("leave")) {
						Player p = (Player)sender;
						
					// Only a player in one of the two arena slots can leave; setting cd to -1
					// afterwards halts any running countdown.
					if(methods.getPlayer1() == p || methods.getPlayer2() == p) {
						methods.LeaveArena((Player)sender);				
						cd = -1;				
					}else {
						p.sendMessage(prefix + yaml.getString("Not_In_Arena").replace("&", "§"));
					    }	
				    }
			     }
             }
						
            }else{
                 sender.sendMessage(prefix + "§cYou are not a player, so you can't do this!");
                }
                    return true;
}
}
