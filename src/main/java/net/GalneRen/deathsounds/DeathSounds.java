/*
 * Plays a configured sound where a player dies and then, if enabled, kicks or bans that player,
 * with operators and the singleplayer host exempt from both. Three static stores are loaded from a
 * config folder at startup: settings, the allowed-player list and temporary-ban expiry times. The
 * /deathsettings and /soundpermissions commands change them, and each change is written back to
 * disk at once and again when the server stops. Temporary bans live only in this mod's own file
 * and are enforced by disconnecting the player on join until the stored time passes, while
 * indefinite bans go to the server's own ban list. Command access is gated by isAllowed, which
 * accepts operators, the host and names in the allowed list.
 */
package net.GalneRen.deathsounds;

import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11560;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3336;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * DeathSounds mod:
 * - Plays a configurable sound on player death.
 * - Optional feature: kick or ban the player on death, with an optional custom message.
 * - If kick or ban is enabled, OPs are exempt for both kick and ban actions.
 * - Ban feature: configurable duration; prevents rejoin and shows a countdown message.
 * - Allows operators and configured allowed players to run /deathsettings commands.
 */
public class DeathSounds implements ModInitializer {

    // Paths for config folder and files
    private static final Path CONFIG_ROOT = FabricLoader.getInstance().getConfigDir().resolve("DeathSoundsConfig");
    /**
     * Key=value text in java.util.Properties format; keys absent from the file fall back to the
     * default given at each getProperty call.
     */
    private static final Path SETTINGS_FILE = CONFIG_ROOT.resolve("deathsettings.properties");
    /**
     * One player name per line; names are trimmed and lowercased when loaded, and blank lines are
     * skipped.
     */
    private static final Path ALLOWED_FILE = CONFIG_ROOT.resolve("allowed-people.txt");
    /**
     * Maps each lowercased player name to the epoch-millisecond time at which that player's
     * temporary ban ends.
     */
    private static final Path TEMPBAN_FILE = CONFIG_ROOT.resolve("tempbans.properties");

    // Runtime storage
    private static final List<String> allowedPlayers = new ArrayList<>();
    /**
     * Shared by the death handler and the settings commands; every value is stored as a string and
     * parsed again each time it is read.
     */
    private static final Properties settings = new Properties();
    /**
     * Values are expiry times as decimal text, e.g. a 30-minute ban set at time T stores T +
     * 1800000.
     */
    private static final Properties tempbans = new Properties();

    // Defaults
    private static final class_2960 DEFAULT_SOUND = class_2960.method_60655("minecraft", "entity.wither.spawn");
    /**
     * Sets the order in which the list subcommand prints settings; the names must match the keys
     * used by loadSettings and the death handler.
     */
    private static final String[] SETTING_KEYS = {
            "DeathSound", "SoundVolume", "SoundPitch", "KickOnDeath", "BanOnDeath", "KickText", "BanDuration"
    };

