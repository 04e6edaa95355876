/*
 * Holds a list of TradeOffer entries and converts it to and from a CompoundTag and a PacketBuffer
 * stream. It also finds the offer whose buy requirements the given stacks satisfy. readTag appends
 * to whatever the list already holds, so the CompoundTag constructor yields exactly the stored
 * offers, while calling readTag on a filled list adds to it. write and read must keep the same
 * field order: count, buy, sell, optional second buy, maxed-out flag, uses, max uses.
 */
package unnamed;

import java.util.ArrayList;

public class DoorList extends ArrayList<TradeOffer> {
    public DoorList() {
    }

    public DoorList(CompoundTag tag) {
        readTag(tag);
    }

    public void readTag(CompoundTag tag) {
        // Each list entry becomes one TradeOffer built from its own CompoundTag, kept in stored
        // order.
        ListTag list = tag.getList(AttributeKeys.strings[371 & 18787], 10);

        for (int i = 0; i < list.size(); ++i) {
            CompoundTag offerTag = list.get(i);
            this.add(new TradeOffer(offerTag));
        }

    }

    public CompoundTag toTag() {
        CompoundTag tag = new CompoundTag();
        ListTag list = new ListTag();

        for (int i = 0; i < this.size(); ++i) {
            TradeOffer offer = get(i);
            list.add(offer.toNbt());
        }

        tag.put(AttributeKeys.strings[375 & 2403], list);
        return tag;
    }

    /**
     * A stack matches when it is the same item and, if the required stack carries a tag, the stack
     * also has a tag that NbtComparator accepts; a requirement without a tag accepts a stack with
     * or without one.
     */
    private boolean matchesDoor(ItemStack stack, ItemStack required) {
        return ItemStack.isSameItem(stack, required) && (!required.hasTagCompound() || stack.hasTagCompound() && NbtComparator.matches(required.getTagCompound(), stack.getTagCompound(), false));
    }

    /**
     * An index of 0 or less, or one at or past the end, scans the whole list, and the first
     * satisfying offer wins; so index 0 does not select offer 0 alone. Any other index tests only
     * that offer. Both paths need the stack sizes to reach the offer's amounts: 5 of an item
     * against a requirement of 8 fails. When an offer has no second requirement, second must be
     * null. Returns null when nothing matches.
     */
    public TradeOffer findDoor(ItemStack first, ItemStack second, int index) {
        if (index <= 0 || index >= this.size()) {
            for (int i = 0; i < this.size(); ++i) {
                TradeOffer offer = get(i);
                if (this.matchesDoor(first, offer.getBuy()) && first.stackSize >= offer.getBuy().stackSize && (!offer.hasBuyB() && second == null || offer.hasBuyB() && this.matchesDoor(second, offer.getBuyB()) && second.stackSize >= offer.getBuyB().stackSize)) {
                    return offer;
                }
            }
        } else {
            TradeOffer offer = get(index);
            if (this.matchesDoor(first, offer.getBuy()) && (second == null && !offer.hasBuyB() || offer.hasBuyB() && this.matchesDoor(second, offer.getBuyB())) && first.stackSize >= offer.getBuy().stackSize && (!offer.hasBuyB() || second.stackSize >= offer.getBuyB().stackSize)) {
                return offer;
            }
        }

        return null;
    }

    public void write(PacketBuffer buffer) {
        // The count goes out as one byte holding its low eight bits, and read takes it back as 0
        // to 255.
        buffer.writeByte((byte)(this.size() & 255));

        for (int i = 0; i < this.size(); ++i) {
            TradeOffer offer = get(i);
            buffer.writeItemStack(offer.getBuy());
            buffer.writeItemStack(offer.getSell());
            ItemStack itemStack = offer.getBuyB();
            // A flag precedes the optional second buy stack so that read knows whether to consume
            // one.
            buffer.writeBoolean(itemStack != null);
            if (itemStack != null) {
                buffer.writeItemStack(itemStack);
            }

            buffer.writeBoolean(offer.isMaxedOut());
            buffer.writeInt(offer.getUses());
            buffer.writeInt(offer.getMaxUses());
        }

    }

    public static DoorList read(PacketBuffer buffer) {
        DoorList list = new DoorList();
        int count = buffer.readByte() & 255;

        for (int i = 0; i < count; ++i) {
            ItemStack buy = buffer.readItemStack();
            ItemStack sell = buffer.readItemStack();
            ItemStack buyB = null;
            if (buffer.readBoolean()) {
                buyB = buffer.readItemStack();
            }

            boolean maxedOut = buffer.readBoolean();
            int uses = buffer.readInt();
            int maxUses = buffer.readInt();
            TradeOffer offer = new TradeOffer(buy, buyB, sell, uses, maxUses);
            if (maxedOut) {
                offer.resetUses();
            }

            list.add(offer);
        }

        return list;
    }
}
