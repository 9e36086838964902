// Stand-in for a Minecraft server (the host program, not rebuilt here): it loads plugin jars as a
// server does, ticks 20 times a second, and takes typed console lines for the console and for
// players. It prints every line that goes to the console or to a player, marked with who got it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
    private static final String HELP = "Lines: join <player> [op] | perm <player> <permission> | cmd <player> <command...>"
            + " | place <player> <material> <world> <x> <y> <z> | break <player> <material> <data> <world> <x> <y> <z>"
            + " | stop | any other line runs as a console command, such as: hexp reload";

    private final File root;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final Map<String, StandInWorld> worlds = new HashMap<>();
    private final List<Object[]> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stand-in async");
        thread.setDaemon(true);
        return thread;
    });
    private final List<String> output = new ArrayList<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override public void sendMessage(String message) { print("[console] " + message); }
        @Override public String getName() { return "CONSOLE"; }
        @Override public boolean hasPermission(String name) { return true; }
        @Override public boolean isOp() { return true; }
    };
    private volatile long currentTick;
    private boolean stopped;

    /** A server whose plugins keep their data under root/plugins. */
    public StandInServer(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    /** Start: java -jar stubs-server.jar [--placeholderapi] plugin.jar..., then type lines. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."));
        server.print("[server] " + HELP);
        if (Arrays.asList(args).contains("--placeholderapi")) server.enablePlaceholderAPI();
        for (String arg : args) {
            if (!arg.startsWith("--")) server.load(new URLClassLoader(new URL[] {new File(arg).toURI().toURL()}, StandInServer.class.getClassLoader()));
        }
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) lines.add(line);
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (!server.stopped) {
            long next = System.currentTimeMillis() + 50;
            for (String line; !server.stopped && (line = lines.poll()) != null; ) server.dispatch(line);
            if (!server.stopped) server.tick(1);
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /** Loads and enables the plugin whose plugin.yml the class loader holds. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        enable(plugin, description);
        return plugin;
    }

    /** Enables the PlaceholderAPI stand-in, a plugin named PlaceholderAPI. */
    public void enablePlaceholderAPI() {
        enable(new PlaceholderAPIPlugin(), new PluginDescriptionFile("PlaceholderAPI", "2.11.5", PlaceholderAPIPlugin.class.getName()));
    }

    private void enable(JavaPlugin plugin, PluginDescriptionFile description) {
        plugin.init(description, new File(new File(root, "plugins"), description.getName()));
        plugins.put(description.getName(), plugin);
        print("[server] Enabling " + description.getName() + " v" + description.getVersion());
        try {
            plugin.setEnabled(true);
        } catch (Throwable e) {
            print("[server] Error occurred while enabling " + description.getName() + ": " + e);
            e.printStackTrace();
        }
    }

    /** Runs one typed console line. */
    public void dispatch(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            switch (words[0]) {
                case "":
                    return;
                case "stop":
                    stop();
                    return;
                case "join":
                    StandInPlayer joined = new StandInPlayer(this, words[1], words.length > 2 && words[2].equals("op"), world("world"));
                    players.put(words[1], joined);
                    print("[server] " + words[1] + " joined the game" + (joined.isOp() ? " (op)" : ""));
                    callEvent(new PlayerJoinEvent(joined, words[1] + " joined the game"));
                    return;
                case "perm":
                    player(words[1]).grant(words[2]);
                    print("[server] " + words[1] + " was given " + words[2]);
                    return;
                case "cmd":
                    dispatchCommand(player(words[1]), line.trim().split("\\s+", 3)[2]);
                    return;
                case "place":
                    StandInPlayer placer = player(words[1]);
                    BlockPlaceEvent placed = new BlockPlaceEvent(placer.moveTo(block(words[2], "0", words, 3)), placer);
                    print("[server] " + words[1] + " placed " + words[2].toUpperCase() + " at " + String.join(" ", Arrays.copyOfRange(words, 3, 7)));
                    callEvent(placed);
                    return;
                case "break":
                    StandInPlayer breaker = player(words[1]);
                    BlockBreakEvent event = new BlockBreakEvent(breaker.moveTo(block(words[2], words[3], words, 4)), breaker);
                    print("[server] " + words[1] + " broke " + words[2].toUpperCase() + " (data " + words[3] + ") at " + String.join(" ", Arrays.copyOfRange(words, 4, 8)));
                    callEvent(event);
                    if (!event.isCancelled() && event.getExpToDrop() > 0) print("[" + words[4] + "] the block dropped " + event.getExpToDrop() + " experience");
                    return;
                default:
                    dispatchCommand(console, line.trim());
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            print("[server] Could not read that line (" + e.getMessage() + "). " + HELP);
        }
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = players.get(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " has joined");
        return player;
    }

    private StandInWorld.StandInBlock block(String material, String data, String[] words, int at) {
        Material type = Material.matchMaterial(material);
        if (type == null) throw new IllegalArgumentException("unknown material " + material);
        Location location = new Location(world(words[at]), Integer.parseInt(words[at + 1]), Integer.parseInt(words[at + 2]), Integer.parseInt(words[at + 3]));
        return new StandInWorld.StandInBlock(type, Byte.parseByte(data), location);
    }

    private StandInWorld world(String name) {
        return worlds.computeIfAbsent(name, n -> new StandInWorld(this, n));
    }

    private void dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceFirst("^/", "").split("\\s+");
        for (JavaPlugin plugin : plugins.values()) {
            PluginCommand command = plugin.getCommand(words[0].toLowerCase());
            if (command == null) continue;
            try {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (Throwable e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command: " + e);
                e.printStackTrace();
            }
            return;
        }
        sender.sendMessage("Unknown command: " + words[0]);
    }

    /** Advances the server by the given number of ticks, running the tasks that fall due. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            List<Runnable> due = new ArrayList<>();
            synchronized (tasks) {
                for (Iterator<Object[]> it = tasks.iterator(); it.hasNext(); ) {
                    Object[] task = it.next();
                    if ((long) task[0] <= currentTick) {
                        due.add((Runnable) task[1]);
                        it.remove();
                    }
                }
            }
            for (Runnable task : due) {
                try {
                    task.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** Waits until the asynchronous tasks handed in so far have finished. */
    public void awaitAsync() throws Exception {
        async.submit(() -> { }).get();
    }

    /** Disables every plugin, last loaded first. */
    public void stop() {
        if (stopped) return;
        stopped = true;
        List<JavaPlugin> loaded = new ArrayList<>(plugins.values());
        for (int i = loaded.size() - 1; i >= 0; i--) {
            print("[server] Disabling " + loaded.get(i).getName());
            loaded.get(i).setEnabled(false);
        }
        async.shutdown();
    }

    void print(String line) {
        synchronized (output) {
            output.add(line);
        }
        System.out.println(line);
    }

    /** Every line printed since the last call. */
    public String takeOutput() {
        synchronized (output) {
            String lines = String.join("\n", output);
            output.clear();
            return lines;
        }
    }

    /**
     * The version strings are fixed values, whatever server the plugin is later run on.
     */
    @Override public String getVersion() { return "stand-in (MC: 1.20.1)"; }
    @Override public String getBukkitVersion() { return "1.20.1-R0.1-SNAPSHOT"; }
    @Override public ConsoleCommandSender getConsoleSender() { return console; }
    @Override public PluginManager getPluginManager() { return this; }
    @Override public BukkitScheduler getScheduler() { return this; }
    @Override public World getWorld(String name) { return world(name); }

    @Override public Plugin getPlugin(String name) { return plugins.get(name); }

    @Override
    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods, inherited ones included, are found here, so a private @EventHandler
        // method is never registered, while Bukkit also scans a listener's declared methods; the
        // plugin argument is ignored, where Bukkit refuses to register for a plugin that is not
        // enabled.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1 && Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                method.setAccessible(true);
                handlers.add(new Object[] {listener, method});
            }
        }
    }

    /**
     * Handlers run in the order they were registered, with no regard for EventPriority or
     * ignoreCancelled, so a handler marked ignoreCancelled still sees a cancelled event here,
     * unlike Bukkit, which sorts handlers by priority and skips those ones.
     */
    @Override
    public void callEvent(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[0], event);
            } catch (Exception e) {
                print("[server] Could not pass event " + event.getClass().getSimpleName() + " to " + handler[0].getClass().getName() + ": " + e.getCause());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        synchronized (tasks) {
            tasks.add(new Object[] {currentTick + Math.max(1, delay), task});
        }
    }

    /**
     * The single-thread executor runs asynchronous tasks one at a time in the order they were
     * handed in, whereas Bukkit's scheduler uses a pool in which such tasks may run at the same
     * time.
     */
    @Override
    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        async.execute(task);
    }
}
