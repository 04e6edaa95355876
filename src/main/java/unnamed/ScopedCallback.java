package unnamed;

class ScopedCallback extends Setting
{
    final VideoOptions owner3;
    ScopedCallback(VideoOptions owner, Component creature, String name)
    {
        super(creature, name);
        this.owner3 = owner;
    }
    @Override
    public Setting setValueAndNotify(Object o)
    {
        // The value must be an Integer, or the cast throws. The HUD redraw rate is set and a redraw
        // is flagged before super stores the value.
        int k = ((Integer)o).intValue();
        this.owner3.client.serviceContainer.hudUpdater.setRate(k);
        MapOverlayRenderer.needsRedraw = true;
        return super.setValueAndNotify(o);
    }
}
