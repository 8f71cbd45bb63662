package me.matl114.hacks.modules.interact;

import me.matl114.events.Listener;
import me.matl114.events.impl.UseItemOnBlock;
import me.matl114.hacks.api.BaseModule;
import me.matl114.utils.collections.IndexEntry;

import net.minecraft.class_2885;

/** Follows the client's sequenced actions as it sends them: each carries the world's sequence number. */
public class SequencedActionManager extends BaseModule {
    public static SequencedActionManager INSTANCE;

    /** The last item use on a block the client sent, with its sequence number. */
    public IndexEntry<UseItemOnBlock> lastBlockPlace;

    public SequencedActionManager() {
        super("SequencedActionManager");
        INSTANCE = this;
    }

    @Override
    public void registerAll() {
        super.registerAll();
        registerListener(Listener.getPacketPoint().getChannel(class_2885.class), event -> {
            class_2885 packet = event.context();
            lastBlockPlace = new IndexEntry<>(packet.method_42079(), new UseItemOnBlock(packet.method_12546(), packet.method_12543()));
        });
        registerListener(Listener.getServerLeavePoint(), () -> lastBlockPlace = null);
    }
}
