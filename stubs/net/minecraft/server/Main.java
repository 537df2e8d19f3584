// Stand-in for Minecraft's dedicated server and its console: it starts the main entrypoints of
// fabric.mod.json as Fabric does, then plays players joining, dying and typing commands.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_11560;
import net.minecraft.class_1282;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

public class Main {
    private final MinecraftServer server;
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    private int joins;

    // host names the singleplayer host, null on a dedicated server
    public Main(String host) throws Exception {
        String modJson = new String(Main.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        Matcher main = Pattern.compile("\"main\"\\s*:\\s*\\[([^]]*)]").matcher(modJson);
        // Only plain string entries of the main array are loaded, and no server entrypoints run,
        // while Fabric also runs server entrypoints on a dedicated server.
        Matcher entrypoint = Pattern.compile("\"([^\"]+)\"").matcher(main.find() ? main.group(1) : "");
        while (entrypoint.find()) {
            ((ModInitializer) Class.forName(entrypoint.group(1)).getConstructor().newInstance()).onInitialize();
        }
        server = new MinecraftServer(host);
        // Commands are registered once here; Fabric fires this callback again on each /reload.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157(),
                host != null ? class_2170.class_5364.INTEGRATED : class_2170.class_5364.DEDICATED);
    }

    public void console(String line) {
        String[] words = line.split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        try {
            switch (words[0]) {
                case "join" -> join(rest);
                case "op" -> {
                    server.method_3760().operators.add(rest);
                    System.out.println("[" + rest + " is now an operator]");
                }
                case "die" -> ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(player(rest), new class_1282());
                case "tab" -> {
                    String[] typed = rest.split(" ", 2);
                    System.out.println("[suggestions for " + typed[0] + "] "
                            + dispatcher.suggestions(typed[1], player(typed[0]).method_64396()));
                }
                case "stop" -> {
                    // Only SERVER_STOPPING fires; Minecraft's shutdown also fires SERVER_STOPPED
                    // afterwards.
                    ServerLifecycleEvents.SERVER_STOPPING.invoker().stopping(server);
                    System.out.println("[server stopped]");
                }
                default -> {
                    boolean console = line.startsWith("/");
                    if (!console && !rest.startsWith("/")) throw new IllegalArgumentException("Unknown line: " + line);
                    class_2168 source = console ? new class_2168(server, "Server", null) : player(words[0]).method_64396();
                    try {
                        dispatcher.execute((console ? line : rest).substring(1), source);
                    } catch (CommandSyntaxException e) {
                        System.out.println("[to " + source.method_9214() + "] " + e.getMessage());
                    }
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            System.out.println("[console] " + e.getMessage());
        }
    }

    private void join(String name) {
        if (server.method_3760().method_14563().method_14640(class_11560.method_72371(name)) != null) {
            System.out.println("[" + name + " refused: banned]");
            return;
        }
        class_3222 player = new class_3222(new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name),
                server.world, new class_2338(joins++, 64, 0));
        server.method_3760().method_14571().add(player);
        System.out.println("[" + name + " joined at " + player.method_24515() + "]");
        // The packet sender is passed as null, where Fabric gives a real sender.
        ServerPlayConnectionEvents.JOIN.invoker().joined(player.field_13987, null, server);
    }

    private class_3222 player(String name) {
        return server.method_3760().method_14571().stream().filter(p -> p.method_7334().name().equals(name))
                .findFirst().orElseThrow(() -> new IllegalArgumentException(name + " is not online"));
    }

    // java net.minecraft.server.Main [--singleplayer HOST], then console lines until stop
    public static void main(String[] args) throws Exception {
        int singleplayer = Arrays.asList(args).indexOf("--singleplayer");
        Main main = new Main(singleplayer < 0 ? null : args[singleplayer + 1]);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        do {
            line = in.readLine();
            main.console(line == null ? "stop" : line);
        } while (line != null && !line.equals("stop"));
    }
}