    /**
     * The stores are loaded before any handler is registered, so the first join, command or death
     * already sees the saved state.
     */
    @Override
    public void onInitialize() {
        // Ensure config folder exists
        try { if (!Files.exists(CONFIG_ROOT)) Files.createDirectories(CONFIG_ROOT); } catch (IOException ignored) {}

        // Each loader creates its file if missing, which needs the folder made above; I/O errors
        // are swallowed and leave that store as it was.
        loadAllowedPlayers();
        loadSettings();
        loadTempbans();

        // Changes are already saved as they happen; this final write covers whatever is in memory
        // at shutdown.
        ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
            saveSettings(server);
            saveTempbans();
            saveAllowedPlayers();
        });

        // Block banned players at join
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            class_3222 player = handler.field_14140;
            String name = player.method_7334().name().toLowerCase();
            // Only temporary bans are checked here; indefinite bans are put on the server's ban
            // list and never enter this map.
            if (tempbans.containsKey(name)) {
                long expires = Long.parseLong(tempbans.getProperty(name));
                long now = System.currentTimeMillis();
                // A stored value of 0 or less, or one already past, counts as expired and is
                // dropped in the else branch.
                if (expires > 0 && now < expires) {
                    long remaining = expires - now;
                    // Remaining 3,725,000 ms gives 3,725,000 / 3,600,000 = 1 h, (3,725,000 %
                    // 3,600,000) / 60,000 = 2 m and (3,725,000 % 60,000) / 1000 = 5 s, shown as
                    // "1h 2m 5s"; hours are not capped at 24.
                    long hours = remaining / (60 * 60 * 1000);
                    long minutes = (remaining % (60 * 60 * 1000)) / (60 * 1000);
                    long seconds = (remaining % (60 * 1000)) / 1000;
                    player.field_13987.method_52396(class_2561.method_43470(
                            "§c§l[DeathSounds] §fBanned for dying. Expires in " + hours + "h " +
                                    minutes + "m " + seconds + "s"));
                } else {
                    // Expired
                    tempbans.remove(name);
                    // Persists the removal so the expired entry is not read back from the file on
                    // the next start.
                    saveTempbans();
                }
            }
        });
        // The whole /deathsettings tree requires isAllowed; under /soundpermissions, add, remove
        // and list require it, while help is offered only to sources that fail it.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // /deathsettings (sound + toggles)
            dispatcher.register(class_2170.method_9247("deathsettings")
                    .requires(DeathSounds::isAllowed)
                    .then(class_2170.method_9247("deathsound")
                            .then(class_2170.method_9244("sound", StringArgumentType.word())
                                    .suggests((ctx, builder) -> {
                                        // Matching is by substring, not prefix: typing "wither"
                                        // offers every ID containing it. IDs in the minecraft
                                        // namespace lose their 10-character "minecraft:" prefix,
                                        // e.g. "minecraft:entity.wither.spawn" becomes
                                        // "entity.wither.spawn", while other namespaces keep
                                        // theirs.
                                        String input = builder.getRemainingLowerCase();

                                        // Suggest all sound IDs from the registry
                                        class_7923.field_41172.method_46754()
                                                .map(key -> key.method_29177().toString())
                                                .map(id -> id.startsWith("minecraft:") ? id.substring(10) : id)
                                                .filter(id -> id.contains(input))
                                                .forEach(builder::suggest);

                                        return builder.buildFuture();
                                    })
                                    .executes(DeathSounds::executeDeathSound)))
                    .then(class_2170.method_9247("soundvolume")
                            .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.01f, 1.0f))
                                    .executes(DeathSounds::executeSettingsSet)))
                    .then(class_2170.method_9247("soundpitch")
                            .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.01f, 2.0f))
                                    .executes(DeathSounds::executeSettingsSet)))
                    .then(class_2170.method_9247("kickondeath")
                            .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                    .executes(DeathSounds::executeSettingsSet)))
                    .then(class_2170.method_9247("banondeath")
                            .then(class_2170.method_9244("value", BoolArgumentType.bool())
                                    .executes(DeathSounds::executeSettingsSet)))
                    .then(class_2170.method_9247("kicktext")
                            .then(class_2170.method_9244("value", StringArgumentType.greedyString())
                                    .executes(DeathSounds::executeSettingsSet)))
                    .then(class_2170.method_9247("banduration")
                            .then(class_2170.method_9244("value", StringArgumentType.word())
                                    .executes(DeathSounds::executeSettingsSet)))
                    .then(class_2170.method_9247("unban")
                            .then(class_2170.method_9244("player", StringArgumentType.word())
                                    .executes(DeathSounds::executeUnban)))
                    .then(class_2170.method_9247("list")
                            .executes(DeathSounds::executeSettingsList))
            );

            // /soundpermissions (manage allowed players)
            dispatcher.register(class_2170.method_9247("soundpermissions")
                    .then(class_2170.method_9247("add")
                            .requires(DeathSounds::isAllowed)
                            .then(class_2170.method_9244("player", StringArgumentType.word())
                                    .suggests((ctx, builder) -> {
                                        // Offers online players whose lowercased name is not yet
                                        // allowed and matches the typed text; the suggestion keeps
                                        // the player's own capitalisation.
                                        MinecraftServer server = ctx.getSource().method_9211();
                                        String remaining = builder.getRemainingLowerCase();
                                        for (class_3222 p : server.method_3760().method_14571()) {
                                            String name = p.method_7334().name();
                                            if (!allowedPlayers.contains(name.toLowerCase())
                                                    && class_2172.method_27136(remaining, name.toLowerCase())) {
                                                builder.suggest(name);
                                            }
                                        }
                                        return builder.buildFuture();
                                    })
                                    .executes(DeathSounds::executePermissionsAdd)))
                    .then(class_2170.method_9247("remove")
                            .requires(DeathSounds::isAllowed)
                            .then(class_2170.method_9244("player", StringArgumentType.word())
                                    .suggests((ctx, builder) -> {
                                        // Allowed names are already lowercase, so they are offered
                                        // exactly as stored.
                                        String remaining = builder.getRemainingLowerCase();
                                        for (String name : allowedPlayers) {
                                            if (class_2172.method_27136(remaining, name)) {
                                                builder.suggest(name);
                                            }
                                        }
                                        return builder.buildFuture();
                                    })
                                    .executes(DeathSounds::executePermissionsRemove)))
                    .then(class_2170.method_9247("list")
                            .requires(DeathSounds::isAllowed)
                            .executes(DeathSounds::executePermissionsList))
                    .then(class_2170.method_9247("help")
                            .requires(source -> !isAllowed(source))
                            .executes(DeathSounds::executePermissionsHelp)));
        });

        // Play sound and apply kick/ban
        ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
            // Only player deaths play the sound or lead to kick or ban; other living entities
            // return here.
            if (!(entity instanceof class_3222)) return;
            class_3222 player = (class_3222) entity;
            class_3218 world = player.method_51469();
            MinecraftServer server = world.method_8503();

            // Play death sound
            String soundId = settings.getProperty("DeathSound", DEFAULT_SOUND.toString());
            // The stored text is parsed again on each death, so a changed sound takes effect on
            // the next death.
            class_2960 id = class_2960.method_60654(soundId);
            // Unparseable volume or pitch text becomes 1.0 through parseFloat.
            float volume = parseFloat(settings.getProperty("SoundVolume", "1.0"));
            float pitch = parseFloat(settings.getProperty("SoundPitch", "1.0"));
            // An ID not in the sound registry plays nothing, but kick and ban below still run.
            if (class_7923.field_41172.method_10250(id)) {
                class_3414 sound = class_7923.field_41172.method_63535(id);
                world.method_8396(null, player.method_24515(),
                        sound, class_3419.field_15248, volume, pitch);
            }

            // Gather config
            boolean kick = Boolean.parseBoolean(settings.getProperty("KickOnDeath", "false"));
            // Any value other than "true", ignoring case, reads as false under
            // Boolean.parseBoolean.
            boolean ban = Boolean.parseBoolean(settings.getProperty("BanOnDeath", "false"));
            String kt = settings.getProperty("KickText", "You died.").trim();
            // Lowercased so that "INF" matches the checks below.
            String durationStr = settings.getProperty("BanDuration", "0").toLowerCase();

            // Exempt OPs
            try {
                // Checked only when kick or ban is on, so operators see the notice only then;
                // returning here skips both actions.
                if ((kick || ban) && isOpOrHost(player.method_64396())) {
                    player.method_7353(class_2561.method_43470("§c§l[DeathSounds] §fBecause you are an Operator you are safe from bans or kicks"), false);
                    return;
                }
            }
            catch (Exception e) {
                throw new RuntimeException(e);
            }

            // Kick
            if (kick) {
                // A KickText that is empty after trimming falls back to "You died.".
                String reason = !kt.isEmpty() ? kt : "You died.";
                player.field_13987.method_52396(class_2561.method_43470("§c§l[DeathSounds] §f" + reason));
            }

            // Ban
            if (ban) {
                // The ban message echoes the stored text as minutes, e.g. "30" reads "expires in
                // 30 minutes" and "1" drops the plural s.
                long duration; // in ms
                // "0", "inf" and "infinite" all mean an indefinite ban.
                if (durationStr.equals("0") || durationStr.equals("inf") || durationStr.equals("infinite")) {
                    duration = 0; // indefinite
                } else {
                    try {
                        // Minutes to milliseconds: "30" gives 30 * 60 * 1000 = 1,800,000.
                        duration = Long.parseLong(durationStr) * 60 * 1000; // minutes to ms
                    } catch (Exception e) {
                        // Text that is not a whole number, such as "1.5", also becomes an
                        // indefinite ban.
                        duration = 0; // default to indefinite if invalid
                    }
                }

                String nameLower = player.method_7334().name().toLowerCase();
                // Indefinite bans go by profile name to the server ban list, which this mod's join
                // check does not read; executeUnban removes them from there separately.
                if (duration == 0) {
                    // Permanent Minecraft ban
                    assert server != null;
                    server.method_3760().method_14563()
                            .method_74006(new class_3336(
                                    class_11560.method_72371(player.method_7334().name()))
                            );
                } else {
                    // Temporary ban
                    tempbans.setProperty(nameLower, String.valueOf(System.currentTimeMillis() + duration));
                    // Written immediately rather than waiting for the shutdown hook.
                    saveTempbans();
                }

                // Kick banned player
                player.field_13987.method_52396(class_2561.method_43470(
                        duration == 0
                                ? "§c§l[DeathSounds] §fBanned for dying indefinitely."
                                : "§c§l[DeathSounds] §fBanned for dying; expires in §b" + durationStr + " minute" + (durationStr.equals("1") ? "" : "s")
                ));
            }
        });
    }

    // === Load/save data ===

    private static void loadAllowedPlayers() {
        // An empty file is created on first run. clear() runs only after a successful read, so a
        // failed read keeps the current list; duplicate lines in the file are kept.
        try {
            if (!Files.exists(ALLOWED_FILE)) Files.createFile(ALLOWED_FILE);
            List<String> lines = Files.readAllLines(ALLOWED_FILE, StandardCharsets.UTF_8);
            allowedPlayers.clear();
            for (String l : lines) {
                String t = l.trim().toLowerCase();
                if (!t.isEmpty()) allowedPlayers.add(t);
            }
        } catch (IOException ignored) {}
    }

    /**
     * With no file, the defaults are set and written out and nothing is read. With a file, load
     * merges its keys into settings; keys it lacks stay unset and fall back to the default named
     * at each read.
     */
    private static void loadSettings() {
        try {
            if (!Files.exists(SETTINGS_FILE)) {
                settings.setProperty("DeathSound", DEFAULT_SOUND.toString());
                settings.setProperty("SoundVolume", "1.0");
                settings.setProperty("SoundPitch", "1.0");
                settings.setProperty("KickOnDeath", "false");
                settings.setProperty("BanOnDeath", "false");
                settings.setProperty("KickText", "You died.");
                settings.setProperty("BanDuration", "0");
                saveSettingsRaw();
                return;
            }
            try (InputStream in = Files.newInputStream(SETTINGS_FILE)) {
                settings.load(in);
            }
        } catch (IOException ignored) {}
    }

    /**
     * Entries are loaded as stored, expired or not; an expired one is pruned only when that player
     * joins.
     */
    private static void loadTempbans() {
        try {
            if (!Files.exists(TEMPBAN_FILE)) Files.createFile(TEMPBAN_FILE);
            try (InputStream in = Files.newInputStream(TEMPBAN_FILE)) {
                tempbans.load(in);
            }
        } catch (IOException ignored) {}
    }

    /**
     * Rewrites the whole file from memory; write errors are ignored, so memory can hold entries
     * the file lacks.
     */
    private static void saveTempbans() {
        try (OutputStream out = Files.newOutputStream(TEMPBAN_FILE)) {
            tempbans.store(out, null);
        } catch (IOException ignored) {}
    }

    /**
     * Allowed-list names are compared after lowercasing the source's name, so case does not
     * matter.
     */
    private static boolean isAllowed(class_2168 src) {
        return isOpOrHost(src) || allowedPlayers.contains(src.method_9214().toLowerCase());
    }

    /**
     * The singleplayer host is checked first; otherwise a player source passes when its name
     * equals an entry on the server's operator list, ignoring case.
     */
    private static boolean isOpOrHost(class_2168 src) {
        MinecraftServer server = src.method_9211();
        if (server == null) return false;
        // The singleplayer host is always allowed
        if (server.method_3724() && server.method_19466(class_11560.method_72371(src.method_9214()))) return true;
        // Check OP list
        try {
            // A source with no player behind it makes this throw, and the catch below turns that
            // into false.
            class_3222 p = src.method_9207();
            String n = p.method_7334().name();
            for (String op : server.method_3760().method_14584()) {
                if (op.equalsIgnoreCase(n)) return true;
            }
            return false;
        }
        catch (CommandSyntaxException e) {
            return false;
        }
    }

    /**
     * Any text Float.parseFloat rejects, null included, returns 1.0, the default for both volume
     * and pitch.
     */
    private static float parseFloat(String s) {
        try { return Float.parseFloat(s); } catch (Exception e) { return 1.0f; }
    }

    /**
     * Replaces the file with one name per line in list order.
     */
    private static void saveAllowedPlayers() {
        try {Files.write(ALLOWED_FILE, allowedPlayers, StandardCharsets.UTF_8);
        } catch (IOException ignored) {}
    }

    /**
     * Writes without reading the file back; used for the first-run defaults and by saveSettings.
     */
    private static void saveSettingsRaw() {
        try (OutputStream out = Files.newOutputStream(SETTINGS_FILE)) {
            settings.store(out, null);
        } catch (IOException ignored) {}
    }

    /**
     * Every settings command and the shutdown hook save through here.
     */
    private static void saveSettings(MinecraftServer server) {
        saveSettingsRaw();
    }

    // === Command implementations ===

    private static int executeDeathSound(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // The typed word is parsed into an identifier and stored in that identifier's string form;
        // the reply echoes the text as typed.
        String sound = StringArgumentType.getString(ctx, "sound");
        settings.setProperty("DeathSound", class_2960.method_60654(sound).toString());
        saveSettings(ctx.getSource().method_9211());
        ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fDeath sound set to §b" + sound), true);
        return 1;
    }

    /**
     * A key missing from the store prints as empty, not as the default the death handler would
     * use.
     */
    private static int executeSettingsList(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        for (String key : SETTING_KEYS) {
            ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §f" + key + ": §b" + settings.getProperty(key, "")), false);
        }
        return 1;
    }

    /**
     * Volume (0.01 to 1.0) and pitch (0.01 to 2.0) bounds are enforced by the argument types
     * before this runs, so the cases store them without checks. Each case writes one key, saves
     * and returns 1; an unknown subcommand returns 0.
     */
    private static int executeSettingsSet(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // The subcommand is taken from this command's own part of the input, also when run through
        // execute, e.g. "deathsettings soundvolume 0.5" gives "soundvolume"; the limit of 3 keeps
        // greedy kicktext intact.
        String[] parts = ctx.getRange().get(ctx.getInput()).split(" ", 3);
        // Input without a subcommand word returns 0 and changes nothing.
        if (parts.length < 2) return 0;
        String key = parts[1].toLowerCase();
        switch (key) {
            case "soundvolume": {
                float v = ctx.getArgument("value", Float.class);
                settings.setProperty("SoundVolume", String.valueOf(v));
                saveSettings(ctx.getSource().method_9211());
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fSoundVolume set to §b" + v), true);
                return 1;
            }
            case "soundpitch": {
                float p = ctx.getArgument("value", Float.class);
                settings.setProperty("SoundPitch", String.valueOf(p));
                saveSettings(ctx.getSource().method_9211());
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fSoundPitch set to §b" + p), true);
                return 1;
            }
            case "kickondeath": {
                boolean k = ctx.getArgument("value", Boolean.class);
                settings.setProperty("KickOnDeath", String.valueOf(k));
                saveSettings(ctx.getSource().method_9211());
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fSet §bkickondeath §fto §b" + k), true);
                return 1;
            }
            case "banondeath": {
                boolean b = ctx.getArgument("value", Boolean.class);
                settings.setProperty("BanOnDeath", String.valueOf(b));
                saveSettings(ctx.getSource().method_9211());
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fSet §bbanondeath §fto §b" + b), true);
                return 1;
            }
            case "kicktext": {
                String text = StringArgumentType.getString(ctx, "value");
                // Trimmed before storage; the death handler trims again and substitutes a default
                // when the result is empty.
                settings.setProperty("KickText", text.trim());
                saveSettings(ctx.getSource().method_9211());
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fKick text set."), true);
                return 1;
            }
            case "banduration": {
                // Lowercased before both checking and storing, so the death handler's comparisons
                // match.
                String dur = StringArgumentType.getString(ctx, "value").toLowerCase();
                // Accepts "0", "inf", "infinite" or any text Long.parseLong takes; "15" is stored
                // as is, while "15m" is rejected with 0 and nothing is saved.
                if (!(dur.equals("0") || dur.equals("inf") || dur.equals("infinite"))) {
                    try {
                        Long.parseLong(dur);
                    } catch (NumberFormatException e) {
                        ctx.getSource().method_9226(() -> class_2561.method_43470("§c§l[DeathSounds] §fBanDuration must be a number or 'inf'"), false);
                        return 0;
                    }
                }
                settings.setProperty("BanDuration", dur);
                saveSettings(ctx.getSource().method_9211());
                ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fBanduration set to §b" + dur), true);
                return 1;
            }
            default:
                return 0;
        }
    }

    /**
     * Lowercased to match isAllowed; a name already present is reported rather than added twice.
     */
    private static int executePermissionsAdd(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String p = StringArgumentType.getString(ctx, "player").toLowerCase();
        if (!allowedPlayers.contains(p)) {
            allowedPlayers.add(p);
            saveAllowedPlayers();
            ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fAdded player §b" + p + " §fto allowed list"), true);
        } else {
            ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fPlayer §b" + p + " §fis already allowed"), false);
        }
        return 1;
    }

    private static int executePermissionsRemove(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String p = StringArgumentType.getString(ctx, "player").toLowerCase();
        // List.remove(Object) drops the first matching entry and returns whether one was found.
        if (allowedPlayers.remove(p)) {
            saveAllowedPlayers();
            ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fRemoved player §b" + p + " §ffrom allowed list"), true);
        } else {
            ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fPlayer §b" + p + " §fis not allowed"), false);
        }
        return 1;
    }

    private static int executePermissionsList(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        // Names appear in insertion order, or "None" when the list is empty.
        String out = allowedPlayers.isEmpty() ? "None" : String.join(", ", allowedPlayers);
        ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fAllowed players: §b" + out), false);
        return 1;
    }

    /**
     * Reached only by sources that fail isAllowed.
     */
    private static int executePermissionsHelp(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        ctx.getSource().method_9226(() -> class_2561.method_43470(
                "§a§l[DeathSounds] §f running on 1.21.11, v2."), false);
        return 1;
    }

    /**
     * Clears both kinds of ban: the temporary entry under the lowercased name and the server
     * ban-list entry under the name as typed. Success is reported if either was present.
     */
    private static int executeUnban(CommandContext<class_2168> ctx) throws CommandSyntaxException {
        String t = StringArgumentType.getString(ctx, "player").toLowerCase();
        boolean rem = false;
        if (tempbans.containsKey(t)) {
            tempbans.remove(t);
            saveTempbans();
            rem = true;
        }

        MinecraftServer serv = ctx.getSource().method_9211();
        // The name is looked up as typed, since the ban list keeps names as written.
        if (serv.method_3760().method_14563().method_14640(class_11560.method_72371(StringArgumentType.getString(ctx, "player"))) != null) {
            serv.method_3760().method_14563().method_74007(class_11560.method_72371(StringArgumentType.getString(ctx, "player")));
            rem = true;
        }

        // The reply shows the lowercased name, not the text as typed.
        if (rem) {
            ctx.getSource().method_9226(() -> class_2561.method_43470("§a§l[DeathSounds] §fUnbanned player §b" + t), true);
        } else {
            ctx.getSource().method_9226(() -> class_2561.method_43470("§c§l[DeathSounds] §fPlayer §b" + t + " §fis not banned"), false);
        }
        return 1;
    }
}
