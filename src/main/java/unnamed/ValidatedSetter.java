/*
 * Boolean video setting that cannot be switched on without framebuffer support. A request to turn
 * it on while GlCompat.shouldUseFbo() is false becomes off, after a chat warning if a world is
 * loaded. The resulting value is copied into MapOverlayRenderer's static flags before the
 * superclass stores and reports it.
 */
package unnamed;

class ValidatedSetter extends Setting {
    /**
     * Panel whose client gives access to the loaded world and the chat HUD.
     */
    final VideoOptions outer;

    ValidatedSetter(VideoOptions outerPanel, Component target, String label) {
        super(target, label);
        this.outer = outerPanel;
    }

    @Override
    public Setting setValueAndNotify(Object value) {
        // value must be a non-null Boolean; anything else fails here with a ClassCastException or
        // NullPointerException.
        boolean enabled = ((Boolean) value).booleanValue();
        // Unsupported: warn in chat (when in a world) and force the option off
        if (enabled && !GlCompat.shouldUseFbo()) {
            if (outer.client.world != null) {
                // The warning joins table strings with chat colors and ends with the value of
                // GlCompat.supportsFramebufferObjects.
                String warning = StringTableQ.strings[0x626e & 0x7efe & (0x28fe & ~0x6210)] + ChatColor.GRAY + DialogMessages.strings[~0x2501 & 0x43fe & (0x2bff & ~0x1521)] + ChatColor.RED +
                        DialogMessages.strings[~0x3900 & ~0x100 & (0x33df & ~0x4820)] + ChatColor.GOLD + ChatColor.BOLD + GlCompat.supportsFramebufferObjects;
                outer.client.hudController.getChatHud().postChatMessage(new TextNode(ChatColor.GRAY + DialogMessages.strings[0x1bec & ~0xd12 & (~0x1c14 & ~0x7c18)] + warning));
            }
            value = Boolean.valueOf(enabled = false);
        }
        MapOverlayRenderer.enabled = enabled;
        MapOverlayRenderer.needsRedraw = (0x6043 & 0x1719) != 0;
        return super.setValueAndNotify(value);
    }
}
