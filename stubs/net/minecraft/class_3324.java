// Stand-in for class_3324, Minecraft's PlayerManager.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3324 {
    /**
     * Operators here are bare names, without the permission levels Minecraft stores.
     */
    public final List<String> operators = new ArrayList<>();
    private final List<class_3222> players = new ArrayList<>();
    private final class_3335 bans = new class_3335();

    public List<class_3222> method_14571() { return players; }

    public String[] method_14584() { return operators.toArray(new String[0]); }

    public class_3335 method_14563() { return bans; }
}
